package com.sap.cim.lib.objmgr.providers.common;

import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Interface between normalizing persistence with dedicated application 
 * and auxiliary components like persistence services etc. 
 */
public interface INormalizingPersistenceReader extends ICIMNamespaceReader
													 , ICIMInstanceReader
													 , ICIMAssociationReader {
	/**
	 * @return true if virtual 
	 */
	boolean isVirtual();
	
	/**
	 * @param ref An object path, identifying a namespace with a possible object name.
	 * If the reference is just a namespace name, the method returns the list stored 
	 * with this namespace. Otherwise (qualified namespace) the namespace declarations 
	 * whichapply to the according scope will be returned.
	 * @return Declarations of qualifier schemes (format of declarations read from persistence). 
	 * @throws CIMException
	 */
	CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(CIMNamespace ref) throws CIMException;
		
	/**
	 * @param namespace An object path, identifying a namespace with a possible object name.
	 * If the reference is just a namespace name, the method returns a qualifier declaration stored  
	 * with this namespace. Otherwise (qualified namespace) the declaration which fits the according scope 
	 * will be returned.
	 * @param declarationName Name of the declaration, for example "UUID".
	 * @return Definition of a qualifier scheme 
	 * @throws CIMException
	 */
	CIMQualifierDeclaration getQualifierDeclaration(CIMNamespace namespace, ElementName declarationName) throws CIMException;	

	/**
	 * @param namespace Name of the namespace.
	 * @return List of normalized CIMClass blueprints, qualifier values have internal meaning  
	 * @throws CIMException if a class-related error occurs
	 */
	CIMElementList<CIMClass> getClasses(CIMNamespace namespace) throws CIMException;

	/**
	 * @param namespace Name of the namespace.
	 * @param className Name of the normalized CIM class.
	 * @return normalized CIMClass blueprints, qualifier values have internal meaning  
	 * @throws CIMException if a class-related error occurs
	 */
	CIMClass getClass(CIMNamespace namespace, ElementName className) throws CIMException;

}
