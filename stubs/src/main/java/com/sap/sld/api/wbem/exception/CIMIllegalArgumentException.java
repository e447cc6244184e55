// Replacement written from this project's callers: unchecked error for an invalid argument, message given as a
// MessageFormat pattern with arguments.
package com.sap.sld.api.wbem.exception;

public class CIMIllegalArgumentException extends IllegalArgumentException {
  public CIMIllegalArgumentException(String pattern, Object... args) {
    super(CIMException.format(pattern, args));
  }
}
