// Plain stand-in for the host application server, written from this project's callers.
package com.sap.transaction;

/** One transaction level of the current thread, as returned by TxManager.required/requiresNew. */
public class TransactionTicket {

    final TxManager.Transaction transaction;
    private final boolean started;

    TransactionTicket(TxManager.Transaction transaction, boolean started) {
        this.transaction = transaction;
        this.started = started;
    }

    /** True when this level started its transaction, false when it joined the current one. */
    public boolean wasStarted() {
        return started;
    }
}
