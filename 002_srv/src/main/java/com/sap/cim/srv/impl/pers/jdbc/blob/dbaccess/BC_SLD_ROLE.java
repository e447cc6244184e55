/*
 * Maps rows of the BC_SLD_ROLE table onto five instance fields and runs the SQLJ statements that
 * read, count, insert, update and delete those rows. Each method that runs SQL follows one
 * sequence: optional FINE-level entry logging, lookup of a statement by index in
 * BC_SLD_ROLE_SJStatements, registration on an execution context, positional parameter binding,
 * execution, and release of the statement in a finally block. Single-row reads then require
 * exactly one result row. The three iterator methods instead wrap the still-open result in a named
 * iterator and an SQLJIterator adapter, which turns each row into a fresh Ext_BC_SLD_ROLE holding
 * only the selected columns. Methods prefixed s_ take key values as arguments, while instance
 * methods such as exists, delete and insert use the values already stored in this object.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.RoleTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;
import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.io.PrintStream;
import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Abstract, so every row object this class itself creates is an Ext_BC_SLD_ROLE: construct,
 * s_select, s_exists and the iterator adapters all instantiate that type.
 */
public abstract class BC_SLD_ROLE extends RoleTableRow {

    /**
     * Shared by all instances; each method checks isLogging(Level.FINE) before building trace
     * text, so with FINE off no argument or result logging and no CallNumber increment takes
     * place.
     */
    private static final Logger logger = Logger.getLogger(BC_SLD_ROLE.class.getName());

    /**
     * One instance for the whole class, handed out by getDummyRow; the setters are public, so a
     * value set on it is seen by every holder. The construct and s_ methods read no instance
     * fields, so calling them on this row gives the same result as calling them on any other row.
     */
    public static final Ext_BC_SLD_ROLE DummyRow = new Ext_BC_SLD_ROLE();

    /**
     * Column <b>APPL</b>
     */
    protected String ivarAPPL;

    /**
     * Column <b>NA_KEY</b>
     */
    protected Integer ivarNA_KEY;

    /**
     * Column <b>ROLE_HASH</b>
     */
    protected Integer ivarROLE_HASH;

    /**
     * Column <b>ROLE_HANDLE</b>
     */
    protected Integer ivarROLE_HANDLE;

    /**
     * Column <b>ROLENAME</b>
     */
    protected String ivarROLENAME;

    /**
     * @return the shared empty row instance
     */
    public static final Ext_BC_SLD_ROLE getDummyRow() {
        return DummyRow;
    }

    /**
     * get method which maps to the column <b>APPL</b>
     * 
     * @return value of the column which is represented by the instance variable
     *         ivarAPPL
     */
    @Override
    public String getAPPL() {
        return ivarAPPL;
    }

    /**
     * set method which maps to the column <b>APPL</b>
     * 
     * @param aValue
     *            value which should be set for the column which is
     *            represented by the instance variable ivarAPPL
     */
    public void setAPPL(final String aValue) {
        ivarAPPL = aValue;
    }

    /**
     * get method which maps to the column <b>NA_KEY</b>
     * 
     * @return value of the column which is represented by the instance variable
     *         ivarNA_KEY
     */
    @Override
    public Integer getNA_KEY() {
        return ivarNA_KEY;
    }

    /**
     * set method which maps to the column <b>NA_KEY</b>
     * 
     * @param aValue
     *            value which should be set for the column which is
     *            represented by the instance variable ivarNA_KEY
     */
    public void setNA_KEY(final Integer aValue) {
        ivarNA_KEY = aValue;
    }

    /**
     * get method which maps to the column <b>ROLE_HASH</b>
     * 
     * @return value of the column which is represented by the instance variable
     *         ivarROLE_HASH
     */
    @Override
    public Integer getROLE_HASH() {
        return ivarROLE_HASH;
    }

    /**
     * set method which maps to the column <b>ROLE_HASH</b>
     * 
     * @param aValue
     *            value which should be set for the column which is
     *            represented by the instance variable ivarROLE_HASH
     */
    public void setROLE_HASH(final Integer aValue) {
        ivarROLE_HASH = aValue;
    }

    /**
     * get method which maps to the column <b>ROLE_HANDLE</b>
     * 
     * @return value of the column which is represented by the instance variable
     *         ivarROLE_HANDLE
     */
    @Override
    public Integer getROLE_HANDLE() {
        return ivarROLE_HANDLE;
    }

    /**
     * set method which maps to the column <b>ROLE_HANDLE</b>
     * 
     * @param aValue
     *            value which should be set for the column which is
     *            represented by the instance variable ivarROLE_HANDLE
     */
    public void setROLE_HANDLE(final Integer aValue) {
        ivarROLE_HANDLE = aValue;
    }

    /**
     * get method which maps to the column <b>ROLENAME</b>
     * 
     * @return value of the column which is represented by the instance variable
     *         ivarROLENAME
     */
    @Override
    public String getROLENAME() {
        return ivarROLENAME;
    }

    /**
     * set method which maps to the column <b>ROLENAME</b>
     * 
     * @param aValue
     *            value which should be set for the column which is
     *            represented by the instance variable ivarROLENAME
     */
    public void setROLENAME(final String aValue) {
        ivarROLENAME = aValue;
    }

    /**
     * Leaves all five columns null; the iterator adapters, s_select and s_selectsingle start from
     * such an empty row and fill only the columns they read.
     */
    public BC_SLD_ROLE() {
        super();
    }

    /**
     * Sets the four columns that exists and delete bind as the key and leaves ROLENAME null, which
     * is enough for those methods since neither reads ROLENAME.
     */
    public BC_SLD_ROLE(final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH,
            final Integer avarROLE_HANDLE) {
        super();

        ivarAPPL = avarAPPL;
        ivarNA_KEY = avarNA_KEY;
        ivarROLE_HASH = avarROLE_HASH;
        ivarROLE_HANDLE = avarROLE_HANDLE;
    }

    /*
     * return a Ext_BC_SLD_ROLE object (=RoleTable row) representing the passed arguments
     */
    public RoleTableRow construct(final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH,
            final Integer avarROLE_HANDLE) {
        Ext_BC_SLD_ROLE newInstance;

        // Returns a new object on each call, never this one, so calling construct on the shared
        // DummyRow leaves DummyRow unchanged; ROLENAME of the result stays null.
        newInstance = new Ext_BC_SLD_ROLE(avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE);
        /*
         * now: newInstance.ivarAPPL == avarAPPL, newInstance.ivarNA_KEY == avarNA_KEY, newInstance.ivarROLE_HASH == avarROLE_HASH, newInstance.ivarROLE_HANDLE == avarROLE_HANDLE
         */
        return newInstance;
    }

    /**
     * Fills every column, which insert relies on because it binds all five fields, ROLENAME
     * included.
     */
    public BC_SLD_ROLE(final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH,
            final Integer avarROLE_HANDLE, final String avarROLENAME) {
        super();

        ivarAPPL = avarAPPL;
        ivarNA_KEY = avarNA_KEY;
        ivarROLE_HASH = avarROLE_HASH;
        ivarROLE_HANDLE = avarROLE_HANDLE;
        ivarROLENAME = avarROLENAME;
    }

    /*
     * return a Ext_BC_SLD_ROLE object (=RoleTable row) representing the passed arguments
     */
    @Override
    public RoleTableRow construct(final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH,
            final Integer avarROLE_HANDLE, final String avarROLENAME) {
        Ext_BC_SLD_ROLE newInstance;

        // Unlike the four-argument construct, this one also carries ROLENAME and overrides the
        // RoleTableRow version, so callers working through RoleTableRow receive a fully populated
        // row.
        newInstance = new Ext_BC_SLD_ROLE(avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE, avarROLENAME);
        /*
         * now: newInstance.ivarAPPL == avarAPPL, newInstance.ivarNA_KEY == avarNA_KEY, newInstance.ivarROLE_HASH == avarROLE_HASH, newInstance.ivarROLE_HANDLE == avarROLE_HANDLE, newInstance.ivarROLENAME == avarROLENAME
         */
        return newInstance;
    }

    public String toString() {
        StringBuffer tBuffer;

        // 200 is only the starting capacity; the StringBuffer grows when APPL or ROLENAME is
        // longer.
        tBuffer = new StringBuffer(200);

        tBuffer.append("ivarAPPL             => ");
        tBuffer.append(ivarAPPL);
        tBuffer.append("\n");
        // Each label after the first starts a new line with seven spaces of indent. A null field
        // is appended as the text null, because StringBuffer.append(Object) accepts null; no
        // newline follows the last value.
        tBuffer.append("       ivarNA_KEY           => ");
        tBuffer.append(ivarNA_KEY);
        tBuffer.append("\n");
        tBuffer.append("       ivarROLE_HASH        => ");
        tBuffer.append(ivarROLE_HASH);
        tBuffer.append("\n");
        tBuffer.append("       ivarROLE_HANDLE      => ");
        tBuffer.append(ivarROLE_HANDLE);
        tBuffer.append("\n");
        tBuffer.append("       ivarROLENAME         => ");
        tBuffer.append(ivarROLENAME);
        return tBuffer.toString();
    }

    /**
     * Typed view over a query result that exposes ROLENAME by name; it extends the SQLJ runtime
     * iterator, which supplies the resultSet field and findColumn.
     */
    static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator {

        /**
         * Field initializers run after the super constructor has stored the result set, so the
         * column position is resolved once per iterator here. Any SQLException this raises
         * surfaces from the constructor, which declares it.
         */
        private final int ROLENAMENdx = findColumn("ROLENAME");

        public Sqlj0_NI(final RTResultSet resultSet) throws SQLException {
            super(resultSet);
        }

        public String ROLENAME() throws SQLException {
            // Reads by the stored position instead of looking the name up again for each row.
            return resultSet.getString(ROLENAMENdx);
        }
    }

    /**
     * returns an iterator over the ROLENAME values of the rows matching APPL, NA_KEY and ROLE_HASH
     */
    @Override
    public SQLJIterator s_get_APPL_NAKEY_ROLEHASH_v_ROLENAME_Iterator(final SLDContext anSLDContext,
            final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH,
            final ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
        // The identifier only feeds the trace name; the call number appended to it rises with each
        // logged call, so the start and end trace lines of one call share the same name.
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_get_APPL_NAKEY_ROLEHASH_v_ROLENAME_Iterator";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
        }
        // Index 0 selects this method's statement; each method in this class that runs SQL uses
        // its own index from 0 to 11, so changing an index changes which statement a method
        // executes.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 0);
        // This connection context is built from the SLD context and the chosen statement and
        // serves only to register that statement on the execution context.
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        // Queries run on the execution context of the SLD context, unlike insert, update, delete
        // and the execution-context overloads of the s_delete methods, which take one as an
        // argument.
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        // registerStatement is paired with releaseStatement in the finally below, so the statement
        // is released even when binding or executing throws.
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        Sqlj0_NI tmpSelectIter;
        try {
            // Bound by position 1 to 3 in the order APPL, NA_KEY, ROLE_HASH, which must match the
            // parameter order of statement 0.
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            // The result set stays open after releaseStatement, because the rows are read later
            // through the iterator. If the query throws, no iterator is built and the exception
            // propagates, so tmpSelectIter is always assigned when execution reaches the next
            // step.
            tmpSelectIter = new Sqlj0_NI(__sJT_result);
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        // The adapter passes the caller's cleanup object to SQLJIterator; rows are converted by
        // getNextItem as SQLJIterator requests them, not here.
        SQLJIterator tResult = new Sqlj0_NI_I(tmpSelectIter, anObjectNeedingCleanup);
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
        return tResult;
    }

    /**
     * Adapts Sqlj0_NI to SQLJIterator, which obtains the underlying SQLJ iterator from
     * getNamedIterator and one row object per row from getNextItem.
     */
    static class Sqlj0_NI_I extends SQLJIterator {

        Sqlj0_NI sqljNamedIterator;

        Sqlj0_NI_I(final Sqlj0_NI aNamedIterator, final ObjectNeedingCleanup anObjectNeedingCleanup) {
            super(anObjectNeedingCleanup);
            sqljNamedIterator = aNamedIterator;
        }

        protected NamedIterator getNamedIterator() {
            return sqljNamedIterator;
        }

        protected Object getNextItem() throws SQLException {
            Ext_BC_SLD_ROLE tNextItem;

            // A fresh row per result row, so items returned earlier are never overwritten; only
            // ROLENAME is set, and the key columns of each item stay null.
            tNextItem = new Ext_BC_SLD_ROLE();

            tNextItem.ivarROLENAME = sqljNamedIterator.ROLENAME();

            return tNextItem;
        }
    }

    /**
     * Like Sqlj0_NI but resolves two columns, ROLE_HANDLE and ROLENAME, with ROLE_HANDLE read as
     * an Integer object through getIntWrapper.
     */
    static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator {

        private final int ROLE_HANDLENdx = findColumn("ROLE_HANDLE");

        private final int ROLENAMENdx = findColumn("ROLENAME");

        public Sqlj1_NI(final RTResultSet resultSet) throws SQLException {
            super(resultSet);
        }

        public Integer ROLE_HANDLE() throws SQLException {
            return resultSet.getIntWrapper(ROLE_HANDLENdx);
        }

        public String ROLENAME() throws SQLException {
            return resultSet.getString(ROLENAMENdx);
        }
    }

    /**
     * returns an iterator over the ROLE_HANDLE and ROLENAME values of the rows matching APPL, NA_KEY and ROLE_HASH
     */
    @Override
    public SQLJIterator s_get_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME_Iterator(
            final SLDContext anSLDContext, final String avarAPPL, final Integer avarNA_KEY,
            final Integer avarROLE_HASH, final ObjectNeedingCleanup anObjectNeedingCleanup)
            throws SQLException {
        // Follows the same sequence as the ROLENAME-only iterator method; it differs only in
        // statement index 1 and in the Sqlj1 classes, which read two columns per row.
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_get_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME_Iterator";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
        }
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 1);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        Sqlj1_NI tmpSelectIter;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            tmpSelectIter = new Sqlj1_NI(__sJT_result);
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        SQLJIterator tResult = new Sqlj1_NI_I(tmpSelectIter, anObjectNeedingCleanup);
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
        return tResult;
    }

    static class Sqlj1_NI_I extends SQLJIterator {

        Sqlj1_NI sqljNamedIterator;

        Sqlj1_NI_I(final Sqlj1_NI aNamedIterator,
                final ObjectNeedingCleanup anObjectNeedingCleanup) {
            super(anObjectNeedingCleanup);
            sqljNamedIterator = aNamedIterator;
        }

        protected NamedIterator getNamedIterator() {
            return sqljNamedIterator;
        }

        protected Object getNextItem() throws SQLException {
            Ext_BC_SLD_ROLE tNextItem;

            tNextItem = new Ext_BC_SLD_ROLE();

            // Both values come from the current row; APPL, NA_KEY and ROLE_HASH stay null in each
            // item even though they were the query arguments.
            tNextItem.ivarROLE_HANDLE = sqljNamedIterator.ROLE_HANDLE();
            tNextItem.ivarROLENAME = sqljNamedIterator.ROLENAME();

            return tNextItem;
        }
    }

    /**
     * Reads APPL, NA_KEY and ROLE_HASH; all three positions are resolved when the iterator is
     * built, in the order the fields are declared.
     */
    static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator {

        private final int APPLNdx = findColumn("APPL");

        private final int NA_KEYNdx = findColumn("NA_KEY");

        private final int ROLE_HASHNdx = findColumn("ROLE_HASH");

        public Sqlj2_NI(final RTResultSet resultSet) throws SQLException {
            super(resultSet);
        }

        public String APPL() throws SQLException {
            return resultSet.getString(APPLNdx);
        }

        public Integer NA_KEY() throws SQLException {
            return resultSet.getIntWrapper(NA_KEYNdx);
        }

        public Integer ROLE_HASH() throws SQLException {
            return resultSet.getIntWrapper(ROLE_HASHNdx);
        }
    }

    /**
     * returns an iterator over the APPL, NA_KEY and ROLE_HASH values of the rows matching APPL and NA_KEY
     */
    @Override
    public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_ROLEHASH_s_ROLEHASH_Iterator(
            final SLDContext anSLDContext, final String avarAPPL, final Integer avarNA_KEY,
            final ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_get_APPL_NAKEY_v_APPL_NAKEY_ROLEHASH_s_ROLEHASH_Iterator";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
        }
        // Statement 2 takes only APPL and NA_KEY, bound at positions 1 and 2, so no third
        // parameter is set here.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 2);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        Sqlj2_NI tmpSelectIter;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            tmpSelectIter = new Sqlj2_NI(__sJT_result);
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        SQLJIterator tResult = new Sqlj2_NI_I(tmpSelectIter, anObjectNeedingCleanup);
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
        return tResult;
    }

    static class Sqlj2_NI_I extends SQLJIterator {

        Sqlj2_NI sqljNamedIterator;

        Sqlj2_NI_I(final Sqlj2_NI aNamedIterator, final ObjectNeedingCleanup anObjectNeedingCleanup) {
            super(anObjectNeedingCleanup);
            sqljNamedIterator = aNamedIterator;
        }

        protected NamedIterator getNamedIterator() {
            return sqljNamedIterator;
        }

        protected Object getNextItem() throws SQLException {
            Ext_BC_SLD_ROLE tNextItem;

            tNextItem = new Ext_BC_SLD_ROLE();

            // Items carry APPL, NA_KEY and ROLE_HASH and leave ROLE_HANDLE and ROLENAME null, so
            // each item has exactly the three values the ROLE_HASH-based methods such as
            // s_get_APPL_NAKEY_ROLEHASH_Count take as arguments.
            tNextItem.ivarAPPL = sqljNamedIterator.APPL();
            tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
            tNextItem.ivarROLE_HASH = sqljNamedIterator.ROLE_HASH();

            return tNextItem;
        }
    }

    /**
     * select the row in the database which matches the passed key values.
     * 
     * @return Ext_BC_SLD_ROLE : a new instance which represents the record in the database table
     */
    @Override
    public RoleTableRow s_select(final SLDContext anSLDContext, final String avarAPPL,
            final Integer avarNA_KEY, final Integer avarROLE_HASH, final Integer avarROLE_HANDLE)
            throws SQLException {
        Ext_BC_SLD_ROLE newInstance;

        newInstance = new Ext_BC_SLD_ROLE();

        // If select throws NoDataException or CardinalityViolationException, the exception
        // propagates and the new instance is never returned.
        newInstance.select(anSLDContext, avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE);

        return newInstance;
    }

    /**
     * select the row in the database which matches the passed key values and fill this instance with the values out of the dbms
     */
    public void select(final SLDContext anSLDContext, final String avarAPPL,
            final Integer avarNA_KEY, final Integer avarROLE_HASH, final Integer avarROLE_HANDLE)
            throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.select";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HANDLE", avarROLE_HANDLE, "`(m4___file__:m4___line__)'");
        }
        // Statement 3 receives all four key values of the arguments, bound at positions 1 to 4 in
        // the order APPL, NA_KEY, ROLE_HASH, ROLE_HANDLE.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 3);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        java.lang.Integer __sJT_4 = avarROLE_HANDLE;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        RTResultSet __sJT_rtRs;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_stmt.setIntWrapper(4, __sJT_4);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            __sJT_rtRs = __sJT_result;
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        try {
            // Zero rows raise NoDataException before any field changes. The fields are filled from
            // the first row before the second next() check, so on CardinalityViolationException
            // this object already holds the first row's values. The finally closes the result set
            // on every path.
            if (!__sJT_rtRs.next()) {
                throw new NoDataException();
            }
            // Columns are read by position 1 to 5, so the select list of statement 3 must deliver
            // APPL, NA_KEY, ROLE_HASH, ROLE_HANDLE and ROLENAME in that order.
            this.ivarAPPL = __sJT_rtRs.getString(1);
            this.ivarNA_KEY = __sJT_rtRs.getIntWrapper(2);
            this.ivarROLE_HASH = __sJT_rtRs.getIntWrapper(3);
            this.ivarROLE_HANDLE = __sJT_rtRs.getIntWrapper(4);
            this.ivarROLENAME = __sJT_rtRs.getString(5);
            if (__sJT_rtRs.next()) {
                throw new CardinalityViolationException();
            }
        } finally {
            __sJT_rtRs.close();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * select the single row in the database which matches the passed APPL, NA_KEY and ROLE_HASH.
     * 
     * @return Ext_BC_SLD_ROLE : a new instance holding ROLE_HANDLE and ROLENAME of the record
     */
    @Override
    public RoleTableRow s_selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME(
            final SLDContext anSLDContext, final String avarAPPL, final Integer avarNA_KEY,
            final Integer avarROLE_HASH) throws SQLException {
        Ext_BC_SLD_ROLE newInstance;

        newInstance = new Ext_BC_SLD_ROLE();

        // Afterwards the new instance holds only ROLE_HANDLE and ROLENAME; the three arguments are
        // not copied into it, so its APPL, NA_KEY and ROLE_HASH stay null.
        newInstance.selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME(anSLDContext, avarAPPL,
                avarNA_KEY, avarROLE_HASH);

        return newInstance;
    }

    /**
     * select the single row in the database which matches the passed APPL, NA_KEY and ROLE_HASH and
     * fill ROLE_HANDLE and ROLENAME of this instance with the values out of the dbms
     */
    public void selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME(
            final SLDContext anSLDContext, final String avarAPPL, final Integer avarNA_KEY,
            final Integer avarROLE_HASH) throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
        }
        // Statement 4 binds APPL, NA_KEY and ROLE_HASH at positions 1 to 3 and is expected to
        // return ROLE_HANDLE and ROLENAME as columns 1 and 2.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 4);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        RTResultSet __sJT_rtRs;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            __sJT_rtRs = __sJT_result;
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        try {
            if (!__sJT_rtRs.next()) {
                throw new NoDataException();
            }
            // Only positions 1 and 2 are read; APPL, NA_KEY and ROLE_HASH of this object keep
            // whatever they held before the call, even when they differ from the arguments. The
            // same zero-row and multi-row rules as in select apply.
            this.ivarROLE_HANDLE = __sJT_rtRs.getIntWrapper(1);
            this.ivarROLENAME = __sJT_rtRs.getString(2);
            if (__sJT_rtRs.next()) {
                throw new CardinalityViolationException();
            }
        } finally {
            __sJT_rtRs.close();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "this (just selected by: "
                    + "selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME" + ")", this,
                    "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * Runs on the execution context passed in rather than the SLD context's own; the
     * three-argument overload and delete_APPL_NAKEY supply the SLD context's execution context.
     */
    public void s_delete_APPL_NAKEY(final SLDContext anSLDContext,
            final ExecutionContext anExecContext, final String avarAPPL, final Integer avarNA_KEY)
            throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_delete_APPL_NAKEY";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
        }
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 5);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anExecContext;
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            // The affected row count is not checked, so a delete that matches no rows completes
            // without error.
            __sJT_execCtx.executeUpdate();
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * delete the rows matching the passed APPL and NA_KEY, using the execution context of the passed SLD context.
     */
    @Override
    public void s_delete_APPL_NAKEY(final SLDContext anSLDContext, final String avarAPPL,
            final Integer avarNA_KEY) throws SQLException {
        this.s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL,
                avarNA_KEY);
    }

    /**
     * delete the rows in the database which match APPL and NA_KEY of this object
     */
    public void delete_APPL_NAKEY(final SLDContext anSLDContext) throws SQLException {
        // Only this object's APPL and NA_KEY are bound; its ROLE_HASH, ROLE_HANDLE and ROLENAME
        // play no part in which statement parameters are sent.
        this.s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext(), this.ivarAPPL,
                this.ivarNA_KEY);
    }

    /**
     * Same sequence as s_delete_APPL_NAKEY, using statement index 6 and a third value, ROLE_HASH,
     * bound at position 3; the update count is likewise ignored.
     */
    public void s_delete_APPL_NAKEY_ROLEHASHle(final SLDContext anSLDContext,
            final ExecutionContext anExecContext, final String avarAPPL, final Integer avarNA_KEY,
            final Integer avarROLE_HASH) throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_delete_APPL_NAKEY_ROLEHASHle";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
        }
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 6);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anExecContext;
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_execCtx.executeUpdate();
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * delete the rows matching the passed arguments, using the execution context of the passed SLD context.
     */
    public void s_delete_APPL_NAKEY_ROLEHASHle(final SLDContext anSLDContext, final String avarAPPL,
            final Integer avarNA_KEY, final Integer avarROLE_HASH) throws SQLException {
        this.s_delete_APPL_NAKEY_ROLEHASHle(anSLDContext, anSLDContext.getExecutionContext(),
                avarAPPL, avarNA_KEY, avarROLE_HASH);
    }

    /**
     * delete the rows in the database which match APPL, NA_KEY and ROLE_HASH of this object
     */
    @Override
    public void delete_APPL_NAKEY_ROLEHASHle(final SLDContext anSLDContext) throws SQLException {
        // Binds this object's APPL, NA_KEY and ROLE_HASH; ROLE_HANDLE and ROLENAME are not used.
        this.s_delete_APPL_NAKEY_ROLEHASHle(anSLDContext, anSLDContext.getExecutionContext(),
                this.ivarAPPL, this.ivarNA_KEY, this.ivarROLE_HASH);
    }

    /**
     * count the rows matching the passed APPL, NA_KEY and ROLE_HASH.
     */
    @Override
    public int s_get_APPL_NAKEY_ROLEHASH_Count(final SLDContext anSLDContext,
            final String avarAPPL, final Integer avarNA_KEY, final Integer avarROLE_HASH)
            throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.s_get_APPL_NAKEY_ROLEHASH_Count";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
        }
        // Statement 7 binds APPL, NA_KEY and ROLE_HASH at positions 1 to 3 on the SLD context's
        // execution context.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 7);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = avarAPPL;
        java.lang.Integer __sJT_2 = avarNA_KEY;
        java.lang.Integer __sJT_3 = avarROLE_HASH;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        RTResultSet __sJT_rtRs;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            __sJT_rtRs = __sJT_result;
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        int tResult;
        try {
            // Exactly one result row is required: none raises NoDataException, more than one
            // raises CardinalityViolationException, and the result set is closed in either case.
            if (!__sJT_rtRs.next()) {
                throw new NoDataException();
            }
            // getIntNoNull yields a primitive int, and the first column of that single row becomes
            // the return value unchanged.
            tResult = __sJT_rtRs.getIntNoNull(1);
            if (__sJT_rtRs.next()) {
                throw new CardinalityViolationException();
            }
        } finally {
            __sJT_rtRs.close();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
        return tResult;
    }

    /**
     * insert this row into the database.
     */
    @Override
    protected void insert(final SLDContext anSLDContext, final ExecutionContext anExecContext)
            throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.insert";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
        }
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 8);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        // Uses the execution context passed in, not the SLD context's, so the insert runs on
        // whatever context the caller supplies.
        ExecutionContext __sJT_execCtx = anExecContext;
        // All five fields are bound from this object in column order, APPL through ROLENAME, and
        // the object itself is not changed by the insert.
        java.lang.String __sJT_1 = ivarAPPL;
        java.lang.Integer __sJT_2 = ivarNA_KEY;
        java.lang.Integer __sJT_3 = ivarROLE_HASH;
        java.lang.Integer __sJT_4 = ivarROLE_HANDLE;
        java.lang.String __sJT_5 = ivarROLENAME;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_stmt.setIntWrapper(4, __sJT_4);
            __sJT_stmt.setString(5, __sJT_5);
            __sJT_execCtx.executeUpdate();
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * update the row matching the key columns of this instance with the content of the passed row.
     */
    public void update(final SLDContext anSLDContext, final ExecutionContext anExecContext,
            final BC_SLD_ROLE other) throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.update";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
        }
        // The new values are read through other's getters, while this object's key values are read
        // from its fields directly.
        String tvarAPPL = other.getAPPL();
        java.lang.Integer tvarNA_KEY = other.getNA_KEY();
        java.lang.Integer tvarROLE_HASH = other.getROLE_HASH();
        java.lang.Integer tvarROLE_HANDLE = other.getROLE_HANDLE();
        String tvarROLENAME = other.getROLENAME();
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 9);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anExecContext;
        java.lang.String __sJT_1 = tvarAPPL;
        java.lang.Integer __sJT_2 = tvarNA_KEY;
        java.lang.Integer __sJT_3 = tvarROLE_HASH;
        java.lang.Integer __sJT_4 = tvarROLE_HANDLE;
        java.lang.String __sJT_5 = tvarROLENAME;
        // Positions 1 to 5 carry other's five columns and positions 6 to 9 carry this object's
        // four key columns. Example: this holding (A, 1, 2, 3) and other holding (A, 1, 2, 4, R)
        // bind A, 1, 2, 4, R and then A, 1, 2, 3; neither object is modified.
        java.lang.String __sJT_6 = this.ivarAPPL;
        java.lang.Integer __sJT_7 = this.ivarNA_KEY;
        java.lang.Integer __sJT_8 = this.ivarROLE_HASH;
        java.lang.Integer __sJT_9 = this.ivarROLE_HANDLE;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_stmt.setIntWrapper(4, __sJT_4);
            __sJT_stmt.setString(5, __sJT_5);
            __sJT_stmt.setString(6, __sJT_6);
            __sJT_stmt.setIntWrapper(7, __sJT_7);
            __sJT_stmt.setIntWrapper(8, __sJT_8);
            __sJT_stmt.setIntWrapper(9, __sJT_9);
            // Any affected row count is discarded, so an update that matches no row is not
            // reported.
            __sJT_execCtx.executeUpdate();
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * check whether this instance exists in the database.
     */
    public boolean exists(final SLDContext anSLDContext) throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.select";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
        }
        // Statement 10 binds the four key fields of this object at positions 1 to 4; ROLENAME is
        // not read.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 10);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
        java.lang.String __sJT_1 = this.ivarAPPL;
        java.lang.Integer __sJT_2 = this.ivarNA_KEY;
        java.lang.Integer __sJT_3 = this.ivarROLE_HASH;
        java.lang.Integer __sJT_4 = this.ivarROLE_HANDLE;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        RTResultSet __sJT_rtRs;
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_stmt.setIntWrapper(4, __sJT_4);
            RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
            __sJT_rtRs = __sJT_result;
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        int tCount;
        try {
            // Same single-row rule as the count query: no row raises NoDataException and a second
            // row raises CardinalityViolationException, with the result set closed in the finally.
            if (!__sJT_rtRs.next()) {
                throw new NoDataException();
            }
            tCount = __sJT_rtRs.getIntNoNull(1);
            if (__sJT_rtRs.next()) {
                throw new CardinalityViolationException();
            }
        } finally {
            __sJT_rtRs.close();
        }
        boolean tResult;
        // Any non-zero value counts as present: 1 gives true and 2 gives true as well, while 0
        // gives false.
        if (tCount == 0) {
            tResult = false;
        } else {
            tResult = true;
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.finest(logger, "tCount", tCount, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
        return tResult;
    }

    /**
     * check whether the row represented by the passed key values exists in the database.
     */
    @Override
    public boolean s_exists(final SLDContext anSLDContext, final String avarAPPL,
            final Integer avarNA_KEY, final Integer avarROLE_HASH, final Integer avarROLE_HANDLE)
            throws SQLException {
        Ext_BC_SLD_ROLE tmpInstance;
        // The temporary row has ROLENAME null, which exists never reads, so the answer depends
        // only on the four arguments.
        tmpInstance = new Ext_BC_SLD_ROLE(avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE);
        return tmpInstance.exists(anSLDContext);
    }

    /**
     * delete this row out of the database (by the key columns).
     */
    @Override
    protected void delete(final SLDContext anSLDContext, final ExecutionContext anExecContext)
            throws SQLException {
        String tJarmID = "SLD:DBA:BC_SLD_ROLE.delete";
        String tMethodName = null;
        if (logger.isLogging(Level.FINE)) {
            tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
            LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
            LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
        }
        // Statement 11 binds this object's four key fields on the caller's execution context; the
        // affected row count is ignored, so a missing row raises no error.
        Object __sJT_sqlStmt = BC_SLD_ROLE_SJStatements.getSqlStatement(anSLDContext, 11);
        ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(
                anSLDContext, __sJT_sqlStmt);
        ExecutionContext __sJT_execCtx = anExecContext;
        java.lang.String __sJT_1 = this.ivarAPPL;
        java.lang.Integer __sJT_2 = this.ivarNA_KEY;
        java.lang.Integer __sJT_3 = this.ivarROLE_HASH;
        java.lang.Integer __sJT_4 = this.ivarROLE_HANDLE;
        RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
        try {
            __sJT_stmt.setString(1, __sJT_1);
            __sJT_stmt.setIntWrapper(2, __sJT_2);
            __sJT_stmt.setIntWrapper(3, __sJT_3);
            __sJT_stmt.setIntWrapper(4, __sJT_4);
            __sJT_execCtx.executeUpdate();
        } finally {
            __sJT_execCtx.releaseStatement();
        }
        if (logger.isLogging(Level.FINE)) {
            LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
        }
    }

    /**
     * Prints the five columns on one line, each followed by " | ", then ends the line;
     * formatString receives width 1 for APPL, 10 for each of the three integer columns and 1333
     * for ROLENAME.
     */
    public void printOn(final PrintStream outstream) {
        Object instvarValue;
        String formattedString;
        instvarValue = ivarAPPL;
        // A null column is printed as <null>, which also keeps toString from being called on null.
        if (instvarValue == null) {
            instvarValue = "<null>";
        }
        formattedString = formatString(instvarValue.toString(), 1);
        outstream.print(formattedString + " | ");
        instvarValue = ivarNA_KEY;
        if (instvarValue == null) {
            instvarValue = "<null>";
        }
        formattedString = formatString(instvarValue.toString(), 10);
        outstream.print(formattedString + " | ");
        instvarValue = ivarROLE_HASH;
        if (instvarValue == null) {
            instvarValue = "<null>";
        }
        formattedString = formatString(instvarValue.toString(), 10);
        outstream.print(formattedString + " | ");
        instvarValue = ivarROLE_HANDLE;
        if (instvarValue == null) {
            instvarValue = "<null>";
        }
        formattedString = formatString(instvarValue.toString(), 10);
        outstream.print(formattedString + " | ");
        instvarValue = ivarROLENAME;
        if (instvarValue == null) {
            instvarValue = "<null>";
        }
        formattedString = formatString(instvarValue.toString(), 1333);
        outstream.print(formattedString + " | ");
        outstream.println();
    }
}
