package com.sap.cim.api.factories;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <code>LockingFactory</code> provides ways of how locking is achieved for a
 * certain CIM discipline or a certain <code>CIMDomain</code>. Use an existing
 * factory or create your own.
 * 
 */
public abstract class LockingFactory {

	protected LockingFactory() {
	}

	/**
	 * Both flags are passed unchanged from CIMFactoryManager.createLocking, together with that
	 * manager's domain context.
	 */
	protected abstract ILocking createLocking(CIMDomainContext aDomainContext,
			boolean aTransactional, boolean aWait)
			throws CIMException;

}
