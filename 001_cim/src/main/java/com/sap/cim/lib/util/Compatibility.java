package com.sap.cim.lib.util;

import com.sap.sld.api.wbem.cim.ElementName;

/**
 * This class contains a big bag of stuff that is needed internally for
 * compatibility or other special cases. To make sure that such elements are not
 * introduced directly somewhere and do not get forgotten on once the mess is
 * cleaned up, we store them here.
 * 
 */
public final class Compatibility
{
	/** Prevent instantiation */
	private Compatibility()
	{
		// Nothing
	}
	
	/** Do not know if there is a real CIM name. */
	public static final ElementName __NAMESPACE = new ElementName("__Namespace");
}
