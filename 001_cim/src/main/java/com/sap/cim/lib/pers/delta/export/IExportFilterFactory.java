package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Creates export filters by name
 */

public interface IExportFilterFactory {
    /**
     * Returns the filter registered under name. Lookup failures surface as CIMException.
     */
    ExportFilter newFilter(String name) throws CIMException;
}
