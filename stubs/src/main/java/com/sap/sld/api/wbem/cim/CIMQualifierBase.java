// Part of the replacement of CIMQualifier and CIMQualifierDeclaration, written from this project's callers: what
// both hold alike, the data type, the value (text or value array) and the flavors.
package com.sap.sld.api.wbem.cim;

abstract class CIMQualifierBase extends CIMNamedElement {
  final CIMType type;
  String value;
  CIMValueArray valueArray;
  private boolean overridable = true;
  private boolean toSubclass = true;
  private boolean toInstance;
  private boolean translatable;

  CIMQualifierBase(ElementName name, CIMType type) {
    super(name);
    this.type = type;
  }

  public CIMType getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  public CIMValueArray getValueArray() {
    return valueArray;
  }

  public boolean isOverridable() {
    return overridable;
  }

  public void setOverridable(boolean overridable) {
    checkWritable();
    this.overridable = overridable;
  }

  public boolean isToSubclass() {
    return toSubclass;
  }

  public void setToSubclass(boolean toSubclass) {
    checkWritable();
    this.toSubclass = toSubclass;
  }

  public boolean isToInstance() {
    return toInstance;
  }

  public void setToInstance(boolean toInstance) {
    checkWritable();
    this.toInstance = toInstance;
  }

  public boolean isTranslatable() {
    return translatable;
  }

  public void setTranslatable(boolean translatable) {
    checkWritable();
    this.translatable = translatable;
  }

  @Override
  void copyMembers() {
    if (valueArray != null) {
      valueArray = (CIMValueArray) valueArray.clone();
    }
  }

  /** Same name, type, value and flavors. */
  boolean equalsBase(CIMQualifierBase o) {
    return name.equals(o.name) && type == o.type && same(value, o.value) && same(valueArray, o.valueArray) && overridable == o.overridable
        && toSubclass == o.toSubclass && toInstance == o.toInstance && translatable == o.translatable;
  }

  int hashBase() {
    return (name.hashCode() * 31 + hash(type)) * 31 + hash(value);
  }
}
