// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.core.locking;

/** The locking itself failed. */
public class TechnicalLockException extends Exception {

    private static final long serialVersionUID = 1L;

    public TechnicalLockException(String message) {
        super(message);
    }
}
