package com.sap.cim.lib.pers.delta.export;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CLLocalFilter;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.UniqueNumbersUtil;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.common.InternalQualifierDeclarations;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLIterator;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMDeclaration;
import com.sap.sld.api.wbem.cim.CIMDeclaration.CIMGroup;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Runs the exports of the target namespace of a client: model exports, backups, special exports,
 * full and incremental (delta) exports of export lines, aggregates of stored exports and backups of
 * the change log. Every export is written into an ExportWriter, to a file in the given folder or,
 * without writeToFile, into memory. Progress can be followed from another thread through
 * getProgress.
 * <p>
 * An export of an export line gets the next version of the line (1.0 for the first one). With
 * addToRepository its zip is stored in the persistence, together with the change log position and,
 * for filters with advanced filtering support, the filtered instances (the inverse filter), and an
 * SAP_CIMData instance (state "0") describes it in the namespace. An incremental export holds the
 * instances created or changed since the previous stored export, taken from the change log, and in
 * chunks named "deleteNN" the instances deleted or filtered since. Each stored export of version N
 * gets a delta "LINE.Delta" of version N (unless it is the first one), linked by SAP_CIMDataPrerequisite
 * associations to the SAP_CIMData of version N-1, so that aggregates can be built from the chain.
 */
public final class ExportDirector {

  private static final Logger logger = Logger.getLogger(ExportDirector.class.getName());

  /**
   * Prefix of the chunks holding the instances an incremental export deletes.
   */
  public static final String CHUNK_PREFIX_DELETE = "delete";

  private final WBEMLocalExtendedClient client;

  private final File folder;

  private final boolean writeToFile;

  private final ExportProgress progress = new ExportProgress();

  /**
   * The streams of the export files opened so far, closed when an export ends, also when it fails
   * or is stopped.
   */
  private final List<OutputStream> fileStreams = new ArrayList<OutputStream>();

  /**
   * @param folder folder of the export files, null for the temporary folder
   * @param writeToFile write the export to a file instead of into memory
   */
  public ExportDirector(WBEMLocalExtendedClient client, File folder, boolean writeToFile) {
    this.client = client;
    this.folder = folder;
    this.writeToFile = writeToFile;
  }

  public ExportProgress getProgress() {
    return progress;
  }

  public CIMNamespace getTargetNamespace() {
    return client.getTargetNamespace();
  }

  /**
   * Exports the qualifier declarations (without the internal ones), the classes and all instances.
   */
  public ExportResult performModelExport() throws CIMException, StopExecutionException {
    progress.setExportType("Model");
    try {
      Settings settings = client.getDomainContext().getSettings();
      CIMElementList<CIMQualifierDeclaration> qualifiers = client.enumerateQualifierDeclarations();
      // a lean model holds the classes with their own elements only; creating them propagates the
      // inherited ones again
      boolean lean = settings.getValueBoolean(SettingsConstants.EXPORT_LEAN_MODEL);
      CIMElementList<CIMClass> classes = client.enumerateClasses(null, true, lean, true, false).getShallowWritable();
      WBEMListUtil.sortClassesByDependencies(classes, null);
      CIMElementList<CIMClass> instanceClasses = getClassesAssociationsLast();

      progress.setStatus(ExportProgress.PERFORM);
      progress.setTotal(qualifiers.size() + classes.size() + instanceClasses.size());
      ExportTarget target = newTarget("Model" + ExportConstants.EXTENSION_ZIP);
      ExportWriter writer = newWriter(target);
      for (int i = 0; i < qualifiers.size(); i++) {
        CIMQualifierDeclaration qualifier = qualifiers.get(i);
        if (!InternalQualifierDeclarations.isInternalQualifier(qualifier.getElementName())) {
          writer.addToExport(qualifier);
        }
        progress.incDone();
      }
      for (int i = 0; i < classes.size(); i++) {
        writer.addToExport(classes.get(i));
        progress.incDone();
      }
      writeInstances(writer, null, instanceClasses, null, null);
      Version modelVersion = addModelVersion(writer, settings);
      writer.finish(null, null, getNamespaceReference(), "Model", null);

      ExportResult result = new ExportResult();
      result.addModel(target, modelVersion, writer.getQualifierCount(), writer.getClassCount());
      return result;
    } catch (IOException | CIMException ex) {
      throw failed(ex);
    } finally {
      closeFileStreams();
    }
  }

  /**
   * Exports all instances.
   * @param label optional name of the backup, used in the file name
   */
  public ExportResult performBackup(String label) throws CIMException, StopExecutionException {
    progress.setExportType("Backup");
    try {
      CIMElementList<CIMClass> classes = getClassesAssociationsLast();
      progress.setStatus(ExportProgress.PERFORM);
      progress.setTotal(classes.size());
      ExportTarget target = newTarget(getFileName("Backup", label));
      ExportWriter writer = newWriter(target);
      writeInstances(writer, null, classes, null, null);
      writer.finish(label, null, getNamespaceReference(), "Backup", null);

      ExportResult result = new ExportResult();
      result.addBackup(target, label, writer.getInstanceCount());
      return result;
    } catch (IOException | CIMException ex) {
      throw failed(ex);
    } finally {
      closeFileStreams();
    }
  }

  /**
   * Exports the instances the filter selects.
   * @param subType optional subtype written to the manifest and used in the file name
   */
  public ExportResult performSpecialExport(ExportFilter exportFilter, String subType) throws CIMException,
      StopExecutionException {
    progress.setExportType("Special");
    try {
      CIMElementList<CIMClass> classes = getClassesAssociationsLast();
      progress.setStatus(ExportProgress.PERFORM);
      ExportTarget target = newTarget(getFileName("Special", subType));
      ExportWriter writer = newWriter(target);
      if (exportFilter instanceof ExportInclusionFilter) {
        writeIncludedInstances(writer, (ExportInclusionFilter) exportFilter, classes);
      } else {
        ExportFilterNoPP filter = (ExportFilterNoPP) exportFilter;
        filter.start(client);
        try {
          evaluateFilter(filter, classes, null);
          progress.setStatus(ExportProgress.PERFORM);
          progress.setTotal(classes.size());
          writeInstances(writer, filter, classes, null, null);
        } finally {
          filter.end();
        }
      }
      if (subType != null) {
        writer.addToManifest(ExportConstants.MANIFEST_EXPORT_SUBTYPE, subType);
      }
      writer.finish(null, null, getNamespaceReference(), "Special", null);

      ExportResult result = new ExportResult();
      result.addSpecial(target, writer.getInstanceCount());
      return result;
    } catch (IOException | CIMException ex) {
      throw failed(ex);
    } finally {
      closeFileStreams();
    }
  }

  /**
   * Full or incremental export of an export line, or of every export line if exportLine is null.
   * @param addToRepository store the export, so that later incremental exports and aggregates can
   *          build on it
   */
  public ExportResult performDeltaExport(String exportLine, boolean full, boolean addToRepository) throws CIMException,
      StopExecutionException {
    progress.setExportType(full ? "Full" : "Delta");
    try {
      ExportResult result = new ExportResult();
      if (exportLine != null) {
        performLineExport(result, exportLine, full, addToRepository);
      } else {
        CIMElementList<CIMReference> lineNames = client.enumerateInstanceNamesNoSubclasses(SLDElementNames.C_SAP_CIMExportLine);
        for (int i = 0; i < lineNames.size(); i++) {
          performLineExport(result, lineNames.get(i).getValue(SLDElementNames.P_Name), full, addToRepository);
        }
      }
      return result;
    } catch (IOException | CIMException ex) {
      throw failed(ex);
    } finally {
      closeFileStreams();
    }
  }

  /**
   * Builds the aggregate of the stored exports from first to last, see DeltaAggregateBuilder.
   */
  public ExportResult performAggregateExport(CIMReference first, CIMReference last) throws CIMException,
      StopExecutionException {
    progress.setExportType(ExportUtil.isFullExport(first) ? "FullAggregate" : "Aggregate");
    try {
      DeltaAggregateBuilder builder = new DeltaAggregateBuilder(first, last, client);
      ExportTarget target = builder.buildAggregate(folder, writeToFile, progress);
      ExportResult result = new ExportResult();
      result.addAggregate(target, ExportUtil.getExportLineFromCIMDataName(first), ExportUtil.getVersionFromCIMDataName(first),
          ExportUtil.getVersionFromCIMDataName(last));
      return result;
    } catch (CIMException ex) {
      throw failed(ex);
    }
  }

  /**
   * Exports the instances recorded in the change log of the namespace between the two dates (each
   * may be null for no limit): created and changed ones as recorded, deleted ones in a delete
   * chunk.
   */
  public ExportResult performChangelogBackup(Date startDate, Date endDate) throws CIMException, StopExecutionException {
    progress.setExportType("Changelog");
    try {
      progress.setStatus(ExportProgress.BACKUP_CHANGELOG);
      IChangeLogManager changeLogManager = newPersistence().getChangeLogManager();
      // the entry IDs count nanoseconds, and the bounds of a query are exclusive
      Long startId = (startDate == null) ? null : new Long(UniqueNumbersUtil.toNanos(startDate.getTime()) - 1);
      Long endId = (endDate == null) ? null : new Long(UniqueNumbersUtil.toNanos(endDate.getTime() + 1));
      ChangeLogIterator changes = new ChangeLogIterator(new InstanceEntries(changeLogManager.getEntryIterator(
          new CLLocalFilter(getTargetNamespace()), startId, endId, true, 0)), 0);

      ExportTarget target = newTarget(getFileName("Changelog", null));
      ExportWriter writer = newWriter(target);
      ArrayList<CIMObjectWithReference> deletions = new ArrayList<CIMObjectWithReference>();
      int count = 0;
      try {
        while (changes.hasNext()) {
          StopExecutionException.testForStop();
          ExportIndication indication = changes.next();
          switch (indication.getType()) {
            case DELETE:
            case DELETE_WITH_REFERENCES:
              addIfNotNull(deletions, indication.getInstance() != null ? indication.getInstance() : indication.getOldInstance());
              break;
            case RENAME:
            case RENAME_WITH_OVERWRITE:
            case RENAME_WEAK:
            case RENAME_WEAK_WITH_OVERWRITE:
              addIfNotNull(deletions, indication.getOldInstance());
              if (indication.getInstance() != null) {
                writer.addToExport(indication.getInstance());
              }
              break;
            default:
              if (indication.getInstance() != null) {
                writer.addToExport(indication.getInstance());
              }
          }
          count++;
          progress.incDone();
        }
      } finally {
        changes.close();
      }
      addDeleteChunk(writer, deletions);
      if (startDate != null) {
        writer.addToManifest(ExportConstants.MANIFEST_STARTTIME, CIM_Util.toCIMDateTime(startDate));
      }
      if (endDate != null) {
        writer.addToManifest(ExportConstants.MANIFEST_ENDTIME, CIM_Util.toCIMDateTime(endDate));
      }
      writer.finish(null, null, getNamespaceReference(), "Changelog", null);

      ExportResult result = new ExportResult();
      result.addChangelog(target, count, startDate, endDate);
      return result;
    } catch (IOException | CIMException ex) {
      throw failed(ex);
    } finally {
      closeFileStreams();
    }
  }

  // ---------------------------------------------------------------------------------------------
  // export lines

  private void performLineExport(ExportResult result, String exportLine, boolean full, boolean addToRepository)
      throws CIMException, IOException, StopExecutionException {
    CIMDomainContext domainContext = client.getDomainContext();
    CIMReference lineName = ExportUtil.buildExportLineInstanceName(exportLine);
    String filterID = ExportUtil.getExportLineFilterID(client, lineName);
    ExportFilterNoPP filter = (ExportFilterNoPP) domainContext.getExportFilterFactory().newFilter(filterID);

    CIMReference previousName = ExportUtil.findLatestCIMDataName(client, lineName, getNamespaceReference(),
        ExportUtil.STATE_EXPORTED);
    if (!full && previousName == null) {
      throw OMError.newException(domainContext, getTargetNamespace(), 1, 0,
          "No export of export line {0} was added to the repository yet; an incremental export needs a full export first",
          exportLine);
    }
    Version previousVersion = (previousName == null) ? null : ExportUtil.getVersionFromCIMDataName(previousName);
    Version version = (previousVersion == null) ? new Version(1, 0) : new Version(previousVersion.major + 1, 0);
    boolean withDelta = (previousName != null) && (!full || addToRepository);
    boolean recordFiltered = filter.hasAdvancedFilteringSupport() && (addToRepository || withDelta);

    IPersistence persistence = newPersistence();
    IChangeLogManager changeLogManager = (addToRepository || withDelta) ? persistence.getChangeLogManager() : null;
    // taken before the data is read, so that a change made meanwhile is exported again next time
    // rather than missed
    Long changeLogId = (changeLogManager == null) ? null : getLatestChangeLogId(changeLogManager);

    CIMElementList<CIMClass> classes = getClassesAssociationsLast();
    HashSet<ElementName> catalogClassNames = getCatalogClassNames(classes);
    ExportTarget fullTarget = null;
    ExportTarget deltaTarget = null;
    CIMObjectWithReference fullCIMData = (addToRepository && full) ? newCIMData(exportLine, "Full", version) : null;
    CIMObjectWithReference deltaCIMData = (addToRepository && withDelta) ? newCIMData(exportLine, "Delta", version) : null;
    HashSet<CIMReference> filteredNames = null;

    filter.start(client);
    try {
      progress.setStatus(ExportProgress.FILTER);
      evaluateFilter(filter, classes, catalogClassNames);
      if (recordFiltered) {
        filteredNames = filter.getFilteredNames(client);
      }
      if (full) {
        if (client.getDomainContext().getSettings().getValueBoolean(SettingsConstants.EXPORT_SHOW_FILTERLOG)) {
          result.addFilterLog(writeFilterLog(filter, exportLine));
        }
        fullTarget = newTarget(ExportUtil.getFileName(exportLine, true, version, null));
        ExportWriter writer = newWriter(fullTarget);
        ImplicitCatalogFilter catalogFilter = filter.hasAdvancedFilteringSupport() ? new ImplicitCatalogFilterCR()
            : new ImplicitCatalogFilterAll();
        progress.setStatus(ExportProgress.PERFORM);
        progress.setTotal(classes.size());
        writeInstances(writer, filter, classes, catalogClassNames, catalogFilter);
        if (fullCIMData != null) {
          writer.addCIMDataChunk(fullCIMData);
        }
        writer.finish(exportLine, filterID, getNamespaceReference(), "Full", version);
        result.addFull(fullTarget, exportLine, version, writer.getInstanceCount());
      }
      if (withDelta) {
        deltaTarget = newTarget(ExportUtil.getFileName(exportLine, false, version, null));
        ExportWriter writer = newWriter(deltaTarget);
        writeDelta(writer, filter, changeLogManager, persistence, catalogClassNames, exportLine, previousVersion, changeLogId,
            filteredNames);
        if (deltaCIMData != null) {
          writer.addCIMDataChunk(deltaCIMData);
        }
        writer.finish(exportLine, filterID, getNamespaceReference(), "Delta", version);
        if (!full) {
          result.addDelta(deltaTarget, exportLine, version, writer.getInstanceCount());
        }
      }
    } finally {
      filter.end();
    }

    if (addToRepository) {
      progress.setStatus(ExportProgress.STORE_INVERSE_FILTER);
      if (fullTarget != null) {
        persistence.storeDeltaExportInfo(new DeltaExportInfo(exportLine, getNamespaceReference(), version,
            DeltaExportInfo.TYPE_FULL_EXPORT, fullTarget));
      }
      if (deltaTarget != null) {
        persistence.storeDeltaExportInfo(new DeltaExportInfo(exportLine, getNamespaceReference(), version,
            DeltaExportInfo.TYPE_DELTA_EXPORT, deltaTarget));
      }
      persistence.storeDeltaExportInfo(new DeltaExportInfo(new DeltaExportInfo.Key(exportLine, getNamespaceReference(),
          version, DeltaExportInfo.TYPE_INVERSE_FILTER), 0, toInverseFilter(changeLogId, filteredNames)));
      // committed in a transaction of its own, as the caller leaves its transaction level without
      // a commit
      client.startTransaction(true);
      try {
        if (fullCIMData != null) {
          client.createInstance((CIMInstance) fullCIMData.getObject());
        }
        if (deltaCIMData != null) {
          CIMReference deltaName = client.createInstance((CIMInstance) deltaCIMData.getObject());
          List<CIMReference> previousNames = getCIMDataNames(exportLine, previousVersion);
          for (int i = 0; i < previousNames.size(); i++) {
            createPrerequisite(previousNames.get(i), deltaName);
          }
        }
        client.commitTransaction();
      } finally {
        client.finishTransaction();
      }
      logger.info("{0}: Export version {1} of export line {2} added to the repository", new Object[] {
          getTargetNamespace(), version, exportLine });
    }
  }

  /**
   * Writes the instances changed since the stored export of previousVersion: existing unfiltered
   * ones to the export, deleted or now filtered ones to a delete chunk. Catalog instances are left
   * out.
   */
  private void writeDelta(ExportWriter writer, ExportFilterNoPP filter, IChangeLogManager changeLogManager,
      IPersistence persistence, HashSet<ElementName> catalogClassNames, String exportLine, Version previousVersion,
      Long changeLogId, HashSet<CIMReference> filteredNames) throws CIMException, IOException, StopExecutionException {
    DeltaExportInfo previousInfo = persistence.readDeltaExportInfo(new DeltaExportInfo.Key(exportLine,
        getNamespaceReference(), previousVersion, DeltaExportInfo.TYPE_INVERSE_FILTER));
    String[] inverseFilter = MiscUtil.fromUTF8(previousInfo.getByteArray()).split("\n");
    Long previousChangeLogId = (inverseFilter[0].length() == 0) ? null : Long.valueOf(inverseFilter[0]);

    progress.setStatus(ExportProgress.PERFORM);
    LinkedHashMap<CIMReference, CIMObjectWithReference> changed = getChangedInstances(changeLogManager,
        previousChangeLogId, changeLogId);
    ArrayList<CIMObjectWithReference> exports = new ArrayList<CIMObjectWithReference>();
    ArrayList<CIMObjectWithReference> deletions = new ArrayList<CIMObjectWithReference>();
    for (Map.Entry<CIMReference, CIMObjectWithReference> entry : changed.entrySet()) {
      CIMReference name = entry.getKey();
      if (isCatalogInstance(name, catalogClassNames)) {
        continue;
      }
      CIMInstance current = getInstanceOrNull(name);
      if (current == null) {
        addIfNotNull(deletions, entry.getValue());
      } else if (filter.isFiltered(name)) {
        deletions.add(new CIMObjectWithReference(name, current));
      } else {
        exports.add(new CIMObjectWithReference(name, current));
      }
    }
    // with advanced filtering an unchanged instance can become filtered or unfiltered
    if (filteredNames != null) {
      HashSet<CIMReference> previousFiltered = new HashSet<CIMReference>();
      for (int i = 1; i < inverseFilter.length; i++) {
        previousFiltered.add(new CIMReference(inverseFilter[i]));
      }
      for (CIMReference name : previousFiltered) {
        if (!filteredNames.contains(name) && !changed.containsKey(name) && !isCatalogInstance(name, catalogClassNames)) {
          CIMInstance current = getInstanceOrNull(name);
          if (current != null) {
            exports.add(new CIMObjectWithReference(name, current));
          }
        }
      }
      for (CIMReference name : filteredNames) {
        if (!previousFiltered.contains(name) && !changed.containsKey(name) && !isCatalogInstance(name, catalogClassNames)) {
          CIMInstance current = getInstanceOrNull(name);
          if (current != null) {
            deletions.add(new CIMObjectWithReference(name, current));
          }
        }
      }
    }
    addDeleteChunk(writer, deletions);
    for (int i = 0; i < exports.size(); i++) {
      writer.addToExport(filter.processBeforeExportImpl(exports.get(i)));
    }
    writer.addToManifest(ExportConstants.MANIFEST_FIRSTVERSION, previousVersion.toString());
  }

  /**
   * The instances created, changed, renamed or deleted after startId up to endId (both may be
   * null), in the order of their first change, each with its last known state.
   */
  private LinkedHashMap<CIMReference, CIMObjectWithReference> getChangedInstances(IChangeLogManager changeLogManager,
      Long startId, Long endId) throws CIMException, StopExecutionException {
    LinkedHashMap<CIMReference, CIMObjectWithReference> changed = new LinkedHashMap<CIMReference, CIMObjectWithReference>();
    if (endId == null) {
      // the change log is empty
      return changed;
    }
    CLLocalFilter filter = new CLLocalFilter(getTargetNamespace());
    int count = changeLogManager.getEntryCount(filter, startId);
    progress.setTotal(count);
    // the end bound is exclusive
    ChangeLogIterator changes = new ChangeLogIterator(new InstanceEntries(changeLogManager.getEntryIterator(filter,
        startId, new Long(endId.longValue() + 1), true, 0)), count);
    try {
      while (changes.hasNext()) {
        StopExecutionException.testForStop();
        ExportIndication indication = changes.next();
        switch (indication.getType()) {
          case RENAME:
          case RENAME_WITH_OVERWRITE:
          case RENAME_WEAK:
          case RENAME_WEAK_WITH_OVERWRITE:
            noteChange(changed, indication.getOldInstancename(), indication.getOldInstance());
            noteChange(changed, indication.getInstancename(), indication.getInstance());
            break;
          default:
            if (indication.getInstancename() != null) {
              noteChange(changed, indication.getInstancename(), indication.getInstance());
            } else {
              noteChange(changed, indication.getOldInstancename(), indication.getOldInstance());
            }
        }
        progress.incDone();
      }
    } finally {
      changes.close();
    }
    return changed;
  }

  private static void noteChange(LinkedHashMap<CIMReference, CIMObjectWithReference> changed, CIMReference name,
      CIMObjectWithReference instance) {
    if (name == null) {
      return;
    }
    CIMReference key = name.getNameOnly();
    CIMObjectWithReference known = changed.get(key);
    changed.put(key, instance != null ? instance : known);
  }

  /**
   * ID of the latest change log entry of the namespace, null if there is none.
   */
  private Long getLatestChangeLogId(IChangeLogManager changeLogManager) throws CIMException {
    CLIterator entries = changeLogManager.getEntryIterator(new CLLocalFilter(getTargetNamespace()), null, null, false, 1);
    try {
      return entries.hasNext() ? new Long(entries.next().getId()) : null;
    } finally {
      entries.close();
    }
  }

  /**
   * The stored inverse filter: the change log position in the first line, then the filtered
   * instance names, one per line.
   */
  private static byte[] toInverseFilter(Long changeLogId, HashSet<CIMReference> filteredNames) {
    StringBuilder sb = new StringBuilder();
    if (changeLogId != null) {
      sb.append(changeLogId);
    }
    if (filteredNames != null) {
      for (CIMReference name : filteredNames) {
        sb.append('\n').append(name);
      }
    }
    return MiscUtil.toUTF8(sb.toString());
  }

  /**
   * A new SAP_CIMData instance describing an export of this namespace (state "0").
   */
  private CIMObjectWithReference newCIMData(String exportLine, String type, Version version) throws CIMException {
    CIMReference name = ExportUtil.buildCIMDataName(exportLine, getNamespaceReference(), type, version);
    CIMInstance instance = CIM_Util.adaptInstanceToNewReference(WBEMClientUtil.getClassComplete(client,
        SLDElementNames.C_SAP_CIMData).createInstanceTemplateComplete(), name);
    instance.setValue(SLDElementNames.P_ExportLine, exportLine);
    // the model the export was taken from; an aggregate requires it at the importing side
    Version modelVersion = WBEMClientUtil.getSAPModelVersion(client);
    if (modelVersion != null && instance.getProperty(SLDElementNames.P_ModelVersion) != null) {
      instance.setValue(SLDElementNames.P_ModelVersion, modelVersion.toString());
    }
    return new CIMObjectWithReference(name, instance);
  }

  /**
   * Names of the SAP_CIMData of the stored exports of the export line with the given version.
   */
  private List<CIMReference> getCIMDataNames(String exportLine, Version version) throws CIMException {
    ArrayList<CIMReference> result = new ArrayList<CIMReference>();
    CIMElementList<CIMReference> names = client.enumerateInstanceNamesNoSubclasses(SLDElementNames.C_SAP_CIMData);
    for (int i = 0; i < names.size(); i++) {
      CIMReference name = names.get(i);
      String nameValue = name.getValue(SLDElementNames.P_Name);
      if (nameValue != null && nameValue.startsWith(exportLine + '.')
          && ExportUtil.STATE_EXPORTED.equals(name.getValue(SLDElementNames.P_SoftwareElementState))
          && version.equals(ExportUtil.getVersionFromCIMDataName(name))
          && getNamespaceReference().toString().equals(name.getValue(SLDElementNames.P_SoftwareElementID))) {
        result.add(name);
      }
    }
    return result;
  }

  private void createPrerequisite(CIMReference antecedent, CIMReference dependent) throws CIMException {
    CIMInstance instance = WBEMClientUtil.getClassComplete(client, SLDElementNames.C_SAP_CIMDataPrerequisite)
        .createInstanceTemplateComplete();
    instance.setReference(SLDElementNames.ROLE_Antecedent, antecedent.getNameOnly());
    instance.setReference(SLDElementNames.ROLE_Dependent, dependent.getNameOnly());
    client.createInstance(instance);
  }

  private ExportTarget writeFilterLog(ExportFilterNoPP filter, String exportLine) throws CIMException, IOException {
    ExportTarget target = newTarget(exportLine + '_' + ExportConstants.INTERNAL_EXPORTTYPE_FILTERLOG + ".txt");
    StringBuilder sb = new StringBuilder();
    for (CIMReference name : filter.getFilteredNames(client)) {
      sb.append(name.toString(false, false, true, true)).append(MiscUtil.NEWLINE);
    }
    OutputStream out = target.getOutputStream();
    out.write(MiscUtil.toUTF8(sb.toString()));
    out.close();
    return target;
  }

  // ---------------------------------------------------------------------------------------------
  // classes and instances

  /**
   * All classes, those that are no associations first, so that the instances an association
   * refers to come before it.
   */
  private CIMElementList<CIMClass> getClassesAssociationsLast() throws CIMException {
    CIMElementList<CIMClass> classes = WBEMClientUtil.enumerateClassesComplete(client, null, true);
    CIMElementList<CIMClass> ordered = new CIMElementList<CIMClass>(classes.size());
    for (int i = 0; i < classes.size(); i++) {
      if (!classes.get(i).isAssociation()) {
        ordered.add(classes.get(i));
      }
    }
    for (int i = 0; i < classes.size(); i++) {
      if (classes.get(i).isAssociation()) {
        ordered.add(classes.get(i));
      }
    }
    return ordered;
  }

  /**
   * The catalog classes: SAP_CIMData, SAP_CIMExportLine, SAP_CIMExportIncompatibility and the
   * associations that may refer to SAP_CIMData or SAP_CIMExportLine instances.
   */
  private HashSet<ElementName> getCatalogClassNames(CIMElementList<CIMClass> classes) throws CIMException {
    HashSet<ElementName> result = new HashSet<ElementName>();
    AssociationCache associationCache = null;
    for (int i = 0; i < classes.size(); i++) {
      CIMClass cls = classes.get(i);
      ElementName className = cls.getElementName();
      if (isPureCatalogClass(className)) {
        result.add(className);
      } else if (cls.isAssociation()) {
        if (associationCache == null) {
          associationCache = new AssociationCache(client);
        }
        if (associationCache.refersTo(className, SLDElementNames.C_SAP_CIMData)
            || associationCache.refersTo(className, SLDElementNames.C_SAP_CIMExportLine)) {
          result.add(className);
        }
      }
    }
    return result;
  }

  private static boolean isPureCatalogClass(ElementName className) {
    return className.equals(SLDElementNames.C_SAP_CIMData) || className.equals(SLDElementNames.C_SAP_CIMExportLine)
        || className.equals(SLDElementNames.C_SAP_CIMExportIncompatibility);
  }

  /**
   * True for instances of the pure catalog classes and for associations that refer to an
   * SAP_CIMData or SAP_CIMExportLine instance.
   */
  private static boolean isCatalogInstance(CIMReference name, HashSet<ElementName> catalogClassNames) {
    if (!catalogClassNames.contains(name.getClassName())) {
      return false;
    }
    return isPureCatalogClass(name.getClassName()) || refersToCatalogInstance(name);
  }

  private static boolean refersToCatalogInstance(CIMReference name) {
    Iterator<CIMReference.CIMKey> keyIter = name.iterateKeys();
    while (keyIter.hasNext()) {
      CIMReference ref = keyIter.next().getReference();
      if (ref != null && (ref.getClassName().equals(SLDElementNames.C_SAP_CIMData)
          || ref.getClassName().equals(SLDElementNames.C_SAP_CIMExportLine))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Lets the filter decide on every class but the pure catalog classes, in the given order.
   */
  private void evaluateFilter(ExportFilterNoPP filter, CIMElementList<CIMClass> classes,
      HashSet<ElementName> catalogClassNames) throws CIMException, StopExecutionException {
    progress.setTotal(classes.size());
    for (int i = 0; i < classes.size(); i++) {
      StopExecutionException.testForStop();
      CIMClass cls = classes.get(i);
      if (catalogClassNames == null || !isPureCatalogClass(cls.getElementName())) {
        progress.setFilterClass(cls.getElementName(), client.getInstanceCount(cls.getElementName()));
        filter.filter(client, cls);
      }
      progress.incDone();
    }
  }

  /**
   * Writes the instances of the classes, all of them or, with a filter, those the filter left. With
   * catalog classes, catalog instances go through the catalog filter into the catalog instead.
   */
  private void writeInstances(ExportWriter writer, ExportFilterNoPP filter, CIMElementList<CIMClass> classes,
      HashSet<ElementName> catalogClassNames, ImplicitCatalogFilter catalogFilter) throws CIMException, IOException,
      StopExecutionException {
    for (int c = 0; c < classes.size(); c++) {
      StopExecutionException.testForStop();
      CIMClass cls = classes.get(c);
      ElementName className = cls.getElementName();
      boolean catalogClass = catalogClassNames != null && catalogClassNames.contains(className);
      if (!catalogClass && filter != null && filter.isFilteredClass(className)) {
        progress.incDone();
        continue;
      }
      HashSet<CIMReference> catalogFiltered = null;
      if (catalogClass) {
        CIMElementList<CIMReference> filtered = catalogFilter.getFilteredInstances(client, cls);
        if (filtered == null) {
          progress.incDone();
          continue;
        }
        catalogFiltered = new HashSet<CIMReference>();
        for (int i = 0; i < filtered.size(); i++) {
          catalogFiltered.add(filtered.get(i).getNameOnly());
        }
      }
      CIMElementList<CIMObjectWithReference> instances = client.enumerateInstancesNoSubclasses(className, false, true, false,
          null);
      for (int i = 0; i < instances.size(); i++) {
        CIMObjectWithReference instance = instances.get(i);
        CIMReference name = instance.getReference();
        if (catalogClass && (isPureCatalogClass(className) || refersToCatalogInstance(name))) {
          if (!catalogFiltered.contains(name.getNameOnly())) {
            writer.addToCatalog(catalogFilter.processBeforeExport(instance));
          }
        } else if (filter == null) {
          writer.addToExport(instance);
        } else if (!filter.isFiltered(name)) {
          writer.addToExport(filter.processBeforeExportImpl(instance));
        }
      }
      progress.incDone();
    }
  }

  private void writeIncludedInstances(ExportWriter writer, ExportInclusionFilter filter, CIMElementList<CIMClass> classes)
      throws CIMException, IOException, StopExecutionException {
    int count = filter.getExportCount(client);
    progress.setTotal(count > 0 ? count : 0);
    for (int c = 0; c < classes.size(); c++) {
      CIMClass cls = classes.get(c);
      int mode = filter.getExportMode(client, cls);
      if (mode == ExportInclusionFilter.MODE_EXCLUDED) {
        continue;
      }
      CIMElementList<CIMReference> names = client.enumerateInstanceNamesNoSubclasses(cls.getElementName());
      if ((mode & ExportInclusionFilter.MODE_ALL_INSTANCES) == 0) {
        names = filter.getExportInstances(client, cls, names);
      }
      for (int i = 0; i < names.size(); i++) {
        StopExecutionException.testForStop();
        CIMReference name = names.get(i);
        CIMInstance instance = client.getInstance(name, false, true, false, null);
        writer.addToExport(filter.processBeforeExportImpl(new CIMObjectWithReference(name, instance)));
        progress.incDone();
      }
    }
  }

  private CIMInstance getInstanceOrNull(CIMReference name) throws CIMException {
    try {
      return client.getInstance(name, false, true, false, null);
    } catch (CIMException ex) {
      // 5: the class is gone, 6: the instance is gone
      if (ex.getErrorCode() == 5 || ex.getErrorCode() == 6) {
        return null;
      }
      throw ex;
    }
  }

  private static void addIfNotNull(List<CIMObjectWithReference> list, CIMObjectWithReference instance) {
    if (instance != null) {
      list.add(instance);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // writing

  private ExportTarget newTarget(String name) throws IOException {
    if (writeToFile) {
      ExportTarget target = ExportTarget.newFileTarget(ExportUtil.newSuggestedFileOrSimilarTempFile(folder, name));
      fileStreams.add(target.getOutputStream());
      return target;
    }
    return ExportTarget.newByteArrayTarget(name);
  }

  private void closeFileStreams() {
    for (OutputStream out : fileStreams) {
      try {
        out.close();
      } catch (IOException ex) {
        logger.warning("Could not close an export file", null, ex);
      }
    }
    fileStreams.clear();
  }

  private boolean isBinary() {
    return client.getDomainContext().getSettings().getValueBoolean(SettingsConstants.EXPORT_BINARY);
  }

  private ExportWriter newWriter(ExportTarget target) {
    ExportWriter writer = new ExportWriter(target.getOutputStream(), isBinary());
    writer.setNamespaceInfo(getNamespaceReference());
    // the provider sync time belongs to the exporting system
    writer.setFilter(SyncTimeFilter.SINGLETON);
    return writer;
  }

  /**
   * Writes the instances to delete as one chunk named "delete01".
   */
  private void addDeleteChunk(ExportWriter writer, List<CIMObjectWithReference> deletions) throws IOException,
      CIMException {
    if (deletions.isEmpty()) {
      return;
    }
    CIMDeclaration declaration = new CIMDeclaration();
    CIMGroup group = new CIMGroup();
    group.setNamespaceReference(getNamespaceReference());
    for (int i = 0; i < deletions.size(); i++) {
      group.add(deletions.get(i));
    }
    declaration.add(group);
    String extension = isBinary() ? ExportConstants.EXTENSION_BINARY : ExportConstants.EXTENSION_XML;
    writer.addChunk(declaration, CHUNK_PREFIX_DELETE + "01" + extension);
  }

  /**
   * Adds the model version of the namespace to the manifest: the SAP model version, or the version
   * of the class named by the setting ModelVersionClass.
   */
  private Version addModelVersion(ExportWriter writer, Settings settings) throws CIMException {
    String versionClass = settings.getValue(SettingsConstants.MODEL_VERSION_CLASS);
    if (versionClass == null || SLDElementNames.C_SAP_CIMSchema.equalsString(versionClass)) {
      Version version = WBEMClientUtil.getSAPModelVersion(client);
      if (version != null) {
        writer.addToManifest(ExportConstants.MANIFEST_SAP_MODEL_VERSION, version.toString());
      }
      return version;
    }
    String version = WBEMClientUtil.getClassComplete(client, new ElementName(versionClass)).getValue(
        SLDElementNames.P_Version);
    if (version == null) {
      return null;
    }
    writer.addToManifest(ExportConstants.MANIFEST_MODEL_VERSION_CLASS, versionClass);
    writer.addToManifest(ExportConstants.MANIFEST_MODEL_VERSION, version);
    return new Version(version, null);
  }

  private static String getFileName(String exportType, String addon) {
    return (addon != null ? exportType + '_' + addon : exportType) + ExportConstants.EXTENSION_ZIP;
  }

  private CIMReference getNamespaceReference() {
    return new CIMReference(null, getTargetNamespace());
  }

  private IPersistence newPersistence() throws CIMException {
    return client.getDomainContext().createPersistenceDefault(new AlmightyUser(getClass().getSimpleName()));
  }

  /**
   * Shows the failure in the progress and returns it as a CIMException.
   */
  private CIMException failed(Exception ex) {
    String message = ex.getMessage();
    progress.setError(message != null ? message : ex.toString());
    if (ex instanceof CIMException) {
      return (CIMException) ex;
    }
    return new CIMException(ex);
  }

  /**
   * Hands on only the change log entries of instances, whose elements are instances with their
   * names.
   */
  private static final class InstanceEntries extends CLIterator {

    private final CLIterator entries;

    private CLEntry nextEntry;

    InstanceEntries(CLIterator entries) {
      this.entries = entries;
    }

    @Override
    public boolean hasNext() throws CIMException {
      while (nextEntry == null && entries.hasNext()) {
        CLEntry entry = entries.next();
        if (entry.getObjectType() == CLObjectType.INSTANCE || entry.getObjectType() == CLObjectType.ASSOC_INSTANCE) {
          nextEntry = entry;
        }
      }
      return nextEntry != null;
    }

    @Override
    public CLEntry next() throws CIMException {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      CLEntry entry = nextEntry;
      nextEntry = null;
      return entry;
    }

    @Override
    public boolean hasPrevious() {
      throw new UnsupportedOperationException("hasPrevious() not supported");
    }

    @Override
    public CLEntry previous() {
      throw new UnsupportedOperationException("previous() not supported");
    }

    @Override
    public void goToId(long id) {
      throw new UnsupportedOperationException("goToId() not supported");
    }

    @Override
    public boolean isForwardOnly() {
      return true;
    }

    @Override
    protected void closeImpl() {
      entries.close();
    }
  }
}
