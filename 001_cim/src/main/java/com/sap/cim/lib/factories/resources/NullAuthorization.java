/*
 * Grants every permission check unconditionally. Each of the five methods returns true without
 * looking at the user or the class, so callers wired to this IAuthorization never get a denial.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMClass;

public final class NullAuthorization implements IAuthorization
  {
    /**
     * This is the only instance, because the constructor is private, so all callers share this one
     * object.
     */
    public static final NullAuthorization SINGLETON = new NullAuthorization();

    private NullAuthorization()
      {
        // to avoid instantiation
      }

    public boolean hasAdministrativePermission(ICIMUser i_user)
      {
        return true;
      }


    public boolean hasClassWriterPermission(ICIMUser i_user)
      {
        return true;
      }


    public boolean hasContentSyncPermission(ICIMUser i_user)
      {
        return true;
      }


    public boolean hasInstanceWriterPermission(ICIMUser i_user, CIMClass i_cc)
      {
        return true;
      }


    public boolean hasReadPermission(ICIMUser i_user)
      {
        return true;
      }

  }
