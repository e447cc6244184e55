/*
 * Provides unique increasing numbers from the logical locking service. Each instance gets its own
 * LogicalLocking through EnqueueLocking.createLogicalLocking. getMillis converts a fetched number
 * with UniqueNumbersUtil.toMillis, and usesCentralSource always reports true.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.lib.core.UniqueNumbersUtil;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.sld.api.wbem.exception.CIMException;

final class EnqueueUniqueNumbers implements IUniqueNumbers {

    private final LogicalLocking logicalLocking;

    EnqueueUniqueNumbers() throws CIMException {
        this.logicalLocking = EnqueueLocking.createLogicalLocking();
    }

    @Override
    public long getMillis() throws CIMException {
        return UniqueNumbersUtil.toMillis(getUniqueIncreasingNumber());
    }

    @Override
    public long getUniqueIncreasingNumber() throws CIMException {
        try {
            // A TechnicalLockException becomes a CIMException, so callers handle one exception
            // type.
            return logicalLocking.getUniqueIncreasingNumber();
        } catch (TechnicalLockException e) {
            throw new CIMException(e);
        }
    }

    @Override
    public boolean usesCentralSource() {
        return true;
    }

}
