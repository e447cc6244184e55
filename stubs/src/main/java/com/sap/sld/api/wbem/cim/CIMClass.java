// Replacement written from this project's callers: a CIM class with superclass name, properties (class defaults as
// values), methods and qualifiers.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CIMClass extends CIMObject {
  private final ElementName superclassName;
  private LinkedHashMap<ElementName, CIMMethod> methods = new LinkedHashMap<ElementName, CIMMethod>();

  /** @param superclassName null for a root class */
  public CIMClass(ElementName name, ElementName superclassName) {
    super(name);
    this.superclassName = superclassName;
  }

  public ElementName getSuperclassName() {
    return superclassName;
  }

  public boolean isAbstract() {
    return CIM_Util.isQualifierTrue(SLDElementNames.Q_Abstract, this);
  }

  public boolean isException() {
    return CIM_Util.isQualifierTrue(SLDElementNames.Q_Exception, this);
  }

  public boolean isIndication() {
    return CIM_Util.isQualifierTrue(SLDElementNames.Q_INDICATION, this);
  }

  public boolean canBeInstantiated() {
    return !isAbstract();
  }

  /** Scalar properties with a true Key qualifier. */
  public List<CIMProperty> getKeyProperties() {
    ArrayList<CIMProperty> result = new ArrayList<CIMProperty>();
    for (CIMBaseProperty p : properties.values()) {
      if (p instanceof CIMProperty && CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, p)) {
        result.add((CIMProperty) p);
      }
    }
    return result;
  }

  public Iterator<CIMMethod> iterateMethods() {
    return Collections.unmodifiableCollection(methods.values()).iterator();
  }

  public CIMMethod removeMethod(ElementName methodName) {
    checkWritable();
    return methods.remove(methodName);
  }

  public void setMethod(CIMMethod method) {
    checkWritable();
    methods.put(method.getElementName(), method);
  }

  /**
   * Instance of this class whose properties carry the class defaults, without qualifiers.
   * @param localOnly          leave out propagated properties
   * @param includeClassOrigin keep the class origin of the properties
   * @param propertyNames      properties to include, null = all
   */
  public CIMInstance createInstanceTemplate(boolean localOnly, boolean includeClassOrigin, Set<ElementName> propertyNames) {
    CIMInstance inst = new CIMInstance(name);
    for (CIMBaseProperty p : properties.values()) {
      if ((localOnly && p.isPropagated()) || (propertyNames != null && !propertyNames.contains(p.getElementName()))) {
        continue;
      }
      CIMBaseProperty copy = (CIMBaseProperty) p.clone();
      copy.qualifiers.clear();
      if (!includeClassOrigin) {
        copy.setClassOrigin(null);
      }
      inst.properties.put(copy.getElementName(), copy);
    }
    return inst;
  }

  public CIMInstance createInstanceTemplateComplete() {
    return createInstanceTemplate(false, true, null);
  }

  @Override
  void filter(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList) {
    super.filter(localOnly, includeQualifiers, includeClassOrigin, propertyList);
    for (Iterator<CIMMethod> iter = methods.values().iterator(); iter.hasNext();) {
      CIMMethod m = iter.next();
      if (localOnly && m.isPropagated()) {
        iter.remove();
        continue;
      }
      filterQualifiers(m, localOnly, includeQualifiers);
      for (Iterator<CIMBaseParameter> params = m.iterateParameters(null); params.hasNext();) {
        filterQualifiers(params.next(), localOnly, includeQualifiers);
      }
      if (!includeClassOrigin) {
        m.setClassOrigin(null);
      }
    }
  }

  @Override
  void copyMembers() {
    super.copyMembers();
    LinkedHashMap<ElementName, CIMMethod> copy = new LinkedHashMap<ElementName, CIMMethod>();
    for (Map.Entry<ElementName, CIMMethod> e : methods.entrySet()) {
      copy.put(e.getKey(), (CIMMethod) e.getValue().clone());
    }
    methods = copy;
  }

  @Override
  void setMembersReadOnly() {
    super.setMembersReadOnly();
    for (CIMMethod m : methods.values()) {
      m.setReadOnly();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMClass)) {
      return false;
    }
    CIMClass o = (CIMClass) obj;
    return equalsObject(o) && same(superclassName, o.superclassName) && methods.equals(o.methods);
  }

  @Override
  public int hashCode() {
    return hashObject() * 31 + hash(superclassName);
  }
}
