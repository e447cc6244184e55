package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * getQualifier fetches one declaration by name. enumerateQualifiers returns every declaration in a
 * namespace at once so a caching provider can preload them; it is worth implementing only when
 * single lookups are costly.
 */
public interface ICIMQualifierReader {
  
	/**
	 * Returns the qualifier with the given name that is stored in the given namespace.
	 * 
	 */  
  public CIMQualifierDeclaration getQualifier(CIMNamespace namespace, ElementName qualName) throws CIMException;

  /**
   * Returns all qualifiers in the given namespace.
   * Useful, if caching is utilized in a provider, so that the overall cache can be preloaded at once.
   * Implementing this is only useful if GetQualifier is expensive, enumeration operation is cheap to enumerate all qualifiers, and all qualifiers are actually needed. 
   * Do not implement if getQualifier is cheap or enumerateQualifiers is too heavy to call in e.g. the enumeration operation.
   * 
   */
  public CIMElementList<CIMQualifierDeclaration> enumerateQualifiers(CIMNamespace namespace) throws CIMException;
}
