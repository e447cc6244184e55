package com.sap.cim.lib.security;

import com.sap.cim.api.core.CIMDomain;

/**
 * Pseudo implementation of {@link CodeBasedSecurity} which is used when the SLD
 * is not run in a secured environment. 
 */
public final class NullCodeBasedSecurity extends CodeBasedSecurity
{
	/** Singleton. */
	public static final NullCodeBasedSecurity SINGLETON = new NullCodeBasedSecurity();

	/** Private constructor to prevent instantiation. */
	private NullCodeBasedSecurity()
	{
		// Nothing to instantiate.
	}

	/**
	 * Every caller gets full access here, so checkAccessLevel never throws for a level obtained
	 * from this instance.
	 */
	@Override
	public AccessLevel getCallerAccessLevel(CIMDomain cimDomain)
	{
		// We got the default implementation, so all access is allowed
		// (nullCodeBasedSecurity).
		return AccessLevel.ALL;
	}
}
