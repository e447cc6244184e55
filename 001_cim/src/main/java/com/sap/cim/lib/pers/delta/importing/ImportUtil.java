package com.sap.cim.lib.pers.delta.importing;

import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Various import utilities.
 */
public final class ImportUtil
{

  /**
   * Static helpers only, so instances are never created.
   */
  private ImportUtil()
  {
  }

  /**
   * Returns only the latest successfully imported packages.
   */
  public static CIMElementList<CIMObjectWithReference> getCurrentImportStates(
      WBEMClient client, boolean includeCR, boolean includeNonCR, boolean includeImplicitImports) 
      throws CIMException
  {
    // packages that were imported only implicitly are included on request
    if (includeImplicitImports)
      return findLatestCimData(client, includeCR, includeNonCR, "2", "1");
    else
      return findLatestCimData(client, includeCR, includeNonCR, "2");
  }

  /**
   * Returns only the latest successfully exported packages.
   */
  public static CIMElementList<CIMObjectWithReference> getCurrentExportStates(
      WBEMClient client, boolean includeCR, boolean includeNonCR) throws CIMException
  {
    // Export states are only selected by software element state "0", with no implicit variant.
    return findLatestCimData(client, includeCR, includeNonCR, "0");
  }

  /**
   * Returns the CIMData with the highest (latest is true) or lowest (latest is
   * false) version, following the prerequisite association to the end of the
   * chain. If exportLine is non-null, only CIMData matching the given
   * exportLine string are considered; if exportLine is null, all CIMData are
   * considered.
   */
  static CIMObjectWithReference findCimData(WBEMClient client, String exportLine, boolean latest)
      throws CIMException
  {
    CIMElementList<CIMObjectWithReference> cimDataList = null;

    // get all CIMData elems
    try {
      // With error code 5 there is nothing to search, so null is returned rather than an error.
      cimDataList = client.enumerateInstancesNoSubclasses(SLDElementNames.C_SAP_CIMData, false, false,
          false, null);

    } catch (CIMException ex) {

      // no repository (so deltas can't exist)
      if (ex.getErrorCode() == 5)
        return null;

      // handle error normally
      throw ex;
    }

    // search for the boundary version
    CIMObjectWithReference candidate = null;
    // The comparison is strict and the start value is an extreme, so a CIMData whose version
    // equals Version.ZERO (latest) or the all-MAX_VALUE version (lowest) never becomes a
    // candidate. With equal versions, the first one enumerated wins.
    Version boundaryVersion = latest ? Version.ZERO : new Version(Integer.MAX_VALUE, Integer.MAX_VALUE,
        Integer.MAX_VALUE);

    for (CIMObjectWithReference cimData : cimDataList) {

      CIMInstance cimDataInst = (CIMInstance) cimData.getObject();

      // consider all data with right export line
      if ((exportLine == null) || (exportLine.equals(cimDataInst.getValue(SLDElementNames.P_ExportLine)))) {
        Version version = new Version(cimDataInst.getValue(SLDElementNames.P_Version), Version.ZERO);
        boolean exceedsBoundary = latest ? version.isHigherThan(boundaryVersion) : version
            .isLowerThan(boundaryVersion);
        if (exceedsBoundary) {
          candidate = cimData;
          boundaryVersion = version;
        }
      }
    }

    if (candidate == null)
      return null;

    // follow the prerequisite association to the end of the chain;
    // the roles depend on the search mode
    ElementName sourceRole = latest ? SLDElementNames.ROLE_Antecedent : SLDElementNames.ROLE_Dependent;
    ElementName associatorRole = latest ? SLDElementNames.ROLE_Dependent : SLDElementNames.ROLE_Antecedent;
    do {
      cimDataList = WBEMClientUtil.associatorsComplete(client, candidate.getReference(),
          SLDElementNames.C_SAP_CIMDataPrerequisite, SLDElementNames.C_SAP_CIMData, sourceRole,
          associatorRole);

      if (!cimDataList.isEmpty())
        candidate = cimDataList.get(0);
    } while (!cimDataList.isEmpty());

    return candidate;
  }

  /**
   * Returns a list of zero or more CIMObjects. Each element is an
   * SAP_CIMData. The list is generated as follows:
   * 
   * For each export line selected by includeCR and includeNonCR, retrieve the
   * latest SAP_CIMData with a software element state in softwareElementStates.
   */
  private static CIMElementList<CIMObjectWithReference> findLatestCimData(WBEMClient client,
      boolean includeCR, boolean includeNonCR, String... softwareElementStates) throws CIMException
  {
    CIMElementList<CIMObjectWithReference> cimDataList2return = new CIMElementList<CIMObjectWithReference>();

    // get all CIMExportLine elements
    CIMElementList<CIMObjectWithReference> exportLineList = null;
    try {
      exportLineList = client.enumerateInstancesNoSubclasses(SLDElementNames.C_SAP_CIMExportLine, false, false,
          false, null);

    } catch (CIMException ex) {

      // no repository (so deltas can't exist)
      if (ex.getErrorCode() == 5)
        return cimDataList2return;

      // handle error normally
      throw ex;
    }

    if (exportLineList.size() == 0)
      return cimDataList2return;

    // search for latest matching package for each export line
    for (CIMObjectWithReference exportLine : exportLineList) {

      // include/or exclude this exportLine
      String filterId = exportLine.getObject().getValue(SLDElementNames.P_FilterID);

      // Only these two filter IDs count as CR. Every other value, including null, is treated as
      // non-CR. If both include flags are false, the result is always empty.
      boolean hasCRFilterId = "SAP_CR".equals(filterId)
          || "SAP_CR_INTERNAL".equals(filterId);
      if ((hasCRFilterId && includeCR) || (!hasCRFilterId && includeNonCR)) {
        // At most one CIMData per export line. The lookup returns only a reference, so the full
        // instance is fetched before it is added.
        CIMReference cimDataRef = ExportUtil.findLatestCIMDataName(client, exportLine.getReference(), null,
            softwareElementStates);

        if (cimDataRef != null) {
          CIMInstance cimDataInst = client.getInstance(cimDataRef, false, true, false, null);
          cimDataList2return.add(new CIMObjectWithReference(cimDataRef, cimDataInst));
        }
      }
    }

    return cimDataList2return;
  }

  /**
   * Returns the current import state for the given export line and, if
   * softwareElementID is non-null, the given SWE-ID.
   */
  public static CIMObjectWithReference getCurrentImportState(WBEMClient client, String exportLine,
      String softwareElementID, boolean includeImplicitImports) throws CIMException
  {
    if (exportLine == null) {
      // Only reached with null, so the message always ends in "null".
      throw new IllegalArgumentException("Illegal exportLine argument: " + exportLine);
    }

    // Both CR and non-CR lines are included, because exportLine can name either kind.
    CIMElementList<CIMObjectWithReference> cimDataList = getCurrentImportStates(client, true, true, includeImplicitImports);

    if (cimDataList.isEmpty())
      return null;

    for (CIMObjectWithReference cimData : cimDataList) {
      CIMObject cimObj = cimData.getObject();
      String el2Compare = cimObj.getValue(SLDElementNames.P_ExportLine);
      String id2Compare = cimObj.getValue(SLDElementNames.P_SoftwareElementID);

      // With a null softwareElementID, the first entry for the export line is returned. Otherwise
      // entries whose ID differs are skipped and the search continues.
      if (exportLine.equals(el2Compare)) {
        if (softwareElementID == null)
          return cimData;
        if (softwareElementID.equals(id2Compare)) {
          return cimData;
        }
      }
    }

    return null;
  }

  /**
   * Returns the SAP_CIMExportLine with the given name, or null if none exists.
   */
  public static CIMObjectWithReference getExportLine(WBEMClient client, String name)
      throws CIMException
  {
    if (name == null) {
      throw new IllegalArgumentException("Illegal exportLine argument: " + name);
    }

    CIMObjectWithReference exportLine = null;
    CIMElementList<CIMObjectWithReference> exportLines = new CIMElementList<CIMObjectWithReference>();

    try {
      exportLines = client.enumerateInstancesNoSubclasses(SLDElementNames.C_SAP_CIMExportLine, false, false,
          false, null);
    } catch (CIMException ex) {
      // Error code 5 is tolerated and leaves the list empty, so null is returned.
      if (ex.getErrorCode() != 5) {
        throw ex;
      }
    }

    Iterator<CIMObjectWithReference> iter = exportLines.iterator();
    // The first export line with a matching P_Name wins.
    while (exportLine == null && iter.hasNext()) {
      CIMObjectWithReference element = iter.next();
      if (name.equals(element.getObject().getValue(SLDElementNames.P_Name))) {
        exportLine = element;
      }
    }

    return exportLine;
  }

  /**
   * Converts the import-status to string.
   */
  public static String importStatus2String(int status)
  {
    // Negative or too-large codes yield a marker text instead of an
    // ArrayIndexOutOfBoundsException.
    if (status >= 0 && status < ImportConstants.STATUS_STRING.length) {
      return ImportConstants.STATUS_STRING[status];
    } else {
      return "!unknown status code " + status + "!";
    }
  }

  /**
   * Converts the import-type to its name.
   */
  public static String importType2Name(int type)
  {
    if (type >= 0  && type < ImportConstants.IMPORTTYPE_STRING.length) {
      return ImportConstants.IMPORTTYPE_STRING[type];
    } else {
      return "!unknown type code " + type + "!";
    }
  }

  /**
   * Converts the import-type to its name with an upper-case first character.
   */
  static String importType2UpperName(int type)
  {
    String name = importType2Name(type);

    // The unknown-type fallback starts with '!', which toUpperCase leaves unchanged. An empty name
    // would make charAt throw.
    char ch = name.charAt(0);
    char up = Character.toUpperCase(ch);
    if (ch != up) {
      name = up + name.substring(1);
    }

    return name;
  }

  /**
   * Logs the method {@link Object#toString()} of the provided errors at the level provided.
   */
  public static void logErrorList(
      WBEMClient client, List<ImportErrorInfo> errors, Logger logger, Level level)
  {
    if (errors == null || errors.size() == 0) {
      return;
    }

    // Checked first, so the message is not built when the level is off.
    if (logger.isLogging(level)) {
      int size = errors.size();
      // Reserves roughly 128 characters per error. Everything goes out as one log entry: a header,
      // then one error per line.
      StringBuilder buf = new StringBuilder(128 * size);
      buf.append(buildMessage(client, "{0} errors occurred during import:", Integer.valueOf(size)));
      for (int i = 0; i < size; i++) {
        buf.append(MiscUtil.NEWLINE).append(errors.get(i));
      }
      logger.log(level, buf.toString(), null, null);
    }
  }

  /**
   * This method formats a given message and prefixes it with the domain context and namespace, or only the namespace.
   */
  static String buildMessage(WBEMClient client, String pattern, Object... arguments)
  {
    // Only an extended client supplies a domain context. Any other client gets just the namespace
    // as prefix.
    WBEMLocalExtendedClient extendedClient = WBEMLocalExtendedClient.toExtendedClient(client);
    if (extendedClient == null) {
      // print at least the namespace
      return new StringBuilder().append('(').append(client.getTargetNamespace()).append(") ")
          .append(MessageFormat.format(pattern, arguments)).toString();
    } else {
      return OMError.buildMessage(extendedClient.getDomainContext(), extendedClient.getTargetNamespace(),
          pattern, arguments);
    }
  }
}
