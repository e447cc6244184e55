package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.CIMObjectManager;

/**
 * Lifecycle rule: init with the object manager comes before any other call, and no call follows
 * terminate.
 */
public interface ICIMProvider {
	/**
	 * Called to initialize the provider. This method will be called before the provider is used.
	 * 
	 * @param objectManager  The provider's base object manager. Use this object manager to pass all requests about CIM instances into scope.
	 */
	public void init(CIMObjectManager objectManager);
	
	/**
	 * Called on termination. After this method has been called, the provider won't be used anymore.
	 */
	public void terminate();
}
