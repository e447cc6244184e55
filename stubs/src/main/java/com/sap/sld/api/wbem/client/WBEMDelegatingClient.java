// Replacement written from this project's callers: a client wrapping an inner client. The project only unwraps
// such clients (instanceof, getInnerClient) and makes none, so the operations stay abstract.
package com.sap.sld.api.wbem.client;

public abstract class WBEMDelegatingClient extends WBEMClient {

  public abstract WBEMClient getInnerClient();
}
