package com.sap.cim.api.factories;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;

/**
 * Factory to define a specific security implementation to use by the SLD's library.
 */
public abstract class SecurityFactory {

    /**
     * Constructs a new instance of this class.
     * The object may be replaced with a different implementation at runtime.
     */
    protected SecurityFactory() {
    }

    /**
     * Returns an authorization checker object
     * @return a non null authorization checker.
     */
    protected abstract IAuthorization getAuthorizationChecker();

    /**
     * Applies restrictions from the given domain context on the given user if
     * necessary and returns the restricted user. If no restriction applies the
     * given user is returned.
     *
     * @param domainContext The CIM domain's context.
     * @param user An ICIMuser object.
     * @return The restricted user.
     */
    protected abstract ICIMUser getRestrictedUser(
            CIMDomainContext domainContext,
            ICIMUser user);

    /**
     * Return true if the factory will be replaced in static factory maps.
     */
    protected abstract boolean allowReplacement();
}
