/*
 * Answers a get-class request: the class is resolved by name through the base request's getClass,
 * and the result is passed through OMUtil.filterObject. That filter applies the LocalOnly,
 * IncludeQualifiers and IncludeClassOrigin flags and the property list.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

/**
 * This class implements the functionality of WBEM.getClass.
 */
public final class WBEMGetClass extends WBEM_ReadRequest<CIMClass>
{
  private final ElementName className;
  private final boolean localOnly;
  private final boolean includeQualifiers;
  private final boolean includeClassOrigin;
  private final Set<ElementName> propertyNames; 

  public WBEMGetClass(CIMNamespace namespace, ElementName className, boolean localOnly, boolean includeQualifiers,
                      boolean includeClassOrigin, Set<ElementName> propertyNames, ICIMUser user)
  {
    super("getClass()", namespace, user);
    this.className = className;
    this.localOnly = localOnly;
    this.includeQualifiers = includeQualifiers;
    this.includeClassOrigin = includeClassOrigin;
    this.propertyNames = propertyNames;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "ClassName", className, true);
    appendParamTrace(sb, "LocalOnly", localOnly, true);
    appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true);
    appendParamTrace(sb, "IncludeClassOrigin", includeClassOrigin, true);
    appendParamTrace(sb, "PropertyList", propertyNames, false);
  }
  
  @Override
  protected CIMClass execute()
    throws CIMException
  {
    CIMClass cls = getClass(className, 6); 
    // No filtering happens in this class itself; all four request options go straight to the
    // filter, so the returned class reflects them.
    return OMUtil.filterObject(cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames);
  }
}
