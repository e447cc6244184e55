// Plain stand-in for the host application server's transaction-aware connection pool, written from
// this project's callers (J2EEConnectionPool looks it up as jdbc/SAP/BC_CIM; ConnectionContainer
// leaves commit and rollback to the engine transaction while one is active).
package com.sap.engine.services.dbpool;

import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * A data source over a plain one that takes part in engine transactions. Outside a transaction it
 * hands out the plain connections. Within one, every getConnection gives the same connection, and
 * closing it is deferred to the end of the transaction: it is committed after the other
 * synchronizations' beforeCompletion and before any afterCompletion, or rolled back when the
 * transaction does not commit.
 */
public class TransactionalDataSource implements DataSource {

    private final DataSource dataSource;
    private final String key = TransactionalDataSource.class.getName() + '@' + System.identityHashCode(this);

    public TransactionalDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Connection getConnection() throws SQLException {
        try {
            if (!TxManager.isTxActive()) {
                return dataSource.getConnection();
            }
            Enlisted enlisted = (Enlisted) TxManager.getRegisteredSynchronization(key);
            if (enlisted == null) {
                enlisted = new Enlisted(dataSource.getConnection());
                TxManager.registerInterposedSynchronization(key, enlisted);
            }
            return enlisted.handle();
        } catch (TxException ex) {
            throw new SQLException(ex.getMessage(), ex);
        }
    }

    /** The connection of one transaction. */
    private static final class Enlisted implements Synchronization {

        private final Connection connection;

        Enlisted(Connection connection) throws SQLException {
            this.connection = connection;
            connection.setAutoCommit(false);
        }

        /** A handle on the connection whose close leaves the connection to the transaction. */
        Connection handle() {
            return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class },
                    (proxy, method, args) -> {
                        if (method.getName().equals("close")) {
                            return null;
                        }
                        try {
                            return method.invoke(connection, args);
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause();
                        }
                    });
        }

        public void beforeCompletion() {
            try {
                connection.commit();
            } catch (SQLException ex) {
                throw new IllegalStateException("Commit of the database connection failed: " + ex.getMessage(), ex);
            }
        }

        public void afterCompletion(int status) {
            try {
                if (status != Status.STATUS_COMMITTED) {
                    connection.rollback();
                }
                connection.close();
            } catch (SQLException ex) {
                throw new IllegalStateException("Ending the database connection failed: " + ex.getMessage(), ex);
            }
        }
    }

    public Connection getConnection(String username, String password) throws SQLException {
        throw new SQLFeatureNotSupportedException("getConnection(username, password)");
    }

    public PrintWriter getLogWriter() throws SQLException {
        return dataSource.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        dataSource.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        dataSource.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() throws SQLException {
        return dataSource.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return dataSource.getParentLogger();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        return dataSource.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return dataSource.isWrapperFor(iface);
    }
}
