// Replacement written from this project's callers: client calls that fetch complete objects (all qualifiers,
// class origins and properties) in the client's target namespace.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

public final class WBEMClientUtil {

  private WBEMClientUtil() {
  }

  public static CIMClass getClassComplete(WBEMClient client, ElementName className) throws CIMException {
    return client.getClass(className, false, true, true, null);
  }

  /** className null: from the root classes. */
  public static CIMElementList<CIMClass> enumerateClassesComplete(WBEMClient client, ElementName className,
      boolean deep) throws CIMException {
    return client.enumerateClasses(className, deep, false, true, true);
  }

  public static CIMInstance getInstanceComplete(WBEMClient client, CIMReference instanceName) throws CIMException {
    return client.getInstance(instanceName, false, true, true, null);
  }

  public static CIMElementList<CIMObjectWithReference> associatorsComplete(WBEMClient client,
      CIMReference objectName, ElementName assocClass, ElementName resultClass, ElementName role,
      ElementName resultRole) throws CIMException {
    return client.associators(objectName, assocClass, resultClass, role, resultRole, true, true, null);
  }

  public static CIMElementList<CIMObjectWithReference> referencesComplete(WBEMClient client, CIMReference objectName,
      ElementName resultClass, ElementName role) throws CIMException {
    return client.references(objectName, resultClass, role, true, true, null);
  }

  /**
   * The version of the SAP model in the target namespace: the Version value of the schema class
   * SAP_CIMSchema; null if that class or value is missing.
   */
  public static Version getSAPModelVersion(WBEMClient client) throws CIMException {
    CIMClass schema;
    try {
      schema = getClassComplete(client, SLDElementNames.C_SAP_CIMSchema);
    } catch (CIMException ex) {
      // 6: not found
      if (ex.getErrorCode() != 6) {
        throw ex;
      }
      return null;
    }
    String version = schema.getValue(SLDElementNames.P_Version);
    return version == null ? null : new Version(version, null);
  }
}
