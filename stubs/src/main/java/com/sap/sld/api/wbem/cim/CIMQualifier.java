// Replacement written from this project's callers: a qualifier value (scalar text or value array) with its type and
// flavors.
package com.sap.sld.api.wbem.cim;

public class CIMQualifier extends CIMNamedElement {
  private CIMType type;
  private String value;
  private CIMValueArray valueArray;
  private boolean overridable = true;
  private boolean toSubclass = true;
  private boolean toInstance;
  private boolean translatable;
  private boolean propagated;

  public CIMQualifier(ElementName name, CIMType type, String value) {
    super(name);
    this.type = type;
    this.value = value;
  }

  public CIMQualifier(ElementName name, CIMType type, CIMValueArray valueArray) {
    super(name);
    this.type = type;
    this.valueArray = valueArray;
  }

  public CIMType getType() {
    return type;
  }

  public boolean isArray() {
    return valueArray != null;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    checkWritable();
    this.value = value;
    this.valueArray = null;
  }

  public CIMValueArray getValueArray() {
    return valueArray;
  }

  public void setValueArray(CIMValueArray valueArray) {
    checkWritable();
    this.valueArray = valueArray;
    this.value = null;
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

  public boolean isPropagated() {
    return propagated;
  }

  public void setPropagated(boolean propagated) {
    checkWritable();
    this.propagated = propagated;
  }

  @Override
  void copyMembers() {
    if (valueArray != null) {
      valueArray = (CIMValueArray) valueArray.clone();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMQualifier)) {
      return false;
    }
    CIMQualifier o = (CIMQualifier) obj;
    return name.equals(o.name) && type == o.type && same(value, o.value) && same(valueArray, o.valueArray) && overridable == o.overridable
        && toSubclass == o.toSubclass && toInstance == o.toInstance && translatable == o.translatable && propagated == o.propagated;
  }

  @Override
  public int hashCode() {
    return ((name.hashCode() * 31 + hash(type)) * 31 + hash(value)) * 31 + hash(valueArray) + (propagated ? 1 : 0);
  }

  @Override
  public String toString() {
    return name + "=" + (valueArray != null ? valueArray.toString() : value);
  }
}
