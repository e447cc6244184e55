/*
 * Wraps a UME user as an ICIMUser: the name comes from the wrapped user, and a role counts as held
 * when the user has a NamePermission of that name. checkRole turns a failed isInRole into an
 * AccessControlException.
 */
package com.sap.cim.srv.impl.security;

import com.sap.cim.api.security.ICIMUser;
import com.sap.security.api.IUser;
import com.sap.security.api.permissions.NamePermission;

import java.security.AccessControlException;
import java.text.MessageFormat;

public final class UMEUser implements ICIMUser
{
   private final IUser umeUser;

   public UMEUser(final IUser umeUser)
   {
      this.umeUser = umeUser;
   }

   public String getName()
   {
      return this.umeUser.getName();
   }

   @Override
   public String toString()
   {
      return getName();
   }

   public boolean isInRole(final String role)
   {
      return this.umeUser.hasPermission(new NamePermission(role));
   }

   public void checkRole(final String role)
   {
      if (!isInRole(role))
      {
         // The role name fills the {0} placeholder, so the caller sees which role was missing.
         throw new AccessControlException(MessageFormat.format("Access denied. User is not in role {0}.", role));
      }
   }
}
