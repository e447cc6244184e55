// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.container.registry;

/** Holds the interface object a service publishes to the other components of its node. */
public class ObjectRegistry {

    private volatile Object serviceInterface;

    public void registerInterface(Object serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public void unregisterInterface() {
        this.serviceInterface = null;
    }
}
