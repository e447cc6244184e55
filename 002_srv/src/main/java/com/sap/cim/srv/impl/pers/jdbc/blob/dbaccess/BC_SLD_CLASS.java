/*
 * Maps rows of the BC_SLD_CLASS table onto instances whose twelve protected fields mirror its
 * columns, and performs all database access for that table. Each database method follows the same
 * sequence: fetch a statement by a fixed index from BC_SLD_CLASS_SJStatements, wrap it in a fake
 * connection context, register it on an sqlj ExecutionContext, bind parameters by position,
 * execute, and release the registration in a finally block. Single-row selects copy their result
 * into this instance's fields and require exactly one row. The iterator methods return
 * SQLJIterator wrappers around nested named iterators, which build a fresh Ext_BC_SLD_CLASS for
 * each row; the count and exists methods read one integer. The s_ methods take their key values as
 * arguments and don't read this row's fields, while insert, update, delete, exists and the
 * instance delete variants bind the key held in the fields.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ClassTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.SQLJIterator_IPersistenceEnumeration;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;
import com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Row access for table BC_SLD_CLASS.
 * <p>
 * Key fields: APPL, NA_KEY, CLASS_HASH, CLASS_HANDLE.
 *
 * @see   BC_SLD_CLASS_SJStatements
 */
public abstract class BC_SLD_CLASS extends com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ClassTableRow
{
  /**
   * One logger serves every method in the class. Each method writes entry, argument and exit
   * traces only when logger.isLogging(Level.FINE) is true, so with FINE off the tracing costs only
   * the level checks.
   */
  private static final Logger logger = Logger.getLogger(BC_SLD_CLASS.class.getName());

  /**
   * A shared instance, created once when the class loads. The construct and s_ methods build or
   * query rows from their arguments alone, so this instance can act as the receiver for those
   * calls.
   */
  public static final Ext_BC_SLD_CLASS DummyRow = new Ext_BC_SLD_CLASS ();
  // the fields depending on the DB tables
	protected java.lang.String ivarAPPL;
	protected java.lang.Integer ivarNA_KEY;
	protected java.lang.Integer ivarCLASS_HASH;
  /**
   * APPL, NA_KEY, CLASS_HASH and CLASS_HANDLE together pick one row. The key constructor sets just
   * these four, and select, exists and delete bind them, in this order, as parameters 1 to 4.
   */
  protected java.lang.Integer ivarCLASS_HANDLE;
  /**
   * SUPER_HASH and SUPER_HANDLE are filled by select and by select_v_SUPERHASH_SUPERHANDLE. They
   * are also the extra bound values of the iterator method whose rows carry CLASS_HASH and
   * CLASS_HANDLE.
   */
  protected java.lang.Integer ivarSUPER_HASH;
  protected java.lang.Integer ivarSUPER_HANDLE;
  protected java.lang.String ivarCLTYPE;
  protected java.lang.String ivarTSTAMP;
  protected java.lang.Integer ivarCOUNTER;
  protected java.lang.String ivarCLASSNAME;
  /**
   * XML_FORMAT travels with XML. nextElement hands both to PersElementConverter.parse, and
   * select_v_XMLFORMAT_XML fetches exactly these two columns.
   */
  protected java.lang.Integer ivarXML_FORMAT;
  protected byte[] ivarXML;


  /**
   * Leaves every column field at its Java default of null.
   */
  public BC_SLD_CLASS()
  {
  }

  /**
   * Returns the one shared DummyRow. Every caller gets the same object, so any field set on it is
   * seen by all other users.
   */
  public static final Ext_BC_SLD_CLASS getDummyRow ()
  {
    return DummyRow;
  }

  public java.lang.String getAPPL()
  {
    return ivarAPPL;
  }

  public void setAPPL(java.lang.String aValue)
  {
    ivarAPPL = aValue;
  }

  public java.lang.Integer getNA_KEY()
  {
    return ivarNA_KEY;
  }

  public void setNA_KEY(java.lang.Integer aValue)
  {
    ivarNA_KEY = aValue;
  }

  public java.lang.Integer getCLASS_HASH()
  {
    return ivarCLASS_HASH;
  }

  public void setCLASS_HASH(java.lang.Integer aValue)
  {
    ivarCLASS_HASH = aValue;
  }

  public java.lang.Integer getCLASS_HANDLE()
  {
    return ivarCLASS_HANDLE;
  }

  public void setCLASS_HANDLE(java.lang.Integer aValue)
  {
    ivarCLASS_HANDLE = aValue;
  }

  public java.lang.Integer getSUPER_HASH()
  {
    return ivarSUPER_HASH;
  }

  public void setSUPER_HASH(java.lang.Integer aValue)
  {
    ivarSUPER_HASH = aValue;
  }

  public java.lang.Integer getSUPER_HANDLE()
  {
    return ivarSUPER_HANDLE;
  }

  public void setSUPER_HANDLE(java.lang.Integer aValue)
  {
    ivarSUPER_HANDLE = aValue;
  }

  public java.lang.String getCLTYPE()
  {
    return ivarCLTYPE;
  }

  public void setCLTYPE(java.lang.String aValue)
  {
    ivarCLTYPE = aValue;
  }

  public java.lang.String getTSTAMP()
  {
    return ivarTSTAMP;
  }

  public void setTSTAMP(java.lang.String aValue)
  {
    ivarTSTAMP = aValue;
  }

  public java.lang.Integer getCOUNTER()
  {
    return ivarCOUNTER;
  }

  public void setCOUNTER(java.lang.Integer aValue)
  {
    ivarCOUNTER = aValue;
  }

  public java.lang.String getCLASSNAME()
  {
    return ivarCLASSNAME;
  }

  public void setCLASSNAME(java.lang.String aValue)
  {
    ivarCLASSNAME = aValue;
  }

  public java.lang.Integer getXML_FORMAT()
  {
  	return ivarXML_FORMAT;
  }
  
  public void setXML_FORMAT(java.lang.Integer aValue)
  {
		ivarXML_FORMAT = aValue;
	}
	
  /**
   * Returns the stored array itself. Changes a caller makes to its bytes therefore change what a
   * later insert or update of this row binds.
   */
  public byte[] getXML()
  {
 	  return ivarXML;
 	}
 	
  /**
   * Stores the caller's array by reference, so the row and the caller share it from then on.
   */
  public void setXML(byte aValue[])
  {
		ivarXML = aValue;
	}

// construction helpers ------------------------------------------------------------------
  /**
  * Constructor for primary key
  */
  public BC_SLD_CLASS( java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE)
  {
    // Sets only the four key fields and leaves the rest null. s_exists uses this constructor to
    // build a probe row, whose key exists() then binds.
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarCLASS_HASH = avarCLASS_HASH;
    ivarCLASS_HANDLE = avarCLASS_HANDLE;
  }

  // construction helpers ------------------------------------------------------------------
  /**
  * Construct with primary key
  */
  public ClassTableRow construct( java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE)
  {
    // An instance factory that ignores this row's fields. It returns a new Ext_BC_SLD_CLASS
    // holding only the given key, typed as ClassTableRow so callers can work through the common
    // row type.
    Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS (avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE); 
    return newInstance;
  }

  /**
  * Constructor for all attributes
  */
  public BC_SLD_CLASS( java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE, java.lang.Integer avarSUPER_HASH, java.lang.Integer avarSUPER_HANDLE, java.lang.String avarCLTYPE, java.lang.String avarTSTAMP, java.lang.Integer avarCOUNTER, java.lang.String avarCLASSNAME, java.lang.Integer avarXML_FORMAT, byte[] avarXML) 
  {
    // The arguments follow column order. insert binds parameters 1 to 12 in the same order, and
    // select reads result columns 1 to 12 in that order too.
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarCLASS_HASH = avarCLASS_HASH;
    ivarCLASS_HANDLE = avarCLASS_HANDLE;
    ivarSUPER_HASH = avarSUPER_HASH;
    ivarSUPER_HANDLE = avarSUPER_HANDLE;
    ivarCLTYPE = avarCLTYPE;
    ivarTSTAMP = avarTSTAMP;
    ivarCOUNTER = avarCOUNTER;
    ivarCLASSNAME = avarCLASSNAME;
    ivarXML_FORMAT = avarXML_FORMAT;
    ivarXML = avarXML;
  }

   // construction helpers ------------------------------------------------------------------
  /**
  * Construct with all attributes
  */
  public ClassTableRow construct( java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE, java.lang.Integer avarSUPER_HASH, java.lang.Integer avarSUPER_HANDLE, java.lang.String avarCLTYPE, java.lang.String avarTSTAMP, java.lang.Integer avarCOUNTER, java.lang.String avarCLASSNAME, java.lang.Integer avarXML_FORMAT, byte[] avarXML) 
  {
    // Same as the key variant of construct, but every column value is passed through to the full
    // constructor; the XML array is stored as given.
    Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS (avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE, avarSUPER_HASH, avarSUPER_HANDLE, avarCLTYPE, avarTSTAMP, avarCOUNTER, avarCLASSNAME, avarXML_FORMAT, avarXML); 
    return newInstance;
  }

// debugging methods ---------------------------------------------------------------------

  public String toString()
  {
    // Builds a multi-line dump for the FINE traces that log this row, one field per line under a
    // fixed label indent. The value 200 is only the starting buffer size; the buffer grows as
    // needed.
    StringBuffer tBuffer = new StringBuffer(200);
		tBuffer.append("ivarAPPL             => "); tBuffer.append(ivarAPPL); tBuffer.append("\n");
		tBuffer.append("       ivarNA_KEY           => "); tBuffer.append(ivarNA_KEY); tBuffer.append("\n");
		tBuffer.append("       ivarCLASS_HASH       => "); tBuffer.append(ivarCLASS_HASH); tBuffer.append("\n");
		tBuffer.append("       ivarCLASS_HANDLE     => "); tBuffer.append(ivarCLASS_HANDLE); tBuffer.append("\n");
		tBuffer.append("       ivarSUPER_HASH       => "); tBuffer.append(ivarSUPER_HASH); tBuffer.append("\n");
		tBuffer.append("       ivarSUPER_HANDLE     => "); tBuffer.append(ivarSUPER_HANDLE); tBuffer.append("\n");
		tBuffer.append("       ivarCLTYPE           => "); tBuffer.append(ivarCLTYPE); tBuffer.append("\n");
		tBuffer.append("       ivarTSTAMP           => "); tBuffer.append(ivarTSTAMP); tBuffer.append("\n");
		tBuffer.append("       ivarCOUNTER          => "); tBuffer.append(ivarCOUNTER); tBuffer.append("\n");
		tBuffer.append("       ivarCLASSNAME        => "); tBuffer.append(ivarCLASSNAME); tBuffer.append("\n");
		tBuffer.append("       ivarXML_FORMAT       => "); tBuffer.append(ivarXML_FORMAT); tBuffer.append("\n");
		// StringBuffer.append(Object) uses the array's Object.toString, so this entry shows the
		// array's type and identity hash rather than its bytes. A null field prints as null.
		tBuffer.append("       ivarXML              => "); tBuffer.append(ivarXML);
    return tBuffer.toString();
  }

  // inner iterator class for current row ---------------------------------------------------------
  /**
   * The NamedIterator over the columns of the current row.
   */
   static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator {
     /**
      * Java runs these initializers after super(resultSet) returns. Each findColumn therefore
      * looks up its column's position by name once per iterator, and the accessors below read by
      * that cached index on every row.
      */
     private final int APPLNdx = findColumn( "APPL" );
     private final int NA_KEYNdx = findColumn( "NA_KEY" );
     private final int CLASS_HASHNdx = findColumn( "CLASS_HASH" );
     private final int CLASS_HANDLENdx = findColumn( "CLASS_HANDLE" );
     private final int TSTAMPNdx = findColumn( "TSTAMP" );
     private final int XML_FORMATNdx = findColumn( "XML_FORMAT" );
     private final int XMLNdx = findColumn( "XML" );

     /**
      * Takes the result set of a query that has already run. The column lookups happen during
      * construction, before any row is read.
      */
     public Sqlj0_NI(RTResultSet resultSet) throws java.sql.SQLException {
       super( resultSet );
     }

     // The column accessor methods.
     public String APPL() throws java.sql.SQLException {
       // The accessors read from whatever row the result set is currently positioned on; none of
       // them moves the cursor.
       return resultSet.getString( APPLNdx );
     }

     public java.lang.Integer NA_KEY() throws java.sql.SQLException {
       // getIntWrapper yields an Integer object, so a SQL NULL in this column can come back as
       // null instead of 0.
       return resultSet.getIntWrapper( NA_KEYNdx );
     }

     public java.lang.Integer CLASS_HASH() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HASHNdx );
     }

     public java.lang.Integer CLASS_HANDLE() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HANDLENdx );
     }

     public java.lang.String TSTAMP() throws java.sql.SQLException {
       return resultSet.getString( TSTAMPNdx );
     }

     public java.lang.Integer XML_FORMAT() throws java.sql.SQLException {
       return resultSet.getIntWrapper( XML_FORMATNdx );
     }

     public byte[] XML() throws java.sql.SQLException {
       // The XML column is read as raw bytes; decoding them is left to PersElementConverter in
       // nextElement.
       return resultSet.getBytes( XMLNdx );
     }
    
   }

  // store in this Iterator
	public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_CLASSHANDLE_TSTAMP_XMLFORMAT_XML_s_TSTAMP_Iterator ( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, ObjectNeedingCleanup anObjectNeedingCleanup ) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_CLASSHANDLE_TSTAMP_XMLFORMAT_XML_s_TSTAMP_Iterator";
    // tMethodName stays null unless FINE logging is on. It is the label that pairs this call's
    // entry trace with its exit trace.
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      // LocationLogger.CallNumber is incremented on every traced call and appended to the name.
      // Two overlapping calls of the same method can then be told apart, e.g. one whose entry and
      // exit labels both end in 17 and another ending in 18.
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_CLASSHANDLE_TSTAMP_XMLFORMAT_XML_s_TSTAMP_Iterator " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

		// This method owns statement index 0 in BC_SLD_CLASS_SJStatements. Each database method in
		// this class uses its own index from 0 to 19, so changing an index makes the method run
		// another statement, with a different parameter and column layout.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 0);
		// Wraps the statement object in a connection context so that registerStatement can bind it
		// on the execution context taken from anSLDContext.
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		// The parameter values are copied to locals before registration. Parameter 1 is APPL,
		// bound as a String, and parameter 2 is NA_KEY, bound as an Integer.
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		// Once registerStatement has run, the finally below calls releaseStatement on every path,
		// including when binding or executeQuery throws. In that case no wrapper iterator is
		// built, and the exception reaches the caller.
		Sqlj0_NI __sJT_rtRs = null;

		// execute the query
 	  try {
				// set input parameters
				r_stmt.setString( 1, __sJT_1);
				// setIntWrapper receives the Integer object and nothing here unboxes it, so a null
				// NA_KEY argument does not fail at this point.
				r_stmt.setIntWrapper( 2, __sJT_2);

				// execute the statement
				RTResultSet result = anExecContext.executeQuery();

				// set the SQLJIterator pointer to the result
				__sJT_rtRs = new Sqlj0_NI (result);
			}
			finally {
				// release the statement
	   		anExecContext.releaseStatement();
			}

    // wrap Iterator
    SQLJIterator tResult = new Sqlj0_NI_I (__sJT_rtRs, anObjectNeedingCleanup);
    // debugging info down
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		// The release above ends only the statement registration. The result set lives on inside
		// the returned iterator, which also receives anObjectNeedingCleanup, and rows are read as
		// the caller iterates.
		return tResult;
	}

  /**
   * A wrapper class to convert one row of iterator into an object.
   */
  static class Sqlj0_NI_I extends SQLJIterator_IPersistenceEnumeration
  {
    // The logger for this class.
    private static Logger aLogger = Logger.getLogger(Sqlj0_NI_I.class.getName());

    /**
     * The cursor whose current row getNextItem reads. getNamedIterator exposes it to the
     * SQLJIterator_IPersistenceEnumeration base class.
     */
    Sqlj0_NI sqljNamedIterator;
    
    /**
     * Created on the first nextElement call and reused for every later row of this iterator.
     */
    PersElementConverter converter;

    /**
     * anObjectNeedingCleanup goes to the base class constructor; this class keeps only the cursor.
     */
    Sqlj0_NI_I(Sqlj0_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    /**
     * Gives the base class access to the cursor this wrapper owns.
     */
    protected NamedIterator getNamedIterator() { return sqljNamedIterator; }

  	/**
  	 * Get the current row as a row object.
  	 */
    protected Object getNextItem() throws java.sql.SQLException {
      // Builds a fresh row on each call and fills the seven columns that Sqlj0_NI maps.
      // SUPER_HASH, SUPER_HANDLE, CLTYPE, COUNTER and CLASSNAME are not set here.
      Ext_BC_SLD_CLASS tNextItem = new Ext_BC_SLD_CLASS ();
      tNextItem.ivarAPPL = sqljNamedIterator.APPL( );
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY( );
      tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH( );
      tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE( );
      tNextItem.ivarTSTAMP = sqljNamedIterator.TSTAMP( );
      tNextItem.ivarXML_FORMAT = sqljNamedIterator.XML_FORMAT( );
      tNextItem.ivarXML = sqljNamedIterator.XML( );
      return tNextItem;
    }

  	/**
  	 * Get element as CIMElement.
  	 */
		public CIMElement nextElement() throws CIMException
		{
			// Lazy creation: an iterator whose nextElement is never called creates no converter.
			if (converter == null) {
				converter = new PersElementConverter();
			}
			try {
				// next() is inherited. Its value is cast to BC_SLD_CLASS so that the XML fields
				// and key fields can be read directly, and an SQLException thrown while getting it
				// is caught by the outer catch.
				BC_SLD_CLASS tmpEntry = (BC_SLD_CLASS) next();
				try {				
					// Passes the format value and the raw bytes of the same row to parse together.
					// The parsed CIMElement is the element returned for this step.
					CIMElement tmpResult = converter.parse(tmpEntry.ivarXML, tmpEntry.ivarXML_FORMAT);
					return tmpResult;
				}
				catch (CIMException e) {
					// Builds a message naming the four key values of the failing row, printed as
					// four slash-separated values, so the log entry identifies the exact row whose
					// bytes failed to parse.
					String tMsg = "Failed to convert BC_SLD_CLASS xml bytes to CIMClass "
					+ "(APPL/NA_KEY/CLASS_HASH/CLASS_HANDLE: "
					+ tmpEntry.ivarAPPL + "/" + tmpEntry.ivarNA_KEY + "/" + tmpEntry.ivarCLASS_HASH
					+ "/" + tmpEntry.ivarCLASS_HANDLE + ")";
					LocationLogger.error(aLogger, tMsg, "`(m4___file__:m4___line__)'");
					// Rethrows the original CIMException unchanged after logging, so callers still
					// see the parser's exception type and message.
					throw e;
				}
    	}
    	catch (java.sql.SQLException e) {
    		// Database errors from advancing or reading the cursor leave as a CIMException that
    		// wraps the SQLException, because nextElement declares only CIMException.
    		throw new CIMException(e);
    	}
    }
  }

  // inner iterator class for current row ---------------------------------------------------------
  /**
   * The NamedIterator over the columns of the current row.
   */
   static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator {
     /**
      * Only CLASSNAME is mapped; its position is resolved once, when the iterator object is built.
      */
     private final int CLASSNAMENdx = findColumn( "CLASSNAME" );

     public Sqlj1_NI(RTResultSet resultSet) throws java.sql.SQLException {
       super( resultSet );
     }

     // The column accessor methods.
     public java.lang.String CLASSNAME() throws java.sql.SQLException {
       return resultSet.getString( CLASSNAMENdx );
     }
    
   }

  // store in this Iterator
	public SQLJIterator s_get_APPL_NAKEY_CLASSHASH_v_CLASSNAME_Iterator ( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_v_CLASSNAME_Iterator";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_v_CLASSNAME_Iterator " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
    }

		// Statement index 1 binds APPL, NA_KEY and CLASS_HASH as parameters 1 to 3. Each result
		// row is read through Sqlj1_NI for its CLASSNAME column only.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 1);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		Sqlj1_NI __sJT_rtRs = null;

		// execute the query
 	  try {
				// set input parameters
				r_stmt.setString( 1, __sJT_1);
				r_stmt.setIntWrapper( 2, __sJT_2);
				// Parameter 3 is the CLASS_HASH argument. Positions must match the parameter order
				// of statement 1.
				r_stmt.setIntWrapper( 3, __sJT_3);

				// execute the statement
				RTResultSet result = anExecContext.executeQuery();

				// set the SQLJIterator pointer to the result
				__sJT_rtRs = new Sqlj1_NI (result);
			}
			finally {
				// release the statement
	   		anExecContext.releaseStatement();
			}

    // wrap Iterator
    SQLJIterator tResult = new Sqlj1_NI_I (__sJT_rtRs, anObjectNeedingCleanup);
    // debugging info down
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		// As in the other iterator methods, the statement registration is already released here,
		// while the result set lives on in the returned Sqlj1_NI_I.
		return tResult;
	}

  /**
   * A wrapper class to convert one row to iterator into an object.
   */
  static class Sqlj1_NI_I extends SQLJIterator
  {
    /**
     * This wrapper extends SQLJIterator directly, unlike Sqlj0_NI_I, and adds no nextElement of
     * its own; its items are plain rows.
     */
    Sqlj1_NI sqljNamedIterator;

    Sqlj1_NI_I(Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    /**
     * Gives the SQLJIterator base class access to the cursor.
     */
    protected NamedIterator getNamedIterator() { return sqljNamedIterator; }

  	/**
  	 * Get the current row as a row object.
  	 */
    protected Object getNextItem() throws java.sql.SQLException {
      // Returns a row with only CLASSNAME set. Its key fields stay unset, so a later exists,
      // update or delete on this row would bind those unset values.
      Ext_BC_SLD_CLASS tNextItem = new Ext_BC_SLD_CLASS ();
      tNextItem.ivarCLASSNAME = sqljNamedIterator.CLASSNAME( );
      return tNextItem;
    }
  }

  // inner iterator class for current row ---------------------------------------------------------
  /**
   * The NamedIterator over the columns of the current row.
   */
   static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator {
     /**
      * Both columns are looked up by name once per iterator.
      */
     private final int CLASS_HANDLENdx = findColumn( "CLASS_HANDLE" );
     private final int CLASSNAMENdx = findColumn( "CLASSNAME" );

     public Sqlj2_NI(RTResultSet resultSet) throws java.sql.SQLException {
       super( resultSet );
     }

     // The column accessor methods.
     public java.lang.Integer CLASS_HANDLE() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HANDLENdx );
     }

     public java.lang.String CLASSNAME() throws java.sql.SQLException {
       return resultSet.getString( CLASSNAMENdx );
     }
    
   }

  // store in this Iterator
	public SQLJIterator s_get_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME_Iterator ( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME_Iterator";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME_Iterator " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
    }

		// Statement index 2 takes the same three parameters as statement 1, but its rows are read
		// through Sqlj2_NI, which maps CLASS_HANDLE and CLASSNAME.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 2);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		Sqlj2_NI __sJT_rtRs = null;

		// execute the query
 	  try {
				// set input parameters
				r_stmt.setString( 1, __sJT_1);
				r_stmt.setIntWrapper( 2, __sJT_2);
				r_stmt.setIntWrapper( 3, __sJT_3);

				// execute the statement
				RTResultSet result = anExecContext.executeQuery();

				// set the SQLJIterator pointer to the result
				__sJT_rtRs = new Sqlj2_NI (result);
			}
			finally {
				// release the statement
	   		anExecContext.releaseStatement();
			}

    // wrap Iterator
    SQLJIterator tResult = new Sqlj2_NI_I (__sJT_rtRs, anObjectNeedingCleanup);
    // debugging info down
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}

  /**
   * A wrapper class to convert one row to iterator into an object.
   */
  static class Sqlj2_NI_I extends SQLJIterator
  {
    Sqlj2_NI sqljNamedIterator;

    Sqlj2_NI_I(Sqlj2_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    protected NamedIterator getNamedIterator() { return sqljNamedIterator; }

  	/**
  	 * Get the current row as a row object.
  	 */
    protected Object getNextItem() throws java.sql.SQLException {
      // Fills CLASS_HANDLE and CLASSNAME only; every other field of the new row is left unset.
      Ext_BC_SLD_CLASS tNextItem = new Ext_BC_SLD_CLASS ();
      tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE( );
      tNextItem.ivarCLASSNAME = sqljNamedIterator.CLASSNAME( );
      return tNextItem;
    }
  }

  // inner iterator class for current row ---------------------------------------------------------
  /**
   * The NamedIterator over the columns of the current row.
   */
   static class Sqlj3_NI extends ResultSetIterImpl implements NamedIterator {
     /**
      * Maps CLASS_HASH and CLASS_HANDLE, the only two columns this iterator's rows receive.
      */
     private final int CLASS_HASHNdx = findColumn( "CLASS_HASH" );
     private final int CLASS_HANDLENdx = findColumn( "CLASS_HANDLE" );

     public Sqlj3_NI(RTResultSet resultSet) throws java.sql.SQLException {
       super( resultSet );
     }

     // The column accessor methods.
     public java.lang.Integer CLASS_HASH() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HASHNdx );
     }

     public java.lang.Integer CLASS_HANDLE() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HANDLENdx );
     }
    
   }

  // store in this Iterator
	public SQLJIterator s_get_APPL_NAKEY_SUPERHASH_SUPERHANDLE_v_CLASSHASH_CLASSHANDLE_Iterator ( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarSUPER_HASH, java.lang.Integer avarSUPER_HANDLE, ObjectNeedingCleanup anObjectNeedingCleanup ) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_SUPERHASH_SUPERHANDLE_v_CLASSHASH_CLASSHANDLE_Iterator";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_SUPERHASH_SUPERHANDLE_v_CLASSHASH_CLASSHANDLE_Iterator " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarSUPER_HASH", avarSUPER_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarSUPER_HANDLE", avarSUPER_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 3 binds four parameters: APPL and NA_KEY, then SUPER_HASH and
		// SUPER_HANDLE at positions 3 and 4. The rows it returns are read for CLASS_HASH and
		// CLASS_HANDLE.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 3);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarSUPER_HASH;
		java.lang.Integer __sJT_4 = avarSUPER_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		Sqlj3_NI __sJT_rtRs = null;

		// execute the query
 	  try {
				// set input parameters
				r_stmt.setString( 1, __sJT_1);
				r_stmt.setIntWrapper( 2, __sJT_2);
				r_stmt.setIntWrapper( 3, __sJT_3);
				// Position 4 is SUPER_HANDLE. Swapping it with SUPER_HASH at position 3 would put
				// each value into the other's slot, and nothing in this method would report it.
				r_stmt.setIntWrapper( 4, __sJT_4);

				// execute the statement
				RTResultSet result = anExecContext.executeQuery();

				// set the SQLJIterator pointer to the result
				__sJT_rtRs = new Sqlj3_NI (result);
			}
			finally {
				// release the statement
	   		anExecContext.releaseStatement();
			}

    // wrap Iterator
    SQLJIterator tResult = new Sqlj3_NI_I (__sJT_rtRs, anObjectNeedingCleanup);
    // debugging info down
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}

  /**
   * A wrapper class to convert one row to iterator into an object.
   */
  static class Sqlj3_NI_I extends SQLJIterator
  {
    Sqlj3_NI sqljNamedIterator;

    Sqlj3_NI_I(Sqlj3_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    protected NamedIterator getNamedIterator() { return sqljNamedIterator; }

  	/**
  	 * Get the current row as a row object.
  	 */
    protected Object getNextItem() throws java.sql.SQLException {
      // Returns a row holding CLASS_HASH and CLASS_HANDLE only. APPL and NA_KEY are not copied
      // into it, so the caller has to keep track of which APPL and NA_KEY it queried.
      Ext_BC_SLD_CLASS tNextItem = new Ext_BC_SLD_CLASS ();
      tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH( );
      tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE( );
      return tNextItem;
    }
  }

  // inner iterator class for current row ---------------------------------------------------------
  /**
   * The NamedIterator over the columns of the current row.
   */
   static class Sqlj4_NI extends ResultSetIterImpl implements NamedIterator {
     /**
      * Maps APPL, NA_KEY and CLASS_HASH; CLASS_HANDLE is not among this iterator's columns.
      */
     private final int APPLNdx = findColumn( "APPL" );
     private final int NA_KEYNdx = findColumn( "NA_KEY" );
     private final int CLASS_HASHNdx = findColumn( "CLASS_HASH" );

     public Sqlj4_NI(RTResultSet resultSet) throws java.sql.SQLException {
       super( resultSet );
     }

     // The column accessor methods.
     public String APPL() throws java.sql.SQLException {
       return resultSet.getString( APPLNdx );
     }

     public java.lang.Integer NA_KEY() throws java.sql.SQLException {
       return resultSet.getIntWrapper( NA_KEYNdx );
     }

     public java.lang.Integer CLASS_HASH() throws java.sql.SQLException {
       return resultSet.getIntWrapper( CLASS_HASHNdx );
     }
    
   }

  // store in this Iterator
	public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_s_CLASSHASH_Iterator ( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, ObjectNeedingCleanup anObjectNeedingCleanup ) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_s_CLASSHASH_Iterator";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_s_CLASSHASH_Iterator " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

		// Statement index 4 binds APPL and NA_KEY as statement 0 does, but its rows are read
		// through Sqlj4_NI.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 4);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		Sqlj4_NI __sJT_rtRs = null;

		// execute the query
 	  try {
				// set input parameters
				r_stmt.setString( 1, __sJT_1);
				r_stmt.setIntWrapper( 2, __sJT_2);

				// execute the statement
				RTResultSet result = anExecContext.executeQuery();

				// set the SQLJIterator pointer to the result
				__sJT_rtRs = new Sqlj4_NI (result);
			}
			finally {
				// release the statement
	   		anExecContext.releaseStatement();
			}

    // wrap Iterator
    SQLJIterator tResult = new Sqlj4_NI_I (__sJT_rtRs, anObjectNeedingCleanup);
    // debugging info down
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}

  /**
   * A wrapper class to convert one row to iterator into an object.
   */
  static class Sqlj4_NI_I extends SQLJIterator
  {
    Sqlj4_NI sqljNamedIterator;

    Sqlj4_NI_I(Sqlj4_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }
    protected NamedIterator getNamedIterator() { return sqljNamedIterator; }

  	/**
  	 * Get the current row as a row object.
  	 */
    protected Object getNextItem() throws java.sql.SQLException {
      // Copies the three mapped columns into a fresh row; CLASS_HANDLE and the non-key fields stay
      // unset.
      Ext_BC_SLD_CLASS tNextItem = new Ext_BC_SLD_CLASS ();
      tNextItem.ivarAPPL = sqljNamedIterator.APPL( );
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY( );
      tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH( );
      return tNextItem;
    }
  }

	/**
	 * Builds an empty row, lets its select fill it, and returns it. NoDataException and
	 * CardinalityViolationException from select pass straight through, so no row is returned in
	 * those cases.
	 */
	public ClassTableRow s_select( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.select( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
		return newInstance;
	}

	
	/**
	 * Reads one row by four key values, which are passed as arguments rather than taken from this
	 * row. All twelve fields of this instance are overwritten with the result.
	 */
	public void select( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select";
    // Same tracing scheme as the iterator methods: tMethodName gets a call number only while FINE
    // is on.
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 5 takes the four key values as parameters 1 to 4 and returns twelve
		// columns in the field order of the full constructor.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 5);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;
		java.lang.Integer __sJT_4 = avarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		// Stays null if executeQuery throws. That exception then leaves the method after the
		// finally below, so the reading block further down never sees a null result.
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    // The statement registration is already released when the rows are read. The result set is
    // read here and closed in its own finally, whether reading succeeds or throws.
    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarAPPL = result.getString(1);
					// Columns are read by position 1 to 12 and must match the column order of
					// statement 5's result: APPL, NA_KEY, CLASS_HASH, CLASS_HANDLE, SUPER_HASH,
					// SUPER_HANDLE, CLTYPE, TSTAMP, COUNTER, CLASSNAME, XML_FORMAT, XML.
					ivarNA_KEY = result.getIntWrapper(2);
					ivarCLASS_HASH = result.getIntWrapper(3);
					ivarCLASS_HANDLE = result.getIntWrapper(4);
					ivarSUPER_HASH = result.getIntWrapper(5);
					ivarSUPER_HANDLE = result.getIntWrapper(6);
					ivarCLTYPE = result.getString(7);
					ivarTSTAMP = result.getString(8);
					ivarCOUNTER = result.getIntWrapper(9);
					ivarCLASSNAME = result.getString(10);
					ivarXML_FORMAT = result.getIntWrapper(11);
					ivarXML = result.getBytes(12);
			}
			else {
				// A result without a row is an error rather than an empty outcome, and this
				// instance's fields are left as they were.
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			// Runs after the single-row check. If a second row exists,
			// CardinalityViolationException is thrown after the fields were already set from the
			// first row, and the result set is still closed here.
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      // Logs this row via toString once every check has passed.
      LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

	/**
	 * Follows the same pattern as s_select: a new row, filled by
	 * select_v_CLASSHANDLE_TSTAMP_COUNTER, in which only those three fields are set.
	 */
	public ClassTableRow s_select_v_CLASSHANDLE_TSTAMP_COUNTER( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.select_v_CLASSHANDLE_TSTAMP_COUNTER( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
		return newInstance;
	}

	
	/**
	 * Looks up one row by the four key arguments but overwrites only CLASS_HANDLE, TSTAMP and
	 * COUNTER. Every other field keeps its previous value, and the key arguments themselves are
	 * not stored on this instance.
	 */
	public void select_v_CLASSHANDLE_TSTAMP_COUNTER( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select_v_CLASSHANDLE_TSTAMP_COUNTER";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select_v_CLASSHANDLE_TSTAMP_COUNTER " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 6 binds the same four key parameters as statement 5 but returns three
		// columns, read by position 1 to 3.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 6);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;
		java.lang.Integer __sJT_4 = avarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarCLASS_HANDLE = result.getIntWrapper(1);
					// Position 1 is CLASS_HANDLE, 2 is TSTAMP and 3 is COUNTER. These positions
					// count columns of this statement's result, not table columns, which is why
					// they restart at 1.
					ivarTSTAMP = result.getString(2);
					ivarCOUNTER = result.getIntWrapper(3);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: select_v_CLASSHANDLE_TSTAMP_COUNTER)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

	/**
	 * Returns a new row with only XML_FORMAT and XML set: enough to parse the class data, but the
	 * row carries no key.
	 */
	public ClassTableRow s_select_v_XMLFORMAT_XML( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.select_v_XMLFORMAT_XML( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
		return newInstance;
	}

	
	/**
	 * Fetches just the two XML columns for the given key; the key arguments are not stored on this
	 * instance.
	 */
	public void select_v_XMLFORMAT_XML( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select_v_XMLFORMAT_XML";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select_v_XMLFORMAT_XML " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 7 binds the four key values at positions 1 to 4; its result columns are
		// XML_FORMAT then XML.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 7);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;
		java.lang.Integer __sJT_4 = avarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarXML_FORMAT = result.getIntWrapper(1);
					// The bytes are stored as getBytes returns them. On an empty result,
					// NoDataException is thrown before either field changes.
					ivarXML = result.getBytes(2);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: select_v_XMLFORMAT_XML)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

	/**
	 * Returns a new row holding only CLASSNAME for the given key.
	 */
	public ClassTableRow s_select_v_CLASSNAME( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.select_v_CLASSNAME( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
		return newInstance;
	}

	
	/**
	 * Overwrites only CLASSNAME; every other field of this instance is left untouched.
	 */
	public void select_v_CLASSNAME( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select_v_CLASSNAME";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select_v_CLASSNAME " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 8 binds the four key parameters and returns CLASSNAME as its single
		// column.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 8);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;
		java.lang.Integer __sJT_4 = avarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarCLASSNAME = result.getString(1);
			}
			else {
				// An absent row raises NoDataException, so a caller that treats a missing name as
				// a normal case has to catch it.
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: select_v_CLASSNAME)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

	/**
	 * Returns a new row carrying the SUPER_HASH and SUPER_HANDLE read for the given key.
	 */
	public ClassTableRow s_select_v_SUPERHASH_SUPERHANDLE( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.select_v_SUPERHASH_SUPERHANDLE( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
		return newInstance;
	}

	
	/**
	 * Overwrites SUPER_HASH and SUPER_HANDLE only; the key arguments are used for the lookup and
	 * are not stored.
	 */
	public void select_v_SUPERHASH_SUPERHANDLE( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select_v_SUPERHASH_SUPERHANDLE";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select_v_SUPERHASH_SUPERHANDLE " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HANDLE", avarCLASS_HANDLE, "`(m4___file__:m4___line__)'");
    }

		// Statement index 9 binds the same four key parameters. Result position 1 is SUPER_HASH
		// and position 2 is SUPER_HANDLE.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 9);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;
		java.lang.Integer __sJT_4 = avarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarSUPER_HASH = result.getIntWrapper(1);
					// getIntWrapper can leave either field null when the column holds SQL NULL.
					ivarSUPER_HANDLE = result.getIntWrapper(2);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: select_v_SUPERHASH_SUPERHANDLE)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

	/**
	 * Unlike the other s_select variants, this one takes three key values, without CLASS_HANDLE,
	 * and still requires a one-row result.
	 */
	public ClassTableRow s_selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH) throws java.sql.SQLException	 
	{
		Ext_BC_SLD_CLASS newInstance = new Ext_BC_SLD_CLASS();
		newInstance.selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME( anSLDContext, avarAPPL, avarNA_KEY, avarCLASS_HASH);
		return newInstance;
	}

	
	/**
	 * Binds APPL, NA_KEY and CLASS_HASH. If the result has a second row,
	 * CardinalityViolationException is raised after CLASS_HANDLE and CLASSNAME were already set
	 * from the first row.
	 */
	public void selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH) throws java.sql.SQLException	 
	{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
    }

		// Statement index 10 binds three parameters and returns CLASS_HANDLE at position 1 and
		// CLASSNAME at position 2.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 10);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to local instance variables
					ivarCLASS_HANDLE = result.getIntWrapper(1);
					ivarCLASSNAME = result.getString(2);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // everything went fine, log how the object looks now 
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "this (just selected by: selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

  /**
   * Runs statement 11 through executeUpdate with APPL and NA_KEY bound. It uses the
   * ExecutionContext the caller supplies rather than the one from anSLDContext, and the
   * affected-row count is neither read nor returned.
   */
  public void s_delete_APPL_NAKEY(SLDContext anSLDContext, ExecutionContext anExecContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_delete_APPL_NAKEY";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_delete_APPL_NAKEY " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

		// Only the statement comes from anSLDContext here. Registration, execution and release all
		// use the passed-in context, and releaseStatement runs in the finally even if
		// executeUpdate throws.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 11);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContextToUse = anExecContext;
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;

		// register the statement

		RTStatement r_stmt = anExecContextToUse.registerStatement(tDummyCtx, null, 0);

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);

			// execute the statement
			anExecContextToUse.executeUpdate();
		}
		finally {
			// release the statement
	  	anExecContextToUse.releaseStatement();
		}

    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

  /**
   * A convenience overload that runs the same statement on anSLDContext's own ExecutionContext.
   */
  public void s_delete_APPL_NAKEY(SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY) throws java.sql.SQLException	 
  {
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
    s_delete_APPL_NAKEY(anSLDContext, anExecContext, avarAPPL, avarNA_KEY);
  }
  
  /**
   * Instance form: binds this row's APPL and NA_KEY fields, so those must be set before the call,
   * e.g. by the key constructor or a full select.
   */
  public void delete_APPL_NAKEY(SLDContext anSLDContext) throws java.sql.SQLException	 
  {
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
    s_delete_APPL_NAKEY(anSLDContext, anExecContext, ivarAPPL, ivarNA_KEY);
  }
  
  /**
   * Like s_delete_APPL_NAKEY, with CLASS_HASH added as parameter 3, run through statement 12 on
   * the caller's ExecutionContext.
   */
  public void s_delete_APPL_NAKEY_CLASSHASHle(SLDContext anSLDContext, ExecutionContext anExecContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_delete_APPL_NAKEY_CLASSHASHle";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_delete_APPL_NAKEY_CLASSHASHle " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 12);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContextToUse = anExecContext;
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;

		// register the statement

		RTStatement r_stmt = anExecContextToUse.registerStatement(tDummyCtx, null, 0);

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			// Parameter 3 is CLASS_HASH. The positions must match statement 12's parameter order.
			r_stmt.setIntWrapper( 3, __sJT_3);

			// execute the statement
			anExecContextToUse.executeUpdate();
		}
		finally {
			// release the statement
	  	anExecContextToUse.releaseStatement();
		}

    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}
  /**
   * An overload that takes its ExecutionContext from anSLDContext.
   */
  public void s_delete_APPL_NAKEY_CLASSHASHle(SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH) throws java.sql.SQLException	 
  {
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
    s_delete_APPL_NAKEY_CLASSHASHle(anSLDContext, anExecContext, avarAPPL, avarNA_KEY, avarCLASS_HASH);
  }
  
  /**
   * Binds this row's APPL, NA_KEY and CLASS_HASH fields; CLASS_HANDLE and the other fields are not
   * used.
   */
  public void delete_APPL_NAKEY_CLASSHASHle(SLDContext anSLDContext) throws java.sql.SQLException	 
  {
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
    s_delete_APPL_NAKEY_CLASSHASHle(anSLDContext, anExecContext, ivarAPPL, ivarNA_KEY, ivarCLASS_HASH);
  }
  
/**
 * Runs statement 13 with APPL, NA_KEY and CLTYPE bound, and returns the integer in the first
 * column of its single result row.
 */
public int s_get_APPL_NAKEY_CLTYPE_Count( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.String avarCLTYPE) throws java.sql.SQLException
{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLTYPE_Count";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLTYPE_Count " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLTYPE", avarCLTYPE, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 13);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.String __sJT_3 = avarCLTYPE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;
        // Not assigned until the row is read. Java's definite-assignment rule accepts the later
        // return because every path that skips the assignment throws.
        int tResult;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			// Parameter 3 is bound with setString because CLTYPE is a String field, unlike the
			// Integer key columns.
			r_stmt.setString( 3, __sJT_3);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to the local count
					tResult = result.getIntNoNull(1);
			}
			else {
				// The method returns only a value read from a result row, so a result with no row
				// throws NoDataException instead of returning 0.
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}
/**
 * Same shape as s_get_APPL_NAKEY_CLTYPE_Count, with two parameters, APPL and NA_KEY, on statement
 * 14.
 */
public int s_get_APPL_NAKEY_Count( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY) throws java.sql.SQLException
{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_Count";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_Count " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 14);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;
        int tResult;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to the local count
					tResult = result.getIntNoNull(1);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}
/**
 * Statement 15 with APPL, NA_KEY and CLASS_HASH bound. It returns the integer in the single result
 * row, and a missing or extra row throws, as in the other count methods.
 */
public int s_get_APPL_NAKEY_CLASSHASH_Count( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH) throws java.sql.SQLException
{
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_Count";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.s_get_APPL_NAKEY_CLASSHASH_Count " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");

      LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "avarCLASS_HASH", avarCLASS_HASH, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 15);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = avarAPPL;
		java.lang.Integer __sJT_2 = avarNA_KEY;
		java.lang.Integer __sJT_3 = avarCLASS_HASH;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;
        int tResult;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// assign the result to the local count
					tResult = result.getIntNoNull(1);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}
  /**
   * Binds all twelve fields of this row, in constructor order, as parameters 1 to 12 of statement
   * 16, and runs it through executeUpdate on the given ExecutionContext. Being protected, it is
   * reachable from this package and from subclasses.
   */
  protected void insert(SLDContext anSLDContext, ExecutionContext anExecContext) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.insert";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.insert " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 16);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContextToUse = anExecContext;
		// The field values are captured in locals before registration. The XML array is still the
		// same object the row holds.
		java.lang.String __sJT_1 = ivarAPPL;
		java.lang.Integer __sJT_2 = ivarNA_KEY;
		java.lang.Integer __sJT_3 = ivarCLASS_HASH;
		java.lang.Integer __sJT_4 = ivarCLASS_HANDLE;
		java.lang.Integer __sJT_5 = ivarSUPER_HASH;
		java.lang.Integer __sJT_6 = ivarSUPER_HANDLE;
		java.lang.String __sJT_7 = ivarCLTYPE;
		java.lang.String __sJT_8 = ivarTSTAMP;
		java.lang.Integer __sJT_9 = ivarCOUNTER;
		java.lang.String __sJT_10 = ivarCLASSNAME;
		java.lang.Integer __sJT_11 = ivarXML_FORMAT;
		byte __sJT_12[] = ivarXML;

		// register the statement

		RTStatement r_stmt = anExecContextToUse.registerStatement(tDummyCtx, null, 0);

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);
			r_stmt.setIntWrapper( 5, __sJT_5);
			r_stmt.setIntWrapper( 6, __sJT_6);
			r_stmt.setString( 7, __sJT_7);
			r_stmt.setString( 8, __sJT_8);
			r_stmt.setIntWrapper( 9, __sJT_9);
			r_stmt.setString( 10, __sJT_10);
			r_stmt.setIntWrapper( 11, __sJT_11);
			// XML is bound with setBytes as raw bytes, matching the way the iterators and selects
			// read it back with getBytes.
			r_stmt.setBytes( 12, __sJT_12);

			// execute the statement
			anExecContextToUse.executeUpdate();
		}
		finally {
			// release the statement
	  	anExecContextToUse.releaseStatement();
		}

    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

  /**
   * Writes the twelve column values taken from other into the row chosen by this instance's
   * current key. This instance's own fields are not changed, so after an update that alters the
   * key, this object still holds the old key.
   */
  public void update(SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_CLASS other) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.update";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.update " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
    }

    // take all new column values from other; the current key of this selects the row
 		java.lang.String tvarAPPL = other.getAPPL();
 		// other is read before any database work, so a null other fails with a
 		// NullPointerException before any statement is fetched.
 		java.lang.Integer tvarNA_KEY = other.getNA_KEY();
 		java.lang.Integer tvarCLASS_HASH = other.getCLASS_HASH();
 	  java.lang.Integer tvarCLASS_HANDLE = other.getCLASS_HANDLE();
 		java.lang.Integer tvarSUPER_HASH = other.getSUPER_HASH();
 		java.lang.Integer tvarSUPER_HANDLE = other.getSUPER_HANDLE();
 		java.lang.String tvarCLTYPE = other.getCLTYPE();
    java.lang.String tvarTSTAMP = other.getTSTAMP();
    java.lang.Integer tvarCOUNTER = other.getCOUNTER();
  	java.lang.String tvarCLASSNAME = other.getCLASSNAME();
 		java.lang.Integer tvarXML_FORMAT = other.getXML_FORMAT();
    byte[] tvarXML = other.getXML();


		// Statement index 17 expects sixteen parameters: the twelve new values first, then the
		// four key values of this row.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 17);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContextToUse = anExecContext;
		// Positions 1 to 12 carry other's values in constructor column order, its four key values
		// included.
		java.lang.String __sJT_1 = tvarAPPL;
		java.lang.Integer __sJT_2 = tvarNA_KEY;
		java.lang.Integer __sJT_3 = tvarCLASS_HASH;
		java.lang.Integer __sJT_4 = tvarCLASS_HANDLE;
		java.lang.Integer __sJT_5 = tvarSUPER_HASH;
		java.lang.Integer __sJT_6 = tvarSUPER_HANDLE;
		java.lang.String __sJT_7 = tvarCLTYPE;
		java.lang.String __sJT_8 = tvarTSTAMP;
		java.lang.Integer __sJT_9 = tvarCOUNTER;
		java.lang.String __sJT_10 = tvarCLASSNAME;
		java.lang.Integer __sJT_11 = tvarXML_FORMAT;
		byte __sJT_12[] = tvarXML;

		// Positions 13 to 16 carry this row's key. For example, to change only CLASSNAME, copy
		// this row's values into other, set the new name there, and call update on this row.
		java.lang.String __sJT_13 = ivarAPPL;
		java.lang.Integer __sJT_14 = ivarNA_KEY;
		java.lang.Integer __sJT_15 = ivarCLASS_HASH;
		java.lang.Integer __sJT_16 = ivarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContextToUse.registerStatement(tDummyCtx, null, 0);

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);
			r_stmt.setIntWrapper( 5, __sJT_5);
			r_stmt.setIntWrapper( 6, __sJT_6);
			r_stmt.setString( 7, __sJT_7);
			r_stmt.setString( 8, __sJT_8);
			r_stmt.setIntWrapper( 9, __sJT_9);
			r_stmt.setString( 10, __sJT_10);
			r_stmt.setIntWrapper( 11, __sJT_11);
			r_stmt.setBytes( 12, __sJT_12);
			r_stmt.setString( 13, __sJT_13);
			r_stmt.setIntWrapper( 14, __sJT_14);
			r_stmt.setIntWrapper( 15, __sJT_15);
			r_stmt.setIntWrapper( 16, __sJT_16);

			// execute the statement
			anExecContextToUse.executeUpdate();
		}
		finally {
			// release the statement
	  	anExecContextToUse.releaseStatement();
		}

    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

  /**
   * Reports whether statement 18, run with this row's four key fields, yields a nonzero integer.
   * Only the key fields are read, so a row built with the key constructor is enough as a probe.
   */
  public boolean exists(SLDContext anSLDContext) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.select";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.select " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
    }

		// Statement index 18 binds APPL, NA_KEY, CLASS_HASH and CLASS_HANDLE at positions 1 to 4,
		// all taken from this row.
		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 18);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContext = anSLDContext.getExecutionContext();
		java.lang.String __sJT_1 = ivarAPPL;
		java.lang.Integer __sJT_2 = ivarNA_KEY;
		java.lang.Integer __sJT_3 = ivarCLASS_HASH;
		java.lang.Integer __sJT_4 = ivarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContext.registerStatement(tDummyCtx, null, 0);
		RTResultSet result = null;
		boolean tResult;
		int tCount;

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			result = anExecContext.executeQuery();
		}
		finally {
			// release the statement
	  	anExecContext.releaseStatement();
		}

    try {
			// iterate over the result
			if (result.next()) {
				// The first column of the single result row is taken as a count. A result without
				// a row throws NoDataException rather than returning false, so false comes only
				// from a row whose value is 0.
				tCount = result.getIntNoNull(1);
			}
			else {
				throw new com.sap.sql.NoDataException();
			}
			// more data than expected should never happen
			if (result.next()) { throw new com.sap.sql.CardinalityViolationException(); }
    }
		finally {
			result.close();
		}
    // the row exists if at least one was counted
    if (tCount==0) {
      // A count of 0 yields false; any other value, e.g. 1, yields true.
      tResult=false;
    }
    else {
      tResult=true;
    }
    if (logger.isLogging(Level.FINE)) {
      LocationLogger.finest(logger, "tCount", tCount, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return tResult;
	}

	/**
	 * Wraps the four key arguments in a temporary row, asks that row, and discards it afterwards.
	 */
	public boolean s_exists( SLDContext anSLDContext, java.lang.String avarAPPL, java.lang.Integer avarNA_KEY, java.lang.Integer avarCLASS_HASH, java.lang.Integer avarCLASS_HANDLE) throws java.sql.SQLException 
	{
  	Ext_BC_SLD_CLASS tmpInstance = new Ext_BC_SLD_CLASS(avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
  	return tmpInstance.exists(anSLDContext);
	}

  /**
   * Runs statement 19 through executeUpdate on the given ExecutionContext, with this row's four
   * key fields bound. The fields themselves are left as they were, so the object keeps its values
   * after the call.
   */
  protected void delete(SLDContext anSLDContext, ExecutionContext anExecContext) throws java.sql.SQLException
  {
    // Declare locals
    String tJarmID = "SLD:DBA:BC_SLD_CLASS.delete";
    String tMethodName = null;
    if (logger.isLogging(Level.FINE)) {
      tMethodName = "SLD:DBA:BC_SLD_CLASS.delete " + LocationLogger.CallNumber++;
      LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
      LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
    }

		Object tSqlJ_stmt = BC_SLD_CLASS_SJStatements.getSqlStatement(anSLDContext, 19);
		ConnectionContext tDummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, tSqlJ_stmt);
    // get the execution context
    ExecutionContext anExecContextToUse = anExecContext;
		// The key is taken from this row's fields at call time. A row with unset key fields would
		// bind nulls here.
		java.lang.String __sJT_1 = ivarAPPL;
		java.lang.Integer __sJT_2 = ivarNA_KEY;
		java.lang.Integer __sJT_3 = ivarCLASS_HASH;
		java.lang.Integer __sJT_4 = ivarCLASS_HANDLE;

		// register the statement

		RTStatement r_stmt = anExecContextToUse.registerStatement(tDummyCtx, null, 0);

		// execute the query
    try {
			// set input parameters
			r_stmt.setString( 1, __sJT_1);
			r_stmt.setIntWrapper( 2, __sJT_2);
			r_stmt.setIntWrapper( 3, __sJT_3);
			r_stmt.setIntWrapper( 4, __sJT_4);

			// execute the statement
			anExecContextToUse.executeUpdate();
		}
		finally {
			// release the statement
	  	anExecContextToUse.releaseStatement();
		}

    if (logger.isLogging(Level.FINE)) {
      LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
    }
		return;
	}

  /**
   * Writes this row to outstream as one line of values in column order, each followed by a pipe
   * separator, and ends the line. Each null field prints as <null>.
   */
  public void printOn(java.io.PrintStream outstream)
  {
    String formattedString = null;
    Object instvarValue = null;

		// Every column goes through the same steps: substitute <null> for null, take toString,
		// pass the text with a per-column second argument to the inherited formatString, then
		// print it with a separator.
		instvarValue = ivarAPPL;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString + " | ");

		instvarValue = ivarNA_KEY;
    if (instvarValue == null) 
      instvarValue = "<null>";
    // The second argument is 10 for every Integer column, 1 for APPL and CLTYPE, 64 for TSTAMP and
    // 1333 for CLASSNAME. Changing one affects only this printout.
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

		instvarValue = ivarSUPER_HASH;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

		instvarValue = ivarSUPER_HANDLE;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

		instvarValue = ivarCLTYPE;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 1);
    outstream.print(formattedString + " | ");

		instvarValue = ivarTSTAMP;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 64);
    outstream.print(formattedString + " | ");

		instvarValue = ivarCOUNTER;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

		instvarValue = ivarCLASSNAME;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 1333);
    outstream.print(formattedString + " | ");

		instvarValue = ivarXML_FORMAT;
    if (instvarValue == null) 
      instvarValue = "<null>";
    formattedString = formatString(instvarValue.toString(), 10);
    outstream.print(formattedString + " | ");

		instvarValue = ivarXML;
    if (instvarValue == null) 
      instvarValue = "<null>";
    // XML is printed through the array's toString, which gives its type and identity hash rather
    // than its bytes; formatString receives -1 for this column.
    formattedString = formatString(instvarValue.toString(), -1);
    outstream.print(formattedString + " | ");

    // Ends the record line after the last separator.
    outstream.println();
  }
  
}
