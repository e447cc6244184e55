/*
 * Source of times and increasing numbers, with a flag for whether a central source supplies them.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.sld.api.wbem.exception.CIMException;

public interface IUniqueNumbers
{
	public long getMillis() throws CIMException;
	public long getUniqueIncreasingNumber() throws CIMException;
	boolean usesCentralSource();
}
