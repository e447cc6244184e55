package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * Contains methods to determine whether fast mode can be enabled for a certain CIM domain.
 *
 */
public final class FastModeChecker {

  /**
   * Only static methods; suppresses default constructor.
   */
  private FastModeChecker() {
  }

  /**
   * Returns <code>true</code> if the CIM domain targeted by the specified CIM repository client
   * contains instances that prohibit fast mode. Instances of namespace and export classes are
   * never counted.
   * 
   * @param crClient
   *          CIM repository client for the CIM domain
   * @param ignoreCatalog
   *          <code>true</code> if instances of the CIM data catalog classes are not counted
   * @param subsetLDOnly
   *          <code>true</code> if instances of classes of schema subset *.ld are not counted
   * @return <code>true</code> if at least one counted class has instances
   * @throws CIMException
   *           not expected
   */
  public static boolean hasInstancesProhibitingFastMode(WBEMClient crClient, boolean ignoreCatalog,
      boolean subsetLDOnly) throws CIMException {

    // Tests class names one by one and stops at the first class that counts; an empty class list
    // gives false.
    CIMElementList<ElementName> classNames = crClient.enumerateClassNames(null, true);

    for (int i = 0; i < classNames.size(); i++) {
      final ElementName className = (ElementName) classNames.get(i);
      // Namespace and export classes are skipped whatever the flags say.
      if (className.equals(SLDElementNames.C_CIM_Namespace)
          || className.equals(SLDElementNames.C_SAP_CIMExportLine)
          || className.equals(SLDElementNames.C_SAP_CIMExportIncompatibility)) {
        continue;
      }
      else if (ignoreCatalog
          && (className.equals(SLDElementNames.C_SAP_CIMData) || className
              .equals(SLDElementNames.C_SAP_CIMDataPrerequisite))) {
        continue;
      }
      else if (crClient.getInstanceCount(className) == 0) {
        // class is empty, does not count
      }
      else if (!subsetLDOnly || !isLD(crClient, className)) {
        // Reached only for a class with instances, so the complete class is loaded only for
        // non-empty classes. With subsetLDOnly, a class of subset LD is skipped and the loop goes
        // on.
        return true;
      }
    }

    return false;
  }

  /**
   * Exact, case-sensitive match against "LD"; a null qualifier value counts as not LD.
   */
  private static boolean isLD(WBEMClient crClient, ElementName className) throws CIMException {
    final CIMClass cls = WBEMClientUtil.getClassComplete(crClient, className);
    final String schema = cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset);
    return "LD".equals(schema);
  }

}
