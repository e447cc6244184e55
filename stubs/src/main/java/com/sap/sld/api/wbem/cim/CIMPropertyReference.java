// Replacement written from this project's callers: reference property; its value is an object path, its declared
// type the referenced class.
package com.sap.sld.api.wbem.cim;

public class CIMPropertyReference extends CIMBaseProperty {
  private final ElementName referenceClass;
  private CIMReference reference;

  public CIMPropertyReference(ElementName name, ElementName referenceClass, CIMReference reference) {
    super(name);
    this.referenceClass = referenceClass;
    this.reference = reference;
  }

  @Override
  public Kind getKind() {
    return Kind.REFERENCE;
  }

  public ElementName getReferenceClass() {
    return referenceClass;
  }

  public CIMReference getReference() {
    return reference;
  }

  public void setReference(CIMReference reference) {
    checkWritable();
    this.reference = reference;
  }

  @Override
  void copyMembers() {
    super.copyMembers();
    if (reference != null) {
      reference = (CIMReference) reference.clone();
    }
  }

  @Override
  void setMembersReadOnly() {
    super.setMembersReadOnly();
    if (reference != null) {
      reference.setReadOnly();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMPropertyReference)) {
      return false;
    }
    CIMPropertyReference o = (CIMPropertyReference) obj;
    return equalsBase(o) && same(referenceClass, o.referenceClass) && same(reference, o.reference);
  }

  @Override
  public int hashCode() {
    return (hashBase() * 31 + hash(referenceClass)) * 31 + hash(reference);
  }
}
