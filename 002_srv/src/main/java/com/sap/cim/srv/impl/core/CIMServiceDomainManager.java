package com.sap.cim.srv.impl.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.factories.ICIMFactoryManager;
import com.sap.cim.lib.cluster.CIMClusterMessageHook;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMDomainManager;
import com.sap.cim.lib.core.CIMPrivateVirtualDomain;
import com.sap.cim.srv.impl.cluster.ServiceMessageListener;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;
import java.util.Map;

/**
 * Modified Domain manager registering itself for cluster-related events in addition to
 * the ICIMDomainManager interface
 * <p>
 * Uses the CIMDomainManager, providing the CIM-specific service hooks
 * 
 */
public final class CIMServiceDomainManager implements ICIMDomainManager {

	private final CIMDomainManager domainManager;
	private final ApplicationServiceContext serviceContext;
	/**
	 * This is null when there is no service context. addNotificationListener,
	 * removeNotificationListener and the listener registration methods require a service context.
	 */
	private final ServiceMessageListener messageListener;

	/**
	 * Constructor
	 * 
	 * @param serviceContext service context; can be null when running outside of a service
	 */
	CIMServiceDomainManager(ApplicationServiceContext serviceContext) {
		this(new CIMDomainManager(ServiceCodeBasedSecurity.SINGLETON), serviceContext);
	}

	private CIMServiceDomainManager(CIMDomainManager domainManager, ApplicationServiceContext serviceContext) {
		this.domainManager = domainManager;
		this.serviceContext = serviceContext;
		if (serviceContext != null) {
			// The node id is read once here and used by the listener to drop its own messages.
			int ownClusterId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
			this.messageListener = new ServiceMessageListener(domainManager, ownClusterId);
			// Registered before any external hook, so it takes precedence for its hook type, since
			// the listener uses the first match.
			this.messageListener.registerHook(new CIMClusterMessageHook(domainManager));
		} else {
			this.messageListener = null;
		}
	}

	@Override
	public void destroyDomain(CIMDomain domain) {
		this.domainManager.destroyDomain(domain);
	}

	@Override
	public CIMDomainContext getDomainContext(CIMDomain domain) {
		return this.domainManager.getDomainContext(domain);
	}

	@Override
	@Deprecated
	public ICIMDomainContext getVirtualDomainContext(String name) {
		return this.domainManager.getVirtualDomainContext(name);
	}

	@Override
	public CIMDomainContext initializeDomain(CIMDomain domain, Map<String, String> settingsMap) throws CIMException {
		CIMDomainContext domainContext = this.domainManager.initializeDomain(domain, settingsMap);
		ICIMFactoryManager factoryManager = domainContext.getFactoryManager();
		// Virtual domains get no cluster messaging, locking or persistence factory; only the
		// transaction and unique-number factories below apply.
		if (!domain.isVirtual()) {
			if (this.serviceContext != null) {
				// Without a service context, no cluster message factory is set on the domain's
				// factory manager.
				factoryManager.setClusterMessageFactory(new ServiceClusterMessageFactory(this.serviceContext));
			}
			factoryManager.setLockingFactory(new EnqueueLockingFactory());
			factoryManager.setPersistenceFactory(new JdbcPersistenceFactory(domainContext, null));
		}
		factoryManager.setTxManagerFactory(new EngineTxManagerFactory());
		factoryManager.setUniqueNumbersFactory(new EnqueueUniqueNumbersFactory());
		return domainContext;
	}

	@Override
	public CIMDomainContext initializeVirtualDomain(String name, Map<String, String> settingsMap) throws CIMException {
		CIMPrivateVirtualDomain domain = new CIMPrivateVirtualDomain(name);
		// Goes through initializeDomain so virtual domains receive the same factory setup rules.
		return initializeDomain(domain, settingsMap);
	}

	@Override
	public List<CIMDomainContext> getInitializedDomainContexts() {
		return this.domainManager.getInitializedDomainContexts();
	}

	/**
	 * destroy all active domains, called once we need to terminate
	 */
	void destroyAllDomains() {
		this.domainManager.destroyAllDomains();
	}

	/**
	 * Register a message listener that processes messages received from the cluster
	 * @throws ListenerAlreadyRegisteredException when called twice w/o unregistering first
	 */
	void registerMessageListener() throws ListenerAlreadyRegisteredException {
		// Requires a service context. The engine holds one listener per context, so a second call
		// throws until unregistered.
		MessageContext messageContext = this.serviceContext.getClusterContext().getMessageContext();
		messageContext.registerListener(this.messageListener);
	}

	void unregisterMessageListener() {
		MessageContext messageContext = this.serviceContext.getClusterContext().getMessageContext();
		// unregisterListener takes no argument and removes whatever listener is registered on this
		// context.
		messageContext.unregisterListener();
	}

	/**
	 * Retrieve the cluster node's own node id or -1 when no cluster notifications are used at all (i.e. when no service context was set)
	 * 
	 * @return my own node id or -1
	 */
	public int getServerNodeId() {
		if (this.serviceContext == null) {
			return -1;
		}
		// Read on every call, whereas the message listener keeps the id from construction.
		return this.serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
	}

	/**
	 * Register a cluster notification hook that will be called upon receiving a related message. Can be used by external components to
	 * react to cluster events.
	 * 
	 * @param hook new cluster message hook to notify
	 */
	public void addNotificationListener(ClusterMessageHook<?> hook) {
		this.messageListener.registerHook(hook);
	}

	/**
	 * Remove an externally registered cluster notification hook
	 * 
	 * @param hook hook to remove
	 */
	public void removeNotificationListener(ClusterMessageHook<?> hook) {
		this.messageListener.unregisterHook(hook);
	}

}
