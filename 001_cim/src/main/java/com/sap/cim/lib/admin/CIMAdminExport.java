/*
 * Gives administrators one object per CIM domain to start and watch exports. Each start request
 * builds a local WBEM client for the given user and namespace and passes it to one shared
 * ExportImpl, which runs and tracks the export. The status calls all read that same ExportImpl.
 * The deprecated getters go through getStatusChecked, which turns a missing status into a
 * CIMException. isActive first checks this object's own export thread and then a global "Export"
 * lock, so an export started by another object is also reported.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.api.admin.ICIMExport;
import com.sap.cim.api.admin.ICIMExportResultItem;
import com.sap.cim.api.admin.ICIMExportStatus;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.factories.resources.LockingUtil;
import com.sap.cim.lib.pers.delta.export.ClassFilter;
import com.sap.cim.lib.pers.delta.export.InstanceInclusionFilter;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Admin class for export. Administrator can start an export with present CIM repository.
 * After exporting administrator can also ask for status information for the current running export. After
 * the export is finished the status information contains the result's data.
 */
public class CIMAdminExport implements ICIMExport {

    private static final Logger logger = Logger.getLogger(CIMAdminExport.class.getName());

    /**
     * Kept for two jobs: creating a WBEM client for each export request, and asking LockingUtil
     * about the global export lock.
     */
    private final CIMDomainContext domainContext;

    /**
     * Created once per admin object and never replaced. Every export started here and every status
     * query share its state.
     */
    private final ExportImpl exportImpl;

    /**
     * Constructs this export administration object.
     * @param context the current CIM domain.
     */
    public CIMAdminExport(final CIMDomainContext context) {
        this.domainContext = context;
        exportImpl = new ExportImpl();
    }

    @Override
    public ICIMExportStatus getStatus() {
        // Passes true, so the status object's values are released. The result is returned without
        // a null check, unlike the deprecated getters, which go through getStatusChecked and throw
        // when the status is null.
        return exportImpl.getStatus(true);
    }

    @Override
    @Deprecated
    public String getExportName() throws CIMException {
        final ICIMExportStatus status = getStatusChecked(false);
        final ICIMExportResultItem[] exportResults = status.getExportResults();

        // Takes the last entry of the results. With three result items, this is the one at index
        // 2.
        final ICIMExportResultItem item = exportResults[exportResults.length-1];
        return item.getResultName();
    }

    @Override
    @Deprecated
    public String getExportType() throws CIMException {
        // Passes false so the status values are not released. This lets repeated deprecated getter
        // calls keep reading the same data.
        return getStatusChecked(false).getType();
    }

    @Override
    @Deprecated
    public int getExportProgressPercent() throws CIMException {
        return getStatusChecked(false).getProgressPercent();
    }

    @Override
    @Deprecated
    public CIMNamespace getExportNamespace() throws CIMException {
        return getStatusChecked(false).getNamespace();
    }

    @Override
    @Deprecated
    public String getExportStatus() throws CIMException {
        return  getStatusChecked(false).getStatusDescription();
    }

    @Override
    @Deprecated
    public ICIMExportResultItem[] getExportResults() throws CIMException {
        // Of all the deprecated getters, only this one passes true. It releases the status values
        // once the results have been handed out.
        return getStatusChecked(true).getExportResults();
    }

    @Override
    public boolean isActive() {
        // it usually wants to know if this export is active:
        if (exportImpl.isThreadActive()) { return true; }
        // otherwise, check if there is an export somewhere in another VM:
        return LockingUtil.isExclusiveLockSet(domainContext, false, "global", "Export");
    }

    @Override
    public void join() throws InterruptedException {
        exportImpl.join();
    }

    @Override
    public void stopExport() {
        exportImpl.stopExport();
    }

    @Override
    public boolean outOfMemoryDetected() {
        if (exportImpl == null) return false;
        return exportImpl.outOfMemoryDetected();
    }

    @Override
    public void performInstanceBackup(final CIMNamespace namespace,
            final ICIMUser aUser) throws CIMException {

        // Reuses the backup path with a null label. The instance backup therefore runs as a
        // "Backup" export with no label.
        performBackup(namespace,aUser, null);
    }

    @Override
    public void performModelExport(final CIMNamespace namespace, final ICIMUser aUser)  throws CIMException {
        // The client is created first so that the namespace logged below is the one actually set
        // on it.
        final WBEMLocalExtendedClient client = createClient(namespace, aUser);
        logger.debug("performModelExport Namespace {0}", new Object[]{client.getTargetNamespace()});
        exportImpl.performModelExport(client);
    }

    @Override
    public void performSpecialExport(final CIMNamespace namespace, final ICIMUser aUser,
            final Collection<CIMReference> references) throws CIMException {
        // Limits the export to the given references and passes no name addon (null).
        exportImpl.performSpecialExport(
                createClient(namespace, aUser),
                new InstanceInclusionFilter(references),
                null);
    }

    @Override
    public void performSpecialExport(final CIMNamespace namespace, final ICIMUser aUser,
            final List<ElementName> aSpecialClasses,
            final boolean includeSubclasses,
            final boolean includeReferences) throws CIMException {

        // Passes null as the name addon, so no extra tag is added to the export.
        performSpecialExport(namespace,aUser, aSpecialClasses, includeSubclasses,includeReferences,
                null);

    }

    @Override
    public void performFullExport(final CIMNamespace namespace, final ICIMUser aUser,
            final String exportInterversionLine, final boolean addToRepository) throws CIMException {
        logger.debug("performFullExport exportLine {0}", new Object[]{exportInterversionLine});
        // Full and delta exports differ only in the type string handed to ExportImpl. The version
        // line and addToRepository are passed through unchanged.
        exportImpl.performExport(createClient(namespace, aUser), exportInterversionLine, "Full", addToRepository);
    }

    @Override
    public void performDeltaExport(final CIMNamespace namespace, final ICIMUser aUser,
            final String exportInterversionLine, final boolean addToRepository) throws CIMException {
        logger.debug("performDeltaExport exportLine {0}", new Object[]{exportInterversionLine});
        exportImpl.performExport(createClient(namespace, aUser), exportInterversionLine, "Delta", addToRepository);
    }

    @Override
    public void performBackup(final CIMNamespace namespace, final ICIMUser aUser,
            final String label) throws CIMException {
        logger.debug("performBackup exportLine {0}", new Object[]{label});
        // The label takes the same position as the version line used by full and delta exports.
        // addToRepository is always false for backups.
        exportImpl.performExport(createClient(namespace, aUser), label, "Backup", false);
    }

    @Override
    public void performSpecialExport(final CIMNamespace namespace, final ICIMUser aUser,
            final List<ElementName> aSpecialClasses,
            final boolean includeSubclasses,
            final boolean includeReferences,
            final String nameAddon) throws CIMException {
        // The single includeReferences flag fills both of the last two ClassFilter arguments, so
        // they cannot be set apart from each other here.
        final ClassFilter exportFilter = new ClassFilter(aSpecialClasses,
                includeSubclasses,
                includeReferences, includeReferences);
        exportImpl.performSpecialExport(
                createClient(namespace, aUser),
                exportFilter,
                nameAddon);
    }

    @Override
    public void performSpecialExport(final CIMNamespace namespace,
            final ICIMUser aUser,
            final Collection<CIMReference> references,
            final int specialExportType) throws CIMException {

        // Any type other than 0, 1 or 2 leaves the tag null. The export then runs untagged, just
        // like the reference-only overload. For example, type 1 yields "BS" and type 7 yields
        // null.
        String exportTag = null;

        // 0: topology, 1: business system, 2: "SC" special export
        if (specialExportType == 0) {
            exportTag = "TS" ;
        } else if (specialExportType == 1) {
            exportTag = "BS" ;
        } else if (specialExportType == 2) {
            exportTag = "SC";
        }

        exportImpl.performSpecialExport(
                createClient(namespace, aUser),
                new InstanceInclusionFilter(references),
                exportTag);
    }

    @Override
    public void performAggregateExport(
            final CIMNamespace namespace,
            final ICIMUser aUser,
            final String exportInterversionLine,
            final List<CIMReference> referenceElements) throws CIMException {
        logger.debug("performAggregateExport exportLine {0}", new Object[]{exportInterversionLine});
        // The reference list is passed as given, together with a client built for the caller's
        // user and namespace.
        exportImpl.performAggregateExport(createClient(namespace, aUser), exportInterversionLine, referenceElements);
    }

    @Override
    public void performChangeLogBackup(
            final CIMNamespace namespace,
            final ICIMUser aUser,
            final Date beginDate,
            final Date endDate) throws CIMException {
        logger.debug("performChangeLogBackup dates {0} to {1}", new Object[]{beginDate, endDate});
        // The begin and end dates are passed to ExportImpl without being checked or reordered
        // here.
        exportImpl.performChangeLogBackup(createClient(namespace, aUser), beginDate, endDate);
    }

    /**
     * Every export request gets a new client rather than a shared one. That client carries the
     * caller's user and the requested namespace, so the export runs with that user's rights in
     * that namespace.
     */
    private WBEMLocalExtendedClient createClient(final CIMNamespace namespace, final ICIMUser user) {
        final WBEMLocalExtendedClient client =  domainContext.createWBEMLocalClient(user);
        client.setTargetNamespace(namespace);
        return client;
    }

    /**
     * @param releaseResources flag whether the status object's values should be released or not.
     * @return The status object. Never null!
     * @throws CIMException if no active export can be found.
     */
    private ICIMExportStatus getStatusChecked(final boolean releaseResources) throws CIMException {
        final ICIMExportStatus status =  exportImpl.getStatus(releaseResources);
        // ExportImpl reports "no export" as a null status. This method turns it into an exception
        // so the deprecated getters never dereference null.
        if (status == null) {
            throw new CIMException("There is no active export.", null);
        }
        return status;
    }

    /**
     * Immutable info object for an export result.
     */
    final static class CIMExportResultItem implements ICIMExportResultItem {
        /**
         * Result values are fixed at construction. The byte array is stored and returned as the
         * same reference; this class makes no copy of it.
         */
        private final byte[] resultBytes;
        private final String resultName;
        private final String type;
        private final Version version;
        private final Version firstVersion;
        private final Version lastVersion;
        private final int instanceCount;

        CIMExportResultItem(
                final byte[] theResultBytes,
                final String theResultName,
                final String type,
                final Version theVersion,
                final Version firstVersion,
                final Version lastVersion,
                int theVectorSize) {
            resultBytes = theResultBytes;
            resultName = theResultName;
            this.type = type;
            version = theVersion;
            this.firstVersion = firstVersion;
            this.lastVersion = lastVersion;
            // The instance count is simply the vector size the caller supplied.
            instanceCount = theVectorSize;
        }

        public byte[] getResultBytes() {
            return resultBytes;
        }

        public String getResultName() {
            return resultName;
        }

        public String getType() {
            return type;
        }

        public Version getVersion() {
            return version;
        }

        public int getInstanceCount() {
            return instanceCount;
        }

        public Version getLastVersion() {
            return lastVersion;
        }

        public Version getFirstVersion() {
            return firstVersion;
        }
    }
}
