// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.core.locking;

/** The locking itself failed. */
public class TechnicalLockException extends Exception {

    public TechnicalLockException(String message) {
        super(message);
    }
}
