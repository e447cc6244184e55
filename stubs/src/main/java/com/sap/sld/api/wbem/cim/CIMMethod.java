// Replacement written from this project's callers: a class method with return type, parameters (in order, replaced by
// name), class origin and propagated flag.
package com.sap.sld.api.wbem.cim;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CIMMethod extends CIMNamedElementWQ {
  private final CIMType type;
  private ElementName classOrigin;
  private boolean propagated;
  private LinkedHashMap<ElementName, CIMBaseParameter> parameters = new LinkedHashMap<ElementName, CIMBaseParameter>();

  public CIMMethod(ElementName name, CIMType type) {
    super(name);
    this.type = type;
  }

  public CIMType getType() {
    return type;
  }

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

  /** @param kind a CIMBaseParameter.Kind to select, or null for all parameters */
  public Iterator<CIMBaseParameter> iterateParameters(Object kind) {
    if (kind == null) {
      return Collections.unmodifiableCollection(parameters.values()).iterator();
    }
    java.util.ArrayList<CIMBaseParameter> list = new java.util.ArrayList<CIMBaseParameter>();
    for (CIMBaseParameter p : parameters.values()) {
      if (kind.equals(p.getKind())) {
        list.add(p);
      }
    }
    return Collections.unmodifiableList(list).iterator();
  }

  public void setBaseParameter(CIMBaseParameter parameter) {
    checkWritable();
    parameters.put(parameter.getElementName(), parameter);
  }

  @Override
  void copyMembers() {
    super.copyMembers();
    LinkedHashMap<ElementName, CIMBaseParameter> copy = new LinkedHashMap<ElementName, CIMBaseParameter>();
    for (Map.Entry<ElementName, CIMBaseParameter> e : parameters.entrySet()) {
      copy.put(e.getKey(), (CIMBaseParameter) e.getValue().clone());
    }
    parameters = copy;
  }

  @Override
  void setMembersReadOnly() {
    super.setMembersReadOnly();
    for (CIMBaseParameter p : parameters.values()) {
      p.setReadOnly();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMMethod)) {
      return false;
    }
    CIMMethod o = (CIMMethod) obj;
    return equalsWQ(o) && type == o.type && same(classOrigin, o.classOrigin) && propagated == o.propagated
        && parameters.equals(o.parameters) && same(new java.util.ArrayList<ElementName>(parameters.keySet()),
            new java.util.ArrayList<ElementName>(o.parameters.keySet()));
  }

  @Override
  public int hashCode() {
    return (hashWQ() * 31 + hash(type)) * 31 + parameters.hashCode();
  }
}
