/*
 * Contract for the persistent store. To the namespace, qualifier, class and change-log writers it
 * extends, it adds counts, reads, association and reference queries, and instance writes. It also
 * covers delta-export info, sync configuration records, sync ids, ranks and changelog start ids.
 * Most calls take a CIMNamespace first. Instance operations take both the instance reference and
 * its CIMClass, plus an IRequestContext. DelegatingPersistence forwards each of these to a wrapped
 * implementation.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierWriter;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.cim.lib.pers.common.IChangeLogWriter;
import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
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

public interface IPersistence
extends
	ICIMNamespaceWriter,
	ICIMQualifierWriter,
	ICIMClassWriter,
	IChangeLogWriter
{
	/**
	 * Chooses the scope that countClasses and countInstances count within one namespace.
	 */
	public enum CountMode
	{
		ALL,
		OBJECTS,
		ASSOCS;
	}

	int countClasses(CIMNamespace namespace, CountMode mode) throws CIMException;

	int countInstances(CIMNamespace namespace, CountMode mode) throws CIMException;

	int countQualifierDeclarations(CIMNamespace namespace) throws CIMException;

	CIMElementList<CIMNamespace> getNamespaces() throws CIMException;

	CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(CIMNamespace namespace)
			throws CIMException;

	CIMQualifierDeclaration getQualifierDeclaration(CIMNamespace namespace, ElementName qualName)
			throws CIMException;

	CIMElementList<CIMClass> getClasses(CIMNamespace namespace) throws CIMException;

	CIMClass getClass(CIMNamespace namespace, ElementName className) throws CIMException;

	/**
	 * Takes the class alongside the reference, as every instance-level call here does.
	 */
	boolean instanceExists(
	CIMNamespace namespace,
	CIMReference objectName,
	CIMClass objectClass,
	IRequestContext ctx)
			throws CIMException;

	/**
	 * The localOnly, qualifier, class-origin and property-list options shape what the returned
	 * instance carries.
	 */
	CIMInstance getInstance(
	CIMNamespace namespace,
	CIMReference objectName,
	boolean localOnly,
	boolean includeQualifiers,
	boolean includeClassOrigin,
	Set<ElementName> propertyList,
	CIMClass objectClass,
	IRequestContext ctx)
			throws CIMException;
	
	/**
	 * Takes the same arguments as getInstanceNames, but yields only the size instead of the list.
	 */
	int getInstanceCount(
	CIMNamespace namespace,
	CIMClass resultClass,
	IRequestContext ctx)
			throws CIMException;

	CIMElementList<CIMReference> getInstanceNames(
	CIMNamespace namespace,
	CIMClass resultClass,
	IRequestContext ctx)
			throws CIMException;

	CIMElementList<CIMObjectWithReference> getInstances(
	CIMNamespace namespace,
	CIMClass resultClass,
	boolean localOnly,
	boolean includeQualifiers,
	boolean includeClassOrigin,
	Set<ElementName> propertyList,
	IRequestContext ctx)
			throws CIMException;

	/**
	 * Returns only references. The associators method below takes the same four filters and adds
	 * options for full objects.
	 */
	CIMElementList<CIMReference> associatorNames(
	CIMNamespace namespace,
	CIMReference objectName,
	ElementName assocClassFilter,
	ElementName resultClassFilter,
	ElementName roleFilter,
	ElementName resultRoleFilter,
	IRequestContext ctx)
			throws CIMException;

	CIMElementList<CIMObjectWithReference> associators(
	CIMNamespace namespace,
	CIMReference objectName,
	ElementName assocClassFilter,
	ElementName resultClassFilter,
	ElementName roleFilter,
	ElementName resultRoleFilter,
	boolean includeQualifiers,
	boolean includeClassOrigin,
	Set<ElementName> propertyList,
	IRequestContext ctx)
			throws CIMException;

	/**
	 * Counts references to one object; referenceNames and references below list them.
	 */
	int referenceCount(CIMNamespace namespace, CIMReference objectName, IRequestContext ctx)
			throws CIMException;

	CIMElementList<CIMReference> referenceNames(
	CIMNamespace namespace,
	CIMReference objectName,
	ElementName resultClassFilter,
	ElementName roleFilter,
	IRequestContext ctx)
			throws CIMException;

	CIMElementList<CIMObjectWithReference> references(
	CIMNamespace namespace,
	CIMReference objectName,
	ElementName resultClassFilter,
	ElementName roleFilter,
	boolean includeQualifiers,
	boolean includeClassOrigin,
	Set<ElementName> propertyList,
	IRequestContext ctx)
			throws CIMException;

	/**
	 * Creates take both reference and instance, as modifyInstance does, while deleteInstance needs
	 * only the reference.
	 */
	void createInstance(
	CIMNamespace namespace,
	CIMReference objectName,
	CIMInstance obj,
	CIMClass objectClass,
	IRequestContext ctx)
			throws CIMException;

	void deleteInstance(
	CIMNamespace namespace,
	CIMReference objectName,
	CIMClass objectClass,
	IRequestContext ctx)
			throws CIMException;

	void modifyInstance(
	CIMNamespace namespace,
	CIMReference objectName,
	CIMInstance obj,
	CIMClass objectClass,
	IRequestContext ctx)
			throws CIMException;

	/**
	 * Delta-export info is read and deleted by its Key and stored as a whole object.
	 */
	void deleteDeltaExportInfo(DeltaExportInfo.Key key) throws CIMException;

	DeltaExportInfo readDeltaExportInfo(DeltaExportInfo.Key key) throws CIMException;

	void storeDeltaExportInfo(DeltaExportInfo deltaExportInfo) throws CIMException;

	IChangeLogManager getChangeLogManager() throws CIMException;

	boolean requiresInstanceUpdateOnModifyClass();

	boolean isVirtual();

	/**
	 * Ends the current unit of work; cleanup is the separate step that releases resources.
	 */
	void commit() throws CIMException;

	void cleanup() throws CIMException;

  /**
   * Writes one sync configuration record. changeLogId and statusCode are boxed and may be null,
   * unlike the primitive time and count.
   */
  void setSyncConfRecord(
  String objectVendorName,
  Integer statusRecordType,
  CIMReference foreignOrigin,
  CIMNamespace changeLogOrigin,
  Long changeLogId,
  Integer statusCode,
  String statusText,
  long lastSyncTime,
  int syncObjectCount)
      throws CIMException;

  /**
   * Get and delete address a record by the same vendor name and record type pair that set writes.
   */
  void deleteSyncConfRecord(String objectVendorName, Integer statusRecordType)
      throws CIMException;

  ISyncConfRecord getSyncConfRecord(String objectVendorName, Integer statusRecordType)
      throws CIMException;

  List<ISyncConfRecord> getAllSyncConfRecords() throws CIMException;

  List<ISyncConfRecord> getAllSyncConfRecordsOfType(Integer statusRecordType)
      throws CIMException;

  void setSyncId(
  CIMNamespace namespace,
  CIMReference foreignOrigin,
  long foreignEntryId)
      throws CIMException;

  List<ISyncId> getSyncIds(CIMNamespace namespace) throws CIMException;

  /**
   * Local rank is kept per namespace, while remote rank is kept per reference.
   */
  void setRank(CIMNamespace namespace, int rank) throws CIMException;

  int getRank(CIMNamespace namespace) throws CIMException;

  void setRemoteRank(CIMReference rankObjRef, int rank) throws CIMException;

  int getRemoteRank(CIMReference rankObjRef) throws CIMException;

  /**
   * Paired with getChangelogStartId, both per namespace.
   */
  void setChangelogStartId(CIMNamespace namespace, long changelogStartId)
      throws CIMException;

  long getChangelogStartId(CIMNamespace namespace) throws CIMException;

  int getOpenConnectionsCount()
  throws CIMException;
  
  void setReadCommitted()
  throws CIMException;
  
  /**
   * Unlike the calls above it declares no CIMException.
   */
  void setOmitPermisssionChecks(boolean omitPermisssionChecks);}
