package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Knows which key properties of a weak class carry the keys of the classes it is weak to. Such a
 * key property has a PROPAGATED qualifier "Class.Property" (or only "Property") naming the key it
 * takes its value from; the class named may also be a superclass of the class the key belongs to.
 * Example: CIM_LogicalDevice.SystemName with PROPAGATED("CIM_System.Name") carries the key Name of
 * a CIM_ComputerSystem. The answers are kept for the lifetime of the checker.
 */
final class WeakChecker
{
  private final CIMDomainContext domainContext;
  private final CIMNamespace namespace;
  private final ICIMClassReader classReader;

  /**
   * (association, other class, other key, weak class) to weak key name.
   */
  private final HashMap<List<ElementName>, ElementName> weakNames = new HashMap<List<ElementName>, ElementName>();

  WeakChecker(CIMDomainContext domainContext, CIMNamespace namespace, ICIMClassReader classReader)
  {
    this.domainContext = domainContext;
    this.namespace = namespace;
    this.classReader = classReader;
  }

  /**
   * Returns the key property of the weak class that holds the value of the key otherKey of the
   * other class, i.e. the class at the other end of the weak association assocClass.
   *
   * @throws CIMException if no key property of the weak class is propagated from that key
   */
  ElementName findWeakName(ElementName assocClass, CIMClass otherClass, ElementName otherKey, CIMClass weakClass)
      throws CIMException
  {
    List<ElementName> cacheKey = Arrays.asList(assocClass, otherClass.getElementName(), otherKey,
        weakClass.getElementName());
    ElementName weakName = weakNames.get(cacheKey);
    if (weakName != null) {
      return weakName;
    }
    List<CIMProperty> weakKeyProps = weakClass.getKeyProperties();
    for (int i = 0; i < weakKeyProps.size() && weakName == null; i++) {
      CIMProperty weakKeyProp = weakKeyProps.get(i);
      String propagated = weakKeyProp.getQualifierValue(SLDElementNames.Q_Propagated);
      if (propagated == null) {
        continue;
      }
      // same split as QC_Propagated: class part up to the first dot
      int dotIndex = propagated.indexOf('.');
      ElementName sourceClass = dotIndex == -1 ? null : new ElementName(propagated.substring(0, dotIndex));
      ElementName sourceProp = new ElementName(dotIndex == -1 ? propagated : propagated.substring(dotIndex + 1));
      if (sourceProp.equals(otherKey)
          && (sourceClass == null || sourceClass.equals(otherClass.getElementName())
              || classReader.hasSuperclass(namespace, otherClass.getElementName(), sourceClass))) {
        weakName = weakKeyProp.getElementName();
      }
    }
    if (weakName == null) {
      throw OMError.newException(domainContext, namespace, 1, 1044,
          "Invalid weak association {0}: no key property of {1} is propagated from {2}.{3}", assocClass,
          weakClass.getElementName(), otherClass.getElementName(), otherKey);
    }
    weakNames.put(cacheKey, weakName);
    return weakName;
  }

  /**
   * Returns the new name of a weak partner when the instance it is weak to (of class cls) gets the
   * name targetRef: the keys propagated from that instance take the values of targetRef, all other
   * keys stay.
   */
  CIMReference buildRenamedWeakRef(ElementName assocClass, CIMReference weakSourceRef, CIMClass weakClass,
      CIMReference targetRef, CIMClass cls) throws CIMException
  {
    CIMReference weakTargetRef = (CIMReference) weakSourceRef.clone();
    for (Iterator<CIMReference.CIMKey> iter = targetRef.iterateKeys(); iter.hasNext();) {
      CIMReference.CIMKey key = iter.next();
      ElementName weakName = findWeakName(assocClass, cls, key.getElementName(), weakClass);
      weakTargetRef.setValue(weakName, key.getValue());
    }
    return weakTargetRef;
  }
}
