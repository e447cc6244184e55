/*
 * Coordinates exports for one caller and keeps track of the latest one: delta, full, backup,
 * special, aggregate and changelog-backup exports run on a background ExportThread, while the
 * model export runs inline and its result is stored as a SynchronousExportStatus. The two fields
 * exclude each other: starting a thread clears the synchronous status, and storing a synchronous
 * status drops the thread reference. getStatus wraps whichever one is present in an
 * ICIMExportStatus and, when asked to release resources, forgets it once it has finished. All
 * entry points synchronize on the instance, and failures are logged and surfaced as CIMException
 * through toCIMException.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.api.admin.ICIMExportResultItem;
import com.sap.cim.api.admin.ICIMExportStatus;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.pers.delta.export.ExportDirector;
import com.sap.cim.lib.pers.delta.export.ExportFilter;
import com.sap.cim.lib.pers.delta.export.ExportProgress;
import com.sap.cim.lib.pers.delta.export.ExportResult;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ExportImpl {

  private static final Logger logger = Logger.getLogger(ExportImpl.class.getName());

  /**
   * Most recently started background export; null after a model export, after stopExport, or after
   * getStatus released a finished thread.
   */
  private ExportThread exportThread;

  /**
   * Result of the last model export; null once a thread has been started since, or after getStatus
   * released it.
   */
  private SynchronousExportStatus synchronousExportStatus;

  synchronized boolean isThreadActive() {
    return exportThread != null && exportThread.isAlive();
  }

  /**
   * Holds the instance lock while waiting, so every other synchronized method here blocks until
   * the thread ends; returns at once if no thread was started.
   */
  synchronized void join() throws InterruptedException {
    if (exportThread != null) {
      exportThread.join();
    }
  }

  /**
   * exportType is passed through unchecked; an unsupported value fails only inside the thread,
   * where it is recorded as the export exception and later thrown by getExportResults.
   */
  synchronized void performExport(WBEMLocalExtendedClient client, String exportLine,
      String exportType, boolean replaceLast) throws CIMException {
    try {
      // A null exportLine is logged as "ALL".
      logger.info("{0}: Starting {1} export for line {2}{3}", new Object[] {
          client.getTargetNamespace(), exportType, exportLine != null ? exportLine : "ALL",
          replaceLast ? " (replaceLast=true)" : ""});
      setAndStartThread(new ExportThread(client.getDomainContext(), new ExportDirector(client,
          null, false), exportLine, exportType, replaceLast));
    } catch (Exception ex) {
      throw toCIMException(ex);
    }
  }

  /**
   * Runs in the calling thread, so it returns only after the export is complete; the result is
   * converted at once into a status with type "Model".
   */
  synchronized void performModelExport(WBEMLocalExtendedClient client) throws CIMException {
    try {
      ExportDirector exportDirector = new ExportDirector(client, null, false);
      ExportResult exportResult = exportDirector.performModelExport();
      setSynchronousStatus(new SynchronousExportStatus("Model", exportResult, client
          .getTargetNamespace()));
    } catch (Exception ex) {
      throw toCIMException(ex);
    }
  }

  synchronized void performSpecialExport(WBEMLocalExtendedClient client, ExportFilter exportFilter,
      String subType) throws CIMException {
    try {
      logger.info("{0}: Starting special export", new Object[] {client.getTargetNamespace()});
      setAndStartThread(new ExportThread(client.getDomainContext(), new ExportDirector(client,
          null, false), exportFilter, subType));
    } catch (Exception ex) {
      throw toCIMException(ex);
    }
  }

  /**
   * Sorts the caller's list in place, so the list order changes as a side effect.
   */
  synchronized void performAggregateExport(WBEMLocalExtendedClient client, String exportLine,
      List<CIMReference> exports) throws CIMException {
    try {
      // Fewer than two references can never span two versions.
      if (exports == null || exports.size() < 2) {
        throw newAggregateSelectionError();
      }
      // Orders newest version first, because version1 is compared to version0; on a version tie, a
      // full export is placed behind the other one, toward the oldest end. For example, versions
      // 1, 3, 2 sort to 3, 2, 1.
      Collections.sort(exports, new Comparator<CIMReference>() {
        public int compare(CIMReference ref0, CIMReference ref1) {
          Version version0 = ExportUtil.getVersionFromCIMDataName(ref0);
          Version version1 = ExportUtil.getVersionFromCIMDataName(ref1);
          int vc = version1.compareTo(version0);
          if (vc == 0) {
            return ExportUtil.isFullExport(ref1) ? -1 : 1;
          }
          return vc;
        }
      });
      // After the sort the oldest reference is last and the newest is at index 0.
      CIMReference firstName = exports.get(exports.size() - 1);
      CIMReference lastName = exports.get(0);
      Version firstVersion = ExportUtil.getVersionFromCIMDataName(firstName);
      Version lastVersion = ExportUtil.getVersionFromCIMDataName(lastName);
      // Because the list is sorted, equal ends mean every selected reference has the same version,
      // for example two references both at version 5, so there is nothing to aggregate.
      if (firstVersion.equals(lastVersion)) {
        throw newAggregateSelectionError();
      }
      setAndStartThread(new ExportThread(client.getDomainContext(), new ExportDirector(client,
          null, false), firstName, lastName));
    } catch (Exception ex) {
      throw toCIMException(ex);
    }
  }

  private CIMException newAggregateSelectionError() {
    return new CIMException(
        "At least two different export versions must be selected for aggregation.", null);
  }

  synchronized void performChangeLogBackup(WBEMLocalExtendedClient client, Date startDate,
      Date endDate) throws CIMException {
    try {
      setAndStartThread(new ExportThread(client.getDomainContext(), new ExportDirector(client,
          null, false), startDate, endDate));
    } catch (Exception ex) {
      throw toCIMException(ex);
    }
  }

  /**
   * A background thread takes precedence over a synchronous result. The status object is created
   * on each call but reads the live thread. When released, a running thread is kept so later calls
   * still see it, while a synchronous result is dropped unconditionally; with nothing stored the
   * result is null.
   */
  synchronized ICIMExportStatus getStatus(boolean releaseResources) {
    ICIMExportStatus result;
    if (exportThread != null) {
      result = new AsynchronousExportStatus(exportThread);
      if (releaseResources && !exportThread.isAlive()) {
        exportThread = null;
      }
    } else if (synchronousExportStatus != null) {
      result = synchronousExportStatus;
      if (releaseResources) {
        synchronousExportStatus = null;
      }
    } else {
      result = null;
    }
    return result;
  }

  /**
   * Interrupts the thread and waits for it to end; the reference is cleared in finally, so it is
   * cleared even when the wait itself is interrupted.
   */
  synchronized void stopExport() {
    if (exportThread != null && exportThread.isAlive()) {
      logger.debug("Stopping export...", null);
      exportThread.interrupt();
      try {
        exportThread.join();
        logger.info("Export was stopped", null);
      } catch (InterruptedException ex) {
        logger.warning("Wait for end of export was interrupted, quitting", null, ex);
      } finally {
        exportThread = null;
      }
    }
  }

  private static ICIMExportResultItem toExportResultItem(ExportResult.Item item) {
    return new CIMAdminExport.CIMExportResultItem(item.exportBytes, item.exportFileName,
        item.exportType, item.version, item.firstVersion, item.lastVersion, item.instanceCount);
  }

  /**
   * Falls back to toString so the log always has a message. An existing CIMException is returned
   * unchanged, and any other exception is wrapped. It logs on every call, including each
   * getExportResults call on a failed thread.
   */
  private static CIMException toCIMException(Exception ex) {
    String message = ex.getMessage();
    if (message == null) {
      message = ex.toString();
    }
    logger.error(message, null, ex);
    if (ex instanceof CIMException) {
      return (CIMException) ex;
    }
    return new CIMException(ex);
  }

  /**
   * False when no thread is stored, including after the thread was released or stopped.
   */
  synchronized boolean outOfMemoryDetected() {
    if (exportThread == null) {
      return false;
    }
    return exportThread.outOfMemoryDetected();
  }

  /**
   * Clears the synchronous status before starting so that getStatus reports the new thread; any
   * earlier thread reference is replaced.
   */
  private synchronized void setAndStartThread(ExportThread exportThread) {
    this.exportThread = exportThread;
    synchronousExportStatus = null;
    exportThread.start();
  }

  private synchronized void setSynchronousStatus(SynchronousExportStatus synchronousExportStatus) {
    exportThread = null;
    this.synchronousExportStatus = synchronousExportStatus;
  }

  /**
   * Live view over one thread: finish state, progress and description change while it runs.
   */
  private static final class AsynchronousExportStatus implements ICIMExportStatus {
    private final ExportThread exportThread;

    AsynchronousExportStatus(ExportThread exportThread) {
      this.exportThread = exportThread;
    }

    public boolean isFinished() {
      return !exportThread.isAlive();
    }

    /**
     * The checks run in a fixed order: a recorded exception wins even after the thread ends, then
     * a running thread is rejected, then a missing or empty result is rejected.
     */
    public ICIMExportResultItem[] getExportResults() throws CIMException {
      if (exportThread.getExportException() != null) {
        Exception exc = exportThread.getExportException();
        throw toCIMException(exc);
      }
      if (exportThread.isAlive()) {
        throw new CIMException("No export result available, current export is still running.",
            null);
      }
      ExportResult result = exportThread.getExportResult();
      if (result == null || result.size() == 0) {
        throw new CIMException("No export result available.", null);
      }
      ICIMExportResultItem[] resultItems = new ICIMExportResultItem[result.size()];
      for (int i = 0; i < result.size(); i++) {
        ExportResult.Item item = result.get(i);
        ICIMExportResultItem resultItem = toExportResultItem(item);
        resultItems[i] = resultItem;
      }
      return resultItems;
    }

    public CIMNamespace getNamespace() {
      return exportThread.getExportDirector().getTargetNamespace();
    }

    /**
     * Integer division truncates: done 7 of total 9 gives 77. A total of 0 returns 0 instead of
     * dividing by zero.
     */
    public int getProgressPercent() {
      ExportProgress exportProgress = exportThread.getExportDirector().getProgress();
      int total = exportProgress.getTotal();
      if (total == 0) {
        return 0;
      }
      return exportProgress.getDone() * 100 / total;
    }

    public String getStatusDescription() {
      return exportThread.getExportDirector().getProgress().getProgressInfo();
    }

    public String getType() {
      return exportThread.getExportType();
    }
  }

  /**
   * Fixed snapshot of a finished model export, converted to result items once at construction.
   */
  private static final class SynchronousExportStatus implements ICIMExportStatus {
    private final String exportType;

    private final ICIMExportResultItem[] results;

    private final CIMNamespace namespace;

    SynchronousExportStatus(String exportType, ExportResult exportResult, CIMNamespace namespace) {
      this.exportType = exportType;
      this.namespace = namespace;
      this.results = new ICIMExportResultItem[exportResult.size()];
      for (int i = 0; i < exportResult.size(); i++) {
        ExportResult.Item item = exportResult.get(i);
        ICIMExportResultItem resultItem = toExportResultItem(item);
        results[i] = resultItem;
      }
    }

    public boolean isFinished() {
      return true;
    }

    /**
     * Returns the same array on every call.
     */
    public ICIMExportResultItem[] getExportResults() throws CIMException {
      return results;
    }

    public CIMNamespace getNamespace() {
      return namespace;
    }

    public int getProgressPercent() {
      // success implies 100%
      return 100;
    }

    public String getStatusDescription() {
      // success implies no status description
      return "";
    }

    public String getType() {
      return exportType;
    }
  }
}
