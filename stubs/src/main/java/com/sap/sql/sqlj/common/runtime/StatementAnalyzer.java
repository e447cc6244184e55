// Replacement written from this project's callers (002_srv *_SJStatements.java).
package com.sap.sql.sqlj.common.runtime;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Turns a statement text of the generated code into the descriptor the callers cache JVM-wide.
 */
public class StatementAnalyzer {

    /**
     * The descriptor is the statement text itself: it is tied to no connection, so any later
     * context can run it. The texts already use JDBC '?' markers, so nothing is translated.
     */
    public static Object preprepareStatement(ConnectionContext ctx, String sqlText, String sourceFile,
            int sourceLine, long timestamp) throws SQLException {
        if (sqlText == null) {
            throw new SQLException("No statement text (" + sourceFile + ":" + sourceLine + ")");
        }
        return sqlText;
    }
}
