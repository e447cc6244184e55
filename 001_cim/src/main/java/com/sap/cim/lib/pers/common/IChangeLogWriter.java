package com.sap.cim.lib.pers.common;

import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Writes entries into the changelog.
 */
public interface IChangeLogWriter {

    /**
     * Adds entry to changelog.
     * @param namespace the CIM namespace in which the change has occurred
     * @param entry the changelog entry to be saved.
     * @param uniqueNumbers a IUniqueNumbers manager to be used for generating entry IDs
     * @throws CIMException 
     */
    public void addNewChangeLogEntry(CIMNamespace namespace, CLEntry entry, IUniqueNumbers uniqueNumbers)
            throws CIMException;

}
