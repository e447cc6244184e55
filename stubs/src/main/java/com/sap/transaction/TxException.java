// Plain stand-in for the host application server, written from this project's callers.
package com.sap.transaction;

/** A transaction demarcation failed. */
public class TxException extends Exception {

    public TxException(String message, Throwable cause) {
        super(message, cause);
    }
}
