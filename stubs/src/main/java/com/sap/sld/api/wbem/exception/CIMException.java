// Replacement written from this project's callers: checked CIM error with a status code, a detail code and a
// MessageFormat pattern with arguments.
package com.sap.sld.api.wbem.exception;

import java.text.MessageFormat;

public class CIMException extends Exception {
  private final int errorCode;
  private final int detailErrorCode;
  private final String text;

  public CIMException(int errorCode, int detailErrorCode, Throwable cause, String pattern, Object[] args) {
    this.errorCode = errorCode;
    this.detailErrorCode = detailErrorCode;
    this.text = format(pattern, args);
    if (cause != null) {
      initCause(cause);
    }
  }

  public CIMException(int errorCode, String pattern, Object[] args) {
    this(errorCode, 0, null, pattern, args);
  }

  public CIMException(String pattern, Object... args) {
    this(1, 0, null, pattern, args);
  }

  public CIMException(String pattern, Object[] args, Throwable cause) {
    this(1, 0, cause, pattern, args);
  }

  public CIMException(Throwable cause) {
    if (cause != null) {
      initCause(cause);
    }
    if (cause instanceof CIMException) {
      CIMException c = (CIMException) cause;
      this.errorCode = c.errorCode;
      this.detailErrorCode = c.detailErrorCode;
      this.text = c.text;
    } else {
      this.errorCode = 1;
      this.detailErrorCode = 0;
      this.text = cause == null ? null : (cause.getMessage() != null ? cause.getMessage() : cause.toString());
    }
  }

  static String format(String pattern, Object[] args) {
    if (pattern == null || args == null || args.length == 0) {
      return pattern;
    }
    try {
      return MessageFormat.format(pattern, args);
    } catch (IllegalArgumentException ex) {
      return pattern;
    }
  }

  public int getErrorCode() {
    return errorCode;
  }

  public int getDetailErrorCode() {
    return detailErrorCode;
  }

  public String getMessageWithoutErrorCode() {
    return text;
  }

  @Override
  public String getMessage() {
    return "CIM error " + errorCode + (detailErrorCode != 0 ? "/" + detailErrorCode : "") + ": " + text;
  }
}
