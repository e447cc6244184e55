// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.core.locking;

/** A lock is held by another owner. */
public class LockException extends Exception {

    private static final long serialVersionUID = 1L;

    public LockException(String message) {
        super(message);
    }
}
