// Replacement written from this project's callers: a qualifier value (scalar text or value array) with its type and
// flavors.
package com.sap.sld.api.wbem.cim;

public class CIMQualifier extends CIMQualifierBase {
  private boolean propagated;

  public CIMQualifier(ElementName name, CIMType type, String value) {
    super(name, type);
    this.value = value;
  }

  public CIMQualifier(ElementName name, CIMType type, CIMValueArray valueArray) {
    super(name, type);
    this.valueArray = valueArray;
  }

  public void setValue(String value) {
    checkWritable();
    this.value = value;
    this.valueArray = null;
  }

  public boolean isPropagated() {
    return propagated;
  }

  public void setPropagated(boolean propagated) {
    checkWritable();
    this.propagated = propagated;
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this || (obj instanceof CIMQualifier && equalsBase((CIMQualifier) obj) && propagated == ((CIMQualifier) obj).propagated);
  }

  @Override
  public int hashCode() {
    return hashBase() * 31 + hash(valueArray) + (propagated ? 1 : 0);
  }
}
