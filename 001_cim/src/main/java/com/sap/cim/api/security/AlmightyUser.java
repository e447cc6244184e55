package com.sap.cim.api.security;

/**
 * Most privileged implementation of an {@link ICIMUser}.
 */
public final class AlmightyUser implements ICIMUser {
    private final String name;

    /**
     * Creates an all powerful CIM user.
     * <p>
     * User name used for all control procedures typically executed by an
     * administrator.<br>
     * Example: Repository instance creation by {@code repository migration / internal mechanisms / data reorganisation} etc.<br>
     * The user does not participate in any role definition or permission.
     * </p>
     * <p>
     * If some rights shall be granted to a user by platform security mechanisms
     * (not explicitly called Java Security), it is an internal user which has to
     * be enabled for special developer accounts or by a security
     * administrator.<br>
     * That user is never derived from a user requesting some CIM operation.
     * </p>
     * @param name non null user name.
     */
    public AlmightyUser(final String name) {
        // Rejected here so that getName never returns null.
        if (name == null) {
            throw new NullPointerException("User name must not be null.");
        }
        this.name = name;
    }

    /**
     * Never throws, for any role name including null.
     */
    @Override
    public void checkRole(final String roleName) {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isInRole(final String roleName) {
        // Every role check passes, whatever the name.
        return true;
    }
}
