/*
 * Static factory for the CIMExceptions raised by the JDBC persistence. The newException family
 * delegates to OMError with the domain context and the namespace. Missing namespaces get code 3, a
 * missing referenced instance gets code 1 with detail 1002, and everything else gets code 1 with
 * detail 0. The wrapException family builds a new exception around an existing one, keeps the
 * original as its cause and appends a key suffix in brackets. It keeps the CIM codes of a wrapped
 * CIMException and uses 1/0 for a SQLException.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

/**
 * Helper class for exception creation.
 */
public final class PersError {

    /** Private constructor. */
    private PersError() {
    }

    /**
     * Package-private, and it takes a domain context directly, so it can be used where no
     * persistence object exists yet.
     */
    static CIMException noSuchNamespace(final CIMDomainContext domainContext, final CIMNamespace aNamespace) {

        return OMError.newException(domainContext, aNamespace, 3,
                0, "Namespace not found in persistence: {0}", aNamespace);
    }

    public static CIMException newRefInstNotFound(final AbstractJdbcPersistence persistence, final CIMNamespace aNamespace,
            final Integer aNamespaceKey, final CIMReference assocRef, final ElementName role) {

        // The arguments fill the placeholders in order: role is {0}, the association reference is
        // {1} and the namespace key is {2}.
        return newException(persistence, aNamespace, 1, 1002,
                "Instance referenced in role {0} not found in persistence: {1} (namespace key {2})", role, assocRef,
                aNamespaceKey);
    }

    public static CIMException newRoleNotFound(final AbstractJdbcPersistence persistence, final CIMNamespace aNamespace,
            final Integer aNamespaceKey, final ElementName role) {

        return newException(persistence, aNamespace, "Role name not found in persistence: {0} (namespace key {1})", role,
                aNamespaceKey);
    }

    public static CIMException newException(final AbstractJdbcPersistence persistence, final CIMNamespace aNamespace, final String message,
            final Object... arguments) {
        // Convenience overload that fixes the codes at 1 and 0 for failures that have no specific
        // detail code.
        return newException(persistence, aNamespace, 1, 0, message, arguments);
    }

    public static CIMException newException(final AbstractJdbcPersistence persistence, final CIMNamespace aNamespace, final int errorCode,
            final int detailErrorCode, final String message, final Object... arguments) {
        // Reads the domain context from the persistence's field, so persistence must not be null.
        return OMError.newException(persistence.domainContext, aNamespace, errorCode, detailErrorCode, null, message, arguments);
    }

    /** Wrap given CIMException to new CIMException with added key information. */
    public static final CIMException wrapException(final CIMException excp, final String messageToAppend) {
        return wrapException(excp.getErrorCode(), excp.getDetailErrorCode(), excp, messageToAppend);
    }

    /** Wrap given SQLException to new CIMException with added key information. */
    public static final CIMException wrapException(final SQLException excp, final String messageToAppend) {
        // A SQLException carries no CIM codes, so the generic pair 1/0 is used.
        return wrapException(1, 0, excp, messageToAppend);
    }

    private static final CIMException wrapException(final int errorCode, final int detailErrorCode, final Exception excp,
            final String messageToAppend) {
        final String newMsg = createExceptionMessage(excp, messageToAppend);
        // The message is already fully built, so no format arguments are passed, and the original
        // exception becomes the cause.
        final CIMException tResult = new CIMException(errorCode, detailErrorCode, excp, newMsg, new Object[0]);
        return tResult;
    }

    private static final String createExceptionMessage(final Exception excp, final String messageToAppend) {
        final String orgMsg;
        if (excp instanceof CIMException) {
            // For CIM exceptions the text is taken without its error code, because the new
            // exception carries the codes separately.
            orgMsg = ((CIMException) excp).getMessageWithoutErrorCode();
        } else {
            orgMsg = excp.getMessage();
        }
        // For example, "Instance not found" with the suffix "D/7/123/4" becomes "Instance not
        // found (D/7/123/4)"; a null original message appears as the text "null".
        final String newMsg = orgMsg + " (" + messageToAppend + ')';
        return newMsg;
    }
}
