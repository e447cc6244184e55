package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for the names of export lines and of SAP_CIMData instances, and for export files.
 * <p>
 * An SAP_CIMData instance describes one stored export (or one import state) of an export line. Its
 * name has the keys of a software element:
 * <ul>
 * <li>Name: the export line and the export type, separated by a dot, e.g. "LINE.Full" or
 * "LINE.Delta",</li>
 * <li>SoftwareElementID: the reference of the namespace exported from, as text,</li>
 * <li>SoftwareElementState: "0" exported, "1" imported implicitly, "2" imported, "3" import
 * running,</li>
 * <li>TargetOperatingSystem: "66" (not applicable),</li>
 * <li>Version: the version of the export.</li>
 * </ul>
 */
public final class ExportUtil {

  private static final ElementName P_TargetOperatingSystem = new ElementName("TargetOperatingSystem");

  /**
   * Software element state of the SAP_CIMData of an export.
   */
  public static final String STATE_EXPORTED = "0";

  private ExportUtil() {
  }

  /**
   * True if the SAP_CIMData name describes a full export, e.g. "LINE.Full".
   */
  public static boolean isFullExport(CIMReference cimDataName) {
    String name = cimDataName.getValue(SLDElementNames.P_Name);
    return "Full".equals(name.substring(1 + name.lastIndexOf('.')));
  }

  public static Version getVersionFromCIMDataName(CIMReference cimDataName) {
    return new Version(cimDataName.getValue(SLDElementNames.P_Version), null);
  }

  /**
   * The part of the name before the first dot, e.g. "LINE" for "LINE.Full".
   */
  public static String getExportLineFromCIMDataName(CIMReference cimDataName) {
    String name = cimDataName.getValue(SLDElementNames.P_Name);
    return name.substring(0, name.indexOf('.'));
  }

  /**
   * The reference of the namespace the export was taken from.
   */
  public static CIMReference getNamespaceFromCIMDataName(CIMReference cimDataName) throws CIMException {
    return new CIMReference(cimDataName.getValue(SLDElementNames.P_SoftwareElementID));
  }

  public static CIMReference buildExportLineInstanceName(String exportLine) {
    CIMReference name = new CIMReference(null, null, SLDElementNames.C_SAP_CIMExportLine);
    name.setKey(new CIMReference.CIMKey(SLDElementNames.P_Name, CIMType.STRING, exportLine));
    return name;
  }

  /**
   * The FilterID of the export line, which names its export filter.
   */
  public static String getExportLineFilterID(WBEMClient client, CIMReference exportLineName) throws CIMException {
    Object filterID = client.getProperty(exportLineName, SLDElementNames.P_FilterID);
    return filterID == null ? null : filterID.toString();
  }

  /**
   * Name of the SAP_CIMData of an export (state "0").
   * @param type "Full" or "Delta"
   */
  public static CIMReference buildCIMDataName(String exportLine, CIMReference exportNamespace, String type, Version version) {
    CIMReference name = new CIMReference(null, null, SLDElementNames.C_SAP_CIMData);
    name.setKey(new CIMReference.CIMKey(SLDElementNames.P_Name, CIMType.STRING, exportLine + '.' + type));
    name.setKey(new CIMReference.CIMKey(SLDElementNames.P_SoftwareElementID, CIMType.STRING, exportNamespace.toString()));
    name.setKey(new CIMReference.CIMKey(SLDElementNames.P_SoftwareElementState, CIMType.UINT16, STATE_EXPORTED));
    name.setKey(new CIMReference.CIMKey(P_TargetOperatingSystem, CIMType.UINT16, ExportConstants.TargetOperatingSystem_NotApplicable));
    name.setKey(new CIMReference.CIMKey(SLDElementNames.P_Version, CIMType.STRING, version.toString()));
    return name;
  }

  /**
   * Suggested file name of an export of an export line. Without a last version it names a single
   * full or delta export, e.g. "LINE_Full_2_0.zip"; with one it names an aggregate, e.g.
   * "LINE_Aggregate_2_0-5_0.zip".
   */
  public static String getFileName(String exportLine, boolean full, Version firstVersion, Version lastVersion) {
    StringBuilder sb = new StringBuilder();
    sb.append(exportLine).append('_');
    if (lastVersion == null) {
      sb.append(full ? "Full" : "Delta").append('_').append(toFileNamePart(firstVersion));
    } else {
      sb.append(full ? "FullAggregate" : "Aggregate").append('_').append(toFileNamePart(firstVersion)).append('-')
          .append(toFileNamePart(lastVersion));
    }
    return sb.append(ExportConstants.EXTENSION_ZIP).toString();
  }

  private static String toFileNamePart(Version version) {
    return version.toString().replace('.', '_');
  }

  /**
   * Creates a new empty file with the given name in the folder (the temporary folder if null). If
   * that name is taken, a temporary file with a similar name is created instead.
   */
  public static File newSuggestedFileOrSimilarTempFile(File folder, String name) throws IOException {
    File dir = (folder != null) ? folder : new File(System.getProperty("java.io.tmpdir"));
    File file = new File(dir, name);
    if (file.createNewFile()) {
      return file;
    }
    int dot = name.lastIndexOf('.');
    String prefix = (dot > 0) ? name.substring(0, dot) : name;
    String suffix = (dot > 0) ? name.substring(dot) : null;
    return File.createTempFile(prefix + '_', suffix, dir);
  }

  /**
   * The export type as shown to users, e.g. "incremental" for "Delta". Unknown types are returned
   * as they are.
   */
  public static String translateExportTypeForUI(String exportType, boolean capitalize) {
    String text;
    if ("Delta".equals(exportType)) {
      text = "incremental";
    } else if ("FullAggregate".equals(exportType)) {
      text = "full aggregate";
    } else if ("Changelog".equals(exportType)) {
      text = "change log";
    } else if (exportType == null) {
      return null;
    } else {
      text = MiscUtil.toLowerCase(exportType);
    }
    if (capitalize) {
      text = Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
    return text;
  }

  /**
   * Returns the name of the SAP_CIMData with the highest version of the export line that has one of
   * the given software element states and, if exportNamespace is not null, was exported from that
   * namespace. Null if there is none, also if the class SAP_CIMData does not exist.
   */
  public static CIMReference findLatestCIMDataName(WBEMClient client, CIMReference exportLineName,
      CIMReference exportNamespace, String... softwareElementStates) throws CIMException {
    String prefix = exportLineName.getValue(SLDElementNames.P_Name) + '.';
    CIMElementList<CIMReference> names;
    try {
      names = client.enumerateInstanceNamesNoSubclasses(SLDElementNames.C_SAP_CIMData);
    } catch (CIMException ex) {
      // no catalog classes, so no export or import was recorded
      if (ex.getErrorCode() == 5) {
        return null;
      }
      throw ex;
    }
    CIMReference latest = null;
    Version latestVersion = null;
    for (int i = 0; i < names.size(); i++) {
      CIMReference name = names.get(i);
      String nameValue = name.getValue(SLDElementNames.P_Name);
      if (nameValue == null || !nameValue.startsWith(prefix)) {
        continue;
      }
      if (!hasState(name, softwareElementStates)) {
        continue;
      }
      if (exportNamespace != null && !exportNamespace.toString().equals(name.getValue(SLDElementNames.P_SoftwareElementID))) {
        continue;
      }
      Version version = getVersionFromCIMDataName(name);
      if (latest == null || version.isHigherThan(latestVersion)) {
        latest = name;
        latestVersion = version;
      }
    }
    return latest;
  }

  private static boolean hasState(CIMReference cimDataName, String[] softwareElementStates) {
    String state = cimDataName.getValue(SLDElementNames.P_SoftwareElementState);
    for (String s : softwareElementStates) {
      if (s.equals(state)) {
        return true;
      }
    }
    return false;
  }
}
