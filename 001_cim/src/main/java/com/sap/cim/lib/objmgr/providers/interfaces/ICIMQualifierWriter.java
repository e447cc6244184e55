package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Qualifier types are created and modified from a full CIMQualifierDeclaration but deleted by
 * ElementName alone. Every write receives the request context, while the reader methods do not.
 */
public interface ICIMQualifierWriter {
  
  /**
   * Creates a qualifier type described by the passed CIMQualifierDeclaration in the given namespace.
   */
  public void createQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierToCreate, IRequestContext requestContext) 
    throws CIMException;
  
  /**
   * Modifies a qualifier type.
   */
  public void modifyQualifier(CIMNamespace namespace, CIMQualifierDeclaration changedQual, IRequestContext requestContext) 
    throws CIMException;
  
  /**
   * Deletes a qualifier type from the given namespace.
   */
  public void deleteQualifier(CIMNamespace namespace, ElementName qualifierName, IRequestContext requestContext) 
    throws CIMException;

}
