// Replacement written from this project's callers: kind of server implementation.
package com.sap.sld.api.wbem.client;

public enum ImplementationType {
  SAP_CIM_JAVA
}
