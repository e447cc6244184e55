package com.sap.cim.api.factories;

import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;

/**
 * <code>ClusterMessageFactory</code> provides ways of how cluster messages are
 * sent for a certain CIM discipline or a certain <code>CIMDomain</code>. Use
 * an existing factory or create your own.
 * 
 */
public abstract class ClusterMessageFactory {

	protected ClusterMessageFactory() {
	}

	/**
	 * This is called only through CIMFactoryManager.createClusterMessageSender, which always
	 * passes that manager's own domain context.
	 */
	protected abstract IClusterMessageSender createClusterMessageSender(
			CIMDomainContext aDomainContext, ClusterMessageHook.Type aHookType);

}
