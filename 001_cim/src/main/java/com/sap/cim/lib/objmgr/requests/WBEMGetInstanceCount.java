/*
 * Answers a get-instance-count request by resolving the class by name and returning the count from
 * the base request's getInstanceCount, boxed as an Integer.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * This class implements the functionality of WBEM.getInstanceCount.
 */
public final class WBEMGetInstanceCount extends WBEM_ReadRequest<Integer>
{
  private final ElementName className;
  
  public WBEMGetInstanceCount(CIMNamespace namespace, ElementName className, ICIMUser user)
  {
    super("getInstanceCount()", namespace, user);
    this.className = className;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "ClassName", className, false);
  }
  
  @Override
  protected Integer execute()
    throws CIMException
  {
    CIMClass cls = getClass(className, 5);
    int count = getInstanceCount(cls);
    // new Integer creates a fresh object each time instead of drawing on the values cached by
    // Integer.valueOf.
    return new Integer(count);
  }
}
