package com.sap.cim.srv.impl.core;

import com.sap.sld.api.util.Version;

/**
 * Version class for service versions
 * 
 */
public final class CIMServiceVersion {

	/**
	 * Not instantiable; the class only exposes the version constants.
	 */
	private CIMServiceVersion() {
		// helper class
	}

	/** service version description */
	public static final Version VERSION = new Version(7, 30, 230);
	/** service patch counter */
	public static final int PATCH_COUNTER = 0;

}
