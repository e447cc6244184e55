package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Creates and deletes namespaces by CIMNamespace; unlike the class and qualifier writers, these
 * calls take no request context.
 */
public interface ICIMNamespaceWriter {
	/**
	 * Creates a new namespace
	 * 
	 * @param namespace Name of the CIMNamespace to create
	 * @throws CIMException
	 */
	public void createNamespace(CIMNamespace namespace)
		throws CIMException;
	
	/**
	 * Deletes a namespace
	 * 
	 * @param namespace Name of the CIMNamespace to delete
	 * @throws CIMException
	 */
	public void deleteNamespace(CIMNamespace namespace)
		throws CIMException;
}
