/*
 * Supplies security that adds no restriction: the SINGLETON factory returns
 * NullAuthorization.SINGLETON as its checker and passes users through as given.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.SecurityFactory;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;
import com.sap.cim.lib.factories.resources.NullAuthorization;

final class NullSecurityFactory extends SecurityFactory
{
  static final NullSecurityFactory SINGLETON = new NullSecurityFactory();

  private NullSecurityFactory() {}

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#allowReplacement()
   */
  protected boolean allowReplacement()
  {
    // Returns true, where ConnectivitySecurityFactory returns false.
    return true;
  }

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#getAuthorizationChecker()
   */
  protected IAuthorization getAuthorizationChecker()
  {
    return NullAuthorization.SINGLETON;
  }

  /**
   * @see com.sap.cim.api.factories.SecurityFactory#getRestrictedUser(com.sap.cim.lib.core.CIMDomainContext, com.sap.cim.api.security.ICIMUser)
   */
  protected ICIMUser getRestrictedUser(final CIMDomainContext domainContext, final ICIMUser user)
  {
    // The same user object comes back, not a wrapper, and the domain context is not consulted; a
    // null user returns null.
    return user;
  }
}
