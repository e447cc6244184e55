// Replacement written from this project's callers (002_srv generated dbaccess code).
package com.sap.sql.sqlj.common.runtime;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Joins a cached statement descriptor with the connection of a real context.
 */
public class ConnectionContextFactory {

    /** Cheap and holds nothing that needs closing: called once per execution. */
    public static ConnectionContext createFakeContext(ConnectionContext realCtx, Object stmtDescriptor)
            throws SQLException {
        return new FakeContext(realCtx, (String) stmtDescriptor);
    }
}
