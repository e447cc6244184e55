package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Export result is returned by the persistence component. An <code>ExportResult</code> instance might
 * contain multiple result items, e.g. for multiple aggregates.
 */
public final class ExportResult {

  /**
   * The export item result contains the export file and a brief summary of the export.
   */
  public static class Item {

    /**
     * Exactly one of exportFile and exportBytes is non-null, depending on whether the target is a
     * file or held in memory.
     */
    public final File exportFile; // if target is a file
    public final byte[] exportBytes; // if target is held in memory
    public final String exportFileName; // name of the export target
    public final String exportType;
    public final String exportLine;
    public final Version version;
    public final Version firstVersion;
    public final Version lastVersion;
    public final int qualifierCount;
    public final int classCount;
    /**
     * -1 means no instance count applies, as for aggregate, model and filter log items.
     */
    public final int instanceCount;
    public final int changeLogEntries;
    public final Date startDate;
    public final Date endDate;

    Item(ExportTarget exportTarget, String exportLine, String exportType, Version version, Version firstVersion,
        Version lastVersion, int qualifierCount, int classCount, int instanceCount)
    {
      // This defaults changeLogEntries to 0 and both dates to null. Only addChangelog uses the
      // full form.
      this(exportTarget, exportLine, exportType, version, firstVersion, lastVersion, qualifierCount, classCount, instanceCount, 0, null, null);
    }

    private Item(ExportTarget exportTarget, String exportLine, String exportType, Version version,
        Version firstVersion, Version lastVersion, int qualifierCount, int classCount, int instanceCount, int changeLogEntries,
        Date startDate, Date endDate)
    {
      this.exportFile = exportTarget.getFile();
      // For an in-memory target this freezes its content, so the item must be built only after all
      // writing is finished.
      this.exportBytes = exportTarget.getBytes();
      this.exportFileName = exportTarget.getName();
      this.exportLine = exportLine;
      this.exportType = exportType;
      this.version = version;
      this.firstVersion = firstVersion;
      this.lastVersion = lastVersion;
      this.qualifierCount = qualifierCount;
      this.classCount = classCount;
      this.instanceCount = instanceCount;
      this.changeLogEntries = changeLogEntries;
      // the following have valid values only for ChangeLog
      this.startDate = startDate;
      this.endDate = endDate;
    }

  }

  /**
   * Items are kept in insertion order. get(n) throws IndexOutOfBoundsException unless n is between
   * 0 and size() - 1.
   */
  private final ArrayList<Item> items = new ArrayList<Item>();

  ExportResult()
  {
  }

  /**
   * Adds an aggregate export result.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param exportLine
   * @param firstVersion
   *          first version of aggregate delta.
   * @param lastVersion
   *          last version of aggregate delta.
   */
  void addAggregate(ExportTarget exportTarget, String exportLine, Version firstVersion, Version lastVersion)
  {
    // An aggregate carries a first and last version rather than a single version.
    items.add(new Item(exportTarget, exportLine, "Aggregate", null, firstVersion, lastVersion, 0, 0, -1));
  }

  /**
   * Adds a delta export result.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param exportLine
   * @param version
   *          version.
   * @param instanceCount
   *          delta instance count.
   */
  void addDelta(ExportTarget exportTarget, String exportLine, Version version, int instanceCount)
  {
    items.add(new Item(exportTarget, exportLine, "Delta", version, null, null, 0, 0, instanceCount));
  }

  /**
   * Adds a full export result.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param exportLine
   * @param version
   *          the version.
   * @param instanceCount
   *          instance count.
   */
  void addFull(ExportTarget exportTarget, String exportLine, Version version, int instanceCount)
  {
    items.add(new Item(exportTarget, exportLine, "Full", version, null, null, 0, 0, instanceCount));
  }

  /**
   * Adds a backup result.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param exportLine
   * @param instanceCount
   *          instance count.
   */
  void addBackup(ExportTarget exportTarget, String exportLine, int instanceCount)
  {
    items.add(new Item(exportTarget, exportLine, "Backup", null, null, null, 0, 0, instanceCount));
  }

  /**
   * Adds a special export result.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param instanceCount
   *          instance count.
   */
  void addSpecial(ExportTarget exportTarget, int instanceCount)
  {
    items.add(new Item(exportTarget, null, "Special", null, null, null, 0, 0, instanceCount));
  }

  /**
   * Adds a model.
   * 
   * @param exportTarget
   *          target produced by export.
   * @param modelVersion
   *          model version.
   * @param qualifierCount
   *          qualifier count.
   * @param classCount
   *          class count.
   */
  void addModel(ExportTarget exportTarget, Version modelVersion, int qualifierCount, int classCount)
  {
    items.add(new Item(exportTarget, null, "Model", modelVersion, null, null, qualifierCount, classCount, -1));
  }

  void addFilterLog(ExportTarget logFile)
  {
    items.add(new Item(logFile, null, "FilterLog", null, null, null, 0, 0, -1));
  }

  void addChangelog(ExportTarget exportTarget, int changeLogEntries, Date startDate, Date endDate)
  {
    // The entry count is passed both as the instance count and as changeLogEntries.
    items.add(new Item(exportTarget, null, "Changelog", null, null, null, 0, 0, changeLogEntries,
        changeLogEntries, startDate, endDate));
  }

  /**
   * Returns result size.
   * 
   * @return size.
   */
  public int size()
  {
    return items.size();
  }

  /**
   * Get an item.
   */
  public Item get(int n)
  {
    return items.get(n);
  }

}
