/*
 * Caches the twenty-five SQL statements that read, count, insert, update and delete rows of
 * BC_SLD_INST, and prepares each one lazily. A caller passes a statement number to
 * getSqlStatement, which takes the lock on the cache array. If that slot is still empty, it
 * prepares the statement through StatementAnalyzer.preprepareStatement with that number's text,
 * the source name, its line number and the timestamp, then returns the cached object. The three
 * private arrays are parallel, so any change must be made at the same index in all of them, and
 * callers depend on the positions staying fixed.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

/**
 * Container for the table access method of Statements from file BC_SLD_INST.sqlj
 **/

class BC_SLD_INST_SJStatements {

    /**
     * Cache slots, one per entry of stmtText. A slot stays null until its statement is first
     * requested and is then shared by every caller.
     */
    private static Object[] sqlStatement = new Object[]{null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null};
    /**
     * Index 6 has no WHERE clause and reads the whole table. Index 16 deletes every row whose
     * INST_HASH is at or below the bound value. Index 22 binds fifteen parameters: the eleven new
     * column values, then the four key columns of the row to change.
     */
    private static String[] stmtText = new String[]{"SELECT APPL, NA_KEY, INST_HASH, INST_HANDLE, XML_FORMAT, XML FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND CLTYPE =  ?  ",
        "SELECT INST_HASH, INST_HANDLE, INSTNAME_BYTES, XML_FORMAT, XML FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  ",
        "SELECT INST_HASH, INST_HANDLE, INSTNAME_BYTES FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  ",
        "SELECT INSTNAME_BYTES FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  ",
        "SELECT INST_HASH, INST_HANDLE FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "SELECT INST_HANDLE, INSTNAME_BYTES FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  ",
        "SELECT APPL, NA_KEY, INST_HASH, INST_HANDLE, CLTYPE, CLASS_HASH, CLASS_HANDLE, INSTNAME, INSTNAME_BYTES, XML_FORMAT, XML FROM BC_SLD_INST ",
        "SELECT APPL, NA_KEY, INST_HASH, INST_HANDLE FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "SELECT APPL, NA_KEY, INST_HASH FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY INST_HASH ",
        "SELECT APPL, NA_KEY, INST_HASH, INST_HANDLE, CLTYPE, CLASS_HASH, CLASS_HANDLE, INSTNAME, INSTNAME_BYTES, XML_FORMAT, XML   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT XML_FORMAT, XML   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT INSTNAME_BYTES   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT INSTNAME_BYTES, XML_FORMAT, XML   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT CLASS_HASH, CLASS_HANDLE   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT INST_HANDLE, INSTNAME_BYTES   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  ",
        "DELETE FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "DELETE FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH <=  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND CLTYPE =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  ",
        "INSERT INTO BC_SLD_INST (APPL, NA_KEY, INST_HASH, INST_HANDLE, CLTYPE, CLASS_HASH, CLASS_HANDLE, INSTNAME, INSTNAME_BYTES, XML_FORMAT, XML) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
        "UPDATE BC_SLD_INST SET APPL =  ? , NA_KEY =  ? , INST_HASH =  ? , INST_HANDLE =  ? , CLTYPE =  ? , CLASS_HASH =  ? , CLASS_HANDLE =  ? , INSTNAME =  ? , INSTNAME_BYTES =  ? , XML_FORMAT =  ? , XML =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  ",
        "DELETE FROM BC_SLD_INST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  "};

    /**
     * Line numbers handed to preprepareStatement with the matching text; index 0 goes with 179 and
     * index 24 with 1575.
     */
    private static int[] sourceLine = new int[]{179,285,367,446,522,600,676,760,839,924,976,1028,1080,1132,1183,1219,1259,1300,1338,1378,1417,1451,1492,1525,1575};
    public static final String source = "BC_SLD_INST.sqlj";
    public static final long timestamp = 1232041250701L;
    
    /**
     * The first call for a number prepares the statement with that call's ctx and stores the
     * result; later calls return the stored object. A failed preparation throws SQLException and
     * leaves the slot empty for a retry. A number outside 0 to 24 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object getSqlStatement(ConnectionContext ctx, int stmtNum) throws SQLException {
        synchronized(sqlStatement) {
           // The null check and the store happen inside the same lock, so two threads asking for
           // the same number at once prepare it only once.
           if (sqlStatement[stmtNum] == null) sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(ctx,stmtText[stmtNum],source,sourceLine[stmtNum],timestamp); 
        }
        return sqlStatement[stmtNum];
    }

}
