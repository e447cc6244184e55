package com.sap.cim.api.security;

import java.security.AccessControlException;

/**
 * Standard implementation of a CIM user.
 * It is not allowed to do anything in the SLD without specifying a security context.
 * A CIM user only grants access for a trusted communication channel like a direct connection to the SLD persistence.
 */
public class CIMUser implements ICIMUser {

    @Override
    public void checkRole(final String roleName) {
        // Always throws, so every checkRole call with this user fails.
        throw new AccessControlException("Default user is not in role " + roleName);
    }

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public boolean isInRole(final String roleName) {
        // Never in any role. This matches checkRole always throwing.
        return false;
    }
}
