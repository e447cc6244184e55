/*
 * Keeps the SQL text for the BC_SLD_QUAL table and prepares each statement lazily on first use,
 * then caches the result for all later callers. stmtText, sqlStatement and sourceLine are parallel
 * arrays of 14 entries that share one statement number as index. getSqlStatement uses that number
 * to pick the text and the line, then passes them with source and timestamp to
 * StatementAnalyzer.preprepareStatement. The cache is static, so the connection context of the
 * first caller for an index is the one used to prepare it.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

class BC_SLD_QUAL_SJStatements
{
	/**
	 * Each entry's position is the statement number callers pass. Every ? is a positional
	 * parameter, so the update at index 11 takes eleven values: seven for SET and four for WHERE.
	 */
	private static java.lang.String[] stmtText =
	{
	"SELECT QUAL_HASH, QUAL_HANDLE, XML_FORMAT, XML FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ",

	"SELECT QUALNAME FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ?  ",

	"SELECT QUAL_HANDLE, QUALNAME FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ?  ",

	"SELECT APPL, NA_KEY, QUAL_HASH FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ORDER BY QUAL_HASH ",

	"SELECT APPL, NA_KEY, QUAL_HASH, QUAL_HANDLE, QUALNAME, XML_FORMAT, XML "+ 
	"  FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ? "+ 
	" AND QUAL_HANDLE =  ?  ",

	"SELECT QUAL_HANDLE, QUALNAME "+ 
	"  FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ?  ",

	"DELETE FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ",

	"DELETE FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ? "+ 
	" AND QUAL_HASH <=  ?  ",

	"SELECT COUNT(*) "+ 
	"  FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  ",

	"SELECT COUNT(*) "+ 
	"  FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ? "+ 
	" AND QUAL_HASH =  ?  ",

	"INSERT INTO BC_SLD_QUAL (APPL, NA_KEY, QUAL_HASH, QUAL_HANDLE, QUALNAME, "+ 
	"XML_FORMAT, XML) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",

	"UPDATE BC_SLD_QUAL "+ 
	"SET APPL =  ? , "+ 
	"NA_KEY =  ? , "+ 
	"QUAL_HASH =  ? , "+ 
	"QUAL_HANDLE =  ? , "+ 
	"QUALNAME =  ? , "+ 
	"XML_FORMAT =  ? , "+ 
	"XML =  ?  "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ? "+ 
	" AND QUAL_HANDLE =  ?  ",

	"SELECT COUNT(*) "+ 
	"  FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ? "+ 
	" AND QUAL_HANDLE =  ?  ",

	"DELETE FROM BC_SLD_QUAL "+ 
	"WHERE APPL =  ?  AND NA_KEY =  ?  AND QUAL_HASH =  ? "+ 
	" AND QUAL_HANDLE =  ?  "
	};

	/**
	 * Each slot stays null until the first request for that index, and must line up one to one
	 * with stmtText.
	 */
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
	null,
	null,
	null
	};

	private static int[] sourceLine =
	{
	149,
	229,
	306,
	383,
	468,
	519,
	555,
	595,
	635,
	674,
	708,
	745,
	778,
	828
	};

	static public final java.lang.String source =
"BC_SLD_QUAL.sqlj";

	static public final long timestamp = 1216913085203L;

	public static java.lang.Object getSqlStatement(sqlj.runtime.ConnectionContext connCtx, int stmtNum) throws java.sql.SQLException
	{
		// Locking the shared array keeps two threads from preparing the same slot at once.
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
