// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.message.MessageContext;

/** The cluster part of a node's service context. */
public class ClusterContext {

    private final MessageContext messageContext;
    private final ClusterMonitor clusterMonitor;

    public ClusterContext(int clusterId) {
        this.messageContext = new MessageContext(clusterId);
        this.clusterMonitor = new ClusterMonitor(new ClusterParticipant(clusterId));
    }

    public MessageContext getMessageContext() {
        return messageContext;
    }

    public ClusterMonitor getClusterMonitor() {
        return clusterMonitor;
    }
}
