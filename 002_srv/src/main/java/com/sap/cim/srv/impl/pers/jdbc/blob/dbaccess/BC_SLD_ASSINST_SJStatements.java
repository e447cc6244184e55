/*
 * Keeps the SQL texts for the BC_SLD_ASSINST table and hands out one prepared statement object per
 * text, built on first request and then reused. stmtText, sqlStatement and sourceLine are parallel
 * arrays read at the same index, so they must keep the same length and order. getSqlStatement is
 * the only code that reads them.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_ASSINST_SJStatements { 


   /**
    * Thirteen entries, indices 0 to 12; the trailing comma adds none. Index 10, the UPDATE, has 16
    * markers: eight new column values, then the eight old values that find the row. Index 7
    * deletes every row of an APPL and NA_KEY whose ASSINST_HASH is at or below the bound.
    */
   private static String[] stmtText = { "SELECT APPL, NA_KEY, ASSINST_HASH, ASSINST_HANDLE, INST_HASH, INST_HANDLE, ROLE_HASH, ROLE_HANDLE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  " 
      ,
            "SELECT APPL, NA_KEY, ASSINST_HASH, ASSINST_HANDLE, INST_HASH, INST_HANDLE, ROLE_HASH, ROLE_HANDLE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  " 
      ,
            "SELECT APPL, NA_KEY, ASSINST_HASH, ASSINST_HANDLE, INST_HASH, INST_HANDLE, ROLE_HASH, ROLE_HANDLE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "SELECT APPL, NA_KEY, ASSINST_HASH FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY ASSINST_HASH " 
      ,
            "SELECT APPL, NA_KEY, ASSINST_HASH, ASSINST_HANDLE, INST_HASH, INST_HANDLE, ROLE_HASH, ROLE_HANDLE   FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH <=  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  " 
      ,
            "INSERT INTO BC_SLD_ASSINST (APPL, NA_KEY, ASSINST_HASH, ASSINST_HANDLE, INST_HASH, INST_HANDLE, ROLE_HASH, ROLE_HANDLE) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) " 
      ,
            "UPDATE BC_SLD_ASSINST SET APPL =  ? , NA_KEY =  ? , ASSINST_HASH =  ? , ASSINST_HANDLE =  ? , INST_HASH =  ? , INST_HANDLE =  ? , ROLE_HASH =  ? , ROLE_HANDLE =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSINST WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSINST_HASH =  ?  AND ASSINST_HANDLE =  ?  AND INST_HASH =  ?  AND INST_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
};

   /**
    * One cache slot per stmtText index, null until first prepared; nothing here resets a filled
    * slot.
    */
   private static Object[] sqlStatement = { 
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
};

   /**
    * Entry i goes to preprepareStatement along with stmtText[i], source and timestamp.
    */
   private static int[] sourceLine = { 
      138,
      223,
      306,
      389,
      478,
      514,
      555,
      595,
      637,
      671,
      709,
      742,
      792,
};

   public final static String source = "BC_SLD_ASSINST.sqlj";

   public final static long timestamp = 1216913086828L;

   /**
    * Returns the statement for stmtNum, preparing it only once. A stmtNum outside 0 to 12 throws
    * ArrayIndexOutOfBoundsException. The cache is keyed by index only, so later callers get the
    * object built with the first caller's context, whatever context they pass.
    */
   public static Object getSqlStatement(ConnectionContext __ctx, int stmtNum) throws SQLException 
   { synchronized(sqlStatement){
     // Test and store sit inside the lock, so each index is prepared once even under concurrent
     // calls. If preprepareStatement throws, the slot stays null and the next call retries.
     if (sqlStatement[stmtNum] == null) {
       sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(__ctx, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
      }
    return sqlStatement[stmtNum];
   }
  }
}
