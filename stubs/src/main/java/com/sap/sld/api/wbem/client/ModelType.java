// Replacement written from this project's callers: CIM models known by the class that carries their version.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.sap.SLDElementNames;

public enum ModelType {
  /** the SAP CIM model, versioned by SAP_CIMSchema */
  CIMSAP(SLDElementNames.C_SAP_CIMSchema);

  private final ElementName versioningClassName;

  ModelType(ElementName versioningClassName) {
    this.versioningClassName = versioningClassName;
  }

  public ElementName getVersioningClassName() {
    return versioningClassName;
  }
}
