/*
 * Final state of a domain context, returned by DomainContextActive.destroy() with the same owner;
 * its own destroy() returns the same instance, so it does not move on to another state. It holds
 * no resources, only the owning context, which appears as argument {0} in the message of each
 * exception it throws.
 */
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
import com.sap.cim.lib.pers.delta.export.ExportFilterFactory;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

import java.util.Map;

/**
 * State of a destroyed domain. Its calls fail with {@link CIMIllegalStateException}, except that
 * there is no active object manager and a further destroy changes nothing.
 */
final class DomainContextDestroyed extends DomainContext
{
	private final CIMDomainContext owner;

	DomainContextDestroyed( CIMDomainContext owner )
	{
		this.owner = owner;
	}

	/**
	 * A new exception is built for each call, so every throw carries the stack of the caller that
	 * reached the destroyed domain.
	 */
	private CIMIllegalStateException newDestroyedException()
	{
		return new CIMIllegalStateException("CIM domain {0} has been destroyed", new Object[] { owner });
	}

	void activateObjectManager()
	{
		throw newDestroyedException();
	}

	void deactivateObjectManager()
	{
		// Throws although no object manager can be active here, unlike the probe below, which
		// answers null.
		throw newDestroyedException();
	}

	void restartObjectManager()
	{
		throw newDestroyedException();
	}

	CIMObjectManager getActiveObjectManager()
	{
		throw newDestroyedException();
	}

	/**
	 * Null matches what the active state returns while no object manager runs, so code that only
	 * probes needs no separate check for destruction.
	 */
	CIMObjectManager tryGetActiveObjectManager()
	{
		return null;
	}

	ChangeLogLocalExtendedClient createChangeLogLocalClient( ICIMUser user )
	{
		throw newDestroyedException();
	}

	WBEMLocalExtendedClient createWBEMLocalClient( ICIMUser user, boolean forRemoteRequests, CIMObjectManager startupObjectManager )
	{
		throw newDestroyedException();
	}

	CIMAdminExport getExportManager()
	{
		throw newDestroyedException();
	}

	CIMAdminImport getImportManager()
	{
		throw newDestroyedException();
	}

	CIMAccessibleFactoryManager getFactoryManager()
	{
		throw newDestroyedException();
	}

	IPersistence createPersistence( boolean keepConnection, boolean requiresNewTransaction, ICIMUser user )
	{
		throw newDestroyedException();
	}

	IUniqueNumbers createUniqueNumbers()
	{
		throw newDestroyedException();
	}

	ILocking createLocking( boolean transactional, boolean wait )
	{
		throw newDestroyedException();
	}

	/**
	 * Because the owner forwards to this state, a change log client created earlier fails with
	 * this exception at the getSettings call that begins each of its queries.
	 */
	Settings getSettings()
	{
		throw newDestroyedException();
	}

	RestartMode changeSettings( Map<String, String> newSettings )
	{
		throw newDestroyedException();
	}

	CIMListenerRegistry getListenerRegistry()
	{
		throw newDestroyedException();
	}

	CSRankCache getRankCache()
	{
		throw newDestroyedException();
	}

	ExportFilterFactory getExportFilterFactory()
	{
		throw newDestroyedException();
	}

	NamespaceWorkCoordinator getNamespaceWorkCoordinator()
	{
		throw newDestroyedException();
	}

	ITxManager getTxManager()
	{
		throw newDestroyedException();
	}

	CIMNamespace getDefaultNamespace()
	{
		throw newDestroyedException();
	}

	ObjectServer getObjectServer()
	{
		throw newDestroyedException();
	}

	/**
	 * Returning this makes repeated destruction a no-op that releases nothing twice.
	 */
	DomainContext destroy()
	{
		return this;
	}
}
