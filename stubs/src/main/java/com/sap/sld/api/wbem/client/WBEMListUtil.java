// Replacement written from this project's callers: lookups by name or reference in element lists, and
// ordering of classes and instances so that what an element depends on comes before it.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamedElement;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WBEMListUtil {

  private WBEMListUtil() {
  }

  /** The element with this name, or null. */
  public static CIMNamedElement get(List<? extends CIMNamedElement> list, ElementName name) {
    for (CIMNamedElement element : list) {
      if (element.getElementName().equals(name)) {
        return element;
      }
    }
    return null;
  }

  /** The element with this reference, or null. */
  public static CIMObjectWithReference get(List<? extends CIMObjectWithReference> list, CIMReference reference) {
    int index = indexOf(list, reference);
    return index < 0 ? null : list.get(index);
  }

  /** Index of the name, or of the element with this name; -1 if absent. */
  public static int indexOf(List<?> list, ElementName name) {
    for (int i = 0; i < list.size(); i++) {
      Object element = list.get(i);
      ElementName elementName = element instanceof CIMNamedElement ? ((CIMNamedElement) element).getElementName()
          : (ElementName) element;
      if (name.equals(elementName)) {
        return i;
      }
    }
    return -1;
  }

  /** Index of the reference, or of the element with this reference; -1 if absent. */
  public static int indexOf(List<?> list, CIMReference reference) {
    for (int i = 0; i < list.size(); i++) {
      Object element = list.get(i);
      CIMReference elementReference = element instanceof CIMObjectWithReference
          ? ((CIMObjectWithReference) element).getReference() : (CIMReference) element;
      if (reference.equals(elementReference)) {
        return i;
      }
    }
    return -1;
  }

  public static void remove(List<?> list, ElementName name) {
    int index = indexOf(list, name);
    if (index >= 0) {
      list.remove(index);
    }
  }

  public static void remove(List<?> list, CIMReference reference) {
    int index = indexOf(list, reference);
    if (index >= 0) {
      list.remove(index);
    }
  }

  /**
   * Sorts in place, keeping the given order where possible: a class comes after its superclass and after
   * the classes its references point to, as far as these are in the list. The second argument is unused.
   */
  public static void sortClassesByDependencies(CIMElementList<CIMClass> classes, Object unused) {
    Map<ElementName, CIMClass> byName = new HashMap<ElementName, CIMClass>();
    for (CIMClass cls : classes) {
      byName.put(cls.getElementName(), cls);
    }
    List<CIMClass> sorted = new ArrayList<CIMClass>(classes.size());
    Set<ElementName> visited = new HashSet<ElementName>();
    for (CIMClass cls : classes) {
      addClass(cls, byName, visited, sorted);
    }
    for (int i = 0; i < sorted.size(); i++) {
      classes.set(i, sorted.get(i));
    }
  }

  private static void addClass(CIMClass cls, Map<ElementName, CIMClass> byName, Set<ElementName> visited,
      List<CIMClass> sorted) {
    if (!visited.add(cls.getElementName())) {
      return;
    }
    List<ElementName> dependencies = new ArrayList<ElementName>();
    dependencies.add(cls.getSuperclassName());
    Iterator<CIMBaseProperty> references = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
    while (references.hasNext()) {
      dependencies.add(((CIMPropertyReference) references.next()).getReferenceClass());
    }
    for (ElementName dependency : dependencies) {
      CIMClass dependencyClass = dependency == null ? null : byName.get(dependency);
      if (dependencyClass != null) {
        addClass(dependencyClass, byName, visited, sorted);
      }
    }
    sorted.add(cls);
  }

  /**
   * A sorted copy, keeping the given order where possible: an instance comes after the instances its
   * reference properties point to, as far as these are in the list (compared without host and namespace).
   */
  public static CIMElementList<CIMObjectWithReference> sortInstancesByDependencies(
      CIMElementList<CIMObjectWithReference> instances) {
    Map<CIMReference, CIMObjectWithReference> byName = new HashMap<CIMReference, CIMObjectWithReference>();
    for (CIMObjectWithReference instance : instances) {
      byName.put(instance.getReference().getNameOnly(), instance);
    }
    CIMElementList<CIMObjectWithReference> sorted = new CIMElementList<CIMObjectWithReference>(instances.size());
    Set<CIMReference> visited = new HashSet<CIMReference>();
    for (CIMObjectWithReference instance : instances) {
      addInstance(instance, byName, visited, sorted);
    }
    return sorted;
  }

  private static void addInstance(CIMObjectWithReference instance, Map<CIMReference, CIMObjectWithReference> byName,
      Set<CIMReference> visited, CIMElementList<CIMObjectWithReference> sorted) {
    if (!visited.add(instance.getReference().getNameOnly())) {
      return;
    }
    Iterator<CIMBaseProperty> references = instance.getObject().iterateProperties(CIMBaseProperty.Kind.REFERENCE);
    while (references.hasNext()) {
      CIMReference target = ((CIMPropertyReference) references.next()).getReference();
      CIMObjectWithReference dependency = target == null ? null : byName.get(target.getNameOnly());
      if (dependency != null) {
        addInstance(dependency, byName, visited, sorted);
      }
    }
    sorted.add(instance);
  }
}
