// Replacement written from this project's callers: common part of scalar, array and reference properties (class
// origin, propagated flag, qualifiers).
package com.sap.sld.api.wbem.cim;

public abstract class CIMBaseProperty extends CIMNamedElementWQ {

  /** Kind of a property: 1 = property, 2 = array, 3 = reference. */
  public static enum Kind {
    PROPERTY(1, "property"), ARRAY(2, "property array"), REFERENCE(3, "reference");

    private final int id;
    private final String label;

    private Kind(int id, String label) {
      this.id = id;
      this.label = label;
    }

    public int getID() {
      return id;
    }

    @Override
    public String toString() {
      return label;
    }
  }

  private ElementName classOrigin;
  private boolean propagated;

  CIMBaseProperty(ElementName name) {
    super(name);
  }

  public abstract Kind getKind();

  public ElementName getClassOrigin() {
    return classOrigin;
  }

  public void setClassOrigin(ElementName classOrigin) {
    checkWritable();
    this.classOrigin = classOrigin;
  }

  public boolean isPropagated() {
    return propagated;
  }

  public void setPropagated(boolean propagated) {
    checkWritable();
    this.propagated = propagated;
  }

  public String getQualifierValue(ElementName qualifierName) {
    return qualifierValue(qualifierName);
  }

  boolean equalsBase(CIMBaseProperty o) {
    return equalsWQ(o) && same(classOrigin, o.classOrigin) && propagated == o.propagated;
  }

  int hashBase() {
    return hashWQ() * 31 + (propagated ? 1 : 0);
  }
}
