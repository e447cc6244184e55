/*
 * Supplies persistence for a domain context by handing out one shared BlackHolePersistence for
 * every request. It supplies no cleanup object and no persistence cache, and has nothing to
 * release on destroy. Its only instance is the public SINGLETON, because the constructor is
 * private.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.PersistenceFactory;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IPersistenceCache;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.cim.lib.pers.common.BlackHolePersistence;
import com.sap.sld.api.wbem.exception.CIMException;

public final class BlackHolePersistenceFactory extends PersistenceFactory
{
  public static final BlackHolePersistenceFactory SINGLETON = new BlackHolePersistenceFactory();

  private BlackHolePersistenceFactory() {}

  /**
   * @see com.sap.cim.api.factories.PersistenceFactory#createPersistence(CIMDomainContext, boolean, boolean, ICIMUser)
   */
  protected IPersistence createPersistence(CIMDomainContext domainContext, boolean keepConnection,
    boolean requiresNewTransaction, ICIMUser user)
    throws CIMException
  {
    // All four arguments are ignored, so every caller shares this one instance, whatever the user
    // or transaction flags.
    return BlackHolePersistence.SINGLETON;
  }

  /**
   * @see com.sap.cim.api.factories.PersistenceFactory#createPersistenceCleanup(CIMDomainContext)
   */
  protected IPersistenceCleanup createPersistenceCleanup(CIMDomainContext domainContext)
  {
    // Callers receive null here, not a cleanup object.
    return null;
  }

  /**
   * @see com.sap.cim.api.factories.PersistenceFactory#getPersistenceCache()
   */
  protected IPersistenceCache getPersistenceCache()
  {
    // Likewise null; no cache is kept.
    return null;
  }

  /**
   * @see com.sap.cim.api.factories.PersistenceFactory#destroy()
   */
  protected void destroy() {}
}
