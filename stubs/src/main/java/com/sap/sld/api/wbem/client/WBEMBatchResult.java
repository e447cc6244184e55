// Replacement written from this project's callers: the outcome of an executed batch, one slot per request id
// holding the request's result, null, or the CIMException it failed with.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.List;

public class WBEMBatchResult {
  private final List<Object> responses;

  WBEMBatchResult(List<Object> responses) {
    this.responses = new ArrayList<Object>(responses);
  }

  public int size() {
    return responses.size();
  }

  /** The result of request requestId; throws the CIMException the request failed with. */
  public Object getResult(int requestId) throws CIMException {
    Object response = responses.get(requestId);
    if (response instanceof CIMException) {
      throw (CIMException) response;
    }
    return response;
  }
}
