/*
 * Holds the ten column values of one table row and moves them to and from the database through the
 * SQLJ runtime. Every database method follows the same path: fetch a statement by index from
 * BC_SLD_SYNC_CONF_SJStatements, wrap it with the SLDContext in a ConnectionContext, register it
 * on an ExecutionContext, bind parameters by position, execute, and release the statement in a
 * finally block. Queries either fill this instance (select), return a count test (exists), or
 * return an SQLJIterator that turns each result row into a new Ext_BC_SLD_SYNC_CONF. The triple
 * APPL, NAME, TYP is what select, exists, delete, update and the short constructor work with.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;
import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Abstract, so rows are built as Ext_BC_SLD_SYNC_CONF, which construct and the query methods
 * return where a BC_SLD_SYNC_CONF is expected. Methods prefixed s_ never read the receiver's
 * fields, so any instance, DummyRow included, can serve as the receiver.
 */
public abstract class BC_SLD_SYNC_CONF
    extends NonBatchableTableRow
{

  /**
   * Every database method checks this logger at FINE before tracing; when it is off, no trace
   * strings are built and LocationLogger.CallNumber is not incremented.
   */
  private static final Logger logger = Logger.getLogger(BC_SLD_SYNC_CONF.class.getName());
  
  // Field declarations.
  protected String ivarAPPL;
  /**
   * All column fields use wrapper types, so each can hold null, and the query paths store a
   * database NULL as null here.
   */
  protected String ivarNAME;
  protected Integer ivarTYP;
  protected Integer ivarTARGET_NA_KEY;
  protected Integer ivarSOURCE_NA_KEY;
  protected Long ivarCHANGELOG_ID;
  protected Integer ivarCURSTATE;
  protected String ivarDESCRIPTION;
  protected Long ivarLAST_POLLING;
  protected Integer ivarFULL_SYNC_PROGRESS;
  /**
   * A shared receiver for the s_ methods and construct, which build or query other rows and leave
   * this instance's fields untouched.
   */
  public static final Ext_BC_SLD_SYNC_CONF DummyRow = new Ext_BC_SLD_SYNC_CONF();
        
  /**
   * Returns the same shared instance on each call, so callers must not rely on its fields.
   */
  public static final Ext_BC_SLD_SYNC_CONF getDummyRow() {
    return DummyRow;
  }

  // Getter methods for each field.
  public String getAPPL () {
      return ivarAPPL;
  }
  public String getNAME () {
      return ivarNAME;
  }
  public Integer getTYP () {
      return ivarTYP;
  }
  public Integer getTARGET_NA_KEY () {
      return ivarTARGET_NA_KEY;
  }
  public Integer getSOURCE_NA_KEY () {
      return ivarSOURCE_NA_KEY;
  }
  public Long getCHANGELOG_ID () {
      return ivarCHANGELOG_ID;
  }
  public Integer getCURSTATE () {
      return ivarCURSTATE;
  }
  public String getDESCRIPTION () {
      return ivarDESCRIPTION;
  }
  public Long getLAST_POLLING () {
      return ivarLAST_POLLING;
  }
  public Integer getFULL_SYNC_PROGRESS () {
      return ivarFULL_SYNC_PROGRESS;
  }

  // Setter methods for each field.
  public void setAPPL (String aValue) {
      ivarAPPL = aValue;
  }
  public void setNAME (String aValue) {
      ivarNAME = aValue;
  }
  public void setTYP (Integer aValue) {
      ivarTYP = aValue;
  }
  public void setTARGET_NA_KEY (Integer aValue) {
      ivarTARGET_NA_KEY = aValue;
  }
  public void setSOURCE_NA_KEY (Integer aValue) {
      ivarSOURCE_NA_KEY = aValue;
  }
  public void setCHANGELOG_ID (Long aValue) {
      ivarCHANGELOG_ID = aValue;
  }
  public void setCURSTATE (Integer aValue) {
      ivarCURSTATE = aValue;
  }
  public void setDESCRIPTION (String aValue) {
      ivarDESCRIPTION = aValue;
  }
  public void setLAST_POLLING (Long aValue) {
      ivarLAST_POLLING = aValue;
  }
  public void setFULL_SYNC_PROGRESS (Integer aValue) {
      ivarFULL_SYNC_PROGRESS = aValue;
  }


  // Constructors.
  public BC_SLD_SYNC_CONF () {
    super();
  }
  /**
   * Fills only APPL, NAME and TYP, the values exists and delete bind; s_exists builds its
   * temporary row this way.
   */
  public BC_SLD_SYNC_CONF (String avarAPPL, String avarNAME, Integer avarTYP)
  {
    super();
    this.ivarAPPL = avarAPPL;
    this.ivarNAME = avarNAME;
    this.ivarTYP = avarTYP;
  }

  /**
   * Ignores the receiver's fields and returns a fresh Ext_BC_SLD_SYNC_CONF, so it works as a
   * factory when called on DummyRow.
   */
  public BC_SLD_SYNC_CONF construct(String avarAPPL, String avarNAME, Integer avarTYP) 
  {
    Ext_BC_SLD_SYNC_CONF newInstance = new Ext_BC_SLD_SYNC_CONF( avarAPPL, avarNAME, avarTYP );
    return newInstance;
  }

  /**
   * Full-row constructor; arguments go to fields in declaration order, the same order insert binds
   * them as parameters 1 to 10.
   */
  public BC_SLD_SYNC_CONF (String avarAPPL, String avarNAME, Integer avarTYP, 
                           Integer avarTARGET_NA_KEY, Integer avarSOURCE_NA_KEY, 
                           Long avarCHANGELOG_ID, Integer avarCURSTATE, 
                           String avarDESCRIPTION, Long avarLAST_POLLING, 
                           Integer avarFULL_SYNC_PROGRESS)
  {
    super();
    this.ivarAPPL = avarAPPL;
    this.ivarNAME = avarNAME;
    this.ivarTYP = avarTYP;    
    this.ivarTARGET_NA_KEY = avarTARGET_NA_KEY;    
    this.ivarSOURCE_NA_KEY = avarSOURCE_NA_KEY;
    this.ivarCHANGELOG_ID = avarCHANGELOG_ID;    
    this.ivarCURSTATE = avarCURSTATE;
    this.ivarDESCRIPTION = avarDESCRIPTION;
    this.ivarLAST_POLLING = avarLAST_POLLING;
    this.ivarFULL_SYNC_PROGRESS = avarFULL_SYNC_PROGRESS;
  }

  /**
   * Factory form of the full-row constructor, returning the Ext_BC_SLD_SYNC_CONF subtype.
   */
  public BC_SLD_SYNC_CONF construct(String avarAPPL, String avarNAME, Integer avarTYP, 
                           Integer avarTARGET_NA_KEY, Integer avarSOURCE_NA_KEY, 
                           Long avarCHANGELOG_ID, Integer avarCURSTATE, 
                           String avarDESCRIPTION, Long avarLAST_POLLING, 
                           Integer avarFULL_SYNC_PROGRESS)
  {
    Ext_BC_SLD_SYNC_CONF newInstance = new Ext_BC_SLD_SYNC_CONF( avarAPPL, avarNAME, avarTYP, 
                           avarTARGET_NA_KEY, avarSOURCE_NA_KEY, 
                           avarCHANGELOG_ID, avarCURSTATE, 
                           avarDESCRIPTION, avarLAST_POLLING, 
                           avarFULL_SYNC_PROGRESS);
    return newInstance;
  }

  /**
   * Multi-line trace text used by the FINEST logging of "this" and "other" in the database
   * methods.
   */
  public String toString() 
  {
    // 200 is only the starting capacity; the buffer grows if a long NAME or DESCRIPTION pushes
    // past it.
    StringBuffer tBuffer = new StringBuffer(200);
    // The first line has no indent and each later line starts with seven spaces; a null field
    // prints as "null", for example "ivarTYP              => null".
    tBuffer.append("ivarAPPL             => "); tBuffer.append(this.ivarAPPL);
    tBuffer.append("\n");tBuffer.append("       ivarNAME             => "); tBuffer.append(this.ivarNAME);
    tBuffer.append("\n");tBuffer.append("       ivarTYP              => "); tBuffer.append(this.ivarTYP);
    tBuffer.append("\n");tBuffer.append("       ivarTARGET_NA_KEY    => "); tBuffer.append(this.ivarTARGET_NA_KEY);
    tBuffer.append("\n");tBuffer.append("       ivarSOURCE_NA_KEY    => "); tBuffer.append(this.ivarSOURCE_NA_KEY);
    tBuffer.append("\n");tBuffer.append("       ivarCHANGELOG_ID     => "); tBuffer.append(this.ivarCHANGELOG_ID);
    tBuffer.append("\n");tBuffer.append("       ivarCURSTATE         => "); tBuffer.append(this.ivarCURSTATE);
    tBuffer.append("\n");tBuffer.append("       ivarDESCRIPTION      => "); tBuffer.append(this.ivarDESCRIPTION);
    tBuffer.append("\n");tBuffer.append("       ivarLAST_POLLING     => "); tBuffer.append(this.ivarLAST_POLLING);
    tBuffer.append("\n");tBuffer.append("       ivarFULL_SYNC_PROGRESS => "); tBuffer.append(this.ivarFULL_SYNC_PROGRESS);
    return tBuffer.toString();
  }

  /**
   * Named iterator over the columns returned by statement 0, read by name rather than by position.
   */
  static class Sqlj0_NI extends ResultSetIterImpl implements sqlj.runtime.NamedIterator {
	    /**
	     * These initializers run after super(resultSet) returns, so findColumn can consult the
	     * result set; each lookup happens once per iterator, and a missing column surfaces while
	     * the iterator is built.
	     */
	    private int APPLNdx = this.findColumn("APPL");
	    private int NAMENdx = this.findColumn("NAME");
	    private int TYPNdx = this.findColumn("TYP");
	    private int TARGET_NA_KEYNdx = this.findColumn("TARGET_NA_KEY");
	    private int SOURCE_NA_KEYNdx = this.findColumn("SOURCE_NA_KEY");
	    private int CHANGELOG_IDNdx = this.findColumn("CHANGELOG_ID");
	    private int CURSTATENdx = this.findColumn("CURSTATE");
	    private int DESCRIPTIONNdx = this.findColumn("DESCRIPTION");
	    private int LAST_POLLINGNdx = this.findColumn("LAST_POLLING");
	    private int FULL_SYNC_PROGRESSNdx = this.findColumn("FULL_SYNC_PROGRESS");

	    /**
	     * Throws SQLException, which s_get_APPL_Iterator lets propagate after its finally releases
	     * the statement.
	     */
	    public Sqlj0_NI(RTResultSet resultSet) throws java.sql.SQLException {
	      super(resultSet);
	    }

	    public String APPL() throws java.sql.SQLException {
	      return resultSet.getString(APPLNdx);
	    }

	    public String NAME() throws java.sql.SQLException {
	      return resultSet.getString(NAMENdx);
	    }

	    public Integer TYP() throws java.sql.SQLException {
	      // Wrapper getter, so a SQL NULL in TYP comes back as null instead of 0.
	      return resultSet.getIntWrapper(TYPNdx);
	    }

	    public Integer TARGET_NA_KEY() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(TARGET_NA_KEYNdx);
	    }

	    public Integer SOURCE_NA_KEY() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(SOURCE_NA_KEYNdx);
	    }

	    public Long CHANGELOG_ID() throws java.sql.SQLException {
	      return resultSet.getLongWrapper(CHANGELOG_IDNdx);
	    }

	    public Integer CURSTATE() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(CURSTATENdx);
	    }

	    public String DESCRIPTION() throws java.sql.SQLException {
	      return resultSet.getString(DESCRIPTIONNdx);
	    }

	    public Long LAST_POLLING() throws java.sql.SQLException {
	      return resultSet.getLongWrapper(LAST_POLLINGNdx);
	    }

	    public Integer FULL_SYNC_PROGRESS() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(FULL_SYNC_PROGRESSNdx);
	    }
	  }

	  /**
	   * Runs statement 0 with APPL as its only parameter and returns a lazy iterator; rows are
	   * turned into objects only as the caller pulls them. The receiver's fields are not used.
	   */
	  public SQLJIterator s_get_APPL_Iterator( SLDContext anSLDContext, String avarAPPL, ObjectNeedingCleanup anObjectNeedingCleanup )   
	      throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.s_get_APPL_Iterator";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	// The call number is appended so the entry line from som_finest and the exit line from
	    	// eom_finest carry the same tMethodName and can be paired when calls interleave.
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.s_get_APPL_Iterator "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	    }
	    // Index 0 selects this query's statement; each database method in this class uses its own
	    // index, from 0 for this query up to 8 for delete.
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 0);
	    // registerStatement takes a ConnectionContext, so the SLDContext and statement are wrapped
	    // in one here.
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    // Queries always use the SLDContext's own execution context; only the write methods accept
	    // one from the caller.
	    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
	    String __sJT_1 = avarAPPL;
	    // After registration the statement must be released, which the finally below does whether
	    // binding or execution succeeds or throws.
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    Sqlj0_NI tmpSelectIter;
	    try {__sJT_stmt.setString(1,__sJT_1);
	    RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
	    // The named iterator keeps the result set, so it stays usable after the statement is
	    // released.
	    tmpSelectIter = new Sqlj0_NI(__sJT_result);
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    // The cleanup object goes to the SQLJIterator superclass along with the named iterator;
	    // this method does not close anything itself.
	    SQLJIterator tResult =  new Sqlj0_NI_I(tmpSelectIter,anObjectNeedingCleanup);
	    if ( logger.isLogging(Level.FINE) ) {
	    	LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
	    	LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    }
	    return tResult;
	  }
	  /**
	   * Adapter that lets SQLJIterator hand out row objects from a Sqlj0_NI.
	   */
	  static class Sqlj0_NI_I extends SQLJIterator {
	    Sqlj0_NI sqljNamedIterator;

		Sqlj0_NI_I(Sqlj0_NI aNamedIterator,ObjectNeedingCleanup anObjectNeedingCleanup)
	    {
	      super(anObjectNeedingCleanup);
	      sqljNamedIterator = aNamedIterator;
	    }

		/**
		 * Gives the superclass access to the underlying named iterator.
		 */
		protected sqlj.runtime.NamedIterator getNamedIterator()
	    {
	      return sqljNamedIterator;
	    }

	    /**
	     * Builds a new row from the result row the named iterator is on; it does not move the
	     * cursor, and each call returns a distinct object, so callers may keep earlier rows.
	     */
	    protected Object getNextItem() throws java.sql.SQLException
	    {
	      Ext_BC_SLD_SYNC_CONF tNextItem = new Ext_BC_SLD_SYNC_CONF();
		  tNextItem.ivarAPPL = sqljNamedIterator.APPL();
		  tNextItem.ivarNAME = sqljNamedIterator.NAME();
		  tNextItem.ivarTYP = sqljNamedIterator.TYP();
		  tNextItem.ivarTARGET_NA_KEY = sqljNamedIterator.TARGET_NA_KEY();
		  tNextItem.ivarSOURCE_NA_KEY = sqljNamedIterator.SOURCE_NA_KEY();
		  tNextItem.ivarCHANGELOG_ID = sqljNamedIterator.CHANGELOG_ID();
		  tNextItem.ivarCURSTATE = sqljNamedIterator.CURSTATE();
		  tNextItem.ivarDESCRIPTION = sqljNamedIterator.DESCRIPTION();
		  tNextItem.ivarLAST_POLLING = sqljNamedIterator.LAST_POLLING();
		  tNextItem.ivarFULL_SYNC_PROGRESS = sqljNamedIterator.FULL_SYNC_PROGRESS();
	      return tNextItem;
	    }
	  }

	  /**
	   * Same column set as Sqlj0_NI, kept separately for the statement used by
	   * s_get_APPL_TYP_Iterator.
	   */
	  static class Sqlj1_NI extends ResultSetIterImpl implements sqlj.runtime.NamedIterator {
	    private int APPLNdx = this.findColumn("APPL");
	    private int NAMENdx = this.findColumn("NAME");
	    private int TYPNdx = this.findColumn("TYP");
	    private int TARGET_NA_KEYNdx = this.findColumn("TARGET_NA_KEY");
	    private int SOURCE_NA_KEYNdx = this.findColumn("SOURCE_NA_KEY");
	    private int CHANGELOG_IDNdx = this.findColumn("CHANGELOG_ID");
	    private int CURSTATENdx = this.findColumn("CURSTATE");
	    private int DESCRIPTIONNdx = this.findColumn("DESCRIPTION");
	    private int LAST_POLLINGNdx = this.findColumn("LAST_POLLING");
	    private int FULL_SYNC_PROGRESSNdx = this.findColumn("FULL_SYNC_PROGRESS");

	    public Sqlj1_NI(RTResultSet resultSet) throws java.sql.SQLException {
	      super(resultSet);
	    }

	    public String APPL() throws java.sql.SQLException {
	      return resultSet.getString(APPLNdx);
	    }

	    public String NAME() throws java.sql.SQLException {
	      return resultSet.getString(NAMENdx);
	    }

	    public Integer TYP() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(TYPNdx);
	    }

	    public Integer TARGET_NA_KEY() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(TARGET_NA_KEYNdx);
	    }

	    public Integer SOURCE_NA_KEY() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(SOURCE_NA_KEYNdx);
	    }

	    public Long CHANGELOG_ID() throws java.sql.SQLException {
	      return resultSet.getLongWrapper(CHANGELOG_IDNdx);
	    }

	    public Integer CURSTATE() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(CURSTATENdx);
	    }

	    public String DESCRIPTION() throws java.sql.SQLException {
	      return resultSet.getString(DESCRIPTIONNdx);
	    }

	    public Long LAST_POLLING() throws java.sql.SQLException {
	      return resultSet.getLongWrapper(LAST_POLLINGNdx);
	    }

	    public Integer FULL_SYNC_PROGRESS() throws java.sql.SQLException {
	      return resultSet.getIntWrapper(FULL_SYNC_PROGRESSNdx);
	    }
	  }

	  /**
	   * Like s_get_APPL_Iterator but runs statement 1 with APPL as parameter 1 and TYP as
	   * parameter 2.
	   */
	  public SQLJIterator s_get_APPL_TYP_Iterator( SLDContext anSLDContext, String avarAPPL, Integer avarTYP, ObjectNeedingCleanup anObjectNeedingCleanup )   
	      throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.s_get_APPL_TYP_Iterator";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.s_get_APPL_TYP_Iterator "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'");
	    }
	    // Index 1 selects the APPL plus TYP query.
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 1);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
	    String __sJT_1 = avarAPPL;
	    Integer __sJT_2 = avarTYP;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    Sqlj1_NI tmpSelectIter;
	    try {__sJT_stmt.setString(1,__sJT_1);
	    // setIntWrapper accepts a null TYP and binds it unchanged.
	    __sJT_stmt.setIntWrapper(2,__sJT_2);
	    RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
	    tmpSelectIter = new Sqlj1_NI(__sJT_result);
	    } finally { __sJT_execCtx.releaseStatement();
	    }
	    // Ownership of the result set passes to this iterator; the caller's cleanup object is
	    // passed along as in the APPL-only variant.
	    SQLJIterator tResult =  new Sqlj1_NI_I(tmpSelectIter,anObjectNeedingCleanup);
	    if (logger.isLogging(Level.FINE)) {
		    LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
		    LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    }
	    return tResult;
	  }
	  /**
	   * Adapter for Sqlj1_NI; copies columns the same way as Sqlj0_NI_I.
	   */
	  static class Sqlj1_NI_I extends SQLJIterator {
	    Sqlj1_NI sqljNamedIterator;

		Sqlj1_NI_I(Sqlj1_NI aNamedIterator,ObjectNeedingCleanup anObjectNeedingCleanup)
	    {
	      super(anObjectNeedingCleanup);
	      sqljNamedIterator = aNamedIterator;
	    }

		protected sqlj.runtime.NamedIterator getNamedIterator()
	    {
	      return sqljNamedIterator;
	    }

	    /**
	     * One new row object per call, read from the current result row.
	     */
	    protected Object getNextItem() throws java.sql.SQLException
	    {
	      Ext_BC_SLD_SYNC_CONF tNextItem = new Ext_BC_SLD_SYNC_CONF();
		  tNextItem.ivarAPPL = sqljNamedIterator.APPL();
		  tNextItem.ivarNAME = sqljNamedIterator.NAME();
		  tNextItem.ivarTYP = sqljNamedIterator.TYP();
		  tNextItem.ivarTARGET_NA_KEY = sqljNamedIterator.TARGET_NA_KEY();
		  tNextItem.ivarSOURCE_NA_KEY = sqljNamedIterator.SOURCE_NA_KEY();
		  tNextItem.ivarCHANGELOG_ID = sqljNamedIterator.CHANGELOG_ID();
		  tNextItem.ivarCURSTATE = sqljNamedIterator.CURSTATE();
		  tNextItem.ivarDESCRIPTION = sqljNamedIterator.DESCRIPTION();
		  tNextItem.ivarLAST_POLLING = sqljNamedIterator.LAST_POLLING();
		  tNextItem.ivarFULL_SYNC_PROGRESS = sqljNamedIterator.FULL_SYNC_PROGRESS();
	      return tNextItem;
	    }
	  }

  /**
   * Creates a new row and fills it from the database by key; the receiver is unchanged, and a
   * missing or duplicate match throws as select does.
   */
  public BC_SLD_SYNC_CONF s_select(  SLDContext anSLDContext, String avarAPPL, String avarNAME, Integer avarTYP  )   
      throws SQLException
  {
    Ext_BC_SLD_SYNC_CONF newInstance = new Ext_BC_SLD_SYNC_CONF();
    newInstance.select( anSLDContext, avarAPPL, avarNAME, avarTYP );
    return newInstance;
  }

    /**
     * Loads the single row for APPL, NAME and TYP into this instance, replacing all ten fields.
     * Exactly one row must come back.
     */
    public void select(  SLDContext anSLDContext, String avarAPPL, String avarNAME, Integer avarTYP  )   
        throws SQLException
  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.select";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.select "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarNAME", avarNAME, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'");
	    }
	    // Index 2 selects the single-row lookup; its result columns are read by position 1 to 10
	    // below, unlike the iterators, which read by name.
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 2);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
	    String __sJT_1 = avarAPPL;
	    String __sJT_2 = avarNAME;
	    Integer __sJT_3 = avarTYP;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    RTResultSet __sJT_rtRs;
	    // Parameters 1 to 3 are APPL, NAME and TYP in that order.
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setString(2,__sJT_2);
	    __sJT_stmt.setIntWrapper(3,__sJT_3);
	    RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
	    __sJT_rtRs = __sJT_result;
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    // An empty result throws NoDataException before any field is assigned, so the instance
	    // keeps its previous values in that case.
	    try { if (__sJT_rtRs.next()) {  }else {  throw new com.sap.sql.NoDataException();  }  ivarAPPL = (__sJT_rtRs.getString(1));
	    ivarNAME = (__sJT_rtRs.getString(2));
	    ivarTYP = (__sJT_rtRs.getIntWrapper(3));
	    ivarTARGET_NA_KEY = (__sJT_rtRs.getIntWrapper(4));
	    ivarSOURCE_NA_KEY = (__sJT_rtRs.getIntWrapper(5));
	    ivarCHANGELOG_ID = (__sJT_rtRs.getLongWrapper(6));
	    ivarCURSTATE = (__sJT_rtRs.getIntWrapper(7));
	    ivarDESCRIPTION = (__sJT_rtRs.getString(8));
	    ivarLAST_POLLING = (__sJT_rtRs.getLongWrapper(9));
	    ivarFULL_SYNC_PROGRESS = (__sJT_rtRs.getIntWrapper(10));
	    // A second row throws CardinalityViolationException, but by then the fields already hold
	    // the first row's values. The finally closes the result set on every path.
	    if (__sJT_rtRs.next()) {  throw new com.sap.sql.CardinalityViolationException();  }
	    } finally { __sJT_rtRs.close();
	    } if (logger.isLogging(Level.FINE)) {
	    	// Traces the loaded values only after the result set has been closed.
	    	LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
	    	LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    }
	  }

	  /**
	   * Runs statement 3 with APPL and TARGET_NA_KEY as parameters 1 and 2 on the caller's
	   * execution context. The number of affected rows is not returned or checked, so matching
	   * nothing is not an error.
	   */
	  public void s_delete_APPL_TARGETNAKEY(SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarTARGET_NA_KEY) throws SQLException {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.s_delete_APPL_TARGETNAKEY";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.s_delete_APPL_TARGETNAKEY "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarTARGET_NA_KEY", avarTARGET_NA_KEY, "`(m4___file__:m4___line__)'");
	    }
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 3);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    // Using the caller's execution context lets several writes share one context; the short
	    // overload passes the SLDContext's own.
	    ExecutionContext __sJT_execCtx = anExecContext;
	    String __sJT_1 = avarAPPL;
	    Integer __sJT_2 = avarTARGET_NA_KEY;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setIntWrapper(2,__sJT_2);
	    // The statement is released in the finally even when the update throws, and the
	    // SQLException then reaches the caller.
	    __sJT_execCtx.executeUpdate();
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    if (logger.isLogging(Level.FINE)) {LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");}
	  }

	  /**
	   * Convenience form that uses the execution context held by the SLDContext.
	   */
	  public void s_delete_APPL_TARGETNAKEY(SLDContext anSLDContext, String avarAPPL, Integer avarTARGET_NA_KEY) throws SQLException {
	    s_delete_APPL_TARGETNAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarTARGET_NA_KEY);
	  }

	  /**
	   * Deletes all entries for this row's APPL and TARGET_NA_KEY.
	   * @param anSLDContext
	   * @throws java.sql.SQLException
	   */
	  public void delete_APPL_TARGETNAKEY(SLDContext anSLDContext) throws SQLException {
	    // Uses this row's APPL and TARGET_NA_KEY; if either field is null, null is bound
	    // unchanged.
	    s_delete_APPL_TARGETNAKEY(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarTARGET_NA_KEY);
	  }

	  /**
	   * Same pattern as s_delete_APPL_TARGETNAKEY, but runs statement 4 with SOURCE_NA_KEY as
	   * parameter 2.
	   */
	  public void s_delete_APPL_SOURCENAKEY(SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarSOURCE_NA_KEY) throws SQLException {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.s_delete_APPL_SOURCENAKEY";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.s_delete_APPL_SOURCENAKEY "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "avarSOURCE_NA_KEY", avarSOURCE_NA_KEY, "`(m4___file__:m4___line__)'");
	    }
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 4);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anExecContext;
	    String __sJT_1 = avarAPPL;
	    Integer __sJT_2 = avarSOURCE_NA_KEY;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setIntWrapper(2,__sJT_2);
	    __sJT_execCtx.executeUpdate();
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    if (logger.isLogging(Level.FINE)) {LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");}
	  }
	  /**
	   * Convenience form using the SLDContext's execution context.
	   */
	  public void s_delete_APPL_SOURCENAKEY(SLDContext anSLDContext, String avarAPPL, Integer avarSOURCE_NA_KEY) throws SQLException {
	    s_delete_APPL_SOURCENAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarSOURCE_NA_KEY);
	  }

	  /**
	   * Deletes all entries for this row's APPL and SOURCE_NA_KEY.
	   * @param anSLDContext
	   * @throws java.sql.SQLException
	   */
	  public void delete_APPL_SOURCENAKEY(SLDContext anSLDContext) throws SQLException {
	    // Binds this row's APPL and SOURCE_NA_KEY; other fields are ignored.
	    s_delete_APPL_SOURCENAKEY(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarSOURCE_NA_KEY);
	  }

  /**
   * Writes all ten fields as one new row through statement 5 on the caller's execution context.
   */
  protected void insert( SLDContext anSLDContext, ExecutionContext anExecContext )   
      throws SQLException
  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.insert";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.insert "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
	    }
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 5);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anExecContext;
	    // Fields are copied to locals before the statement is registered, in the positional order
	    // the bindings below use.
	    String __sJT_1 = ivarAPPL;
	    String __sJT_2 = ivarNAME;
	    Integer __sJT_3 = ivarTYP;
	    Integer __sJT_4 = ivarTARGET_NA_KEY;
	    Integer __sJT_5 = ivarSOURCE_NA_KEY;
	    Long __sJT_6 = ivarCHANGELOG_ID;
	    Integer __sJT_7 = ivarCURSTATE;
	    String __sJT_8 = ivarDESCRIPTION;
	    Long __sJT_9 = ivarLAST_POLLING;
	    Integer __sJT_10 = ivarFULL_SYNC_PROGRESS;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setString(2,__sJT_2);
	    __sJT_stmt.setIntWrapper(3,__sJT_3);
	    __sJT_stmt.setIntWrapper(4,__sJT_4);
	    __sJT_stmt.setIntWrapper(5,__sJT_5);
	    __sJT_stmt.setLongWrapper(6,__sJT_6);
	    __sJT_stmt.setIntWrapper(7,__sJT_7);
	    __sJT_stmt.setString(8,__sJT_8);
	    __sJT_stmt.setLongWrapper(9,__sJT_9);
	    __sJT_stmt.setIntWrapper(10,__sJT_10);
	    // Any failure from the database, such as a rejected row, propagates as SQLException after
	    // the statement is released.
	    __sJT_execCtx.executeUpdate();
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    if (logger.isLogging(Level.FINE)) {LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");}
	  }

  /**
   * Runs statement 6, binding all ten values from other as parameters 1 to 10 and then this row's
   * APPL, NAME and TYP as 11 to 13. This instance's fields are not changed, so after a successful
   * call it still holds the old values.
   */
  public void update( SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_SYNC_CONF other )   
      throws SQLException
  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.update";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.update "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
	    }
	    // Read through the getters, so other can be any BC_SLD_SYNC_CONF; a null other throws
	    // NullPointerException here, before any statement is fetched.
	    String tvarAPPL = other.getAPPL();
	    String tvarNAME = other.getNAME();
	    Integer tvarTYP = other.getTYP();
	    Integer tvarTARGET_NA_KEY = other.getTARGET_NA_KEY();
	    Integer tvarSOURCE_NA_KEY = other.getSOURCE_NA_KEY();
	    Long tvarCHANGELOG_ID = other.getCHANGELOG_ID();
	    Integer tvarCURSTATE = other.getCURSTATE();
	    String tvarDESCRIPTION = other.getDESCRIPTION();
	    Long tvarLAST_POLLING = other.getLAST_POLLING();
	    Integer tvarFULL_SYNC_PROGRESS = other.getFULL_SYNC_PROGRESS();
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 6);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anExecContext;
	    String __sJT_1 = tvarAPPL;
	    String __sJT_2 = tvarNAME;
	    Integer __sJT_3 = tvarTYP;
	    Integer __sJT_4 = tvarTARGET_NA_KEY;
	    Integer __sJT_5 = tvarSOURCE_NA_KEY;
	    Long __sJT_6 = tvarCHANGELOG_ID;
	    Integer __sJT_7 = tvarCURSTATE;
	    String __sJT_8 = tvarDESCRIPTION;
	    Long __sJT_9 = tvarLAST_POLLING;
	    Integer __sJT_10 = tvarFULL_SYNC_PROGRESS;
	    // The last three parameters come from this instance, not from other, so the key values
	    // this row currently holds decide which values are bound there.
	    String __sJT_11 = ivarAPPL;
	    String __sJT_12 = ivarNAME;
	    Integer __sJT_13 = ivarTYP;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setString(2,__sJT_2);
	    __sJT_stmt.setIntWrapper(3,__sJT_3);
	    __sJT_stmt.setIntWrapper(4,__sJT_4);
	    __sJT_stmt.setIntWrapper(5,__sJT_5);
	    __sJT_stmt.setLongWrapper(6,__sJT_6);
	    __sJT_stmt.setIntWrapper(7,__sJT_7);
	    __sJT_stmt.setString(8,__sJT_8);
	    __sJT_stmt.setLongWrapper(9,__sJT_9);
	    __sJT_stmt.setIntWrapper(10,__sJT_10);
	    __sJT_stmt.setString(11,__sJT_11);
	    __sJT_stmt.setString(12,__sJT_12);
	    __sJT_stmt.setIntWrapper(13,__sJT_13);
	    // Affected rows are not counted, so an update that matches nothing returns normally.
	    __sJT_execCtx.executeUpdate();
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    if (logger.isLogging(Level.FINE)) {LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");}
	  }

  /**
   * Runs statement 7 with this row's APPL, NAME and TYP and returns whether the single count value
   * it reads is non-zero.
   */
  public boolean exists(SLDContext anSLDContext) throws SQLException {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.select";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.select "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
	    }
	    // Index 7 is a separate count statement, not the select at index 2, so it does not touch
	    // any fields of this instance.
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 7);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
	    String __sJT_1 = ivarAPPL;
	    String __sJT_2 = ivarNAME;
	    Integer __sJT_3 = ivarTYP;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    RTResultSet __sJT_rtRs;
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setString(2,__sJT_2);
	    __sJT_stmt.setIntWrapper(3,__sJT_3);
	    RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
	    __sJT_rtRs = __sJT_result;
	    } finally { __sJT_execCtx.releaseStatement();
	    }
	    int tCount;
	    // getIntNoNull reads column 1 as a plain int; the result must have exactly one row, or
	    // NoDataException or CardinalityViolationException is thrown, as in select.
	    try { if (__sJT_rtRs.next()) {  }else {  throw new com.sap.sql.NoDataException();  }  tCount = (__sJT_rtRs.getIntNoNull(1));
	    if (__sJT_rtRs.next()) {  throw new com.sap.sql.CardinalityViolationException();  }
	    } finally { __sJT_rtRs.close();
	    }

	    boolean tResult;
	    // Any non-zero count, for example 1 or 2, gives true; only 0 gives false.
	    if (tCount == 0) {
	      tResult = false;
	    }
	    else {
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
	   * Builds a temporary row holding only the key values and asks it; the receiver is not used.
	   */
	  public boolean s_exists(SLDContext anSLDContext, String avarAPPL, String avarNAME, Integer avarTYP) throws SQLException {
	    Ext_BC_SLD_SYNC_CONF tmpInstance = new Ext_BC_SLD_SYNC_CONF(avarAPPL, avarNAME, avarTYP);
	    return tmpInstance.exists(anSLDContext);
	  }

	  /**
	   * Runs statement 8 with this row's APPL, NAME and TYP on the caller's execution context; the
	   * count of removed rows is not checked.
	   */
	  protected void delete( SLDContext anSLDContext, ExecutionContext anExecContext )   
	      throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_SYNC_CONF.delete";
	    String tMethodName = null;
	    if ( logger.isLogging(Level.FINE) ) {
	    	tMethodName = "SLD:DBA:BC_SLD_SYNC_CONF.delete "+LocationLogger.CallNumber++;
	    	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	    	LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
	    }
	    Object __sJT_sqlStmt = BC_SLD_SYNC_CONF_SJStatements.getSqlStatement(anSLDContext, 8);
	    ConnectionContext __sJT_dummyCtx =  ConnectionContextFactory.createFakeContext(anSLDContext,__sJT_sqlStmt);
	    // Caller-supplied context, like insert and update, so the delete can run alongside the
	    // caller's other writes.
	    ExecutionContext __sJT_execCtx = anExecContext;
	    String __sJT_1 = ivarAPPL;
	    String __sJT_2 = ivarNAME;
	    Integer __sJT_3 = ivarTYP;
	    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx,null,0);
	    try {__sJT_stmt.setString(1,__sJT_1);
	    __sJT_stmt.setString(2,__sJT_2);
	    __sJT_stmt.setIntWrapper(3,__sJT_3);
	    __sJT_execCtx.executeUpdate();
	    } finally { __sJT_execCtx.releaseStatement();
	    }

	    if (logger.isLogging(Level.FINE)) {LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");}
	  }

	  /**
	   * Format for trace.
	   * 
	   * @param outstream
	   *            output stream
	   */
	  public void printOn(java.io.PrintStream outstream) {
	    // Prints one line with ten fields, each followed by " | ", in declaration order.
	    Object instvarValue;
	    String formattedString;

	    // Print each field nicely, as a fixed length column
	    instvarValue = this.ivarAPPL;
	    // Null fields print as the text <null> instead of causing a NullPointerException on
	    // toString.
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    // The second argument of formatString is the column width for this field; for example TYP
	    // 3 is passed as formatString("3", 10).
	    formattedString = formatString(instvarValue.toString(), 1);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarNAME;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    // NAME and DESCRIPTION are given width 256, the numeric fields 10.
	    formattedString = formatString(instvarValue.toString(), 256);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarTYP;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarTARGET_NA_KEY;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarSOURCE_NA_KEY;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarCHANGELOG_ID;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarCURSTATE;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarDESCRIPTION;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 256);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarLAST_POLLING;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    outstream.print(formattedString + " | ");

	    instvarValue = this.ivarFULL_SYNC_PROGRESS;
	    if (instvarValue == null) {
	      instvarValue = "<null>";
	    }
	    formattedString = formatString(instvarValue.toString(), 10);
	    // The last field also gets a trailing " | " before the line ends.
	    outstream.print(formattedString + " | ");
	    // Ends the row so each printOn call fills exactly one output line.
	    outstream.println();
	  }
}
