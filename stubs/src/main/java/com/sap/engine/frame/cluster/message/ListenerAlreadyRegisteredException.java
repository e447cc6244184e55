// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster.message;

/** A message context already has a listener. */
public class ListenerAlreadyRegisteredException extends Exception {

    private static final long serialVersionUID = 1L;

    public ListenerAlreadyRegisteredException(String message) {
        super(message);
    }
}
