/*
 * Enumerates the permission levels a persistence request can demand. Each constant implements the
 * package-private hasPermission against an IAuthorization checker; the public overload fetches
 * that checker from the domain context's factory manager, and checkPermission turns a false result
 * into a CIMException with code 2 and the constant's message pattern, with the domain context as
 * its argument for {0}. NONE grants everything.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * The different permissions and their validator functions.
 */
public enum PersistenceRequestPermission {
    READ("User is not allowed to read any data of CIM domain {0}.") {
        boolean hasPermission(final IAuthorization authorizationChecker, final ICIMUser user) {
            return authorizationChecker.hasReadPermission(user);
        }
    },
    ContentSync("User is not allowed to perform content synchronization in CIM domain {0}.") {
        boolean hasPermission(final IAuthorization authorizationChecker, final ICIMUser user) {
            return authorizationChecker.hasContentSyncPermission(user);
        }
    },
    ClassWriter("User is not allowed to write CIM classes in domain {0}.") {
        boolean hasPermission(final IAuthorization authorizationChecker, final ICIMUser user) {
            return authorizationChecker.hasClassWriterPermission(user);
        }
    },
    ADMIN("User is not allowed to perform administrative actions in CIM domain {0}.") {
        boolean hasPermission(final IAuthorization authorizationChecker, final ICIMUser user) {
            return authorizationChecker.hasAdministrativePermission(user);
        }
    },
    /**
     * No authorization required.
     */
    NONE("") {
        // Always grants, so checkPermission never throws for NONE and its empty message is never
        // used.
        boolean hasPermission(final IAuthorization authorizationChecker, final ICIMUser user) {
            return true;
        }
    };

    /**
     * Message pattern for the denial exception; its {0} placeholder stands for the domain context
     * passed alongside it.
     */
    private final String messagePattern;

    PersistenceRequestPermission(String messagePattern) {
        this.messagePattern = messagePattern;
    }

    public final boolean hasPermission(final CIMDomainContext domainContext, final ICIMUser user) {
        return hasPermission(domainContext.getFactoryManager().getAuthorizationChecker(), user);
    }

    /**
     * Returns normally when permitted; otherwise throws, handing the pattern and the domain
     * context to CIMException as separate arguments.
     */
    public final void checkPermission(final CIMDomainContext domainContext, final ICIMUser user) throws CIMException {
        if (!hasPermission(domainContext, user)) {
            // error code 2: access denied
            throw new CIMException(2, messagePattern, new Object[]{domainContext});
        }
    }

    abstract boolean hasPermission(IAuthorization authorizationChecker, ICIMUser user);
}
