/*
 * Keeps the SQL texts for the BC_SLD_ASSOC table and hands out a prepared statement object per
 * text. getSqlStatement creates each object on the first request and caches it for later ones. The
 * three private arrays are read at a shared index and must stay aligned in length and order.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_ASSOC_SJStatements { 


   /**
    * Eleven entries, indices 0 to 10. Index 0 reads only the six non-key columns, while index 1
    * reads all eight. Index 2 returns rows in ascending ASSOC_HASH order. The UPDATE at index 8
    * binds eight new values before the eight old ones in its WHERE clause, 16 markers in all.
    */
   private static String[] stmtText = { "SELECT ASSOC_HASH, ASSOC_HANDLE, CLASS_HASH, CLASS_HANDLE, ROLE_HASH, ROLE_HANDLE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "SELECT APPL, NA_KEY, ASSOC_HASH, ASSOC_HANDLE, CLASS_HASH, CLASS_HANDLE, ROLE_HASH, ROLE_HANDLE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "SELECT APPL, NA_KEY, ASSOC_HASH FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY ASSOC_HASH " 
      ,
            "SELECT APPL, NA_KEY, ASSOC_HASH, ASSOC_HANDLE, CLASS_HASH, CLASS_HANDLE, ROLE_HASH, ROLE_HANDLE   FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH =  ?  AND ASSOC_HANDLE =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH =  ?  AND ASSOC_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH <=  ?  " 
      ,
            "INSERT INTO BC_SLD_ASSOC (APPL, NA_KEY, ASSOC_HASH, ASSOC_HANDLE, CLASS_HASH, CLASS_HANDLE, ROLE_HASH, ROLE_HANDLE) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) " 
      ,
            "UPDATE BC_SLD_ASSOC SET APPL =  ? , NA_KEY =  ? , ASSOC_HASH =  ? , ASSOC_HANDLE =  ? , CLASS_HASH =  ? , CLASS_HANDLE =  ? , ROLE_HASH =  ? , ROLE_HANDLE =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH =  ?  AND ASSOC_HANDLE =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH =  ?  AND ASSOC_HANDLE =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_ASSOC WHERE APPL =  ?  AND NA_KEY =  ?  AND ASSOC_HASH =  ?  AND ASSOC_HANDLE =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  AND ROLE_HASH =  ?  AND ROLE_HANDLE =  ?  " 
      ,
};

   /**
    * Eleven null slots, one per statement, filled lazily and then kept.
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
};

   /**
    * Entry i is passed with stmtText[i] when that statement is prepared.
    */
   private static int[] sourceLine = { 
      136,
      217,
      300,
      389,
      425,
      466,
      506,
      542,
      580,
      613,
      663,
};

   public final static String source = "BC_SLD_ASSOC.sqlj";

   public final static long timestamp = 1216913086671L;

   /**
    * Valid stmtNum values are 0 to 10. The returned object is whatever preprepareStatement gave
    * for that index the first time, whichever context asked.
    */
   public static Object getSqlStatement(ConnectionContext __ctx, int stmtNum) throws SQLException 
   { synchronized(sqlStatement){
     // Checked under the lock on sqlStatement, so concurrent callers share one preparation.
     if (sqlStatement[stmtNum] == null) {
       sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(__ctx, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
      }
    return sqlStatement[stmtNum];
   }
  }
}
