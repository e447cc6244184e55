/*
 * Grants access in the connectivity domain by access level rather than by a user's own roles.
 * getRestrictedUser wraps the caller in a user whose role checks compare the caller's code-based
 * access level with the requested one. The authorization checker turns each permission into a role
 * name: READ for reading, and ALL for any write or administrative permission. It then asks the
 * user whether it holds that role, so together they reduce a permission check to an access-level
 * comparison for CIMDomain.CONNECTIVITY.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.factories.SecurityFactory;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;
import com.sap.cim.lib.security.CodeBasedSecurity;
import com.sap.sld.api.wbem.cim.CIMClass;

public final class ConnectivitySecurityFactory extends SecurityFactory
{
  public static final ConnectivitySecurityFactory SINGLETON = new ConnectivitySecurityFactory();

  private static final class ConnectivityAuthorization implements IAuthorization
  {
    static final ConnectivityAuthorization SINGLETON_INSTANCE = new ConnectivityAuthorization();

    public boolean hasAdministrativePermission(final ICIMUser user)
    {
      return hasPermission(user, false);
    }

    public boolean hasClassWriterPermission(final ICIMUser user)
    {
      return hasPermission(user, false);
    }

    public boolean hasContentSyncPermission(final ICIMUser user)
    {
      return hasPermission(user, false);
    }

    public boolean hasInstanceWriterPermission(final ICIMUser user, final CIMClass cls)
    {
      return hasPermission(user, false);
    }

    public boolean hasReadPermission(final ICIMUser user)
    {
      return hasPermission(user, true);
    }

    /**
     * Maps the flag to an access level and uses the enum constant's name as the role. For example,
     * readOnly true gives role "READ" and calls user.isInRole("READ"), while false gives "ALL".
     * The user must not be null.
     */
    private boolean hasPermission(final ICIMUser user, final boolean readOnly)
    {
      final CodeBasedSecurity.AccessLevel accessLevel = readOnly ? CodeBasedSecurity.AccessLevel.READ
        : CodeBasedSecurity.AccessLevel.ALL;

      final String role = accessLevel.name();
      return user.isInRole(role);
    }
  }

  /**
   * Wraps a user: getName comes from it, but role checks ignore its roles and test
   * allowedAccessLevel instead.
   */
  private static final class RestrictedConnectivityUser implements ICIMUser
  {
    private final CodeBasedSecurity.AccessLevel allowedAccessLevel;
    private final ICIMUser user;

    RestrictedConnectivityUser(final CodeBasedSecurity.AccessLevel allowedAccessLevel, final ICIMUser user)
    {
      this.allowedAccessLevel = allowedAccessLevel;
      this.user = user;
    }

    public void checkRole(final String role)
    {
      // Enum.valueOf needs role to be an exact AccessLevel constant name, such as the READ or ALL
      // names built in hasPermission; any other string throws IllegalArgumentException.
      CodeBasedSecurity.checkAccessLevel(CIMDomain.CONNECTIVITY, allowedAccessLevel,
        CodeBasedSecurity.AccessLevel.valueOf(role));
    }

    public String getName()
    {
      return user.getName();
    }

    public boolean isInRole(final String role)
    {
      final boolean allowed = CodeBasedSecurity.hasAccessLevel(CIMDomain.CONNECTIVITY, allowedAccessLevel,
        CodeBasedSecurity.AccessLevel.valueOf(role));

      return allowed;
    }
  }

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#allowReplacement()
   */
  protected boolean allowReplacement()
  {
    // Returns false, unlike NullSecurityFactory.
    return false;
  }

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#getAuthorizationChecker()
   */
  protected IAuthorization getAuthorizationChecker()
  {
    return ConnectivityAuthorization.SINGLETON_INSTANCE;
  }

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#getRestrictedUser(com.sap.cim.lib.core.CIMDomainContext, com.sap.cim.api.security.ICIMUser)
   */
  protected ICIMUser getRestrictedUser(final CIMDomainContext domainContext, final ICIMUser user)
  {
    // The caller's access level is read once here, for the context's domain, and stays fixed in
    // the wrapper for its lifetime.
    final CodeBasedSecurity.AccessLevel callerAccessLevel = domainContext.getCodeBasedSecurity().getCallerAccessLevel(
      domainContext.getDomain());
    return new RestrictedConnectivityUser(callerAccessLevel, user);
  }
}
