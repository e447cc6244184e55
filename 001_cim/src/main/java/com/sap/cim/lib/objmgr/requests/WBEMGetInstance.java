/*
 * Answers a get-instance request. The class named in the reference is resolved through
 * checkNonIndication and checked with checkClassCanBeInstantiated, and then the reference is
 * normalized against that class. The instance reader for the class returns the instance shaped by
 * the request flags and property list. A null answer from the reader becomes a no-such-instance
 * error.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

/**
 * This class implements the functionality of WBEM.getInstance.
 */
public final class WBEMGetInstance extends WBEM_ReadRequest<CIMInstance>
{
  /**
   * Not final, because execute replaces it with the normalized reference; traces and errors
   * produced afterwards show the normalized form.
   */
  private CIMReference instanceRef;
  private final boolean localOnly;
  private final boolean includeQualifiers;
  private final boolean includeClassOrigin;
  private final Set<ElementName> propertyNames; 

  public WBEMGetInstance(CIMNamespace namespace, CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
                         boolean includeClassOrigin, Set<ElementName> propertyNames, ICIMUser user)
  {
    super("getInstance()", namespace, user);
    this.instanceRef = instanceName;
    this.localOnly = localOnly;
    this.includeQualifiers = includeQualifiers;
    this.includeClassOrigin = includeClassOrigin;
    this.propertyNames = propertyNames;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "InstanceName", instanceRef, true);
    appendParamTrace(sb, "LocalOnly", localOnly, true);
    appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true);
    appendParamTrace(sb, "IncludeClassOrigin", includeClassOrigin, true);
    appendParamTrace(sb, "PropertyList", propertyNames, false);
  }
  
  @Override
  protected CIMInstance execute()
    throws CIMException
  {
    CIMClass cimClass = checkNonIndication(instanceRef.getClassName(), 5);
    checkClassCanBeInstantiated(cimClass, instanceRef);
    // From here on, the normalized reference rather than the caller's is what the reader receives
    // and what a missing-instance error reports.
    instanceRef = getUniqueNormalizedReference(instanceRef, cimClass, false, true);
    CIMInstance instance = context.getInstanceReader(namespace, cimClass.getElementName(), cimClass)
          .getInstance(instanceRef, localOnly, includeQualifiers, includeClassOrigin, propertyNames, cimClass, context);
    if (instance == null) {
      throw OMError.noSuchInstance(context.getDomainContext(), instanceRef, true);
    }
    return instance;
  }
}
