/*
 * Holds the twelve SQL statements used on table BC_SLD_DELTAEXPORT and prepares each one lazily
 * the first time it is requested. Three private arrays are indexed by the same statement number
 * and carry the cached object, the SQL text and a line number. getSqlStatement fills an empty slot
 * once, under a lock on the cache array, through StatementAnalyzer.preprepareStatement, and then
 * hands the same object to every later caller. Adding or removing a statement therefore means
 * editing all three arrays at the same index, and callers rely on the positions staying fixed.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Container for the table access method of Statements from file BC_SLD_DELTAEXPORT.sqlj
 **/

class BC_SLD_DELTAEXPORT_SJStatements {

    /**
     * One slot per statement, null until that statement is first requested; its length must stay
     * equal to stmtText and sourceLine.
     */
    private static Object[] sqlStatement = new Object[]{null,null,null,null,null,null,null,null,null,null,null,null};
    /**
     * Index 9 binds twelve parameters, seven new column values followed by the five key columns of
     * the row being replaced. Index 7 deletes every version at or below the bound value. Indexes 6
     * and 11 have identical text but are cached in separate slots.
     */
    private static String[] stmtText = new String[]{"SELECT EXP_LINE, EXP_VERSION, EXP_TYPE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_NA_KEY =  ?  ",
        "SELECT EXP_LINE, EXP_NA_KEY, EXP_VERSION, EXP_TYPE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_NA_KEY =  ?  ",
        "SELECT APPL, EXP_VERSION, EXP_NA_KEY FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_NA_KEY =  ?  ORDER BY EXP_VERSION ",
        "SELECT APPL, EXP_LINE, EXP_NA_KEY, EXP_VERSION, EXP_TYPE, EXP_FORMAT, EXP_DATA   FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  ",
        "SELECT EXP_FORMAT, EXP_DATA   FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  ",
        "DELETE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_NA_KEY =  ?  ",
        "DELETE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  ",
        "DELETE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_VERSION <=  ?  AND EXP_NA_KEY =  ?  ",
        "INSERT INTO BC_SLD_DELTAEXPORT (APPL, EXP_LINE, EXP_NA_KEY, EXP_VERSION, EXP_TYPE, EXP_FORMAT, EXP_DATA) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
        "UPDATE BC_SLD_DELTAEXPORT SET APPL =  ? , EXP_LINE =  ? , EXP_NA_KEY =  ? , EXP_VERSION =  ? , EXP_TYPE =  ? , EXP_FORMAT =  ? , EXP_DATA =  ?  WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  ",
        "DELETE FROM BC_SLD_DELTAEXPORT WHERE APPL =  ?  AND EXP_LINE =  ?  AND EXP_NA_KEY =  ?  AND EXP_VERSION =  ?  AND EXP_TYPE =  ?  "};

    /**
     * Each value is passed to preprepareStatement with the text at the same index, so index 5, the
     * delete by APPL and EXP_NA_KEY, goes with 482.
     */
    private static int[] sourceLine = new int[]{150,228,307,393,446,482,524,564,600,637,670,720};
    public static final String source = "BC_SLD_DELTAEXPORT.sqlj";
    public static final long timestamp = 1216913086015L;
    
    /**
     * Returns the cached statement for stmtNum, preparing it with the first caller's ctx; later
     * calls ignore ctx. A number outside 0 to 11 throws ArrayIndexOutOfBoundsException. A
     * SQLException during preparation skips the store, so the slot stays null and the next call
     * tries again.
     */
    public static Object getSqlStatement(ConnectionContext ctx, int stmtNum) throws SQLException {
        synchronized(sqlStatement) {
           if (sqlStatement[stmtNum] == null) sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp); 
        }
        return sqlStatement[stmtNum];
    }

}
