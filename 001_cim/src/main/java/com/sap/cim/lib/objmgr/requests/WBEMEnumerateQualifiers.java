/*
 * Answers an enumerate-qualifiers request by passing the target namespace to the qualifier reader
 * from the request context and returning its declarations unchanged.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * This class implements the functionality of WBEM.enumerateQualifiers.
 */
public final class WBEMEnumerateQualifiers extends WBEM_ReadRequest<CIMElementList<CIMQualifierDeclaration>>
{
  public WBEMEnumerateQualifiers(CIMNamespace namespace, ICIMUser user)
  {
    super("enumerateQualifiers()", namespace, user);
  }
  
  /**
   * Nothing is appended, because this request has no parameters besides the namespace.
   */
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
  }
  
  @Override
  protected CIMElementList<CIMQualifierDeclaration> execute()
    throws CIMException
  {
    return context.getQualifierReader().enumerateQualifiers(namespace);
  }
}
