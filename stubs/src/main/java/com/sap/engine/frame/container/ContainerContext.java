// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.container;

import com.sap.engine.frame.container.registry.ObjectRegistry;

/** The container part of a node's service context. */
public class ContainerContext {

    private final ObjectRegistry objectRegistry = new ObjectRegistry();

    public ObjectRegistry getObjectRegistry() {
        return objectRegistry;
    }
}
