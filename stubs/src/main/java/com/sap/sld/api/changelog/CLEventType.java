// Replacement written from this project's callers: the operation a change log entry records, stored as
// one character (column OP).
package com.sap.sld.api.changelog;

public enum CLEventType {
  CREATE('C'),
  MODIFY('M'),
  DELETE('D'),
  DELETE_WITH_REFERENCES('X'),
  RENAME('R'),
  RENAME_WITH_OVERWRITE('O'),
  RENAME_WEAK('W'),
  RENAME_WEAK_WITH_OVERWRITE('V');

  private final char code;

  CLEventType(char code) {
    this.code = code;
  }

  public char toChar() {
    return code;
  }

  public static CLEventType fromChar(char code) {
    for (CLEventType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    throw new IllegalArgumentException("Unknown change log event type: " + code);
  }
}
