// Replacement written from this project's callers (SLDContext, ConnectionContainer).
package com.sap.sql.sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

/**
 * A connection context over one JDBC connection, with one default execution context.
 * The first constructor argument (a profile key) is not used.
 */
public class UrlContextImpl implements ConnectionContext {

    private final Connection connection;
    private final ExecutionContext executionContext = new ExecutionContext();

    /** Wraps the connection as it is: auto-commit and isolation are left alone. */
    protected UrlContextImpl(Object profileKey, Connection connection) throws SQLException {
        this.connection = connection;
    }

    /** Shares the other context's connection. */
    protected UrlContextImpl(Object profileKey, ConnectionContext other) throws SQLException {
        this(profileKey, other.getConnection());
    }

    protected UrlContextImpl(Object profileKey, String url, String user, String password, boolean autoCommit)
            throws SQLException {
        this(profileKey, withAutoCommit(DriverManager.getConnection(url, user, password), autoCommit));
    }

    protected UrlContextImpl(Object profileKey, String url, Properties info, boolean autoCommit)
            throws SQLException {
        this(profileKey, withAutoCommit(DriverManager.getConnection(url, info), autoCommit));
    }

    protected UrlContextImpl(Object profileKey, String url, boolean autoCommit) throws SQLException {
        this(profileKey, withAutoCommit(DriverManager.getConnection(url), autoCommit));
    }

    private static Connection withAutoCommit(Connection connection, boolean autoCommit) throws SQLException {
        connection.setAutoCommit(autoCommit);
        return connection;
    }

    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Releases the default execution context's statement; closes the connection when asked to. */
    public void close(boolean closeConnection) throws SQLException {
        try {
            executionContext.releaseStatement();
        } finally {
            if (closeConnection) {
                connection.close();
            }
        }
    }
}
