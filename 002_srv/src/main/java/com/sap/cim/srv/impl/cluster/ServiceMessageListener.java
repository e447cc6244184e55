/*
 * Receives cluster messages from the engine and hands each one to the registered hook whose type
 * matches the hook bits of the message type. Both receive paths share one routine. It drops
 * messages from this node, decodes the int message type with ServiceMessageUtil into a
 * one-character domain id, a hook type and a notification ordinal, and decodes the body from
 * UTF-8. When a hook reports that its domain must be restarted, the domain's object manager is
 * restarted through the domain manager given at construction.
 */
package com.sap.cim.srv.impl.cluster;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.cluster.RestartRequiredException;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMDomainManager;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Processes messages received from the cluster. Does not provide cluster context-specific processing, but provides information on the
 * context if required by the hooks that it calls.
 * 
 */
public class ServiceMessageListener implements MessageListener {

    private static final Logger logger = Logger.getLogger(ServiceMessageListener.class.getName());

    private final CIMDomainManager domainManager;
    private final int ownClusterId;
    /**
     * Copy-on-write, so hooks can be registered or removed while process iterates the list on a
     * message thread without ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ClusterMessageHook<?>> hooks;

    /**
     * Constructor, from internal domain manager
     * 
     * @param domainManager domain manager to use
     * @param ownClusterId cluster node id for this node
     */
    public ServiceMessageListener(CIMDomainManager domainManager, int ownClusterId) {
        this.domainManager = domainManager;
        this.ownClusterId = ownClusterId;
        this.hooks = new CopyOnWriteArrayList<ClusterMessageHook<?>>();
    }

    /**
     * Register a new hook
     * 
     * @param hook new hook to register
     */
    public void registerHook(ClusterMessageHook<?> hook) {
        this.hooks.add(hook);
    }

    /**
     * Remove an existing hook
     * 
     * @param hook hook to remove
     * @return true if hook existed, false otherwise
     */
    public boolean unregisterHook(ClusterMessageHook<?> hook) {
        return this.hooks.remove(hook);
    }

    @Override
    public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
        process(clusterId, messageType, body, offset, length);
    }

    @Override
    public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception {
        process(clusterId, messageType, body, offset, length);
        // The empty answer is returned only after the hook has run, so a sender waiting for
        // answers is released once this node has processed the message.
        return new MessageAnswer(ServiceMessageUtil.EMPTY);
    }

    private void process(int clusterId, int messageType, byte[] body, int offset, int length) {
        // Messages carrying this node's own cluster id are skipped, so the sending node does not
        // process its own notification.
        if (clusterId == ownClusterId) {
            return; // message from sender itself
        }
        String domainId = ServiceMessageUtil.extractDomainId(messageType);
        int enumType = ServiceMessageUtil.extractEnumType(messageType);
        ClusterMessageHook.Type hookType = ServiceMessageUtil.extractHookType(messageType);
        ClusterMessageHook<?> hook = null;
        // Only the first registered hook of the matching type is used; a later hook with the same
        // type never receives messages.
        for (ClusterMessageHook<?> nextHook : this.hooks) {
            if (nextHook.getType() == hookType) {
                hook = nextHook;
                break;
            }
        }
        if (hook == null) {
            // just log this and ignore this message
            logger.debug("ignoring unknown message: domain {0}, hook type {1}, type {2}", new Object[] { domainId, hookType,
                    Integer.valueOf(enumType) });
            return;
        } else {
            // inform hook about this message
            logger.debug("message received: domain {0}, hook type {1}, type {2}", new Object[] { domainId, hookType,
                    hook.translateType(enumType) });
        }
        // Zero length maps back to a null message, mirroring the sender, which sends null as an
        // empty body.
        String message = length == 0 ? null : MiscUtil.fromUTF8(body, offset, length);
        try {
            boolean processed = hook.onMessage(domainId, enumType, message);
            // False means the hook did not recognise the ordinal, so the message is only logged;
            // exceptions other than RestartRequiredException propagate to the caller.
            if (processed == false) {
                logger.warning("Ignoring unknown cluster message (type {0}) for CIM domain {1}", new Object[] {
                        Integer.valueOf(messageType), domainId });
            }
        } catch (RestartRequiredException ex) {
            logger.error("Failed to process cluster message ({0}, {1}). To ensure consistent operation, CIM domain {2} "
                    + "on this node is restarted now. If this problem persists, please report it to SAP.", new Object[] {
                    hook.translateType(enumType), ex.getMessage(), domainId }, ex.getCause());
            restartCIMOM(domainId);
        }
    }

    private void restartCIMOM(String domainId) {
        CIMDomain domain = null;
        try {
            CIMDomainContext domainContext = this.domainManager.getDomainContext(domainId);
            // If no context exists for the id, nothing is restarted or logged; on CIMException the
            // log names the domain object when it was already fetched, otherwise the raw id.
            if (domainContext != null) {
                domain = domainContext.getDomain();
                domainContext.restartObjectManager();
            }
        } catch (CIMException ce) {
            logger.error("Could not restart object manager for domain {0}. Your J2EE engine should be restarted.",
                    new Object[] { domain == null ? domainId : domain }, ce);
        }
    }

}
