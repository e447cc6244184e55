/*
 * Holds the fixed SQL texts for the BC_SLD_SYNC_CONF table and prepares each one ahead of time the
 * first time it is asked for. A caller passes a statement index to getSqlStatement. The three
 * arrays run in parallel, so index i means the same statement in each. The prepared object is
 * cached for the whole class and not per connection, so the context of the first caller for an
 * index is the one used to prepare it.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.sql.sqlj.common.runtime.StatementAnalyzer;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;

class BC_SLD_SYNC_CONF_SJStatements
{

    /**
     * Statement ids are positions in this list; for example, id 3 deletes by application and
     * target namespace key. The UPDATE binds ten new column values and then three key values.
     */
    private static String stmtText[] = {
        "SELECT APPL, NAME, TYP, TARGET_NA_KEY, SOURCE_NA_KEY, CHANGELOG_ID, CURSTATE, DESCRIPTION, LAST_POLLING, FULL_SYNC_PROGRESS FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  ",
        "SELECT APPL, NAME, TYP, TARGET_NA_KEY, SOURCE_NA_KEY, CHANGELOG_ID, CURSTATE, DESCRIPTION, LAST_POLLING, FULL_SYNC_PROGRESS FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND TYP =  ?  ",
        "SELECT APPL, NAME, TYP, TARGET_NA_KEY, SOURCE_NA_KEY, CHANGELOG_ID, CURSTATE, DESCRIPTION, LAST_POLLING, FULL_SYNC_PROGRESS   FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND NAME =  ?  AND TYP =  ?  ",
        "DELETE FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND TARGET_NA_KEY =  ?  ",
        "DELETE FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND SOURCE_NA_KEY =  ?  ",
        "INSERT INTO BC_SLD_SYNC_CONF (APPL, NAME, TYP, TARGET_NA_KEY, SOURCE_NA_KEY, CHANGELOG_ID, CURSTATE, DESCRIPTION, LAST_POLLING, FULL_SYNC_PROGRESS) VALUES ( ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ,  ? ) ",
        "UPDATE BC_SLD_SYNC_CONF SET APPL =  ? , NAME =  ? , TYP =  ? , TARGET_NA_KEY =  ? , SOURCE_NA_KEY =  ? , CHANGELOG_ID =  ? , CURSTATE =  ? , DESCRIPTION =  ? , LAST_POLLING =  ? , FULL_SYNC_PROGRESS =  ?  WHERE APPL =  ?  AND NAME =  ?  AND TYP =  ?  ",
        "SELECT COUNT(*)   FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND NAME =  ?  AND TYP =  ?  ",
        "DELETE FROM BC_SLD_SYNC_CONF WHERE APPL =  ?  AND NAME =  ?  AND TYP =  ?  "
    };

    /**
     * Needs exactly one slot per entry in stmtText; a null slot means that statement is not
     * prepared yet.
     */
    private static Object sqlStatement[] = {
        null, null, null, null, null, null, null, null, null
    };

    /**
     * One entry per statement, passed to the analyzer together with source and timestamp.
     */
    private static int sourceLine[] = {
        164, 249, 338, 374, 413, 449, 489, 522, 
        572
    };

    public static final String source = "BC_SLD_SYNC_CONF.sqlj";
    public static final long timestamp = 1229363605546L;

    public static Object getSqlStatement(ConnectionContext context, int stmt_id)
        throws SQLException {
        synchronized(sqlStatement) {
        // The check and the store both happen under the lock, so two threads asking for the same
        // id at once prepare it only once. An id outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException here.
        if (sqlStatement[stmt_id] == null) {
            Object sqlStmt = StatementAnalyzer.preprepareStatement(context, stmtText[stmt_id], source, sourceLine[stmt_id], timestamp);
                sqlStatement[stmt_id] = sqlStmt;
        }
        }
        // This read is outside the lock, but the thread has already seen or set a non-null value
        // inside it.
        return sqlStatement[stmt_id];
    }

}
