/*
 * Caches the two UPDATE statements used by BC_SLD_NAMESP_HM, preparing each on first request under
 * a lock on the cache array and returning the same object afterwards. Index 0 sets CL_START_ID and
 * index 1 sets RANK. Both bind the new value first, then APPL, NA_HASH, NA_KEY and TYP.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Container for the table access method of Statements from file BC_SLD_NAMESP_HM.sqlj
 **/

class BC_SLD_NAMESP_HM_SJStatements {

    private static Object[] sqlStatement = new Object[]{null,null};
    private static String[] stmtText = new String[]{"UPDATE BC_SLD_NAMESP SET CL_START_ID =  ?  WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  ",
        "UPDATE BC_SLD_NAMESP SET RANK =  ?  WHERE APPL =  ?  AND NA_HASH =  ?  AND NA_KEY =  ?  AND TYP =  ?  "};

    private static int[] sourceLine = new int[]{52,65};
    public static final String source = "BC_SLD_NAMESP_HM.sqlj";
    public static final long timestamp = 1216913085390L;
    
    /**
     * Any number other than 0 or 1 throws ArrayIndexOutOfBoundsException, and a failed preparation
     * leaves the slot null for the next call.
     */
    public static Object getSqlStatement(ConnectionContext ctx, int stmtNum) throws SQLException {
        synchronized(sqlStatement) {
           if (sqlStatement[stmtNum] == null) sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp); 
        }
        return sqlStatement[stmtNum];
    }

}
