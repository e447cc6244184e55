/*
 * Picks the unique-number source from the PERS_USE_CENTRAL_CHANGE_NUMBERS setting. With the
 * setting on, each call builds a new EnqueueUniqueNumbers and therefore a new LogicalLocking; with
 * it off, the shared LocalUniqueNumbers singleton is returned.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.factories.UniqueNumbersFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.factories.resources.LocalUniqueNumbers;
import com.sap.sld.api.wbem.exception.CIMException;

final class EnqueueUniqueNumbersFactory extends UniqueNumbersFactory {

    @Override
    protected IUniqueNumbers createUniqueNumbers(CIMDomainContext domainContext)
        throws CIMException {
        boolean use = domainContext.getSettings().getValueBoolean(
                SettingsConstants.PERS_USE_CENTRAL_CHANGE_NUMBERS);
        return use ? new EnqueueUniqueNumbers() : LocalUniqueNumbers.SINGLETON;
    }

}
