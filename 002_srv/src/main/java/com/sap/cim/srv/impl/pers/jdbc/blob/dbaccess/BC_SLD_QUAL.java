/*
 * Maps rows with the columns APPL, NA_KEY, QUAL_HASH, QUAL_HANDLE, QUALNAME, XML_FORMAT and XML to
 * objects, and runs this row type's queries, counts, inserts, updates and deletes through the SQLJ
 * runtime. Every database method follows one sequence: trace its entry when FINE logging is on,
 * fetch the statement with its fixed number from BC_SLD_QUAL_SJStatements, register it on an
 * execution context, bind parameters by position, execute, and release the statement in a finally
 * block. Single-row reads and counts demand exactly one result row. The four iterator queries
 * instead hand the open result set to a named iterator, wrapped in an SQLJIterator that builds a
 * new Ext_BC_SLD_QUAL for each row. The s_ methods and construct read no fields of their receiver;
 * insert, update, exists, delete and the delete_ shortcuts bind this object's own fields, and
 * select and selectsingle fill them.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.QualTableRow;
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
 * Do not use this class directly! Use the subclass instead:
 * <list>
 * <li>Ext_BC_SLD_QUAL</li>
 * </list>
 */
public abstract class BC_SLD_QUAL extends QualTableRow {
  /**
   * One logger for the class. Each method tests isLogging(Level.FINE) before composing trace text,
   * so the call-numbered method names and the argument traces are built only when that level is
   * enabled.
   */
  private static final Logger logger = Logger.getLogger(BC_SLD_QUAL.class.getName());

  /**
   * A single shared instance, created when this class is initialised. The s_ methods and both
   * construct overloads never read the receiver's fields, so this row can serve as their receiver.
   * Its setters still change the one object that every caller sees.
   */
  public static final Ext_BC_SLD_QUAL DummyRow = new Ext_BC_SLD_QUAL();

  /**
   * Returns the same DummyRow object on every call, never a new one.
   */
  public static final Ext_BC_SLD_QUAL getDummyRow() {
    return DummyRow;
  }
    
  /**
   * The four key columns. select binds four arguments of these names at positions 1 to 4, and
   * exists and delete bind these fields at the same positions. update binds them from the old
   * state as parameters 8 to 11.
   */
  protected String ivarAPPL;
  public String getAPPL() { return ivarAPPL; } 
  public void setAPPL( String aValue) { ivarAPPL = aValue; } 
  protected Integer ivarNA_KEY;
  public Integer getNA_KEY() { return ivarNA_KEY; } 
  public void setNA_KEY( Integer aValue) { ivarNA_KEY = aValue; } 
  protected Integer ivarQUAL_HASH;
  public Integer getQUAL_HASH() { return ivarQUAL_HASH; } 
  public void setQUAL_HASH( Integer aValue) { ivarQUAL_HASH = aValue; } 
  protected Integer ivarQUAL_HANDLE;
  public Integer getQUAL_HANDLE() { return ivarQUAL_HANDLE; } 
  public void setQUAL_HANDLE( Integer aValue) { ivarQUAL_HANDLE = aValue; } 

  /**
   * Filled by select, by selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME and by the
   * QualName and HandleName iterators; the four-argument constructor does not set it.
   */
  protected String ivarQUALNAME;
  public String getQUALNAME() { return ivarQUALNAME; }
  public void setQUALNAME( String aValue) { ivarQUALNAME = aValue; }

  /**
   * Read from column 6 by select, and bound as parameter 6 by insert and update.
   */
  protected Integer ivarXML_FORMAT;
  public Integer getXML_FORMAT() { return ivarXML_FORMAT; }
  public void setXML_FORMAT( Integer aValue) { ivarXML_FORMAT = aValue; }

  /**
   * The array reference is stored and returned as is, without a copy. A caller that modifies the
   * array after setXML or getXML therefore changes what insert or update will write.
   */
  protected byte[] ivarXML;
  public byte[] getXML() { return ivarXML; }
  public void setXML( byte[] aValue) { ivarXML = aValue; }

  /**
   * Sets none of the fields declared in this class.
   */
  public BC_SLD_QUAL() {
    super();
  } 

  /**
   * Sets only the four key fields and leaves QUALNAME, XML_FORMAT and XML unset. That is all
   * exists needs, since it binds just these four.
   */
  public BC_SLD_QUAL(
  	String  	avarAPPL,
 	Integer 	avarNA_KEY,
 	Integer 	avarQUAL_HASH,
 	Integer 	avarQUAL_HANDLE	) {
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarQUAL_HASH = avarQUAL_HASH;
    ivarQUAL_HANDLE = avarQUAL_HANDLE;
  }

  /**
   * Factory that always returns a new Ext_BC_SLD_QUAL holding the four key values. The receiver is
   * neither read nor changed, so calling it on DummyRow is enough.
   */
  public QualTableRow construct(
  				String  		avarAPPL,
  				Integer 		avarNA_KEY,
  				Integer 		avarQUAL_HASH,
  				Integer 		avarQUAL_HANDLE) {
  				
      Ext_BC_SLD_QUAL anInstance = new Ext_BC_SLD_QUAL(avarAPPL, avarNA_KEY, avarQUAL_HASH, avarQUAL_HANDLE);
      return anInstance;
  }
    
  /**
   * Sets all seven column fields from the arguments, storing the XML array reference directly.
   */
  public BC_SLD_QUAL(
  	String  avarAPPL,
 	Integer avarNA_KEY,
 	Integer avarQUAL_HASH,
 	Integer avarQUAL_HANDLE,
 	String  avarQUALNAME,
 	Integer avarXML_FORMAT,
 	byte[]  avarXML) {
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarQUAL_HASH = avarQUAL_HASH;
    ivarQUAL_HANDLE = avarQUAL_HANDLE;
    ivarQUALNAME = avarQUALNAME;
    ivarXML_FORMAT = avarXML_FORMAT;
    ivarXML = avarXML;
  } 
  
  /**
   * Same as the four-value construct, but fills all seven columns. It returns a new object and
   * leaves the receiver untouched.
   */
  public QualTableRow construct(
  				String  		avarAPPL,
  				Integer 		avarNA_KEY,
  				Integer 		avarQUAL_HASH,
  				Integer 		avarQUAL_HANDLE,
  				String  		avarQUALNAME,
  				Integer 		avarXML_FORMAT,
  				byte[]  		avarXML) {
  				
      Ext_BC_SLD_QUAL anInstance = new Ext_BC_SLD_QUAL(avarAPPL, avarNA_KEY, avarQUAL_HASH, avarQUAL_HANDLE, avarQUALNAME, avarXML_FORMAT, avarXML);
      return anInstance;
  }

  /**
   * Produces one line per field, the first unindented and the rest indented by seven spaces, with
   * no trailing newline. Null fields print as the text null through StringBuffer.append.
   */
  public String toString() {
    // 200 is only the starting capacity; StringBuffer grows past it, for example when QUALNAME is
    // long.
    StringBuffer tBuffer = new StringBuffer(200);
      
    tBuffer.append("ivarAPPL             => ");
    tBuffer.append(ivarAPPL);
    tBuffer.append("\n");
    tBuffer.append("       ivarNA_KEY           => ");
    tBuffer.append(ivarNA_KEY);
    tBuffer.append("\n");
    tBuffer.append("       ivarQUAL_HASH        => ");
    tBuffer.append(ivarQUAL_HASH);
    tBuffer.append("\n");
    tBuffer.append("       ivarQUAL_HANDLE      => ");
    tBuffer.append(ivarQUAL_HANDLE);
    tBuffer.append("\n");

    tBuffer.append("       ivarQUALNAME         => ");
    tBuffer.append(ivarQUALNAME);
    tBuffer.append("\n");

    tBuffer.append("       ivarXML_FORMAT       => ");
    tBuffer.append(ivarXML_FORMAT);
    tBuffer.append("\n");

    tBuffer.append("       ivarXML              => ");
    // A byte array has no content-based toString, so this appends the array's type tag and
    // identity hash (or null), never the XML bytes themselves.
    tBuffer.append(ivarXML);

    return tBuffer.toString();
  }
    
  ///////////////// select multiple columns (but not all columns) //////////////////////////

  static class QualHashXmlNamedIter extends ResultSetIterImpl implements NamedIterator {

    /**
     * Column positions found by name once, in the constructor, so each getter below reads the
     * current row by index without repeating the name lookup. The statement's result set must
     * carry all four column names.
     */
    private final int qualHashIndex;
    private final int qualHandleIndex;
    private final int xmlFormatIndex;
    private final int xmlIndex;

    /**
     * Resolves the four column positions before any row is read. The result set given here is not
     * closed by the method that created it, so it lives on inside this iterator.
     */
    public QualHashXmlNamedIter(RTResultSet resultSet) throws SQLException {
      super(resultSet);
      qualHashIndex = findColumn("QUAL_HASH");
      qualHandleIndex = findColumn("QUAL_HANDLE");
      xmlFormatIndex = findColumn("XML_FORMAT");
      xmlIndex = findColumn("XML");

    }
    /**
     * Each getter reads from whatever row the result set currently stands on. The cursor must
     * therefore be moved onto a row before the first call.
     */
    public Integer QUAL_HASH() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(qualHashIndex);
    }

    public Integer QUAL_HANDLE() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(qualHandleIndex);
    }

    public Integer XML_FORMAT() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(xmlFormatIndex);
    }

    public byte[] XML() throws SQLException {	// SqlJ
	return resultSet.getBytes(xmlIndex);
    }

  }

  /**
   * Runs statement 0 with APPL and NA_KEY and returns an iterator whose items carry QUAL_HASH,
   * QUAL_HANDLE, XML_FORMAT and XML. Unlike select, it neither checks the row count nor closes the
   * result set. Rows are read later through the returned SQLJIterator, so an empty result raises
   * no NoDataException here.
   */
  public SQLJIterator s_get_APPL_NAKEY_v_QUALHASH_QUALHANDLE_XMLFORMAT_XML_Iterator(
				SLDContext anSLDContext,
				String  	avarAPPL,
				Integer 	avarNA_KEY,
				ObjectNeedingCleanup anObjectNeedingCleanup )  throws SQLException {

    // Fixed trace label. When FINE is on, the next LocationLogger.CallNumber is appended to it, so
    // the start and end trace lines of one call share a number.
    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_v_QUALHASH_QUALHANDLE_XMLFORMAT_XML_Iterator" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

    // Selects this method's statement from BC_SLD_QUAL_SJStatements. The numbers 0 to 13 are each
    // used by exactly one method in this class, and the binding order below must match the
    // parameter positions of that statement.
    final int stmtNumber = 0;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

	// Reads use the execution context owned by anSLDContext, whereas the delete, insert and update
	// methods accept one from their caller.
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
 
    QualHashXmlNamedIter tmp = null;
   	    
	// Registering and releasing must pair up on this context. The try starts right after
	// registration, so every exit reaches releaseStatement, including a failed bind or query.
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	// Positions are 1-based: APPL goes to 1 and NA_KEY to 2, with Integer values bound through
	// setIntWrapper.
	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in

	RTResultSet rs = ctx.executeQuery();
	// tmp is assigned only after executeQuery returns. If executeQuery throws, the finally
	// releases the statement and the exception leaves the method, so the iterator below is never
	// built around null. The result set is passed on unread and is not closed here.
	tmp = new QualHashXmlNamedIter(rs);
	
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	// QualHashXmlIter must be in one-to-one correlation with QualHashXmlNamedIter
  	SQLJIterator tResult = new QualHashXmlIter(tmp, anObjectNeedingCleanup);
  	          
  	// Only the iterator object is traced; none of its rows have been read yet.
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
	return tResult;

  } // end s_get_APPL_NAKEY_v_QUALHASH_QUALHANDLE_XMLFORMAT_XML_Iterator 

  /**
   * Adapter between the generic SQLJIterator and QualHashXmlNamedIter. It supplies the named
   * iterator through getNamedIterator and turns the current row into a row object in getNextItem.
   * anObjectNeedingCleanup goes unchanged to the SQLJIterator constructor.
   */
  static class QualHashXmlIter extends SQLJIterator {

    QualHashXmlNamedIter sqljNamedIterator;
    
    QualHashXmlIter(QualHashXmlNamedIter aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    
    protected NamedIterator getNamedIterator() {
      return sqljNamedIterator;
    }

    /**
     * Builds a new Ext_BC_SLD_QUAL for the current row and copies four columns straight into its
     * fields; APPL, NA_KEY and QUALNAME are not set here. For a row with QUAL_HASH 17, QUAL_HANDLE
     * 3 and XML_FORMAT 1, the item's getters return 17, 3, 1 and that row's byte array. Because
     * each call makes a new object, items the caller keeps are not overwritten by later rows.
     */
    protected Object getNextItem() throws SQLException {
      final Ext_BC_SLD_QUAL tNextItem = new Ext_BC_SLD_QUAL();      
      
      tNextItem.ivarQUAL_HASH = sqljNamedIterator.QUAL_HASH();
      tNextItem.ivarQUAL_HANDLE = sqljNamedIterator.QUAL_HANDLE();
      tNextItem.ivarXML_FORMAT = sqljNamedIterator.XML_FORMAT();
      tNextItem.ivarXML = sqljNamedIterator.XML();
      
      return tNextItem;      
    }
  }

  ///////////////// select only a single column  //////////////////////////

  static class QualNameNamedIter extends ResultSetIterImpl implements NamedIterator {

    /**
     * Position of QUALNAME, found once so that QUALNAME() reads by index.
     */
    private final int qualNameIndex;

    public QualNameNamedIter(RTResultSet resultSet) throws SQLException {
      super(resultSet);
      qualNameIndex = findColumn("QUALNAME");
    }
    public String QUALNAME() throws SQLException {	// SqlJ
	return resultSet.getString(qualNameIndex);
    }

  }

  /**
   * Runs statement 1 with APPL, NA_KEY and QUAL_HASH and returns an iterator whose items are
   * filled from the QUALNAME column. As with the other iterator queries, the result set is left
   * open inside the returned iterator and no row count is checked.
   */
  public SQLJIterator s_get_APPL_NAKEY_QUALHASH_v_QUALNAME_Iterator(
				SLDContext anSLDContext,
				String  	avarAPPL,
				Integer 	avarNA_KEY,
				Integer 	avarQUAL_HASH,
				ObjectNeedingCleanup anObjectNeedingCleanup )  throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_QUALHASH_v_QUALNAME_Iterator" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 1;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
 
    QualNameNamedIter tmp = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	// Three parameters this time: APPL at 1, NA_KEY at 2 and QUAL_HASH at 3, matching statement
	// 1's positions.
	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in

	RTResultSet rs = ctx.executeQuery();
	tmp = new QualNameNamedIter(rs);
	
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	// QualNameIter must be in one-to-one correlation with QualNameNamedIter
  	SQLJIterator tResult = new QualNameIter(tmp, anObjectNeedingCleanup);
  	          
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
	return tResult;

  } // end s_get_APPL_NAKEY_QUALHASH_v_QUALNAME_Iterator 

  /**
   * Same adapter shape as QualHashXmlIter, wired to QualNameNamedIter.
   */
  static class QualNameIter extends SQLJIterator {

    QualNameNamedIter sqljNamedIterator;
    
    QualNameIter(QualNameNamedIter aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    
    protected NamedIterator getNamedIterator() {
      return sqljNamedIterator;
    }

    /**
     * Each item is a new row object whose QUALNAME is taken from the current row. For a row whose
     * QUALNAME is abc, the item's getQUALNAME returns abc, and its other getters give whatever a
     * fresh Ext_BC_SLD_QUAL holds.
     */
    protected Object getNextItem() throws SQLException {
      final Ext_BC_SLD_QUAL tNextItem = new Ext_BC_SLD_QUAL();      
      
      tNextItem.ivarQUALNAME = sqljNamedIterator.QUALNAME();
      
      return tNextItem;      
    }
  }

  ///////////////// select multiple columns (but not all columns) //////////////////////////

  static class HandleNameNamedIter extends ResultSetIterImpl implements NamedIterator {

    /**
     * Positions of QUAL_HANDLE and QUALNAME, resolved once by name in the constructor.
     */
    private final int qualHandleIndex;
    private final int qualNameIndex;

    public HandleNameNamedIter(RTResultSet resultSet) throws SQLException {
      super(resultSet);
      qualHandleIndex = findColumn("QUAL_HANDLE");
      qualNameIndex = findColumn("QUALNAME");
    }
    public Integer QUAL_HANDLE() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(qualHandleIndex);
    }

    public String QUALNAME() throws SQLException {	// SqlJ
	return resultSet.getString(qualNameIndex);
    }

  }

  /**
   * Runs statement 2 with the same three arguments as the QUALNAME query, but returns items that
   * carry both QUAL_HANDLE and QUALNAME from the rows statement 2 yields for those values.
   */
  public SQLJIterator s_get_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME_Iterator(
				SLDContext anSLDContext,
				String  	avarAPPL,
				Integer 	avarNA_KEY,
				Integer 	avarQUAL_HASH,
				ObjectNeedingCleanup anObjectNeedingCleanup )  throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME_Iterator" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
    }

    // Statement 2 expects APPL, NA_KEY and QUAL_HASH at positions 1 to 3.
    final int stmtNumber = 2;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
 
    HandleNameNamedIter tmp = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in

	RTResultSet rs = ctx.executeQuery();
	tmp = new HandleNameNamedIter(rs);
	
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	// HandleNameIter must be in one-to-one correlation with HandleNameNamedIter
  	SQLJIterator tResult = new HandleNameIter(tmp, anObjectNeedingCleanup);
  	          
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
	return tResult;

  } // end s_get_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME_Iterator

  static class HandleNameIter extends SQLJIterator {

    HandleNameNamedIter sqljNamedIterator;
    
    HandleNameIter(HandleNameNamedIter aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    
    protected NamedIterator getNamedIterator() {
      return sqljNamedIterator;
    }

    /**
     * Copies QUAL_HANDLE and then QUALNAME of the current row into a new row object; the other
     * fields are not touched.
     */
    protected Object getNextItem() throws SQLException {
      final Ext_BC_SLD_QUAL tNextItem = new Ext_BC_SLD_QUAL();      
      
      tNextItem.ivarQUAL_HANDLE = sqljNamedIterator.QUAL_HANDLE();
      tNextItem.ivarQUALNAME = sqljNamedIterator.QUALNAME();
      
      return tNextItem;      
    }
  }

  ///////////////// select multiple columns (but not all columns) //////////////////////////

  static class ApplKeyHashNamedIter extends ResultSetIterImpl implements NamedIterator {

    /**
     * Positions of the three key columns that this query returns.
     */
    private final int applIndex;
    private final int naKeyIndex;
    private final int qualHashIndex;

    public ApplKeyHashNamedIter(RTResultSet resultSet) throws SQLException {
      super(resultSet);
      applIndex = findColumn("APPL");
      naKeyIndex = findColumn("NA_KEY");
      qualHashIndex = findColumn("QUAL_HASH");
    }
    public String APPL() throws SQLException {	// SqlJ
	return resultSet.getString(applIndex);
    }

    public Integer NA_KEY() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(naKeyIndex);
    }

    public Integer QUAL_HASH() throws SQLException {	// SqlJ
	return resultSet.getIntWrapper(qualHashIndex);
    }

  }

  /**
   * Runs statement 3 with APPL and NA_KEY and returns items carrying APPL, NA_KEY and QUAL_HASH.
   * anObjectNeedingCleanup comes from the caller and goes into the SQLJIterator.
   */
  public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_QUALHASH_s_QUALHASH_Iterator(
				SLDContext anSLDContext,
				String  	avarAPPL,
				Integer 	avarNA_KEY,
				ObjectNeedingCleanup anObjectNeedingCleanup )  throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_v_APPL_NAKEY_QUALHASH_s_QUALHASH_Iterator" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

    // Statement 3 binds just APPL and NA_KEY, at positions 1 and 2.
    final int stmtNumber = 3;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
 
    ApplKeyHashNamedIter tmp = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in

	RTResultSet rs = ctx.executeQuery();
	tmp = new ApplKeyHashNamedIter(rs);
	
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	// ApplKeyHashIter must be in one-to-one correlation with ApplKeyHashNamedIter
  	SQLJIterator tResult = new ApplKeyHashIter(tmp, anObjectNeedingCleanup);
  	          
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
	return tResult;

  } // end s_get_APPL_NAKEY_v_APPL_NAKEY_QUALHASH_s_QUALHASH_Iterator

  /**
   * Adapter for ApplKeyHashNamedIter, with the same getNamedIterator and getNextItem roles as the
   * other three.
   */
  static class ApplKeyHashIter extends SQLJIterator {

    ApplKeyHashNamedIter sqljNamedIterator;
    
    ApplKeyHashIter(ApplKeyHashNamedIter aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    
    protected NamedIterator getNamedIterator() {
      return sqljNamedIterator;
    }

    /**
     * Copies the three key columns into a new row. QUAL_HANDLE is not set, so exists or delete
     * called on such an item would bind whatever QUAL_HANDLE the new object starts with.
     */
    protected Object getNextItem() throws SQLException {
      final Ext_BC_SLD_QUAL tNextItem = new Ext_BC_SLD_QUAL();      
      
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarQUAL_HASH = sqljNamedIterator.QUAL_HASH();
      
      return tNextItem;      
    }
  }
  ///////////////// end of custom select stuff ///////////
    
  public QualTableRow s_select(
  				SLDContext					anSLDContext, 
                                String  		avarAPPL,
				Integer 		avarNA_KEY,
				Integer 		avarQUAL_HASH,
				Integer 		avarQUAL_HANDLE			)
  			throws SQLException {

      // Creates a fresh row and fills it through select. If select throws NoDataException or
      // CardinalityViolationException, the new object is dropped and only the exception reaches
      // the caller.
      Ext_BC_SLD_QUAL anInstance = new Ext_BC_SLD_QUAL();
      anInstance.select(anSLDContext, avarAPPL, avarNA_KEY, avarQUAL_HASH, avarQUAL_HANDLE);
      return anInstance;
  }
    
    /**
     * Loads the one row matched by the four key values into this object's seven fields, using
     * statement 4. Zero rows raise NoDataException and leave the fields as they were. A second row
     * raises CardinalityViolationException after the fields have already taken the first row's
     * values.
     */
    public void select(
  				SLDContext						anSLDContext, 
                                String  		avarAPPL,
				Integer 		avarNA_KEY,
				Integer 		avarQUAL_HASH,
				Integer 		avarQUAL_HANDLE		)
  			throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.select" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HANDLE", avarQUAL_HANDLE, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 4;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
    	
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
    final Integer Par_QUAL_HANDLE = avarQUAL_HANDLE;	// in
 
    RTResultSet t_select = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	// Statement 4 takes the four key arguments at positions 1 to 4, in the order APPL, NA_KEY,
	// QUAL_HASH, QUAL_HANDLE.
	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in
		stmt.setIntWrapper(4, Par_QUAL_HANDLE);	// in

	// The result set is read after the statement has been released, and it is closed by the
	// finally of the second try.
	t_select = ctx.executeQuery();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	try {
  	  	  // Moving to the first row decides between the found case and NoDataException.
  	  	  if (t_select.next()) {
  	  	  	// record found
  	  	  }
  	  	  else {
  	  	  	throw new NoDataException();
  	  	  }
  		  
		  // Columns are read by position, so statement 4 must list them in the order APPL, NA_KEY,
		  // QUAL_HASH, QUAL_HANDLE, QUALNAME, XML_FORMAT, XML. Any other order would put values
		  // into the wrong fields or fail on type.
		  ivarAPPL = t_select.getString(1);
		  ivarNA_KEY = t_select.getIntWrapper(2);
		  ivarQUAL_HASH = t_select.getIntWrapper(3);
		  ivarQUAL_HANDLE = t_select.getIntWrapper(4);
		  ivarQUALNAME = t_select.getString(5);
		  ivarXML_FORMAT = t_select.getIntWrapper(6);
		  ivarXML = t_select.getBytes(7);
  
  		  // A second row is treated as an error even though this object already holds the first
  		  // row's data. A caller that catches the exception therefore sees a filled but ambiguous
  		  // row.
  		  if (t_select.next()) {		// more rows ?
  	  		throw new CardinalityViolationException();
  		}
	}
	finally {
		// Runs on success and on both exceptions above, so the result set is closed before the
		// method returns or throws.
		t_select.close();	// Do not forget!
	}
  	
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
  } // end select 
    
    /**
     * Factory around selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME: a new object is
     * filled with QUAL_HANDLE and QUALNAME and returned. The three lookup values are not stored in
     * it.
     */
    public QualTableRow s_selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME(
  				SLDContext				anSLDContext, 
                                String  		avarAPPL,
				Integer 		avarNA_KEY,
				Integer 		avarQUAL_HASH			)
  			throws SQLException {

      Ext_BC_SLD_QUAL anInstance = new Ext_BC_SLD_QUAL();
      anInstance.selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME(anSLDContext, avarAPPL, avarNA_KEY, avarQUAL_HASH);
      return anInstance;
  }
    
    /**
     * Looks up one row by APPL, NA_KEY and QUAL_HASH with statement 5 and sets only QUAL_HANDLE
     * and QUALNAME. The key values passed as arguments are not copied into this object. The same
     * exactly-one-row rule as in select applies.
     */
    public void selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME(
  				SLDContext						anSLDContext, 
                                String  		avarAPPL,
				Integer 		avarNA_KEY,
				Integer 		avarQUAL_HASH		)
  			throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 5;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
    	
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
 
    RTResultSet t_select = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in

	t_select = ctx.executeQuery();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	try {
  	  	  if (t_select.next()) {
  	  	  	// record found
  	  	  }
  	  	  else {
  	  	  	throw new NoDataException();
  	  	  }
  		  
		  // Statement 5 must return QUAL_HANDLE first and QUALNAME second.
		  ivarQUAL_HANDLE = t_select.getIntWrapper(1);
		  ivarQUALNAME = t_select.getString(2);
  
  		  if (t_select.next()) {		// more rows ?
  	  		throw new CardinalityViolationException();
  		}
	}
	finally {
		t_select.close();	// Do not forget!
	}
  	
  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "this (just selected by: selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME)", this, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}  	
  	
  } // end selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME 
    
  /**
   * Runs statement 6 with APPL and NA_KEY on the caller's execution context. No rows are read, and
   * nothing signals a match of zero rows.
   */
  public void s_delete_APPL_NAKEY(SLDContext anSLDContext, ExecutionContext anExecContext
		,String avarAPPL
		,Integer avarNA_KEY
	) throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_delete_APPL_NAKEY" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 6;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

    // The caller chooses the execution context here; the two shorter overloads pass
    // anSLDContext.getExecutionContext().
    final ExecutionContext ctx = anExecContext;
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
 
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in

	// Any update count that executeUpdate produces is discarded, so the caller cannot tell how
	// many rows were removed.
	ctx.executeUpdate();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
	if (logger.isLogging(Level.FINE)) {
		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	}  	

  } // end s_delete_APPL_NAKEY

  /**
   * Convenience overload that uses the SLD context's own execution context.
   */
  public void s_delete_APPL_NAKEY(SLDContext anSLDContext
		,String avarAPPL
		,Integer avarNA_KEY
	) throws SQLException {

	s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext()
		,avarAPPL
		,avarNA_KEY
	);
  } // end s_delete_APPL_NAKEY
  
  /**
   * Uses this object's APPL and NA_KEY as the two parameters; the other fields play no part.
   */
  public void delete_APPL_NAKEY(SLDContext anSLDContext) throws SQLException {

	s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext()
		,ivarAPPL
		,ivarNA_KEY
	);
  } // end delete_APPL_NAKEY 

  /**
   * Runs statement 7 with APPL, NA_KEY and QUAL_HASH on the caller's execution context. Like
   * s_delete_APPL_NAKEY, it returns nothing and discards the update count.
   */
  public void s_delete_APPL_NAKEY_QUALHASHle(SLDContext anSLDContext, ExecutionContext anExecContext
		,String avarAPPL
		,Integer avarNA_KEY
		,Integer avarQUAL_HASH
	) throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_delete_APPL_NAKEY_QUALHASHle" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 7;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

    final ExecutionContext ctx = anExecContext;
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
 
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in

	ctx.executeUpdate();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
	if (logger.isLogging(Level.FINE)) {
		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	}  	

  } // end s_delete_APPL_NAKEY_QUALHASHle

  /**
   * Overload that takes the execution context from anSLDContext.
   */
  public void s_delete_APPL_NAKEY_QUALHASHle(SLDContext anSLDContext
		,String avarAPPL
		,Integer avarNA_KEY
		,Integer avarQUAL_HASH
	) throws SQLException {

	s_delete_APPL_NAKEY_QUALHASHle(anSLDContext, anSLDContext.getExecutionContext()
		,avarAPPL
		,avarNA_KEY
		,avarQUAL_HASH
	);
  } // end s_delete_APPL_NAKEY_QUALHASHle
  
  /**
   * Binds this object's APPL, NA_KEY and QUAL_HASH; QUAL_HANDLE and the data columns are ignored.
   */
  public void delete_APPL_NAKEY_QUALHASHle(SLDContext anSLDContext) throws SQLException {

	s_delete_APPL_NAKEY_QUALHASHle(anSLDContext, anSLDContext.getExecutionContext()
		,ivarAPPL
		,ivarNA_KEY
		,ivarQUAL_HASH
	);
  } // end delete_APPL_NAKEY_QUALHASHle 

  //////////////////////////////////////////////////////////////////////////
  // count operations

  public int s_get_APPL_NAKEY_Count(SLDContext anSLDContext
	,String avarAPPL
	,Integer avarNA_KEY
	) throws SQLException {

    // Returns the single integer that statement 8 yields for APPL and NA_KEY. A result with no row
    // raises NoDataException and one with two rows raises CardinalityViolationException, so the
    // statement must produce exactly one row.
    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_Count" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 8;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
    	
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
 
    RTResultSet t_get_APPL_NAKEY = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in

	t_get_APPL_NAKEY = ctx.executeQuery();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	int tResult;
  	try {
  	  	  if (t_get_APPL_NAKEY.next()) {
  	  	  	// record found
  	  	  }
  	  	  else {
  	  	  	throw new NoDataException();
  	  	  }
  		  
		  // getIntNoNull reads column 1 into the primitive int that this method returns.
		  tResult = t_get_APPL_NAKEY.getIntNoNull(1);
  
  		  if (t_get_APPL_NAKEY.next()) {		// more rows ?
  	  		throw new CardinalityViolationException();
  		}
	}
	finally {
		t_get_APPL_NAKEY.close();	// Do not forget!
	}

  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}

  	return tResult;

  } // end s_get_APPL_NAKEY_Count
  
  public int s_get_APPL_NAKEY_QUALHASH_Count(SLDContext anSLDContext
	,String avarAPPL
	,Integer avarNA_KEY
	,Integer avarQUAL_HASH
	) throws SQLException {

    // Counterpart of s_get_APPL_NAKEY_Count that narrows by QUAL_HASH as well, using statement 9
    // and three bound parameters under the same exactly-one-row rule.
    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.s_get_APPL_NAKEY_QUALHASH_Count" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
	LocationLogger.finest(logger, "avarQUAL_HASH", avarQUAL_HASH, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 9;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
    	
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = avarAPPL;	// in
    final Integer Par_NA_KEY = avarNA_KEY;	// in
    final Integer Par_QUAL_HASH = avarQUAL_HASH;	// in
 
    RTResultSet t_get_APPL_NAKEY_QUALHASH = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in

	t_get_APPL_NAKEY_QUALHASH = ctx.executeQuery();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	int tResult;
  	try {
  	  	  if (t_get_APPL_NAKEY_QUALHASH.next()) {
  	  	  	// record found
  	  	  }
  	  	  else {
  	  	  	throw new NoDataException();
  	  	  }
  		  
		  tResult = t_get_APPL_NAKEY_QUALHASH.getIntNoNull(1);
  
  		  if (t_get_APPL_NAKEY_QUALHASH.next()) {		// more rows ?
  	  		throw new CardinalityViolationException();
  		}
	}
	finally {
		t_get_APPL_NAKEY_QUALHASH.close();	// Do not forget!
	}

  	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}

  	return tResult;

  } // end s_get_APPL_NAKEY_QUALHASH_Count
  
  
  /**
   * Writes this object's seven fields as one row, using statement 10 on the caller's execution
   * context. Values are bound in column order 1 to 7, and XML goes through setBytes as the same
   * array reference the field holds. Being protected, it can be called only from subclasses and
   * from classes in this package.
   */
  protected void insert(SLDContext anSLDContext, ExecutionContext anExecContext) throws SQLException {

    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.insert" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
  	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
  	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 10;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

    final ExecutionContext ctx = anExecContext;	// in
  		
    final String Par_APPL = ivarAPPL;	// in
    final Integer Par_NA_KEY = ivarNA_KEY;	// in
    final Integer Par_QUAL_HASH = ivarQUAL_HASH;	// in
    final Integer Par_QUAL_HANDLE = ivarQUAL_HANDLE;	// in

    final String Par_QUALNAME = ivarQUALNAME;	// in
    final Integer Par_XML_FORMAT = ivarXML_FORMAT;	// in
    final byte[] Par_XML = ivarXML;	// in

 	RTStatement stmt = ctx.registerStatement(conn, null, 0);
 	try {
	  
	stmt.setString(1, Par_APPL);	// in
 		stmt.setIntWrapper(2, Par_NA_KEY);	// in
 		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in
 		stmt.setIntWrapper(4, Par_QUAL_HANDLE);	// in

		stmt.setString(5, Par_QUALNAME);	// in
		stmt.setIntWrapper(6, Par_XML_FORMAT);	// in
		stmt.setBytes(7, Par_XML);	// in

 	ctx.executeUpdate();
 	}
 	finally {
    	// finalize the prepared statement:
    	ctx.releaseStatement();  // Do not forget!
 	} // finally
    	
    if (logger.isLogging(Level.FINE)) {
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}
  	  	
  } // end insert

  /**
   * Rewrites the row identified by this object's four current key values with all seven values
   * from other, using statement 11. this keeps its old field values afterwards, so a caller that
   * wants this to reflect the new row has to copy other's values itself.
   */
  public void update(SLDContext anSLDContext, ExecutionContext anExecContext, final BC_SLD_QUAL other) throws SQLException {

      final String tJarmID = "SLD:DBA:BC_SLD_QUAL.update" ;
      String tMethodName = null;
      
      if (logger.isLogging(Level.FINE)) {
  	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
  	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
  	LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
      }
	  
      // other must not be null: getAPPL on null throws NullPointerException before any statement
      // is registered.
      final String tvarAPPL = other.getAPPL();
      
      final Integer tvarNA_KEY = other.getNA_KEY();
      
      final Integer tvarQUAL_HASH = other.getQUAL_HASH();
      
      final Integer tvarQUAL_HANDLE = other.getQUAL_HANDLE();
      
      final String tvarQUALNAME = other.getQUALNAME();
      
      final Integer tvarXML_FORMAT = other.getXML_FORMAT();
      
      final byte[] tvarXML = other.getXML();
      
      final int stmtNumber = 11;

      final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
      final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);

      final ExecutionContext ctx = anExecContext;	// in  
      		
      final String Par_APPL = tvarAPPL;	// in
      final Integer Par_NA_KEY = tvarNA_KEY;	// in
      final Integer Par_QUAL_HASH = tvarQUAL_HASH;	// in
      final Integer Par_QUAL_HANDLE = tvarQUAL_HANDLE;	// in
      final String Par_QUALNAME = tvarQUALNAME;	// in
      final Integer Par_XML_FORMAT = tvarXML_FORMAT;	// in
      final byte[] Par_XML = tvarXML;	// in
 
      // Old key taken from this. For this with APPL a, NA_KEY 1, QUAL_HASH 5 and QUAL_HANDLE 2,
      // and other with QUAL_HANDLE 9, parameters 8 to 11 are a, 1, 5, 2 while parameter 4 is 9, so
      // new and old key values may differ.
      final String Par_APPL1 = ivarAPPL;	// in 
      final Integer Par_NA_KEY1 = ivarNA_KEY;	// in 
      final Integer Par_QUAL_HASH1 = ivarQUAL_HASH;	// in 
      final Integer Par_QUAL_HANDLE1 = ivarQUAL_HANDLE;	// in 
      
      RTStatement stmt = ctx.registerStatement(conn, null, 0);
      try {
  
	stmt.setString(1, Par_APPL);	// in
      stmt.setIntWrapper(2, Par_NA_KEY);	// in
      stmt.setIntWrapper(3, Par_QUAL_HASH);	// in
      stmt.setIntWrapper(4, Par_QUAL_HANDLE);	// in
	stmt.setString(5, Par_QUALNAME);	// in
      stmt.setIntWrapper(6, Par_XML_FORMAT);	// in
      stmt.setBytes(7, Par_XML);	// in
 
	stmt.setString(8, Par_APPL1);	// in 
      stmt.setIntWrapper(9, Par_NA_KEY1);	// in 
      stmt.setIntWrapper(10, Par_QUAL_HASH1);	// in 	
 	stmt.setIntWrapper(11, Par_QUAL_HANDLE1);	// in	
 
      ctx.executeUpdate();
      }
      finally {
	// finalize the prepared statement:
       	ctx.releaseStatement();  // Do not forget!
      } // finally
     	
       if (logger.isLogging(Level.FINE)) {
   		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
   	}
   	  	
  } // end update

  /**
   * Returns whether statement 12 reports a nonzero integer for this object's four key fields. The
   * statement must yield exactly one row, otherwise NoDataException or
   * CardinalityViolationException is thrown.
   */
  public boolean exists(SLDContext anSLDContext) throws SQLException {
	int tCount = -1;		// dummy initialization needed for javac
	boolean tResult = false;
    final String tJarmID = "SLD:DBA:BC_SLD_QUAL.select" ;
    String tMethodName = null;

    if (logger.isLogging(Level.FINE)) {
  	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
  	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }

    final int stmtNumber = 12;

    final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
    final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
    	
	final ExecutionContext ctx = anSLDContext.getExecutionContext();	// in  
		
    final String Par_APPL = ivarAPPL;	// in
    final Integer Par_NA_KEY = ivarNA_KEY;	// in
    final Integer Par_QUAL_HASH = ivarQUAL_HASH;	// in
    final Integer Par_QUAL_HANDLE = ivarQUAL_HANDLE;	// in
 
    RTResultSet t_exists = null;
   	    
	RTStatement stmt = ctx.registerStatement(conn, null, 0);
	try {

	stmt.setString(1, Par_APPL);	// in
		stmt.setIntWrapper(2, Par_NA_KEY);	// in
		stmt.setIntWrapper(3, Par_QUAL_HASH);	// in
		stmt.setIntWrapper(4, Par_QUAL_HANDLE);	// in

	t_exists = ctx.executeQuery();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
  	try {
  	  	  if (t_exists.next()) {
  	  	  	// record found
  	  	  }
  	  	  else {
  	  	  	throw new NoDataException();
  	  	  }
  		  
		  tCount = t_exists.getIntNoNull(1);
  
  		  if (t_exists.next()) {		// more rows ?
  	  		throw new CardinalityViolationException();
  		}
	}
	finally {
		t_exists.close();	// Do not forget!
	}
  	// Only a count of 0 maps to false; 1, or any other value such as 3, gives true.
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
  	
  } // end exists 


  /**
   * Builds a temporary row holding just the four given key values and calls exists on it. The
   * receiver is not read, so DummyRow works as receiver.
   */
  public boolean s_exists(SLDContext anSLDContext
		,String avarAPPL		,Integer avarNA_KEY		,Integer avarQUAL_HASH		,Integer avarQUAL_HANDLE
		 ) throws SQLException {
	Ext_BC_SLD_QUAL tmpInstance = new Ext_BC_SLD_QUAL(
				avarAPPL
				, avarNA_KEY
				, avarQUAL_HASH
				, avarQUAL_HANDLE );

  	return tmpInstance.exists(anSLDContext);
	  	
  } // end s_exists 


  /**
   * Runs statement 13 with this object's four key fields on the caller's execution context. The
   * data columns are not bound, and no update count is checked here.
   */
  protected void delete(SLDContext anSLDContext, ExecutionContext anExecContext) throws SQLException {

      final String tJarmID = "SLD:DBA:BC_SLD_QUAL.delete" ;
      String tMethodName = null;
  
      if (logger.isLogging(Level.FINE)) {
  	tMethodName = tJarmID + " " + (LocationLogger.CallNumber++);
  	LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
      }
  
      final int stmtNumber = 13;
  
      final Object sqlStmt = BC_SLD_QUAL_SJStatements.getSqlStatement(anSLDContext, stmtNumber);	// like get(stmtNumber)
      final ConnectionContext conn = ConnectionContextFactory.createFakeContext(anSLDContext, sqlStmt);
  
      final ExecutionContext ctx = anExecContext;	// in  
  		
      final String Par_APPL = ivarAPPL;	// in 
 final Integer Par_NA_KEY = ivarNA_KEY;	// in 
 final Integer Par_QUAL_HASH = ivarQUAL_HASH;	// in 
 final Integer Par_QUAL_HANDLE = ivarQUAL_HANDLE;	// in 
  
      RTStatement stmt = ctx.registerStatement(conn, null, 0);
      try {

	stmt.setString(1, Par_APPL);	// in 
 stmt.setIntWrapper(2, Par_NA_KEY);	// in 
 stmt.setIntWrapper(3, Par_QUAL_HASH);	// in 
 stmt.setIntWrapper(4, Par_QUAL_HANDLE);	// in 
  
      ctx.executeUpdate();
	}
	finally {
    	ctx.releaseStatement();  // Do not forget!
	} // finally
	
	if (logger.isLogging(Level.FINE)) {
  		LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
  	}

  } // end delete
  
  ///////////////////////////////////////////////////////////
  // generic "printOn" method
  public void printOn( PrintStream outstream ) {
    // Prints the seven fields on one line, each followed by " | ", and ends the line with println.
    // A null field is printed as <null>; otherwise its toString passes through the inherited
    // formatString, with a second argument chosen per field, before printing.
    Object instvarValue = ivarAPPL;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    String formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString + " | ");

    instvarValue = ivarNA_KEY;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    instvarValue = ivarQUAL_HASH;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    instvarValue = ivarQUAL_HANDLE;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    instvarValue = ivarQUALNAME;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), 1333);
    outstream.print(formattedString + " | ");

    instvarValue = ivarXML_FORMAT;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

    // As in toString, a byte array's toString gives its type tag and identity hash, so the XML
    // content itself is not printed.
    instvarValue = ivarXML;

    if (instvarValue == null) {
      instvarValue = "<null>";
    }
    formattedString = formatString(instvarValue.toString(), -1);
    outstream.print(formattedString + " | ");

      
    // Ends the record line after the last separator.
    outstream.println();
  }
    
}
