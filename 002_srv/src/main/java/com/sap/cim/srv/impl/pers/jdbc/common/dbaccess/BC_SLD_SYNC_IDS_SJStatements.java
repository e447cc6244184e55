/*
 * Holds the fixed SQL texts for the BC_SLD_SYNC_IDS table and prepares each one ahead of time on
 * first request. Index i means the same statement in stmtText, sqlStatement and sourceLine.
 * Prepared objects are cached for the whole class, so the first caller's context prepares each
 * one.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_SYNC_IDS_SJStatements
{

    /**
     * Ids are positions in this list: 0 to 2 select with one, two or three key columns, 3 deletes
     * a whole namespace key, 7 deletes one exact row.
     */
    private static String stmtText[] = {
        "SELECT APPL, NA_KEY, FOREIGN_NA_KEY, FOREIGN_ID FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  ",
        "SELECT APPL, NA_KEY, FOREIGN_NA_KEY, FOREIGN_ID FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "SELECT APPL, NA_KEY, FOREIGN_NA_KEY, FOREIGN_ID   FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  AND NA_KEY =  ?  AND FOREIGN_NA_KEY =  ?  ",
        "DELETE FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "INSERT INTO BC_SLD_SYNC_IDS (APPL, NA_KEY, FOREIGN_NA_KEY, FOREIGN_ID) VALUES ( ? ,  ? ,  ? ,  ? ) ",
        "UPDATE BC_SLD_SYNC_IDS SET APPL =  ? , NA_KEY =  ? , FOREIGN_NA_KEY =  ? , FOREIGN_ID =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND FOREIGN_NA_KEY =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  AND NA_KEY =  ?  AND FOREIGN_NA_KEY =  ?  ",
        "DELETE FROM BC_SLD_SYNC_IDS WHERE APPL =  ?  AND NA_KEY =  ?  AND FOREIGN_NA_KEY =  ?  "
    };

    /**
     * Eight slots, matching the eight texts; null means not yet prepared.
     */
    private static Object sqlStatement[] = {
        null, null, null, null, null, null, null, null
    };

    private static int sourceLine[] = {
        128, 207, 290, 326, 362, 396, 429, 479
    };

    public static final String source = "BC_SLD_SYNC_IDS.sqlj";
    public static final long timestamp = 1216913084656L;

    public static Object getSqlStatement(ConnectionContext context, int stmt_id)
        throws SQLException {
        synchronized(sqlStatement) {
        // Check and store sit under the lock, so each id is prepared once even under concurrent
        // first calls. An id outside 0 to 7 throws here.
        if (sqlStatement[stmt_id] == null) {
            Object sqlStmt = StatementAnalyzer.preprepareStatement(context, stmtText[stmt_id], source, sourceLine[stmt_id], timestamp);
                sqlStatement[stmt_id] = sqlStmt;
        }
        }
        return sqlStatement[stmt_id];
    }

}
