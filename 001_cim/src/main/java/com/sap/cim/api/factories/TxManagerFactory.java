package com.sap.cim.api.factories;

import com.sap.cim.lib.factories.resources.ITxManager;

/**
 * Factory to define the usage of a custom TxManager implementation.
 */
public abstract class TxManagerFactory {
    /**
     * Constructs a new transaction manager factory.
     * The instantiated object may be replaced at runtime by a new implementation.
     */
    protected TxManagerFactory() {
    }

    /**
     * Returns either the built in tx manager or a custom one if specified.
     * @return a not null transaction manager of a subtype. 
     */
    protected abstract ITxManager getTxManager();
}
