// Replacement written from this project's callers: a method parameter (scalar, array, reference or reference array)
// with qualifiers.
package com.sap.sld.api.wbem.cim;

public class CIMBaseParameter extends CIMNamedElementWQ {

  /** Kind of a parameter; toString is the label used in messages. */
  public static enum Kind {
    PARAMETER("parameter"), ARRAY("parameter array"), REFERENCE("reference parameter"), REFERENCE_ARRAY("reference parameter array");

    private final String label;

    private Kind(String label) {
      this.label = label;
    }

    @Override
    public String toString() {
      return label;
    }
  }

  private final Kind kind;
  private final CIMType type;
  private final ElementName referenceClass;
  private final int arraySize;

  /**
   * @param type           data type (scalar and array kinds)
   * @param referenceClass referenced class (reference kinds)
   * @param arraySize      array size, -1 = unspecified (array kinds)
   */
  public CIMBaseParameter(ElementName name, Kind kind, CIMType type, ElementName referenceClass, int arraySize) {
    super(name);
    this.kind = kind;
    this.type = type;
    this.referenceClass = referenceClass;
    this.arraySize = arraySize;
  }

  public Kind getKind() {
    return kind;
  }

  public CIMType getType() {
    return type;
  }

  public ElementName getReferenceClass() {
    return referenceClass;
  }

  public int getArraySize() {
    return arraySize;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMBaseParameter)) {
      return false;
    }
    CIMBaseParameter o = (CIMBaseParameter) obj;
    return equalsWQ(o) && kind == o.kind && type == o.type && same(referenceClass, o.referenceClass) && arraySize == o.arraySize;
  }

  @Override
  public int hashCode() {
    return (hashWQ() * 31 + hash(kind)) * 31 + hash(type);
  }
}
