/*
 * Maps rows with eleven columns (APPL through XML) to Java objects and runs all of their SQL
 * through the SQLJ runtime, using statements fetched by index 0 to 24 from
 * BC_SLD_INST_SJStatements. Every database method follows the same path: it takes the statement,
 * registers it on an ExecutionContext, binds arguments by position, executes, and releases the
 * statement in a finally block. Multi-row queries return SQLJIterator wrappers whose getNextItem
 * copies the columns they read into a new Ext_BC_SLD_INST and leaves every other field null.
 * Single-row selects fill fields of the receiving object and insist on exactly one result row.
 * Methods prefixed s_ work only from their arguments, while select, exists, insert, update, delete
 * and the delete_ wrappers use or overwrite the receiver's own fields.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.SQLJIterator_IPersistenceEnumeration;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;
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
 * Abstract row type whose instances hold one row's column values in protected fields. The instance
 * methods move those values to and from the database through numbered statements. Every row that
 * the factories, iterators and s_ methods in this class create is an Ext_BC_SLD_INST object, and
 * the code sets its fields directly rather than through the setters.
 */
public abstract class BC_SLD_INST extends BlobInstTableRow
{
   /**
    * Class-wide logger. Every database method in this class checks isLogging(Level.FINE) on it
    * before building a trace name or logging values, so with tracing off no method-name string is
    * built and the shared call counter is left alone.
    */
   private static final Logger logger = Logger.getLogger(BC_SLD_INST.class.getName());

   // Source location tag passed to the location logger
   private static final String SOURCE_OBJECT_INFO = "`(m4___file__:m4___line__)'";

  /**
   * Shared static row that works as a receiver for construct and the s_ methods, which read
   * nothing from this. Because there is one such object for all callers, running select, insert,
   * exists or delete on it would read or overwrite state that every user of DummyRow sees.
   */
  public static final Ext_BC_SLD_INST DummyRow = new Ext_BC_SLD_INST();

 
   /**
    * Returns the same static instance on every call; no new row is created.
    */
   public static final Ext_BC_SLD_INST getDummyRow()
   {
      return DummyRow;
   }

   // Cached Attributes
   
  // Primary key mapped field: APPL
  protected String ivarAPPL;

  /**
   * Returns the APPL value held in memory. It is only as current as the last constructor, setter
   * or select that wrote it. It is null on a fresh instance and on rows from the Sqlj1 to Sqlj5
   * iterators, whose cursors never read APPL.
   */
  public String getAPPL()
  {
    return ivarAPPL;
  }
  public void setAPPL(String aValue)
  {
    ivarAPPL = aValue;
  }
  // Primary key mapped field: NA_KEY
  protected Integer ivarNA_KEY;

  /**
   * The Integer type lets a missing value be represented as null. The getIntWrapper reads and
   * setIntWrapper binds elsewhere in this class keep the boxed type end to end instead of
   * converting to int.
   */
  public Integer getNA_KEY()
  {
    return ivarNA_KEY;
  }
  public void setNA_KEY(Integer aValue)
  {
    ivarNA_KEY = aValue;
  }
  // Primary key mapped field: INST_HASH
  protected Integer ivarINST_HASH;

  /**
   * INST_HASH is one of the four key values that select, exists and delete bind. Rows from Sqlj0,
   * Sqlj1, Sqlj2, Sqlj4, Sqlj6, Sqlj7 and Sqlj8 fill it, while rows from Sqlj3 and Sqlj5 leave it
   * null.
   */
  public Integer getINST_HASH()
  {
    return ivarINST_HASH;
  }
  public void setINST_HASH(Integer aValue)
  {
    ivarINST_HASH = aValue;
  }
  // Primary key mapped field: INST_HANDLE
  protected Integer ivarINST_HANDLE;

  /**
   * INST_HANDLE completes the four-value key. Rows from Sqlj3 and Sqlj8 leave it null.
   * selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES fills it without being given it.
   */
  public Integer getINST_HANDLE()
  {
    return ivarINST_HANDLE;
  }
  public void setINST_HANDLE(Integer aValue)
  {
    ivarINST_HANDLE = aValue;
  }
  // Mapped field: CLTYPE
  protected String ivarCLTYPE;

  /**
   * CLTYPE is read back only by select and by the Sqlj6 cursor. The statement 0 method and the
   * statement 17 count bind it as a parameter but never copy it into a row.
   */
  public String getCLTYPE()
  {
    return ivarCLTYPE;
  }
  public void setCLTYPE(String aValue)
  {
    ivarCLTYPE = aValue;
  }
  // Mapped field: CLASS_HASH
  protected Integer ivarCLASS_HASH;

  /**
   * CLASS_HASH is filled by select, select_v_CLASSHASH_CLASSHANDLE and Sqlj6 rows. The statement
   * 1, 2 and 19 methods take it only as a parameter.
   */
  public Integer getCLASS_HASH()
  {
    return ivarCLASS_HASH;
  }
  public void setCLASS_HASH(Integer aValue)
  {
    ivarCLASS_HASH = aValue;
  }
  // Mapped field: CLASS_HANDLE
  protected Integer ivarCLASS_HANDLE;

  public Integer getCLASS_HANDLE()
  {
    return ivarCLASS_HANDLE;
  }
  public void setCLASS_HANDLE(Integer aValue)
  {
    ivarCLASS_HANDLE = aValue;
  }
  // Mapped field: INSTNAME
  protected String ivarINSTNAME;

  /**
   * INSTNAME is filled only by select and the Sqlj6 cursor. printOn formats it with a larger width
   * argument than any other column.
   */
  public String getINSTNAME()
  {
    return ivarINSTNAME;
  }
  public void setINSTNAME(String aValue)
  {
    ivarINSTNAME = aValue;
  }
  // Mapped field: INSTNAME_BYTES
  protected byte[] ivarINSTNAME_BYTES;

  /**
   * Returns the stored array itself, not a copy. Changing its elements changes this row, and
   * insert or update then writes the changed bytes.
   */
  public byte[] getINSTNAME_BYTES()
  {
    return ivarINSTNAME_BYTES;
  }
  /**
   * Keeps the caller's array reference. Later changes the caller makes to that array show up in
   * this row.
   */
  public void setINSTNAME_BYTES(byte[] aValue)
  {
    ivarINSTNAME_BYTES = aValue;
  }
  // Mapped field: XML_FORMAT
  protected Integer ivarXML_FORMAT;

  /**
   * Format code that Sqlj0_NI_I.nextElement passes, together with XML, to
   * PersElementConverter.parse. Nothing in this class inspects its value.
   */
  public Integer getXML_FORMAT()
  {
    return ivarXML_FORMAT;
  }
  public void setXML_FORMAT(Integer aValue)
  {
    ivarXML_FORMAT = aValue;
  }
  // Mapped field: XML
  protected byte[] ivarXML;

  /**
   * Returns the stored byte array itself. toString and printOn show only the array's object
   * identity, never these bytes.
   */
  public byte[] getXML()
  {
    return ivarXML;
  }
  public void setXML(byte[] aValue)
  {
    ivarXML = aValue;
  }

  // Java Compatible Constructor
  public BC_SLD_INST()
  {
  }

  // SQLJ Compatible Constructor
  public BC_SLD_INST(String avarAPPL, 
                    Integer avarNA_KEY, 
                    Integer avarINST_HASH, 
                    Integer avarINST_HANDLE)
  {
    // Fills only the four key fields and leaves the other seven null. That is all exists and
    // delete need, since they bind just these four.
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarINST_HASH = avarINST_HASH;
    ivarINST_HANDLE = avarINST_HANDLE;
  }

  /**
   * Instance-side factory that builds a new key-only row without touching the receiver's fields,
   * so it can be called on DummyRow.
   */
  public BlobInstTableRow construct(String avarAPPL, 
                   Integer avarNA_KEY, 
                   Integer avarINST_HASH, 
                   Integer avarINST_HANDLE)
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST(avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  // SQLJ Compatible Constructor with all fields
  public BC_SLD_INST(String avarAPPL, 
                    Integer avarNA_KEY, 
                    Integer avarINST_HASH, 
                    Integer avarINST_HANDLE, 
                    String avarCLTYPE, 
                    Integer avarCLASS_HASH, 
                    Integer avarCLASS_HANDLE, 
                    String avarINSTNAME, 
                    byte[] avarINSTNAME_BYTES, 
                    Integer avarXML_FORMAT, 
                    byte[] avarXML)
  {
    // Copies all eleven values as given. The byte arrays are stored by reference, not copied.
    ivarAPPL = avarAPPL;
    ivarNA_KEY = avarNA_KEY;
    ivarINST_HASH = avarINST_HASH;
    ivarINST_HANDLE = avarINST_HANDLE;
    ivarCLTYPE = avarCLTYPE;
    ivarCLASS_HASH = avarCLASS_HASH;
    ivarCLASS_HANDLE = avarCLASS_HANDLE;
    ivarINSTNAME = avarINSTNAME;
    ivarINSTNAME_BYTES = avarINSTNAME_BYTES;
    ivarXML_FORMAT = avarXML_FORMAT;
    ivarXML = avarXML;
  }

  /**
   * Same as the four-argument construct but fills every column. The result carries each value that
   * insert binds.
   */
  public BlobInstTableRow construct(String avarAPPL, 
                   Integer avarNA_KEY, 
                   Integer avarINST_HASH, 
                   Integer avarINST_HANDLE, 
                   String avarCLTYPE, 
                   Integer avarCLASS_HASH, 
                   Integer avarCLASS_HANDLE, 
                   String avarINSTNAME, 
                   byte[] avarINSTNAME_BYTES, 
                   Integer avarXML_FORMAT, 
                   byte[] avarXML)
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST(avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE, avarCLTYPE, avarCLASS_HASH, avarCLASS_HANDLE, avarINSTNAME, avarINSTNAME_BYTES, avarXML_FORMAT, avarXML);
    return newInstance;
  }


  // toString Method
  public String toString()
  {
    // Builds a multi-line dump with one field per line and indented later lines, in a
    // 200-character buffer that grows as needed. A null field prints as the text null.
    StringBuffer tBuffer = new StringBuffer(200);
    tBuffer.append("ivarAPPL             => ");
    tBuffer.append(ivarAPPL);
    tBuffer.append("\n");
    tBuffer.append("       ivarNA_KEY           => ");
    tBuffer.append(ivarNA_KEY);
    tBuffer.append("\n");
    tBuffer.append("       ivarINST_HASH        => ");
    tBuffer.append(ivarINST_HASH);
    tBuffer.append("\n");
    tBuffer.append("       ivarINST_HANDLE      => ");
    tBuffer.append(ivarINST_HANDLE);
    tBuffer.append("\n");
    tBuffer.append("       ivarCLTYPE           => ");
    tBuffer.append(ivarCLTYPE);
    tBuffer.append("\n");
    tBuffer.append("       ivarCLASS_HASH       => ");
    tBuffer.append(ivarCLASS_HASH);
    tBuffer.append("\n");
    tBuffer.append("       ivarCLASS_HANDLE     => ");
    tBuffer.append(ivarCLASS_HANDLE);
    tBuffer.append("\n");
    tBuffer.append("       ivarINSTNAME         => ");
    tBuffer.append(ivarINSTNAME);
    tBuffer.append("\n");
    tBuffer.append("       ivarINSTNAME_BYTES   => ");
    // A byte array is appended through append(Object), which prints the array's type-and-hash
    // identity rather than its contents. Two rows with equal bytes therefore show different text
    // here.
    tBuffer.append(ivarINSTNAME_BYTES);
    tBuffer.append("\n");
    tBuffer.append("       ivarXML_FORMAT       => ");
    tBuffer.append(ivarXML_FORMAT);
    tBuffer.append("\n");
    tBuffer.append("       ivarXML              => ");
    // No newline follows the last field, unlike the ones before it.
    tBuffer.append(ivarXML);
    return tBuffer.toString();
  }

  
  // TypedIterators
  static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator
  {
    /**
     * Field initializers run after super(resultSet) returns, so findColumn already sees the result
     * set. Each column's position is looked up by name once per cursor, and the accessors below
     * read by that cached position.
     */
    private final int APPLNdx = findColumn("APPL");
    
    private final int NA_KEYNdx = findColumn("NA_KEY");
    
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    private final int XML_FORMATNdx = findColumn("XML_FORMAT");
    
    private final int XMLNdx = findColumn("XML");
    
    /**
     * Wraps the runtime result set handed over by the query method. Because the column lookups in
     * the field initializers run as part of this construction, any failure in them is raised here,
     * inside the caller's try block.
     */
    public Sqlj0_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public String APPL() throws SQLException
    {
      return resultSet.getString(APPLNdx);
    }

    public Integer NA_KEY() throws SQLException
    {
      // getIntWrapper returns an Integer, so a database NULL reaches the row as null rather than
      // 0.
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }

    public Integer XML_FORMAT() throws SQLException
    {
      return resultSet.getIntWrapper(XML_FORMATNdx);
    }

    public byte[] XML() throws SQLException
    {
      // getBytes returns the column's raw bytes. Sqlj0_NI_I later passes them unchanged to the
      // converter.
      return resultSet.getBytes(XMLNdx);
    }
  }

  /**
   * Opens statement 0 with APPL, NA_KEY and CLTYPE bound as parameters 1 to 3 and returns the
   * cursor wrapped in Sqlj0_NI_I. Rows carry APPL, NA_KEY, INST_HASH, INST_HANDLE, XML_FORMAT and
   * XML. CLTYPE is only an input and stays null in the rows. This method never closes the result
   * set; it leaves the method inside the wrapper, together with anObjectNeedingCleanup.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_CLTYPE_v_APPL_NAKEY_INSTHASH_INSTHANDLE_XMLFORMAT_XML_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   String avarCLTYPE,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_CLTYPE_v_APPL_NAKEY_INSTHASH_INSTHANDLE_XMLFORMAT_XML_Iterator";
    // Stays null unless tracing is on, and it is read only inside the tracing blocks.
    String tMethodName = null;
    // In the tracing block, the method name carries a running call number, so the entry written at
    // the start and the one written before returning carry the same tag.
    if ( logger.isLogging( Level.FINE ) )
    {
      // CallNumber is a static counter on LocationLogger that all traced methods share. The
      // post-increment gives this call its own number: if it reads 41 here, the next traced call
      // anywhere gets 42.
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_CLTYPE_v_APPL_NAKEY_INSTHASH_INSTHANDLE_XMLFORMAT_XML_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLTYPE", avarCLTYPE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 0);
    // Pairs anSLDContext with the statement object fetched for index 0, in the form that
    // registerStatement takes.
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    // Queries always run on anSLDContext's own execution context. Only the write methods
    // (s_delete_*, insert, update, delete) let the caller pass a different one.
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    // The casts are to the types the arguments already have, so they change nothing. Each local
    // feeds one parameter position: __sJT_1 goes to 1, __sJT_2 to 2, and so on.
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    String __sJT_3 = (String)avarCLTYPE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    // Declared outside the try so that the cursor built inside it is still reachable after the
    // finally releases the statement.
    Sqlj0_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      // Positions are fixed by statement 0: 1 is APPL as a string, 2 is NA_KEY as an Integer, and
      // 3 is CLTYPE as a string. Swapping two setter calls would still compile but would bind
      // values to the wrong markers.
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setString(3, __sJT_3);
    
      // Runs the registered statement. The returned result set is the only handle to the rows and
      // is wrapped at once.
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj0_NI(__sJT_result);
    } finally {
      // Each registerStatement is paired with a releaseStatement in finally, so release happens
      // whether binding, execution or cursor construction succeeded or threw. The result set
      // obtained before release stays with the cursor.
      __sJT_execCtx.releaseStatement();
    }
    // Wrapping happens only on success. If executeQuery or the column lookups threw, the exception
    // leaves the method after releaseStatement and no iterator is returned.
    SQLJIterator tResult = new Sqlj0_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    // Exit tracing logs the wrapper object being returned, not any row values.
    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Adapter between the named cursor and the persistence enumeration base class. getNextItem turns
   * the current row into an Ext_BC_SLD_INST, and nextElement also parses that row's XML bytes into
   * a CIMElement. It is the only wrapper here that extends SQLJIterator_IPersistenceEnumeration;
   * the others extend SQLJIterator and hand out rows only.
   */
  static class Sqlj0_NI_I extends SQLJIterator_IPersistenceEnumeration
  {
    /**
     * Separate logger named after this nested class. It is used only for the error entry written
     * when an XML blob cannot be parsed, and that entry is written without a level check.
     */
    private static Logger aLogger = Logger.getLogger(Sqlj0_NI_I.class.getName());
    /**
     * Set once by the constructor and read by getNamedIterator and getNextItem.
     */
    Sqlj0_NI sqljNamedIterator = null;
    /**
     * Created on the first nextElement call and reused for every later element of this iterator.
     * It stays null if nextElement is never called.
     */
    PersElementConverter converter = null;

    /**
     * anObjectNeedingCleanup goes up to the base-class constructor, while the cursor is kept only
     * in this wrapper's own field.
     */
    Sqlj0_NI_I(Sqlj0_NI aNamedIterator, ObjectNeedingCleanup 
    anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    /**
     * Hands the base class the cursor stored here, since the constructor passed only
     * anObjectNeedingCleanup up to it.
     */
    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Copies the six columns this cursor reads into a fresh row. CLTYPE, CLASS_HASH,
      // CLASS_HANDLE, INSTNAME and INSTNAME_BYTES stay null.
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();
      tNextItem.ivarXML_FORMAT = sqljNamedIterator.XML_FORMAT();
      tNextItem.ivarXML = sqljNamedIterator.XML();

      return tNextItem;
    }
    
    /**
     * Fetches the next row through next() and parses its XML and XML_FORMAT into a CIMElement. A
     * database failure comes out as a CIMException wrapping the SQLException. A parse failure is
     * logged with the row's four key values, and the original CIMException is rethrown.
     */
    public CIMElement nextElement() throws CIMException
    {
      // Lazy creation means an iterator used only through next() never builds a converter.
      if(converter == null)
          converter = new PersElementConverter();
      
      try {
        // The object next() returns is taken to be the row getNextItem built, and the cast gives
        // access to its fields.
        BC_SLD_INST tmpEntry = (BC_SLD_INST) next();
        try {
          // Both values come straight from the row, the byte array and its format code; a null in
          // either is passed on as it is.
          CIMElement tmpResult = converter.parse( tmpEntry.ivarXML, tmpEntry.ivarXML_FORMAT );
          return tmpResult;
        } catch ( CIMException e ) {
        	// For a row with APPL X, NA_KEY 1, INST_HASH 7 and INST_HANDLE 0, the message ends in
        	// (APPL/NA_KEY/INST_HASH/INST_HANDLE: X/1/7/0). A null key value prints as null.
        	String tMsg = "Failed to convert BC_SLD_INST xml bytes to CIMInstance "+
        	"(APPL/NA_KEY/INST_HASH/INST_HANDLE: "+
        	tmpEntry.ivarAPPL+"/"+tmpEntry.ivarNA_KEY+"/"+tmpEntry.ivarINST_HASH+
        	"/"+tmpEntry.ivarINST_HANDLE+")";
        	
        	// The error is logged before rethrowing, so it reaches the log even if a caller
        	// catches and drops the exception.
        	LocationLogger.error(aLogger,tMsg,SOURCE_OBJECT_INFO);
        	// Rethrows the same exception object, keeping its message and stack. The outer catch
        	// handles only SQLException, so this one passes through it.
        	throw e;
        }
      } catch ( SQLException e ) {
        // Converting here means callers of nextElement only have to handle CIMException.
        throw new CIMException(e);
      }
    }    
  }
  
  

  /**
   * Cursor for statement 1 that reads INST_HASH, INST_HANDLE, INSTNAME_BYTES, XML_FORMAT and XML.
   * Like Sqlj0_NI, it resolves each position by name once, during construction.
   */
  static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    private final int INSTNAME_BYTESNdx = findColumn("INSTNAME_BYTES");
    
    private final int XML_FORMATNdx = findColumn("XML_FORMAT");
    
    private final int XMLNdx = findColumn("XML");
    
    public Sqlj1_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }

    public byte[] INSTNAME_BYTES() throws SQLException
    {
      return resultSet.getBytes(INSTNAME_BYTESNdx);
    }

    public Integer XML_FORMAT() throws SQLException
    {
      return resultSet.getIntWrapper(XML_FORMATNdx);
    }

    public byte[] XML() throws SQLException
    {
      return resultSet.getBytes(XMLNdx);
    }
  }

  /**
   * Opens statement 1 with APPL, NA_KEY, CLASS_HASH and CLASS_HANDLE bound as 1 to 4 and wraps the
   * cursor in Sqlj1_NI_I. Rows carry INST_HASH, INST_HANDLE, INSTNAME_BYTES, XML_FORMAT and XML
   * only. None of the four arguments is copied back into them, so a caller that needs APPL or
   * NA_KEY on the rows must keep its own arguments.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_XMLFORMAT_XML_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   Integer avarCLASS_HASH,
                   Integer avarCLASS_HANDLE,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_XMLFORMAT_XML_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_XMLFORMAT_XML_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HASH", avarCLASS_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HANDLE", avarCLASS_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 1);
    // Same wiring as the statement 0 method, here for index 1.
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarCLASS_HASH;
    Integer __sJT_4 = (Integer)avarCLASS_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj1_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      // Positions 2 to 4 are all Integers bound with setIntWrapper. Exchanging the CLASS_HASH and
      // CLASS_HANDLE calls would compile and silently bind each value to the other's marker.
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      // Column resolution in the Sqlj1_NI constructor runs inside the try, so the statement is
      // still released if it fails.
      tmpSelectIter = new Sqlj1_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // The caller's cleanup object travels with the wrapper. This method keeps no reference to the
    // cursor after returning.
    SQLJIterator tResult = new Sqlj1_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row-only wrapper for statement 1. It extends SQLJIterator directly, so unlike Sqlj0_NI_I it
   * offers no conversion to CIMElement, and callers who want an element must parse XML themselves.
   */
  static class Sqlj1_NI_I extends SQLJIterator
  {
    Sqlj1_NI sqljNamedIterator = null;

    Sqlj1_NI_I(Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Fills five fields of a fresh row, while APPL, NA_KEY, CLTYPE, CLASS_HASH, CLASS_HANDLE and
      // INSTNAME stay null. The row can serve as a key for exists or delete only after APPL and
      // NA_KEY are set on it.
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();
      tNextItem.ivarINSTNAME_BYTES = sqljNamedIterator.INSTNAME_BYTES();
      tNextItem.ivarXML_FORMAT = sqljNamedIterator.XML_FORMAT();
      tNextItem.ivarXML = sqljNamedIterator.XML();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 2 that reads INST_HASH, INST_HANDLE and INSTNAME_BYTES and no XML
   * columns.
   */
  static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    private final int INSTNAME_BYTESNdx = findColumn("INSTNAME_BYTES");
    
    public Sqlj2_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }

    public byte[] INSTNAME_BYTES() throws SQLException
    {
      return resultSet.getBytes(INSTNAME_BYTESNdx);
    }
  }

  /**
   * Takes the same four arguments as the statement 1 method, in the same order, but runs statement
   * 2 and reads rows through Sqlj2_NI, which never reads XML or XML_FORMAT.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   Integer avarCLASS_HASH,
                   Integer avarCLASS_HANDLE,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HASH", avarCLASS_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HANDLE", avarCLASS_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 2);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarCLASS_HASH;
    Integer __sJT_4 = (Integer)avarCLASS_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj2_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      // If column resolution fails, the exception still passes through the finally below.
      tmpSelectIter = new Sqlj2_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    SQLJIterator tResult = new Sqlj2_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 2. Each row it returns has three of the eleven fields set.
   */
  static class Sqlj2_NI_I extends SQLJIterator
  {
    Sqlj2_NI sqljNamedIterator = null;

    Sqlj2_NI_I(Sqlj2_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Copies INST_HASH, INST_HANDLE and INSTNAME_BYTES. To form the four-value key for exists or
      // delete, the caller has to supply APPL and NA_KEY.
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();
      tNextItem.ivarINSTNAME_BYTES = sqljNamedIterator.INSTNAME_BYTES();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 3 that reads a single column, INSTNAME_BYTES.
   */
  static class Sqlj3_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int INSTNAME_BYTESNdx = findColumn("INSTNAME_BYTES");
    
    public Sqlj3_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public byte[] INSTNAME_BYTES() throws SQLException
    {
      return resultSet.getBytes(INSTNAME_BYTESNdx);
    }
  }

  /**
   * Binds APPL, NA_KEY and INST_HASH as 1 to 3 on statement 3 and returns rows carrying only
   * INSTNAME_BYTES. The inputs are not read back, so to tie a result to its key the caller must
   * keep its own arguments.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_INSTHASH_v_INSTNAMEBYTES_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   Integer avarINST_HASH,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_INSTHASH_v_INSTNAMEBYTES_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_INSTHASH_v_INSTNAMEBYTES_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 3);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj3_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      // INST_HASH goes to position 3 as an Integer, and a null argument is handed to setIntWrapper
      // as it is.
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj3_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    SQLJIterator tResult = new Sqlj3_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 3.
   */
  static class Sqlj3_NI_I extends SQLJIterator
  {
    Sqlj3_NI sqljNamedIterator = null;

    Sqlj3_NI_I(Sqlj3_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // The returned row has only INSTNAME_BYTES set; all four key fields are null.
      tNextItem.ivarINSTNAME_BYTES = sqljNamedIterator.INSTNAME_BYTES();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 4 that reads INST_HASH and INST_HANDLE.
   */
  static class Sqlj4_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    public Sqlj4_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }
  }

  /**
   * Binds APPL and NA_KEY to statement 4 and returns rows with INST_HASH and INST_HANDLE set. The
   * statement 7 method binds the same two values but also reads APPL and NA_KEY back into each
   * row.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_v_INSTHASH_INSTHANDLE_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_v_INSTHASH_INSTHANDLE_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_v_INSTHASH_INSTHANDLE_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 4);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj4_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      // Only two parameters here: position 1 is APPL as a string and position 2 is NA_KEY as an
      // Integer.
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj4_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    SQLJIterator tResult = new Sqlj4_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 4.
   */
  static class Sqlj4_NI_I extends SQLJIterator
  {
    Sqlj4_NI sqljNamedIterator = null;

    Sqlj4_NI_I(Sqlj4_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // APPL and NA_KEY are not read, so each row holds only the two values that, together with
      // the caller's APPL and NA_KEY, form the four-value key.
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 5 that reads INST_HANDLE and INSTNAME_BYTES.
   */
  static class Sqlj5_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    private final int INSTNAME_BYTESNdx = findColumn("INSTNAME_BYTES");
    
    public Sqlj5_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }

    public byte[] INSTNAME_BYTES() throws SQLException
    {
      return resultSet.getBytes(INSTNAME_BYTESNdx);
    }
  }

  /**
   * Takes the same arguments as the statement 3 method (APPL, NA_KEY, INST_HASH) but runs
   * statement 5 through Sqlj5_NI, whose rows also carry INST_HANDLE. Combined with the caller's
   * three arguments, that gives each row its full four-value key.
   * selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES binds the same three values but
   * demands exactly one row.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   Integer avarINST_HASH,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 5);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj5_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      // Positions 1 to 3 are APPL, NA_KEY and INST_HASH, the same order the statement 3 method
      // uses.
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj5_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    SQLJIterator tResult = new Sqlj5_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 5.
   */
  static class Sqlj5_NI_I extends SQLJIterator
  {
    Sqlj5_NI sqljNamedIterator = null;

    Sqlj5_NI_I(Sqlj5_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Copies INST_HANDLE and INSTNAME_BYTES, while APPL, NA_KEY and INST_HASH stay null even
      // though the caller passed them.
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();
      tNextItem.ivarINSTNAME_BYTES = sqljNamedIterator.INSTNAME_BYTES();

      return tNextItem;
    }
  }

  

  /**
   * Cursor over all eleven columns, used by the parameterless statement 6 method. Positions are
   * found by name, so the order of statement 6's select list does not matter here, unlike select,
   * which reads by position.
   */
  static class Sqlj6_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int APPLNdx = findColumn("APPL");
    
    private final int NA_KEYNdx = findColumn("NA_KEY");
    
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    private final int CLTYPENdx = findColumn("CLTYPE");
    
    private final int CLASS_HASHNdx = findColumn("CLASS_HASH");
    
    private final int CLASS_HANDLENdx = findColumn("CLASS_HANDLE");
    
    private final int INSTNAMENdx = findColumn("INSTNAME");
    
    private final int INSTNAME_BYTESNdx = findColumn("INSTNAME_BYTES");
    
    private final int XML_FORMATNdx = findColumn("XML_FORMAT");
    
    private final int XMLNdx = findColumn("XML");
    
    public Sqlj6_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public String APPL() throws SQLException
    {
      return resultSet.getString(APPLNdx);
    }

    public Integer NA_KEY() throws SQLException
    {
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }

    public String CLTYPE() throws SQLException
    {
      return resultSet.getString(CLTYPENdx);
    }

    public Integer CLASS_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(CLASS_HASHNdx);
    }

    public Integer CLASS_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(CLASS_HANDLENdx);
    }

    public String INSTNAME() throws SQLException
    {
      return resultSet.getString(INSTNAMENdx);
    }

    public byte[] INSTNAME_BYTES() throws SQLException
    {
      return resultSet.getBytes(INSTNAME_BYTESNdx);
    }

    public Integer XML_FORMAT() throws SQLException
    {
      return resultSet.getIntWrapper(XML_FORMATNdx);
    }

    public byte[] XML() throws SQLException
    {
      return resultSet.getBytes(XMLNdx);
    }
  }

  /**
   * Opens statement 6 with no parameters and returns the rows it yields with all eleven fields
   * set. There is no APPL or NA_KEY argument, so which rows come back depends only on the
   * statement and the stored data.
   */
  public SQLJIterator
    s_get_v_APPL_NAKEY_INSTHASH_INSTHANDLE_CLTYPE_CLASSHASH_CLASSHANDLE_INSTNAME_INSTNAMEBYTES_XMLFORMAT_XML_Iterator(
                   SLDContext anSLDContext, 
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_v_APPL_NAKEY_INSTHASH_INSTHANDLE_CLTYPE_CLASSHASH_CLASSHANDLE_INSTNAME_INSTNAMEBYTES_XMLFORMAT_XML_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_v_APPL_NAKEY_INSTHASH_INSTHANDLE_CLTYPE_CLASSHASH_CLASSHANDLE_INSTNAME_INSTNAMEBYTES_XMLFORMAT_XML_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    // Statement 6 has no parameters, so nothing is bound between registering and executing.
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 6);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();

    // register statement execution
    __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj6_NI tmpSelectIter;
    // With nothing to bind, the try holds only execution and cursor construction. The statement
    // registered just above is still released in finally.
    try {
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj6_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // The wrapper receives the cursor and the caller's cleanup object, the same as in the methods
    // that take parameters.
    SQLJIterator tResult = new Sqlj6_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row-only wrapper yielding complete rows. Each row has every field that insert and update bind
   * and the four key fields that exists and delete bind.
   */
  static class Sqlj6_NI_I extends SQLJIterator
  {
    Sqlj6_NI sqljNamedIterator = null;

    Sqlj6_NI_I(Sqlj6_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Copies all eleven columns in field declaration order. The byte arrays are kept as getBytes
      // returned them.
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();
      tNextItem.ivarCLTYPE = sqljNamedIterator.CLTYPE();
      tNextItem.ivarCLASS_HASH = sqljNamedIterator.CLASS_HASH();
      tNextItem.ivarCLASS_HANDLE = sqljNamedIterator.CLASS_HANDLE();
      tNextItem.ivarINSTNAME = sqljNamedIterator.INSTNAME();
      tNextItem.ivarINSTNAME_BYTES = sqljNamedIterator.INSTNAME_BYTES();
      tNextItem.ivarXML_FORMAT = sqljNamedIterator.XML_FORMAT();
      tNextItem.ivarXML = sqljNamedIterator.XML();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 7 that reads the four key columns.
   */
  static class Sqlj7_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int APPLNdx = findColumn("APPL");
    
    private final int NA_KEYNdx = findColumn("NA_KEY");
    
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    private final int INST_HANDLENdx = findColumn("INST_HANDLE");
    
    public Sqlj7_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public String APPL() throws SQLException
    {
      return resultSet.getString(APPLNdx);
    }

    public Integer NA_KEY() throws SQLException
    {
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }

    public Integer INST_HANDLE() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HANDLENdx);
    }
  }

  /**
   * Binds APPL and NA_KEY to statement 7 and yields rows holding the four key fields as read from
   * the database, so each row can be the receiver of exists or delete without further setup.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 7);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj7_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj7_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // As in the other iterator methods, the cursor leaves this method open inside the wrapper.
    SQLJIterator tResult = new Sqlj7_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 7.
   */
  static class Sqlj7_NI_I extends SQLJIterator
  {
    Sqlj7_NI sqljNamedIterator = null;

    Sqlj7_NI_I(Sqlj7_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // Copies exactly the four fields that select, exists and delete bind as their key.
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();
      tNextItem.ivarINST_HANDLE = sqljNamedIterator.INST_HANDLE();

      return tNextItem;
    }
  }

  

  /**
   * Cursor for statement 8 that reads APPL, NA_KEY and INST_HASH but not INST_HANDLE.
   */
  static class Sqlj8_NI extends ResultSetIterImpl implements NamedIterator
  {
    private final int APPLNdx = findColumn("APPL");
    
    private final int NA_KEYNdx = findColumn("NA_KEY");
    
    private final int INST_HASHNdx = findColumn("INST_HASH");
    
    public Sqlj8_NI(RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
    }

    public String APPL() throws SQLException
    {
      return resultSet.getString(APPLNdx);
    }

    public Integer NA_KEY() throws SQLException
    {
      return resultSet.getIntWrapper(NA_KEYNdx);
    }

    public Integer INST_HASH() throws SQLException
    {
      return resultSet.getIntWrapper(INST_HASHNdx);
    }
  }

  /**
   * Binds APPL and NA_KEY to statement 8 and yields rows carrying APPL, NA_KEY and INST_HASH with
   * INST_HANDLE null. These rows match what the three-value delete_APPL_NAKEY_INSTHASHle reads
   * from its receiver, not the four values exists and delete use.
   */
  public SQLJIterator
    s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_s_INSTHASH_Iterator(
                   SLDContext anSLDContext, String avarAPPL,
                   Integer avarNA_KEY,
                   ObjectNeedingCleanup anObjectNeedingCleanup )
    throws SQLException
  {
    String tJarmID =
      "SLD:DBA:BC_SLD_INST"
      + ".s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_s_INSTHASH_Iterator";
    String tMethodName = null;
    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName =
        "SLD:DBA:BC_SLD_INST"
          + ".s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_s_INSTHASH_Iterator "
            +  LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 8);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    Sqlj8_NI tmpSelectIter;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      tmpSelectIter = new Sqlj8_NI(__sJT_result);
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    SQLJIterator tResult = new Sqlj8_NI_I(tmpSelectIter,anObjectNeedingCleanup);

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }


  /**
   * Row wrapper for statement 8.
   */
  static class Sqlj8_NI_I extends SQLJIterator
  {
    Sqlj8_NI sqljNamedIterator = null;

    Sqlj8_NI_I(Sqlj8_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup)
    {
      super(anObjectNeedingCleanup);
      sqljNamedIterator = aNamedIterator;
    }

    protected NamedIterator getNamedIterator()
    {
      return sqljNamedIterator;
    }
   
    protected Object getNextItem() throws SQLException
    {
      // Pattern variable definition
      Ext_BC_SLD_INST tNextItem = new Ext_BC_SLD_INST();
      // With INST_HANDLE left null, calling exists or delete on such a row would bind null at
      // position 4.
      tNextItem.ivarAPPL = sqljNamedIterator.APPL();
      tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
      tNextItem.ivarINST_HASH = sqljNamedIterator.INST_HASH();

      return tNextItem;
    }
  }

  
  /**
   * Factory form of select: it creates a new row, fills it from statement 9 and returns it,
   * leaving the receiver untouched, so it can be called on DummyRow. Any exception from select
   * propagates and the partly filled row is dropped.
   */
  public BlobInstTableRow s_select( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.select(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  
  /**
   * Fetches from statement 9 with the four key arguments and overwrites all eleven fields of this
   * object with the result. Zero rows raise NoDataException. More than one row raises
   * CardinalityViolationException after the first row has already been copied in, so on that error
   * this object holds the first row's values.
   */
  public void select( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HANDLE", avarINST_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 9);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;
    Integer __sJT_4 = (Integer)avarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    // Declared outside the try so the result set can still be read after the finally releases the
    // statement.
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // The second try owns the result set, which is closed in finally whether reading succeeds,
    // finds no row or finds too many.
    try {
      // An empty result is raised as an error rather than ignored. Nothing has been assigned yet
      // at that point, so every field keeps its previous value.
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Columns are read by position, so statement 9 must return them in this order: APPL, NA_KEY,
      // INST_HASH, INST_HANDLE, CLTYPE, CLASS_HASH, CLASS_HANDLE, INSTNAME, INSTNAME_BYTES,
      // XML_FORMAT, XML.
      ivarAPPL = __sJT_rtRs.getString(1);
      ivarNA_KEY = __sJT_rtRs.getIntWrapper(2);
      ivarINST_HASH = __sJT_rtRs.getIntWrapper(3);
      ivarINST_HANDLE = __sJT_rtRs.getIntWrapper(4);
      ivarCLTYPE = __sJT_rtRs.getString(5);
      ivarCLASS_HASH = __sJT_rtRs.getIntWrapper(6);
      ivarCLASS_HANDLE = __sJT_rtRs.getIntWrapper(7);
      ivarINSTNAME = __sJT_rtRs.getString(8);
      ivarINSTNAME_BYTES = __sJT_rtRs.getBytes(9);
      ivarXML_FORMAT = __sJT_rtRs.getIntWrapper(10);
      ivarXML = __sJT_rtRs.getBytes(11);
      // Looking for a second row after reading the first enforces exactly one result. For example,
      // two rows returned for the same key arguments end in CardinalityViolationException, with
      // this object already holding the first.
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    // The traced value is this object after it has been filled.
    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: select)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  
  
  /**
   * Creates a new row and runs select_v_XMLFORMAT_XML on it. The returned row holds only
   * XML_FORMAT and XML, and its key fields stay null even though the key was passed in.
   */
  public BlobInstTableRow s_select_v_XMLFORMAT_XML( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.select_v_XMLFORMAT_XML(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  
  /**
   * Reads XML_FORMAT and XML from statement 10 with the four key arguments into this object,
   * leaving the other nine fields unchanged. The key arguments are not copied into this object's
   * key fields.
   */
  public void select_v_XMLFORMAT_XML( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select_v_XMLFORMAT_XML";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select_v_XMLFORMAT_XML "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HANDLE", avarINST_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 10);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;
    Integer __sJT_4 = (Integer)avarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      // No result row throws before any field is written, so XML_FORMAT and XML keep their old
      // values.
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Statement 10 returns XML_FORMAT at position 1 and XML at position 2.
      ivarXML_FORMAT = __sJT_rtRs.getIntWrapper(1);
      ivarXML = __sJT_rtRs.getBytes(2);
      // A second row is still rejected after the two fields were overwritten from the first.
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: select_v_XMLFORMAT_XML)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  
  
  /**
   * Returns a new row with only INSTNAME_BYTES filled from statement 11; every other field, the
   * key fields included, is null.
   */
  public BlobInstTableRow s_select_v_INSTNAMEBYTES( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.select_v_INSTNAMEBYTES(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  
  /**
   * Overwrites only INSTNAME_BYTES on this object, using statement 11 and the given key, and
   * requires exactly one result row.
   */
  public void select_v_INSTNAMEBYTES( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select_v_INSTNAMEBYTES";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select_v_INSTNAMEBYTES "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HANDLE", avarINST_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 11);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;
    Integer __sJT_4 = (Integer)avarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // The single column comes back as raw bytes at position 1.
      ivarINSTNAME_BYTES = __sJT_rtRs.getBytes(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: select_v_INSTNAMEBYTES)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  
  
  /**
   * Returns a new row with INSTNAME_BYTES, XML_FORMAT and XML filled from statement 12 and all
   * other fields null.
   */
  public BlobInstTableRow s_select_v_INSTNAMEBYTES_XMLFORMAT_XML( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.select_v_INSTNAMEBYTES_XMLFORMAT_XML(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  
  /**
   * Overwrites INSTNAME_BYTES, XML_FORMAT and XML on this object from statement 12 for the four
   * key arguments, leaving the remaining eight fields as they were.
   */
  public void select_v_INSTNAMEBYTES_XMLFORMAT_XML( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select_v_INSTNAMEBYTES_XMLFORMAT_XML";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select_v_INSTNAMEBYTES_XMLFORMAT_XML "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HANDLE", avarINST_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 12);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;
    Integer __sJT_4 = (Integer)avarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Positions 1 to 3 are INSTNAME_BYTES, XML_FORMAT and XML, in that order.
      ivarINSTNAME_BYTES = __sJT_rtRs.getBytes(1);
      ivarXML_FORMAT = __sJT_rtRs.getIntWrapper(2);
      ivarXML = __sJT_rtRs.getBytes(3);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: select_v_INSTNAMEBYTES_XMLFORMAT_XML)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  
  
  /**
   * Returns a new row with only CLASS_HASH and CLASS_HANDLE filled from statement 13.
   */
  public BlobInstTableRow s_select_v_CLASSHASH_CLASSHANDLE( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.select_v_CLASSHASH_CLASSHANDLE(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
    return newInstance;
  }

  
  /**
   * Overwrites CLASS_HASH and CLASS_HANDLE on this object from statement 13 and requires exactly
   * one result row. The other nine fields keep their values.
   */
  public void select_v_CLASSHASH_CLASSHANDLE( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH, 
                                    Integer avarINST_HANDLE
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select_v_CLASSHASH_CLASSHANDLE";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select_v_CLASSHASH_CLASSHANDLE "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HANDLE", avarINST_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 13);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;
    Integer __sJT_4 = (Integer)avarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Both are read with getIntWrapper, so NULL columns arrive as null.
      ivarCLASS_HASH = __sJT_rtRs.getIntWrapper(1);
      ivarCLASS_HANDLE = __sJT_rtRs.getIntWrapper(2);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: select_v_CLASSHASH_CLASSHANDLE)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  
  
  /**
   * Creates a new row and fills INST_HANDLE and INSTNAME_BYTES from statement 14 using only APPL,
   * NA_KEY and INST_HASH. The statement 5 iterator takes the same three values, but here more than
   * one result row is an error.
   */
  public BlobInstTableRow s_selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH
                                    ) throws SQLException
  {
    Ext_BC_SLD_INST newInstance =
      new Ext_BC_SLD_INST();
    newInstance.selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES(anSLDContext, avarAPPL, avarNA_KEY, avarINST_HASH);
    return newInstance;
  }

  
  /**
   * Takes three key parts instead of four: INST_HANDLE is an output here. This object receives
   * INST_HANDLE and INSTNAME_BYTES, but the three arguments are not stored, so a fresh instance
   * filled this way still lacks APPL, NA_KEY and INST_HASH.
   */
  public void selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES( SLDContext anSLDContext, String avarAPPL, 
                                    Integer avarNA_KEY, 
                                    Integer avarINST_HASH
                                    ) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 14);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // If statement 14 returns two rows, CardinalityViolationException is thrown after INST_HANDLE
    // and INSTNAME_BYTES already hold the first row's values.
    try {
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // INST_HANDLE comes first in statement 14's result and INSTNAME_BYTES second.
      ivarINST_HANDLE = __sJT_rtRs.getIntWrapper(1);
      ivarINSTNAME_BYTES = __sJT_rtRs.getBytes(2);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "this (just selected by: selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return;
  }
  

  
  /**
   * Runs statement 15 with APPL and NA_KEY on the execution context the caller supplies. The count
   * returned by executeUpdate is not examined, so deleting nothing is not reported.
   */
  public  void s_delete_APPL_NAKEY( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarNA_KEY) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_delete_APPL_NAKEY";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_delete_APPL_NAKEY "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 15);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    // Unlike the queries, this takes its execution context from the caller; the two shorter forms
    // pass anSLDContext.getExecutionContext().
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      // Any update count is dropped, and only exceptions signal failure.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }
  }
  
  /**
   * Convenience overload that uses anSLDContext's own execution context.
   */
  public void s_delete_APPL_NAKEY( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY) throws SQLException
  {
    s_delete_APPL_NAKEY( anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarNA_KEY);
  }

  
  /**
   * Uses this object's APPL and NA_KEY, so they must be set first, for example from a row given by
   * the statement 7 or 8 iterator. INST_HASH and INST_HANDLE play no part.
   */
  public  void delete_APPL_NAKEY( SLDContext anSLDContext) throws SQLException
  {
    s_delete_APPL_NAKEY( anSLDContext, anSLDContext.getExecutionContext(), this.ivarAPPL, this.ivarNA_KEY);
  }
  
  /**
   * Runs statement 16 with APPL, NA_KEY and INST_HASH bound as 1 to 3 on the caller's execution
   * context. As in the two-value delete, the number of affected rows is not checked.
   */
  public  void s_delete_APPL_NAKEY_INSTHASHle( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarNA_KEY, Integer avarINST_HASH) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_delete_APPL_NAKEY_INSTHASHle";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_delete_APPL_NAKEY_INSTHASHle "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 16);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }
  }
  
  /**
   * Convenience overload that uses anSLDContext's own execution context.
   */
  public void s_delete_APPL_NAKEY_INSTHASHle( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarINST_HASH) throws SQLException
  {
    s_delete_APPL_NAKEY_INSTHASHle( anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarNA_KEY, avarINST_HASH);
  }

  
  /**
   * Takes APPL, NA_KEY and INST_HASH from this object. Rows from the statement 8 iterator carry
   * exactly these three.
   */
  public  void delete_APPL_NAKEY_INSTHASHle( SLDContext anSLDContext) throws SQLException
  {
    s_delete_APPL_NAKEY_INSTHASHle( anSLDContext, anSLDContext.getExecutionContext(), this.ivarAPPL, this.ivarNA_KEY, this.ivarINST_HASH);
  }
  
  /**
   * Runs statement 17 with APPL, NA_KEY and CLTYPE and returns the single integer it yields.
   * Exactly one result row is required: none raises NoDataException and two raise
   * CardinalityViolationException.
   */
  public  int s_get_APPL_NAKEY_CLTYPE_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, String avarCLTYPE) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_CLTYPE_Count";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_CLTYPE_Count "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLTYPE", avarCLTYPE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 17);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    String __sJT_3 = (String)avarCLTYPE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setString(3, __sJT_3);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    // Assigned only inside the try, so a failed read leaves the method before tResult is used.
    int tResult;
    try {
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Read into a primitive int through getIntNoNull, which, unlike getIntWrapper, has no null
      // to hand back.
      tResult = __sJT_rtRs.getIntNoNull(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }
  
  
  /**
   * Same pattern as the statement 17 count, with statement 18 and only APPL and NA_KEY bound.
   */
  public  int s_get_APPL_NAKEY_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_Count";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_Count "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 18);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    int tResult;
    try {
      // Like every count here, the result must be exactly one row holding one integer.
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      tResult = __sJT_rtRs.getIntNoNull(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }
  
  
  /**
   * Same pattern with statement 19 and four bound values: APPL, NA_KEY, CLASS_HASH and
   * CLASS_HANDLE in that order.
   */
  public  int s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_Count";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_Count "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HASH", avarCLASS_HASH,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarCLASS_HANDLE", avarCLASS_HANDLE,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 19);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarCLASS_HASH;
    Integer __sJT_4 = (Integer)avarCLASS_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
      __sJT_rtRs = __sJT_result;
    } finally {
      __sJT_execCtx.releaseStatement();
    }
    int tResult;
    try {
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      tResult = __sJT_rtRs.getIntNoNull(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }
  
  
  /**
   * Same pattern with statement 20 and APPL, NA_KEY and INST_HASH, the three values the
   * three-value delete also takes.
   */
  public  int s_get_APPL_NAKEY_INSTHASH_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, Integer avarINST_HASH) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_INSTHASH_Count";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.s_get_APPL_NAKEY_INSTHASH_Count "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarAPPL", avarAPPL,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "avarINST_HASH", avarINST_HASH,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 20);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    String __sJT_1 = (String)avarAPPL;
    Integer __sJT_2 = (Integer)avarNA_KEY;
    Integer __sJT_3 = (Integer)avarINST_HASH;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      tResult = __sJT_rtRs.getIntNoNull(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }
  
  
  /**
   * Writes all eleven fields of this object through statement 21 on the caller's execution
   * context, binding them in declaration order from APPL as 1 to XML as 11. Nothing is read back,
   * and this object is not changed.
   */
  protected void insert( SLDContext anSLDContext, ExecutionContext anExecContext) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.insert";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.insert "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "this", this,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 21);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    // Values come from this object's fields, not from arguments, so the row must be fully set up
    // before the call, for example through the eleven-argument construct.
    String __sJT_1 = (String)ivarAPPL;
    Integer __sJT_2 = (Integer)ivarNA_KEY;
    Integer __sJT_3 = (Integer)ivarINST_HASH;
    Integer __sJT_4 = (Integer)ivarINST_HANDLE;
    String __sJT_5 = (String)ivarCLTYPE;
    Integer __sJT_6 = (Integer)ivarCLASS_HASH;
    Integer __sJT_7 = (Integer)ivarCLASS_HANDLE;
    String __sJT_8 = (String)ivarINSTNAME;
    byte[] __sJT_9 = (byte[])ivarINSTNAME_BYTES;
    Integer __sJT_10 = (Integer)ivarXML_FORMAT;
    byte[] __sJT_11 = (byte[])ivarXML;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      __sJT_stmt.setString(5, __sJT_5);
    
      __sJT_stmt.setIntWrapper(6, __sJT_6);
    
      __sJT_stmt.setIntWrapper(7, __sJT_7);
    
      __sJT_stmt.setString(8, __sJT_8);
    
      // Positions 9 and 11 take byte arrays through setBytes; all other positions use the string
      // or Integer setter that matches the field's type.
      __sJT_stmt.setBytes(9, __sJT_9);
    
      __sJT_stmt.setIntWrapper(10, __sJT_10);
    
      __sJT_stmt.setBytes(11, __sJT_11);
    
      // The update count is not checked, so this method does not itself confirm that a row was
      // written.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }
  }
   
  /**
   * Writes other's eleven values through statement 22 as parameters 1 to 11 and binds this
   * object's four key fields as 12 to 15. This object is not modified, even when other carries
   * different key values. other must not be null, because its getters are called first.
   */
  public void update( SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_INST other) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.update";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.update "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "this  (to be updated)", this,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "other (new content)", other,                                                                 SOURCE_OBJECT_INFO );
    }

    // All of other's values are read before anything is bound, and other itself is not modified.
    String tvarAPPL = other.getAPPL();
    Integer tvarNA_KEY = other.getNA_KEY();
    Integer tvarINST_HASH = other.getINST_HASH();
    Integer tvarINST_HANDLE = other.getINST_HANDLE();
    String tvarCLTYPE = other.getCLTYPE();
    Integer tvarCLASS_HASH = other.getCLASS_HASH();
    Integer tvarCLASS_HANDLE = other.getCLASS_HANDLE();
    String tvarINSTNAME = other.getINSTNAME();
    byte[] tvarINSTNAME_BYTES = other.getINSTNAME_BYTES();
    Integer tvarXML_FORMAT = other.getXML_FORMAT();
    byte[] tvarXML = other.getXML();

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 22);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    String __sJT_1 = (String)tvarAPPL;
    Integer __sJT_2 = (Integer)tvarNA_KEY;
    Integer __sJT_3 = (Integer)tvarINST_HASH;
    Integer __sJT_4 = (Integer)tvarINST_HANDLE;
    String __sJT_5 = (String)tvarCLTYPE;
    Integer __sJT_6 = (Integer)tvarCLASS_HASH;
    Integer __sJT_7 = (Integer)tvarCLASS_HANDLE;
    String __sJT_8 = (String)tvarINSTNAME;
    byte[] __sJT_9 = (byte[])tvarINSTNAME_BYTES;
    Integer __sJT_10 = (Integer)tvarXML_FORMAT;
    byte[] __sJT_11 = (byte[])tvarXML;
    // Parameters 12 to 15 come from this object, not from other. On an instance whose key fields
    // were never set, these bind nulls.
    String __sJT_12 = (String)ivarAPPL;
    Integer __sJT_13 = (Integer)ivarNA_KEY;
    Integer __sJT_14 = (Integer)ivarINST_HASH;
    Integer __sJT_15 = (Integer)ivarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      __sJT_stmt.setString(5, __sJT_5);
    
      __sJT_stmt.setIntWrapper(6, __sJT_6);
    
      __sJT_stmt.setIntWrapper(7, __sJT_7);
    
      __sJT_stmt.setString(8, __sJT_8);
    
      __sJT_stmt.setBytes(9, __sJT_9);
    
      __sJT_stmt.setIntWrapper(10, __sJT_10);
    
      __sJT_stmt.setBytes(11, __sJT_11);
    
      __sJT_stmt.setString(12, __sJT_12);
    
      __sJT_stmt.setIntWrapper(13, __sJT_13);
    
      __sJT_stmt.setIntWrapper(14, __sJT_14);
    
      __sJT_stmt.setIntWrapper(15, __sJT_15);
    
      // The update count is not checked.
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }
  }
   
  /**
   * Asks statement 23 for a count using this object's four key fields and returns true for any
   * nonzero count. The statement must return exactly one row, and this object's other fields are
   * ignored.
   */
  public boolean exists(SLDContext anSLDContext)throws SQLException 
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.select";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.select "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "this", this,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 23);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
    // Only the four key fields are bound, so a row made by the four-argument construct is enough.
    String __sJT_1 = (String)ivarAPPL;
    Integer __sJT_2 = (Integer)ivarNA_KEY;
    Integer __sJT_3 = (Integer)ivarINST_HASH;
    Integer __sJT_4 = (Integer)ivarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    RTResultSet __sJT_rtRs;
    try {
      // set IN parameters
      
    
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
      if (!__sJT_rtRs.next()) { throw new NoDataException();}
      // Read as a primitive int, like the counts above.
      tCount = __sJT_rtRs.getIntNoNull(1);
      if ( __sJT_rtRs.next() ) { throw new CardinalityViolationException();}
    } finally {
      __sJT_rtRs.close();
    }
    boolean tResult;
    // Any count other than 0 means existing: 1 gives true, and so would 2.
    if (tCount == 0) 
      { tResult = false;}
    else
      { tResult = true;}

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.finest( logger, "tCount", tCount,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "tResult", tResult,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }

    return tResult;
  }

  /**
   * Wraps the four key values in a temporary row and runs exists on it, so the receiver is
   * untouched and DummyRow can be used.
   */
  public  boolean s_exists(
                   SLDContext anSLDContext, 
                   String avarAPPL, 
                   Integer avarNA_KEY, 
                   Integer avarINST_HASH, 
                   Integer avarINST_HANDLE)throws SQLException 
  {
    Ext_BC_SLD_INST tmpInstance = new Ext_BC_SLD_INST(
                   avarAPPL, 
                   avarNA_KEY, 
                   avarINST_HASH, 
                   avarINST_HANDLE); 
    // The temporary row is dropped once exists returns.
    return tmpInstance.exists(anSLDContext);
  }
  
  /**
   * Runs statement 24 with this object's four key fields on the caller's execution context. The
   * other seven fields play no part, and the update count is not checked.
   */
  protected void delete( SLDContext anSLDContext, ExecutionContext anExecContext) throws SQLException
  {
    String tJarmID = "SLD:DBA:BC_SLD_INST.delete";
    String tMethodName = null;

    if ( logger.isLogging( Level.FINE ) )
    {
      tMethodName = "SLD:DBA:BC_SLD_INST.delete "
                    + LocationLogger.CallNumber++;

      LocationLogger.som_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
      LocationLogger.finest( logger, "this (to be deleted)", this,                                                                 SOURCE_OBJECT_INFO );
    }

    // sqlj bind statement arguments to local variables
    Object __sJT_sqlStmt = BC_SLD_INST_SJStatements.getSqlStatement(anSLDContext, 24);
    ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
    ExecutionContext __sJT_execCtx = anExecContext;
    // Key fields come from this object, so it must hold the key of the row to remove, for example
    // a row from the statement 7 iterator.
    String __sJT_1 = (String)ivarAPPL;
    Integer __sJT_2 = (Integer)ivarNA_KEY;
    Integer __sJT_3 = (Integer)ivarINST_HASH;
    Integer __sJT_4 = (Integer)ivarINST_HANDLE;

    // register statement execution
    RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
    try {
      // set IN parameters
      
    
      __sJT_stmt.setString(1, __sJT_1);
    
      __sJT_stmt.setIntWrapper(2, __sJT_2);
    
      __sJT_stmt.setIntWrapper(3, __sJT_3);
    
      __sJT_stmt.setIntWrapper(4, __sJT_4);
    
      __sJT_execCtx.executeUpdate();
    } finally {
      __sJT_execCtx.releaseStatement();
    }

    if ( logger.isLogging( Level.FINE ) )
    {
      LocationLogger.eom_finest( logger, tMethodName,                                                                 SOURCE_OBJECT_INFO );
    }
  }

  /**
   * Writes the eleven fields on one line, each formatted by formatString and followed by " | ",
   * then ends the line. Null fields print as <null>.
   */
  public void printOn(PrintStream outstream)
  {
    Object instvarValue;
    String formattedString;

    instvarValue = ivarAPPL;
    // Substituting the text <null> keeps instvarValue.toString() from being called on a null
    // value.
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    // The second argument to formatString differs per column: 1 for APPL and CLTYPE, 10 for every
    // Integer column, 1333 for INSTNAME and -1 for the two byte arrays.
    formattedString = formatString(instvarValue.toString(),1);
    outstream.print( formattedString+" | " );

    instvarValue = ivarNA_KEY;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarINST_HASH;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarINST_HANDLE;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarCLTYPE;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),1);
    outstream.print( formattedString+" | " );

    instvarValue = ivarCLASS_HASH;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarCLASS_HANDLE;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarINSTNAME;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),1333);
    outstream.print( formattedString+" | " );

    instvarValue = ivarINSTNAME_BYTES;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    // toString on a byte array yields its type-and-hash identity, so the bytes themselves are
    // never shown.
    formattedString = formatString(instvarValue.toString(),-1);
    outstream.print( formattedString+" | " );

    instvarValue = ivarXML_FORMAT;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),10);
    outstream.print( formattedString+" | " );

    instvarValue = ivarXML;
    if ( instvarValue == null ) { instvarValue = "<null>"; }
    formattedString = formatString(instvarValue.toString(),-1);
    outstream.print( formattedString+" | " );

    // The separator after the last column is printed before the line break, so each line ends in "
    // | ".
    outstream.println();
  }

}
