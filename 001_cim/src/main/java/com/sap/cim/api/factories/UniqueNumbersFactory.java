package com.sap.cim.api.factories;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Factory class to define the implementation for a {@link com.sap.cim.lib.factories.resources.IUniqueNumbers} object.
 */
public abstract class UniqueNumbersFactory {

    /**
     * Constructs a new instance of this class.
     * The object may be replaced with a different implementation at runtime.
     */
    protected UniqueNumbersFactory() {
    }

    /**
     * Creates a new unique number instance.
     * @return a non null unique numbers implementation instance.
     * @throws CIMException if any error occurs.
     */
    protected abstract IUniqueNumbers createUniqueNumbers(final CIMDomainContext context) throws CIMException;

}
