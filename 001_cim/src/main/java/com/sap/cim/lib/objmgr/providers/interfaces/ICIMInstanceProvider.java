package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.exception.CIMException;

import java.io.IOException;
import java.io.Writer;

/**
 * Writable instance provider; adds clearCache and writeCacheDump, which may fail with IOException
 * or CIMException.
 */
public interface ICIMInstanceProvider extends ICIMInstanceProviderReadOnly, ICIMInstanceWriter {
	/**
	 * Clear the local instance cache of the provider.
	 */
	public void clearCache();
	
	/**
	 * Writes the cache dump.
	 * @param writer
	 * @throws IOException
	 */
	public void writeCacheDump(Writer writer) throws IOException, CIMException;
}
