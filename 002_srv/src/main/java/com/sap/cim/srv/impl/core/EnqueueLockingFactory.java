/*
 * Chooses the ILocking for a domain from its settings. When OM_USE_ENQUEUE_SERVICE is on, a new
 * EnqueueLocking is built with the OM_LOCKING_TIMEOUT_MS timeout; otherwise the shared NullLocking
 * singleton is returned. The requested wait flag is then applied to whichever object was chosen.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.factories.LockingFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.NullLocking;
import com.sap.sld.api.wbem.exception.CIMException;

final class EnqueueLockingFactory extends LockingFactory {

    @Override
    protected ILocking createLocking(CIMDomainContext domainContext, boolean transactional,
        boolean wait) throws CIMException {
        ILocking locking;
        if (isUsingEnqueueService(domainContext)) {
            int waitTimeoutMS = domainContext.getSettings().getValueInteger(
                SettingsConstants.OM_LOCKING_TIMEOUT_MS);
            locking = new EnqueueLocking(domainContext.getPersistentDomain(), transactional,
                waitTimeoutMS);
        } else {
            locking = NullLocking.SINGLETON;
        }
        // Applied after construction, so it replaces EnqueueLocking's default of waiting with the
        // caller's choice.
        locking.setWait(wait);
        return locking;
    }

    private boolean isUsingEnqueueService(CIMDomainContext domainContext) {
        boolean use = domainContext.getSettings().getValueBoolean(
            SettingsConstants.OM_USE_ENQUEUE_SERVICE);
        return use;
    }

}
