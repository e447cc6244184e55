/*
 * Pairs a check for obsolete namespaces with the call that cleans them.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.sld.api.wbem.exception.CIMException;

public interface IPersistenceCleanup
{
	public boolean hasObsoleteNamespaces();
	public boolean cleanObsoleteNamespaces() throws CIMException;
}
