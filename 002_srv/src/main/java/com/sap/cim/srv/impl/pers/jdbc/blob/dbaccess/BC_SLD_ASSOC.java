/*
 * Maps one row of a table keyed by APPL and NA_KEY, with ASSOC, CLASS and ROLE hash/handle
 * columns, to an object holding those eight values. It runs queries, a single-row select, an
 * existence check, inserts, updates and deletes through prepared statements that
 * BC_SLD_ASSOC_SJStatements looks up by number (0 to 10). Every database method follows the same
 * order: look up the statement, wrap it with createFakeContext, register it with an execution
 * context, bind parameters by 1-based position, execute, and release the statement in a finally
 * block. Query methods wrap a named iterator in an SQLJIterator subclass, which builds one new
 * Ext_BC_SLD_ASSOC per row. All instances share the static logger, DummyRow and the
 * LocationLogger.CallNumber counter.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssocTableRow;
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
 * Abstract row type. Instances are created as Ext_BC_SLD_ASSOC, both by the factory-style methods
 * below and by the iterators, so every row handed out by this code is of that class.
 */
public abstract class BC_SLD_ASSOC extends AssocTableRow
{

  /**
   * Shared by all rows. Every trace call in this class first checks isLogging(Level.FINE), so no
   * trace strings are built and CallNumber is not incremented when fine logging is off.
   */
  private static final Logger logger = Logger.getLogger(BC_SLD_ASSOC.class.getName()); 
	/**
	 * One shared instance for the whole JVM. construct, s_select, s_exists, the s_delete overloads
	 * and the iterator queries read no fields of this, so they can be called on this row without a
	 * real one.
	 */
	public static final Ext_BC_SLD_ASSOC DummyRow = new Ext_BC_SLD_ASSOC();
	
	/**
	 * The only String column. Every statement binds it with setString at position 1, or at
	 * position 9 for the old-key half of update.
	 */
	protected String ivarAPPL;
	/**
	 * The remaining seven columns are Integer objects rather than int, so each can hold null, and
	 * null is passed unchanged to setIntWrapper when bound.
	 */
	protected Integer ivarNA_KEY;
	protected Integer ivarASSOC_HASH;
	protected Integer ivarASSOC_HANDLE;
	protected Integer ivarCLASS_HASH;
	protected Integer ivarCLASS_HANDLE;
	protected Integer ivarROLE_HASH;
	protected Integer ivarROLE_HANDLE;


	
	
	
	/**
	 * Returns the same object on every call, so a setter called on the result changes the state
	 * every other caller sees.
	 */
	public static final Ext_BC_SLD_ASSOC getDummyRow()
	{
		return DummyRow;
	}
	
	
	
	
	
	
	/* accessor methods */
	
	public String getAPPL()
	{
		// The accessors read and write the fields directly with no checks; null is accepted for
		// every column.
		return this.ivarAPPL;
	}
	
	public void setAPPL(String aValue)
	{
		this.ivarAPPL = aValue;
	}
	
	public Integer getNA_KEY()
	{
		return this.ivarNA_KEY;
	}
	
	public void setNA_KEY(Integer aValue)
	{
		this.ivarNA_KEY = aValue;
	}
	
	public Integer getASSOC_HASH()
	{
		return this.ivarASSOC_HASH;
	}
	
	public void setASSOC_HASH(Integer aValue)
	{
		this.ivarASSOC_HASH = aValue;
	}
	
	public Integer getASSOC_HANDLE()
	{
		return this.ivarASSOC_HANDLE;
	}
	
	public void setASSOC_HANDLE(Integer aValue)
	{
		this.ivarASSOC_HANDLE = aValue;
	}
	
	public Integer getCLASS_HASH()
	{
		return this.ivarCLASS_HASH;
	}
	
	public void setCLASS_HASH(Integer aValue)
	{
		this.ivarCLASS_HASH = aValue;
	}
	
	public Integer getCLASS_HANDLE()
	{
		return this.ivarCLASS_HANDLE;
	}
	
	public void setCLASS_HANDLE(Integer aValue)
	{
		this.ivarCLASS_HANDLE = aValue;
	}
	
	public Integer getROLE_HASH()
	{
		return this.ivarROLE_HASH;
	}
	
	public void setROLE_HASH(Integer aValue)
	{
		this.ivarROLE_HASH = aValue;
	}
	
	public Integer getROLE_HANDLE()
	{
		return this.ivarROLE_HANDLE;
	}
	
	public void setROLE_HANDLE(Integer aValue)
	{
		this.ivarROLE_HANDLE = aValue;
	}
	
	
	
	/* Constructors */
	public BC_SLD_ASSOC()
	{
		// Leaves all eight fields null. The getNextItem methods rely on this and then fill only
		// the columns their query returns.
		super();
	}


	/**
	 * Argument order matches the order used for binding in insert, delete, exists and select, so
	 * positions 1 to 8 line up with these parameters.
	 */
	public BC_SLD_ASSOC (
			String avarAPPL,
			Integer avarNA_KEY,
			Integer avarASSOC_HASH,
			Integer avarASSOC_HANDLE,
			Integer avarCLASS_HASH,
			Integer avarCLASS_HANDLE,
			Integer avarROLE_HASH,
			Integer avarROLE_HANDLE
	)
	{
		super();
		this.ivarAPPL = avarAPPL;
		this.ivarNA_KEY = avarNA_KEY;
		this.ivarASSOC_HASH = avarASSOC_HASH;
		this.ivarASSOC_HANDLE = avarASSOC_HANDLE;
		this.ivarCLASS_HASH = avarCLASS_HASH;
		this.ivarCLASS_HANDLE = avarCLASS_HANDLE;
		this.ivarROLE_HASH = avarROLE_HASH;
		this.ivarROLE_HANDLE = avarROLE_HANDLE;
	}

	
	/* overview methods */

	public AssocTableRow construct (
			String avarAPPL,
			Integer avarNA_KEY,
			Integer avarASSOC_HASH,
			Integer avarASSOC_HANDLE,
			Integer avarCLASS_HASH,
			Integer avarCLASS_HANDLE,
			Integer avarROLE_HASH,
			Integer avarROLE_HANDLE
	)
	{
	  // Builds a fresh row from the arguments alone; the state of the receiver, often DummyRow, is
	  // ignored.
	  Ext_BC_SLD_ASSOC newInstance = new Ext_BC_SLD_ASSOC(
			avarAPPL,
			avarNA_KEY,
			avarASSOC_HASH,
			avarASSOC_HANDLE,
			avarCLASS_HASH,
			avarCLASS_HANDLE,
			avarROLE_HASH,
			avarROLE_HANDLE
	  );
	  
	  return newInstance;
	}
	
	public String toString ()
	{
		// The starting capacity of 200 is only a hint; StringBuffer grows when the labels and
		// values need more room.
		StringBuffer tBuffer = new StringBuffer(200);
		tBuffer.append("ivarAPPL             => ");
		tBuffer.append(this.ivarAPPL);
		tBuffer.append("\n");
		// The first label is not indented and each later label starts on a new line after seven
		// spaces, so the values line up when the string follows a prefix in a log line.
		tBuffer.append("       ivarNA_KEY           => ");
		tBuffer.append(this.ivarNA_KEY);
		tBuffer.append("\n");
		tBuffer.append("       ivarASSOC_HASH       => ");
		tBuffer.append(this.ivarASSOC_HASH);
		tBuffer.append("\n");
		tBuffer.append("       ivarASSOC_HANDLE     => ");
		tBuffer.append(this.ivarASSOC_HANDLE);
		tBuffer.append("\n");
		tBuffer.append("       ivarCLASS_HASH       => ");
		tBuffer.append(this.ivarCLASS_HASH);
		tBuffer.append("\n");
		tBuffer.append("       ivarCLASS_HANDLE     => ");
		tBuffer.append(this.ivarCLASS_HANDLE);
		tBuffer.append("\n");
		tBuffer.append("       ivarROLE_HASH        => ");
		tBuffer.append(this.ivarROLE_HASH);
		tBuffer.append("\n");
		tBuffer.append("       ivarROLE_HANDLE      => ");
		tBuffer.append(this.ivarROLE_HANDLE);
		// No newline is added after the last value.
		return tBuffer.toString();
	}


	/* DB access methods */
	
	static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator
	{
	  /**
	   * Field initializers run after super(resultSet) returns, so findColumn can resolve each
	   * column name against the result set passed in. The indexes are fixed once per iterator and
	   * reused for every row.
	   */
	  private int ASSOC_HASHNdx = findColumn ("ASSOC_HASH");
	  private int ASSOC_HANDLENdx = findColumn ("ASSOC_HANDLE");
	  private int CLASS_HASHNdx = findColumn ("CLASS_HASH");
	  private int CLASS_HANDLENdx = findColumn ("CLASS_HANDLE");
	  private int ROLE_HASHNdx = findColumn ("ROLE_HASH");
	  private int ROLE_HANDLENdx = findColumn ("ROLE_HANDLE");

	  public Sqlj0_NI (RTResultSet resultSet) throws SQLException
	  {
	    super (resultSet);
	  } 
      
	  public Integer ASSOC_HASH () throws SQLException
	  {
	    // Reads the column at the index found by name, as an Integer object, from the row the
	    // iterator is currently on.
	    return resultSet.getIntWrapper (ASSOC_HASHNdx);
	  } 
	  public Integer ASSOC_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (ASSOC_HANDLENdx);
	  } 
	  public Integer CLASS_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (CLASS_HASHNdx);
	  } 
	  public Integer CLASS_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (CLASS_HANDLENdx);
	  } 
	  public Integer ROLE_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (ROLE_HASHNdx);
	  } 
	  public Integer ROLE_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (ROLE_HANDLENdx);
	  } 
	} 

	/**
	 * Runs statement 0 with APPL and NA_KEY bound and returns an iterator over its rows. The
	 * result set stays open after this method returns; it is read later through the returned
	 * SQLJIterator, which receives anObjectNeedingCleanup.
	 */
	public SQLJIterator s_get_APPL_NAKEY_v_ASSOCHASH_ASSOCHANDLE_CLASSHASH_CLASSHANDLE_ROLEHASH_ROLEHANDLE_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY , ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException
	{
		// Used only to build the trace name below; it has no effect on the query.
		String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_get_APPL_NAKEY_v_ASSOCHASH_ASSOCHANDLE_CLASSHASH_CLASSHANDLE_ROLEHASH_ROLEHANDLE_Iterator";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      // Appending the incremented global CallNumber gives each traced call its own name, so
	      // the start and end trace lines of one call can be matched. For example, the seventh
	      // traced call gets the suffix " 7" if the counter held 7.
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
	    // Statement number 0 must bind a String at position 1 and an Integer at position 2, and
	    // return the six hash/handle columns read by Sqlj0_NI.
	    Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,0);
	    // The looked-up statement and the SLDContext are combined into a connection context, which
	    // is registered below to obtain the RTStatement to bind.
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anSLDContext.getExecutionContext();
	    String value1 = avarAPPL;
	    Integer value2 = avarNA_KEY;
		// Each registerStatement here is paired with releaseStatement in the finally block, so a
		// failing bind or execute still releases the registration before the exception propagates.
		RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		    Sqlj0_NI tmpSelectIter;
		try {
	      // Positions are 1-based and must follow the placeholder order of statement 0: APPL
	      // first, then NA_KEY.
	      stmt.setString (1, value1);
	      stmt.setIntWrapper (2, value2);
		  RTResultSet queryResult = execContext.executeQuery();
	      // The iterator is built inside the try so its column lookups run against the fresh
	      // result set. If executeQuery or findColumn throws, tmpSelectIter stays unassigned and
	      // the exception leaves the method after the release.
	      tmpSelectIter = new Sqlj0_NI(queryResult);
		  } finally {
		  // Releasing the statement here does not stop the later iteration; the returned iterator
		  // still reads from queryResult after this method ends.
		  execContext.releaseStatement();
		}
		// The raw named iterator is wrapped so that callers receive row objects instead of column
		// accessors.
		SQLJIterator tResult =  new Sqlj0_NI_I(tmpSelectIter,anObjectNeedingCleanup);
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	  
	}
	
	/**
	 * Adapter from Sqlj0_NI to SQLJIterator. getNamedIterator exposes the raw iterator to the base
	 * class, and getNextItem turns the current row into an object.
	 */
	static class Sqlj0_NI_I extends SQLJIterator
	{

	  /**
	   * Set once in the constructor and never replaced; every getNextItem call reads the row this
	   * iterator is currently on.
	   */
	  Sqlj0_NI sqljNamedIterator;

	  Sqlj0_NI_I(Sqlj0_NI aNamedIterator,ObjectNeedingCleanup anObjectNeedingCleanup)
      {
	  	super(anObjectNeedingCleanup);
	  	this.sqljNamedIterator = aNamedIterator;
      } 

	  protected NamedIterator getNamedIterator()
      {
	    return sqljNamedIterator;
      } 

	  /**
	   * Called for the current row. It creates a new object on each call, so the rows returned are
	   * never shared with each other.
	   */
	  protected Object getNextItem() throws SQLException
      {
		// Statement 0 returns no APPL or NA_KEY column, so those two fields stay null on every row
		// built here.
		Ext_BC_SLD_ASSOC tNextItem = new Ext_BC_SLD_ASSOC();
		
		tNextItem.ivarASSOC_HASH = sqljNamedIterator.ASSOC_HASH();
		tNextItem.ivarASSOC_HANDLE = sqljNamedIterator.ASSOC_HANDLE();
		tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH();
		tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE();
		tNextItem.ivarROLE_HASH = sqljNamedIterator.ROLE_HASH();
		tNextItem.ivarROLE_HANDLE = sqljNamedIterator.ROLE_HANDLE();
		
		return tNextItem;
      } 
	}  
	
	
	
	static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator
	{
	  /**
	   * Resolves all eight column names, so statement 1 must return every column of the row.
	   */
	  private int APPLNdx = findColumn ("APPL");
	  private int NA_KEYNdx = findColumn ("NA_KEY");
	  private int ASSOC_HASHNdx = findColumn ("ASSOC_HASH");
	  private int ASSOC_HANDLENdx = findColumn ("ASSOC_HANDLE");
	  private int CLASS_HASHNdx = findColumn ("CLASS_HASH");
	  private int CLASS_HANDLENdx = findColumn ("CLASS_HANDLE");
	  private int ROLE_HASHNdx = findColumn ("ROLE_HASH");
	  private int ROLE_HANDLENdx = findColumn ("ROLE_HANDLE");

	  public Sqlj1_NI (RTResultSet resultSet) throws SQLException
	  {
	    super (resultSet);
	  } 
      
	  public String APPL () throws SQLException
	  {
	    return resultSet.getString (APPLNdx);
	  } 
	  public Integer NA_KEY () throws SQLException
	  {
	    return resultSet.getIntWrapper (NA_KEYNdx);
	  } 
	  public Integer ASSOC_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (ASSOC_HASHNdx);
	  } 
	  public Integer ASSOC_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (ASSOC_HANDLENdx);
	  } 
	  public Integer CLASS_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (CLASS_HASHNdx);
	  } 
	  public Integer CLASS_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (CLASS_HANDLENdx);
	  } 
	  public Integer ROLE_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (ROLE_HASHNdx);
	  } 
	  public Integer ROLE_HANDLE () throws SQLException
	  {
	    return resultSet.getIntWrapper (ROLE_HANDLENdx);
	  } 
	} 

	/**
	 * Same flow as the first iterator method, but uses statement 1 and Sqlj1_NI, so every returned
	 * row has all eight fields filled from the result set.
	 */
	public SQLJIterator s_get_APPL_NAKEY_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY , ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException
	{
		String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_get_APPL_NAKEY_Iterator";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
	    // Statement number 1, with the same two parameters at the same positions as statement 0.
	    Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,1);
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anSLDContext.getExecutionContext();
	    String value1 = avarAPPL;
	    Integer value2 = avarNA_KEY;
		RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		    Sqlj1_NI tmpSelectIter;
		try {
	      stmt.setString (1, value1);
	      stmt.setIntWrapper (2, value2);
		  RTResultSet queryResult = execContext.executeQuery();
	      tmpSelectIter = new Sqlj1_NI(queryResult);
		  } finally {
		  execContext.releaseStatement();
		}
		SQLJIterator tResult =  new Sqlj1_NI_I(tmpSelectIter,anObjectNeedingCleanup);
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	  
	}
	
	static class Sqlj1_NI_I extends SQLJIterator
	{

	  Sqlj1_NI sqljNamedIterator;

	  Sqlj1_NI_I(Sqlj1_NI aNamedIterator,ObjectNeedingCleanup anObjectNeedingCleanup)
      {
	  	super(anObjectNeedingCleanup);
	  	this.sqljNamedIterator = aNamedIterator;
      } 

	  protected NamedIterator getNamedIterator()
      {
	    return sqljNamedIterator;
      } 

	  protected Object getNextItem() throws SQLException
      {
		// Copies all eight columns. A row built here can therefore be passed to delete, exists or
		// update, which bind all eight fields.
		Ext_BC_SLD_ASSOC tNextItem = new Ext_BC_SLD_ASSOC();
		
		tNextItem.ivarAPPL = sqljNamedIterator.APPL();
		tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
		tNextItem.ivarASSOC_HASH = sqljNamedIterator.ASSOC_HASH();
		tNextItem.ivarASSOC_HANDLE = sqljNamedIterator.ASSOC_HANDLE();
		tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH();
		tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE();
		tNextItem.ivarROLE_HASH = sqljNamedIterator.ROLE_HASH();
		tNextItem.ivarROLE_HANDLE = sqljNamedIterator.ROLE_HANDLE();
		
		return tNextItem;
      } 
	}  
	
	
	
	/**
	 * Looks up only APPL, NA_KEY and ASSOC_HASH, so statement 2 needs to return just those three
	 * columns.
	 */
	static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator
	{
	  private int APPLNdx = findColumn ("APPL");
	  private int NA_KEYNdx = findColumn ("NA_KEY");
	  private int ASSOC_HASHNdx = findColumn ("ASSOC_HASH");

	  public Sqlj2_NI (RTResultSet resultSet) throws SQLException
	  {
	    super (resultSet);
	  } 
      
	  public String APPL () throws SQLException
	  {
	    return resultSet.getString (APPLNdx);
	  } 
	  public Integer NA_KEY () throws SQLException
	  {
	    return resultSet.getIntWrapper (NA_KEYNdx);
	  } 
	  public Integer ASSOC_HASH () throws SQLException
	  {
	    return resultSet.getIntWrapper (ASSOC_HASHNdx);
	  } 
	} 

	/**
	 * Runs statement 2 with APPL and NA_KEY and iterates rows that carry only APPL, NA_KEY and
	 * ASSOC_HASH.
	 */
	public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_ASSOCHASH_s_ASSOCHASH_Iterator(SLDContext anSLDContext,String avarAPPL,Integer avarNA_KEY , ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException
	{
		String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_get_APPL_NAKEY_v_APPL_NAKEY_ASSOCHASH_s_ASSOCHASH_Iterator";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
	    // Statement number 2, with the same binding order as statements 0 and 1.
	    Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,2);
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anSLDContext.getExecutionContext();
	    String value1 = avarAPPL;
	    Integer value2 = avarNA_KEY;
		RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		    Sqlj2_NI tmpSelectIter;
		try {
	      stmt.setString (1, value1);
	      stmt.setIntWrapper (2, value2);
		  RTResultSet queryResult = execContext.executeQuery();
	      tmpSelectIter = new Sqlj2_NI(queryResult);
		  } finally {
		  execContext.releaseStatement();
		}
		SQLJIterator tResult =  new Sqlj2_NI_I(tmpSelectIter,anObjectNeedingCleanup);
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	  
	}
	
	static class Sqlj2_NI_I extends SQLJIterator
	{

	  Sqlj2_NI sqljNamedIterator;

	  Sqlj2_NI_I(Sqlj2_NI aNamedIterator,ObjectNeedingCleanup anObjectNeedingCleanup)
      {
	  	super(anObjectNeedingCleanup);
	  	this.sqljNamedIterator = aNamedIterator;
      } 

	  protected NamedIterator getNamedIterator()
      {
	    return sqljNamedIterator;
      } 

	  protected Object getNextItem() throws SQLException
      {
		// The five handle and hash fields other than ASSOC_HASH stay null on rows built here.
		Ext_BC_SLD_ASSOC tNextItem = new Ext_BC_SLD_ASSOC();
		
		tNextItem.ivarAPPL = sqljNamedIterator.APPL();
		tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
		tNextItem.ivarASSOC_HASH = sqljNamedIterator.ASSOC_HASH();
		
		return tNextItem;
      } 
	}  
	
	
	
	/**
	 * Creates a new row and loads it through select. Any NoDataException or
	 * CardinalityViolationException from select leaves this method, and the new row is discarded.
	 */
	public AssocTableRow s_select(SLDContext anSLDContext,String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH, Integer avarASSOC_HANDLE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE, Integer avarROLE_HASH, Integer avarROLE_HANDLE  ) throws SQLException
	{
		Ext_BC_SLD_ASSOC newInstance = new Ext_BC_SLD_ASSOC();
		newInstance.select(anSLDContext,avarAPPL,avarNA_KEY,avarASSOC_HASH,avarASSOC_HANDLE,avarCLASS_HASH,avarCLASS_HANDLE,avarROLE_HASH,avarROLE_HANDLE);
		return newInstance;
	}
	
	/**
	 * Loads this object from the single row that statement 3 returns for the eight bound values,
	 * overwriting all eight fields.
	 */
	public void select(SLDContext anSLDContext,String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH, Integer avarASSOC_HANDLE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE, Integer avarROLE_HASH, Integer avarROLE_HANDLE  )
			  throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.select";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarASSOC_HASH", avarASSOC_HASH, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarASSOC_HANDLE", avarASSOC_HANDLE, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarROLE_HASH", avarROLE_HASH, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarROLE_HANDLE", avarROLE_HANDLE, "`(m4___file__:m4___line__)'");
		}
		// Statement number 3 takes eight parameters in column order and returns eight columns in
		// the same order.
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,3);
		ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anSLDContext.getExecutionContext();
        String value1 = avarAPPL;
        Integer value2 = avarNA_KEY;
        Integer value3 = avarASSOC_HASH;
        Integer value4 = avarASSOC_HANDLE;
        Integer value5 = avarCLASS_HASH;
        Integer value6 = avarCLASS_HANDLE;
        Integer value7 = avarROLE_HASH;
        Integer value8 = avarROLE_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		RTResultSet resultSet;
		try {
		  // APPL is bound as a String and the seven Integer columns by position 2 to 8.
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  stmt.setIntWrapper (5, value5);
		  stmt.setIntWrapper (6, value6);
		  stmt.setIntWrapper (7, value7);
		  stmt.setIntWrapper (8, value8);
		  RTResultSet queryResult = execContext.executeQuery();
	      // The result set is kept past the finally block; it is read and closed in the second try
	      // below.
	      resultSet = queryResult;
		} finally {
		  execContext.releaseStatement();
		}
		try
		{
		  // Zero rows raises NoDataException, and the finally block still closes the result set.
		  if (!resultSet.next())
		  {
		    throw new NoDataException();
		  }
		  // Columns are read by position 1 to 8, not by name, so the statement's select list must
		  // keep this order.
		  ivarAPPL = resultSet.getString(1);
		  ivarNA_KEY = resultSet.getIntWrapper(2);
		  ivarASSOC_HASH = resultSet.getIntWrapper(3);
		  ivarASSOC_HANDLE = resultSet.getIntWrapper(4);
		  ivarCLASS_HASH = resultSet.getIntWrapper(5);
		  ivarCLASS_HANDLE = resultSet.getIntWrapper(6);
		  ivarROLE_HASH = resultSet.getIntWrapper(7);
		  ivarROLE_HANDLE = resultSet.getIntWrapper(8);
		  // The fields are already overwritten from the first row before this check, so when a
		  // second row exists this object holds the first row's values while
		  // CardinalityViolationException is thrown.
		  if (resultSet.next())
		  {
		    throw new CardinalityViolationException();
		  }
		} finally { resultSet.close(); }
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 
	  
	
	

	/**
	 * Runs statement 4 with APPL and NA_KEY through the execution context the caller supplies, so
	 * the caller decides which context carries the update.
	 */
	public void s_delete_APPL_NAKEY(SLDContext anSLDContext,ExecutionContext anExecContext, String avarAPPL, Integer avarNA_KEY  )
			  throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_delete_APPL_NAKEY";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,4);
		ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		// Unlike the query methods, this uses the passed context instead of
		// anSLDContext.getExecutionContext().
		ExecutionContext execContext = anExecContext;
        String value1 = avarAPPL;
        Integer value2 = avarNA_KEY;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try {
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  // The update count is not read here.
		  execContext.executeUpdate();
		} finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 

	/**
	 * Convenience overload that uses the SLDContext's own execution context.
	 */
	public void s_delete_APPL_NAKEY(SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY ) throws SQLException
	{
		s_delete_APPL_NAKEY(anSLDContext,anSLDContext.getExecutionContext(),avarAPPL,avarNA_KEY);
	}

	/**
	 * Deletes by this row's APPL and NA_KEY. If either field is null, null is what gets bound.
	 */
	public void delete_APPL_NAKEY(SLDContext anSLDContext) throws SQLException
	{
		s_delete_APPL_NAKEY(anSLDContext,anSLDContext.getExecutionContext(),this.ivarAPPL,this.ivarNA_KEY);
	}
	
	/**
	 * Runs statement 5 with APPL, NA_KEY, ASSOC_HASH and ASSOC_HANDLE bound at positions 1 to 4,
	 * on the caller's execution context.
	 */
	public void s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(SLDContext anSLDContext,ExecutionContext anExecContext, String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH, Integer avarASSOC_HANDLE  )
			  throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE)){
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarASSOC_HASH", avarASSOC_HASH, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarASSOC_HANDLE", avarASSOC_HANDLE, "`(m4___file__:m4___line__)'");
		}
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,5);
		ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anExecContext;
        String value1 = avarAPPL;
        Integer value2 = avarNA_KEY;
        Integer value3 = avarASSOC_HASH;
        Integer value4 = avarASSOC_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try {
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  execContext.executeUpdate();
		} finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 

	  /**
	   * Overload that supplies the SLDContext's own execution context.
	   */
	  public void s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH, Integer avarASSOC_HANDLE ) throws SQLException
	{
		s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(anSLDContext,anSLDContext.getExecutionContext(),avarAPPL,avarNA_KEY,avarASSOC_HASH,avarASSOC_HANDLE);
	}

	/**
	 * Uses this row's APPL, NA_KEY, ASSOC_HASH and ASSOC_HANDLE as the four parameters.
	 */
	public void delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(SLDContext anSLDContext) throws SQLException
	{
		s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(anSLDContext,anSLDContext.getExecutionContext(),this.ivarAPPL,this.ivarNA_KEY,this.ivarASSOC_HASH,this.ivarASSOC_HANDLE);
	}
	
	/**
	 * Runs statement 6 with three parameters, APPL, NA_KEY and ASSOC_HASH, on the caller's
	 * execution context.
	 */
	public void s_delete_APPL_NAKEY_ASSOCHASHle (
			SLDContext anSLDContext,
			ExecutionContext anExecContext,
			String avarAPPL,
			Integer avarNA_KEY,
			Integer avarASSOC_HASH
	)
	throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.s_delete_APPL_NAKEY_ASSOCHASHle";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE))
		{
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "avarASSOC_HASH", avarASSOC_HASH, "`(m4___file__:m4___line__)'");
		}
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,6);
		ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anExecContext;
        String value1 = avarAPPL;
        Integer value2 = avarNA_KEY;
        Integer value3 = avarASSOC_HASH;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try {
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  execContext.executeUpdate();
		} finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE)){
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 

	  /**
	   * Overload that supplies the SLDContext's own execution context.
	   */
	  public void s_delete_APPL_NAKEY_ASSOCHASHle(SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH) throws SQLException
	{
		s_delete_APPL_NAKEY_ASSOCHASHle(anSLDContext,anSLDContext.getExecutionContext(),avarAPPL,avarNA_KEY,avarASSOC_HASH);
	}

	public void delete_APPL_NAKEY_ASSOCHASHle (SLDContext anSLDContext) throws SQLException
	{
		// Uses this row's first three fields. Rows from the statement 2 iterator carry exactly
		// these three.
		s_delete_APPL_NAKEY_ASSOCHASHle(anSLDContext,anSLDContext.getExecutionContext(),this.ivarAPPL,this.ivarNA_KEY,this.ivarASSOC_HASH);
	}
	
  
	  
	  
	  
	/**
	 * Writes this row's eight fields through statement 7 on the supplied execution context. It is
	 * protected, so only subclasses and classes in this package can call it.
	 */
	protected void insert(SLDContext anSLDContext,ExecutionContext anExecContext) throws SQLException
	{
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.insert";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE))
		{
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
		}
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,7);
		ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anExecContext;
        // Fields are copied into locals in column order before registration; position n receives
        // value n below.
        String value1 = ivarAPPL;
        Integer value2 = ivarNA_KEY;
        Integer value3 = ivarASSOC_HASH;
        Integer value4 = ivarASSOC_HANDLE;
        Integer value5 = ivarCLASS_HASH;
        Integer value6 = ivarCLASS_HANDLE;
        Integer value7 = ivarROLE_HASH;
        Integer value8 = ivarROLE_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try
		{
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  stmt.setIntWrapper (5, value5);
		  stmt.setIntWrapper (6, value6);
		  stmt.setIntWrapper (7, value7);
		  stmt.setIntWrapper (8, value8);
		  execContext.executeUpdate();
		} finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE))
		{
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 

	  
	  
	  
	/**
	 * Updates through statement 8. Positions 1 to 8 bind the new values taken from other, and
	 * positions 9 to 16 bind this row's current values. Swapping the two halves would bind the old
	 * and new values the other way round.
	 */
	public void update(SLDContext anSLDContext,ExecutionContext anExecContext, BC_SLD_ASSOC other) throws SQLException
	{
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.update";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE))
		{
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
		}
		// Read through the getters, so a subclass of other that overrides them supplies the values
		// bound here.
		String tvarAPPL = other.getAPPL();
		Integer tvarNA_KEY = other.getNA_KEY();
		Integer tvarASSOC_HASH = other.getASSOC_HASH();
		Integer tvarASSOC_HANDLE = other.getASSOC_HANDLE();
		Integer tvarCLASS_HASH = other.getCLASS_HASH();
		Integer tvarCLASS_HANDLE = other.getCLASS_HANDLE();
		Integer tvarROLE_HASH = other.getROLE_HASH();
		Integer tvarROLE_HANDLE = other.getROLE_HANDLE();
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,8);
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anExecContext;
        String value1 = tvarAPPL;
        Integer value2 = tvarNA_KEY;
        Integer value3 = tvarASSOC_HASH;
        Integer value4 = tvarASSOC_HANDLE;
        Integer value5 = tvarCLASS_HASH;
        Integer value6 = tvarCLASS_HANDLE;
        Integer value7 = tvarROLE_HASH;
        Integer value8 = tvarROLE_HANDLE;
        // This object's fields are not changed by the update, so after it runs the object still
        // holds the old values bound at positions 9 to 16.
        String value9 = ivarAPPL;
        Integer value10 = ivarNA_KEY;
        Integer value11 = ivarASSOC_HASH;
        Integer value12 = ivarASSOC_HANDLE;
        Integer value13 = ivarCLASS_HASH;
        Integer value14 = ivarCLASS_HANDLE;
        Integer value15 = ivarROLE_HASH;
        Integer value16 = ivarROLE_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try
		{
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  stmt.setIntWrapper (5, value5);
		  stmt.setIntWrapper (6, value6);
		  stmt.setIntWrapper (7, value7);
		  stmt.setIntWrapper (8, value8);
		  // The second APPL is again a String, at position 9, the start of the second half.
		  stmt.setString (9, value9);
		  stmt.setIntWrapper (10, value10);
		  stmt.setIntWrapper (11, value11);
		  stmt.setIntWrapper (12, value12);
		  stmt.setIntWrapper (13, value13);
		  stmt.setIntWrapper (14, value14);
		  stmt.setIntWrapper (15, value15);
		  stmt.setIntWrapper (16, value16);
		  execContext.executeUpdate();
	    } finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE))
		{
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 

	/**
	 * Runs statement 9 with all eight fields of this row and expects exactly one row holding a
	 * count in column 1.
	 */
	public boolean exists(SLDContext anSLDContext) throws SQLException
	  {
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.select";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE))
		{
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
		}
		// Statement number 9 binds the same eight parameters in the same order as select and
		// delete.
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,9);
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anSLDContext.getExecutionContext();
        String value1 = ivarAPPL;
        Integer value2 = ivarNA_KEY;
        Integer value3 = ivarASSOC_HASH;
        Integer value4 = ivarASSOC_HANDLE;
        Integer value5 = ivarCLASS_HASH;
        Integer value6 = ivarCLASS_HANDLE;
        Integer value7 = ivarROLE_HASH;
        Integer value8 = ivarROLE_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		RTResultSet resultSet;
		try
		{
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  stmt.setIntWrapper (5, value5);
		  stmt.setIntWrapper (6, value6);
		  stmt.setIntWrapper (7, value7);
		  stmt.setIntWrapper (8, value8);
		  RTResultSet queryResult = execContext.executeQuery();
	      resultSet = queryResult;
		} finally {
		  execContext.releaseStatement();
		}
		int tCount;
		try
		{
		  // Zero rows raises NoDataException; the result set is closed in every case by the
		  // finally block.
		  if (!resultSet.next())
		  {
		    throw new NoDataException();
		  }
		  // getIntNoNull yields a primitive int for the count column.
		  tCount = resultSet.getIntNoNull(1);
		  if (resultSet.next())
		  {
		    throw new CardinalityViolationException();
		  }
		} finally { resultSet.close(); }
		boolean tResult;
		// Any nonzero count counts as present. For example, a count of 0 gives false, and counts
		// of 1 or 2 both give true.
		if (tCount == 0)
		{
		  tResult = false;
		}
		else
		{
		  tResult = true;
		}
		if (logger.isLogging(Level.FINE))
		{
		  LocationLogger.finest(logger, "tCount", tCount, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	  
	} 

	/**
	 * Builds a temporary row from the arguments and asks it, so the receiver's own fields play no
	 * part.
	 */
	public boolean s_exists(SLDContext anSLDContext,String avarAPPL, Integer avarNA_KEY, Integer avarASSOC_HASH, Integer avarASSOC_HANDLE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE, Integer avarROLE_HASH, Integer avarROLE_HANDLE ) throws SQLException
	{
		Ext_BC_SLD_ASSOC tmpInstance = new Ext_BC_SLD_ASSOC(avarAPPL,avarNA_KEY,avarASSOC_HASH,avarASSOC_HANDLE,avarCLASS_HASH,avarCLASS_HANDLE,avarROLE_HASH,avarROLE_HANDLE);
		return tmpInstance.exists(anSLDContext);
	}

	
	

	/**
	 * Deletes through statement 10 with all eight fields of this row bound, on the supplied
	 * execution context.
	 */
	protected void delete(SLDContext anSLDContext,ExecutionContext anExecContext) throws SQLException
	{
	    String tJarmID = "SLD:DBA:BC_SLD_ASSOC.delete";
	    String tMethodName = null;
		if (logger.isLogging(Level.FINE))
		{
	      tMethodName = tJarmID + " " + LocationLogger.CallNumber++;
		  LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		  LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
		}
		Object sqlStatement = BC_SLD_ASSOC_SJStatements.getSqlStatement(anSLDContext,10);
	    ConnectionContext dummyContext = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStatement);
		ExecutionContext execContext = anExecContext;
        String value1 = ivarAPPL;
        Integer value2 = ivarNA_KEY;
        Integer value3 = ivarASSOC_HASH;
        Integer value4 = ivarASSOC_HANDLE;
        Integer value5 = ivarCLASS_HASH;
        Integer value6 = ivarCLASS_HANDLE;
        Integer value7 = ivarROLE_HASH;
        Integer value8 = ivarROLE_HANDLE;
	    RTStatement stmt = execContext.registerStatement(dummyContext,null,0);
		try
		{
		  stmt.setString (1, value1);
		  stmt.setIntWrapper (2, value2);
		  stmt.setIntWrapper (3, value3);
		  stmt.setIntWrapper (4, value4);
		  stmt.setIntWrapper (5, value5);
		  stmt.setIntWrapper (6, value6);
		  stmt.setIntWrapper (7, value7);
		  stmt.setIntWrapper (8, value8);
		  execContext.executeUpdate();
		} finally {
		  execContext.releaseStatement();
		}
		if (logger.isLogging(Level.FINE))
		{
		  LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	  } 


	/* print table row */

	public void printOn (PrintStream outstream)
		{

		Object instvarValue;
		instvarValue = ivarAPPL;
		// A null field is printed as the text "<null>" instead of causing a NullPointerException
		// from toString.
		if (instvarValue == null)
		  instvarValue = "<null>";
		// APPL is passed to formatString with 1 as the second argument, and the seven Integer
		// columns with 10.
		String formattedString = formatString(instvarValue.toString(), 1);
		// Each column, including the last, is followed by " | " on the same output line.
		outstream.print(formattedString + " | ");
		instvarValue = ivarNA_KEY;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarASSOC_HASH;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarASSOC_HANDLE;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarCLASS_HASH;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarCLASS_HANDLE;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarROLE_HASH;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		instvarValue = ivarROLE_HANDLE;
		if (instvarValue == null)
		  instvarValue = "<null>";
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");

		// Ends the line after the eighth column, so each call prints exactly one line for this
		// row.
		outstream.println();

		}



}
