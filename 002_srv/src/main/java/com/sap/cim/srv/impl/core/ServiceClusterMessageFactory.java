/*
 * Supplies the cluster message sender for a domain, reading USE_CLUSTER_NOTIFICATION on each call.
 * When it is on, a new ServiceClusterMessageSender is built from the stored service context, the
 * hook type and the domain context. When it is off, the shared NullClusterMessageSender singleton
 * is returned.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.factories.ClusterMessageFactory;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.cim.lib.factories.resources.NullClusterMessageSender;
import com.sap.cim.srv.impl.cluster.ServiceClusterMessageSender;
import com.sap.engine.frame.ApplicationServiceContext;

final class ServiceClusterMessageFactory extends ClusterMessageFactory {

    /**
     * Held for the factory's lifetime and handed to every sender it creates.
     */
    private final ApplicationServiceContext serviceContext;

    ServiceClusterMessageFactory(ApplicationServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    @Override
    protected IClusterMessageSender createClusterMessageSender(CIMDomainContext domainContext,
        ClusterMessageHook.Type hookType) {
        boolean use = domainContext.getSettings().getValueBoolean(
            SettingsConstants.USE_CLUSTER_NOTIFICATION);
        if (use) {
            return new ServiceClusterMessageSender(serviceContext, hookType, domainContext);
        } else {
            return NullClusterMessageSender.SINGLETON;
        }
    }

}
