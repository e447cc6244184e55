// Replacement written from this project's callers: an element with a CIM name.
package com.sap.sld.api.wbem.cim;

public abstract class CIMNamedElement extends CIMElement {
  ElementName name;

  CIMNamedElement(ElementName name) {
    this.name = name;
  }

  public ElementName getElementName() {
    return name;
  }
}
