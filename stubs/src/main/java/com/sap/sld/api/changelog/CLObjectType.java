// Replacement written from this project's callers: the kind of object a change log entry is about,
// stored as one character (column OBJTYPE).
package com.sap.sld.api.changelog;

public enum CLObjectType {
  CLASS('C'),
  ASSOC_CLASS('A'),
  INSTANCE('I'),
  ASSOC_INSTANCE('L'),
  QUALIFIER_DECLARATION('Q');

  private final char code;

  CLObjectType(char code) {
    this.code = code;
  }

  public char toChar() {
    return code;
  }

  public static CLObjectType fromChar(char code) {
    for (CLObjectType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    throw new IllegalArgumentException("Unknown change log object type: " + code);
  }
}
