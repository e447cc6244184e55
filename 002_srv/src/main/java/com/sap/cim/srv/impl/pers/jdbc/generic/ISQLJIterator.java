/*
 * Lets callers walk query results with hasNext and next, then close the underlying database
 * cursor.
 */
package com.sap.cim.srv.impl.pers.jdbc.generic;

import java.sql.SQLException;

/**
 * Interface for SQLJIterator wrappers.
 */
public interface ISQLJIterator {
	public boolean hasNext() throws SQLException;

	public Object next() throws SQLException;

	public void closeDatabaseIterator() throws SQLException;
}
