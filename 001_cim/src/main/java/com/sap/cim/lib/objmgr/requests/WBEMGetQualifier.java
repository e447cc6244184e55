/*
 * Answers a get-qualifier request by looking up the declaration by name through the base request's
 * getQualifier. A null result becomes a no-such-qualifier error for the namespace, so execute
 * either throws or returns a non-null declaration.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * This class implements the functionality of WBEM.getQualifier.
 */
public final class WBEMGetQualifier extends WBEM_ReadRequest<CIMQualifierDeclaration>
{
  private final ElementName qualifierName;

  public WBEMGetQualifier(CIMNamespace namespace, ElementName qualifierName, ICIMUser user)
  {
    super("getQualifier()", namespace, user);
    this.qualifierName = qualifierName;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "QualifierName", qualifierName, false);
  }
  
  @Override
  protected CIMQualifierDeclaration execute()
    throws CIMException
  {
    CIMQualifierDeclaration qualifierDeclaration = getQualifier(qualifierName);
    if (qualifierDeclaration == null) {
      // The error names both the requested namespace and the qualifier name.
      throw OMError.noSuchQualifier(context.getDomainContext(), namespace, 6, qualifierName);
    } else {
      return qualifierDeclaration;
    }
  }
}
