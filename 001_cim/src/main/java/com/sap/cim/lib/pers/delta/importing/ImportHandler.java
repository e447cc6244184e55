/*
 * Imports a zip export or a plain CIM-XML file into the client's target namespace in two steps.
 * prepare picks the file type from the extension, reads the manifest and the optional cimdata
 * entry of a zip (or parses the XML document), and records in a PreparationStatus whether and how
 * the file fits the namespace. load then walks the zip entries in order, descending into nested
 * zips, or takes the XML document as a whole, and hands each piece to the inner Loader. The Loader
 * runs each part in a committed transaction of its own for local clients, caches the existing
 * qualifier declarations and class names, counts results and aborts according to the error
 * settings. load relies on fileType, manifest and cimData as set by the last prepare.
 */
package com.sap.cim.lib.pers.delta.importing;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.Setting;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.pers.common.LoadStatistics;
import com.sap.cim.lib.pers.delta.export.ExportConstants;
import com.sap.cim.lib.pers.delta.export.ExportDirector;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMDeclaration;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMBinaryParser;
import com.sap.sld.api.wbem.transform.CIMXmlParser;
import com.sap.sld.api.wbem.transform.ICIMParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Imports a file into the target namespace of a client: an export zip (see ExportWriter) or a
 * plain CIM-XML file. prepare reads the manifest (or the XML document) and checks whether the file
 * fits the namespace; load then creates or modifies the qualifier declarations, classes and
 * instances, deletes the instances of the delete chunks of incremental exports and, where the
 * namespace has the catalog classes, records the import state (SAP_CIMData in state "2") of exports
 * of export lines.
 * <p>
 * The simple handler checks no versions of export lines and creates neither the marker of a running
 * import nor the export line.
 */
public final class ImportHandler {

  private static final Logger logger = Logger.getLogger(ImportHandler.class.getName());

  /**
   * Software element states of SAP_CIMData: imported, import running.
   */
  private static final String STATE_IMPORTED = "2";
  /**
   * An SAP_CIMData name in this state is written before the content of a line import and removed
   * only after its import states are written, so finding one during prepare means an earlier
   * import of the same export did not finish.
   */
  private static final String STATE_IMPORT_RUNNING = "3";

  /**
   * Parts of an import, each loaded in a transaction of its own: content, catalog, deletions, the
   * marker of a running import, the import states (and the export line).
   */
  private static final int PART_EXPORT = 0;
  private static final int PART_CATALOG = 1;
  private static final int PART_DELETE = 2;
  private static final int PART_MARKER = 3;
  private static final int PART_STATE = 4;
  /**
   * PART_STATE and PART_STATE_AND_LINE share the default branch of loadChunk; only the latter also
   * removes the marker and creates the export line, which needs cimData and the manifest from
   * prepare.
   */
  private static final int PART_STATE_AND_LINE = 5;

  private final WBEMClient client;

  /**
   * Domain of the client, null if the client is no local client.
   */
  private final CIMDomainContext domainContext;

  /**
   * Set by newSimpleImportHandler; when true, evaluateManifest skips checkImportState and loadZip
   * never keeps state, so no marker and no export line are written.
   */
  private final boolean simple;

  /**
   * Read again by both prepare and load; its lower-cased extension decides the file type.
   */
  private final String filePath;

  /**
   * One object reused across prepare calls; prepare resets it at the start, and load reads its
   * status and counts.
   */
  private final PreparationStatus preparationStatus = new PreparationStatus();

  /**
   * Only affects logging in prepare and load; errors are still collected and thrown the same way.
   */
  private boolean silentMode;

  /**
   * Set by prepare; load branches on it and treats any file that is not a zip as XML.
   */
  private int fileType = ImportConstants.FILETYPE_NOT_SET;

  /**
   * Manifest of a zip, null for an XML file.
   */
  private Properties manifest;

  /**
   * The SAP_CIMData describing the export, from the zip entry "cimdata"; null if there is none.
   */
  private CIMObjectWithReference cimData;

  /**
   * Private so that only the two factories set simple; the domain context is looked up once here
   * and decides later whether settings come from the domain or from the settings' defaults.
   */
  private ImportHandler(WBEMClient client, boolean simple, String filePath) {
    this.client = client;
    WBEMLocalExtendedClient extendedClient = WBEMLocalExtendedClient.toExtendedClient(client);
    this.domainContext = (extendedClient == null) ? null : extendedClient.getDomainContext();
    this.simple = simple;
    this.filePath = filePath;
  }

  /**
   * Full handler, which checks the import state of export lines during prepare and writes the
   * marker and the export line during load.
   */
  public static ImportHandler newImportHandler(WBEMLocalExtendedClient client, String filePath) {
    return new ImportHandler(client, false, filePath);
  }

  /**
   * Accepts any client; without a local client, settings come from their defaults and loadChunk
   * opens no transactions.
   */
  public static ImportHandler newSimpleImportHandler(WBEMClient client, String filePath) {
    return new ImportHandler(client, true, filePath);
  }

  /**
   * Suppresses the logging of the import messages.
   */
  public void activateSilentMode() {
    silentMode = true;
  }

  public PreparationStatus getPreparationStatus() {
    return preparationStatus;
  }

  /**
   * Reads what the file holds and checks it against the target namespace. Can be repeated; each
   * call evaluates the file and the namespace again.
   */
  public PreparationStatus prepare(ArrayList<ImportErrorInfo> errors) throws CIMException, StopExecutionException {
    // Checked first so a stop request ends preparation before the file is touched.
    StopExecutionException.testForStop();
    // Clearing the results of an earlier call means a repeated prepare can't carry a manifest or
    // cimData over from a file that has since changed or become unreadable.
    preparationStatus.reset();
    manifest = null;
    cimData = null;
    fileType = getFileType(filePath);
    switch (fileType) {
      case ImportConstants.FILETYPE_ZIP:
        prepareZip();
        break;
      case ImportConstants.FILETYPE_XML:
        prepareXml();
        break;
      case ImportConstants.FILETYPE_MOF:
        preparationStatus.setStatus(ImportConstants.STATUS_UNSUPPORTED_FILE_EXTENSION,
            "Managed object format (MOF) files can not be imported: " + filePath);
        break;
      default:
        preparationStatus.setStatus(ImportConstants.STATUS_UNSUPPORTED_FILE_EXTENSION,
            "Only .zip and .xml files can be imported: " + filePath);
    }
    // A status set by any check, including the non-blocking STATUS_READY_FOR_REFRESH, is kept;
    // only a file no check objected to becomes STATUS_READY.
    if (preparationStatus.getStatus() == ImportConstants.STATUS_NOT_SET) {
      preparationStatus.setStatus(ImportConstants.STATUS_READY, "Ready for import. " + preparationStatus.getSummary());
    }
    if (!silentMode) {
      logger.info("{0}: Import of {1} prepared: {2}", new Object[] { client.getTargetNamespace(), filePath,
          preparationStatus });
    }
    return preparationStatus;
  }

  /**
   * Loads the prepared file. A file that can not be imported at all (see
   * PreparationStatus.suppressImportAnywayCommand) only yields an error. Failures of single
   * elements are collected in errors; failures of qualifier declarations and classes, or more
   * failures than the setting ImportExport.ImportMaxErrorCount allows, end the import with a
   * CIMException.
   */
  public void load(ImportConfig config, LoadStatistics statistics, ArrayList<ImportErrorInfo> errors)
      throws CIMException, StopExecutionException {
    // Set before the early return, so the error case also reports the namespace.
    statistics.setNamespace(client.getTargetNamespace());
    if (preparationStatus.suppressImportAnywayCommand()) {
      String message = ImportUtil.buildMessage(client, "Import of {0} not possible: {1}", filePath,
          preparationStatus.getStatusMessage());
      errors.add(new ImportErrorInfo(message, null));
      statistics.setError(message);
      if (!silentMode) {
        logger.error("{0}", new Object[] { message });
      }
      return;
    }
    statistics.setStatus(LoadStatistics.LOADING);
    // The sum becomes the total for progress: e.g. 3 qualifiers, 10 classes, 200 instances and 5
    // catalog instances give 218. An XML file has no catalog count, and a total of 0 leaves the
    // statistics without a precalculated total.
    int all = preparationStatus.getQualifierCount() + preparationStatus.getClassCount()
        + preparationStatus.getInstanceCount() + preparationStatus.getCatalogInstanceCount();
    if (all > 0) {
      statistics.setAllPrecalculated(all);
    }
    // A new Loader per call, so its caches of qualifiers and class names start from the namespace
    // as it is at this load.
    Loader loader = new Loader(config, statistics, errors);
    try {
      if (fileType == ImportConstants.FILETYPE_ZIP) {
        loadZip(loader);
      } else {
        // An XML file is loaded as a single chunk in one transaction; it is parsed again here, not
        // taken over from prepare.
        loader.loadChunk(PART_EXPORT, new CIMXmlParser().parse(readFile()));
      }
      // Reached only when no exception left the loading, so an aborted import never shows
      // FINISHED.
      statistics.setStatus(LoadStatistics.FINISHED);
    } catch (IOException ex) {
      throw new CIMException(ImportUtil.buildMessage(client, "Import file {0} can not be read", filePath), null, ex);
    } finally {
      if (!silentMode) {
        if (!errors.isEmpty()) {
          logger.warning("{0}: {1} errors occurred during import of {2}", new Object[] { client.getTargetNamespace(),
              Integer.valueOf(errors.size()), filePath });
          ImportUtil.logErrorList(client, errors, logger, Level.DEBUG);
        }
        logger.info("{0}: Import of {1}: {2}", new Object[] { client.getTargetNamespace(), filePath, statistics });
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  // preparation

  private static int getFileType(String path) {
    // A null path gives FILETYPE_NOT_SET, which prepare reports as an unsupported extension.
    if (path == null) {
      return ImportConstants.FILETYPE_NOT_SET;
    }
    // Lower-cased so that an upper-case extension such as ".ZIP" is recognized too.
    String lowerPath = MiscUtil.toLowerCase(path);
    if (lowerPath.endsWith(ExportConstants.EXTENSION_ZIP)) {
      return ImportConstants.FILETYPE_ZIP;
    }
    if (lowerPath.endsWith(ExportConstants.EXTENSION_XML)) {
      return ImportConstants.FILETYPE_XML;
    }
    if (lowerPath.endsWith(ExportConstants.EXTENSION_MOF)) {
      return ImportConstants.FILETYPE_MOF;
    }
    return ImportConstants.FILETYPE_NOT_SET;
  }

  private void prepareXml() {
    // The document is parsed in full only to count its elements; the result is discarded and load
    // parses the file again.
    Contents contents = new Contents();
    try {
      contents.add(new CIMXmlParser().parse(readFile()));
    } catch (IOException ex) {
      preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT, "The file can not be read: " + ex);
      return;
    } catch (CIMException ex) {
      preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT,
          "The file is no export and no valid CIM XML document: " + ex.getMessage());
      return;
    }
    // An XML file always counts as a legacy import: no manifest, no version checks and no import
    // states.
    preparationStatus.setType(ImportConstants.IMPORTTYPE_LEGACY);
    // Named and unnamed instances together make the instance count; the catalog count is always 0
    // here.
    preparationStatus.setCounts(contents.qualifiers.size(), contents.classes.size(), contents.namedInstances.size()
        + contents.instances.size(), 0);
  }

  private void prepareZip() throws CIMException {
    ZipFile zipFile;
    try {
      // The zip is opened only for the preparation and closed again below; loadZip opens it anew.
      zipFile = new ZipFile(filePath);
    } catch (IOException ex) {
      preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT, "The file is no zip file: " + ex);
      return;
    }
    try {
      // A zip without a manifest is rejected before any other entry is read.
      ZipEntry manifestEntry = zipFile.getEntry(ExportConstants.ZIP_ENTRY_MANIFEST);
      if (manifestEntry == null) {
        preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT,
            "The file is no export: the zip file has no manifest");
        return;
      }
      Properties properties = new Properties();
      InputStream in = zipFile.getInputStream(manifestEntry);
      try {
        properties.load(in);
      } finally {
        in.close();
      }
      // Assigned only after the manifest loaded without error, so a read failure leaves manifest
      // null as set by prepare.
      manifest = properties;
      ZipEntry cimDataEntry = zipFile.getEntry(ExportConstants.ZIP_ENTRY_CIMDATA);
      if (cimDataEntry != null) {
        // The cimdata entry is optional; parse chooses XML or binary parsing from the content
        // itself.
        cimData = (CIMObjectWithReference) parse(readAll(zipFile.getInputStream(cimDataEntry)));
      }
    } catch (IOException ex) {
      preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT, "The export can not be read: " + ex);
      return;
    } finally {
      // Closed before evaluateManifest, which works only on the in-memory manifest and cimData.
      close(zipFile);
    }
    // Reached only when the manifest could be read; every failure above has already set a status
    // and returned.
    evaluateManifest();
  }

  private void evaluateManifest() throws CIMException {
    Version fileFormat;
    try {
      // An unparsable file format becomes null and is treated like an unsupported one below.
      fileFormat = new Version(manifest.getProperty(ExportConstants.MANIFEST_FILEFORMAT), Version.ZERO);
    } catch (NumberFormatException ex) {
      fileFormat = null;
    }
    // Accepted are formats up to ImportConstants.IMPL_VERSION, plus the FILEFORMAT20Experimental
    // format even though it is higher.
    if (fileFormat == null
        || (fileFormat.isHigherThan(ImportConstants.IMPL_VERSION) && !fileFormat.equals(ExportConstants.FILEFORMAT20Experimental))) {
      preparationStatus.setStatus(ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT, "The file format "
          + manifest.getProperty(ExportConstants.MANIFEST_FILEFORMAT) + " of the export is not supported");
      return;
    }
    String exportType = manifest.getProperty(ExportConstants.MANIFEST_EXPORTTYPE);
    // A missing or unknown export type gives IMPORTTYPE_NOT_SET and ends the evaluation.
    int type = toImportType(exportType);
    if (type == ImportConstants.IMPORTTYPE_NOT_SET) {
      preparationStatus.setStatus(ImportConstants.STATUS_UNSUPPORTED_EXPORT_TYPE, "The export type " + exportType
          + " is not supported");
      return;
    }
    preparationStatus.setType(type);
    preparationStatus.setExportLine(manifest.getProperty(ExportConstants.MANIFEST_EXPORTLINE));
    // The export version falls back to the last version when the manifest has no export version.
    String version = manifest.getProperty(ExportConstants.MANIFEST_EXPORTVERSION);
    if (version == null) {
      version = manifest.getProperty(ExportConstants.MANIFEST_LASTVERSION);
    }
    preparationStatus.setVersion(version);
    // The SAP model version is preferred over the generic model version.
    String modelVersion = manifest.getProperty(ExportConstants.MANIFEST_SAP_MODEL_VERSION);
    if (modelVersion == null) {
      modelVersion = manifest.getProperty(ExportConstants.MANIFEST_MODEL_VERSION);
    }
    preparationStatus.setModelVersion(modelVersion);
    preparationStatus.setCounts(getCount(ExportConstants.MANIFEST_QUALIFIERCOUNT), getCount(ExportConstants.MANIFEST_CLASSCOUNT),
        getCount(ExportConstants.MANIFEST_INSTANCECOUNT), getCount(ExportConstants.MANIFEST_CATALOG_INSTANCECOUNT));

    // At most one of these checks runs: change logs need the setting, model exports a model
    // version check, line imports an import-state check. Backup and Special exports, a simple
    // handler, and line imports without export line, version or class SAP_CIMData get none.
    if (type == ImportConstants.IMPORTTYPE_CHANGELOG && !getSettingBoolean(SettingsConstants.IMPORT_CHANGELOG_ALLOWED)) {
      preparationStatus.setStatus(ImportConstants.STATUS_CHANGELOG_IMPORT_SELECTED,
          "The file is a change log backup; importing change logs is not allowed (setting "
              + SettingsConstants.IMPORT_CHANGELOG_ALLOWED.getName() + ")");
    } else if (type == ImportConstants.IMPORTTYPE_MODEL) {
      checkModelVersion();
    } else if (!simple && isLineImport(type) && preparationStatus.getExportLine() != null && version != null
        && hasClass(SLDElementNames.C_SAP_CIMData)) {
      checkImportState(type, new Version(version, null));
    }
  }

  /**
   * Case-sensitive match on the manifest value; null or any other value gives IMPORTTYPE_NOT_SET.
   */
  private static int toImportType(String exportType) {
    if ("Full".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_FULL;
    }
    if ("Delta".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_DELTA;
    }
    if ("Backup".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_BACKUP;
    }
    if ("Model".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_MODEL;
    }
    if ("Aggregate".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_AGGREGATE;
    }
    if ("FullAggregate".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_FULL_AGGREGATE;
    }
    if ("Special".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_SPECIAL;
    }
    if ("Changelog".equals(exportType)) {
      return ImportConstants.IMPORTTYPE_CHANGELOG;
    }
    return ImportConstants.IMPORTTYPE_NOT_SET;
  }

  /**
   * The types tied to an export line; Backup, Model, Special and Changelog exports are not.
   */
  private static boolean isLineImport(int type) {
    return type == ImportConstants.IMPORTTYPE_FULL || type == ImportConstants.IMPORTTYPE_DELTA
        || type == ImportConstants.IMPORTTYPE_AGGREGATE || type == ImportConstants.IMPORTTYPE_FULL_AGGREGATE;
  }

  private int getCount(String key) {
    String count = manifest.getProperty(key);
    // A count missing from the manifest counts as 0.
    return (count == null) ? 0 : Integer.parseInt(count);
  }

  /**
   * A model older than the one of the namespace must not replace it.
   */
  private void checkModelVersion() throws CIMException {
    ImportModelInfo fileModel;
    String versionClass = manifest.getProperty(ExportConstants.MANIFEST_MODEL_VERSION_CLASS);
    String modelVersion = manifest.getProperty(ExportConstants.MANIFEST_MODEL_VERSION);
    String sapModelVersion = manifest.getProperty(ExportConstants.MANIFEST_SAP_MODEL_VERSION);
    // A version class with a model version takes precedence; an SAP model version alone gives a
    // file model without a version class; with neither, no check is made.
    if (versionClass != null && modelVersion != null) {
      fileModel = new ImportModelInfo(new ElementName(versionClass), new Version(modelVersion, null));
    } else if (sapModelVersion != null) {
      fileModel = new ImportModelInfo(null, new Version(sapModelVersion, null));
    } else {
      return;
    }
    Version targetVersion;
    // For SAP_CIMSchema the namespace's SAP model version is compared; for another class the
    // Version property of that class in the namespace, if the class exists.
    if (fileModel.getVersionClassName().equals(SLDElementNames.C_SAP_CIMSchema)) {
      targetVersion = WBEMClientUtil.getSAPModelVersion(client);
    } else if (hasClass(fileModel.getVersionClassName())) {
      String version = WBEMClientUtil.getClassComplete(client, fileModel.getVersionClassName()).getValue(
          SLDElementNames.P_Version);
      targetVersion = (version == null) ? null : new Version(version, null);
    } else {
      targetVersion = null;
    }
    // Only a strictly lower file model is refused: e.g. file 1.5 against namespace 1.6 sets
    // STATUS_LOWER_MODEL_VERSION, while 1.6 or a missing target version leaves the status unset.
    if (targetVersion != null && fileModel.getVersion().isLowerThan(targetVersion)) {
      preparationStatus.setStatus(ImportConstants.STATUS_LOWER_MODEL_VERSION, "The model of the file (" + fileModel
          + ") is older than the model of namespace " + client.getTargetNamespace() + " (" + targetVersion + ")");
    }
  }

  /**
   * Compares the export with the import state of its export line: a delta has to build on the
   * version imported last. Also finds the marker of an import of this export that did not finish.
   */
  private void checkImportState(int type, Version version) throws CIMException {
    String exportLine = preparationStatus.getExportLine();
    String exportNamespace = manifest.getProperty(ExportConstants.MANIFEST_EXPORTNAMESPACE);
    CIMReference sourceNamespace = (exportNamespace == null) ? null : new CIMReference(exportNamespace);
    // Finds the latest SAP_CIMData name recorded as imported for this export line and source
    // namespace; null means nothing of this line was imported yet.
    CIMReference current = ExportUtil.findLatestCIMDataName(client, ExportUtil.buildExportLineInstanceName(exportLine),
        sourceNamespace, "1", STATE_IMPORTED);
    Version currentVersion = (current == null) ? null : ExportUtil.getVersionFromCIMDataName(current);
    // The export counts as imported when its version is not above the one imported last: with 7
    // imported, version 7 or 6 counts as imported, version 8 does not.
    boolean imported = currentVersion != null && !version.isHigherThan(currentVersion);
    // A delta must start exactly at the version imported last: with first version 5, a delta to 6
    // passes only when 5 was imported last; 4, 6 or nothing imported give a gap or an
    // already-imported status.
    if (type == ImportConstants.IMPORTTYPE_DELTA) {
      String baseVersion = manifest.getProperty(ExportConstants.MANIFEST_FIRSTVERSION);
      if (imported) {
        preparationStatus.setStatus(ImportConstants.STATUS_ALREADY_IMPORTED, "Version " + version + " of export line "
            + exportLine + " is already imported");
      } else if (baseVersion == null || currentVersion == null || !currentVersion.equals(new Version(baseVersion, null))) {
        preparationStatus.setStatus(ImportConstants.STATUS_DELTA_INTERVAL_GAP, "The incremental export builds on version "
            + baseVersion + " of export line " + exportLine + ", but the version imported last is " + currentVersion);
      }
    } else if (imported) {
      if (type == ImportConstants.IMPORTTYPE_AGGREGATE) {
        preparationStatus.setStatus(ImportConstants.STATUS_ALREADY_IMPORTED, "Version " + version + " of export line "
            + exportLine + " is already imported");
      } else {
        preparationStatus.setStatus(ImportConstants.STATUS_READY_FOR_REFRESH, "Version " + currentVersion
            + " of export line " + exportLine + " is already imported; the import refreshes the data");
      }
    }
    // The marker is looked for whatever the version check found; it is the exported SAP_CIMData
    // name with the running state.
    if (cimData != null) {
      CIMReference marker = withState(cimData.getReference().getNameOnly(), STATE_IMPORT_RUNNING);
      if (getInstanceOrNull(marker) != null) {
        preparationStatus.setCIMDataOfAbortedImport(marker);
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  // loading

  private void loadZip(Loader loader) throws CIMException, IOException, StopExecutionException {
    ZipFile zipFile = new ZipFile(filePath);
    try {
      // Only a full handler with a cimdata entry, a line import and class SAP_CIMData in the
      // namespace keeps the import state with a marker and the export line.
      boolean keepState = !simple && cimData != null && isLineImport(preparationStatus.getType()) && loader.hasCatalog();
      if (keepState) {
        // stays in place if the import does not finish
        loader.loadChunk(PART_MARKER, cimData);
      }
      // The entries are read through a ZipFileSource so that nested zips and the top level share
      // loadEntries.
      loadEntries(new ZipFileSource(zipFile), loader);
      // Import states are written after all content, also by the simple handler when the namespace
      // has SAP_CIMData; only with keepState are the marker removed and the export line added.
      if (loader.hasCatalog()) {
        loader.loadChunk(keepState ? PART_STATE_AND_LINE : PART_STATE, null);
      }
    } finally {
      close(zipFile);
    }
  }

  /**
   * Loads the entries in their order; nested zips (the exports inside an aggregate) are loaded
   * where they stand.
   */
  private void loadEntries(ZipSource source, Loader loader) throws CIMException, IOException, StopExecutionException {
    ZipEntry entry;
    while ((entry = source.getNextEntry()) != null) {
      StopExecutionException.testForStop();
      String name = entry.getName();
      // Manifest and dependencies were evaluated by prepare and are not loaded.
      if (name.equals(ExportConstants.ZIP_ENTRY_MANIFEST) || name.equals(ExportConstants.ZIP_ENTRY_DEPENDENCIES)) {
        continue;
      }
      // A nested zip is read as a stream straight from the outer entry; its own manifest and
      // dependencies are skipped the same way and its cimdata adds to the import states.
      if (name.endsWith(ExportConstants.EXTENSION_ZIP)) {
        loadEntries(new ZipStreamSource(new ZipInputStream(source.getInputStream())), loader);
        continue;
      }
      CIMElement element;
      try {
        element = parse(readAll(source.getInputStream()));
      } catch (CIMException ex) {
        throw new CIMException(ImportUtil.buildMessage(client, "Entry {0} of import file {1} can not be read", name,
            filePath), null, ex);
      }
      // The cimdata entries are not loaded here but gathered for the state part; an aggregate adds
      // one per nested export.
      if (name.equals(ExportConstants.ZIP_ENTRY_CIMDATA)) {
        loader.importStates.add((CIMObjectWithReference) element);
      } else if (name.startsWith(ExportConstants.ZIP_ENTRY_PREFIX_CATALOG)) {
        // Catalog chunks are dropped without error when the namespace lacks SAP_CIMData.
        if (loader.hasCatalog()) {
          loader.loadChunk(PART_CATALOG, element);
        }
      } else if (name.startsWith(ExportDirector.CHUNK_PREFIX_DELETE)) {
        loader.loadChunk(PART_DELETE, element);
      } else if (name.startsWith(ExportConstants.ZIP_ENTRY_PREFIX_EXPORT)) {
        // Entries matching none of these names or prefixes are ignored.
        loader.loadChunk(PART_EXPORT, element);
      }
    }
  }

  /**
   * Creates or modifies the elements of the import, counting and collecting the results.
   */
  private final class Loader {

    private final ImportConfig config;
    private final LoadStatistics statistics;
    private final ArrayList<ImportErrorInfo> errors;
    /**
     * Read once per load; without a local domain, the setting's default applies.
     */
    private final int maxErrorCount;
    private final boolean ignoreHardErrors;

    /**
     * The SAP_CIMData of the loaded exports, recorded as import states at the end.
     */
    final ArrayList<CIMObjectWithReference> importStates = new ArrayList<CIMObjectWithReference>();

    /**
     * Built lazily from the namespace at the first qualifier and updated with each declaration
     * set, so a later duplicate in the same load compares with what was just written.
     */
    private HashMap<ElementName, CIMQualifierDeclaration> qualifiers;
    /**
     * Filled once from the namespace and extended by each created class, so a class appearing
     * twice is created first and then modified or skipped.
     */
    private HashSet<ElementName> classNames;
    /**
     * Null until hasCatalog first asks the namespace, then cached for the rest of the load.
     */
    private Boolean catalog;

    Loader(ImportConfig config, LoadStatistics statistics, ArrayList<ImportErrorInfo> errors) {
      this.config = config;
      this.statistics = statistics;
      this.errors = errors;
      this.maxErrorCount = getSettingInteger(SettingsConstants.IMPORT_MAX_ERROR_COUNT);
      this.ignoreHardErrors = getSettingBoolean(SettingsConstants.IMPORT_IGNORE_HARD_ERRORS);
    }

    /**
     * True if the namespace has the class SAP_CIMData, so that import states can be kept.
     */
    boolean hasCatalog() throws CIMException {
      if (catalog == null) {
        catalog = Boolean.valueOf(hasClass(SLDElementNames.C_SAP_CIMData));
      }
      return catalog.booleanValue();
    }

    /**
     * Loads one part of the import in a transaction of its own, if the client is a local one. The
     * loaded part is committed, so it stays even though the caller's transaction level is left
     * without a commit.
     */
    void loadChunk(int part, CIMElement element) throws CIMException, StopExecutionException {
      // Resolved per chunk; for a client that is not local no transaction is opened and each write
      // stands on its own.
      WBEMLocalExtendedClient txClient = WBEMLocalExtendedClient.toExtendedClient(client);
      if (txClient != null) {
        txClient.startTransaction(true);
      }
      try {
        switch (part) {
          case PART_EXPORT:
            load(element);
            break;
          case PART_CATALOG:
            loadCatalog(element);
            break;
          case PART_DELETE:
            delete(element);
            break;
          case PART_MARKER:
            // The marker is the export's own SAP_CIMData instance with its state changed to the
            // running state.
            loadInstance(element, withState((CIMObjectWithReference) element, STATE_IMPORT_RUNNING));
            break;
          default:
            loadImportStates();
            if (part == PART_STATE_AND_LINE) {
              // Only this part runs after all content, so the marker disappears only when every
              // earlier part got through.
              client.deleteInstanceIfFound(withState(cimData.getReference().getNameOnly(), STATE_IMPORT_RUNNING));
              loadExportLine(preparationStatus.getExportLine(), manifest.getProperty(ExportConstants.MANIFEST_FILTERID));
            }
        }
        // An exception skips the commit; finishTransaction in finally closes the transaction level
        // either way.
        if (txClient != null) {
          txClient.commitTransaction();
        }
      } finally {
        if (txClient != null) {
          txClient.finishTransaction();
        }
      }
    }

    /**
     * Loads qualifier declarations first, then classes, superclasses and referenced classes
     * before the classes depending on them, then instances, referenced ones first.
     */
    private void load(CIMElement element) throws CIMException, StopExecutionException {
      Contents contents = new Contents();
      contents.add(element);
      for (int i = 0; i < contents.qualifiers.size(); i++) {
        loadQualifier(contents.qualifiers.get(i));
      }
      // Qualifier declarations were set first since classes use them; sorting puts superclasses
      // and referenced classes before the classes that depend on them.
      WBEMListUtil.sortClassesByDependencies(contents.classes, null);
      for (int i = 0; i < contents.classes.size(); i++) {
        StopExecutionException.testForStop();
        loadClass(contents.classes.get(i));
      }
      // Referenced instances come first, so associations find their ends already in place.
      CIMElementList<CIMObjectWithReference> namedInstances = WBEMListUtil.sortInstancesByDependencies(contents.namedInstances);
      for (int i = 0; i < namedInstances.size(); i++) {
        StopExecutionException.testForStop();
        loadInstance(namedInstances.get(i), (CIMInstance) namedInstances.get(i).getObject());
      }
      // Unnamed instances are loaded last and unsorted.
      for (int i = 0; i < contents.instances.size(); i++) {
        StopExecutionException.testForStop();
        loadInstance(contents.instances.get(i), contents.instances.get(i));
      }
    }

    /**
     * Loads catalog instances; what was exported (state "0") is imported (state "2") here.
     */
    private void loadCatalog(CIMElement element) throws CIMException, StopExecutionException {
      Contents contents = new Contents();
      contents.add(element);
      for (int i = 0; i < contents.namedInstances.size(); i++) {
        StopExecutionException.testForStop();
        CIMObjectWithReference instance = contents.namedInstances.get(i);
        // Each catalog instance is switched from exported to imported state, and references to
        // exported SAP_CIMData in associations are rewritten likewise.
        loadInstance(instance, toImportState((CIMInstance) instance.getObject()));
      }
    }

    private void loadImportStates() throws CIMException {
      for (int i = 0; i < importStates.size(); i++) {
        CIMObjectWithReference cimDataWRef = importStates.get(i);
        // Runs in the state part after all content, so the imported state appears only for a load
        // that got this far.
        loadInstance(cimDataWRef, toImportState((CIMInstance) cimDataWRef.getObject()));
      }
    }

    /**
     * Creates the export line if the namespace does not have it.
     */
    private void loadExportLine(String exportLine, String filterID) throws CIMException {
      CIMReference lineName = ExportUtil.buildExportLineInstanceName(exportLine);
      // An existing export line is kept as it is.
      if (getInstanceOrNull(lineName) != null) {
        return;
      }
      CIMInstance line = WBEMClientUtil.getClassComplete(client, SLDElementNames.C_SAP_CIMExportLine)
          .createInstanceTemplateComplete();
      line.setValue(SLDElementNames.P_Name, exportLine);
      // The filter ID is set only when the manifest has one.
      if (filterID != null) {
        line.setValue(SLDElementNames.P_FilterID, filterID);
      }
      loadInstance(new CIMObjectWithReference(lineName, line), line);
    }

    /**
     * Deletes the instances of a delete chunk, together with the associations referring to them.
     */
    private void delete(CIMElement element) throws CIMException, StopExecutionException {
      Contents contents = new Contents();
      contents.add(element);
      for (int i = 0; i < contents.namedInstances.size(); i++) {
        StopExecutionException.testForStop();
        CIMObjectWithReference instance = contents.namedInstances.get(i);
        CIMReference name = instance.getReference();
        // With ignore-host set, the name is adapted (with ignore-local-namespacepath, reduced to
        // class and keys) so it matches the instances stored in this namespace.
        if (config.isIgnoreObjHost()) {
          name = adaptReference(name, config.isIgnoreObjLocalNamespacepath());
        }
        try {
          client.deleteInstanceWithReferencesIfFound(name);
          // Counted as succeeded whenever the call returns.
          statistics.incSucceededInstances();
        } catch (CIMException ex) {
          // A failed deletion is a soft error and counts only towards the error limit.
          error(ex, instance, false);
        }
      }
    }

    private void loadQualifier(CIMQualifierDeclaration qualifier) throws CIMException {
      try {
        if (qualifiers == null) {
          qualifiers = new HashMap<ElementName, CIMQualifierDeclaration>();
          CIMElementList<CIMQualifierDeclaration> existing = client.enumerateQualifierDeclarations();
          for (int i = 0; i < existing.size(); i++) {
            qualifiers.put(existing.get(i).getElementName(), existing.get(i));
          }
        }
        CIMQualifierDeclaration existing = qualifiers.get(qualifier.getElementName());
        // An equal declaration, or any existing one when modification is not allowed, counts as
        // already existing and is not written.
        if (existing != null && (existing.equals(qualifier) || !config.isAllowModify())) {
          statistics.incAlreadyExisted();
          return;
        }
        client.setQualifierDeclaration(qualifier);
        qualifiers.put(qualifier.getElementName(), qualifier);
        statistics.incSucceededQualifierDeclarations();
      } catch (CIMException ex) {
        // Failures of qualifier declarations are hard errors.
        error(ex, qualifier, true);
      }
    }

    private void loadClass(CIMClass cls) throws CIMException {
      try {
        if (classNames == null) {
          classNames = new HashSet<ElementName>(client.enumerateClassNames(null, true));
        }
        if (classNames.contains(cls.getElementName())) {
          // Without permission to modify, an existing class is left as it is and counted as
          // already existing.
          if (!config.isAllowModify()) {
            statistics.incAlreadyExisted();
            return;
          }
          client.modifyClass(cls);
        } else {
          client.createClass(cls);
          classNames.add(cls.getElementName());
        }
        statistics.incSucceededClasses();
      } catch (CIMException ex) {
        // Failures of classes are hard errors.
        error(ex, cls, true);
      }
    }

    private void loadInstance(CIMElement element, CIMInstance instance) throws CIMException {
      instance = adaptReferences(instance);
      try {
        // With modification allowed, one call creates or overwrites; otherwise only creation is
        // tried and an existing instance is counted instead of failing.
        if (config.isAllowModify()) {
          client.createOrModifyInstance(instance, false);
        } else {
          try {
            client.createInstance(instance);
          } catch (CIMException ex) {
            // 11: the instance exists already
            if (ex.getErrorCode() != 11) {
              throw ex;
            }
            statistics.incAlreadyExisted();
            return;
          }
        }
        statistics.incSucceededInstances();
      } catch (CIMException ex) {
        // Reported against the element as read from the file, not the adapted copy.
        error(ex, element, false);
      }
    }

    /**
     * Applies the reference settings of the configuration to the reference properties.
     */
    private CIMInstance adaptReferences(CIMInstance instance) {
      // Without ignore-ref-host, references are written exactly as exported.
      if (!config.isIgnoreRefHost()) {
        return instance;
      }
      // The instance is cloned only at the first reference that changes, so an instance whose
      // references need no change is returned itself.
      CIMInstance adapted = null;
      Iterator<CIMBaseProperty> propIter = instance.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
      while (propIter.hasNext()) {
        CIMPropertyReference property = (CIMPropertyReference) propIter.next();
        CIMReference reference = property.getReference();
        if (reference == null) {
          continue;
        }
        CIMReference adaptedReference = adaptReference(reference, config.isIgnoreRefLocalNamespacepath());
        if (!adaptedReference.equals(reference)) {
          if (adapted == null) {
            adapted = (CIMInstance) instance.clone();
          }
          adapted.setReference(property.getElementName(), adaptedReference);
        }
      }
      return (adapted != null) ? adapted : instance;
    }

    /**
     * Records a failure. A hard failure (of a qualifier declaration or class) ends the import
     * unless the setting ImportExport.ImportIgnoreHardErrors is on, as do more failures than the
     * setting ImportExport.ImportMaxErrorCount allows.
     */
    private void error(CIMException ex, CIMElement element, boolean hard) throws CIMException {
      ImportErrorInfo errorInfo = new ImportErrorInfo(ex, element);
      errors.add(errorInfo);
      statistics.incFailures();
      // A hard failure aborts at once unless hard errors are ignored; otherwise the error limit
      // applies.
      if (hard && !ignoreHardErrors) {
        throw new CIMException(ImportUtil.buildMessage(client, "Import aborted: {0}", errorInfo), null, ex);
      }
      // The limit counts all failures of this load, ignored hard ones included: with a maximum of
      // 10, the 11th failure aborts.
      if (statistics.getFailures() > maxErrorCount) {
        throw new CIMException(ImportUtil.buildMessage(client, "Import aborted after {0} errors", Integer.valueOf(
            statistics.getFailures())), null, ex);
      }
    }
  }

  /**
   * The elements of a parsed document, by kind.
   */
  private static final class Contents {
    final ArrayList<CIMQualifierDeclaration> qualifiers = new ArrayList<CIMQualifierDeclaration>();
    final CIMElementList<CIMClass> classes = new CIMElementList<CIMClass>();
    final CIMElementList<CIMObjectWithReference> namedInstances = new CIMElementList<CIMObjectWithReference>();
    final ArrayList<CIMInstance> instances = new ArrayList<CIMInstance>();

    void add(CIMElement element) {
      // A declaration is flattened group by group; any other element is treated as a single
      // object.
      if (element instanceof CIMDeclaration) {
        Iterator<CIMDeclaration.CIMGroup> groupIter = ((CIMDeclaration) element).iterateGroups();
        while (groupIter.hasNext()) {
          Iterator<?> objectIter = groupIter.next().iterateObjects();
          while (objectIter.hasNext()) {
            addObject(objectIter.next());
          }
        }
      } else {
        addObject(element);
      }
    }

    /**
     * A named object goes to the classes or the named instances depending on what it wraps;
     * objects of any other kind are dropped.
     */
    private void addObject(Object object) {
      if (object instanceof CIMQualifierDeclaration) {
        qualifiers.add((CIMQualifierDeclaration) object);
      } else if (object instanceof CIMObjectWithReference) {
        CIMObjectWithReference objectWRef = (CIMObjectWithReference) object;
        if (objectWRef.getObject() instanceof CIMClass) {
          classes.add((CIMClass) objectWRef.getObject());
        } else {
          namedInstances.add(objectWRef);
        }
      } else if (object instanceof CIMClass) {
        classes.add((CIMClass) object);
      } else if (object instanceof CIMInstance) {
        instances.add((CIMInstance) object);
      }
    }
  }

  // ---------------------------------------------------------------------------------------------
  // helpers

  /**
   * A name without host (ignoreHost) or without host and namespace (ignorePath), also in the
   * references held in keys.
   */
  private static CIMReference adaptReference(CIMReference reference, boolean ignorePath) {
    // With ignorePath only the class name and keys remain.
    if (ignorePath) {
      return reference.getNameOnly();
    }
    return reference.getNormalized(reference.getHost(), null, false, true, true);
  }

  /**
   * A copy of an SAP_CIMData instance that was exported (state "0") in the imported state;
   * instances of associations get references to such instances changed the same way. Any other
   * instance is returned as it is.
   */
  private static CIMInstance toImportState(CIMInstance instance) {
    if (instance.getElementName().equals(SLDElementNames.C_SAP_CIMData)) {
      // Only an SAP_CIMData in state ExportUtil.STATE_EXPORTED is changed; one in any other state
      // is loaded unchanged.
      if (!ExportUtil.STATE_EXPORTED.equals(instance.getValue(SLDElementNames.P_SoftwareElementState))) {
        return instance;
      }
      CIMInstance copy = (CIMInstance) instance.clone();
      copy.setValue(SLDElementNames.P_SoftwareElementState, STATE_IMPORTED);
      return copy;
    }
    // For other classes, each reference to an exported SAP_CIMData is switched to the imported
    // state; the clone is made at the first such reference.
    CIMInstance copy = null;
    Iterator<CIMBaseProperty> propIter = instance.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
    while (propIter.hasNext()) {
      CIMPropertyReference property = (CIMPropertyReference) propIter.next();
      CIMReference reference = property.getReference();
      if (reference != null && reference.getClassName().equals(SLDElementNames.C_SAP_CIMData)
          && ExportUtil.STATE_EXPORTED.equals(reference.getValue(SLDElementNames.P_SoftwareElementState))) {
        if (copy == null) {
          copy = (CIMInstance) instance.clone();
        }
        copy.setReference(property.getElementName(), withState(reference, STATE_IMPORTED));
      }
    }
    return (copy != null) ? copy : instance;
  }

  /**
   * A copy of the SAP_CIMData name with another software element state.
   */
  private static CIMReference withState(CIMReference cimDataName, String state) {
    // Cloned so that the caller's name, such as the reference held in cimData, keeps its state.
    CIMReference copy = (CIMReference) cimDataName.clone();
    copy.setValue(SLDElementNames.P_SoftwareElementState, state);
    return copy;
  }

  /**
   * Instance form of withState, used to write the marker from the exported SAP_CIMData.
   */
  private static CIMInstance withState(CIMObjectWithReference cimDataWRef, String state) {
    CIMInstance copy = (CIMInstance) cimDataWRef.getObject().clone();
    copy.setValue(SLDElementNames.P_SoftwareElementState, state);
    return copy;
  }

  private boolean hasClass(ElementName className) throws CIMException {
    try {
      // The class is fetched with all options off only to learn whether it exists.
      client.getClass(className, false, false, false, null);
      return true;
    } catch (CIMException ex) {
      // 5: invalid class, 6: not found
      if (ex.getErrorCode() == 5 || ex.getErrorCode() == 6) {
        return false;
      }
      // Any other error is passed on to the caller.
      throw ex;
    }
  }

  private CIMInstance getInstanceOrNull(CIMReference name) throws CIMException {
    try {
      // Same error mapping as hasClass: a missing instance or class gives null, other errors are
      // rethrown.
      return client.getInstance(name, false, false, false, null);
    } catch (CIMException ex) {
      if (ex.getErrorCode() == 5 || ex.getErrorCode() == 6) {
        return null;
      }
      throw ex;
    }
  }

  /**
   * Parses a zip entry: XML content starts with '&lt;', anything else is taken as binary content.
   */
  private static CIMElement parse(byte[] bytes) throws CIMException {
    int i = 0;
    // Skips whitespace and bytes with the high bit set, such as those of a UTF-8 byte order mark,
    // so that a leading '<' can be found behind them.
    while (i < bytes.length && (Character.isWhitespace((char) bytes[i]) || (bytes[i] & 0x80) != 0)) {
      i++;
    }
    // An empty array, or one holding only skipped bytes, goes to the binary parser.
    ICIMParser parser = (i < bytes.length && bytes[i] == '<') ? new CIMXmlParser() : new CIMBinaryParser();
    return parser.parse(bytes);
  }

  private byte[] readFile() throws IOException {
    // readAll closes the stream, so the file is not held open after reading.
    return readAll(new FileInputStream(filePath));
  }

  /**
   * Reads the stream to its end and closes it.
   */
  private static byte[] readAll(InputStream in) throws IOException {
    try {
      // The whole entry or file is held in memory at once.
      return in.readAllBytes();
    } finally {
      in.close();
    }
  }

  private static void close(ZipFile zipFile) {
    try {
      zipFile.close();
    } catch (IOException ex) {
      // A failed close is only logged, so it can't replace the result or exception of the
      // preparation or the load.
      logger.warning("Import file could not be closed", null, ex);
    }
  }

  private boolean getSettingBoolean(Setting setting) {
    if (domainContext != null) {
      return domainContext.getSettings().getValueBoolean(setting);
    }
    // Boolean.valueOf gives true only for "true" in any case; any other default, null included,
    // gives false.
    return Boolean.valueOf(setting.getDefaultValue()).booleanValue();
  }

  private int getSettingInteger(Setting setting) {
    if (domainContext != null) {
      return domainContext.getSettings().getValueInteger(setting);
    }
    // Without a local domain the setting's default string must parse as an integer.
    return Integer.parseInt(setting.getDefaultValue());
  }
}
