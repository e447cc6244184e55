package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Neither method takes a request context. getNamespaces lists only namespaces below the backend
 * level, which can then be queried for instances.
 */
public interface ICIMNamespaceReader {
	/**
	 * Checks if this is a valid namespace
	 */
	public boolean namespaceExists(CIMNamespace namespace)
		throws CIMException;
	
	/**
	 * Returns a list of namespaces under the backend level (for CIMOMs, that's the namespaces ready to be needed inside backend management platform)
	 * 
	 * @return List of CIMNamespaces available under the backend level (those can be queried for instances then)
	 * @throws CIMException
	 */
	public CIMElementList<CIMNamespace> getNamespaces()
		throws CIMException;
}
