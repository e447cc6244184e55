/*
 * Keeps the SQL texts for the BC_SLD_CHANGELOG table and returns a prepared statement object for
 * any of them by index, preparing each lazily and caching it. Texts, cache slots and line numbers
 * sit in parallel arrays that getSqlStatement reads at one index.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_CHANGELOG_SJStatements { 


   /**
    * Ten entries, indices 0 to 9. Index 1 uses TSTAMP < while index 4 deletes with TSTAMP <=, so a
    * row exactly at the bound is deleted by 4 but not listed by 1. Index 5 counts by TSTAMP alone,
    * and index 8 by TSTAMP and COUNTER. The INSERT has 18 markers; the UPDATE has 22, the 18 new
    * values followed by four key values.
    */
   private static String[] stmtText = { "SELECT APPL, NA_KEY, TSTAMP FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY TSTAMP " 
      ,
            "SELECT APPL, NA_KEY, TSTAMP, COUNTER FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP <  ?  " 
      ,
            "SELECT APPL, NA_KEY, TSTAMP, COUNTER, ENTRY_TYPE, CLASS_HASH, CLASS_HANDLE, OBJNAME, OBJTYPE, OP, XML_FORMAT, XML, XML_2, WHO, FOREIGN_NA_KEY, FOREIGN_ID, RANK, COR_ID   FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP =  ?  AND COUNTER =  ?  " 
      ,
            "DELETE FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "DELETE FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP <=  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP =  ?  " 
      ,
            "INSERT INTO BC_SLD_CHANGELOG (APPL, NA_KEY, TSTAMP, COUNTER, ENTRY_TYPE, CLASS_HASH, CLASS_HANDLE, OBJNAME, OBJTYPE, OP, XML_FORMAT, XML, XML_2, WHO, FOREIGN_NA_KEY, FOREIGN_ID, RANK, COR_ID) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) " 
      ,
            "UPDATE BC_SLD_CHANGELOG SET APPL =  ? , NA_KEY =  ? , TSTAMP =  ? , COUNTER =  ? , ENTRY_TYPE =  ? , CLASS_HASH =  ? , CLASS_HANDLE =  ? , OBJNAME =  ? , OBJTYPE =  ? , OP =  ? , XML_FORMAT =  ? , XML =  ? , XML_2 =  ? , WHO =  ? , FOREIGN_NA_KEY =  ? , FOREIGN_ID =  ? , RANK =  ? , COR_ID =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP =  ?  AND COUNTER =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP =  ?  AND COUNTER =  ?  " 
      ,
            "DELETE FROM BC_SLD_CHANGELOG WHERE APPL =  ?  AND NA_KEY =  ?  AND TSTAMP =  ?  AND COUNTER =  ?  " 
      ,
};

   /**
    * One slot per text, null until that index is first requested.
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
};

   /**
    * Entry i accompanies stmtText[i] into preprepareStatement.
    */
   private static int[] sourceLine = { 
      215,
      296,
      380,
      416,
      456,
      497,
      531,
      579,
      612,
      662,
};

   public final static String source = "BC_SLD_CHANGELOG.sqlj";

   public final static long timestamp = 1216913086484L;

   /**
    * stmtNum must be 0 to 9. Once a slot is set, it is returned unchanged to every later caller.
    */
   public static Object getSqlStatement(ConnectionContext __ctx, int stmtNum) throws SQLException 
   { synchronized(sqlStatement){
     if (sqlStatement[stmtNum] == null) {
       // A thrown SQLException leaves the slot null, so the next request retries.
       sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(__ctx, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
      }
    return sqlStatement[stmtNum];
   }
  }
}
