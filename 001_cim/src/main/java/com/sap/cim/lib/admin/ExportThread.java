/*
 * Performs one background export run. Each constructor sets up one kind of export (delta, full or
 * backup for a line, special with a filter, aggregate between two references, or changelog over a
 * date range) and fixes exportType. run opens a new transaction level and takes a global exclusive
 * lock, then runImpl dispatches to ExportDirector by which fields are set. The outcome is left in
 * exportResult or exportException for ExportImpl's status objects to read.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.pers.delta.export.ExportDirector;
import com.sap.cim.lib.pers.delta.export.ExportFilter;
import com.sap.cim.lib.pers.delta.export.ExportResult;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;

final class ExportThread extends Thread {

  private static final Logger logger = Logger.getLogger(ExportThread.class.getName());

  private final CIMDomainContext domainContext;

  private final ExportDirector exportDirector;

  private final String exportType;

  /**
   * Fields that a constructor does not set keep their defaults; runImpl relies on this to choose
   * its branch.
   */
  private String exportLine;

  private String subType;

  private ExportResult exportResult;

  private ExportFilter exportFilter;

  private boolean replaceLastExport;

  /**
   * Non-null only for an aggregate export; runImpl checks it first.
   */
  private CIMReference first;

  private CIMReference last;

  private Date startDate;

  private Date endDate;

  /**
   * True only when built by the changelog constructor.
   */
  private boolean backupChangelog;

  /**
   * Set before the OutOfMemoryError is rethrown, so it can still be read after the thread dies.
   */
  private boolean outOfMemoryDetected;

  /**
   * Stays null after a successful or stopped run.
   */
  private Exception exportException;

  ExportThread(CIMDomainContext domainContext, ExportDirector exportDirector, String exportLine,
      String exportType, boolean replaceLastExport) {
    this.domainContext = domainContext;
    this.exportDirector = exportDirector;
    this.exportLine = exportLine;
    this.exportType = exportType;
    this.replaceLastExport = replaceLastExport;
  }

  ExportThread(CIMDomainContext domainContext, ExportDirector exportDirector,
      ExportFilter exportFilter, String subType) {
    this.domainContext = domainContext;
    this.exportDirector = exportDirector;
    this.exportFilter = exportFilter;
    this.exportType = "Special";
    this.subType = subType;
  }

  ExportThread(CIMDomainContext domainContext, ExportDirector exportDirector, CIMReference first,
      CIMReference last) {
    this.domainContext = domainContext;
    this.exportDirector = exportDirector;
    // ExportImpl passes the oldest reference as first, so the type depends on whether the oldest
    // end of the selection is a full export.
    this.exportType = ExportUtil.isFullExport(first) ? "FullAggregate" : "Aggregate";
    this.first = first;
    this.last = last;
  }

  ExportThread(CIMDomainContext domainContext, ExportDirector exportDirector, Date startDate,
      Date endDate) {
    this.domainContext = domainContext;
    this.exportDirector = exportDirector;
    this.exportType = "Changelog";
    this.startDate = startDate;
    this.endDate = endDate;
    this.backupChangelog = true;
  }

  @Override
  public final void run() {

    // Reset so that only this run's failure is reported.
    exportException = null;
    try {
      ITxManager txManager = domainContext.getTxManager();
      ITxManager.ITxTicket txTicket = txManager.requiresNew();
      try {
        ILocking locking = domainContext.createLocking(true);
        // Waits up to 2000 ms for the lock before giving up with a lock exception.
        locking.setWaitTimeoutMS(2000);
        // A collision on these names is reported as another import or export already running,
        // instead of the export waiting indefinitely.
        locking.lockMultipleArguments("global", new String[] {"ImportExport", "Export"},
            ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);

        runImpl();
      } finally {
        // Leaves the transaction level in every case, including when locking or the export throws.
        txManager.leaveLevel(txTicket);
      }

    } catch (CIMLockException ex) {
      if (ex.isLockCollision()) {
        String msg = "Export can not be started" + " because another import or export is already running.";
        exportException = new CIMException(msg, null, ex);
        logger.warning(msg, null, ex);
      } else {
        logger.error("Error during export", null, ex);
        exportException = ex;
      }
    } catch (StopExecutionException ex) {
      logger.info("Export stopped", null);
    } catch (Exception ex) {
      logger.error("Error during export", null, ex);
      exportException = ex;
    } catch (OutOfMemoryError err) {
      outOfMemoryDetected = true;

      logger.error("Export failed with an out of memory error. Either increase the heap size of "
          + "your virtual machine or reduce the instance buffer size of the object manager "
          + "in settings of domain {0}.", new Object[] {domainContext.getDomain()}, err);
      throw err;
    }
  }

  /**
   * Branches are tried in a fixed order: aggregate, special, changelog, then the exportType
   * strings. Delta and Full differ only in the flag passed to performDeltaExport. An unknown type
   * throws, and run records that as the export exception.
   */
  private void runImpl() throws CIMException, StopExecutionException, Exception {
    long time = System.currentTimeMillis();
    if (first != null) {
      exportResult = exportDirector.performAggregateExport(first, last);
    } else if (exportFilter != null) {
      exportResult = exportDirector.performSpecialExport(exportFilter, subType);
    } else if (backupChangelog) {
      exportResult = exportDirector.performChangelogBackup(startDate, endDate);
    } else if ("Delta".equals(exportType)) {
      exportResult = exportDirector.performDeltaExport(exportLine, false, replaceLastExport);
    } else if ("Full".equals(exportType)) {
      exportResult = exportDirector.performDeltaExport(exportLine, true, replaceLastExport);
    } else if ("Backup".equals(exportType)) {
      exportResult = exportDirector.performBackup(exportLine);
    } else {
      throw new Exception("Unsupported export type: " + exportType);
    }
    // The elapsed time is logged only when the export returns normally.
    logger.info("Export finished after {0} ms", new Object[] {
      new Long(System.currentTimeMillis() - 
      time)});
  }

  final boolean outOfMemoryDetected() {
    return outOfMemoryDetected;
  }

  ExportDirector getExportDirector() {
    return exportDirector;
  }

  String getExportType() {
    return exportType;
  }

  ExportResult getExportResult() {
    return exportResult;
  }

  Exception getExportException() {
    return exportException;
  }
}
