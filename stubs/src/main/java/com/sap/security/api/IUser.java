// Plain stand-in for the host application server, written from this project's callers.
package com.sap.security.api;

import java.security.Permission;

/** A user of the host's user management. */
public interface IUser {

    String getName();

    boolean hasPermission(Permission permission);
}
