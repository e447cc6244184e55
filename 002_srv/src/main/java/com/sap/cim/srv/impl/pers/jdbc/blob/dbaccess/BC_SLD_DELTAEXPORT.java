/*
 * Maps rows of a delta export table to objects and runs the fixed statements that read, insert,
 * update and delete them. Each row object holds seven columns. Five of them (APPL, EXP_LINE,
 * EXP_NA_KEY, EXP_VERSION, EXP_TYPE) are the values that the single-row select, exists, update and
 * full delete bind to find a row, while EXP_FORMAT and EXP_DATA carry the payload. Every database
 * method takes the same path: fetch a numbered statement from BC_SLD_DELTAEXPORT_SJStatements,
 * register it on an execution context, bind parameters by position, execute, and release the
 * statement in a finally block. Multi-row queries return an SQLJIterator wrapper that builds a
 * fresh Ext_BC_SLD_DELTAEXPORT per result row, while single-row reads fill this object's fields in
 * place. Methods prefixed s_ take key values as arguments, and the unprefixed ones read them from
 * this object's fields.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.DeltaExportTableRow;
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

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Holds one table row in seven protected fields and implements the DeltaExportTableRow access
 * methods against it; the nested iterator wrappers in this class write these fields directly when
 * they build result rows.
 */
public abstract class BC_SLD_DELTAEXPORT extends DeltaExportTableRow {
  //
  // Attributes
  //
  private static final Logger logger = Logger.getLogger(BC_SLD_DELTAEXPORT.class.getName());

  /**
   * A shared instance that can be used as a non null representative for this repository object.
   */
  public	 static final	Ext_BC_SLD_DELTAEXPORT	DummyRow = new Ext_BC_SLD_DELTAEXPORT();

  /**
   * The shared instance for the dummy row of this repository object.
   */
  public  static final  Ext_BC_SLD_DELTAEXPORT  getDummyRow() {
    // Returns the same static instance on every call, so a value set on it through a setter is
    // seen by every other caller that uses the dummy row; it is mainly useful as a receiver for
    // the construct and s_ methods, which do not read its fields.
    return DummyRow;
  }

  /*
   * Attribute ivarAPPL
   */
  protected	String	        ivarAPPL;
  /**
   * Plain accessor; APPL is bound first in every keyed statement, and null is returned for rows
   * built by iterators whose query does not select it.
   */
  public  String        getAPPL() {
    return ivarAPPL;
  }
  public  void          setAPPL(String aValue) {
    // No validation is done here; the value is bound unchanged by the next insert, update, delete
    // or exists that reads the fields.
    ivarAPPL = aValue;
  }

  /*
   * Attribute ivarEXP_LINE
   */
  protected	String	        ivarEXP_LINE;
  @Override
  public  String        getEXP_LINE() {
    // Stays null on rows produced by the iterator from statement 2, which does not read this
    // column.
    return ivarEXP_LINE;
  }
  public  void          setEXP_LINE(String aValue) {
    ivarEXP_LINE = aValue;
  }

  /*
   * Attribute ivarEXP_NA_KEY
   */
  protected	Integer	              ivarEXP_NA_KEY;
  @Override
  public  Integer              getEXP_NA_KEY() {
    // Boxed Integer so that a missing value can be held as null; the statements bind it through
    // setIntWrapper, which takes the wrapper type.
    return ivarEXP_NA_KEY;
  }
  public  void                 setEXP_NA_KEY(Integer aValue) {
    ivarEXP_NA_KEY = aValue;
  }

  /*
   * Attribute ivarEXP_VERSION
   */
  protected	String	        ivarEXP_VERSION;
  @Override
  public  String        getEXP_VERSION() {
    // Returned as stored; statement 7 binds this value together with APPL and EXP_NA_KEY in its
    // delete.
    return ivarEXP_VERSION;
  }
  public  void          setEXP_VERSION(String aValue) {
    ivarEXP_VERSION = aValue;
  }

  /*
   * Attribute ivarEXP_TYPE
   */
  protected	String	        ivarEXP_TYPE;
  @Override
  public  String        getEXP_TYPE() {
    // Stays null on rows produced by the iterator from statement 2, which does not read this
    // column.
    return ivarEXP_TYPE;
  }
  public  void          setEXP_TYPE(String aValue) {
    ivarEXP_TYPE = aValue;
  }

  /*
   * Attribute ivarEXP_FORMAT
   */
  protected	Integer	              ivarEXP_FORMAT;
  @Override
  public  Integer              getEXP_FORMAT() {
    // Payload column: set only by the seven-argument constructor, the full select,
    // select_v_EXPFORMAT_EXPDATA or the setter, and null on every iterator-built row.
    return ivarEXP_FORMAT;
  }
  public  void                 setEXP_FORMAT(Integer aValue) {
    ivarEXP_FORMAT = aValue;
  }

  /*
   * Attribute ivarEXP_DATA
   */
  protected	byte[]	              ivarEXP_DATA;
  @Override
  public  byte[]               getEXP_DATA() {
    // Returns the internal array itself, so a change made through the returned array also changes
    // what a later insert or update writes.
    return ivarEXP_DATA;
  }
  public  void                 setEXP_DATA(byte[] aValue) {
    // Stores the caller's array reference as is; modifying that array afterwards changes this
    // row's payload too.
    ivarEXP_DATA = aValue;
  }

  //
  // Constructors
  //
  public BC_SLD_DELTAEXPORT() {
    // Leaves all seven fields null; used by the single-row select paths and the iterators, which
    // fill the fields afterwards.
    super();
  }

  /**
   * Sets only the five identifying fields and leaves EXP_FORMAT and EXP_DATA null, which is enough
   * for exists, delete and the key half of update.
   */
  public BC_SLD_DELTAEXPORT(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE) {
    ivarAPPL = avarAPPL;
    ivarEXP_LINE = avarEXP_LINE;
    ivarEXP_NA_KEY = avarEXP_NA_KEY;
    ivarEXP_VERSION = avarEXP_VERSION;
    ivarEXP_TYPE = avarEXP_TYPE;
  }

  /**
   * Works as a factory: it ignores this object's own fields, so it can be called on the shared
   * DummyRow to get a new, independent row.
   */
  public DeltaExportTableRow construct(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE) {
    Ext_BC_SLD_DELTAEXPORT	newInstance = new Ext_BC_SLD_DELTAEXPORT(avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE);
    return newInstance;
  }

  /**
   * Fills every field, giving a row ready to pass to insert; the byte array is kept by reference.
   */
  public BC_SLD_DELTAEXPORT(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE,
    Integer avarEXP_FORMAT, byte[] avarEXP_DATA) {
    ivarAPPL = avarAPPL;
    ivarEXP_LINE = avarEXP_LINE;
    ivarEXP_NA_KEY = avarEXP_NA_KEY;
    ivarEXP_VERSION = avarEXP_VERSION;
    ivarEXP_TYPE = avarEXP_TYPE;
    ivarEXP_FORMAT = avarEXP_FORMAT;
    ivarEXP_DATA = avarEXP_DATA;
  }

  /**
   * Seven-field counterpart of the factory above; the result does not depend on the receiver's
   * state.
   */
  public DeltaExportTableRow construct(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE,
    Integer avarEXP_FORMAT, byte[] avarEXP_DATA) {
    Ext_BC_SLD_DELTAEXPORT	newInstance = new Ext_BC_SLD_DELTAEXPORT(avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE,
      avarEXP_FORMAT, avarEXP_DATA);
    return newInstance;
  }

  //
  // Methods
  //
  @Override
  public String toString() {
    // Initial capacity of 200 is only a sizing hint; the buffer grows as needed when values are
    // long.
    StringBuffer  tBuffer = new StringBuffer(200);
    // The first line has no indent and every later line is indented by seven spaces, so the fields
    // line up when the text follows a log prefix.
    tBuffer.append("ivarAPPL             => "); tBuffer.append(ivarAPPL); tBuffer.append("\n");
    tBuffer.append("       ivarEXP_LINE         => "); tBuffer.append(ivarEXP_LINE); tBuffer.append("\n");
    tBuffer.append("       ivarEXP_NA_KEY       => "); tBuffer.append(ivarEXP_NA_KEY); tBuffer.append("\n");
    tBuffer.append("       ivarEXP_VERSION      => "); tBuffer.append(ivarEXP_VERSION); tBuffer.append("\n");
    tBuffer.append("       ivarEXP_TYPE         => "); tBuffer.append(ivarEXP_TYPE); tBuffer.append("\n");
    tBuffer.append("       ivarEXP_FORMAT       => "); tBuffer.append(ivarEXP_FORMAT); tBuffer.append("\n");
    // Appending a byte array goes through the Object overload, so this shows the array's type and
    // identity hash, not its contents; no trailing newline is added.
    tBuffer.append("       ivarEXP_DATA         => "); tBuffer.append(ivarEXP_DATA);
    return tBuffer.toString();
  }
  //
  // Access Methods
  //


  @Override
  public SQLJIterator s_get_APPL_EXPNAKEY_v_EXPLINE_EXPVERSION_EXPTYPE_Iterator(SLDContext anSLDContext, String avarAPPL,
    Integer avarEXP_NA_KEY,
    ObjectNeedingCleanup anObjectNeedingCleanup)
    throws java.sql.SQLException {
    // Identifier used only in the trace output below; the fine-level check keeps the string work
    // and the counter increment out of calls that are not logged.
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_get_APPL_EXPNAKEY_v_EXPLINE_EXPVERSION_EXPTYPE_Iterator";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      // Each logged call draws the next value from the shared LocationLogger counter, so start and
      // end entries of one call can be matched; tMethodName stays null when logging is off.
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    // Statement 0 is bound with APPL and EXP_NA_KEY and read through Sqlj0_NI, so the query must
    // return columns named EXP_LINE, EXP_VERSION and EXP_TYPE.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,0);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarEXP_NA_KEY;
    // The registered statement belongs to the SLD context's own execution context, so only one
    // statement can be pending on it between register and release.
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    Sqlj0_NI tmpSelectIter;
    try {
      __sJT_stmt.setString(1, __sJT_1);
      // setIntWrapper takes the boxed value, so a null EXP_NA_KEY is passed on to the driver
      // rather than failing here with an unboxing error.
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      // The named iterator takes over the result set; it outlives the statement release in the
      // finally block and is read row by row later.
      tmpSelectIter = new Sqlj0_NI(__sJT_result);
    } finally {
      // Runs on both success and failure, so an exception from binding or executing still frees
      // the execution context before it propagates to the caller.
      __sJT_execCtx.releaseStatement();
    }
    // The wrapper ties the open iterator to anObjectNeedingCleanup, which is how the caller's
    // cleanup object learns about the open result.
    SQLJIterator tResult = new Sqlj0_NI_I(tmpSelectIter, anObjectNeedingCleanup);
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }

  /**
   * Named iterator over the columns of a query result.
   */
  static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator {
    /**
     * Field initialisers run after the superclass constructor has stored the result set, so
     * findColumn can look up each column index by name once per iterator; the query's column order
     * therefore does not matter.
     */
    private int EXP_LINENdx = findColumn("EXP_LINE");
    private int EXP_VERSIONNdx = findColumn("EXP_VERSION");
    private int EXP_TYPENdx = findColumn("EXP_TYPE");  
    public Sqlj0_NI(RTResultSet resultSet) throws java.sql.SQLException {
      super(resultSet);
    }    
    public String EXP_LINE() throws java.sql.SQLException {
      // Reads the current row only; advancing is left to the SQLJIterator that owns this object.
      return resultSet.getString(EXP_LINENdx);
    }    
    public String EXP_VERSION() throws java.sql.SQLException {
      return resultSet.getString(EXP_VERSIONNdx);
    }    
    public String EXP_TYPE() throws java.sql.SQLException {
      return resultSet.getString(EXP_TYPENdx);
    }      
  }  

  /**
   * Wrapper class for JDBC iterators.
   */  
  static class Sqlj0_NI_I extends SQLJIterator {
    /**
     * The open named iterator this wrapper advances and reads; it is set once in the constructor.
     */
    Sqlj0_NI sqljNamedIterator;
    Sqlj0_NI_I(Sqlj0_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    @Override
    protected NamedIterator getNamedIterator() {
       // Hands the base class the underlying iterator so that it can advance it and release it
       // through its cleanup handling.
       return sqljNamedIterator;
    }
    @Override
    protected Object getNextItem() throws java.sql.SQLException {
      // Builds a new object per row, so rows returned earlier are never overwritten when the
      // iterator moves on; APPL, EXP_NA_KEY, EXP_FORMAT and EXP_DATA stay null.
      Ext_BC_SLD_DELTAEXPORT tNextItem = new Ext_BC_SLD_DELTAEXPORT();
      tNextItem.ivarEXP_LINE = sqljNamedIterator.EXP_LINE();
      tNextItem.ivarEXP_VERSION = sqljNamedIterator.EXP_VERSION();
      tNextItem.ivarEXP_TYPE = sqljNamedIterator.EXP_TYPE();
      return tNextItem;
    }
  }


  /**
   * Named iterator over the columns of a query result.
   */
  static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator {
    /**
     * Same by-name lookup as Sqlj0_NI, with EXP_NA_KEY added, so this iterator needs four named
     * columns in its result.
     */
    private int EXP_LINENdx = findColumn("EXP_LINE");
    private int EXP_NA_KEYNdx = findColumn("EXP_NA_KEY");
    private int EXP_VERSIONNdx = findColumn("EXP_VERSION");
    private int EXP_TYPENdx = findColumn("EXP_TYPE");  
    public Sqlj1_NI(RTResultSet resultSet) throws java.sql.SQLException {
      super(resultSet);
    }    
    public String EXP_LINE() throws java.sql.SQLException {
      return resultSet.getString(EXP_LINENdx);
    }    
    public Integer EXP_NA_KEY() throws java.sql.SQLException {
      // Returned as a wrapper so that a NULL column value arrives as null instead of being turned
      // into zero.
      return resultSet.getIntWrapper(EXP_NA_KEYNdx);
    }    
    public String EXP_VERSION() throws java.sql.SQLException {
      return resultSet.getString(EXP_VERSIONNdx);
    }    
    public String EXP_TYPE() throws java.sql.SQLException {
      return resultSet.getString(EXP_TYPENdx);
    }      
  }  

  /**
   * Same sequence as the statement 0 iterator method, but runs statement 1, whose result carries
   * EXP_NA_KEY as well.
   */
  @Override
  public SQLJIterator s_get_APPL_EXPNAKEY_v_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE_Iterator(SLDContext anSLDContext, String avarAPPL,
    Integer avarEXP_NA_KEY,
    ObjectNeedingCleanup anObjectNeedingCleanup)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_get_APPL_EXPNAKEY_v_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE_Iterator";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    // Statement 1 takes the same two parameters as statement 0 in the same order, APPL first and
    // EXP_NA_KEY second.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,1);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarEXP_NA_KEY;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    Sqlj1_NI tmpSelectIter;
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      // Sqlj1_NI resolves four column names here, so the query for statement 1 must return all
      // four.
      tmpSelectIter = new Sqlj1_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // The caller must drain or close the returned iterator; this method keeps no reference to it
    // after returning.
    SQLJIterator tResult = new Sqlj1_NI_I(tmpSelectIter, anObjectNeedingCleanup);
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }

  /**
   * Wrapper class for JDBC iterators.
   */  
  static class Sqlj1_NI_I extends SQLJIterator {
    /**
     * The open named iterator for statement 1; it is set once in the constructor.
     */
    Sqlj1_NI sqljNamedIterator;
    Sqlj1_NI_I(Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    @Override
    protected NamedIterator getNamedIterator() {
       return sqljNamedIterator;
    }
    @Override
    protected Object getNextItem() throws java.sql.SQLException {
      // Unlike the Sqlj0 wrapper this also copies EXP_NA_KEY, so only APPL, EXP_FORMAT and
      // EXP_DATA stay null on each returned row.
      Ext_BC_SLD_DELTAEXPORT tNextItem = new Ext_BC_SLD_DELTAEXPORT();
      tNextItem.ivarEXP_LINE = sqljNamedIterator.EXP_LINE();
      tNextItem.ivarEXP_NA_KEY = sqljNamedIterator.EXP_NA_KEY();
      tNextItem.ivarEXP_VERSION = sqljNamedIterator.EXP_VERSION();
      tNextItem.ivarEXP_TYPE = sqljNamedIterator.EXP_TYPE();
      return tNextItem;
    }
  }


  /**
   * Named iterator over the columns of a query result.
   */
  static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator {
    /**
     * This iterator reads APPL, EXP_VERSION and EXP_NA_KEY by name, a different column set from
     * the other two iterators.
     */
    private int APPLNdx = findColumn("APPL");
    private int EXP_VERSIONNdx = findColumn("EXP_VERSION");
    private int EXP_NA_KEYNdx = findColumn("EXP_NA_KEY");  
    public Sqlj2_NI(RTResultSet resultSet) throws java.sql.SQLException {
      super(resultSet);
    }    
    public String APPL() throws java.sql.SQLException {
      return resultSet.getString(APPLNdx);
    }    
    public String EXP_VERSION() throws java.sql.SQLException {
      return resultSet.getString(EXP_VERSIONNdx);
    }    
    public Integer EXP_NA_KEY() throws java.sql.SQLException {
      // Returned as a wrapper so that a NULL column value arrives as null instead of being turned
      // into zero.
      return resultSet.getIntWrapper(EXP_NA_KEYNdx);
    }      
  }  

  /**
   * Wrapper class for JDBC iterators.
   */  
  static class Sqlj2_NI_I extends SQLJIterator {
    /**
     * The open named iterator for statement 2; it is set once in the constructor.
     */
    Sqlj2_NI sqljNamedIterator;
    Sqlj2_NI_I(Sqlj2_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    @Override
    protected NamedIterator getNamedIterator() {
       return sqljNamedIterator;
    }
    @Override
    protected Object getNextItem() throws java.sql.SQLException {
      Ext_BC_SLD_DELTAEXPORT tNextItem = new Ext_BC_SLD_DELTAEXPORT();
      // Only three fields are set per row, so EXP_LINE, EXP_TYPE, EXP_FORMAT and EXP_DATA stay
      // null on rows from this iterator.
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarEXP_VERSION = sqljNamedIterator.EXP_VERSION();
      tNextItem.ivarEXP_NA_KEY = sqljNamedIterator.EXP_NA_KEY();
      return tNextItem;
    }
  }


  /**
   * Same register, bind, execute and release sequence as the other iterator methods, with
   * statement 2 and the Sqlj2 iterator pair.
   */
  @Override
  public SQLJIterator s_get_APPL_EXPNAKEY_v_APPL_EXPVERSION_EXPNAKEY_s_EXPVERSION_Iterator(SLDContext anSLDContext, String avarAPPL,
    Integer avarEXP_NA_KEY,
    ObjectNeedingCleanup anObjectNeedingCleanup)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_get_APPL_EXPNAKEY_v_APPL_EXPVERSION_EXPNAKEY_s_EXPVERSION_Iterator";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    // Statement 2 is also bound with APPL at position 1 and EXP_NA_KEY at position 2.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,2);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarEXP_NA_KEY;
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
    // Any ordering of the rows comes from statement 2 itself; the wrapper returns rows in
    // result-set order.
    SQLJIterator tResult = new Sqlj2_NI_I(tmpSelectIter, anObjectNeedingCleanup);
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }




  /**
   * Creates an empty row and lets it load itself, so the caller gets a new object and the
   * receiver's fields are left untouched.
   */
  @Override
  public DeltaExportTableRow s_select(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY,
    String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    // If select throws NoDataException or CardinalityViolationException, the exception propagates
    // and no row is returned.
    Ext_BC_SLD_DELTAEXPORT	newInstance = new Ext_BC_SLD_DELTAEXPORT();
    newInstance.select( anSLDContext, avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE );
    return newInstance;
  }

  /**
   * Overwrites all seven fields of this object from the single row that statement 3 returns for
   * the five given values.
   */
  public void select(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION,
    String avarEXP_TYPE)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.select";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_LINE", avarEXP_LINE, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_VERSION", avarEXP_VERSION, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_TYPE", avarEXP_TYPE, "`(m4___file__:m4___line__)'");
    }
    // Statement 3 is bound with the five values in the order APPL, EXP_LINE, EXP_NA_KEY,
    // EXP_VERSION, EXP_TYPE.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,3);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    String __sJT_2 = avarEXP_LINE;
    Integer __sJT_3 = avarEXP_NA_KEY;
    String __sJT_4 = avarEXP_VERSION;
    String __sJT_5 = avarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    RTResultSet __sJT_rtRs;
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      // The result set is kept after the statement is released and is read and closed in the
      // following block.
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    try {
      // Exactly one row is required: zero rows raise NoDataException before any field is changed.
      if (!__sJT_rtRs.next()) { throw new NoDataException(); }
      // Columns are read by position 1 to 7, so statement 3 must list them in the same order as
      // the fields assigned here.
      ivarAPPL = __sJT_rtRs.getString(1);
      ivarEXP_LINE = __sJT_rtRs.getString(2);
      ivarEXP_NA_KEY = __sJT_rtRs.getIntWrapper(3);
      ivarEXP_VERSION = __sJT_rtRs.getString(4);
      ivarEXP_TYPE = __sJT_rtRs.getString(5);
      ivarEXP_FORMAT = __sJT_rtRs.getIntWrapper(6);
      ivarEXP_DATA = __sJT_rtRs.getBytes(7);
      // A second row raises CardinalityViolationException after all seven fields have already been
      // assigned from the first row.
      if (__sJT_rtRs.next()) { throw new CardinalityViolationException(); }
    } finally {
      // Closing in finally frees the result set on every path, including both exceptions above.
      __sJT_rtRs.close();
    }
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  /**
   * The new instance only gets EXP_FORMAT and EXP_DATA from the database; its five key fields stay
   * null because the arguments are used only as query parameters.
   */
  @Override
  public DeltaExportTableRow s_select_v_EXPFORMAT_EXPDATA(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE,
    Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    Ext_BC_SLD_DELTAEXPORT	newInstance = new Ext_BC_SLD_DELTAEXPORT();
    // Propagates NoDataException or CardinalityViolationException from the instance method
    // unchanged.
    newInstance.select_v_EXPFORMAT_EXPDATA( anSLDContext, avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE );
    return newInstance;
  }

  /**
   * Loads just the two payload fields of this object; the five key arguments are bound as
   * parameters and are not copied into the fields.
   */
  public void select_v_EXPFORMAT_EXPDATA(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY,
    String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.select_v_EXPFORMAT_EXPDATA";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_LINE", avarEXP_LINE, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_VERSION", avarEXP_VERSION, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_TYPE", avarEXP_TYPE, "`(m4___file__:m4___line__)'");
    }
    // Statement 4 takes the same five parameters in the same order as statement 3.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,4);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = avarAPPL;
    String __sJT_2 = avarEXP_LINE;
    Integer __sJT_3 = avarEXP_NA_KEY;
    String __sJT_4 = avarEXP_VERSION;
    String __sJT_5 = avarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    RTResultSet __sJT_rtRs;
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    try {
      if (!__sJT_rtRs.next()) { throw new NoDataException(); }
      // Result column 1 is the format and column 2 the data, so statement 4 must select them in
      // that order.
      ivarEXP_FORMAT = __sJT_rtRs.getIntWrapper(1);
      ivarEXP_DATA = __sJT_rtRs.getBytes(2);
      // As in select, a second row is rejected only after both payload fields have been
      // overwritten from the first one.
      if (__sJT_rtRs.next()) { throw new CardinalityViolationException(); }
    } finally {
      __sJT_rtRs.close();
    }
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"this (just selected by: select_v_EXPFORMAT_EXPDATA)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }



  /**
   * Runs statement 5 with only APPL and EXP_NA_KEY bound, on the execution context the caller
   * passes, which lets the caller choose the context that carries the statement.
   */
  public void s_delete_APPL_EXPNAKEY(SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarEXP_NA_KEY)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_delete_APPL_EXPNAKEY";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,5);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    // The passed context is used in place of the SLD context's own, so this delete runs on
    // whatever context the caller supplies.
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = avarAPPL;
    Integer __sJT_2 = avarEXP_NA_KEY;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setIntWrapper(2, __sJT_2);
      // The update count is not read, so deleting zero rows is not reported as an error.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  @Override
  public void s_delete_APPL_EXPNAKEY(SLDContext anSLDContext, String avarAPPL, Integer avarEXP_NA_KEY)
    throws java.sql.SQLException {
    // Convenience overload that supplies the SLD context's own execution context.
    s_delete_APPL_EXPNAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarEXP_NA_KEY);
  }

  public void delete_APPL_EXPNAKEY(SLDContext anSLDContext)
    throws java.sql.SQLException {
    // Uses this object's APPL and EXP_NA_KEY; the other five fields are ignored and the object's
    // fields are not cleared afterwards.
    s_delete_APPL_EXPNAKEY(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarEXP_NA_KEY);
  }

  /**
   * Runs statement 6 with all five identifying values on the given execution context; it does not
   * check the update count.
   */
  public void s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL,
    String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_LINE", avarEXP_LINE, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_VERSION", avarEXP_VERSION, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_TYPE", avarEXP_TYPE, "`(m4___file__:m4___line__)'");
    }
    // Parameter order is APPL, EXP_LINE, EXP_NA_KEY, EXP_VERSION, EXP_TYPE, matching statements 3,
    // 4, 10 and 11.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,6);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = avarAPPL;
    String __sJT_2 = avarEXP_LINE;
    Integer __sJT_3 = avarEXP_NA_KEY;
    String __sJT_4 = avarEXP_VERSION;
    String __sJT_5 = avarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  @Override
  public void s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE,
    Integer avarEXP_NA_KEY, String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    // Convenience overload that supplies the SLD context's own execution context.
    s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarEXP_LINE,
      avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE);
  }

  public void delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(SLDContext anSLDContext)
    throws java.sql.SQLException {
    // Deletes by this object's five identifying fields; EXP_FORMAT and EXP_DATA play no part.
    s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarEXP_LINE, ivarEXP_NA_KEY,
      ivarEXP_VERSION, ivarEXP_TYPE);
  }

  /**
   * Runs statement 7 with APPL, EXP_VERSION and EXP_NA_KEY bound in that order, which differs from
   * the order of the method's own name.
   */
  public void s_delete_APPL_EXPVERSIONle_EXPNAKEY(SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL,
    String avarEXP_VERSION, Integer avarEXP_NA_KEY)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.s_delete_APPL_EXPVERSIONle_EXPNAKEY";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_VERSION", avarEXP_VERSION, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"avarEXP_NA_KEY", avarEXP_NA_KEY, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,7);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = avarAPPL;
    // EXP_VERSION goes to position 2 and EXP_NA_KEY to position 3, the reverse of the two-key
    // delete, which binds EXP_NA_KEY second.
    String __sJT_2 = avarEXP_VERSION;
    Integer __sJT_3 = avarEXP_NA_KEY;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      // No update count is returned, so the caller cannot tell how many rows matched.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  public void s_delete_APPL_EXPVERSIONle_EXPNAKEY(SLDContext anSLDContext, String avarAPPL, String avarEXP_VERSION, Integer avarEXP_NA_KEY)
    throws java.sql.SQLException {
    // Convenience overload that supplies the SLD context's own execution context.
    s_delete_APPL_EXPVERSIONle_EXPNAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarEXP_VERSION, avarEXP_NA_KEY);
  }

  @Override
  public void delete_APPL_EXPVERSIONle_EXPNAKEY(SLDContext anSLDContext)
    throws java.sql.SQLException {
    // Uses this object's APPL, EXP_VERSION and EXP_NA_KEY and leaves the object itself unchanged.
    s_delete_APPL_EXPVERSIONle_EXPNAKEY(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarEXP_VERSION, ivarEXP_NA_KEY);
  }




  /**
   * Writes all seven fields as a new row through statement 8; nulls in the boxed or array fields
   * are handed to the driver as they are.
   */
  @Override
  protected void insert(SLDContext anSLDContext, ExecutionContext anExecContext)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.insert";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"this", this, "`(m4___file__:m4___line__)'");
    }
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,8);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    // The local copies are taken before the statement is registered, so the values bound are those
    // held when the method starts.
    String __sJT_1 = ivarAPPL;
    String __sJT_2 = ivarEXP_LINE;
    Integer __sJT_3 = ivarEXP_NA_KEY;
    String __sJT_4 = ivarEXP_VERSION;
    String __sJT_5 = ivarEXP_TYPE;
    Integer __sJT_6 = ivarEXP_FORMAT;
    byte[] __sJT_7 = ivarEXP_DATA;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      __sJT_stmt.setIntWrapper(6, __sJT_6);
      // The payload array is bound by reference; the method does not copy it.
      __sJT_stmt.setBytes(7, __sJT_7);
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  /**
   * Rewrites the stored row identified by this object's five current fields with all seven values
   * taken from other.
   */
  public void update(SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_DELTAEXPORT other)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.update";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"this  (to be updated)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"other (new content)", other, "`(m4___file__:m4___line__)'");
    }
    // Values 1 to 7 of statement 9 come from other; for example, to change EXP_VERSION, pass an
    // other that differs only in EXP_VERSION while this still holds the old one.
    String tvarAPPL = other.getAPPL();
    String tvarEXP_LINE = other.getEXP_LINE();
    Integer tvarEXP_NA_KEY = other.getEXP_NA_KEY();
    String tvarEXP_VERSION = other.getEXP_VERSION();
    String tvarEXP_TYPE = other.getEXP_TYPE();
    Integer tvarEXP_FORMAT = other.getEXP_FORMAT();
    byte[] tvarEXP_DATA = other.getEXP_DATA();
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,9);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = tvarAPPL;
    String __sJT_2 = tvarEXP_LINE;
    Integer __sJT_3 = tvarEXP_NA_KEY;
    String __sJT_4 = tvarEXP_VERSION;
    String __sJT_5 = tvarEXP_TYPE;
    Integer __sJT_6 = tvarEXP_FORMAT;
    byte[] __sJT_7 = tvarEXP_DATA;
    // Values 8 to 12 are this object's current identifying fields, which locate the row to change.
    String __sJT_8 = ivarAPPL;
    String __sJT_9 = ivarEXP_LINE;
    Integer __sJT_10 = ivarEXP_NA_KEY;
    String __sJT_11 = ivarEXP_VERSION;
    String __sJT_12 = ivarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      __sJT_stmt.setIntWrapper(6, __sJT_6);
      __sJT_stmt.setBytes(7, __sJT_7);
      __sJT_stmt.setString(8, __sJT_8);
      __sJT_stmt.setString(9, __sJT_9);
      __sJT_stmt.setIntWrapper(10, __sJT_10);
      __sJT_stmt.setString(11, __sJT_11);
      __sJT_stmt.setString(12, __sJT_12);
      // This object's fields are not updated afterwards, so it still holds the old key; copy
      // other's values into it before calling a delete or exists that relies on this object's
      // fields.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }

  /**
   * Runs statement 10 with this object's five identifying fields and interprets the single integer
   * it returns.
   */
  public boolean  exists(SLDContext anSLDContext)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.select";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"this", this, "`(m4___file__:m4___line__)'");
    }
    // Statement 10 must produce exactly one row with one integer column, or the checks below
    // throw.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,10);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = ivarAPPL;
    String __sJT_2 = ivarEXP_LINE;
    Integer __sJT_3 = ivarEXP_NA_KEY;
    String __sJT_4 = ivarEXP_VERSION;
    String __sJT_5 = ivarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    RTResultSet __sJT_rtRs;
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    int tCount;
    try {
      // No row raises NoDataException rather than returning false, so the statement is expected to
      // return a row even when nothing matches.
      if (!__sJT_rtRs.next()) { throw new NoDataException(); }
      // getIntNoNull reads column 1 as a primitive int, so the value can never be null here.
      tCount = __sJT_rtRs.getIntNoNull(1);
      if (__sJT_rtRs.next()) { throw new CardinalityViolationException(); }
    } finally {
      __sJT_rtRs.close();
    }
    boolean tResult;
    // Only zero maps to false; any other value, for example 1 or 3, makes the method return true.
    if (tCount == 0) {
      tResult = false;
    } else {
      tResult = true;
    }
    if (logger.isLogging(Level.FINE)) {    
      LocationLogger.finest(logger,"tCount", tCount, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger,"tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
    return tResult;
  }

  /**
   * Builds a temporary row with the five key values and delegates to exists, so the receiver's own
   * fields are never read or changed.
   */
  @Override
  public boolean  s_exists(SLDContext anSLDContext, String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY,
    String avarEXP_VERSION, String avarEXP_TYPE)
    throws java.sql.SQLException {
    Ext_BC_SLD_DELTAEXPORT	tmpInstance = new Ext_BC_SLD_DELTAEXPORT(avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE);
    return tmpInstance.exists(anSLDContext);
  }


  /**
   * Deletes the single row matching this object's five identifying fields through statement 11 on
   * the given execution context.
   */
  @Override
  protected void delete(SLDContext anSLDContext, ExecutionContext anExecContext)
    throws java.sql.SQLException {
    final String  tJarmID = "SLD:DBA:" + "BC_SLD_DELTAEXPORT.delete";
    String        tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = tJarmID + " "+ LocationLogger.CallNumber++;      
      LocationLogger.som_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");      
      LocationLogger.finest(logger,"this (to be deleted)", this, "`(m4___file__:m4___line__)'");
    }
    // Statement 11 takes the same five parameters in the same order as statement 6.
    Object __sJT_sqlStmt = BC_SLD_DELTAEXPORT_SJStatements.getSqlStatement(anSLDContext,11);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = ivarAPPL;
    String __sJT_2 = ivarEXP_LINE;
    Integer __sJT_3 = ivarEXP_NA_KEY;
    String __sJT_4 = ivarEXP_VERSION;
    String __sJT_5 = ivarEXP_TYPE;
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0); 
    try {
      __sJT_stmt.setString(1, __sJT_1);
      __sJT_stmt.setString(2, __sJT_2);
      __sJT_stmt.setIntWrapper(3, __sJT_3);
      __sJT_stmt.setString(4, __sJT_4);
      __sJT_stmt.setString(5, __sJT_5);
      // The update count is not checked, so deleting a row that no longer exists completes without
      // error.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger,tMethodName, "`(m4___file__:m4___line__)'");
    }
  }



  /**
   * Prints the seven fields on one line in field order, each followed by " | ", and then ends the
   * line.
   */
  @Override
  public void printOn(java.io.PrintStream outstream) {
    Object instvarValue;
    String formattedString;
    
    instvarValue = ivarAPPL;
    // A null field is printed as the text <null> so that the column is never left empty.
    if (instvarValue == null) instvarValue = "<null>";
    // The second argument to formatString is a per-column width: 1, 64, 10, 32, 1 and 10 for the
    // first six fields.
    formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_LINE;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 64);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_NA_KEY;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_VERSION;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 32);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_TYPE;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_FORMAT;
    if (instvarValue == null) instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    instvarValue = ivarEXP_DATA;
    if (instvarValue == null) instvarValue = "<null>";
    // The payload uses width -1, and its text is the array's type and identity hash rather than
    // the bytes it holds.
    formattedString = formatString(instvarValue.toString(), -1);
    outstream.print(formattedString + " | ");

    // The newline is written only after all seven fields, so each row appears on one output line.
    outstream.println();
  }

}
