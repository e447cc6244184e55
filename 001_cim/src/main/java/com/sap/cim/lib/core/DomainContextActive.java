package com.sap.cim.lib.core;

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
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.pers.delta.export.ExportFilterFactory;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Map;

/**
 * State of a usable domain. It creates and holds the per-domain objects (factory manager, listener
 * registry, rank cache, namespace work coordinator, export and import managers, export filter
 * factory) and the object manager while one is active.
 */
final class DomainContextActive extends DomainContext
{
	private final CIMDomainContext owner;
	private final ObjectServer objectServer;
	private final CIMNamespace defaultNamespace;
	private final Settings settings;
	private final CIMAccessibleFactoryManager factoryManager;
	private final CIMListenerRegistry listenerRegistry;
	private final CSRankCache rankCache;
	private final NamespaceWorkCoordinator namespaceWorkCoordinator;
	private final CIMAdminExport exportManager;
	private final CIMAdminImport importManager;
	private final ExportFilterFactory exportFilterFactory;

	/**
	 * Null while no object manager is active. Volatile because it is read without the lock that
	 * guards activation and deactivation.
	 */
	private volatile CIMObjectManager objectManager;

	/**
	 * Runs while the owner does not yet hold this state, so nothing created here may call the
	 * owner.
	 */
	DomainContextActive( CIMDomainContext owner, ObjectServer objectServer, CIMNamespace defaultNamespace, Settings settings )
	{
		this.owner = owner;
		this.objectServer = objectServer;
		this.defaultNamespace = defaultNamespace;
		this.settings = settings;
		this.factoryManager = new CIMAccessibleFactoryManager(owner);
		this.listenerRegistry = new CIMListenerRegistry();
		// Both register themselves as namespace listeners.
		this.rankCache = new CSRankCache(owner, listenerRegistry);
		this.namespaceWorkCoordinator = new NamespaceWorkCoordinator(listenerRegistry);
		this.exportManager = new CIMAdminExport(owner);
		this.importManager = new CIMAdminImport(owner);
		this.exportFilterFactory = new ExportFilterFactory(owner);
	}

	/**
	 * Does nothing if an object manager is already active.
	 */
	synchronized void activateObjectManager() throws CIMException
	{
		if (objectManager == null)
		{
			objectManager = CIMObjectManager.activate(owner);
		}
	}

	/**
	 * The object manager is no longer handed out before it is terminated.
	 */
	synchronized void deactivateObjectManager()
	{
		CIMObjectManager activeObjectManager = objectManager;
		if (activeObjectManager != null)
		{
			objectManager = null;
			activeObjectManager.terminate();
		}
	}

	/**
	 * Terminates the active object manager, if any, and activates a new one, which reloads the
	 * caches from persistence.
	 */
	synchronized void restartObjectManager() throws CIMException
	{
		deactivateObjectManager();
		activateObjectManager();
	}

	CIMObjectManager getActiveObjectManager() throws CIMException
	{
		CIMObjectManager activeObjectManager = objectManager;
		if (activeObjectManager == null)
		{
			throw OMError.newOMStoppedException(owner, "No object manager is available.");
		}
		return activeObjectManager;
	}

	CIMObjectManager tryGetActiveObjectManager()
	{
		return objectManager;
	}

	ChangeLogLocalExtendedClient createChangeLogLocalClient( ICIMUser user )
	{
		return new ChangeLogLocalExtendedClient(owner, user);
	}

	/**
	 * A startup object manager selects the startup client, which works on that object manager;
	 * otherwise the client works on the active object manager.
	 */
	WBEMLocalExtendedClient createWBEMLocalClient( ICIMUser user, boolean forRemoteRequests, CIMObjectManager startupObjectManager )
	{
		if (startupObjectManager != null)
		{
			return WBEMLocalExtendedClient.getClientForStartup(startupObjectManager, owner, user);
		}
		if (forRemoteRequests)
		{
			return WBEMLocalExtendedClient.getClientForRemoteRequests(owner, user);
		}
		return WBEMLocalExtendedClient.getClient(owner, user);
	}

	CIMAdminExport getExportManager()
	{
		return exportManager;
	}

	CIMAdminImport getImportManager()
	{
		return importManager;
	}

	CIMAccessibleFactoryManager getFactoryManager()
	{
		return factoryManager;
	}

	IPersistence createPersistence( boolean keepConnection, boolean requiresNewTransaction, ICIMUser user ) throws CIMException
	{
		return factoryManager.createPersistence(keepConnection, requiresNewTransaction, user);
	}

	IUniqueNumbers createUniqueNumbers() throws CIMException
	{
		return factoryManager.createUniqueNumbers();
	}

	ILocking createLocking( boolean transactional, boolean wait ) throws CIMException
	{
		return factoryManager.createLocking(transactional, wait);
	}

	Settings getSettings()
	{
		return settings;
	}

	RestartMode changeSettings( Map<String, String> newSettings ) throws CIMException
	{
		return settings.change(owner, newSettings);
	}

	CIMListenerRegistry getListenerRegistry()
	{
		return listenerRegistry;
	}

	CSRankCache getRankCache()
	{
		return rankCache;
	}

	ExportFilterFactory getExportFilterFactory()
	{
		return exportFilterFactory;
	}

	NamespaceWorkCoordinator getNamespaceWorkCoordinator()
	{
		return namespaceWorkCoordinator;
	}

	ITxManager getTxManager()
	{
		return factoryManager.getTxManager();
	}

	CIMNamespace getDefaultNamespace()
	{
		return defaultNamespace;
	}

	ObjectServer getObjectServer()
	{
		return objectServer;
	}

	/**
	 * Terminates the object manager, terminates and unregisters all listeners (among them the rank
	 * cache and the namespace work coordinator) and destroys the persistence factory.
	 */
	synchronized DomainContext destroy()
	{
		deactivateObjectManager();
		listenerRegistry.terminateAndUnregisterAll();
		factoryManager.destroyPersistenceFactory();
		return new DomainContextDestroyed(owner);
	}
}
