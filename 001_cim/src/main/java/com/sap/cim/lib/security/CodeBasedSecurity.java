package com.sap.cim.lib.security;

import com.sap.cim.api.core.CIMDomain;

import java.security.AccessControlException;
import java.text.MessageFormat;

/**
 * This class defines the interface used within the SLD to check in code
 * permissions. If code based security is not used by the SLD, a pseudo
 * implementation of this class will be used (see {@link NullCodeBasedSecurity}).
 */
public abstract class CodeBasedSecurity
{
	/**
	 * Enumeration of the possible access levels that callers can possess.
	 */
	public enum AccessLevel
	{
		/**
		 * Ordered from least to most access. hasAccessLevel treats ALL as including READ, and
		 * grants NONE to every caller.
		 */
		NONE, READ, ALL
	}

	/** Protected constructor for use by subclasses. */
	protected CodeBasedSecurity()
	{
		// Nothing to instantiate.
	}

	/**
	 * Returns the access level that the caller has for the specified CIM
	 * domain. The access level depends on the security manager in use.
	 * 
	 * @param cimDomain
	 *            The CIM domain to get the access level for.
	 * @return The access level for the specified domain.
	 */
	public abstract AccessLevel getCallerAccessLevel(CIMDomain cimDomain);

	/**
	 * Checks whether the caller has the required access level to access the
	 * specified CIM domain. This method will throw an
	 * {@link AccessControlException} if the required access level is not granted.
	 * 
	 * @param cimDomain
	 *            The CIM domain which should be accessed.
	 * @param accessLevelOfCaller
	 *            The access level of the caller to check.
	 * @param requiredAccessLevel
	 *            The access level required to access the specified CIM domain.
	 * @throws AccessControlException
	 *             Thrown when the required access level is not granted.
	 */
	public static final void checkAccessLevel(CIMDomain cimDomain, AccessLevel accessLevelOfCaller,
			AccessLevel requiredAccessLevel)
	{
		// Uses the same rule as hasAccessLevel. The message names the required level, not the
		// caller's level.
		if (!hasAccessLevel(cimDomain, accessLevelOfCaller, requiredAccessLevel))
			throw new AccessControlException(MessageFormat.format("Access to CIM domain {0} at level {1} is not allowed for calling component.", cimDomain, requiredAccessLevel));
	}

	/**
	 * Checks whether the caller has the required access level to access the
	 * specified CIM domain.
	 * 
	 * @param cimDomain
	 *            The CIM domain which should be accessed.
	 * @param accessLevelOfCaller
	 *            The access level of the caller to check.
	 * @param requiredAccessLevel
	 *            The access level required to access the specified CIM domain.
	 * @return True if the required access level is granted, otherwise false.
	 */
	public static final boolean hasAccessLevel(CIMDomain cimDomain, AccessLevel accessLevelOfCaller,
			AccessLevel requiredAccessLevel)
	{
		// A null requiredAccessLevel makes the switch throw NullPointerException. A null caller
		// level never satisfies READ or ALL.
		switch (requiredAccessLevel)
		{
		// Nothing is required, so even a caller holding NONE passes.
		case NONE:
			return true;

		case READ:
			// ALL implies READ, so both levels grant read access.
			return ((accessLevelOfCaller == AccessLevel.ALL) || (accessLevelOfCaller == AccessLevel.READ));

		case ALL:
			return (accessLevelOfCaller == AccessLevel.ALL);

		// Reached only if AccessLevel gains a constant that has no case here.
		default:
			throw new IllegalArgumentException("Unsupported access level " + requiredAccessLevel);
		}
	}
}
