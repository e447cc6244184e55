/*
 * Gives one CIM domain a fixed identity, namely its domain, domain manager and code-based
 * security, and forwards every other operation to a replaceable state object. That state starts as
 * DomainContextActive, built from the object server, default namespace and settings, and destroy()
 * swaps it for whatever the current state returns. Before handing a user to a change-log or WBEM
 * client, the context first turns it into a restricted user through the current factory manager.
 * Persistence and locking factories add default flag values on top of the delegate's general
 * methods.
 */
package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.admin.CIMAdminExport;
import com.sap.cim.lib.admin.CIMAdminImport;
import com.sap.cim.lib.factories.impl.CIMAccessibleFactoryManager;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.listeners.CIMListenerRegistry;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.CSRankCache;
import com.sap.cim.lib.pers.delta.export.ExportFilterFactory;
import com.sap.cim.lib.security.CodeBasedSecurity;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Map;

public final class CIMDomainContext implements ICIMDomainContext
{
	private final ICIMDomainManager domainManager;
	private final CodeBasedSecurity codeBasedSecurity;
	private final CIMDomain domain;

	/**
	 * Declared volatile so that the state installed by destroy() is seen by later calls on other
	 * threads.
	 */
	private volatile DomainContext delegate;

	CIMDomainContext( ICIMDomainManager domainManager, CodeBasedSecurity codeBasedSecurity, CIMDomain domain, ObjectServer objectServer, CIMNamespace defaultNamespace, Settings settings )
	{
		this.domainManager = domainManager;
		this.codeBasedSecurity = codeBasedSecurity;
		this.domain = domain;
		// The object server, default namespace and settings are kept only by the state object, not
		// by this class.
		delegate = new DomainContextActive(this, objectServer, defaultNamespace, settings);
	}

	public void activateObjectManager() throws CIMException
	{
		delegate.activateObjectManager();
	}

	public void deactivateObjectManager()
	{
		delegate.deactivateObjectManager();
	}

	public boolean isObjectManagerActive()
	{
		// Reports active exactly when the current state yields an object manager without throwing.
		return tryGetActiveObjectManager() != null;
	}

	public WBEMLocalExtendedClient createWBEMLocalClient( ICIMUser user )
	{
		return createRestrictedWBEMLocalClient(user, false, null);
	}

	public ChangeLogLocalExtendedClient createChangeLogLocalClient( ICIMUser user )
	{
		// The caller's user is replaced by its restricted form from the factory manager before the
		// client is created.
		return delegate.createChangeLogLocalClient(getFactoryManager().getRestrictedUser(user));
	}

	public CIMDomain getDomain()
	{
		return domain;
	}

	public CIMAdminExport getExportManager()
	{
		return delegate.getExportManager();
	}

	public CIMAdminImport getImportManager()
	{
		return delegate.getImportManager();
	}

	public CIMAccessibleFactoryManager getFactoryManager()
	{
		return delegate.getFactoryManager();
	}

	public ICIMDomainManager getDomainManager()
	{
		return domainManager;
	}

	public void restartObjectManager() throws CIMException
	{
		delegate.restartObjectManager();
	}

	public CIMObjectManager getActiveObjectManager() throws CIMException
	{
		return delegate.getActiveObjectManager();
	}

	public CIMObjectManager tryGetActiveObjectManager()
	{
		return delegate.tryGetActiveObjectManager();
	}

	public CIMPersistentDomain getPersistentDomain()
	{
		// Only persistent domains qualify. Any other domain type leads to an IllegalStateException
		// instead of a null return.
		if ( domain instanceof CIMPersistentDomain )
		{
			return (CIMPersistentDomain) domain;
		}
		throw new IllegalStateException("The current operation is only supported for persistent domains.");
	}

	public WBEMLocalExtendedClient createWBEMLocalClientForRemoteRequests( ICIMUser user )
	{
		// Differs from createWBEMLocalClient only in passing forRemoteRequests as true.
		return createRestrictedWBEMLocalClient(user, true, null);
	}

	public WBEMLocalExtendedClient createWBEMLocalClientForStartup( CIMObjectManager startupObjectManager, ICIMUser user )
	{
		// Passes the given startup object manager through to the state, which the other two client
		// factories leave null.
		return createRestrictedWBEMLocalClient(user, false, startupObjectManager);
	}

	public IPersistence createPersistence( boolean keepConnection, boolean requiresNewTransaction, ICIMUser user ) throws CIMException
	{
		return delegate.createPersistence(keepConnection, requiresNewTransaction, user);
	}

	public IPersistence createPersistenceDefault( ICIMUser user ) throws CIMException
	{
		// The default is no kept connection and a new transaction, as used by the cluster hook's
		// rank reload.
		return createPersistence(false, true, user);
	}

	public IUniqueNumbers createUniqueNumbers() throws CIMException
	{
		return delegate.createUniqueNumbers();
	}

	public ILocking createLocking( boolean transactional, boolean wait ) throws CIMException
	{
		return delegate.createLocking(transactional, wait);
	}

	public ILocking createLocking( boolean transactional ) throws CIMException
	{
		// Defaults wait to true. ImportThread uses this variant and then bounds the wait with a
		// 2000 ms timeout.
		return createLocking(transactional, true);
	}

	public Settings getSettings()
	{
		return delegate.getSettings();
	}

	public RestartMode changeSettings( Map<String, String> newSettings ) throws CIMException
	{
		return delegate.changeSettings(newSettings);
	}

	public CIMListenerRegistry getListenerRegistry()
	{
		return delegate.getListenerRegistry();
	}

	public CSRankCache getRankCache()
	{
		return delegate.getRankCache();
	}

	public ExportFilterFactory getExportFilterFactory()
	{
		return delegate.getExportFilterFactory();
	}

	public NamespaceWorkCoordinator getNamespaceWorkCoordinator()
	{
		return delegate.getNamespaceWorkCoordinator();
	}

	public ITxManager getTxManager()
	{
		return delegate.getTxManager();
	}

	public CIMNamespace getDefaultNamespace()
	{
		return delegate.getDefaultNamespace();
	}

	public ObjectServer getObjectServer()
	{
		return delegate.getObjectServer();
	}

	public CodeBasedSecurity getCodeBasedSecurity()
	{
		return codeBasedSecurity;
	}

	/**
	 * Destroys the current state and replaces it with the state returned by its destroy().
	 */
	void destroy()
	{
		// The current state decides its own successor, and every later call on this context goes
		// to that successor.
		delegate = delegate.destroy();
	}

	@Override
	public String toString()
	{
		return domain.toString();
	}

	private WBEMLocalExtendedClient createRestrictedWBEMLocalClient( ICIMUser user, boolean forRemoteRequests, CIMObjectManager startupObjectManager )
	{
		// Both the restricted user and the client come from the delegate as it stands at each
		// read.
		return delegate.createWBEMLocalClient(getFactoryManager().getRestrictedUser(user), forRemoteRequests, startupObjectManager);
	}
}
