/*
 * Manages imports into one CIM domain in two steps. Preparation wraps the input in an ImportImpl
 * and calls prepare on it until the status settles; performing the import runs that ImportImpl on
 * a new ImportThread. The object keeps a reference to the most recent thread, which the status,
 * stop, join and out-of-memory calls use. It also keeps a bounded history of imports started with
 * an id, so their errors can be read later. Every read or write of that thread reference and of
 * the history happens while holding this object's monitor.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.api.admin.ICIMImport;
import com.sap.cim.api.admin.ICIMImportStatus;
import com.sap.cim.api.admin.ICIMPreparationStatus;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.factories.resources.LockingUtil;
import com.sap.cim.lib.pers.delta.importing.PreparationStatus;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.GUID;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Admin class for import. Administrator can check if an import is currently running. He can
 * also start an import with present CIM repository. After importing administrator can also ask for status information for
 * the current import.
 */
public class CIMAdminImport implements ICIMImport {

    /** Global object logger. */
    private final static Logger logger = Logger.getLogger(CIMAdminImport.class.getName());
    /** Global object's domain context. */
    private final CIMDomainContext domainContext;
    /** Stores history of previous imports. */
    private final ArrayList<ImportState> importHistory;
    /** The thread of the most recently performed import. */
    private ImportThread importThread;

    /**
     * Starts with an empty history and no import thread. Until an import is performed, the status
     * call returns null and the activity checks rely only on locks.
     */
    public CIMAdminImport(CIMDomainContext ctx) {
        domainContext = ctx;
        importHistory = new ArrayList<ImportState>();
    }

    @Override
    public CIMPreparationStatus prepareImport(InputStream is,
            CIMNamespace targetNamespace,
            ICIMUser user) throws CIMException {

        // Binds a new client to the caller's user and target namespace. It then uses the
        // synchronized overload, which prepares in non-silent mode.
        WBEMLocalExtendedClient wbemClient = domainContext.createWBEMLocalClient(user);
        wbemClient.setTargetNamespace(targetNamespace);
        return prepareImport(is, wbemClient);
    }

    @Override
    public void performImport(ICIMPreparationStatus prepStat) throws CIMException {
        // Passing a null id means this import is never stored in the history and does not take up
        // a history slot.
        performImportImpl(prepStat, null);
    }

    @Override
    public synchronized void stopImport() throws SecurityException {
        try {
            // Returns at once when there is no thread or it has already ended, so stopping an idle
            // import does nothing.
            if (importThread == null || !importThread.isAlive()) {return;}
            String thrName = importThread.getName();
            logger.info("Stopping {0}...", new Object[]{thrName});
            // Interrupts again after every wait of up to 111 ms until the thread ends. The monitor
            // is held the whole time, so other synchronized calls wait until the stop finishes.
            while (importThread.isAlive()) {
                importThread.interrupt();
                importThread.join(111L);
            }
            logger.info(thrName+" stopped", null);
        } catch (InterruptedException ie) {
            // If the caller is interrupted, the import may still be running. The reference is
            // kept in that case, and the caller's interrupt flag is restored.
            logger.warning("Wait for end of {0} was interrupted", new Object[]{importThread.getName()}, ie);
            Thread.currentThread().interrupt();
        } finally {
            // Drops the reference only after the thread has actually ended. A thread that is still
            // running stays reachable for a later stop or status call.
            if (importThread != null && !importThread.isAlive()) {importThread = null;}
        }
    }

    @Override
    public synchronized ICIMImportStatus getImportStatus() {
        if (importThread != null) {
            // get old import handle based on importId which could be null here
            ImportImpl handler  = importThread.getHandler();
            ICIMImportStatus importStatus = new CIMImportStatus(handler);
            // however, if that import is ready, then we can forget it:

            int status = importStatus.getStatus();
            // When the status is 3 or 4, the reference is dropped. The status returned now still
            // wraps the handler, but the next call returns null and isActive() falls back to the
            // lock check.
            if (status == 3 || status == 4) {
                importThread = null;
            }

            return importStatus;
        } else {
            return null;
        }
    }

    @Override
    public synchronized boolean isActive() {
        // it usually wants to know if this import is active:
        if (importThread != null) {return importThread.isAlive();}
        // otherwise, check if there is an import somewhere in another VM:
        return LockingUtil.isExclusiveLockSet(domainContext, false, "global", "Import");
    }

    @Override
    public void join() throws InterruptedException  {
        ImportThread thread;
        // Copies the reference while holding the lock and waits outside it. A long join therefore
        // does not block stopImport or the status calls.
        synchronized (this) {
            thread = importThread;
        }
        // that also considers the null case (i.e. returns immediately):
        if (thread != null) {thread.join();}
    }

    @Override
    public synchronized boolean outOfMemoryDetected() {
        return (importThread != null) && importThread.outOfMemoryDetected();
    }

    @Override
    public CIMPreparationStatus prepareSilentImport(InputStream is, CIMNamespace tns, ICIMUser usr)
            throws CIMException {

        // Same as prepareImport except that it calls prepareImportImpl directly with silent mode
        // set to true.
        WBEMLocalExtendedClient wbemClient = domainContext.createWBEMLocalClient(usr);
        wbemClient.setTargetNamespace(tns);
        return prepareImportImpl(is, wbemClient, true);
    }

    @Override
    public synchronized boolean isActive(String importId) {
        // A null id is rejected at once, because it is compared below and appended to the lock
        // name.
        if (importId == null) {throw new NullPointerException("importId parameter must not be null");}
        if (importThread != null) {
            if (importId.equals(importThread.importId)) {
                // If the current thread belongs to another import that is still running, the
                // answer is false. If that thread has ended, or there is no thread, the answer
                // comes from the lock "ImportId:" plus the id; for example, id "abc" checks
                // "ImportId:abc".
                return importThread.isAlive();
            }
            else {
                // it is possible that importThread was just overwritten by another one
                // then check if this one is still running:
                if (importThread.isAlive()) {return false;}
            }
        }
        // otherwise, check if there is an import somewhere in another VM:
        return LockingUtil.isExclusiveLockSet(domainContext,
                false,
                "global",
                "ImportId:" + importId);
    }

    @Override
    public synchronized List<String> getErrorsFromHistory(String importId) {
        // Searches from the oldest entry. An unknown or null id matches nothing and yields null.
        // Ids pruned from the history also yield null.
        for (ImportState next : importHistory) {
            if (next.importId.equals(importId)) {
                return next.handler.getErrors();
            }
        }
        return null;
    }

    public synchronized CIMPreparationStatus  prepareImport(InputStream is, WBEMLocalExtendedClient wec) throws CIMException {
        return prepareImportImpl(is, wec, false);
    }

    @Override
    public String performImportWithId(ICIMPreparationStatus prepStat) {
        // A new GUID string serves as the id. The caller can later use it with isActive(String)
        // and getErrorsFromHistory.
        GUID id = new GUID();
        String importId = id.toString();
        performImportImpl(prepStat, importId);
        return importId;
    }

    // ---------------------------------------------------------------------
    // private methods:

    private synchronized CIMPreparationStatus prepareImportImpl(InputStream is, WBEMLocalExtendedClient wbemClient,
            boolean silentMode) throws CIMException {
        logger.debug("prepareImport into namespace {0}", new Object[]{wbemClient.getTargetNamespace()});
        ImportImpl importImpl = new ImportImpl(is, wbemClient, silentMode);
        CIMPreparationStatus prepStatus  = new CIMPreparationStatus(importImpl);

        // Starting at -1 makes the first pass always count as a change, so the first message is
        // always recorded.
        int status = -1;
        int oldStatus;
        // repeat preparation until the status settles, is OK (0) or failed (1)
        do {
            PreparationStatus internalPrepStat = importImpl.prepare();

            oldStatus = status;
            status    = internalPrepStat.getStatus();

            // Any non-zero status along the way marks the import as incompatible, and nothing sets
            // the flag back. Statuses 2 and then 0 therefore end with isCompatible false.
            if (status != 0) {
                prepStatus.isCompatible = false;
            }

            // A message is added only when the status changes, with a blank line between messages.
            // Statuses 2 and then 2 give one message and stop the loop on the second call.
            if (status != oldStatus) {
                StringBuilder sb = prepStatus.statusMessage;
                if (sb.length() != 0) {sb.append(MiscUtil.NEWLINE).append(MiscUtil.NEWLINE);}
                sb.append(internalPrepStat.getStatusMessage());
            }
        } while (status != oldStatus &&
                status != 0 &&
                status != 1 );
        logger.debug("prepStat summary {0}", new Object[]{prepStatus.getSummary()});
        return prepStatus;
    }

    private synchronized void performImportImpl(ICIMPreparationStatus aPrepStat, String importId) {

        // examine the size of history and get rid of the old ones:
        CIMPreparationStatus prepStat = (CIMPreparationStatus)aPrepStat;
        int limit = domainContext.getSettings().getValueInteger(SettingsConstants.IMPORT_HISTORY);
        // An import with an id reserves one slot for itself. With a setting of 5, the history is
        // trimmed to the 4 newest entries and the new one brings it back to 5.
        if (importId != null) {--limit;}
        // A negative setting is treated as 0. A setting of 1 with an id also ends at 0, so the
        // history is cleared and nothing is added.
        if (limit < 0) {limit = 0;}

        if (limit == 0) {
            importHistory.clear();
        } else {
            while (importHistory.size() > limit) {
                // Removes from index 0, which drops the oldest imports first, since new entries
                // are appended at the end.
                importHistory.remove(0);
            }
        }

        logger.debug("performImport type {0} count {1}",
                new Object[]{prepStat.getImportType(), prepStat.getInstanceCount()});

        // This import runs asynchronously! We have to create an object to be asked about
        // future states of this import:
        importThread = new ImportThread(prepStat.importImpl, importId);
        importThread.start();

        // Records the import only when it has an id and the limit allows an entry. The limit here
        // already has the reserved slot taken off.
        if (limit != 0 && importId != null) {
            importHistory.add(new ImportState(importId, prepStat.importImpl));
        }
    }

    /**
     * Collects the messages and the compatibility flag while preparation loops. It also carries
     * the ImportImpl that performImportImpl later runs. All other getters read straight from that
     * ImportImpl.
     */
    public final static class CIMPreparationStatus implements ICIMPreparationStatus {
        final StringBuilder statusMessage;
        final ImportImpl importImpl;
        boolean isCompatible = true;

        CIMPreparationStatus(ImportImpl impImpl) {
            statusMessage = new StringBuilder();
            importImpl = impImpl;
        }

        public int getImportType() {
            return importImpl.getType();
        }

        public String getLine() {
            return importImpl.getLine();
        }

        public String getVersion() {
            return importImpl.getVersion();
        }

        public int getInstanceCount() {
            return importImpl.getInstanceCount();
        }

        public int getCatalogInstanceCount() {
            return importImpl.getCatalogInstanceCount();
        }

        public int getClassCount() {
            return importImpl.getClassCount();
        }

        public int getQualifierCount() {
            return importImpl.getQualifierCount();
        }

        public boolean isImportCompatible() {
            return isCompatible;
        }

        public CIMNamespace getTargetNamespace() {
            return importImpl.getTargetNamespace();
        }

        public String getStatusMessage() {
            return statusMessage.toString();
        }

        public String getSummary ()   {
            return importImpl.getImportSummary();
        }

        public boolean wasImportAborted() {
            return importImpl.wasImportAborted();
        }

        public void setImportContinueAtAbort(boolean continueAtAbort) {
            importImpl.setImportContinueAtAbort(continueAtAbort);
        }

        public boolean suppressImportAnywayCommand() {
            return importImpl.suppressImportAnywayCommand();
        }
    }

    /**
     * Holds no values of its own. Every getter asks the handler at call time, so the numbers keep
     * changing while the import runs.
     */
    private final static class CIMImportStatus implements ICIMImportStatus {
        ImportImpl handler;

        CIMImportStatus(ImportImpl importHandler) {
            handler = importHandler;
        }

        public int getStatus() {
            return handler.getImportStatus();
        }

        public int getSucceededClasses() {
            return handler.getSucceededClassesCount();
        }

        public int getSucceededInstances() {
            return handler.getSucceededInstancesCount();
        }

        public int getSucceeded() {
            return handler.getSucceededCount();
        }

        public int getFailures() {
            return handler.getFailuresCount();
        }

        public int getAll() {
            return handler.getAllCount();
        }

        public int getAlreadyExisted() {
            return handler.getAlreadyExistedCount();
        }

        public int getProgress() {
            return handler.getProgress();
        }

        public String getError() {
            return handler.getImportError();
        }

        public List<String> getErrors() {
            return handler.getErrors();
        }

        public CIMNamespace getTargetNamespace() {
            return handler.getTargetNamespace();
        }
    }

    /**
     * Pairs an import id with its handler, so its errors can still be read after the thread
     * reference has been dropped.
     */
    private final static class ImportState {
        final String importId;
        final ImportImpl handler;

        private ImportState(String importId, ImportImpl handler) {
            this.importId = importId;
            this.handler  = handler;
        }
    }

}
