// Replacement written from this project's callers (StandaloneConnectionPool).
package com.sap.sql.connect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Opens JDBC connections either directly through a driver, or from a javax.sql.DataSource
 * bound in JNDI under a name.
 */
public class OpenSQLDataSource {

    private String driverClassName;
    private String url;
    private String user;
    private String password;
    private String dataSourceName;

    public static OpenSQLDataSource newInstance() {
        return new OpenSQLDataSource();
    }

    /** Connections are then opened through DriverManager. */
    public void setDriverProperties(String driverClassName, String url, String user, String password) {
        this.driverClassName = driverClassName;
        this.url = url;
        this.user = user;
        this.password = password;
        this.dataSourceName = null;
    }

    /** Connections are then taken from the DataSource bound in JNDI under this name. */
    public void setDataSourceName(String name) {
        this.dataSourceName = name;
    }

    public Connection getConnection() throws SQLException {
        if (dataSourceName != null) {
            Object bound;
            try {
                bound = new InitialContext().lookup(dataSourceName);
            } catch (NamingException e) {
                throw new SQLException("No data source bound under " + dataSourceName, e);
            }
            return ((DataSource) bound).getConnection();
        }
        if (driverClassName != null) {
            try {
                Class.forName(driverClassName);
            } catch (ClassNotFoundException e) {
                throw new SQLException("JDBC driver not found: " + driverClassName, e);
            }
        }
        return DriverManager.getConnection(url, user, password);
    }
}
