package com.sap.cim.api.core;

import com.sap.cim.lib.core.CIMDomainManager;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;

import java.util.Map;

/**
 * <code>CIMStartup</code> is one of two starting points for an application's interaction 
 * with the slim CIM Service (the other one is to obtain an <code>ICIMDomainManager</code> object from JNDI).
 * <code>CIMStartup</code> allows initialization of a standalone CIM domain manager.<br>
 * <br>
 * Only one CIM domain manager per JVM should be used. This is enforced by preventing the 
 * creation of more than one <code>ICIMDomainManager</code> object.<br>
 *
 */
public final class CIMStartup {
	/**
	 * All methods that touch this field are static synchronized on the class, so reads and writes
	 * are ordered. Nothing in this class resets it to null once set.
	 */
	private static ICIMDomainManager domainManager = null;

	// prevent instantiation
	private CIMStartup() {
		// prevent instantiation of this class.
	}
	
	/**
	 * Creates a stand alone domain manager.
	 * The global log level is set to <code>Level.NONE</code>.
	 * 
	 * @return ICIMDomainManager the initialized CIM service front-end, use this to initialize and destroy 
	 * virtual domains or persistent domains and get the ICIMDomainContext.
	 * 
	 * @throws IllegalStateException if a standalone CIM domain manager was already created.
	 */
	public synchronized static ICIMDomainManager createStandaloneDomainManager() {
		// A second call throws even if the first manager was never used, since there is no way
		// here to clear it.
		if (domainManager != null) throw new IllegalStateException(
				"Can not create more than one standalone CIM domain manager");
		// This sets the log level for the whole JVM as a side effect of creating the manager,
		// before the manager is built.
		Logger.setGlobalLogLevel(Level.NONE);
		domainManager = new CIMDomainManager(null);
		return domainManager;
	}
	/**
	 * Ignores the given settings and delegates to {@link #createStandaloneDomainManager()}.
	 */
	@Deprecated
	public static ICIMDomainManager createStandaloneDomainManager(Map<String, String> defaultSettings) {
		// The settings map is ignored entirely, so passing null behaves the same as any other map.
		return createStandaloneDomainManager();
	}
	
	/**
	 * Returns the standalone CIM domain manager created by <code>createStandaloneDomainManager()</code>,
	 * if available. Use this method in application code to access a shared CIM domain provider.
	 * 
	 * @return The ICIMDomainManager created by a call to <code>createStandaloneDomainManager()</code>,
	 * <code>null</code> if no such manager has yet been created.
	 */
	public synchronized static ICIMDomainManager getStandaloneDomainManager() {
		return domainManager;
	}
	
	/**
	 * Verifies that a standalone <code>ICIMDomainManager</code> exists and creates one otherwise.
	 * Use this method in tools if you want to run without a running container.
	 * 
	 * @return CIMDomainManager the stand alone domain manager.
	 */
	public static synchronized ICIMDomainManager getOrCreateStandaloneDomainManager() {
		if (domainManager != null) {
			return domainManager;
		} else {
			// This calls a synchronized method while already holding the same class lock. Java
			// monitors are reentrant, so this cannot deadlock, and the check and the create happen
			// as one atomic step.
			return createStandaloneDomainManager();
		}
	}
}
