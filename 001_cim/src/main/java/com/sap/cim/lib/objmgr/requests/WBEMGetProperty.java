/*
 * Answers a get-property request. The reference's class is resolved and checked as in a
 * get-instance request, the reference is normalized, the complete instance is read, and the value
 * of the named property is returned. The result type depends on the property's kind: a plain
 * value, a value array or a reference. A property missing from the instance is reported as an
 * error rather than returned as null.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * This class implements the functionality of WBEM.getProperty.
 */
public final class WBEMGetProperty extends WBEM_ReadRequest<Object>
{
  /**
   * Reassigned in execute to the normalized reference, which is the one named in the not-found
   * error.
   */
  private CIMReference instanceRef;
  private final ElementName propertyName;
  
  public WBEMGetProperty(CIMNamespace namespace, CIMReference instanceName, ElementName propertyName, ICIMUser user)
  {
    super("getProperty()", namespace, user);
    this.instanceRef = instanceName;
    this.propertyName = propertyName;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "InstanceName", instanceRef, true);
    appendParamTrace(sb, "PropertyName", propertyName, false);
  }
  
  @Override
  protected Object execute()
    throws CIMException
  {
    CIMClass cimClass = checkNonIndication(instanceRef.getClassName(), 5);
    checkClassCanBeInstantiated(cimClass, instanceRef);
    instanceRef = getUniqueNormalizedReference(instanceRef, cimClass, false, true);
    // The complete instance is read, so the lookup below does not depend on any property filter.
    CIMInstance instance = getInstanceComplete(instanceRef, cimClass, true);
    CIMBaseProperty baseProperty = instance.getBaseProperty(propertyName);
    if (baseProperty == null) {
      throw OMError.newException(this, 12, 0, "Property {0} not found in {1}", propertyName, instanceRef);
    }
    switch (baseProperty.getKind().getID()) {
    case 1:
      return ((CIMProperty) baseProperty).getValue();
    case 2:
      return ((CIMPropertyArray) baseProperty).getValueArray();
    case 3:
      return ((CIMPropertyReference) baseProperty).getReference();
    default:
      throw new RuntimeException("Unknown kind of property: " + baseProperty.getKind());
    }
  }
}
