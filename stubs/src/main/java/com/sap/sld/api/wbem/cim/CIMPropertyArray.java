// Replacement written from this project's callers: array property; array size -1 means unspecified.
package com.sap.sld.api.wbem.cim;

public class CIMPropertyArray extends CIMBaseProperty {
  private final CIMType type;
  private final int arraySize;
  private CIMValueArray valueArray;

  public CIMPropertyArray(ElementName name, CIMType type, int arraySize, CIMValueArray valueArray) {
    super(name);
    this.type = type;
    this.arraySize = arraySize;
    this.valueArray = valueArray;
  }

  @Override
  public Kind getKind() {
    return Kind.ARRAY;
  }

  public CIMType getType() {
    return type;
  }

  public int getArraySize() {
    return arraySize;
  }

  public CIMValueArray getValueArray() {
    return valueArray;
  }

  public void setValueArray(CIMValueArray valueArray) {
    checkWritable();
    this.valueArray = valueArray;
  }

  @Override
  void copyMembers() {
    super.copyMembers();
    if (valueArray != null) {
      valueArray = (CIMValueArray) valueArray.clone();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMPropertyArray)) {
      return false;
    }
    CIMPropertyArray o = (CIMPropertyArray) obj;
    return equalsBase(o) && type == o.type && arraySize == o.arraySize && same(valueArray, o.valueArray);
  }

  @Override
  public int hashCode() {
    return ((hashBase() * 31 + hash(type)) * 31 + arraySize) * 31 + hash(valueArray);
  }
}
