/*
 * Keeps the SQL texts for the BC_SLD_CLASS table and serves a prepared statement object for each
 * by index through getSqlStatement. That method prepares a text on its first request and caches
 * the result. The twenty texts, twenty cache slots and twenty line entries are parallel arrays
 * that must stay aligned.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_CLASS_SJStatements { 


   /**
    * Indices 0 to 19. Index 0 orders rows by TSTAMP and index 4 by CLASS_HASH. Several reads
    * narrow the full-key select at index 5 to a few columns: 6 reads handle, TSTAMP and COUNTER, 7
    * the XML pair, 8 CLASSNAME, and 9 the super key. Index 3 finds the classes whose SUPER_HASH
    * and SUPER_HANDLE match. Index 12 deletes every class row with CLASS_HASH at or below the
    * bound. The UPDATE at 17 binds twelve new values, then the four key values, 16 markers in all.
    */
   private static String[] stmtText = { "SELECT APPL, NA_KEY, CLASS_HASH, CLASS_HANDLE, TSTAMP, XML_FORMAT, XML FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY TSTAMP " 
      ,
            "SELECT CLASSNAME FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  " 
      ,
            "SELECT CLASS_HANDLE, CLASSNAME FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  " 
      ,
            "SELECT CLASS_HASH, CLASS_HANDLE FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND SUPER_HASH =  ?  AND SUPER_HANDLE =  ?  " 
      ,
            "SELECT APPL, NA_KEY, CLASS_HASH FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY CLASS_HASH " 
      ,
            "SELECT APPL, NA_KEY, CLASS_HASH, CLASS_HANDLE, SUPER_HASH, SUPER_HANDLE, CLTYPE, TSTAMP, COUNTER, CLASSNAME, XML_FORMAT, XML   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT CLASS_HANDLE, TSTAMP, COUNTER   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT XML_FORMAT, XML   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT CLASSNAME   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT SUPER_HASH, SUPER_HANDLE   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT CLASS_HANDLE, CLASSNAME   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  " 
      ,
            "DELETE FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "DELETE FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH <=  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLTYPE =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  " 
      ,
            "INSERT INTO BC_SLD_CLASS (APPL, NA_KEY, CLASS_HASH, CLASS_HANDLE, SUPER_HASH, SUPER_HANDLE, CLTYPE, TSTAMP, COUNTER, CLASSNAME, XML_FORMAT, XML) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) " 
      ,
            "UPDATE BC_SLD_CLASS SET APPL =  ? , NA_KEY =  ? , CLASS_HASH =  ? , CLASS_HANDLE =  ? , SUPER_HASH =  ? , SUPER_HANDLE =  ? , CLTYPE =  ? , TSTAMP =  ? , COUNTER =  ? , CLASSNAME =  ? , XML_FORMAT =  ? , XML =  ?  WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "SELECT COUNT(*)   FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
            "DELETE FROM BC_SLD_CLASS WHERE APPL =  ?  AND NA_KEY =  ?  AND CLASS_HASH =  ?  AND CLASS_HANDLE =  ?  " 
      ,
};

   /**
    * Twenty slots, one per text; index i stays null until getSqlStatement first prepares
    * stmtText[i].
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
      null,
      null,
      null,
      null,
      null,
      null,
      null,
};

   /**
    * Entry i is handed to preprepareStatement with stmtText[i].
    */
   private static int[] sourceLine = { 
      183,
      291,
      368,
      447,
      524,
      609,
      661,
      713,
      765,
      817,
      868,
      904,
      944,
      985,
      1023,
      1062,
      1096,
      1138,
      1171,
      1221,
};

   public final static String source = "BC_SLD_CLASS.sqlj";

   public final static long timestamp = 1232041250216L;

   /**
    * stmtNum must lie in 0 to 19, or an ArrayIndexOutOfBoundsException is thrown. The lock on the
    * shared array serialises all lookups. The context given on the first request for an index is
    * the one that prepares it.
    */
   public static Object getSqlStatement(ConnectionContext __ctx, int stmtNum) throws SQLException 
   { synchronized(sqlStatement){
     if (sqlStatement[stmtNum] == null) {
       // On SQLException nothing is stored, so a later call prepares that index again.
       sqlStatement[stmtNum] = StatementAnalyzer.preprepareStatement(__ctx, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
      }
    return sqlStatement[stmtNum];
   }
  }
}
