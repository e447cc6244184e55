// Replacement written from this project's callers: an object (instance, sometimes class) together with its name.
package com.sap.sld.api.wbem.cim;

public class CIMObjectWithReference extends CIMElement {
  private CIMReference reference;
  private CIMObject object;

  public CIMObjectWithReference(CIMReference reference, CIMObject object) {
    this.reference = reference;
    this.object = object;
  }

  public CIMReference getReference() {
    return reference;
  }

  public CIMObject getObject() {
    return object;
  }

  public CIMInstance getInstance() {
    return (CIMInstance) object;
  }

  /** Copy with the name and the reference values of the object normalized (see CIMReference.getNormalized). */
  public CIMObjectWithReference normalizeReferences(ElementName host, CIMNamespace namespace, boolean toFullPath, boolean keyReferences,
      boolean toLocalPath) {
    return new CIMObjectWithReference(reference == null ? null : reference.getNormalized(host, namespace, toFullPath, keyReferences, toLocalPath),
        object == null ? null : object.normalizeReferences(host, namespace, toFullPath, keyReferences, toLocalPath));
  }

  @Override
  public CIMElement getWritable() {
    if (isReadOnly() || (object != null && object.isReadOnly()) || (reference != null && reference.isReadOnly())) {
      return (CIMElement) clone();
    }
    return this;
  }

  @Override
  void copyMembers() {
    if (reference != null) {
      reference = (CIMReference) reference.clone();
    }
    if (object != null) {
      object = (CIMObject) object.clone();
    }
  }

  @Override
  void setMembersReadOnly() {
    if (reference != null) {
      reference.setReadOnly();
    }
    if (object != null) {
      object.setReadOnly();
    }
  }
}
