package com.sap.cim.api.security;

/**
 * Authorization implementation by a java.security.Role equivalent.
 */
public interface ICIMUser {

    /**
     * Gets user name.
     * @return The name assigned to this user.
     */
    String getName();

    /**
     * Redeclared from Object, so any implementation already satisfies it. AlmightyUser and CIMUser
     * keep Object's version.
     */
    @Override
    String toString();

    /**
     * Checks if user has a specific role. Useful during CIM operations.
     * @param role The role to check.
     * @return true if operation is allowed, false otherwise.
     */
    boolean isInRole(String role);

    /**
     * Check if user is a role name given as argument.
     *
     * @param role The role name which is the argument.
     *
     * @throws AccessControlException This exception might be thrown if the user has no permission
     */
    void checkRole(String role);
}
