package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Class writes within a namespace, each receiving the request context. createClass and modifyClass
 * take a whole CIMClass, while deleteClass needs only the class name. The namespace is always
 * passed separately from the class.
 */
public interface ICIMClassWriter {
	/**
	 * Creates the a given class in the given namespace.
	 * 
	 * @param namespace  Namespace the class will be created in.
	 * @param classToCreate Class to create in the namespace.
   * @param requestContext The context associated with the current request
	 * @throws CIMException If an error occurs during the operation.
	 */
	public void createClass(CIMNamespace namespace, CIMClass classToCreate, IRequestContext requestContext)
		throws CIMException;
	
	/**
	 * Deletes a class in the given namespace.
	 * 
	 * @param namespace
	 * @param className
   * @param requestContext The context associated with the current request
	 * @throws CIMException
	 */
	public void deleteClass(CIMNamespace namespace, ElementName className, IRequestContext requestContext)
		throws CIMException;
	
	/**
	 * Modifies the class with the given name that is stored in the given namespace.
	 * 
	 * @param changedClass
	 * @param namespace
   * @param requestContext The context associated with the current request
	 * @throws CIMException
	 */
	public void modifyClass(CIMNamespace namespace, CIMClass changedClass, IRequestContext requestContext)
		throws CIMException;
}
