package com.sap.cim.srv.impl.core;

import com.sap.cim.api.factories.TxManagerFactory;
import com.sap.cim.lib.factories.resources.ITxManager;

/**
 * Simple Factory providing the singleton transaction manager
 * 
 */
final class EngineTxManagerFactory extends TxManagerFactory {

    /** {@inheritDoc} */
    @Override
    protected ITxManager getTxManager() {
        // Every domain shares the same stateless manager instance.
        return EngineTxManager.SINGLETON;
    }

}
