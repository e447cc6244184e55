/*
 * Holds the set of factories from which one CIM domain context draws its resources, and gives
 * subclasses protected methods that build each resource by passing the bound domain context to the
 * factory currently held. The constructor and every setter reject null factories. The cluster
 * message, locking and persistence setters also refuse virtual domains, and the security setter
 * first asks the current security factory for permission. The factory fields stay mutable, so each
 * create call uses whichever factory was set most recently.
 */
package com.sap.cim.api.factories;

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
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

import java.text.MessageFormat;

/**
 * <code>CIMFactoryManager</code> is used by <code>ICIMDomainManager</code> to
 * initialize CIM domains. As such, CIMFactoryManager implements
 * <code>ICIMFactoryManager</code> and otherwise behaves alike to it.
 * CIMDomainManager is able to work with special extensions of this
 * CIMFactoryManager class which specialize on certain domains such as
 * <code>CIMDomain.SLD</code> or <code>CIMDomain.CONNECTIVITY</code>.
 * 
 */
public abstract class CIMFactoryManager implements ICIMFactoryManager {

	/**
	 * Fixed for the lifetime of this manager and passed to every factory call below; the setters
	 * cannot replace it. checkNonVirtual reads it, so it must be non-null before any setter that
	 * calls that check.
	 */
	private final CIMDomainContext domainContext;
	/**
	 * Not final, so the setters can swap it. The constructor and setters keep it non-null.
	 */
	private ClusterMessageFactory clusterMessageFactory;
	private LockingFactory lockingFactory;
	private OMCacheFactory omCacheFactory;
	private PersistenceFactory persistenceFactory;
	private SecurityFactory securityFactory;
	private TxManagerFactory txManagerFactory;
	private UniqueNumbersFactory uniqueNumbersFactory;

	protected CIMFactoryManager(final CIMDomainContext aDomainContext,
			final ClusterMessageFactory aClusterMessageFactory,
			final LockingFactory aLockingFactory,
			final OMCacheFactory anOMCacheFactory,
			final PersistenceFactory aPersistenceFactory,
			final SecurityFactory aSecurityFactory,
			final TxManagerFactory aTxManagerFactory,
			final UniqueNumbersFactory anUniqueNumbersFactory) {
		// The seven checks run before any field is assigned. A null factory throws a
		// NullPointerException that names it; for example, a null locking factory gives
		// "LockingFactory must not be null".
		checkNonNull("ClusterMessageFactory", aClusterMessageFactory);
		checkNonNull("LockingFactory", aLockingFactory);
		checkNonNull("OMCacheFactory", anOMCacheFactory);
		checkNonNull("PersistenceFactory", aPersistenceFactory);
		checkNonNull("SecurityFactory", aSecurityFactory);
		checkNonNull("TxManagerFactory", aTxManagerFactory);
		checkNonNull("UniqueNumbersFactory", anUniqueNumbersFactory);
		domainContext = aDomainContext;
		clusterMessageFactory = aClusterMessageFactory;
		lockingFactory = aLockingFactory;
		omCacheFactory = anOMCacheFactory;
		persistenceFactory = aPersistenceFactory;
		securityFactory = aSecurityFactory;
		txManagerFactory = aTxManagerFactory;
		uniqueNumbersFactory = anUniqueNumbersFactory;
	}

	private void checkNonNull(final String aFactory, final Object anArgument) {
		if (anArgument == null)
			throw new NullPointerException(aFactory + " must not be null");
	}

	/**
	 * Reads the virtual flag at call time through the bound domain. In the message pattern, {0}
	 * takes the factory label and {1} the domain context.
	 */
	private void checkNonVirtual(final String aFactory) {
		if (domainContext.getDomain().isVirtual()) {
			throw new CIMIllegalStateException("{0} can not be changed "
					+ "for virtual domain {1}.", new Object[] { aFactory,
					domainContext });
		}
	}

	public final void setClusterMessageFactory(
			final ClusterMessageFactory aClusterMessageFactory) {
		checkNonNull("ClusterMessageFactory", aClusterMessageFactory);
		// Cluster messaging, locking and persistence can be replaced only on non-virtual domains.
		// On a virtual domain this throws CIMIllegalStateException, and the previous factory stays
		// in place.
		checkNonVirtual("ClusterMessageFactory");
		clusterMessageFactory = aClusterMessageFactory;
	}

	public final void setLockingFactory(final LockingFactory aLockingFactory) {
		// The null check comes first, so setLockingFactory(null) on a virtual domain throws
		// NullPointerException, not CIMIllegalStateException.
		checkNonNull("LockingFactory", aLockingFactory);
		checkNonVirtual("LockingFactory");
		lockingFactory = aLockingFactory;
	}

	/**
	 * There is no virtual-domain check here, so the cache factory can be replaced on virtual
	 * domains too. The same holds for the transaction manager and unique number setters.
	 */
	public final void setOMCacheFactory(final OMCacheFactory anOMCacheFactory) {
		checkNonNull("OMCacheFactory", anOMCacheFactory);
		omCacheFactory = anOMCacheFactory;
	}

	public final void setPersistenceFactory(
			final PersistenceFactory aPersistenceFactory) {
		checkNonNull("PersistenceFactory", aPersistenceFactory);
		checkNonVirtual("PersistenceFactory");
		persistenceFactory = aPersistenceFactory;
	}

	public final void setSecurityFactory(
			final SecurityFactory aSecurityFactory) {
		checkNonNull("SecurityFactory", aSecurityFactory);
		// Permission is asked of the factory being replaced, not of the new one. Once a factory
		// whose allowReplacement() returns false is installed, every later call here throws
		// SecurityException.
		if (!securityFactory.allowReplacement()) {
			throw new SecurityException(MessageFormat.format(
					"Current security factory {0} does not allow replacement.",
					securityFactory.getClass().getName()));
		}
		securityFactory = aSecurityFactory;
	}

	public final void setTxManagerFactory(
			final TxManagerFactory aTxManagerFactory) {
		checkNonNull("TxManagerFactory", aTxManagerFactory);
		txManagerFactory = aTxManagerFactory;
	}

	public final void setUniqueNumbersFactory(
			final UniqueNumbersFactory anUniqueNumbersFactory) {
		checkNonNull("UniqueNumbersFactory", anUniqueNumbersFactory);
		uniqueNumbersFactory = anUniqueNumbersFactory;
	}

	public final ClusterMessageFactory getClusterMessageFactory() {
		return clusterMessageFactory;
	}

	public final LockingFactory getLockingFactory() {
		return lockingFactory;
	}

	public final OMCacheFactory getOMCacheFactory() {
		return omCacheFactory;
	}

	public final PersistenceFactory getPersistenceFactory() {
		return persistenceFactory;
	}
	
	/**
	 * The security getter and setter are not declared in ICIMFactoryManager, so they are reachable
	 * only through this class type.
	 */
	public final SecurityFactory getSecurityFactory() {
		return securityFactory;
	}

	public final TxManagerFactory getTxManagerFactory() {
		return txManagerFactory;
	}

	public final UniqueNumbersFactory getUniqueNumbersFactory() {
		return uniqueNumbersFactory;
	}

	// subclasses must use these methods to obtain the appropriate resources

	protected IClusterMessageSender createClusterMessageSender(
			final ClusterMessageHook.Type aHookType) {
		// Each create method passes the bound domain context to the factory held at the moment of
		// the call.
		return clusterMessageFactory.createClusterMessageSender(domainContext,
				aHookType);
	}

	protected ILocking createLocking(final boolean aTransactional,
			final boolean aWait) throws CIMException {
		return lockingFactory.createLocking(domainContext, aTransactional,
				aWait);
	}

	protected ICIMNamespaceProvider createNamespaceCache(
			final NormalizingPersistence aPersistence) throws CIMException {
		// The namespace cache comes first in the build order, because the qualifier and class
		// caches both take it as an argument.
		return omCacheFactory.createNamespaceCache(domainContext, aPersistence);
	}

	protected ICIMQualifierProvider createQualifierCache(
			final ICIMNamespaceProvider aNamespaceCache,
			final NormalizingPersistence aPersistence) throws CIMException {
		return omCacheFactory.createQualifierCache(domainContext, aNamespaceCache,
				aPersistence);
	}

	protected ICIMClassProvider createClassCache(
			final ICIMNamespaceProvider aNamespaceCache,
			final NormalizingPersistence aPersistence) throws CIMException {
		return omCacheFactory.createClassCache(domainContext, aNamespaceCache,
				aPersistence);
	}

	/**
	 * Needs a class reader, so the class cache must exist first. The cache notifier in turn needs
	 * the instance cache built here.
	 */
	protected ICIMInstanceProvider createInstanceCache(
			final ICIMClassReader aClassCache) throws CIMException {
		return omCacheFactory.createInstanceCache(domainContext, aClassCache);
	}

	protected TCCacheNotifier createCacheNotifier(
			final ICIMInstanceProvider anInstanceCache) {
		return omCacheFactory.createCacheNotifier(domainContext, anInstanceCache);
	}

	protected IPersistence createPersistence(final boolean aKeepConnection,
			final boolean aRequiresNewTransaction, final ICIMUser theUser)
			throws CIMException {
		return persistenceFactory.createPersistence(domainContext,
				aKeepConnection, aRequiresNewTransaction, theUser);
	}
	
	/**
	 * No domain context is passed here. The persistence cache, transaction manager and
	 * authorization checker come straight from their factories.
	 */
	protected IPersistenceCache getPersistenceCache() {
		return persistenceFactory.getPersistenceCache();
	}
	
	protected IPersistenceCleanup createPersistenceCleanup() {
		return persistenceFactory.createPersistenceCleanup(domainContext);
	}

	/**
	 * Destroys only the persistence factory currently held. One replaced earlier through
	 * setPersistenceFactory is not reached by this call.
	 */
	protected void destroyPersistenceFactory() {
		persistenceFactory.destroy();
	}
	
	protected ITxManager getTxManager() {
		return txManagerFactory.getTxManager();
	}

	protected IUniqueNumbers createUniqueNumbers() throws CIMException {
		return uniqueNumbersFactory.createUniqueNumbers(domainContext);
	}

	protected IAuthorization getAuthorizationChecker() {
		return securityFactory.getAuthorizationChecker();
	}

	/**
	 * Delegates to the security factory together with the bound domain context; that factory
	 * decides which restriction applies.
	 */
	protected ICIMUser getRestrictedUser(final ICIMUser aUser) {
		return securityFactory.getRestrictedUser(domainContext,	aUser);
	}

}
