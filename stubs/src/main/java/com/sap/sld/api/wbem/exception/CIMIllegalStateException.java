// Replacement written from this project's callers: unchecked error for an invalid state, message given as a
// MessageFormat pattern with arguments.
package com.sap.sld.api.wbem.exception;

public class CIMIllegalStateException extends IllegalStateException {
  public CIMIllegalStateException(String pattern, Object... args) {
    super(CIMException.format(pattern, args));
  }
}
