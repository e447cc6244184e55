// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.core.locking;

/** A lock is held by another owner. */
public class LockException extends Exception {

    public LockException(String message) {
        super(message);
    }
}
