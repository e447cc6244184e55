// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame;

import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.container.ContainerContext;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The context of one server node. Several nodes may live in one JVM; they form one cluster and
 * exchange cluster messages with each other.
 */
public class ApplicationServiceContext {

    private static final AtomicInteger lastNodeId = new AtomicInteger();

    private final ContainerContext containerContext = new ContainerContext();
    private final ClusterContext clusterContext;

    /** A new server node with the next free node id of this JVM (1, 2, ...). */
    public ApplicationServiceContext() {
        this(lastNodeId.incrementAndGet());
    }

    /** A new server node with the given node id. */
    public ApplicationServiceContext(int clusterId) {
        this.clusterContext = new ClusterContext(clusterId);
    }

    public ContainerContext getContainerContext() {
        return containerContext;
    }

    public ClusterContext getClusterContext() {
        return clusterContext;
    }
}
