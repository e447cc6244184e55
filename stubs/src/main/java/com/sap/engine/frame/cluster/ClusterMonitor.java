// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster;

/** Tells a node who it is in the cluster. */
public class ClusterMonitor {

    private final ClusterParticipant currentParticipant;

    public ClusterMonitor(ClusterParticipant currentParticipant) {
        this.currentParticipant = currentParticipant;
    }

    public ClusterParticipant getCurrentParticipant() {
        return currentParticipant;
    }
}
