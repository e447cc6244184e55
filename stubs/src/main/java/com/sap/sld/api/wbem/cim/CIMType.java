// Replacement written from this project's callers: the CIM data types of properties, qualifiers and keys. The ids of
// the unsigned integer types are their bit widths (8/16/32/64); toString is the CIM type name.
package com.sap.sld.api.wbem.cim;

public enum CIMType {
  UINT8(8, "uint8"), SINT8(-8, "sint8"), UINT16(16, "uint16"), SINT16(-16, "sint16"), UINT32(32, "uint32"), SINT32(-32, "sint32"),
  UINT64(64, "uint64"), SINT64(-64, "sint64"), REAL32(3, "real32"), REAL64(4, "real64"), CHAR16(5, "char16"), STRING(1, "string"),
  BOOLEAN(2, "boolean"), DATETIME(6, "datetime");

  private final int id;
  private final String cimName;

  private CIMType(int id, String cimName) {
    this.id = id;
    this.cimName = cimName;
  }

  public int getID() {
    return id;
  }

  public boolean isInteger() {
    return id == 8 || id == 16 || id == 32 || id == 64 || id == -8 || id == -16 || id == -32 || id == -64;
  }

  /** The type with the given CIM type name (case ignored), or null. */
  public static CIMType forName(String cimName) {
    for (CIMType t : values()) {
      if (t.cimName.equalsIgnoreCase(cimName)) {
        return t;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return cimName;
  }
}
