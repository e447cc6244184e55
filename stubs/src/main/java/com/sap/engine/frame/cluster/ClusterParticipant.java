// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster;

/** One server node of the cluster. */
public class ClusterParticipant {

    private final int clusterId;

    public ClusterParticipant(int clusterId) {
        this.clusterId = clusterId;
    }

    public int getClusterId() {
        return clusterId;
    }
}
