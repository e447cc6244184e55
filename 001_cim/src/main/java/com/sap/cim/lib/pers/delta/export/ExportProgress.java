package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.ElementName;

import java.text.MessageFormat;

/**
 * Instances of this class can be used to query for progress info from another thread.
 */
public final class ExportProgress {

  /**
   * These codes select the message in getInfo. Any other value yields "Unknown export status".
   */
  static final int START = 1; // @desc Starting up
  static final int FILTER = 3; // @desc Filtering based on model
  static final int STORE_INVERSE_FILTER = 4; // @desc Storing inverse filter for next incremental export
  static final int PERFORM = 8; // @desc Performing export
  static final int BACKUP_CHANGELOG = 10; // @desc Backup Change Log
  static final int ERROR = 20; // @desc Export failed

  private int status = START;
  private int total;
  private int done;
  private String exportType;
  private String error;
  private ElementName filterClass;
  private int filterClassInstanceCount;

  ExportProgress()
  {
  }

  synchronized void setExportType(String exportType)
  {
    // The translated name is what getInfo compares against "Backup" and lowercases into its
    // messages.
    this.exportType = ExportUtil.translateExportTypeForUI(exportType, true);
  }

  /**
   * Export error message. Status of export is set to <code>ERROR</code> until <code>setStatus()</code>
   * is called.
   */
  public synchronized void setError(String error)
  {
    // setStatus also zeroes total and done, so an error always reports with empty counters.
    setStatus(ERROR);
    this.error = error;
  }

  /**
   * Gets export error message.
   */
  public synchronized String getError()
  {
    return (error);
  }

  /**
   * Sets export status and resets total and done counters.
   * 
   * @param status
   *          status code.
   */
  synchronized void setStatus(int status)
  {
    this.status = status;
    this.total = 0;
    this.done = 0;
  }

  /**
   * Sets total counter.
   * 
   * @param todo
   *          number of entities to be handled during export.
   */
  synchronized void setTotal(int todo)
  {
    this.total = todo;
    this.done = 0;
  }

  public synchronized int getTotal()
  {
    return (total);
  }

  /**
   * Sets new total, thus scaling all non-processed entities with the same weighting factor.
   */
  synchronized void rescaleRemainder(int remainder)
  {
    // Example: done 40 and remainder 20 give total 60, so the shown percentage moves from 40% of
    // 100 to 66%.
    total = done + remainder;
  }

  /**
   * Increments done counter.
   */
  synchronized void incDone()
  {
    ++done;
  }

  /**
   * Increments done counter with the given increment (can be added as "chunks").
   */
  synchronized void incDone(int increment)
  {
    done += increment;
  }

  /**
   * Returns done counter.
   */
  public synchronized int getDone()
  {
    return (done);
  }

  /**
   * Sets the class currently being filtered and its instance count.
   */
  synchronized void setFilterClass(ElementName classname, int instanceCount)
  {
    this.filterClass = classname;
    this.filterClassInstanceCount = instanceCount;
  }

  /**
   * Returns a message describing the current state of the export.
   * 
   * @return message.
   */
  public String getProgressInfo()
  {
    int currentDone;
    int currentTodo;
    int currentStatus;
    String currentExportType;
    ElementName currentFilterClass;
    int currentFilterClassInstanceCount;
    String currentError;
    // All fields are copied under one lock so the message comes from one consistent snapshot.
    // Formatting then runs without holding the lock.
    synchronized (this) {
      currentDone = done;
      currentTodo = total;
      currentStatus = status;
      currentExportType = exportType;
      currentFilterClass = filterClass;
      currentFilterClassInstanceCount = filterClassInstanceCount;
      currentError = error;
    }
    return getInfo(currentExportType, currentStatus, currentDone, currentTodo, currentFilterClass, currentFilterClassInstanceCount, currentError);
  }

  private static String getInfo(String aExportType, int aStatus, int aDone, int aTodo, ElementName aFilterClass, int aFilterClassInstanceCount, String aError)
  {
    switch (aStatus) {

      case START :
        if (aExportType == null) {
          return "Starting export";
        }

        if ("Backup".equalsIgnoreCase(aExportType)) {
          return "Preparing backup";
        }

        return "Preparing " + MiscUtil.toLowerCase(aExportType) + " export";

      case FILTER :
        StringBuilder sb = new StringBuilder();
        sb.append(getPercentageInfo("Filtering", aDone, aTodo));

        if (aFilterClass != null) {
          sb.append(" (current class: ");
          sb.append(aFilterClass);
          sb.append(" with ");
          sb.append(aFilterClassInstanceCount);
          sb.append(" instances)");
        }

        return sb.toString();

      case STORE_INVERSE_FILTER :
        return getPercentageInfo("Storing filter for next incremental export", aDone, aTodo);

      case BACKUP_CHANGELOG :
        // Only the running count is shown, since this phase reports no total.
        return MessageFormat.format("{0} change log entries exported so far", new Integer(aDone));

      case PERFORM :
        StringBuilder sb2 = new StringBuilder();
        String prefix;

        if ("Backup".equalsIgnoreCase(aExportType)) {
          prefix = "Performing backup";
        } else {
          prefix = MessageFormat.format("Performing {0} export", MiscUtil.toLowerCase(aExportType));
        }

        sb2.append(getPercentageInfo(prefix, aDone, aTodo));

        // Counts appear only once work has started. Without a total, only the done count is
        // printed.
        if (aDone != 0) {
          if (aTodo == 0) {
            sb2.append(" (").append(aDone).append(" elements processed)");
          } else {
            sb2.append(" (").append(aDone).append(" of ").append(aTodo).append(" elements processed)");
          }
        }

        return sb2.toString();

      case ERROR :
        // This can be null if ERROR was set through setStatus without setError.
        return (aError);

      default :
        return "Unknown export status";
    }
  }

  /**
   * Appends the percentage of done to todo to the prefix, or returns the prefix alone if todo is 0.
   */
  private static String getPercentageInfo(String prefix, int done, int todo)
  {
    // A zero total would otherwise divide by zero, so the percentage is left out.
    if (todo == 0) {
      return (prefix);
    }

    int percent = ((100 * done) / todo);

    return (MessageFormat.format("{0}: {1}%", prefix, new Integer(percent)));
  }

}
