// Plain stand-in for the host application server, written from this project's callers.
package com.sap.security.api.permissions;

import java.security.BasicPermission;

/** A permission that is just a name, for example a role name. */
public class NamePermission extends BasicPermission {

    public NamePermission(String name) {
        super(name);
    }
}
