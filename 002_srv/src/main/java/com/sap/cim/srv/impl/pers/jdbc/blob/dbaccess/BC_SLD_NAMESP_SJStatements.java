/*
 * Caches the fourteen SQL statements for table BC_SLD_NAMESP and prepares each one the first time
 * its number is requested. getSqlStatement locks the cache array and, if the slot is empty,
 * prepares it from the text, source name, line number and timestamp at that index. It then returns
 * the cached object to this caller and every later one.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Container for the table access method of Statements from file BC_SLD_NAMESP.sqlj
 **/

class BC_SLD_NAMESP_SJStatements {

    /**
     * Slots stay null until used; the length must stay equal to stmtText and sourceLine.
     */
    private static Object[] sqlStatement = new Object[]{null,null,null,null,null,null,null,null,null,null,null,null,null,null};
    /**
     * Index 7 counts rows by APPL and NA_KEY alone, without TYP. Index 11 binds thirteen
     * parameters: nine new values, then the four key columns. Indexes 2 and 4 differ only in
     * spacing but have separate slots.
     */
    private static String[] stmtText = new String[]{"SELECT APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE FROM BC_SLD_NAMESP WHERE APPL =  ?  AND TYP =  ?  ",
        "SELECT NAMESPACE FROM BC_SLD_NAMESP WHERE APPL =  ?  AND TYP =  ?  ",
        "SELECT APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND TYP =  ?  ",
        "SELECT APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "SELECT APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND TYP =  ?  ",
        "SELECT APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "DELETE FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND TYP =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND TYP =  ?  ",
        "INSERT INTO BC_SLD_NAMESP (APPL, NA_HASH, NA_KEY, TYP, ACTIVE, RANK, CL_START_ID, HOSTNAME, NAMESPACE) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
        "UPDATE BC_SLD_NAMESP SET APPL =  ? , NA_HASH =  ? , NA_KEY =  ? , TYP =  ? , ACTIVE =  ? , RANK =  ? , CL_START_ID =  ? , HOSTNAME =  ? , NAMESPACE =  ?  WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "DELETE FROM BC_SLD_NAMESP WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  "};

    /**
     * Matched to stmtText by index, so index 13, the delete by full key, is prepared with 837.
     */
    private static int[] sourceLine = new int[]{175,259,336,425,476,527,564,604,642,681,715,754,787,837};
    public static final String source = "BC_SLD_NAMESP.sqlj";
    public static final long timestamp = 1216913085562L;
    
    /**
     * The first caller's ctx is used for preparation and later ctx values are ignored. A
     * SQLException leaves the slot null, and a number outside 0 to 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object getSqlStatement(ConnectionContext ctx, int stmtNum) throws SQLException {
        synchronized(sqlStatement) {
           if (sqlStatement[stmtNum] == null) sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp); 
        }
        return sqlStatement[stmtNum];
    }

}
