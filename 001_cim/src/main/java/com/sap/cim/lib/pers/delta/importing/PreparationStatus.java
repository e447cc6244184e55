package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.wbem.cim.CIMReference;

/**
 * Result of the preparation of an import: what the file holds (type, export line, versions,
 * counts) and whether it can be imported into the target namespace (status and message).
 */
public final class PreparationStatus {

  private int status = ImportConstants.STATUS_NOT_SET;
  private String statusMessage;
  private int type = ImportConstants.IMPORTTYPE_NOT_SET;
  private String exportLine;
  private String version;
  private String modelVersion;
  private int instanceCount;
  private int catalogInstanceCount;
  private int classCount;
  private int qualifierCount;
  private CIMReference cimDataOfAbortedImport;

  PreparationStatus() {
  }

  /**
   * Starts a new preparation: every value is set again.
   */
  void reset() {
    status = ImportConstants.STATUS_NOT_SET;
    statusMessage = null;
    type = ImportConstants.IMPORTTYPE_NOT_SET;
    exportLine = null;
    version = null;
    modelVersion = null;
    instanceCount = 0;
    catalogInstanceCount = 0;
    classCount = 0;
    qualifierCount = 0;
    cimDataOfAbortedImport = null;
  }

  /**
   * One of the ImportConstants.STATUS_ codes: 0 ready, 1 ready for a refresh, higher codes name
   * the problem found.
   */
  public int getStatus() {
    return status;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  void setStatus(int status, String statusMessage) {
    this.status = status;
    this.statusMessage = statusMessage;
  }

  /**
   * One of the ImportConstants.IMPORTTYPE_ codes.
   */
  public int getType() {
    return type;
  }

  void setType(int type) {
    this.type = type;
  }

  public String getExportLine() {
    return exportLine;
  }

  void setExportLine(String exportLine) {
    this.exportLine = exportLine;
  }

  /**
   * Version of the export (the last version for aggregates), null if it has none.
   */
  void setVersion(String version) {
    this.version = version;
  }

  /**
   * Model version given in the manifest, null if none is given.
   */
  public String getModelVersion() {
    return modelVersion;
  }

  void setModelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
  }

  public int getInstanceCount() {
    return instanceCount;
  }

  public int getCatalogInstanceCount() {
    return catalogInstanceCount;
  }

  public int getClassCount() {
    return classCount;
  }

  public int getQualifierCount() {
    return qualifierCount;
  }

  void setCounts(int qualifierCount, int classCount, int instanceCount, int catalogInstanceCount) {
    this.qualifierCount = qualifierCount;
    this.classCount = classCount;
    this.instanceCount = instanceCount;
    this.catalogInstanceCount = catalogInstanceCount;
  }

  /**
   * The marker (SAP_CIMData in state "3") left by an earlier import of the same export that did not
   * finish, null if there is none.
   */
  public CIMReference getCIMDataOfAbortedImport() {
    return cimDataOfAbortedImport;
  }

  void setCIMDataOfAbortedImport(CIMReference cimDataOfAbortedImport) {
    this.cimDataOfAbortedImport = cimDataOfAbortedImport;
  }

  /**
   * True if the file can not be imported at all, so that importing it anyway must not be offered:
   * it is no readable export, its format or type is not supported, or change log imports are not
   * allowed.
   */
  public boolean suppressImportAnywayCommand() {
    switch (status) {
      case ImportConstants.STATUS_INCOMPATIBLE_FILE_FORMAT:
      case ImportConstants.STATUS_UNSUPPORTED_EXPORT_TYPE:
      case ImportConstants.STATUS_UNSUPPORTED_FILE_EXTENSION:
      case ImportConstants.STATUS_CHANGELOG_IMPORT_SELECTED:
        return true;
      default:
        return false;
    }
  }

  /**
   * E.g. "Full import of export line LINE, version 2.0: 0 qualifiers, 0 classes, 12 instances, 3
   * catalog instances".
   */
  public String getSummary() {
    StringBuilder sb = new StringBuilder();
    if (type == ImportConstants.IMPORTTYPE_NOT_SET) {
      sb.append("Unknown import");
    } else {
      sb.append(ImportUtil.importType2UpperName(type)).append(" import");
    }
    if (exportLine != null) {
      sb.append(" of export line ").append(exportLine);
    }
    if (version != null) {
      sb.append(", version ").append(version);
    }
    if (modelVersion != null) {
      sb.append(", model version ").append(modelVersion);
    }
    sb.append(": ").append(qualifierCount).append(" qualifiers, ").append(classCount).append(" classes, ")
        .append(instanceCount).append(" instances, ").append(catalogInstanceCount).append(" catalog instances");
    return sb.toString();
  }

  @Override
  public String toString() {
    return ImportUtil.importStatus2String(status) + ": " + getSummary();
  }
}
