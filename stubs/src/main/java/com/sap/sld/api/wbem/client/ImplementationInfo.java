// Replacement written from this project's callers: type and version of a server implementation.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.util.Version;

public class ImplementationInfo {
  private final ImplementationType type;
  private final Version version;

  public ImplementationInfo(ImplementationType type, Version version) {
    this.type = type;
    this.version = version;
  }
}
