// Replacement written from this project's callers (002_srv generated dbaccess code): the context
// returned by ConnectionContextFactory.createFakeContext and handed to ExecutionContext.registerStatement.
package com.sap.sql.sqlj.common.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

/**
 * A real context's connection together with one statement text.
 */
public final class FakeContext implements ConnectionContext {

    private final ConnectionContext realCtx;
    private final String statementText;

    FakeContext(ConnectionContext realCtx, String statementText) {
        this.realCtx = realCtx;
        this.statementText = statementText;
    }

    /** The SQL text to prepare on this context's connection. */
    public String getStatementText() {
        return statementText;
    }

    public ExecutionContext getExecutionContext() {
        return realCtx.getExecutionContext();
    }

    public Connection getConnection() {
        return realCtx.getConnection();
    }

    /** The real context owns the connection; this one only closes it when asked to. */
    public void close(boolean closeConnection) throws SQLException {
        if (closeConnection) {
            realCtx.getConnection().close();
        }
    }
}
