/*
 * Maps rows of an eight-column table (APPL, NA_KEY and three hash/handle pairs) to objects and
 * runs the table's SQL through a SQLJ runtime. Each database method looks up a prepared statement
 * by index from BC_SLD_ASSINST_SJStatements and wraps it, together with the SLDContext, in a
 * connection context. It then registers that context on an execution context, binds its arguments
 * by 1-based position, executes, and releases the statement in a finally block. Multi-row queries
 * return an SQLJIterator wrapper whose getNextItem copies the current row into a fresh
 * Ext_BC_SLD_ASSINST, while single-row reads and counts require exactly one result row. Row state
 * lives in the eight protected fields, which insert, delete, exists and the instance delete
 * variants bind as parameters, so those fields must be set before such calls.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssinstTableRow;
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
 * Abstract row holder for the table. Every row object this class builds is an Ext_BC_SLD_ASSINST,
 * and callers of construct and s_select see it as an AssinstTableRow.
 */
public abstract class BC_SLD_ASSINST extends AssinstTableRow {

 /**
  * One logger shared by all instances. Every database method checks FINE before tracing, so
  * arguments and results are formatted for the log only when that level is on.
  */
 private static final Logger logger = Logger.getLogger(BC_SLD_ASSINST.class.getName());

 /**
  * Shared instance created when the class loads, with no row values set. Methods named s_ read
  * only their arguments and never this object's fields, so they can be called on this empty row.
  */
 public final static Ext_BC_SLD_ASSINST DummyRow = new Ext_BC_SLD_ASSINST();
 /**
  * Returns the same object on every call. The setters are public, so any value set on it is seen
  * by every other holder of that object.
  */
 public final static Ext_BC_SLD_ASSINST getDummyRow() {
  return DummyRow;
 }

 /**
  * Row columns in table order. APPL is bound with setString and the other seven with
  * setIntWrapper, and this order matches parameter positions 1 to 8 in select, insert, exists,
  * delete and update.
  */
 protected String ivarAPPL;
 protected Integer ivarNA_KEY;
 protected Integer ivarASSINST_HASH;
 protected Integer ivarASSINST_HANDLE;
 protected Integer ivarINST_HASH;
 protected Integer ivarINST_HANDLE;
 protected Integer ivarROLE_HASH;
 protected Integer ivarROLE_HANDLE;

 public java.lang.String getAPPL() {
  return ivarAPPL;
 }

 public void setAPPL(java.lang.String aValue) {
  ivarAPPL = aValue;
 }

 public java.lang.Integer getNA_KEY() {
  return ivarNA_KEY;
 }

 public void setNA_KEY(java.lang.Integer aValue) {
  ivarNA_KEY = aValue;
 }

 public java.lang.Integer getASSINST_HASH() {
  return ivarASSINST_HASH;
 }

 public void setASSINST_HASH(java.lang.Integer aValue) {
  ivarASSINST_HASH = aValue;
 }

 public java.lang.Integer getASSINST_HANDLE() {
  return ivarASSINST_HANDLE;
 }

 public void setASSINST_HANDLE(java.lang.Integer aValue) {
  ivarASSINST_HANDLE = aValue;
 }

 public java.lang.Integer getINST_HASH() {
  return ivarINST_HASH;
 }

 public void setINST_HASH(java.lang.Integer aValue) {
  ivarINST_HASH = aValue;
 }

 public java.lang.Integer getINST_HANDLE() {
  return ivarINST_HANDLE;
 }

 public void setINST_HANDLE(java.lang.Integer aValue) {
  ivarINST_HANDLE = aValue;
 }

 public java.lang.Integer getROLE_HASH() {
  return ivarROLE_HASH;
 }

 public void setROLE_HASH(java.lang.Integer aValue) {
  ivarROLE_HASH = aValue;
 }

 public java.lang.Integer getROLE_HANDLE() {
  return ivarROLE_HANDLE;
 }

 public void setROLE_HANDLE(java.lang.Integer aValue) {
  ivarROLE_HANDLE = aValue;
 }

 /**
  * All eight fields start out null.
  */
 public BC_SLD_ASSINST() {
 }

 /** Full-argument constructor. */
 public BC_SLD_ASSINST(String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE,Integer avarINST_HASH,Integer avarINST_HANDLE,Integer avarROLE_HASH,Integer avarROLE_HANDLE) {
  // No argument is checked, so null values go straight into the fields and are later bound as they
  // are.
  ivarAPPL = avarAPPL;
  ivarNA_KEY = avarNA_KEY;
  ivarASSINST_HASH = avarASSINST_HASH;
  ivarASSINST_HANDLE = avarASSINST_HANDLE;
  ivarINST_HASH = avarINST_HASH;
  ivarINST_HANDLE = avarINST_HANDLE;
  ivarROLE_HASH = avarROLE_HASH;
  ivarROLE_HANDLE = avarROLE_HANDLE;
 }

/**
 * Ignores this instance's state and returns a new Ext_BC_SLD_ASSINST holding the eight given
 * values, so it works when called on DummyRow. Nothing is read from or written to the database.
 */
public AssinstTableRow construct(String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE,Integer avarINST_HASH,Integer avarINST_HANDLE,Integer avarROLE_HASH,Integer avarROLE_HANDLE)
{
  Ext_BC_SLD_ASSINST newInstance = new Ext_BC_SLD_ASSINST(avarAPPL, avarNA_KEY, avarASSINST_HASH, avarASSINST_HANDLE, avarINST_HASH, avarINST_HANDLE, avarROLE_HASH, avarROLE_HANDLE);
  return newInstance;
}

 /**
  * Builds a multi-line dump with one "name => value" line per field. Every line after the first is
  * indented by seven spaces. A null field appears as the text null, because StringBuffer.append
  * writes "null" for a null reference.
  */
 @Override
 public String toString() {
  // The initial capacity of 200 only avoids early regrowth. Longer output still works because
  // StringBuffer grows as needed.
  final StringBuffer tBuffer = new StringBuffer(200);
  // The first label has no leading indent. The later labels start with seven spaces so they line
  // up under it once a caller prints a prefix of that width.
  tBuffer.append("ivarAPPL             => ");
  tBuffer.append(ivarAPPL);
  tBuffer.append("\n");
  tBuffer.append("       ivarNA_KEY           => ");
  tBuffer.append(ivarNA_KEY);
  tBuffer.append("\n");
  tBuffer.append("       ivarASSINST_HASH     => ");
  tBuffer.append(ivarASSINST_HASH);
  tBuffer.append("\n");
  tBuffer.append("       ivarASSINST_HANDLE   => ");
  tBuffer.append(ivarASSINST_HANDLE);
  tBuffer.append("\n");
  tBuffer.append("       ivarINST_HASH        => ");
  tBuffer.append(ivarINST_HASH);
  tBuffer.append("\n");
  tBuffer.append("       ivarINST_HANDLE      => ");
  tBuffer.append(ivarINST_HANDLE);
  tBuffer.append("\n");
  tBuffer.append("       ivarROLE_HASH        => ");
  tBuffer.append(ivarROLE_HASH);
  tBuffer.append("\n");
  tBuffer.append("       ivarROLE_HANDLE      => ");
  tBuffer.append(ivarROLE_HANDLE);
  // No newline follows the last field, so a caller appending more text continues on the
  // ROLE_HANDLE line.
  return tBuffer.toString();
 }

/* package */
@SuppressWarnings("all")
static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator {
  // column positions
  private int APPLNdx= findColumn("APPL");
  /**
   * These field initializers run after super(resultSet) has stored the result set, so each
   * findColumn looks up a position by name once per iterator, and every row reuses it. The
   * statement's result must contain columns with exactly these names.
   */
  private int NA_KEYNdx= findColumn("NA_KEY");
  private int ASSINST_HASHNdx= findColumn("ASSINST_HASH");
  private int ASSINST_HANDLENdx= findColumn("ASSINST_HANDLE");
  private int INST_HASHNdx= findColumn("INST_HASH");
  private int INST_HANDLENdx= findColumn("INST_HANDLE");
  private int ROLE_HASHNdx= findColumn("ROLE_HASH");
  private int ROLE_HANDLENdx= findColumn("ROLE_HANDLE");

  // constructor
  public Sqlj0_NI(RTResultSet resultSet) throws SQLException {
    // Hands the runtime result set to the base iterator, which keeps it as resultSet for the
    // accessors below.
    super(resultSet);
  }

  // accessor methods
  public String                  APPL  ()  throws SQLException {
    // Each accessor reads, from the row the cursor is currently on, the column at the position
    // found at construction. None of them moves the cursor.
    return resultSet.getString(APPLNdx);
  }
  public Integer                  NA_KEY  ()  throws SQLException {
    // Integer columns are read with getIntWrapper, which returns an Integer object rather than a
    // primitive int.
    return resultSet.getIntWrapper(NA_KEYNdx);
  }
  public Integer                  ASSINST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HASHNdx);
  }
  public Integer                  ASSINST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HANDLENdx);
  }
  public Integer                  INST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HASHNdx);
  }
  public Integer                  INST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HANDLENdx);
  }
  public Integer                  ROLE_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HASHNdx);
  }
  public Integer                  ROLE_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HANDLENdx);
  }
}

 /**
  * Returns a SQLJ iterator for Instances of this component class
  * matching a number of given values.
  */
 @SuppressWarnings("all")
 public SQLJIterator s_get_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE, ObjectNeedingCleanup anObjectNeedingCleanup)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE_Iterator";
   final String tMethodName;
   // The guard ensures the shared CallNumber counter is read and incremented only when FINE is
   // enabled. The appended number appears in both the start and end trace entries of this call,
   // tying them together.
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE_Iterator " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HASH",avarASSINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HANDLE",avarASSINST_HANDLE,"`(m4___file__:m4___line__)'");
   } else {
     // Must be assigned on both branches because it is final. The closing trace reads it only
     // inside the same FINE check.
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 0);
   // Statement 0 is looked up for this context and wrapped with the SLDContext into the connection
   // context that registerStatement requires.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   // The query runs on the execution context the SLDContext currently supplies, not on one chosen
   // by the caller.
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   // Arguments are copied into locals in bind order: APPL is parameter 1, NA_KEY 2, ASSINST_HASH 3
   // and ASSINST_HANDLE 4.
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarASSINST_HASH ;
   Integer  __sJT_4 = avarASSINST_HANDLE ;
   // Registration ties the statement to the execution context. Every registration in this class is
   // paired with a releaseStatement in a finally block.
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   Sqlj0_NI tmpSelectIter;
   try {
     // Indexes are 1-based and must match the placeholders of statement 0. APPL is the only
     // String; the rest are passed as Integer objects through setIntWrapper.
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     // Column positions are resolved here, while the statement is still registered. If the query
     // or a findColumn call throws, the finally still releases the statement and no iterator is
     // returned.
     tmpSelectIter =  new Sqlj0_NI(__sJT_result);
   } // end try
   finally {
     // Runs on success and on failure, so the execution context is not left holding this
     // statement. The result set is not closed here; it stays inside tmpSelectIter.
     __sJT_execCtx.releaseStatement();
   } // end finally
   // Wraps the named iterator so callers receive an SQLJIterator. anObjectNeedingCleanup is passed
   // unchanged to the SQLJIterator base.
   SQLJIterator tResult =  new Sqlj0_NI_I(tmpSelectIter, anObjectNeedingCleanup);
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

   // Rows are read lazily through the returned wrapper; nothing has been copied into row objects
   // yet.
   return tResult;
 }

/* package */
@SuppressWarnings("all")
static class Sqlj0_NI_I extends SQLJIterator {
  /**
   * Cursor over the query result. getNamedIterator exposes it to the base class, and getNextItem
   * reads rows from it.
   */
  Sqlj0_NI sqljNamedIterator;

  /**
   * Created by s_get_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE_Iterator right after its query has run,
   * together with the cleanup object the caller supplied.
   */
  Sqlj0_NI_I(Sqlj0_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
    super(anObjectNeedingCleanup);
    sqljNamedIterator = aNamedIterator;
  }

  /**
   * Returns the same iterator object on every call, so the base class and getNextItem share one
   * cursor position.
   */
  @Override
  protected NamedIterator getNamedIterator(){
    return sqljNamedIterator;
  }

  /**
   * Builds one new Ext_BC_SLD_ASSINST per call from the row the cursor is on, copying all eight
   * columns. It does not advance the cursor itself.
   */
  @Override
  protected Object  getNextItem()   throws SQLException  {
    // A fresh object per row means results handed out earlier are not overwritten when later rows
    // are read.
    Ext_BC_SLD_ASSINST tNextItem = new Ext_BC_SLD_ASSINST();
    tNextItem.ivarAPPL  =   sqljNamedIterator.APPL();
    tNextItem.ivarNA_KEY  =   sqljNamedIterator.NA_KEY();
    tNextItem.ivarASSINST_HASH  =   sqljNamedIterator.ASSINST_HASH();
    tNextItem.ivarASSINST_HANDLE  =   sqljNamedIterator.ASSINST_HANDLE();
    tNextItem.ivarINST_HASH  =   sqljNamedIterator.INST_HASH();
    tNextItem.ivarINST_HANDLE  =   sqljNamedIterator.INST_HANDLE();
    tNextItem.ivarROLE_HASH  =   sqljNamedIterator.ROLE_HASH();
    tNextItem.ivarROLE_HANDLE  =   sqljNamedIterator.ROLE_HANDLE();
    return tNextItem;
  }
}

/* package */
@SuppressWarnings("all")
static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator {
  // column positions
  private int APPLNdx= findColumn("APPL");
  /**
   * Same name lookup as Sqlj0_NI, but these positions belong only to the result of statement 1,
   * since each query has its own iterator type.
   */
  private int NA_KEYNdx= findColumn("NA_KEY");
  private int ASSINST_HASHNdx= findColumn("ASSINST_HASH");
  private int ASSINST_HANDLENdx= findColumn("ASSINST_HANDLE");
  private int INST_HASHNdx= findColumn("INST_HASH");
  private int INST_HANDLENdx= findColumn("INST_HANDLE");
  private int ROLE_HASHNdx= findColumn("ROLE_HASH");
  private int ROLE_HANDLENdx= findColumn("ROLE_HANDLE");

  // constructor
  public Sqlj1_NI(RTResultSet resultSet) throws SQLException {
    super(resultSet);
  }

  // accessor methods
  public String                  APPL  ()  throws SQLException {
    return resultSet.getString(APPLNdx);
  }
  public Integer                  NA_KEY  ()  throws SQLException {
    return resultSet.getIntWrapper(NA_KEYNdx);
  }
  public Integer                  ASSINST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HASHNdx);
  }
  public Integer                  ASSINST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HANDLENdx);
  }
  public Integer                  INST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HASHNdx);
  }
  public Integer                  INST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HANDLENdx);
  }
  public Integer                  ROLE_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HASHNdx);
  }
  public Integer                  ROLE_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HANDLENdx);
  }
}

 /**
  * Returns a SQLJ iterator for Instances of this component class
  * matching a number of given values.
  */
 @SuppressWarnings("all")
 public SQLJIterator s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY,Integer avarINST_HASH,Integer avarINST_HANDLE, ObjectNeedingCleanup anObjectNeedingCleanup)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator";
   final String tMethodName;
   // Traces the four filter arguments, then follows the same steps as the ASSINST variant:
   // register, bind, execute and release.
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HASH",avarINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HANDLE",avarINST_HANDLE,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 1);
   // Uses statement 1. Parameters 3 and 4 carry INST_HASH and INST_HANDLE here, where statement 0
   // receives the ASSINST pair.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   // Bind order is APPL, NA_KEY, INST_HASH, INST_HANDLE for parameters 1 to 4.
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarINST_HASH ;
   Integer  __sJT_4 = avarINST_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   Sqlj1_NI tmpSelectIter;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     // Builds the named iterator while the statement is still registered, resolving the eight
     // column positions for statement 1's result.
     tmpSelectIter =  new Sqlj1_NI(__sJT_result);
   } // end try
   finally {
     // Released whether or not the query succeeds. The open result set stays with the Sqlj1_NI.
     __sJT_execCtx.releaseStatement();
   } // end finally
   // The wrapper type must match the named iterator type, because Sqlj1_NI_I only accepts a
   // Sqlj1_NI.
   SQLJIterator tResult =  new Sqlj1_NI_I(tmpSelectIter, anObjectNeedingCleanup);
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

   return tResult;
 }

/* package */
@SuppressWarnings("all")
static class Sqlj1_NI_I extends SQLJIterator {
  /**
   * Cursor over statement 1's result, shared by getNamedIterator and getNextItem.
   */
  Sqlj1_NI sqljNamedIterator;

  Sqlj1_NI_I(Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
    super(anObjectNeedingCleanup);
    sqljNamedIterator = aNamedIterator;
  }

  @Override
  protected NamedIterator getNamedIterator(){
    return sqljNamedIterator;
  }

  @Override
  protected Object  getNextItem()   throws SQLException  {
    // Same eight-column copy as Sqlj0_NI_I, reading from statement 1's cursor; each call yields a
    // separate object.
    Ext_BC_SLD_ASSINST tNextItem = new Ext_BC_SLD_ASSINST();
    tNextItem.ivarAPPL  =   sqljNamedIterator.APPL();
    tNextItem.ivarNA_KEY  =   sqljNamedIterator.NA_KEY();
    tNextItem.ivarASSINST_HASH  =   sqljNamedIterator.ASSINST_HASH();
    tNextItem.ivarASSINST_HANDLE  =   sqljNamedIterator.ASSINST_HANDLE();
    tNextItem.ivarINST_HASH  =   sqljNamedIterator.INST_HASH();
    tNextItem.ivarINST_HANDLE  =   sqljNamedIterator.INST_HANDLE();
    tNextItem.ivarROLE_HASH  =   sqljNamedIterator.ROLE_HASH();
    tNextItem.ivarROLE_HANDLE  =   sqljNamedIterator.ROLE_HANDLE();
    return tNextItem;
  }
}

/* package */
@SuppressWarnings("all")
static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator {
  // column positions
  private int APPLNdx= findColumn("APPL");
  /**
   * Positions for statement 2's result, looked up by name once when the iterator is constructed.
   */
  private int NA_KEYNdx= findColumn("NA_KEY");
  private int ASSINST_HASHNdx= findColumn("ASSINST_HASH");
  private int ASSINST_HANDLENdx= findColumn("ASSINST_HANDLE");
  private int INST_HASHNdx= findColumn("INST_HASH");
  private int INST_HANDLENdx= findColumn("INST_HANDLE");
  private int ROLE_HASHNdx= findColumn("ROLE_HASH");
  private int ROLE_HANDLENdx= findColumn("ROLE_HANDLE");

  // constructor
  public Sqlj2_NI(RTResultSet resultSet) throws SQLException {
    super(resultSet);
  }

  // accessor methods
  public String                  APPL  ()  throws SQLException {
    return resultSet.getString(APPLNdx);
  }
  public Integer                  NA_KEY  ()  throws SQLException {
    return resultSet.getIntWrapper(NA_KEYNdx);
  }
  public Integer                  ASSINST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HASHNdx);
  }
  public Integer                  ASSINST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HANDLENdx);
  }
  public Integer                  INST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HASHNdx);
  }
  public Integer                  INST_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(INST_HANDLENdx);
  }
  public Integer                  ROLE_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HASHNdx);
  }
  public Integer                  ROLE_HANDLE  ()  throws SQLException {
    return resultSet.getIntWrapper(ROLE_HANDLENdx);
  }
}

 /**
  * Returns a SQLJ iterator for Instances of this component class
  * matching a number of given values.
  */
 @Override
 @SuppressWarnings("all")
 public SQLJIterator s_get_APPL_NAKEY_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY, ObjectNeedingCleanup anObjectNeedingCleanup)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_Iterator";
   final String tMethodName;
   // Only the two filter values are traced, since this query takes no hash or handle arguments.
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_Iterator " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 2);
   // Statement 2 takes just two parameters, APPL and NA_KEY. This method overrides an inherited
   // one, so callers holding the base type reach this query.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   // APPL is bound as parameter 1 and NA_KEY as parameter 2; no other values are passed.
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   Sqlj2_NI tmpSelectIter;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     // The eight column positions are resolved here even though only two values filter the query.
     tmpSelectIter =  new Sqlj2_NI(__sJT_result);
   } // end try
   finally {
     // Released on every path. The result set lives on in the Sqlj2_NI handed to the wrapper.
     __sJT_execCtx.releaseStatement();
   } // end finally
   // The caller's cleanup object goes to the SQLJIterator base with the wrapper.
   SQLJIterator tResult =  new Sqlj2_NI_I(tmpSelectIter, anObjectNeedingCleanup);
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

   return tResult;
 }

/* package */
@SuppressWarnings("all")
static class Sqlj2_NI_I extends SQLJIterator {
  /**
   * Cursor over statement 2's result, returned by getNamedIterator and read by getNextItem.
   */
  Sqlj2_NI sqljNamedIterator;

  Sqlj2_NI_I(Sqlj2_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
    super(anObjectNeedingCleanup);
    sqljNamedIterator = aNamedIterator;
  }

  @Override
  protected NamedIterator getNamedIterator(){
    return sqljNamedIterator;
  }

  @Override
  protected Object  getNextItem()   throws SQLException  {
    // Copies all eight columns of the current row into a new object; the cursor is not moved.
    Ext_BC_SLD_ASSINST tNextItem = new Ext_BC_SLD_ASSINST();
    tNextItem.ivarAPPL  =   sqljNamedIterator.APPL();
    tNextItem.ivarNA_KEY  =   sqljNamedIterator.NA_KEY();
    tNextItem.ivarASSINST_HASH  =   sqljNamedIterator.ASSINST_HASH();
    tNextItem.ivarASSINST_HANDLE  =   sqljNamedIterator.ASSINST_HANDLE();
    tNextItem.ivarINST_HASH  =   sqljNamedIterator.INST_HASH();
    tNextItem.ivarINST_HANDLE  =   sqljNamedIterator.INST_HANDLE();
    tNextItem.ivarROLE_HASH  =   sqljNamedIterator.ROLE_HASH();
    tNextItem.ivarROLE_HANDLE  =   sqljNamedIterator.ROLE_HANDLE();
    return tNextItem;
  }
}

/* package */
@SuppressWarnings("all")
static class Sqlj3_NI extends ResultSetIterImpl implements NamedIterator {
  // column positions
  private int APPLNdx= findColumn("APPL");
  /**
   * Only three columns are looked up, so statement 3's result needs to contain only APPL, NA_KEY
   * and ASSINST_HASH.
   */
  private int NA_KEYNdx= findColumn("NA_KEY");
  private int ASSINST_HASHNdx= findColumn("ASSINST_HASH");

  // constructor
  public Sqlj3_NI(RTResultSet resultSet) throws SQLException {
    super(resultSet);
  }

  // accessor methods
  public String                  APPL  ()  throws SQLException {
    return resultSet.getString(APPLNdx);
  }
  public Integer                  NA_KEY  ()  throws SQLException {
    return resultSet.getIntWrapper(NA_KEYNdx);
  }
  public Integer                  ASSINST_HASH  ()  throws SQLException {
    return resultSet.getIntWrapper(ASSINST_HASHNdx);
  }
}

 /**
  * Returns a SQLJ iterator for Instances of this component class
  * matching a number of given values.
  */
 @SuppressWarnings("all")
 public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_ASSINSTHASH_s_ASSINSTHASH_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY, ObjectNeedingCleanup anObjectNeedingCleanup)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_v_APPL_NAKEY_ASSINSTHASH_s_ASSINSTHASH_Iterator";
   final String tMethodName;
   // Traces the same two arguments as s_get_APPL_NAKEY_Iterator; the two methods differ only in
   // statement index and iterator type.
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_v_APPL_NAKEY_ASSINSTHASH_s_ASSINSTHASH_Iterator " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 3);
   // Statement 3 is bound with APPL and NA_KEY only, like statement 2, but its rows are read
   // through the three-column Sqlj3_NI.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   // Parameter 1 is APPL and parameter 2 is NA_KEY.
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   Sqlj3_NI tmpSelectIter;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     tmpSelectIter =  new Sqlj3_NI(__sJT_result);
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   // Wraps the three-column iterator so callers still get the common SQLJIterator type.
   SQLJIterator tResult =  new Sqlj3_NI_I(tmpSelectIter, anObjectNeedingCleanup);
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

   return tResult;
 }

/* package */
@SuppressWarnings("all")
static class Sqlj3_NI_I extends SQLJIterator {
  /**
   * Cursor over statement 3's three-column result.
   */
  Sqlj3_NI sqljNamedIterator;

  Sqlj3_NI_I(Sqlj3_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
    super(anObjectNeedingCleanup);
    sqljNamedIterator = aNamedIterator;
  }

  @Override
  protected NamedIterator getNamedIterator(){
    return sqljNamedIterator;
  }

  @Override
  protected Object  getNextItem()   throws SQLException  {
    // Only APPL, NA_KEY and ASSINST_HASH are set here. The five other fields of each returned row
    // are never assigned by this method and do not come from the result.
    Ext_BC_SLD_ASSINST tNextItem = new Ext_BC_SLD_ASSINST();
    tNextItem.ivarAPPL  =   sqljNamedIterator.APPL();
    tNextItem.ivarNA_KEY  =   sqljNamedIterator.NA_KEY();
    tNextItem.ivarASSINST_HASH  =   sqljNamedIterator.ASSINST_HASH();
    return tNextItem;
  }
}

 /**
  * Returns the AssinstTable entry matching the given PK instance.
  * @exception SQLException if either no or more than 1 row were found.
  */
 @SuppressWarnings("all")
public AssinstTableRow s_select( SLDContext anSLDContext ,String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE,Integer avarINST_HASH,Integer avarINST_HANDLE,Integer avarROLE_HASH,Integer avarROLE_HANDLE )
 throws SQLException {
  // Creates an empty row and lets select fill it. Any exception from select propagates, and the
  // partly filled object is never returned.
  Ext_BC_SLD_ASSINST newInstance = new Ext_BC_SLD_ASSINST();
  newInstance.select(anSLDContext ,avarAPPL, avarNA_KEY, avarASSINST_HASH, avarASSINST_HANDLE, avarINST_HASH, avarINST_HANDLE, avarROLE_HASH, avarROLE_HANDLE);
  return newInstance;
 }

 /**
  * Speziiere den Rest der Instanzvariablen für diese über die nicht-statische
  * Methode select selektierte Instanz.
  * @exception SQLException if either no or more than 1 row were found.
  */
 @SuppressWarnings("all")
 public void select( SLDContext anSLDContext ,String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE,Integer avarINST_HASH,Integer avarINST_HANDLE,Integer avarROLE_HASH,Integer avarROLE_HANDLE )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.select";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     // Traces all eight key arguments before the lookup.
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.select " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HASH",avarASSINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HANDLE",avarASSINST_HANDLE,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HASH",avarINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HANDLE",avarINST_HANDLE,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarROLE_HASH",avarROLE_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarROLE_HANDLE",avarROLE_HANDLE,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 4);
   // Statement 4 takes all eight values as parameters 1 to 8, in field order.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   // Arguments are bound, not this instance's fields, so the current field values do not affect
   // which row is found.
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarASSINST_HASH ;
   Integer  __sJT_4 = avarASSINST_HANDLE ;
   Integer  __sJT_5 = avarINST_HASH ;
   Integer  __sJT_6 = avarINST_HANDLE ;
   Integer  __sJT_7 = avarROLE_HASH ;
   Integer  __sJT_8 = avarROLE_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   // Declared outside the try so the result set can still be read after the statement has been
   // released.
   RTResultSet __sJT_rtRs;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     __sJT_stmt.setIntWrapper(5, __sJT_5);
     __sJT_stmt.setIntWrapper(6, __sJT_6);
     __sJT_stmt.setIntWrapper(7, __sJT_7);
     __sJT_stmt.setIntWrapper(8, __sJT_8);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     __sJT_rtRs = __sJT_result;
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   // exactly one row is expected
   try {
     // If there is no first row, NoDataException is thrown before any field changes, so this
     // instance keeps its previous values.
     if ( __sJT_rtRs.next() ) {
     } else {
       throw new NoDataException();
     }
     // Columns are read by position 1 to 8, so statement 4 must return them in field order. These
     // assignments overwrite all eight fields with the stored values.
     ivarAPPL  =   __sJT_rtRs.getString(1);
     ivarNA_KEY  =   __sJT_rtRs.getIntWrapper(2);
     ivarASSINST_HASH  =   __sJT_rtRs.getIntWrapper(3);
     ivarASSINST_HANDLE  =   __sJT_rtRs.getIntWrapper(4);
     ivarINST_HASH  =   __sJT_rtRs.getIntWrapper(5);
     ivarINST_HANDLE  =   __sJT_rtRs.getIntWrapper(6);
     ivarROLE_HASH  =   __sJT_rtRs.getIntWrapper(7);
     ivarROLE_HANDLE  =   __sJT_rtRs.getIntWrapper(8);
     // A second row raises CardinalityViolationException after the fields were already overwritten
     // from the first row, so the instance is left holding that row's values.
     if ( !  __sJT_rtRs.next() ) {
     } else {
       throw new CardinalityViolationException();
     }
   } finally {  __sJT_rtRs.close(); }
   // Reached only when exactly one row matched. The finally above closes the result set on every
   // path, including both exception cases.
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"this (just selected by: select)",this,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}

 /**
  * Deletes all instances matching the given values.
  */
 @SuppressWarnings("all")
 public void s_delete_APPL_NAKEY( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL,Integer avarNA_KEY )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     // Traces the two filter values for this delete.
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 5);
   // Statement 5 is bound with APPL and NA_KEY.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   // Runs on the execution context passed in, not the SLDContext's. The overload below supplies
   // the SLDContext's own.
   ExecutionContext __sJT_execCtx = anExecContext;
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     // The affected-row count from executeUpdate is not examined, so matching zero rows completes
     // without an error.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}


 /**
  * Deletes existing instance(s) matching the given values.
  */
 @Override
 public void s_delete_APPL_NAKEY( SLDContext anSLDContext, String avarAPPL,Integer avarNA_KEY )
 throws SQLException {
   // Overrides an inherited method and runs the delete on anSLDContext's execution context.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY(anSLDContext, tExecutionContext, avarAPPL, avarNA_KEY);
}

 /**
  * Deletes existing instance(s) matching this instance.
  */
 public void delete_APPL_NAKEY( SLDContext anSLDContext )
 throws SQLException {
   // The filter is this instance's APPL and NA_KEY; the other six fields play no part.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY(anSLDContext, tExecutionContext, ivarAPPL, ivarNA_KEY);
}

 /**
  * Deletes all instances matching the given values.
  */
 @SuppressWarnings("all")
 public void s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     // Traces the four filter values for this delete.
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HASH",avarASSINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HANDLE",avarASSINST_HANDLE,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 6);
   // Statement 6 is bound with four parameters: APPL, NA_KEY, ASSINST_HASH and ASSINST_HANDLE.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   // Uses the caller's execution context, as in the other three-argument-context delete methods.
   ExecutionContext __sJT_execCtx = anExecContext;
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarASSINST_HASH ;
   Integer  __sJT_4 = avarASSINST_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     // The row count is not examined; zero matches is not an error.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}


 /**
  * Deletes existing instance(s) matching the given values.
  */
 public void s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE( SLDContext anSLDContext, String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE )
 throws SQLException {
   // Same delete on the execution context taken from anSLDContext.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE(anSLDContext, tExecutionContext, avarAPPL, avarNA_KEY, avarASSINST_HASH, avarASSINST_HANDLE);
}

 /**
  * Deletes existing instance(s) matching this instance.
  */
 public void delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE( SLDContext anSLDContext )
 throws SQLException {
   // Binds this instance's APPL, NA_KEY, ASSINST_HASH and ASSINST_HANDLE. The INST and ROLE fields
   // are ignored.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE(anSLDContext, tExecutionContext, ivarAPPL, ivarNA_KEY, ivarASSINST_HASH, ivarASSINST_HANDLE);
}

 /**
  * Deletes all instances matching the given values.
  */
 @SuppressWarnings("all")
 public void s_delete_APPL_NAKEY_ASSINSTHASHle( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY_ASSINSTHASHle";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     // Traces the three filter values; no handle is part of this delete.
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_delete_APPL_NAKEY_ASSINSTHASHle " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarASSINST_HASH",avarASSINST_HASH,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 7);
   // Statement 7 binds APPL, NA_KEY and ASSINST_HASH only.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   // The caller's execution context is used, so this runs wherever the caller directs it.
   ExecutionContext __sJT_execCtx = anExecContext;
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarASSINST_HASH ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     // The affected-row count is not examined.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}


 /**
  * Deletes existing instance(s) matching the given values.
  */
 public void s_delete_APPL_NAKEY_ASSINSTHASHle( SLDContext anSLDContext, String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH )
 throws SQLException {
   // Same delete on anSLDContext's own execution context.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY_ASSINSTHASHle(anSLDContext, tExecutionContext, avarAPPL, avarNA_KEY, avarASSINST_HASH);
}

 /**
  * Deletes existing instance(s) matching this instance.
  */
 public void delete_APPL_NAKEY_ASSINSTHASHle( SLDContext anSLDContext )
 throws SQLException {
   // Filters on this instance's APPL, NA_KEY and ASSINST_HASH. ASSINST_HANDLE and the INST and
   // ROLE fields are not used.
   ExecutionContext tExecutionContext = anSLDContext.getExecutionContext();
   s_delete_APPL_NAKEY_ASSINSTHASHle(anSLDContext, tExecutionContext, ivarAPPL, ivarNA_KEY, ivarASSINST_HASH);
}

 /**
  * Counts all instances matching the given values.
  */
 @SuppressWarnings("all")
 public int s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Count( SLDContext anSLDContext ,String avarAPPL,Integer avarNA_KEY,Integer avarINST_HASH,Integer avarINST_HANDLE )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Count";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     // Traces the four values that select what is counted.
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Count " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarAPPL",avarAPPL,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarNA_KEY",avarNA_KEY,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HASH",avarINST_HASH,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"avarINST_HANDLE",avarINST_HANDLE,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 8);
   // Statement 8 is bound like statement 1: APPL, NA_KEY, INST_HASH and INST_HANDLE.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   String  __sJT_1 = avarAPPL ;
   Integer  __sJT_2 = avarNA_KEY ;
   Integer  __sJT_3 = avarINST_HASH ;
   Integer  __sJT_4 = avarINST_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   // Kept outside the try so the count can be read after the statement is released.
   RTResultSet __sJT_rtRs;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     __sJT_rtRs = __sJT_result;
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   int tResult;
   try {
     // Exactly one result row is required. None throws NoDataException, and a second row throws
     // CardinalityViolationException; the finally closes the result set either way.
     if ( __sJT_rtRs.next() ) {
     } else {
       throw new NoDataException();
     }
     // getIntNoNull reads the first column as a primitive int. For example, if the statement
     // yields 3, this method returns 3.
     tResult  =   __sJT_rtRs.getIntNoNull(1);
     if ( !  __sJT_rtRs.next() ) {
     } else {
       throw new CardinalityViolationException();
     }
   } finally {  __sJT_rtRs.close(); }
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

  return tResult;
}

 /**
  * Overrides an inherited protected method. It writes this instance's eight fields through
  * statement 9 on the caller's execution context, so the fields must hold the intended values
  * beforehand.
  */
 @Override
 @SuppressWarnings("all")
 protected void insert(SLDContext anSLDContext, ExecutionContext anExecContext)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.insert";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.insert " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"this",this,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 9);
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anExecContext;
   // Bind values come from the fields, as parameters 1 to 8 in field order.
   String  __sJT_1 = ivarAPPL ;
   Integer  __sJT_2 = ivarNA_KEY ;
   Integer  __sJT_3 = ivarASSINST_HASH ;
   Integer  __sJT_4 = ivarASSINST_HANDLE ;
   Integer  __sJT_5 = ivarINST_HASH ;
   Integer  __sJT_6 = ivarINST_HANDLE ;
   Integer  __sJT_7 = ivarROLE_HASH ;
   Integer  __sJT_8 = ivarROLE_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     __sJT_stmt.setIntWrapper(5, __sJT_5);
     __sJT_stmt.setIntWrapper(6, __sJT_6);
     __sJT_stmt.setIntWrapper(7, __sJT_7);
     __sJT_stmt.setIntWrapper(8, __sJT_8);
     // No row count is examined; a failure surfaces only as an SQLException from executeUpdate.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     // Released even when binding or executeUpdate throws.
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}


 /**
  * Updates the row matching this instance with the values
  * of the other instance.
  */
 @SuppressWarnings("all")
 public void update(SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_ASSINST other )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.update";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.update " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"this  (to be updated)",this,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"other (new content)",other,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // New values are read through other's getters, so a subclass that overrides a getter changes
   // what is written. other must be non-null, or this line throws NullPointerException before any
   // statement is prepared.
   String tvarAPPL  =   other.getAPPL();
   Integer tvarNA_KEY  =   other.getNA_KEY();
   Integer tvarASSINST_HASH  =   other.getASSINST_HASH();
   Integer tvarASSINST_HANDLE  =   other.getASSINST_HANDLE();
   Integer tvarINST_HASH  =   other.getINST_HASH();
   Integer tvarINST_HANDLE  =   other.getINST_HANDLE();
   Integer tvarROLE_HASH  =   other.getROLE_HASH();
   Integer tvarROLE_HANDLE  =   other.getROLE_HANDLE();
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 10);
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anExecContext;
   // Parameters 1 to 8 carry the new values from other. For example, if only other's ROLE_HANDLE
   // differs from this instance, parameter 8 differs from parameter 16 while 1 to 7 equal 9 to 15.
   String  __sJT_1 = tvarAPPL ;
   Integer  __sJT_2 = tvarNA_KEY ;
   Integer  __sJT_3 = tvarASSINST_HASH ;
   Integer  __sJT_4 = tvarASSINST_HANDLE ;
   Integer  __sJT_5 = tvarINST_HASH ;
   Integer  __sJT_6 = tvarINST_HANDLE ;
   Integer  __sJT_7 = tvarROLE_HASH ;
   Integer  __sJT_8 = tvarROLE_HANDLE ;
   // Parameters 9 to 16 carry this instance's current field values, in the same order as 1 to 8.
   String  __sJT_9 = ivarAPPL ;
   Integer  __sJT_10 = ivarNA_KEY ;
   Integer  __sJT_11 = ivarASSINST_HASH ;
   Integer  __sJT_12 = ivarASSINST_HANDLE ;
   Integer  __sJT_13 = ivarINST_HASH ;
   Integer  __sJT_14 = ivarINST_HANDLE ;
   Integer  __sJT_15 = ivarROLE_HASH ;
   Integer  __sJT_16 = ivarROLE_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     __sJT_stmt.setIntWrapper(5, __sJT_5);
     __sJT_stmt.setIntWrapper(6, __sJT_6);
     __sJT_stmt.setIntWrapper(7, __sJT_7);
     __sJT_stmt.setIntWrapper(8, __sJT_8);
     __sJT_stmt.setString(9, __sJT_9);
     __sJT_stmt.setIntWrapper(10, __sJT_10);
     __sJT_stmt.setIntWrapper(11, __sJT_11);
     __sJT_stmt.setIntWrapper(12, __sJT_12);
     __sJT_stmt.setIntWrapper(13, __sJT_13);
     __sJT_stmt.setIntWrapper(14, __sJT_14);
     __sJT_stmt.setIntWrapper(15, __sJT_15);
     __sJT_stmt.setIntWrapper(16, __sJT_16);
     // This instance's fields are not changed afterwards, so it still holds the old values after
     // the update.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}

 /**
  * Checks if an entry matching this instance exists for this component.
  */
 @SuppressWarnings("all")
 public boolean exists( SLDContext anSLDContext )
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.select";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.select " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"this",this,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 11);
   // Statement 11 binds all eight fields of this instance, and the first column of its single
   // result row is read as a count.
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
   String  __sJT_1 = ivarAPPL ;
   Integer  __sJT_2 = ivarNA_KEY ;
   Integer  __sJT_3 = ivarASSINST_HASH ;
   Integer  __sJT_4 = ivarASSINST_HANDLE ;
   Integer  __sJT_5 = ivarINST_HASH ;
   Integer  __sJT_6 = ivarINST_HANDLE ;
   Integer  __sJT_7 = ivarROLE_HASH ;
   Integer  __sJT_8 = ivarROLE_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   RTResultSet __sJT_rtRs;
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     __sJT_stmt.setIntWrapper(5, __sJT_5);
     __sJT_stmt.setIntWrapper(6, __sJT_6);
     __sJT_stmt.setIntWrapper(7, __sJT_7);
     __sJT_stmt.setIntWrapper(8, __sJT_8);
     RTResultSet __sJT_result =
       __sJT_execCtx.executeQuery();
     __sJT_rtRs = __sJT_result;
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   // The count stays a plain int; only the comparison below turns it into a boolean.
   int tCount;
   boolean tResult;
   try {
     // Exactly one result row is required, as in the count method. Zero rows throw NoDataException
     // rather than returning false.
     if ( __sJT_rtRs.next() ) {
     } else {
       throw new NoDataException();
     }
     tCount  =   __sJT_rtRs.getIntNoNull(1);
     if ( !  __sJT_rtRs.next() ) {
     } else {
       throw new CardinalityViolationException();
     }
   } finally {  __sJT_rtRs.close(); }
   // Any nonzero count maps to true. For example, a count of 0 gives false, and a count of 1 or 2
   // gives true.
   if (tCount == 0) {
     tResult = false;
   } else {
     tResult = true;  }
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.finest(logger,"tCount",tCount,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"tResult",tResult,"`(m4___file__:m4___line__)'");
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

  return tResult;
}

 /**
  * Checks wether the given entry matching this instance exists for this component.
  */
 public boolean s_exists( SLDContext anSLDContext, String avarAPPL,Integer avarNA_KEY,Integer avarASSINST_HASH,Integer avarASSINST_HANDLE,Integer avarINST_HASH,Integer avarINST_HANDLE,Integer avarROLE_HASH,Integer avarROLE_HANDLE )
 throws SQLException {
  // Builds a temporary row from the arguments so exists can bind them as its fields. The temporary
  // object is dropped after the call.
  Ext_BC_SLD_ASSINST tmpInstance = new Ext_BC_SLD_ASSINST(avarAPPL, avarNA_KEY, avarASSINST_HASH, avarASSINST_HANDLE, avarINST_HASH, avarINST_HANDLE, avarROLE_HASH, avarROLE_HANDLE);
  return tmpInstance.exists(anSLDContext);
}


 /**
  * Overrides an inherited protected method. It runs statement 12 as an update, with all eight
  * fields of this instance as parameters, on the caller's execution context.
  */
 @Override
 @SuppressWarnings("all")
 protected void delete(SLDContext anSLDContext, ExecutionContext anExecContext)
 throws SQLException {
   final String tJarmID = "SLD:DBA:BC_SLD_ASSINST.delete";
   final String tMethodName;
   if (logger.isLogging(Level.FINE)) {
     tMethodName = "SLD:DBA:BC_SLD_ASSINST.delete " + LocationLogger.CallNumber++;
     LocationLogger.som_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
     LocationLogger.finest(logger,"this (to be deleted)",this,"`(m4___file__:m4___line__)'");
   } else {
     tMethodName = null;
   }
   // SQLJ client code
   Object __sJT_sqlStmt = BC_SLD_ASSINST_SJStatements.getSqlStatement(anSLDContext, 12);
   ConnectionContext __sJT_dummyCtx =
     ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
   ExecutionContext __sJT_execCtx = anExecContext;
   // Bind values are read from the fields in order, parameters 1 to 8.
   String  __sJT_1 = ivarAPPL ;
   Integer  __sJT_2 = ivarNA_KEY ;
   Integer  __sJT_3 = ivarASSINST_HASH ;
   Integer  __sJT_4 = ivarASSINST_HANDLE ;
   Integer  __sJT_5 = ivarINST_HASH ;
   Integer  __sJT_6 = ivarINST_HANDLE ;
   Integer  __sJT_7 = ivarROLE_HASH ;
   Integer  __sJT_8 = ivarROLE_HANDLE ;
   RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,
       null,0);
   try {
     __sJT_stmt.setString(1, __sJT_1);
     __sJT_stmt.setIntWrapper(2, __sJT_2);
     __sJT_stmt.setIntWrapper(3, __sJT_3);
     __sJT_stmt.setIntWrapper(4, __sJT_4);
     __sJT_stmt.setIntWrapper(5, __sJT_5);
     __sJT_stmt.setIntWrapper(6, __sJT_6);
     __sJT_stmt.setIntWrapper(7, __sJT_7);
     __sJT_stmt.setIntWrapper(8, __sJT_8);
     // The affected-row count is not examined, so no matching row is not reported.
     __sJT_execCtx.executeUpdate();
   } // end try
   finally {
     __sJT_execCtx.releaseStatement();
   } // end finally
   if (logger.isLogging(Level.FINE)) {
     LocationLogger.eom_finest(logger, tMethodName,"`(m4___file__:m4___line__)'");
   }

}



 /**
  * Prints one table-style line. Each field is formatted by formatString with a width argument and
  * followed by " | ", and println ends the line.
  */
 @Override
 public void printOn(PrintStream outstream) {
  java.lang.Object instvarValue;
  String formattedString;
  instvarValue = ivarAPPL;
  // Null fields become "<null>", so toString is never called on a null reference.
  if (instvarValue == null){ instvarValue = "<null>"; }
  // APPL is given width 1 here, while every Integer column below is given 10; the result depends
  // entirely on formatString.
  formattedString = formatString( instvarValue.toString(), 1 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarNA_KEY;
  if (instvarValue == null){ instvarValue = "<null>"; }
  // Each Integer column uses the same null substitution and width 10.
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarASSINST_HASH;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarASSINST_HANDLE;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarINST_HASH;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarINST_HANDLE;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarROLE_HASH;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  instvarValue = ivarROLE_HANDLE;
  if (instvarValue == null){ instvarValue = "<null>"; }
  formattedString = formatString( instvarValue.toString(), 10 );
  outstream.print(formattedString+" | ");
  // Ends the row. The last field still carries its own " | " separator before the newline.
  outstream.println();
 }
}
