/*
 * Handles one import from a stream. The constructor copies the whole stream into a temp file named
 * with .zip or .xml, chosen by sniffing its first bytes, and builds an ImportHandler on that file.
 * Callers then drive prepare and load through the handler; the getters read either the handler's
 * preparation status or the load statistics. Errors from both steps collect in one list. The temp
 * file is deleted at JVM exit or when the object is finalized.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.pers.common.LoadStatistics;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.cim.lib.pers.delta.importing.ImportConfig;
import com.sap.cim.lib.pers.delta.importing.ImportErrorInfo;
import com.sap.cim.lib.pers.delta.importing.ImportHandler;
import com.sap.cim.lib.pers.delta.importing.PreparationStatus;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class ImportImpl {
  private static final Logger logger = Logger.getLogger(ImportImpl.class.getName());

  /**
   * Must cover the 6 bytes that isZip reads and pushes back; a smaller buffer would make the
   * unread call throw IOException.
   */
  private static final int PUSHBACK_SIZE = 6;

  private final CIMNamespace targetNamespace;

  private final File tempFile;

  private final CIMDomainContext domainContext;

  private final ImportHandler handler;

  private final LoadStatistics loadStat = new LoadStatistics();

  /**
   * Shared by prepare and load and never cleared here, so errors from load are appended to those
   * from prepare.
   */
  private final ArrayList<ImportErrorInfo> errors = new ArrayList<ImportErrorInfo>();

  /**
   * Passed to ImportConfig on each load; it can be changed through setImportContinueAtAbort.
   */
  private boolean restartAtAbortPoint = true;

  ImportImpl(InputStream inputStream, WBEMLocalExtendedClient client, boolean silentMode)
      throws CIMException {
    this.domainContext = client.getDomainContext();
    this.targetNamespace = client.getTargetNamespace();
    try {
      PushbackInputStream pbIs = new PushbackInputStream(inputStream, PUSHBACK_SIZE);
      if (isZip(pbIs)) {
        tempFile = createTempFile(pbIs, ".zip");
      } else {
        tempFile = createTempFile(pbIs, ".xml");
      }
      // The handler works on the copied file by its canonical path, not on the stream.
      this.handler = ImportHandler.newImportHandler(client, tempFile.getCanonicalPath());
      if (silentMode) {
        handler.activateSilentMode();
      }
    } catch (IOException ex) {
      // Any I/O failure while sniffing or copying the input ends construction with a CIMException.
      throw logCreateError("I/O Error during content type detection of import", ex);
    }
  }

  CIMDomainContext getDomainContext() {
    return domainContext;
  }

  private PreparationStatus getPreparationStatus() {
    return handler.getPreparationStatus();
  }

  /**
   * Both failure kinds come back wrapped in a new CIMException; a stop is logged as a warning and
   * a CIM error as an error.
   */
  PreparationStatus prepare() throws CIMException {
    try {
      return handler.prepare(errors);
    } catch (StopExecutionException se) {
      throw logCreateWarning("Import interrupted", se);
    } catch (CIMException ce) {
      throw logCreateError("CIM Error during import preparation", ce);
    }
  }

  /**
   * The modify setting is read from the domain settings at each call. Unlike prepare, a
   * StopExecutionException passes through unwrapped.
   */
  void load() throws CIMException, StopExecutionException {
    boolean allowModify = domainContext.getSettings().getValueBoolean(
        SettingsConstants.IMPORT_MODIFY_EXISTING_OBJECTS);

    ImportConfig config = new ImportConfig();
    config.setAllowModify(allowModify);
    config.setRestartAtAbort(restartAtAbortPoint);
    handler.load(config, loadStat, errors);
  }

  private File createTempFile(InputStream is, String extension) throws IOException {
    String tmpFileName = "import" + extension;
    // Deletion at exit is registered before any bytes are written, so a partly written file is
    // also removed at exit.
    File tmpFile = ExportUtil.newSuggestedFileOrSimilarTempFile(null, tmpFileName);

    tmpFile = tmpFile.getAbsoluteFile();
    tmpFile.deleteOnExit();
    FileOutputStream out = new FileOutputStream(tmpFile);
    byte[] bytes = new byte[1000];
    // copy until end of stream
    while (true) {
      // read returns -1 at end of stream; with a non-zero length it never returns 0, so the loop
      // ends only at end of stream.
      int count = is.read(bytes, 0, bytes.length);
      if (count <= 0) {
        break;
      }
      out.write(bytes, 0, count);
    }
    out.close();
    return tmpFile;
  }

  @Override
  protected void finalize() throws Throwable {
    tempFile.delete();
    super.finalize();
  }

  private boolean isZip(PushbackInputStream pbIs) throws IOException {
    byte[] bytes = new byte[6];
    // The pushback means the copy in createTempFile still starts at the first byte. A read of
    // fewer than 4 bytes leaves the unread slots at zero, so the input is then not treated as zip.
    int count = pbIs.read(bytes);
    if (count > 0) {
      pbIs.unread(bytes, 0, count);
    }

    // zip local file header signature "PK\3\4"
    boolean isZip = (bytes[0] == 0x50 && bytes[1] == 0x4b && bytes[2] == 0x3 && bytes[3] == 0x4);

    return isZip;
  }

  /**
   * Reads the "manifest" entry as properties and prefers exportVersion, falling back to
   * lastVersion. It returns null when there is no manifest, when neither key is present, or on any
   * error, such as an .xml temp file that is not a zip.
   */
  private String getExportVersion(File importFile) {
    try {
      ZipFile zipFile = new ZipFile(importFile);
      ZipEntry zipEntry = zipFile.getEntry("manifest");
      if (zipEntry == null) {
        zipFile.close();
        return null;
      }
      InputStream in = zipFile.getInputStream(zipEntry);
      Properties manifest = new Properties();
      manifest.load(in);
      String version = manifest.getProperty("exportVersion");
      if (version == null) {
        version = manifest.getProperty("lastVersion");
      }
      in.close();
      zipFile.close();
      return version;
    } catch (Exception ex) {
      logger.error("Can't read manifest of import file", null, ex);
      return null;
    }
  }

  int getType() {
    return getPreparationStatus().getType();
  }

  String getLine() {
    return getPreparationStatus().getExportLine();
  }

  /**
   * The version comes from the zip manifest for some preparation types and from the model version
   * for type 4; every other type returns null.
   */
  String getVersion() {
    PreparationStatus preparationStatus = getPreparationStatus();
    switch (preparationStatus.getType()) {
      case 1:
      case 2:
      case 5:
      case 9:
        return getExportVersion(tempFile);
      case 4:
        return preparationStatus.getModelVersion();
      default:
        return null;
    }
  }

  int getInstanceCount() {
    return getPreparationStatus().getInstanceCount();
  }

  int getCatalogInstanceCount() {
    return getPreparationStatus().getCatalogInstanceCount();
  }

  int getClassCount() {
    return getPreparationStatus().getClassCount();
  }

  int getQualifierCount() {
    return getPreparationStatus().getQualifierCount();
  }

  public boolean wasImportAborted() {
    return getPreparationStatus().getCIMDataOfAbortedImport() != null;
  }

  public void setImportContinueAtAbort(boolean continueAtAbort) {
    this.restartAtAbortPoint = continueAtAbort;
  }

  CIMNamespace getTargetNamespace() {
    return targetNamespace;
  }

  String getImportSummary() {
    return getPreparationStatus().getSummary();
  }

  int getImportStatus() {
    return loadStat.getStatus();
  }

  String getImportError() {
    return loadStat.getError();
  }

  int getSucceededClassesCount() {
    return loadStat.getSucceededClasses();
  }

  int getSucceededInstancesCount() {
    return loadStat.getSucceededInstances();
  }

  int getSucceededCount() {
    return loadStat.getSucceeded();
  }

  int getFailuresCount() {
    return loadStat.getFailures();
  }

  int getAlreadyExistedCount() {
    return loadStat.getAlreadyExisted();
  }

  int getAllCount() {
    return loadStat.getAll();
  }

  /**
   * Builds a new list on each call from the toString of each non-null error.
   */
  List<String> getErrors() {
    ArrayList<String> errorList = new ArrayList<String>();

    for (int i = 0; i < errors.size(); i++) {
      ImportErrorInfo errorInfo = errors.get(i);

      if (errorInfo != null) {
        errorList.add(errorInfo.toString());
      }
    }

    return errorList;
  }

  /**
   * Fixed values apply for status 3 (100) and status 1 (0). Otherwise processed is succeeded plus
   * already existed plus failures; if it exceeds all, all is raised to match so the result stays
   * at most 100. Example: 50 of 200 gives 25, and 250 of 200 gives 100.
   */
  int getProgress() {
    int result = 0;

    if (loadStat.getStatus() == 3) {
      result = 100;
    } else if (loadStat.getStatus() == 1) {
      result = 0;
    } else {
      int all = getAllCount();
      int processed = getSucceededCount() + getAlreadyExistedCount() + getFailuresCount();

      if (processed > all) {
        all = processed;
      }

      if (all == 0) {
        result = 0;
      } else {
        result = (processed * 100) / all;
      }
    }

    return result;
  }

  void setError(String error) {
    loadStat.setError(error);
  }

  /**
   * The domain setting overrides the handler's own decision and always allows the import-anyway
   * command.
   */
  boolean suppressImportAnywayCommand() {
    if (domainContext.getSettings()
        .getValueBoolean(SettingsConstants.IMPORT_ANYWAY_ALWAYS_ALLOWED)) {
      return false;
    }
    return handler.getPreparationStatus().suppressImportAnywayCommand();
  }

  /**
   * Returns rather than throws, so callers can write throw with the result and the compiler sees
   * the branch end.
   */
  private static CIMException logCreateError(String message, Exception ex) {
    logger.error(message, null, ex);
    return new CIMException(message, null, ex);
  }

  private static CIMException logCreateWarning(String message, Exception ex) {
    logger.warning(message, null, ex);
    return new CIMException(message, null, ex);
  }
}
