/*
 * Maps rows with the columns APPL, NA_KEY, FOREIGN_NA_KEY and FOREIGN_ID onto row objects and runs
 * the SQL for them: two multi-row selects, a single-row select, a count-based existence check, an
 * insert, an update and deletes. Each SQL text is fetched by a fixed index from
 * BC_SLD_SYNC_IDS_SJStatements for the given SLDContext. Each operation follows one sequence:
 * fetch the statement, build a connection context from it, register it on an execution context,
 * bind parameters by position, execute, and release the statement in a finally block. Multi-row
 * queries hand their still-open result set to an SQLJIterator wrapper together with a cleanup
 * object, while single-row reads close their result set themselves. Tracing happens only when the
 * logger is at FINE.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.io.PrintStream;
import java.sql.SQLException;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;

/**
 * Abstract, so every row built here, whether by construct, s_select, s_exists or the iterators, is
 * an Ext_BC_SLD_SYNC_IDS. The methods prefixed with s_ and the construct methods never read the
 * receiver's fields, so they give the same result whichever instance they are called on.
 */
public abstract class BC_SLD_SYNC_IDS extends NonBatchableTableRow
{
  private static final Logger logger = Logger.getLogger(BC_SLD_SYNC_IDS.class.getName());

  /**
   * Shared static instance of the concrete subclass; it serves as a receiver for the
   * receiver-independent s_ and construct methods, since this abstract class cannot be
   * instantiated directly.
   */
  public static final Ext_BC_SLD_SYNC_IDS DummyRow = new Ext_BC_SLD_SYNC_IDS();
  public static final Ext_BC_SLD_SYNC_IDS getDummyRow() { return DummyRow; }
  /**
   * The four protected fields hold one row's column values; wrapper types let a field stay null,
   * and the nested iterator classes assign them directly instead of going through the setters.
   */
  protected String ivarAPPL ;
  public String getAPPL() { return ivarAPPL; }
  public void setAPPL(String aValue) { ivarAPPL = aValue; }
  protected Integer ivarNA_KEY ;
  public Integer getNA_KEY() { return ivarNA_KEY; }
  public void setNA_KEY(Integer aValue) { ivarNA_KEY = aValue; }
  protected Integer ivarFOREIGN_NA_KEY ;
  public Integer getFOREIGN_NA_KEY() { return ivarFOREIGN_NA_KEY; }
  public void setFOREIGN_NA_KEY(Integer aValue) { ivarFOREIGN_NA_KEY = aValue; }
  protected Long ivarFOREIGN_ID ;
  public Long getFOREIGN_ID() { return ivarFOREIGN_ID; }
  public void setFOREIGN_ID(Long aValue) { ivarFOREIGN_ID = aValue; }

  // ------------------------------------------------------------------------------------------------
  // CONSTRUCTORS
  // ------------------------------------------------------------------------------------------------

  public BC_SLD_SYNC_IDS ()
  {

  }

  /**
   * Sets only the three values that select, exists and delete bind; FOREIGN_ID stays null until it
   * is set or selected.
   */
  public BC_SLD_SYNC_IDS (String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY)
  {
    this.ivarAPPL = avarAPPL;
    this.ivarNA_KEY = avarNA_KEY;
    this.ivarFOREIGN_NA_KEY = avarFOREIGN_NA_KEY;
  }

  /**
   * Returns a new concrete row holding the three given values and leaves the receiver unchanged.
   */
  public BC_SLD_SYNC_IDS construct(String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY)
  {
    Ext_BC_SLD_SYNC_IDS newInstance = new Ext_BC_SLD_SYNC_IDS(avarAPPL,avarNA_KEY,avarFOREIGN_NA_KEY);
    return newInstance;
  }

  public BC_SLD_SYNC_IDS (String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY,Long avarFOREIGN_ID)
  {
    this.ivarAPPL = avarAPPL;
    this.ivarNA_KEY = avarNA_KEY;
    this.ivarFOREIGN_NA_KEY = avarFOREIGN_NA_KEY;
    this.ivarFOREIGN_ID = avarFOREIGN_ID;
  }

  /**
   * Same as the three-argument construct, but the new row also carries FOREIGN_ID, as insert
   * needs.
   */
  public BC_SLD_SYNC_IDS construct(String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY,Long avarFOREIGN_ID)
  {
    Ext_BC_SLD_SYNC_IDS newInstance = new Ext_BC_SLD_SYNC_IDS(avarAPPL,avarNA_KEY,avarFOREIGN_NA_KEY,avarFOREIGN_ID);
    return newInstance;
  }


  /**
   * Prints one labelled line per field, with each line after the first indented, and no trailing
   * newline; a null field appears as the text "null", because StringBuffer.append writes that for
   * a null reference.
   */
  public String toString()
  {
    StringBuffer tBuffer = new StringBuffer(200);
    tBuffer.append("ivarAPPL             => ");
    tBuffer.append(ivarAPPL);
    tBuffer.append("\n");
    tBuffer.append("       ivarNA_KEY           => ");
    tBuffer.append(ivarNA_KEY);
    tBuffer.append("\n");
    tBuffer.append("       ivarFOREIGN_NA_KEY   => ");
    tBuffer.append(ivarFOREIGN_NA_KEY);
    tBuffer.append("\n");
    tBuffer.append("       ivarFOREIGN_ID       => ");
    tBuffer.append(ivarFOREIGN_ID);
    return tBuffer.toString();
  }

  // ------------------------------------------------------------------------------------------------
  // SELECTION OF MANY ROWS
  // ------------------------------------------------------------------------------------------------

  static class Sqlj0_NI extends ResultSetIterImpl implements sqlj.runtime.NamedIterator
  {



    public Sqlj0_NI(sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
      super(resultSet);
    }

    /**
     * These field initializers run after super(resultSet), so findColumn can look up each column
     * index by name once per iterator; the getters below then read by that index.
     */
    private int APPLNdx = findColumn("APPL");

    public String APPL() throws java.sql.SQLException {
      return resultSet.getString(APPLNdx);
    }

    private int NA_KEYNdx = findColumn("NA_KEY");

    public Integer NA_KEY() throws java.sql.SQLException {
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    private int FOREIGN_NA_KEYNdx = findColumn("FOREIGN_NA_KEY");

    public Integer FOREIGN_NA_KEY() throws java.sql.SQLException {
      return resultSet.getIntWrapper(FOREIGN_NA_KEYNdx);
    }

    private int FOREIGN_IDNdx = findColumn("FOREIGN_ID");

    public Long FOREIGN_ID() throws java.sql.SQLException {
      return resultSet.getLongWrapper(FOREIGN_IDNdx);
    }

  }

  /**
   * Conversion of SLDNamedIterator sqlj0 to actual Iterator.
   */
  static class Sqlj0_NI_I extends SQLJIterator {

    /**
     * Holds the open named iterator built from the query result; getNamedIterator hands it to the
     * SQLJIterator base class.
     */
    Sqlj0_NI sqljNamedIterator;

    Sqlj0_NI_I(Sqlj0_NI aNamedIterator, ObjectNeedingCleanup aObjectNeedingCleanup)
    {
      super(aObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }

    /**
     * Builds a fresh concrete row from the columns at the iterator's current position and returns
     * it. This method does not move the position, so each call before the position changes yields
     * an equal row.
     */
    protected Object getNextItem() throws SQLException
    {
      Ext_BC_SLD_SYNC_IDS tNextItem = new Ext_BC_SLD_SYNC_IDS();
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarFOREIGN_NA_KEY = sqljNamedIterator.FOREIGN_NA_KEY();
      tNextItem.ivarFOREIGN_ID = sqljNamedIterator.FOREIGN_ID();
      return tNextItem;
    }
  }

  /**
   * method used to return a table iterator over all rows
   * with a fixed APPL value.
   */

  public SQLJIterator s_get_APPL_Iterator(SLDContext anSLDContext,String avarAPPL,ObjectNeedingCleanup anObjectNeedingCleanup)throws SQLException
  {
    // Identifies this method in trace output; when FINE is on, a number taken from the shared
    // static LocationLogger.CallNumber is appended, so separate calls get distinct tags and the
    // start and end entries of one call match.
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.s_get_APPL_Iterator";
    String tMethodName = null;
    // All trace arguments are built inside this guard, so with FINE off no strings are
    // concatenated and the shared call counter is not incremented.
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
    }
    // Index 0 selects the statement for this query; the number of parameters bound below must
    // match that statement, here one string for APPL.
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 0);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    // Registering ties the statement to the context's execution context; the later
    // releaseStatement frees it on that same context, which is why both use __sJT_execCtx.
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj0_NI tmpSelectIter;
    try {

      __sJT_stmt.setString(1, __sJT_1);
      sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();

      tmpSelectIter = new Sqlj0_NI(__sJT_result);
    } finally {
      // Runs whether or not binding or execution throws, so a failed query still releases its
      // statement; the result set itself is not closed here and stays open after the release.
      __sJT_execCtx.releaseStatement();
    }
    // The open result set passes to the wrapper along with the caller's cleanup object; this
    // method never closes it, so closing it falls to the returned iterator and that cleanup
    // object.
    SQLJIterator tResult = new Sqlj0_NI_I(tmpSelectIter, anObjectNeedingCleanup);
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }

  /**
   * Has the same column layout and getters as Sqlj0_NI, but serves the query at index 1, which
   * filters on both APPL and NA_KEY.
   */
  static class Sqlj1_NI extends ResultSetIterImpl implements sqlj.runtime.NamedIterator
  {



    public Sqlj1_NI(sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
      super(resultSet);
    }

    private int APPLNdx = findColumn("APPL");

    public String APPL() throws java.sql.SQLException {
      return resultSet.getString(APPLNdx);
    }

    private int NA_KEYNdx = findColumn("NA_KEY");

    public Integer NA_KEY() throws java.sql.SQLException {
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    private int FOREIGN_NA_KEYNdx = findColumn("FOREIGN_NA_KEY");

    public Integer FOREIGN_NA_KEY() throws java.sql.SQLException {
      return resultSet.getIntWrapper(FOREIGN_NA_KEYNdx);
    }

    private int FOREIGN_IDNdx = findColumn("FOREIGN_ID");

    public Long FOREIGN_ID() throws java.sql.SQLException {
      return resultSet.getLongWrapper(FOREIGN_IDNdx);
    }

  }

  /**
   * Conversion of SLDNamedIterator sqlj1 to actual Iterator.
   */
  static class Sqlj1_NI_I extends SQLJIterator {

    Sqlj1_NI sqljNamedIterator;

    Sqlj1_NI_I(Sqlj1_NI aNamedIterator, ObjectNeedingCleanup aObjectNeedingCleanup)
    {
      super(aObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }

    /**
     * Behaves exactly like Sqlj0_NI_I.getNextItem, building one new concrete row from the current
     * position of the index-1 result.
     */
    protected Object getNextItem() throws SQLException
    {
      Ext_BC_SLD_SYNC_IDS tNextItem = new Ext_BC_SLD_SYNC_IDS();
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarFOREIGN_NA_KEY = sqljNamedIterator.FOREIGN_NA_KEY();
      tNextItem.ivarFOREIGN_ID = sqljNamedIterator.FOREIGN_ID();
      return tNextItem;
    }
  }

  /**
   * method used to return a table iterator over all rows
   * with a fixed APPL and NA_KEY value.
   */

  public SQLJIterator s_get_APPL_NAKEY_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY,ObjectNeedingCleanup anObjectNeedingCleanup)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.s_get_APPL_NAKEY_Iterator";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }
    // Index 1 takes two parameters in the order APPL, then NA_KEY; swapping the bind positions
    // would pass the values to the wrong placeholders.
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 1);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarNA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj1_NI tmpSelectIter;
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();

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

  /**
   * Fills a new concrete row instead of the receiver, so this works on DummyRow. If select throws,
   * no row is returned and the exception propagates to the caller.
   */
  public BC_SLD_SYNC_IDS s_select(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY)throws SQLException
  {
    Ext_BC_SLD_SYNC_IDS newInstance = new Ext_BC_SLD_SYNC_IDS();
    newInstance.select(anSLDContext,avarAPPL,avarNA_KEY,avarFOREIGN_NA_KEY);
    return newInstance;
  }
  public void select(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY,Integer avarFOREIGN_NA_KEY)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.select";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarFOREIGN_NA_KEY", avarFOREIGN_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    // Index 2 binds APPL, NA_KEY and FOREIGN_NA_KEY as positions 1 to 3; FOREIGN_ID comes only
    // from the result.
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 2);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarNA_KEY;
    Integer __sJT_3 = avarFOREIGN_NA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    sqlj.runtime.profile.RTResultSet __sJT_rtRs;
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // then retrieve
    try {
      // An empty result raises NoDataException before any field is written, so the row keeps its
      // earlier values.
      if (!__sJT_rtRs.next()) {
        throw new NoDataException();
      }
      // Columns are read by position, so the statement must return them in the order APPL, NA_KEY,
      // FOREIGN_NA_KEY, FOREIGN_ID.
      ivarAPPL = __sJT_rtRs.getString(1);
      ivarNA_KEY = __sJT_rtRs.getIntWrapper(2);
      ivarFOREIGN_NA_KEY = __sJT_rtRs.getIntWrapper(3);
      ivarFOREIGN_ID = __sJT_rtRs.getLongWrapper(4);
      // A second row raises CardinalityViolationException after the fields are filled, so the
      // caller's row already holds the first row's values when this exception arrives.
      if (__sJT_rtRs.next()) {
        throw new CardinalityViolationException();
      }
    } finally {
      // Closes the result set on every path, including both exceptions thrown above.
      __sJT_rtRs.close();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  // ------------------------------------------------------------------------------------------------
  // DELETING OF ROW(S)
  // ------------------------------------------------------------------------------------------------

  public void s_delete_APPL_NAKEY(SLDContext anSLDContext,ExecutionContext anExecContext,String avarAPPL,Integer avarNA_KEY)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.s_delete_APPL_NAKEY";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 3);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    // Runs on the execution context the caller passes in rather than on the SLDContext's own, so
    // the caller chooses which context carries the delete; the value returned by executeUpdate is
    // not used.
    sqlj.runtime.ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarNA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  /**
   * Convenience form that runs the delete on the SLDContext's own execution context.
   */
  public void s_delete_APPL_NAKEY(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY)throws SQLException
  {
    s_delete_APPL_NAKEY(anSLDContext,anSLDContext.getExecutionContext(),avarAPPL,avarNA_KEY);
  }
  /**
   * Deletes using this row's APPL and NA_KEY only; FOREIGN_NA_KEY is not bound here, unlike in
   * delete.
   */
  public void delete_APPL_NAKEY(SLDContext anSLDContext)throws SQLException
  {
    s_delete_APPL_NAKEY(anSLDContext,anSLDContext.getExecutionContext(),ivarAPPL,ivarNA_KEY);
  }

  // ------------------------------------------------------------------------------------------------
  // ROW INTERNALS
  // ------------------------------------------------------------------------------------------------

  // ------------------------------------------------------------------------------------------------
  // inserting a db row
  // ------------------------------------------------------------------------------------------------

  protected void insert(SLDContext anSLDContext,ExecutionContext anExecContext)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.insert";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 4);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = ivarAPPL;
    Integer __sJT_2 = ivarNA_KEY;
    Integer __sJT_3 = ivarFOREIGN_NA_KEY;
    Long __sJT_4 = ivarFOREIGN_ID;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setLongWrapper(4, __sJT_4);
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  // ------------------------------------------------------------------------------------------------
  // updating a db row
  // ------------------------------------------------------------------------------------------------

  public void update(SLDContext anSLDContext,ExecutionContext anExecContext,BC_SLD_SYNC_IDS other)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.update";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
    }
    // The new values are read from other before any binding, so other may be this object itself;
    // this row's own fields are not changed by the update.
    String tvarAPPL = other.getAPPL();
    Integer tvarNA_KEY = other.getNA_KEY();
    Integer tvarFOREIGN_NA_KEY = other.getFOREIGN_NA_KEY();
    Long tvarFOREIGN_ID = other.getFOREIGN_ID();

    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 5);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = tvarAPPL;
    Integer __sJT_2 = tvarNA_KEY;
    Integer __sJT_3 = tvarFOREIGN_NA_KEY;
    Long __sJT_4 = tvarFOREIGN_ID;
    // Positions 5 to 7 carry this row's current APPL, NA_KEY and FOREIGN_NA_KEY, so the statement
    // receives the old three values after the new four. If other is this row, the old and new
    // values are the same.
    String __sJT_5 = ivarAPPL;
    Integer __sJT_6 = ivarNA_KEY;
    Integer __sJT_7 = ivarFOREIGN_NA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setLongWrapper(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      __sJT_stmt.setIntWrapper(6, __sJT_6);
      __sJT_stmt.setIntWrapper(7, __sJT_7);
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  // ------------------------------------------------------------------------------------------------
  // selection of a single row
  // ------------------------------------------------------------------------------------------------

  public boolean exists(SLDContext anSLDContext)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.select";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }
    // Index 6 binds the same three values as select but returns a single number instead of the
    // row's columns.
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 6);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = ivarAPPL;
    Integer __sJT_2 = ivarNA_KEY;
    Integer __sJT_3 = ivarFOREIGN_NA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    int tCount;
    boolean tResult;
    sqlj.runtime.profile.RTResultSet __sJT_rtRs;
    try {

      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      sqlj.runtime.profile.RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // then retrieve the result value
    try {
      // The count query must return exactly one row; no row raises NoDataException and a second
      // row raises CardinalityViolationException, and the result set is closed on every path.
      if (!__sJT_rtRs.next()) {
        throw new NoDataException();
      }
      // getIntNoNull yields a primitive int, which tCount holds for the test below.
      tCount = __sJT_rtRs.getIntNoNull(1);
      if (__sJT_rtRs.next()) {
        throw new CardinalityViolationException();
      }
    } finally {
      __sJT_rtRs.close();
    }
    // Any nonzero count means true: 0 gives false, while 1 or 3 give true.
    if (tCount == 0)
      tResult = false;
    else
      tResult = true;
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tCount", tCount, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }

  /**
   * Wraps the three values in a temporary row so the instance exists can bind them; FOREIGN_ID
   * stays null and is not used.
   */
  public boolean s_exists(SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarFOREIGN_NA_KEY)
    throws SQLException
  {
    Ext_BC_SLD_SYNC_IDS tmpInstance = new Ext_BC_SLD_SYNC_IDS(avarAPPL, avarNA_KEY, avarFOREIGN_NA_KEY);
    return tmpInstance.exists(anSLDContext);
  }

  /**
   * Binds this row's APPL, NA_KEY and FOREIGN_NA_KEY to statement 7 and runs it on the caller's
   * execution context; the value returned by executeUpdate is not used.
   */
  protected void delete(SLDContext anSLDContext, ExecutionContext anExecContext)throws SQLException
  {
    final String tJarmID = "SLD:DBA:BC_SLD_SYNC_IDS.delete";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_SYNC_IDS_SJStatements.getSqlStatement(anSLDContext, 7);
    sqlj.runtime.ConnectionContext __sJT_dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    sqlj.runtime.ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = ivarAPPL;
    Integer __sJT_2 = ivarNA_KEY;
    Integer __sJT_3 = ivarFOREIGN_NA_KEY;
    sqlj.runtime.profile.RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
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
   * Prints the four fields in column order on one line, each followed by " | ", and ends the line;
   * formatString gets 1 for APPL and 10 for each of the other three.
   */
  public void printOn(PrintStream outstream)
  {
    Object instvarValue = ivarAPPL;
    // A null field is replaced by the text "<null>" before toString is called, so a missing value
    // prints as a marker instead of throwing.
    if (instvarValue == null) instvarValue = "<null>";
    String formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString+" | ");
    instvarValue = ivarNA_KEY;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString+" | ");
    instvarValue = ivarFOREIGN_NA_KEY;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString+" | ");
    instvarValue = ivarFOREIGN_ID;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString+" | ");
    outstream.println();
  }

}
