// Replacement written from this project's callers: scalar property, value as CIM literal text (null = NULL).
package com.sap.sld.api.wbem.cim;

public class CIMProperty extends CIMBaseProperty {
  private final CIMType type;
  private String value;

  public CIMProperty(ElementName name, CIMType type, String value) {
    super(name);
    this.type = type;
    this.value = value;
  }

  @Override
  public Kind getKind() {
    return Kind.PROPERTY;
  }

  public CIMType getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    checkWritable();
    this.value = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMProperty)) {
      return false;
    }
    CIMProperty o = (CIMProperty) obj;
    return equalsBase(o) && type == o.type && same(value, o.value);
  }

  @Override
  public int hashCode() {
    return (hashBase() * 31 + hash(type)) * 31 + hash(value);
  }
}
