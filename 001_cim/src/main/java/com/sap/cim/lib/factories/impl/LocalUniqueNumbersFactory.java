/*
 * Hands out unique-number sources through one package-private SINGLETON factory, which returns the
 * shared LocalUniqueNumbers.SINGLETON for every domain context.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.UniqueNumbersFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.factories.resources.LocalUniqueNumbers;

final class LocalUniqueNumbersFactory extends UniqueNumbersFactory
{
  static final LocalUniqueNumbersFactory SINGLETON = new LocalUniqueNumbersFactory();

  private LocalUniqueNumbersFactory() {}

  /**
   * @see com.sap.cim.api.factories.UniqueNumbersFactory#createUniqueNumbers(CIMDomainContext)
   */
  protected IUniqueNumbers createUniqueNumbers(final CIMDomainContext domainContext)
  {
    // The domain context is ignored; all callers share one instance.
    return LocalUniqueNumbers.SINGLETON;
  }
}
