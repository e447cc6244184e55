// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster;

/** A cluster message could not be delivered or answered. */
public class ClusterException extends Exception {

    public ClusterException(String message, Throwable cause) {
        super(message, cause);
    }
}
