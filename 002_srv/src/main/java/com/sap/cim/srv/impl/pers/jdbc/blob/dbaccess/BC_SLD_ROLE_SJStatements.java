/*
 * Holds the SQL text for the BC_SLD_ROLE table and prepares each of its 12 statements lazily. The
 * text and source line at a given index go to StatementAnalyzer.preprepareStatement on the first
 * request, together with source and timestamp. The prepared object is cached in a static array, so
 * every later caller gets the same object whatever connection context it passes.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

class BC_SLD_ROLE_SJStatements
{
	/**
	 * Each position is a statement number. Index 9 is the update, which takes nine positional
	 * values: five for SET and four for WHERE.
	 */
	private static java.lang.String[] stmtText =
	{
	"SELECT ROLENAME FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ?  ",

	"SELECT ROLE_HANDLE, ROLENAME FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ?  ",

	"SELECT APPL, NA_KEY, ROLE_HASH FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY ROLE_HASH ",

	"SELECT APPL, NA_KEY, ROLE_HASH, ROLE_HANDLE, ROLENAME "+ 
	"  FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ? "+ 
	" AND ROLE_HANDLE =  ?  ",

	"SELECT ROLE_HANDLE, ROLENAME "+ 
	"  FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ?  ",

	"DELETE FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ",

	"DELETE FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ? "+ 
	" AND ROLE_HASH <=  ?  ",

	"SELECT COUNT(*) "+ 
	"  FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ? "+ 
	" AND ROLE_HASH =  ?  ",

	"INSERT INTO BC_SLD_ROLE (APPL, NA_KEY, ROLE_HASH, ROLE_HANDLE, ROLENAME"+ 
	") VALUES ( ? ,  ? ,  ? ,  ? ,  ? ) ",

	"UPDATE BC_SLD_ROLE "+ 
	"SET APPL =  ? , "+ 
	"NA_KEY =  ? , "+ 
	"ROLE_HASH =  ? , "+ 
	"ROLE_HANDLE =  ? , "+ 
	"ROLENAME =  ?  "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ? "+ 
	" AND ROLE_HANDLE =  ?  ",

	"SELECT COUNT(*) "+ 
	"  FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ? "+ 
	" AND ROLE_HANDLE =  ?  ",

	"DELETE FROM BC_SLD_ROLE "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND ROLE_HASH =  ? "+ 
	" AND ROLE_HANDLE =  ?  "
	};

	private static java.lang.Object[] sqlStatement =
	{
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
	null
	};

	private static int[] sourceLine =
	{
	138,
	215,
	292,
	377,
	428,
	464,
	504,
	545,
	579,
	614,
	647,
	697
	};

	static public final java.lang.String source =
"BC_SLD_ROLE.sqlj";

	static public final long timestamp = 1216913085000L;

	public static java.lang.Object getSqlStatement(sqlj.runtime.ConnectionContext connCtx, int stmtNum) throws java.sql.SQLException
	{
		// Locking the shared array keeps concurrent first requests from preparing one slot twice.
		// A number outside 0 to 11 throws ArrayIndexOutOfBoundsException when the array is
		// indexed.
		synchronized (sqlStatement)
		{
			if (sqlStatement[stmtNum] == null)
			{
				sqlStatement[stmtNum] = com.sap.sql.sqlj.common.runtime.StatementAnalyzer.preprepareStatement(connCtx, stmtText[stmtNum], source, sourceLine[stmtNum], timestamp);
			}
		}
		return sqlStatement[stmtNum];
	}

}
