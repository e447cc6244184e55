// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster.message;

/** A message context already has a listener. */
public class ListenerAlreadyRegisteredException extends Exception {

    public ListenerAlreadyRegisteredException(String message) {
        super(message);
    }
}
