package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sql.sqlj.runtime.ref.UrlContextImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;

/**
 * SQLJ connection context.
 */
public class SLDContext extends UrlContextImpl implements ConnectionContext {
	/**
	 * Constructs a SLDContext based on the given Connection.
	 * 
	 * @param conn the JDBC connection
	 * @throws SQLException database error occured
	 */
	public SLDContext(Connection conn) throws SQLException {
		// ConnectionContainer uses this constructor, so the context shares the container's
		// connection and transaction.
		super(null, conn);
	}

	public SLDContext(ConnectionContext other) throws SQLException {
		super(null, other);
	}

	/**
	 * Opens its own connection from the URL, with the given auto-commit mode.
	 */
	public SLDContext(String url, String user, String password,
			boolean autoCommit) throws SQLException {
		super(null, url, user, password, autoCommit);
	}

	public SLDContext(String url, Properties info, boolean autoCommit)
			throws SQLException {
		super(null, url, info, autoCommit);
	}

	public SLDContext(String url, boolean autoCommit) throws SQLException {
		super(null, url, autoCommit);
	}

}
