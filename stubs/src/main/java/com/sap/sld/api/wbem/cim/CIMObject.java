// Replacement written from this project's callers: common part of classes and instances: qualifiers and properties
// (kept in insertion order, replaced by name).
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class CIMObject extends CIMNamedElementWQ {
  LinkedHashMap<ElementName, CIMBaseProperty> properties = new LinkedHashMap<ElementName, CIMBaseProperty>();

  CIMObject(ElementName name) {
    super(name);
  }

  /**
   * Filtered deep copy.
   * @param localOnly          drop propagated properties, methods and qualifiers
   * @param includeQualifiers  keep qualifiers
   * @param includeClassOrigin keep the class origin of properties and methods
   * @param propertyList       names of the properties to keep, null = all
   */
  public CIMObject clone(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList) {
    CIMObject copy = (CIMObject) clone();
    copy.filter(localOnly, includeQualifiers, includeClassOrigin, propertyList);
    return copy;
  }

  void filter(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList) {
    filterQualifiers(this, localOnly, includeQualifiers);
    for (Iterator<CIMBaseProperty> iter = properties.values().iterator(); iter.hasNext();) {
      CIMBaseProperty p = iter.next();
      if ((localOnly && p.isPropagated()) || (propertyList != null && !propertyList.contains(p.getElementName()))) {
        iter.remove();
        continue;
      }
      filterQualifiers(p, localOnly, includeQualifiers);
      if (!includeClassOrigin) {
        p.setClassOrigin(null);
      }
    }
  }

  static void filterQualifiers(CIMNamedElementWQ element, boolean localOnly, boolean includeQualifiers) {
    if (!includeQualifiers) {
      element.qualifiers.clear();
    } else if (localOnly) {
      for (Iterator<CIMQualifier> iter = element.qualifiers.values().iterator(); iter.hasNext();) {
        if (iter.next().isPropagated()) {
          iter.remove();
        }
      }
    }
  }

  public CIMBaseProperty getBaseProperty(ElementName propertyName) {
    return properties.get(propertyName);
  }

  public CIMProperty getProperty(ElementName propertyName) {
    CIMBaseProperty p = properties.get(propertyName);
    return p instanceof CIMProperty ? (CIMProperty) p : null;
  }

  public CIMPropertyArray getPropertyArray(ElementName propertyName) {
    CIMBaseProperty p = properties.get(propertyName);
    return p instanceof CIMPropertyArray ? (CIMPropertyArray) p : null;
  }

  public CIMPropertyReference getPropertyReference(ElementName propertyName) {
    CIMBaseProperty p = properties.get(propertyName);
    return p instanceof CIMPropertyReference ? (CIMPropertyReference) p : null;
  }

  public String getQualifierValue(ElementName qualifierName) {
    return qualifierValue(qualifierName);
  }

  /** Value of a scalar property, null if absent or NULL. */
  public String getValue(ElementName propertyName) {
    CIMProperty p = getProperty(propertyName);
    return p == null ? null : p.getValue();
  }

  public boolean isAssociation() {
    return CIM_Util.isQualifierTrue(SLDElementNames.Q_ASSOCIATION, this);
  }

  /** @param kind kind of the properties to iterate, null = all */
  public Iterator<CIMBaseProperty> iterateProperties(CIMBaseProperty.Kind kind) {
    if (kind == null) {
      return isReadOnly() ? Collections.unmodifiableCollection(properties.values()).iterator() : properties.values().iterator();
    }
    ArrayList<CIMBaseProperty> list = new ArrayList<CIMBaseProperty>();
    for (CIMBaseProperty p : properties.values()) {
      if (p.getKind() == kind) {
        list.add(p);
      }
    }
    return Collections.unmodifiableList(list).iterator();
  }

  /** Copy whose reference property values are normalized like CIMReference.getNormalized. */
  public CIMObject normalizeReferences(ElementName host, CIMNamespace namespace, boolean toFullPath, boolean keyReferences,
      boolean toLocalPath) {
    CIMObject copy = (CIMObject) clone();
    for (CIMBaseProperty p : copy.properties.values()) {
      if (p instanceof CIMPropertyReference) {
        CIMPropertyReference pr = (CIMPropertyReference) p;
        if (pr.getReference() != null) {
          pr.setReference(pr.getReference().getNormalized(host, namespace, toFullPath, keyReferences, toLocalPath));
        }
      }
    }
    return copy;
  }

  public CIMBaseProperty removeBaseProperty(ElementName propertyName) {
    checkWritable();
    return properties.remove(propertyName);
  }

  public void setBaseProperty(CIMBaseProperty property) {
    checkWritable();
    properties.put(property.getElementName(), property);
  }

  /** Sets the value of an existing scalar property. */
  public void setValue(ElementName propertyName, String value) {
    checkWritable();
    CIMProperty p = getProperty(propertyName);
    if (p == null) {
      throw new CIMIllegalArgumentException("No property {0} in {1}", propertyName, name);
    }
    writable(p).setValue(value);
  }

  @Override
  void copyMembers() {
    super.copyMembers();
    LinkedHashMap<ElementName, CIMBaseProperty> copy = new LinkedHashMap<ElementName, CIMBaseProperty>();
    for (Map.Entry<ElementName, CIMBaseProperty> e : properties.entrySet()) {
      copy.put(e.getKey(), (CIMBaseProperty) e.getValue().clone());
    }
    properties = copy;
  }

  @Override
  void setMembersReadOnly() {
    super.setMembersReadOnly();
    for (CIMBaseProperty p : properties.values()) {
      p.setReadOnly();
    }
  }

  /** The property itself, or a writable copy put in its place if it is read-only (shared). */
  <P extends CIMBaseProperty> P writable(P property) {
    if (!property.isReadOnly()) {
      return property;
    }
    @SuppressWarnings("unchecked")
    P copy = (P) property.clone();
    properties.put(copy.getElementName(), copy);
    return copy;
  }

  boolean equalsObject(CIMObject o) {
    return equalsWQ(o) && properties.equals(o.properties);
  }

  int hashObject() {
    return hashWQ() * 31 + properties.hashCode();
  }
}
