/*
 * Answers an enumerate-instances request: the named class is resolved, its own instances are read
 * unless it is abstract, and with the subclass flag set the instances of each non-abstract
 * subclass are appended. Each class is read through getInstancesOptimized, which uses instance
 * names alone when a class has only key properties and qualifiers are not wanted. When the
 * property list names the non-key fingerprint, instances are read unfiltered, the fingerprint is
 * added, and the requested filter is applied afterwards. For subclasses,
 * determineIncludedPropNames folds the LocalOnly and DeepInheritance flags into an explicit
 * property set.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.sld.api.util.SAPModelUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDConstants;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class implements the functionality of WBEM.enumerateInstances.
 */
public final class WBEMEnumerateInstances extends WBEM_ReadRequest<CIMElementList<CIMObjectWithReference>>
{
  private final ElementName className;
  private final boolean localOnly;
  private final boolean deepInheritance;
  private final boolean includeQualifiers;
  private final boolean includeClassOrigin;
  private final Set<ElementName> propertyNames; // null is "no restriction" in contrast to the empty set!
  private final boolean withSubclasses;

  public WBEMEnumerateInstances(boolean withSubclasses, CIMNamespace namespace, ElementName className, boolean localOnly, 
                                boolean deepInheritance, boolean includeQualifiers,
                                boolean includeClassOrigin, Set<ElementName> propertyNames, ICIMUser user)
  {
    super((withSubclasses)? "enumerateInstances()" : "enumerateInstancesNoSubclasses()", namespace, user);
    this.className = className;
    this.localOnly = localOnly;
    this.deepInheritance = deepInheritance;
    this.includeQualifiers = includeQualifiers;
    this.includeClassOrigin = includeClassOrigin;
    this.propertyNames = propertyNames;
    this.withSubclasses = withSubclasses;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "ClassName", className, true);
    appendParamTrace(sb, "LocalOnly", localOnly, true);
    appendParamTrace(sb, "DeepInheritance", deepInheritance, true);
    appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true);
    appendParamTrace(sb, "IncludeClassOrigin", includeClassOrigin, true);
    appendParamTrace(sb, "PropertyList", propertyNames, false);
  }
  
  @Override
  protected CIMElementList<CIMObjectWithReference> execute()
    throws CIMException
  {
    CIMClass cimClass =  getClass(className, 5);
    if (cimClass.isIndication() || cimClass.isException()) {
      return CIMElementList.emptyList();
    }
    
    // The fingerprint is computed only when a property list is given and names it explicitly; a
    // null list, meaning no restriction, does not trigger it.
    boolean calculateFingerprint = (propertyNames != null) && propertyNames.contains(SLDConstants.PP_InstanceNonKeyFingerprint); 
    
    CIMElementList<CIMObjectWithReference> resultList;
    // An abstract class needs a growable list when subclass instances will be appended; without
    // the subclass flag, the empty list is the final answer.
    if( cimClass.isAbstract() ) {
      if( withSubclasses )
        resultList = new CIMElementList<CIMObjectWithReference>();
      else
        resultList = CIMElementList.emptyList();
      // we cannot return here since we must return instances of subclasses as well!
    } else {
      resultList = getInstancesOptimized(cimClass, localOnly, includeQualifiers, includeClassOrigin, propertyNames, calculateFingerprint);
    }
    
    if (withSubclasses) {
      CIMElementList<CIMClass> subClasses = getSubclasses(className, true);
      if (subClasses.size() > 0) {
        resultList = resultList.getShallowWritable();
        int subClassSize = subClasses.size();
        for (int s=0; s<subClassSize; s++) {
          // abstract subclasses have no instances of their own
          CIMClass subClass = (CIMClass) subClasses.get(s);
          if (subClass.isAbstract()) {
            continue;
          }
          
          // Subclass instances are shaped to the view of the requested class: LocalOnly and
          // DeepInheritance become an explicit property set, which is why localOnly is passed as
          // false on the next line.
          Set<ElementName> includedPropNames = determineIncludedPropNames(localOnly, deepInheritance, propertyNames, cimClass, subClass);
          
          CIMElementList<CIMObjectWithReference> subInstances = getInstancesOptimized(subClass, false, includeQualifiers, includeClassOrigin, includedPropNames, calculateFingerprint);
          resultList.addAll(subInstances);
        }
      }
    }
    return resultList;
  }
  
  /**
   * Returns the instances of exactly one class, either from instance names filled into templates
   * or from a full read, and then adds the non-key fingerprint when it is requested.
   */
  @SuppressWarnings("boxing")
  private CIMElementList<CIMObjectWithReference> getInstancesOptimized(CIMClass cimClass, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, Set<ElementName> propertyNames, boolean calculateFingerprint)
    throws CIMException
  {
    CIMElementList<CIMObjectWithReference> resultList = new CIMElementList<CIMObjectWithReference>();
    ICIMInstanceReader instanceReader = context.getInstanceReader(namespace, cimClass.getElementName(), cimClass);
    // The key-only check runs only when its answer is used. It stays null when qualifiers are
    // requested without a fingerprint, and the && below never unboxes it then because
    // includeQualifiers is true.
    Boolean isKeyOnlyClass = (includeQualifiers && !calculateFingerprint)? null : isKeyOnlyClass(cimClass);
    if (!includeQualifiers && isKeyOnlyClass) {
      CIMElementList<CIMReference> instanceNames = instanceReader.getInstanceNames(namespace, cimClass, context);
      for (CIMReference ref : instanceNames) {
        // A fresh template per reference, shaped by localOnly, includeClassOrigin and the property
        // set, receives the key values held by that reference.
        CIMInstance inst = cimClass.createInstanceTemplate(localOnly, includeClassOrigin, propertyNames);
        // fill the key values of the reference directly into the template properties
        Iterator<CIMBaseProperty> iter = inst.iterateProperties(null);
        while (iter.hasNext()) {
          CIMBaseProperty baseProp = iter.next();
          // Kind 1 properties take a string value from the reference and kind 3 properties take a
          // nested reference; any other kind is rejected.
          switch (baseProp.getKind().getID()) {
          case 1:
            String value = ref.getValue(baseProp.getElementName());
            CIMProperty property = (CIMProperty) baseProp;
            property.setValue(value);
            break;
          case 3:
            CIMReference refValue = ref.getReference(baseProp.getElementName());
            CIMPropertyReference propRef = (CIMPropertyReference) baseProp; 
            propRef.setReference(refValue);
            break;
          default:
            throw new CIMIllegalArgumentException("Unsupported kind of key property: {0}", baseProp.getKind());
          }
        }
        resultList.add(new CIMObjectWithReference(ref, inst));
      }
    } else {
      // With a fingerprint requested, the reader is asked for all properties (localOnly false, no
      // property filter) so the fingerprint sees every non-key value; the caller's restrictions
      // are reapplied after the fingerprint is added.
      resultList = instanceReader.getInstances(namespace, cimClass, 
              (calculateFingerprint)? false : localOnly, 
              includeQualifiers, 
              includeClassOrigin, 
              (calculateFingerprint)? null : propertyNames, 
              context);
    }
    
    if (calculateFingerprint) {
      // calculate InstanceNonKeyFingerprint, if requested:
      resultList = resultList.getDeepWritable();

      // The instances are modified in place below, which is why the deep-writable form was taken
      // just above.
      for (int i=0; i<resultList.size(); i++) {
        CIMObjectWithReference instWRef = resultList.get(i);

        CIMInstance instance = instWRef.getInstance();
        // isKeyOnlyClass is non-null here because calculateFingerprint is true. A class with only
        // key properties gets an empty fingerprint string.
        String fingerprint = (isKeyOnlyClass)? "" : SAPModelUtil.instanceNonKeyFingerprint(instance, cimClass);
        CIMProperty fingerprintProp = new CIMProperty(SLDConstants.PP_InstanceNonKeyFingerprint, CIMType.STRING, fingerprint);
        // The class origin of the fingerprint is set to the class being read only when class
        // origins were requested.
        if (includeClassOrigin) {
          fingerprintProp.setClassOrigin(cimClass.getElementName());
        }
        // After the fingerprint is added, the filter that follows applies localOnly and the
        // requested property set to the whole result.
        instance.setBaseProperty(fingerprintProp);
      }
      
      // apply the requested property filter:
      resultList = OMUtil.filterObjectWithReferenceList(resultList, localOnly, true, true, propertyNames);
    }
    
    return resultList;
  }
  
  /**
   * Reports whether a class has nothing but key properties. Kind 3 properties are accepted without
   * a Key check, kind 1 properties must carry a true Key qualifier, and any kind 2 property makes
   * the answer false; an unknown kind throws. A class with no properties counts as key-only.
   */
  private boolean isKeyOnlyClass(CIMClass cimClass)
  {
    Iterator<CIMBaseProperty> iter = cimClass.iterateProperties(null);
    while(iter.hasNext()) {
      CIMBaseProperty baseProp = iter.next();
      switch (baseProp.getKind().getID()) {
      case 3:
        continue;
      case 1:
        if(CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, baseProp))
          continue;
        else {
          return false;
        }
      case 2:
        return false;
      default:
        throw new CIMIllegalArgumentException("Unknown property kind: {0}", baseProp.getKind());
      }
    }
    return true;
  }
  
  /**
   * Builds the property set for reading one subclass, relative to the requested class. Example:
   * base with local A and propagated B, subclass adding C. LocalOnly plus DeepInheritance gives
   * {A, C}, LocalOnly alone gives {A}, neither flag gives {A, B}, and DeepInheritance alone gives
   * null, meaning all properties. A request list {C, X} then narrows {A, C} to {C}.
   */
  private static Set<ElementName> determineIncludedPropNames(boolean localOnly, boolean deepInheritance, 
                                                             Set<ElementName> propertySet, CIMClass collBaseClass, 
                                                             CIMClass subClass)
  {
    HashSet<ElementName> result;
    if(localOnly) {
      result = new HashSet<ElementName>();
      Iterator<CIMBaseProperty> iter = collBaseClass.iterateProperties(null);
      while (iter.hasNext()) {
        CIMBaseProperty prop = iter.next();
        if(prop.isPropagated()) {
          continue;
        }
        result.add(prop.getElementName());
      }
      
      if(deepInheritance) {
        for(Iterator<CIMBaseProperty> subIter = subClass.iterateProperties(null); subIter.hasNext(); ) {
          CIMBaseProperty prop = subIter.next();
          ElementName name = prop.getElementName();
          CIMBaseProperty baseProp = collBaseClass.getBaseProperty(name);
          // A subclass property counts as new only if the base class has no property of that name.
          if(baseProp == null) {
            result.add(name);
          }
        }
      }      
    } else if(deepInheritance) {
      // consider all properties (optimization!)
      result = null;
    } else {
      // consider only the properties of the base class
      result = new HashSet<ElementName>();
      for(Iterator<CIMBaseProperty> iter = collBaseClass.iterateProperties(null); iter.hasNext();)
      {
        CIMBaseProperty property = iter.next();
        result.add(property.getElementName());
      }
    }
    
    // A null request list leaves the computed set as is, and a null computed set gives way to the
    // request list unchanged. Otherwise the two are intersected, so an empty request list yields
    // an empty set.
    if (propertySet == null) {
      return result;
    } else if(result == null) {
      return propertySet;
    }
    
    result.retainAll(propertySet);
    return result;
  }
}
