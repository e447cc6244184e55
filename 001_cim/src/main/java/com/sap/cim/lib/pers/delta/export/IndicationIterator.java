package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Iterator over export indications that allows to remove indications while iterating.
 */

interface IndicationIterator {
	/**
	 * @return whether an indication could be retrieved
	 */
	boolean hasNext() throws CIMException;

	/**
	 * Call only after hasNext returned true. remove then drops this indication.
	 */
	ExportIndication next() throws CIMException;

	/**
	 * to be called only after next
	 * @see java.util.Iterator#remove
	 */
	void remove();

	int getCount();
}
