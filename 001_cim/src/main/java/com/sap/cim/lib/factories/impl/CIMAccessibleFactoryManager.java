/*
 * Builds a factory manager for one domain context from fixed singletons in this package for
 * cluster messaging, locking, persistence, security, transactions and unique numbers, plus a fresh
 * CacheFactory per manager. Every other member overrides a superclass method, declared public,
 * only to call it with the same arguments and return its result. None adds behaviour, so results
 * depend on the superclass and on the factories chosen in the constructor.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.CIMFactoryManager;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IPersistenceCache;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.TCCacheNotifier;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierProvider;
import com.sap.cim.lib.objmgr.providers.jdk.CacheFactory;
import com.sap.sld.api.wbem.exception.CIMException;

public final class CIMAccessibleFactoryManager extends CIMFactoryManager
{
  public CIMAccessibleFactoryManager(CIMDomainContext domainContext)
  {
    // The argument order must match the superclass constructor. Only the CacheFactory is created
    // per manager; the other six arguments are the same objects in every manager built here.
    super(domainContext, NullClusterMessageFactory.SINGLETON, NullLockingFactory.SINGLETON, new CacheFactory(),
      BlackHolePersistenceFactory.SINGLETON, NullSecurityFactory.SINGLETON, NullTxManagerFactory.SINGLETON,
      LocalUniqueNumbersFactory.SINGLETON);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createCacheNotifier(com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider)
   */
  public TCCacheNotifier createCacheNotifier(final ICIMInstanceProvider instanceCache)
  {
    // instanceCache passes through unchanged; no notifier logic is added here.
    return super.createCacheNotifier(instanceCache);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createClassCache(com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider, com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence)
   */
  public ICIMClassProvider createClassCache(final ICIMNamespaceProvider namspaceCache, final NormalizingPersistence persistence)
    throws CIMException
  {
    return super.createClassCache(namspaceCache, persistence);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createClusterMessageSender(com.sap.cim.lib.cluster.ClusterMessageHook.Type)
   */
  public IClusterMessageSender createClusterMessageSender(final ClusterMessageHook.Type hookType)
  {
    // The cluster message factory given to the superclass returns
    // NullClusterMessageSender.SINGLETON for any hook type and domain context.
    return super.createClusterMessageSender(hookType);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createInstanceCache(com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader)
   */
  public ICIMInstanceProvider createInstanceCache(final ICIMClassReader classReader)
    throws CIMException
  {
    // classReader passes through unchanged, and a CIMException from the superclass reaches the
    // caller.
    return super.createInstanceCache(classReader);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createLocking(boolean, boolean)
   */
  public ILocking createLocking(final boolean transactional, final boolean wait)
    throws CIMException
  {
    // The locking factory given to the superclass returns NullLocking.SINGLETON whatever
    // transactional and wait are.
    return super.createLocking(transactional, wait);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createNamespaceCache(com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence)
   */
  public ICIMNamespaceProvider createNamespaceCache(final NormalizingPersistence persistence)
    throws CIMException
  {
    // persistence passes through unchanged, and a CIMException from the superclass reaches the
    // caller.
    return super.createNamespaceCache(persistence);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createPersistence(boolean, boolean, com.sap.cim.api.security.ICIMUser)
   */
  public IPersistence createPersistence(final boolean keepConnection, final boolean requiresNewTransaction,
    final ICIMUser user)
    throws CIMException
  {
    // The persistence factory given to the superclass ignores keepConnection,
    // requiresNewTransaction and user and returns BlackHolePersistence.SINGLETON.
    return super.createPersistence(keepConnection, requiresNewTransaction, user);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createQualifierCache(com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider, com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence)
   */
  public ICIMQualifierProvider createQualifierCache(final ICIMNamespaceProvider namspaceCache,
    final NormalizingPersistence persistence)
    throws CIMException
  {
    // Both arguments pass through unchanged, and a CIMException from the superclass reaches the
    // caller.
    return super.createQualifierCache(namspaceCache, persistence);
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createUniqueNumbers()
   */
  public IUniqueNumbers createUniqueNumbers()
    throws CIMException
  {
    // The unique-numbers factory given to the superclass returns LocalUniqueNumbers.SINGLETON.
    return super.createUniqueNumbers();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#getPersistenceCache()
   */
  public IPersistenceCache getPersistenceCache()
  {
    // BlackHolePersistenceFactory, the persistence factory used here, returns null from its own
    // getPersistenceCache.
    return super.getPersistenceCache();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#createPersistenceCleanup()
   */
  public IPersistenceCleanup createPersistenceCleanup()
  {
    // BlackHolePersistenceFactory.createPersistenceCleanup returns null for any domain context.
    return super.createPersistenceCleanup();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#destroyPersistenceFactory()
   */
  public void destroyPersistenceFactory()
  {
    // BlackHolePersistenceFactory.destroy has an empty body, so it has nothing to release.
    super.destroyPersistenceFactory();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#getTxManager()
   */
  public ITxManager getTxManager()
  {
    // The transaction factory given to the superclass returns NullTxManager.SINGLETON.
    return super.getTxManager();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#getAuthorizationChecker()
   */
  public IAuthorization getAuthorizationChecker()
  {
    // NullSecurityFactory, the security factory used here, returns NullAuthorization.SINGLETON.
    return super.getAuthorizationChecker();
  }

  /**
   * @see com.sap.cim.api.factories.CIMFactoryManager#getRestrictedUser(com.sap.cim.api.security.ICIMUser)
   */
  public ICIMUser getRestrictedUser(final ICIMUser user)
  {
    // NullSecurityFactory.getRestrictedUser returns the user it is given unchanged, so the
    // security factory adds no role restriction.
    return super.getRestrictedUser(user);
  }
}
