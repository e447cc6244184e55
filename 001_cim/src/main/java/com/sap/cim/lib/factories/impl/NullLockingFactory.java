/*
 * Supplies locking through one package-private SINGLETON factory that returns the shared
 * NullLocking.SINGLETON.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.LockingFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.NullLocking;
import com.sap.sld.api.wbem.exception.CIMException;

final class NullLockingFactory extends LockingFactory
{
  static final NullLockingFactory SINGLETON = new NullLockingFactory();

  private NullLockingFactory() {}

  /**
   * @see com.sap.cim.api.factories.LockingFactory#createLocking(CIMDomainContext, boolean, boolean)
   */
  protected ILocking createLocking(final CIMDomainContext domainContext, final boolean transactional,
    final boolean wait)
    throws CIMException
  {
    // transactional, wait and the domain context are ignored; the signature allows CIMException,
    // but none is thrown here.
    return NullLocking.SINGLETON;
  }
}
