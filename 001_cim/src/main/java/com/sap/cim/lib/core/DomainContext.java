/*
 * Declares the calls a domain context hands to its current state object. DomainContextActive
 * serves them from live per-domain objects; its destroy() releases those and returns a
 * DomainContextDestroyed for the same owner, which rejects nearly every call and returns itself
 * from destroy(). The caller has to adopt whatever destroy() returns as its new state, or later
 * calls would reach an active state whose resources are already released.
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
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Map;

/**
 * State behind a {@link CIMDomainContext}, which forwards these calls to its current state. A
 * context starts in the active state; destroy() ends a state and returns the one that follows it.
 */
abstract class DomainContext
{
	abstract void activateObjectManager() throws CIMException;

	abstract void deactivateObjectManager();

	abstract void restartObjectManager() throws CIMException;

	/**
	 * Throws when no object manager runs; tryGetActiveObjectManager below returns null in that
	 * case instead, and keeps doing so after destruction.
	 */
	abstract CIMObjectManager getActiveObjectManager() throws CIMException;

	abstract CIMObjectManager tryGetActiveObjectManager();

	abstract ChangeLogLocalExtendedClient createChangeLogLocalClient( ICIMUser user );

	/**
	 * A non-null startupObjectManager takes precedence over forRemoteRequests when the active
	 * state picks the client variant.
	 */
	abstract WBEMLocalExtendedClient createWBEMLocalClient( ICIMUser user, boolean forRemoteRequests, CIMObjectManager startupObjectManager );

	abstract CIMAdminExport getExportManager();

	abstract CIMAdminImport getImportManager();

	abstract CIMAccessibleFactoryManager getFactoryManager();

	/**
	 * The change log client passes its read committed setting as keepConnection and asks for a new
	 * transaction each time.
	 */
	abstract IPersistence createPersistence( boolean keepConnection, boolean requiresNewTransaction, ICIMUser user ) throws CIMException;

	abstract IUniqueNumbers createUniqueNumbers() throws CIMException;

	abstract ILocking createLocking( boolean transactional, boolean wait ) throws CIMException;

	abstract Settings getSettings();

	abstract RestartMode changeSettings( Map<String, String> newSettings ) throws CIMException;

	abstract CIMListenerRegistry getListenerRegistry();

	abstract CSRankCache getRankCache();

	abstract ExportFilterFactory getExportFilterFactory();

	abstract NamespaceWorkCoordinator getNamespaceWorkCoordinator();

	abstract ITxManager getTxManager();

	abstract CIMNamespace getDefaultNamespace();

	abstract ObjectServer getObjectServer();

	/**
	 * Releases what this state holds and returns the state that replaces it.
	 */
	abstract DomainContext destroy();
}
