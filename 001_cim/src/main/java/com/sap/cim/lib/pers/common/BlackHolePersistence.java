/*
 * Implements IPersistence with one shared, fieldless instance that keeps nothing. The class,
 * instance, qualifier, namespace and delta-export writes, changelog entry writes, commit, cleanup
 * and the changelog start-ID and read-committed setters return without effect. The matching reads
 * give zero, false, null or an empty CIMElementList, so a write is never visible to a later read
 * and call order makes no difference. The changelog manager, the sync configuration records,
 * setSyncId and the rank methods differ: they throw instead of returning empty results. isVirtual
 * reports true to mark this behavior.
 */
package com.sap.cim.lib.pers.common;

import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.IRequestContext;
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

/**
 * A virtual persistence that stores nothing: write operations are ignored
 * and read operations return empty results.
 */
public final class BlackHolePersistence implements IPersistence {

    /**
     * The only instance, since the constructor is private; the class has no fields, so sharing it
     * carries no state from one caller to another.
     */
    public static final BlackHolePersistence SINGLETON = new BlackHolePersistence();

    private BlackHolePersistence() {
    }

    @Override
	public boolean requiresInstanceUpdateOnModifyClass() {
        // Reports true regardless of content; any instance updates a caller performs because of it
        // land in the no-op modifyInstance below.
        return true;
    }

    @Override
	public boolean isVirtual() {
        // True marks this persistence as holding no real data; the changelog error text below uses
        // the same term.
        return true;
    }

    @Override
	public void setOmitPermisssionChecks(boolean omitPermisssionChecks) {
        //does nothing
    }

    @Override
	public int countClasses(final CIMNamespace namespace, final CountMode countMode) {
        // Zero for every namespace and count mode, matching the empty lists returned by the read
        // methods.
        return 0;
    }

    @Override
	public int countInstances(final CIMNamespace namespace, final CountMode countMode) {
        return 0;
    }

    @Override
	public int countQualifierDeclarations(final CIMNamespace namespace) {
        return 0;
    }

    /**
     * Class, instance and qualifier writes from here on discard their arguments, so getClass,
     * getInstance and getQualifierDeclaration still return null afterwards.
     */
    @Override
	public void createClass(final CIMNamespace namespace, final CIMClass aClass, final IRequestContext context) {
    }

    @Override
	public void modifyClass(final CIMNamespace namespace, final CIMClass aClass, final IRequestContext context) {
    }

    @Override
	public void deleteClass(final CIMNamespace namespace, final ElementName className, final IRequestContext context) {
    }

    @Override
	public void createInstance(final CIMNamespace namespace, final CIMReference aInstName, final CIMInstance aInstance,
        final CIMClass cls, final IRequestContext requestContext) {
    }

    @Override
	public void modifyInstance(final CIMNamespace namespace, final CIMReference aInstName, final CIMInstance aInstance,
        final CIMClass cls, final IRequestContext requestContext) {
    }

    @Override
	public void deleteInstance(final CIMNamespace namespace, final CIMReference aInstName, final CIMClass cls,
        final IRequestContext requestContext) {
    }

    @Override
	public void createQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualDecl,
        final IRequestContext context) {
    }

    @Override
	public void modifyQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualDecl,
        final IRequestContext context) {
    }

    @Override
	public void deleteQualifier(final CIMNamespace namespace, final ElementName qualName, IRequestContext context) {
    }

    /**
     * Namespaces are not recorded either; getNamespaces stays empty after this call.
     */
    @Override
	public void createNamespace(final CIMNamespace namespace) {
    }

    @Override
	public void deleteNamespace(final CIMNamespace namespace) {
    }

	public void deleteNamespaceContent(final Integer aNamespaceKey) {
    }

	public void deleteObsoleteNamespaces() {
    }

    @Override
	public CIMElementList<CIMNamespace> getNamespaces() {
        return CIMElementList.emptyList();
    }

    @Override
	public boolean instanceExists(final CIMNamespace namespace, final CIMReference aInstName, final CIMClass cls,
        final IRequestContext requestContext) {
        // False for every reference, consistent with getInstance returning null for the same
        // arguments.
        return false;
    }

    @Override
	public CIMClass getClass(final CIMNamespace namespace, final ElementName classname) {
        // Returns null rather than throwing for a missing class, so callers must null-check the
        // result before using it.
        return null;
    }

    @Override
	public CIMElementList<CIMClass> getClasses(final CIMNamespace namespace) {
        return CIMElementList.emptyList();
    }

    @Override
	public CIMInstance getInstance(final CIMNamespace namespace, final CIMReference instanceName, final boolean localOnly,
        final boolean includeQualifiers, final boolean includeClassOrigin, final Set<ElementName> propertyNames,
        final CIMClass cls, final IRequestContext requestContext) {
        // Null for every reference; the flags and the property list are not consulted.
        return null;
    }

    @Override
	public CIMElementList<CIMObjectWithReference> getInstances(final CIMNamespace namespace, final CIMClass cls, final boolean localOnly,
        final boolean includeQualifiers, final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext) {
        return CIMElementList.emptyList();
    }

    @Override
	public CIMElementList<CIMReference> getInstanceNames(final CIMNamespace namespace, final CIMClass cls, final IRequestContext requestContext) {
        // No instance names exist, so the list is empty and getInstanceCount below stays at zero
        // for every class.
        return CIMElementList.emptyList();
    }

    @Override
	public int getInstanceCount(final CIMNamespace namespace, final CIMClass cls, final IRequestContext requestContext) {
        return 0;
    }

    @Override
	public CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(final CIMNamespace namespace) {
        // No qualifier declarations exist, so the list is empty and getQualifierDeclaration below
        // returns null for any name.
        return CIMElementList.emptyList();
    }

    @Override
	public CIMQualifierDeclaration getQualifierDeclaration(final CIMNamespace namespace, final ElementName qualifierName) {
        return null;
    }

    @Override
	public CIMElementList<CIMReference> associatorNames(final CIMNamespace namespace, final CIMReference instanceName, final ElementName assocClass,
        final ElementName resultClass, final ElementName role, final ElementName resultRole, final IRequestContext requestContext) {
        // Association traversal finds nothing, because there are no instances to associate or
        // reference.
        return CIMElementList.emptyList();
    }

    @Override
	public CIMElementList<CIMObjectWithReference>  associators(final CIMNamespace namespace, final CIMReference instanceName, final ElementName assocClass,
        final ElementName resultClass, final ElementName role, final ElementName resultRole, final boolean includeQualifiers,
        final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext) {
        return CIMElementList.emptyList();
    }

    @Override
	public int referenceCount(final CIMNamespace namespace, final CIMReference instanceName, final IRequestContext requestContext) {
        // Zero, in line with referenceNames and references returning empty lists.
        return 0;
    }

    @Override
	public CIMElementList<CIMReference> referenceNames(final CIMNamespace namespace, final CIMReference instanceName, final ElementName resultClass,
        final ElementName role, final IRequestContext requestContext) {
        return CIMElementList.emptyList();
    }

    @Override
	public CIMElementList<CIMObjectWithReference> references(final CIMNamespace namespace, final CIMReference instanceName, final ElementName resultClass,
        final ElementName role, final boolean includeQualifiers, final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext) {
        return CIMElementList.emptyList();
    }

    @Override
	public void deleteDeltaExportInfo(final DeltaExportInfo.Key key) {
    }

    @Override
	public DeltaExportInfo readDeltaExportInfo(final DeltaExportInfo.Key key) {
        // Always null, since storeDeltaExportInfo below keeps nothing to read back.
        return null;
    }

    @Override
	public void storeDeltaExportInfo(final DeltaExportInfo info) {
    }

    @Override
	public void addNewChangeLogEntry(CIMNamespace namespace, CLEntry entry, IUniqueNumbers uniqueNumbers) {
        //does nothing
    }

    @Override
	public IChangeLogManager getChangeLogManager() throws CIMException {
        // Unlike addNewChangeLogEntry, which silently drops entries, asking for the changelog
        // manager fails with a checked CIMException, so no IChangeLogManager can be obtained from
        // this persistence.
        throw new CIMException(7, "Change log is not supported by a virtual persistence.", null);
    }

    /**
     * Commit and cleanup do nothing because there is no pending work to flush or release.
     */
    @Override
	public void commit() throws CIMException {
        //does nothing
    }

    @Override
	public void cleanup() throws CIMException {
        //does nothing
    }

    @Override
	public long getChangelogStartId(CIMNamespace namespace) {
        // The largest long for every namespace, and setChangelogStartId ignores its argument, so
        // this value never changes and any real changelog ID compares below it.
        return Long.MAX_VALUE;
    }

    @Override
	public void setChangelogStartId(CIMNamespace namespace, long changelogStartId) {
        //does nothing
    }

    @Override
	public void setSyncConfRecord(String name, Integer type, CIMReference sourceNamespace,
            CIMNamespace targetNamespace, Long changeLogId, Integer state,
            String description, long lastPolling, int fullSyncProgress) throws CIMException {
        // The sync configuration record methods throw the unchecked UnsupportedOperationException
        // despite declaring CIMException, so a caller catching only CIMException will not
        // intercept it.
        throw new UnsupportedOperationException("setSyncConfRecord() not supported");
    }

    @Override
	public void deleteSyncConfRecord(String name, Integer type) throws CIMException {
        throw new UnsupportedOperationException("deleteSyncConfRecord() not supported");
    }

    @Override
	public ISyncConfRecord getSyncConfRecord(String name, Integer type) throws CIMException {
        // A lookup by name and type does not return null for a missing record; it throws instead.
        throw new UnsupportedOperationException("getSyncConfRecord() not supported");
    }

    @Override
	public List<ISyncConfRecord> getAllSyncConfRecords() {
        throw new UnsupportedOperationException("getAllSyncConfRecords() not supported");
    }

    @Override
	public List<ISyncConfRecord> getAllSyncConfRecordsOfType(Integer aType) {
        throw new UnsupportedOperationException("getAllSyncConfRecordsOfType() not supported");
    }

    @Override
	public void setSyncId(CIMNamespace namespace, CIMReference foreignOrigin, long foreignId)
            throws CIMException {
        throw new UnsupportedOperationException("setSyncId() not supported");
    }

    @Override
	public List<ISyncId> getSyncIds(CIMNamespace namespace) {
        // Reading sync IDs succeeds with an empty list even though setSyncId throws, so callers
        // can query sync IDs but never write them.
        return CIMElementList.emptyList();
    }

    @Override
	public void setRank(CIMNamespace namespace, int rank) {
        // The local and remote rank accessors all throw; there is no default rank to return.
        throw new UnsupportedOperationException("setRank() not supported");
    }

    @Override
	public int getRank(CIMNamespace namespace) {
        throw new UnsupportedOperationException("getRank() not supported");
    }

    @Override
	public void setRemoteRank(CIMReference namespaceRef, int rank) {
        throw new UnsupportedOperationException("setRemoteRank() not supported");
    }

    @Override
	public int getRemoteRank(CIMReference namespaceRef) {
        throw new UnsupportedOperationException("getRemoteRank() not supported");
    }

    @Override
	public int getOpenConnectionsCount() throws CIMException {
        // No connections are ever opened, so the count is always zero.
        return 0;
    }

    @Override
	public void setReadCommitted() {
        //ignored
    }
}
