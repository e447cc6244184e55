// Replacement written from this project's callers (the named iterators of the 002_srv generated dbaccess code).
package com.sap.sql.sqlj.runtime.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

/**
 * Base of the generated named iterators: a forward-only cursor over a query result.
 */
public class ResultSetIterImpl {

    /** Read by the subclasses, by column position. */
    protected RTResultSet resultSet;

    public ResultSetIterImpl(RTResultSet resultSet) throws SQLException {
        this.resultSet = resultSet;
    }

    /** The 1-based position of the named column; works before the first next(). */
    protected int findColumn(String columnName) throws SQLException {
        return resultSet.findColumn(columnName);
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    /** Closes the result and its statement. */
    public void close() throws SQLException {
        resultSet.close();
    }
}
