// Replacement written from this project's callers: further CIM names; PP_ marks a pseudo property that is computed on
// request (its value is the name after the prefix).
package com.sap.sld.api.wbem.sap;

import com.sap.sld.api.wbem.cim.ElementName;

public final class SLDConstants {
  private SLDConstants() {
  }

  public static final ElementName PP_InstanceNonKeyFingerprint = new ElementName("InstanceNonKeyFingerprint");
}
