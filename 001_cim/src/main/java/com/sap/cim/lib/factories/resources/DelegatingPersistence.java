/*
 * Wraps another IPersistence and forwards every method in this class to it with the same arguments
 * in the same order, returning its result and letting its CIMException pass through unchanged. The
 * class is abstract but declares no abstract method, so a subclass overrides only the operations
 * it wants to change and inherits plain pass-through for the rest. All state lives in the single
 * delegate. Transaction control, change-log data, sync records and ranks therefore all act on the
 * wrapped store.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;
import java.util.Set;

public abstract class DelegatingPersistence implements IPersistence
{
	/**
	 * The wrapped store, set once in the constructor. Every method dereferences it, so it must be
	 * non-null or each call fails with NullPointerException.
	 */
	private final IPersistence persistence;

	/**
	 * Protected, so only subclasses build a wrapper. The reference is stored as given, so the
	 * wrapper and any other holder of the delegate share one object and its state.
	 */
	protected DelegatingPersistence(final IPersistence persistence)
	{
		this.persistence = persistence;
	}

	/**
	 * The caller's IUniqueNumbers reaches the delegate unchanged; this wrapper draws no number
	 * from it.
	 */
	public void addNewChangeLogEntry(final CIMNamespace namespace, final CLEntry clEntry, final IUniqueNumbers ids)
			throws CIMException
	{
		persistence.addNewChangeLogEntry(namespace, clEntry, ids);
	}

	/**
	 * Filters travel exactly as given. How a null filter is read is decided by the delegate alone.
	 */
	public CIMElementList<CIMReference> associatorNames(
	final CIMNamespace namespace,
	final CIMReference instanceName,
	final ElementName assocClassFilter,
	final ElementName resultClassFilter,
	final ElementName roleFilter,
	final ElementName resultRoleFilter,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.associatorNames(namespace, instanceName, assocClassFilter, resultClassFilter,
				roleFilter, resultRoleFilter, ctx);
	}

	/**
	 * Takes the same four filters as associatorNames plus the qualifier, class-origin and
	 * property-list options, passed on in the same order.
	 */
	public CIMElementList<CIMObjectWithReference> associators(
	final CIMNamespace namespace,
	final CIMReference instanceName,
	final ElementName assocClassFilter,
	final ElementName resultClassFilter,
	final ElementName roleFilter,
	final ElementName resultRoleFilter,
	final boolean includeQualifiers,
	final boolean includeClassOrigin,
	final Set<ElementName> propertyList,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.associators(namespace, instanceName, assocClassFilter, resultClassFilter,
				roleFilter, resultRoleFilter, includeQualifiers, includeClassOrigin, propertyList, ctx);
	}

	public void cleanup() throws CIMException
	{
		persistence.cleanup();
	}

	/**
	 * Commit is the delegate's. Any work a subclass holds back in overridden methods is not part
	 * of it unless the subclass also overrides this method.
	 */
	public void commit() throws CIMException
	{
		persistence.commit();
	}

	/**
	 * The CountMode goes to the delegate unchanged, so this wrapper adds no counting of its own.
	 */
	public int countClasses(final CIMNamespace namespace, final CountMode mode) throws CIMException
	{
		return persistence.countClasses(namespace, mode);
	}

	public int countInstances(final CIMNamespace namespace, final CountMode mode) throws CIMException
	{
		return persistence.countInstances(namespace, mode);
	}

	public int countQualifierDeclarations(final CIMNamespace namespace) throws CIMException
	{
		return persistence.countQualifierDeclarations(namespace);
	}

	public void createClass(final CIMNamespace namespace, final CIMClass newClass, final IRequestContext ctx)
			throws CIMException
	{
		persistence.createClass(namespace, newClass, ctx);
	}

	/**
	 * The reference comes before the instance in both this signature and the call; swapping them
	 * would not compile only because their types differ.
	 */
	public void createInstance(final CIMNamespace namespace, final CIMReference instanceName,
			final CIMInstance inst, final CIMClass cc, final IRequestContext ctx) throws CIMException
	{
		persistence.createInstance(namespace, instanceName, inst, cc, ctx);
	}

	public void createNamespace(final CIMNamespace newNamespace) throws CIMException
	{
		persistence.createNamespace(newNamespace);
	}

	public void createQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qual,
			final IRequestContext ctx) throws CIMException
	{
		persistence.createQualifier(namespace, qual, ctx);
	}

	public void deleteClass(final CIMNamespace namespace, final ElementName className,
			final IRequestContext ctx) throws CIMException
	{
		persistence.deleteClass(namespace, className, ctx);
	}

	public void deleteDeltaExportInfo(final DeltaExportInfo.Key key) throws CIMException
	{
		persistence.deleteDeltaExportInfo(key);
	}

	public void deleteInstance(final CIMNamespace namespace, final CIMReference instanceName,
			final CIMClass cc, final IRequestContext ctx) throws CIMException
	{
		persistence.deleteInstance(namespace, instanceName, cc, ctx);
	}

	public void deleteNamespace(final CIMNamespace namespace) throws CIMException
	{
		persistence.deleteNamespace(namespace);
	}

	public void deleteQualifier(final CIMNamespace namespace, final ElementName qualName,
			final IRequestContext ctx) throws CIMException
	{
		persistence.deleteQualifier(namespace, qualName, ctx);
	}

	/**
	 * Sync configuration records are addressed by the vendor name and record type pair, here and
	 * in getSyncConfRecord.
	 */
	public void deleteSyncConfRecord(final String objectVendorName, final Integer statusRecordType)
			throws CIMException
	{
		persistence.deleteSyncConfRecord(objectVendorName, statusRecordType);
	}

	public List<ISyncConfRecord> getAllSyncConfRecords() throws CIMException
	{
		return persistence.getAllSyncConfRecords();
	}

	public List<ISyncConfRecord> getAllSyncConfRecordsOfType(final Integer statusRecordType)
			throws CIMException
	{
		return persistence.getAllSyncConfRecordsOfType(statusRecordType);
	}

	public IChangeLogManager getChangeLogManager() throws CIMException
	{
		return persistence.getChangeLogManager();
	}

	/**
	 * Changelog start ids are kept per namespace; the value comes straight from the delegate.
	 */
	public long getChangelogStartId(final CIMNamespace namespace) throws CIMException
	{
		return persistence.getChangelogStartId(namespace);
	}

	public CIMClass getClass(final CIMNamespace namespace, final ElementName className) throws CIMException
	{
		return persistence.getClass(namespace, className);
	}

	public CIMElementList<CIMClass> getClasses(final CIMNamespace namespace) throws CIMException
	{
		return persistence.getClasses(namespace);
	}

	public CIMInstance getInstance(final CIMNamespace namespace, final CIMReference instanceName,
			final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin,
			final Set<ElementName> propertyList, final CIMClass cc, final IRequestContext ctx)
					throws CIMException
	{
		return persistence.getInstance(namespace, instanceName, localOnly, includeQualifiers,
				includeClassOrigin, propertyList, cc, ctx);
	}

	/**
	 * Uses this.persistence, which is the same field the other methods read unqualified.
	 */
	public int getInstanceCount(final CIMNamespace namespace, final CIMClass resultClass, final IRequestContext ctx)
		throws CIMException
	{
		return this.persistence.getInstanceCount(namespace, resultClass, ctx);
	}

	public CIMElementList<CIMReference> getInstanceNames(
	final CIMNamespace namespace,
	final CIMClass resultClass,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.getInstanceNames(namespace, resultClass, ctx);
	}

	/**
	 * The class parameter here is named cc while the interface calls it resultClass; it is passed
	 * in the same position.
	 */
	public CIMElementList<CIMObjectWithReference> getInstances(
	final CIMNamespace namespace,
	final CIMClass cc,
	final boolean localOnly,
	final boolean includeQualifiers,
	final boolean includeClassOrigin,
	final Set<ElementName> propertyList,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.getInstances(namespace, cc, localOnly, includeQualifiers, includeClassOrigin,
				propertyList, ctx);
	}

	public CIMElementList<CIMNamespace> getNamespaces() throws CIMException
	{
		return persistence.getNamespaces();
	}

	/**
	 * Reports the delegate's connections; the wrapper opens none of its own.
	 */
	public int getOpenConnectionsCount() throws CIMException
	{
		return persistence.getOpenConnectionsCount();
	}

	public CIMQualifierDeclaration getQualifierDeclaration(final CIMNamespace namespace,
			final ElementName qualName) throws CIMException
	{
		return persistence.getQualifierDeclaration(namespace, qualName);
	}

	public CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(final CIMNamespace namespace)
			throws CIMException
	{
		return persistence.getQualifierDeclarations(namespace);
	}

	public int getRank(final CIMNamespace namespace) throws CIMException
	{
		return persistence.getRank(namespace);
	}

	public int getRemoteRank(final CIMReference rankObjRef) throws CIMException
	{
		return persistence.getRemoteRank(rankObjRef);
	}

	public ISyncConfRecord getSyncConfRecord(final String objectVendorName, final Integer statusRecordType)
			throws CIMException
	{
		return persistence.getSyncConfRecord(objectVendorName, statusRecordType);
	}

	public List<ISyncId> getSyncIds(final CIMNamespace namespace) throws CIMException
	{
		return persistence.getSyncIds(namespace);
	}

	/**
	 * Passes both the reference and its class, as the interface requires.
	 */
	public boolean instanceExists(
	final CIMNamespace namespace,
	final CIMReference instanceName,
	final CIMClass instanceClass,
	final IRequestContext ctx)
		throws CIMException
	{
		return this.persistence.instanceExists(namespace, instanceName, instanceClass, ctx);
	}

	/**
	 * Declares no CIMException. Because it reports the delegate's answer, a wrapper around a
	 * virtual store also reports itself as virtual.
	 */
	public boolean isVirtual()
	{
		return persistence.isVirtual();
	}

	public void modifyClass(final CIMNamespace namespace, final CIMClass newClass,
			final IRequestContext ctx) throws CIMException
	{
		persistence.modifyClass(namespace, newClass, ctx);
	}

	public void modifyInstance(final CIMNamespace namespace, final CIMReference instanceName,
			final CIMInstance inst, final CIMClass cc, final IRequestContext ctx) throws CIMException
	{
		persistence.modifyInstance(namespace, instanceName, inst, cc, ctx);
	}

	public void modifyQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qual,
			final IRequestContext ctx) throws CIMException
	{
		persistence.modifyQualifier(namespace, qual, ctx);
	}

	public DeltaExportInfo readDeltaExportInfo(final DeltaExportInfo.Key key) throws CIMException
	{
		return persistence.readDeltaExportInfo(key);
	}

	public int referenceCount(final CIMNamespace namespace, final CIMReference instanceName,
			final IRequestContext ctx) throws CIMException
	{
		return persistence.referenceCount(namespace, instanceName, ctx);
	}

	public CIMElementList<CIMReference> referenceNames(
	final CIMNamespace namespace,
	final CIMReference instanceName,
	final ElementName resultClassFilter,
	final ElementName roleFilter,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.referenceNames(namespace, instanceName, resultClassFilter, roleFilter, ctx);
	}

	public CIMElementList<CIMObjectWithReference> references(
	final CIMNamespace namespace,
	final CIMReference instanceName,
	final ElementName resultClassFilter,
	final ElementName roleFilter,
	final boolean includeQualifiers,
	final boolean includeClassOrigin,
	final Set<ElementName> propertyList,
	final IRequestContext ctx)
			throws CIMException
	{
		return persistence.references(namespace, instanceName, resultClassFilter, roleFilter,
				includeQualifiers, includeClassOrigin, propertyList, ctx);
	}

	/**
	 * Also declares no CIMException and reports the delegate's answer, so callers that decide on
	 * instance rewrites see the wrapped store's need.
	 */
	public boolean requiresInstanceUpdateOnModifyClass()
	{
		return persistence.requiresInstanceUpdateOnModifyClass();
	}

	public void setChangelogStartId(final CIMNamespace namespace, final long changelogStartId)
			throws CIMException
	{
		persistence.setChangelogStartId(namespace, changelogStartId);
	}

	/**
	 * Changes the delegate's own setting, so the change also affects every other holder of the
	 * same delegate.
	 */
	public void setOmitPermisssionChecks(final boolean omitPermisssionChecks)
	{
		persistence.setOmitPermisssionChecks(omitPermisssionChecks);
	}

	public void setRank(final CIMNamespace namespace, final int rank) throws CIMException
	{
		persistence.setRank(namespace, rank);
	}

	/**
	 * The isolation setting applies to the delegate's connection, since the wrapper keeps none.
	 */
	public void setReadCommitted() throws CIMException
	{
		persistence.setReadCommitted();
	}

	public void setRemoteRank(final CIMReference rankObjRef, final int rank) throws CIMException
	{
		persistence.setRemoteRank(rankObjRef, rank);
	}

	/**
	 * All nine values are forwarded in order. changeLogId and statusCode are boxed and may be
	 * null, while lastSyncTime and syncObjectCount are primitives and cannot be.
	 */
	public void setSyncConfRecord(
	final String objectVendorName,
	final Integer statusRecordType,
	final CIMReference foreignOrigin,
	final CIMNamespace changeLogOrigin,
	final Long changeLogId,
	final Integer statusCode,
	final String statusText,
	final long lastSyncTime,
	final int syncObjectCount)
			throws CIMException
	{
		persistence.setSyncConfRecord(objectVendorName, statusRecordType, foreignOrigin, changeLogOrigin,
				changeLogId, statusCode, statusText, lastSyncTime, syncObjectCount);
	}

	/**
	 * Sync ids are set per namespace and foreign origin; getSyncIds reads them back per namespace.
	 */
	public void setSyncId(
	final CIMNamespace namespace,
	final CIMReference foreignOrigin,
	final long foreignEntryId) throws CIMException
	{
		persistence.setSyncId(namespace, foreignOrigin, foreignEntryId);
	}

	/**
	 * Stores the whole info object; readDeltaExportInfo and deleteDeltaExportInfo address it by
	 * its Key.
	 */
	public void storeDeltaExportInfo(final DeltaExportInfo info) throws CIMException
	{
		persistence.storeDeltaExportInfo(info);
	}
}
