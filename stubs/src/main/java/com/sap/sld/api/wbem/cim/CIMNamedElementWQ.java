// Replacement written from this project's callers: a named element with qualifiers (kept in insertion order,
// replaced by name).
package com.sap.sld.api.wbem.cim;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CIMNamedElementWQ extends CIMNamedElement {
  LinkedHashMap<ElementName, CIMQualifier> qualifiers = new LinkedHashMap<ElementName, CIMQualifier>();

  CIMNamedElementWQ(ElementName name) {
    super(name);
  }

  public CIMQualifier getQualifier(ElementName qualifierName) {
    return qualifiers.get(qualifierName);
  }

  public Iterator<CIMQualifier> iterateQualifiers() {
    return Collections.unmodifiableCollection(qualifiers.values()).iterator();
  }

  public void setQualifier(CIMQualifier qualifier) {
    checkWritable();
    qualifiers.put(qualifier.getElementName(), qualifier);
  }

  public CIMQualifier removeQualifier(ElementName qualifierName) {
    return removeQualifierImpl(qualifierName);
  }

  CIMQualifier removeQualifierImpl(ElementName qualifierName) {
    checkWritable();
    return qualifiers.remove(qualifierName);
  }

  String qualifierValue(ElementName qualifierName) {
    CIMQualifier q = qualifiers.get(qualifierName);
    return q == null ? null : q.getValue();
  }

  @Override
  void copyMembers() {
    LinkedHashMap<ElementName, CIMQualifier> copy = new LinkedHashMap<ElementName, CIMQualifier>();
    for (Map.Entry<ElementName, CIMQualifier> e : qualifiers.entrySet()) {
      copy.put(e.getKey(), (CIMQualifier) e.getValue().clone());
    }
    qualifiers = copy;
  }

  @Override
  void setMembersReadOnly() {
    for (CIMQualifier q : qualifiers.values()) {
      q.setReadOnly();
    }
  }

  /** Name (case-insensitive) and qualifiers (independent of order). */
  boolean equalsWQ(CIMNamedElementWQ other) {
    return name.equals(other.name) && qualifiers.equals(other.qualifiers);
  }

  int hashWQ() {
    return name.hashCode() * 31 + qualifiers.hashCode();
  }
}
