/*
 * Supplies transaction management through one package-private SINGLETON factory whose getTxManager
 * always returns the shared NullTxManager.SINGLETON and takes no domain context.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.TxManagerFactory;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.factories.resources.NullTxManager;

final class NullTxManagerFactory extends TxManagerFactory
{
  static final NullTxManagerFactory SINGLETON = new NullTxManagerFactory();

  private NullTxManagerFactory() {}

  /**
   * @see com.sap.cim.api.factories.TxManagerFactory#getTxManager()
   */
  protected ITxManager getTxManager()
  {
    return NullTxManager.SINGLETON;
  }
}
