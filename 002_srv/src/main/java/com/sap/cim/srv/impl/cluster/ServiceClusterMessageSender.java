/*
 * Broadcasts a domain notification to the other cluster nodes through the engine's cluster message
 * context. Each call packs the domain's persistent id, the hook type and the notification type
 * into one int with ServiceMessageUtil and encodes the text as UTF-8. It then either waits for
 * answers, bounded by the domain's timeout setting, or sends without waiting. Cluster failures are
 * logged, not thrown.
 */
package com.sap.cim.srv.impl.cluster;

import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;

/**
 * Sends messages to all cluster nodes, using the service context to access the cluster.
 * 
 */
public final class ServiceClusterMessageSender implements IClusterMessageSender {

    private static final Logger logger = Logger.getLogger(ServiceClusterMessageSender.class.getName());

    private final ApplicationServiceContext serviceContext;
    private final ClusterMessageHook.Type hookType;
    private final CIMDomainContext domainContext;

    /**
     * Constructor.
     * 
     * @param serviceContext service context providing access to the engine
     * @param hookType cluster message hook type
     * @param domainContext related domain context
     */
    public ServiceClusterMessageSender(ApplicationServiceContext serviceContext, ClusterMessageHook.Type hookType,
            CIMDomainContext domainContext) {
        this.serviceContext = serviceContext;
        this.hookType = hookType;
        this.domainContext = domainContext;
    }

    public void close() {
        // nothing to close
    }

    public void send(Enum<?> notificationType, String message, boolean guaranteedDelivery) {
        // Computed before the try, so an ordinal too wide for its bit field throws
        // IllegalArgumentException to the caller instead of being logged; e.g. a persistent id
        // starting with 'A' (0x41), hook ordinal 1 and type ordinal 3 give 0x411003.
        int messageType = ServiceMessageUtil.toMessageType(domainContext.getPersistentDomain(), notificationType, hookType);
        // A null message goes out as zero bytes, and the listener turns zero length back into
        // null; an empty string therefore also arrives as null.
        byte[] messageBytes = message == null ? ServiceMessageUtil.EMPTY : MiscUtil.toUTF8(message);
        try {
            MessageContext messageContext = serviceContext.getClusterContext().getMessageContext();
            logger.debug("Sending cluster message (type {0}, guaranteed delivery {1}): {2}", new Object[] { notificationType,
                    Boolean.valueOf(guaranteedDelivery), message });
            if (guaranteedDelivery) {
                int msTimeout = domainContext.getSettings().getValueInteger(SettingsConstants.CLUSTER_MESSAGE_TIMEOUT_MS);
                // A negative configured timeout is clamped to zero before it is passed to the
                // engine.
                if (msTimeout < 0) {
                    msTimeout = 0;
                }
                messageContext.sendAndWaitForAnswer(-1, (byte) 2, messageType,
                    messageBytes, 0, messageBytes.length, msTimeout);
            } else {
                messageContext.send(-1, (byte) 2, messageType, messageBytes, 0,
                        messageBytes.length);
            }
        } catch (ClusterException ex) {
            logger.warning(
                    "Cluster notification failed (CIM domain {0}, hook {1}, type {2}). Your cluster may not be "
                            + "synchronized properly, restarting the affected CIM domain {0} may be required.", new Object[] {
                            domainContext.getDomain(), hookType, notificationType }, ex);
        }
    }

}
