// Replacement written from this project's callers: a batch run as a transaction failed at one request and was
// rolled back. The cause is set by the caller through initCause.
package com.sap.sld.api.wbem.exception;

import com.sap.sld.api.wbem.cim.CIMMessage;

public class CIMBatchRollbackException extends CIMException {
  private final int failedRequestIndex;
  private final CIMMessage.CIMRequest failedRequest;

  public CIMBatchRollbackException(int errorCode, int detailErrorCode, String messageWithoutErrorCode, int failedRequestIndex,
      CIMMessage.CIMRequest failedRequest) {
    super(errorCode, detailErrorCode, null, messageWithoutErrorCode, null);
    this.failedRequestIndex = failedRequestIndex;
    this.failedRequest = failedRequest;
  }

  @Override
  public String getMessage() {
    return super.getMessage() + " (request " + failedRequestIndex + (failedRequest != null ? ": " + failedRequest : "") + ")";
  }
}
