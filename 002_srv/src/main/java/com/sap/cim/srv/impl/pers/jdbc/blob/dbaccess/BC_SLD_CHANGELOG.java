/*
 * Maps rows of one changelog table to Java objects and runs that table's database statements
 * through the SQLJ runtime. Each row object holds eighteen column values, and four of them (APPL,
 * NA_KEY, TSTAMP, COUNTER) are used as the key. Every database method follows the same steps:
 * fetch a numbered statement from BC_SLD_CHANGELOG_SJStatements, register it on an
 * ExecutionContext, bind parameters by position, execute, and release the statement in a finally
 * block. Single-row reads copy the row into this object's fields. The two iterator methods wrap a
 * named result-set iterator in an SQLJIterator that builds a fresh row object for each result row.
 * Optional FINE-level tracing brackets each call with start and end records.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ChangelogTableRow;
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
 * Abstract row type. The methods that create rows (construct, s_select, s_exists, the iterators)
 * all build Ext_BC_SLD_CHANGELOG instances, so callers get that concrete class back as a
 * ChangelogTableRow.
 */
public abstract class BC_SLD_CHANGELOG extends ChangelogTableRow {
    /**
     * Every traced method checks this logger for FINE first, so trace names, call numbers and
     * argument records cost nothing when tracing is off.
     */
    private static final Logger logger = Logger.getLogger(BC_SLD_CHANGELOG.class.getName());
	/**
	 * Shared instance with all fields null. Callers use it as a receiver for the construct and s_
	 * methods, which do not read the receiver's fields.
	 */
	public static final Ext_BC_SLD_CHANGELOG DummyRow = new Ext_BC_SLD_CHANGELOG();
	public static final Ext_BC_SLD_CHANGELOG getDummyRow() { return DummyRow; }

	/**
	 * The first four fields are the key columns. insert writes them, select fills them, and
	 * update, exists and delete bind them to identify a row.
	 */
	protected String ivarAPPL		 	     ;
	protected Integer ivarNA_KEY		 	 ;
	protected String ivarTSTAMP		 	     ;
	protected Integer ivarCOUNTER		 	 ;
	/**
	 * Non-key column values. They are bound and read in this exact order as positions 5 to 18 by
	 * insert, update and select.
	 */
	protected Integer ivarENTRY_TYPE	 	 ;
	protected Integer ivarCLASS_HASH	 	 ;
	protected Integer ivarCLASS_HANDLE	 	 ;
	protected String ivarOBJNAME		 	 ;
	protected String ivarOBJTYPE		 	 ;
	protected String ivarOP		 		 	 ;
	protected Integer ivarXML_FORMAT	     ;
	/**
	 * The two byte-array columns are held by reference. The setters, the constructors and the row
	 * reads store the array as given, so changes a caller makes to the array later show up in this
	 * row.
	 */
	protected byte[] ivarXML			 	 ;
	protected byte[] ivarXML_2			 	 ;
	protected String ivarWHO		 		 ;
	protected Integer ivarFOREIGN_NA_KEY	 ;
	protected Long ivarFOREIGN_ID		 	 ;
	protected Integer ivarRANK		 	 	 ;
	protected Long ivarCOR_ID		 	 	 ;

	//standard getters and setters
	@Override public String getAPPL(){return ivarAPPL;}
	/**
	 * The setters assign without any check, so null is accepted for every column and is bound
	 * as-is by insert and update.
	 */
	public void setAPPL(String aValue){ivarAPPL=aValue;}
	@Override public Integer getNA_KEY(){return ivarNA_KEY;}
	public void setNA_KEY(Integer aValue){ivarNA_KEY=aValue;}
	@Override public String getTSTAMP(){return ivarTSTAMP;}
	public void setTSTAMP(String aValue){ivarTSTAMP=aValue;}
	@Override public Integer getCOUNTER(){return ivarCOUNTER;}
	public void setCOUNTER(Integer aValue){ivarCOUNTER=aValue;}
	@Override public Integer getENTRY_TYPE(){return ivarENTRY_TYPE;}
	public void setENTRY_TYPE(Integer aValue){ivarENTRY_TYPE=aValue;}
	@Override public Integer getCLASS_HASH(){return ivarCLASS_HASH;}
	public void setCLASS_HASH(Integer aValue){ivarCLASS_HASH=aValue;}
	@Override public Integer getCLASS_HANDLE(){return ivarCLASS_HANDLE;}
	public void setCLASS_HANDLE(Integer aValue){ivarCLASS_HANDLE=aValue;}
	@Override public String getOBJNAME(){return ivarOBJNAME;}
	public void setOBJNAME(String aValue){ivarOBJNAME=aValue;}
	@Override public String getOBJTYPE(){return ivarOBJTYPE;}
	public void setOBJTYPE(String aValue){ivarOBJTYPE=aValue;}
	@Override public String getOP(){return ivarOP;}
	public void setOP(String aValue){ivarOP=aValue;}
	@Override public Integer getXML_FORMAT(){return ivarXML_FORMAT;}
	public void setXML_FORMAT(Integer aValue){ivarXML_FORMAT=aValue;}
	@Override public byte[] getXML(){return ivarXML;}
	public void setXML(byte[] aValue){ivarXML=aValue;}
	@Override public byte[] getXML_2(){return ivarXML_2;}
	public void setXML_2(byte[] aValue){ivarXML_2=aValue;}
	@Override public String getWHO(){return ivarWHO;}
	public void setWHO(String aValue){ivarWHO=aValue;}
	@Override public Integer getFOREIGN_NA_KEY(){return ivarFOREIGN_NA_KEY;}
	public void setFOREIGN_NA_KEY(Integer aValue){ivarFOREIGN_NA_KEY=aValue;}
	@Override public Long getFOREIGN_ID(){return ivarFOREIGN_ID;}
	public void setFOREIGN_ID(Long aValue){ivarFOREIGN_ID=aValue;}
	@Override public Integer getRANK(){return ivarRANK;}
	public void setRANK(Integer aValue){ivarRANK=aValue;}
	@Override public Long getCOR_ID(){return ivarCOR_ID;}
	public void setCOR_ID(Long aValue){ivarCOR_ID=aValue;}


	//standard constructors
	public BC_SLD_CHANGELOG(){}
	
	/**
	 * Key-only constructor. The fourteen non-key fields stay null, which is enough for exists,
	 * delete, select and the key-based deletes, since those bind only key values.
	 */
	public BC_SLD_CHANGELOG(
		// list of PK columns
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER	) {
		ivarAPPL = avarAPPL;
		ivarNA_KEY = avarNA_KEY;
		ivarTSTAMP = avarTSTAMP;
		ivarCOUNTER = avarCOUNTER;
	}


	/**
	 * Public factory method. Allows
	 * to invoke the constructor over an instance. This is
	 * especially usefull if a non-default constructor needs to
	 * be invoked. Example use:
	 * 
	 * Obj obj = new Obj();
	 * Obj newObj = obj.construct(constructor_arguments);
	 */
	public ChangelogTableRow construct(
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER) {
			
		// Builds a new Ext_BC_SLD_CHANGELOG from the four key values only. The receiver's own
		// fields are neither read nor changed.
		Ext_BC_SLD_CHANGELOG newInstance = new Ext_BC_SLD_CHANGELOG(
			avarAPPL, avarNA_KEY, avarTSTAMP, avarCOUNTER);
		return newInstance;
	}

	/**
	 * Parameter order matches the column order that insert binds as positions 1 to 18, so a row
	 * built here can be inserted directly.
	 */
	public BC_SLD_CHANGELOG(
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER, 			Integer avarENTRY_TYPE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE, String avarOBJNAME, 			String avarOBJTYPE, String avarOP, Integer avarXML_FORMAT, byte[] avarXML, 			byte[] avarXML_2, String avarWHO, Integer avarFOREIGN_NA_KEY, Long avarFOREIGN_ID, 			Integer avarRANK, Long avarCOR_ID) {
		ivarAPPL = avarAPPL;
		ivarNA_KEY = avarNA_KEY;
		ivarTSTAMP = avarTSTAMP;
		ivarCOUNTER = avarCOUNTER;
		ivarENTRY_TYPE = avarENTRY_TYPE;
		ivarCLASS_HASH = avarCLASS_HASH;
		ivarCLASS_HANDLE = avarCLASS_HANDLE;
		ivarOBJNAME = avarOBJNAME;
		ivarOBJTYPE = avarOBJTYPE;
		ivarOP = avarOP;
		ivarXML_FORMAT = avarXML_FORMAT;
		ivarXML = avarXML;
		ivarXML_2 = avarXML_2;
		ivarWHO = avarWHO;
		ivarFOREIGN_NA_KEY = avarFOREIGN_NA_KEY;
		ivarFOREIGN_ID = avarFOREIGN_ID;
		ivarRANK = avarRANK;
		ivarCOR_ID = avarCOR_ID;
	}

	@Override
	public ChangelogTableRow construct(
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER,
 			Integer avarENTRY_TYPE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE,
 			String avarOBJNAME, String avarOBJTYPE, String avarOP, Integer avarXML_FORMAT,
 			byte[] avarXML, byte[] avarXML_2, String avarWHO, Integer avarFOREIGN_NA_KEY,
 			Long avarFOREIGN_ID, Integer avarRANK, Long avarCOR_ID) {
			
		// Same as the key-only construct, but all eighteen values are passed through, in the same
		// order as the full constructor.
		Ext_BC_SLD_CHANGELOG newInstance = new Ext_BC_SLD_CHANGELOG(
			avarAPPL, avarNA_KEY, avarTSTAMP, avarCOUNTER, avarENTRY_TYPE,
			avarCLASS_HASH, avarCLASS_HANDLE, avarOBJNAME, avarOBJTYPE,
			avarOP, avarXML_FORMAT, avarXML, avarXML_2, avarWHO,
			avarFOREIGN_NA_KEY, avarFOREIGN_ID, avarRANK, avarCOR_ID);
		return newInstance;
	}

 
	@Override
	public String toString() {
		// Builds a multi-line trace text, one "name => value" line per field. The first line has
		// no indent, each later line starts with seven spaces, and there is no newline after the
		// final field.
		StringBuffer tBuffer = new StringBuffer(200);
		tBuffer.append("ivarAPPL             => "); tBuffer.append(ivarAPPL); tBuffer.append("\n"); 
		tBuffer.append("       ivarNA_KEY           => "); tBuffer.append(ivarNA_KEY); tBuffer.append("\n"); 
		tBuffer.append("       ivarTSTAMP           => "); tBuffer.append(ivarTSTAMP); tBuffer.append("\n"); 
		tBuffer.append("       ivarCOUNTER          => "); tBuffer.append(ivarCOUNTER); tBuffer.append("\n"); 
		tBuffer.append("       ivarENTRY_TYPE       => "); tBuffer.append(ivarENTRY_TYPE); tBuffer.append("\n"); 
		tBuffer.append("       ivarCLASS_HASH       => "); tBuffer.append(ivarCLASS_HASH); tBuffer.append("\n"); 
		tBuffer.append("       ivarCLASS_HANDLE     => "); tBuffer.append(ivarCLASS_HANDLE); tBuffer.append("\n"); 
		tBuffer.append("       ivarOBJNAME          => "); tBuffer.append(ivarOBJNAME); tBuffer.append("\n"); 
		tBuffer.append("       ivarOBJTYPE          => "); tBuffer.append(ivarOBJTYPE); tBuffer.append("\n"); 
		tBuffer.append("       ivarOP               => "); tBuffer.append(ivarOP); tBuffer.append("\n"); 
		tBuffer.append("       ivarXML_FORMAT       => "); tBuffer.append(ivarXML_FORMAT); tBuffer.append("\n"); 
		// StringBuffer.append(Object) on a byte array prints the array's type and identity hash,
		// not its bytes, so the two XML columns never show their content here.
		tBuffer.append("       ivarXML              => "); tBuffer.append(ivarXML); tBuffer.append("\n"); 
		tBuffer.append("       ivarXML_2            => "); tBuffer.append(ivarXML_2); tBuffer.append("\n"); 
		tBuffer.append("       ivarWHO              => "); tBuffer.append(ivarWHO); tBuffer.append("\n"); 
		tBuffer.append("       ivarFOREIGN_NA_KEY   => "); tBuffer.append(ivarFOREIGN_NA_KEY); tBuffer.append("\n"); 
		tBuffer.append("       ivarFOREIGN_ID       => "); tBuffer.append(ivarFOREIGN_ID); tBuffer.append("\n"); 
		tBuffer.append("       ivarRANK             => "); tBuffer.append(ivarRANK); tBuffer.append("\n"); 
		tBuffer.append("       ivarCOR_ID           => "); tBuffer.append(ivarCOR_ID); 
		return tBuffer.toString();
	}


    /**
     * Named iterator over a result set that has APPL, NA_KEY and TSTAMP columns. It resolves each
     * column's position once in the constructor and then reads by position for each row.
     */
    static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator
    {
        private int APPLNdx;
        private int NA_KEYNdx;
        private int TSTAMPNdx;

        public Sqlj0_NI(RTResultSet resultSet)
            throws SQLException
        {
            super(resultSet);
            // findColumn resolves each column by its label once, so the accessors below skip the
            // name lookup for every row. It throws SQLException if a column is absent.
            APPLNdx = findColumn("APPL");
            NA_KEYNdx = findColumn("NA_KEY");
            TSTAMPNdx = findColumn("TSTAMP");
        }

        public String APPL()
            throws SQLException
        {
            return resultSet.getString(APPLNdx);
        }

        public Integer NA_KEY()
            throws SQLException
        {
            return resultSet.getIntWrapper(NA_KEYNdx);
        }

        public String TSTAMP()
            throws SQLException
        {
            return resultSet.getString(TSTAMPNdx);
        }
    }

	/**
	 * Runs statement 0 with APPL bound as parameter 1 and NA_KEY as parameter 2, and returns a
	 * lazy iterator over the result rows. The caller must consume the result through the
	 * SQLJIterator. anObjectNeedingCleanup is handed to it unchanged.
	 */
	@Override
	public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_TSTAMP_s_TSTAMP_Iterator(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY,
		ObjectNeedingCleanup anObjectNeedingCleanup
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.s_get_APPL_NAKEY_v_APPL_NAKEY_TSTAMP_s_TSTAMP_Iterator";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			// CallNumber is a static counter that is incremented only when tracing is on. It makes
			// the start and end records of one call share a unique name.
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
		
		// The statement is looked up by its fixed index within BC_SLD_CHANGELOG_SJStatements. Each
		// method here uses its own index, 0 to 9, and the bind positions below must match that
		// statement's parameter order.
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 0);
		// The connection context is built from the SLD context together with the chosen statement,
		// and it is only passed to registerStatement.
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		// registerStatement must come before any set call. The set calls then bind by 1-based
		// position on the returned RTStatement.
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		Sqlj0_NI tmpSelectIter;
		
		// Binding and executing are inside try, so releaseStatement runs even when a bind or
		// executeQuery throws. The result set is still used after the release.
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			tmpSelectIter = new Sqlj0_NI(__sJT_result);
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		// The named iterator is wrapped so that callers see the SQLJIterator protocol. The
		// wrapper, not this method, decides when the result set is read and cleaned up.
		final SQLJIterator tResult = new Sqlj0_NI_I(tmpSelectIter, anObjectNeedingCleanup);
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	}
	
    /**
     * Adapts Sqlj0_NI to SQLJIterator. getNamedIterator exposes the underlying iterator to the
     * base class, and getNextItem turns the current row into an object.
     */
    static class Sqlj0_NI_I extends SQLJIterator {
    	
        Sqlj0_NI sqljNamedIterator;
    	
        Sqlj0_NI_I(final Sqlj0_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
            super(anObjectNeedingCleanup);
            sqljNamedIterator = aNamedIterator;
        }
    	
        @Override
        protected NamedIterator getNamedIterator() {
        	return sqljNamedIterator;
        }
    
        @Override
        protected Object getNextItem()
                 throws SQLException {
                 
            // A new row object is created for each result row, so items returned earlier are not
            // overwritten. Only APPL, NA_KEY and TSTAMP are filled. COUNTER and all non-key fields
            // stay null.
            final Ext_BC_SLD_CHANGELOG tNextItem = new Ext_BC_SLD_CHANGELOG();
            
            tNextItem.ivarAPPL = sqljNamedIterator.APPL();
            tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
            tNextItem.ivarTSTAMP = sqljNamedIterator.TSTAMP();
           	return tNextItem;
        }
    }
    /**
     * Like Sqlj0_NI, but it also resolves and reads the COUNTER column.
     */
    static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator
    {
        private int APPLNdx;
        private int NA_KEYNdx;
        private int TSTAMPNdx;
        private int COUNTERNdx;

        public Sqlj1_NI(RTResultSet resultSet)
            throws SQLException
        {
            super(resultSet);
            APPLNdx = findColumn("APPL");
            NA_KEYNdx = findColumn("NA_KEY");
            TSTAMPNdx = findColumn("TSTAMP");
            COUNTERNdx = findColumn("COUNTER");
        }

        public String APPL()
            throws SQLException
        {
            return resultSet.getString(APPLNdx);
        }

        public Integer NA_KEY()
            throws SQLException
        {
            return resultSet.getIntWrapper(NA_KEYNdx);
        }

        public String TSTAMP()
            throws SQLException
        {
            return resultSet.getString(TSTAMPNdx);
        }

        public Integer COUNTER()
            throws SQLException
        {
            return resultSet.getIntWrapper(COUNTERNdx);
        }
    }

	/**
	 * Runs statement 1 with APPL, NA_KEY and TSTAMP bound as parameters 1 to 3, and returns an
	 * iterator whose items carry all four key values.
	 */
	@Override
	public SQLJIterator s_get_APPL_NAKEY_TSTAMPlt_v_APPL_NAKEY_TSTAMP_COUNTER_Iterator(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP,
		ObjectNeedingCleanup anObjectNeedingCleanup
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.s_get_APPL_NAKEY_TSTAMPlt_v_APPL_NAKEY_TSTAMP_COUNTER_Iterator";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarTSTAMP", avarTSTAMP, "`(m4___file__:m4___line__)'");
		}
		
		// Index 1 selects a different statement from the one used by the method above. Its three
		// parameters are bound as String, Integer and String, in that order.
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 1);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		String __sJT_3 = avarTSTAMP;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		Sqlj1_NI tmpSelectIter;
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			tmpSelectIter = new Sqlj1_NI(__sJT_result);
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		final SQLJIterator tResult = new Sqlj1_NI_I(tmpSelectIter, anObjectNeedingCleanup);
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.finest(logger, "tResult", tResult, "`(m4___file__:m4___line__)'");
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
		return tResult;
	}
	
    /**
     * Adapts Sqlj1_NI to SQLJIterator in the same way Sqlj0_NI_I adapts Sqlj0_NI.
     */
    static class Sqlj1_NI_I extends SQLJIterator {
    	
        Sqlj1_NI sqljNamedIterator;
    	
        Sqlj1_NI_I(final Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup) {
            super(anObjectNeedingCleanup);
            sqljNamedIterator = aNamedIterator;
        }
    	
        @Override
        protected NamedIterator getNamedIterator() {
        	return sqljNamedIterator;
        }
    
        @Override
        protected Object getNextItem()
                 throws SQLException {
                 
            // Each item gets all four key fields. The fourteen non-key fields stay null.
            final Ext_BC_SLD_CHANGELOG tNextItem = new Ext_BC_SLD_CHANGELOG();
            
            tNextItem.ivarAPPL = sqljNamedIterator.APPL();
            tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
            tNextItem.ivarTSTAMP = sqljNamedIterator.TSTAMP();
            tNextItem.ivarCOUNTER = sqljNamedIterator.COUNTER();
           	return tNextItem;
        }
    }

	/**
	 * Static-style lookup. It creates a fresh instance and fills it through select, so
	 * NoDataException and CardinalityViolationException from select reach the caller, and nothing
	 * is returned in those cases.
	 */
	@Override
	public ChangelogTableRow s_select(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER
		)
		throws SQLException {
	
		// private object, we know this is s subtype of ChangelogTableRow:
		Ext_BC_SLD_CHANGELOG newInstance = new Ext_BC_SLD_CHANGELOG();
		newInstance.select(anSLDContext, avarAPPL, avarNA_KEY, avarTSTAMP, avarCOUNTER);
		
		return newInstance;
	}

	/**
	 * Loads one row by its four key values, binding parameters 1 to 4, and overwrites all eighteen
	 * fields of this object with the row's columns.
	 */
	public void select(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.select";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarTSTAMP", avarTSTAMP, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarCOUNTER", avarCOUNTER, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 2);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		String __sJT_3 = avarTSTAMP;
		Integer __sJT_4 = avarCOUNTER;
		// Unlike the delete and insert methods, select always uses the SLD context's own
		// ExecutionContext.
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		RTResultSet __sJT_rtRs;
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_stmt.setIntWrapper(4, __sJT_4);
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			__sJT_rtRs = __sJT_result;
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
		try {
			// Exactly one row is required. Zero rows throw NoDataException before any field is
			// changed.
			if (!__sJT_rtRs.next()) {
				throw new NoDataException();
			}
			// Result columns are read by position 1 to 18, in the same order as the field
			// declarations, so the statement's select list must keep that order.
			ivarAPPL = __sJT_rtRs.getString(1);
			ivarNA_KEY = __sJT_rtRs.getIntWrapper(2);
			ivarTSTAMP = __sJT_rtRs.getString(3);
			ivarCOUNTER = __sJT_rtRs.getIntWrapper(4);
			ivarENTRY_TYPE = __sJT_rtRs.getIntWrapper(5);
			ivarCLASS_HASH = __sJT_rtRs.getIntWrapper(6);
			ivarCLASS_HANDLE = __sJT_rtRs.getIntWrapper(7);
			ivarOBJNAME = __sJT_rtRs.getString(8);
			ivarOBJTYPE = __sJT_rtRs.getString(9);
			ivarOP = __sJT_rtRs.getString(10);
			ivarXML_FORMAT = __sJT_rtRs.getIntWrapper(11);
			ivarXML = __sJT_rtRs.getBytes(12);
			ivarXML_2 = __sJT_rtRs.getBytes(13);
			ivarWHO = __sJT_rtRs.getString(14);
			ivarFOREIGN_NA_KEY = __sJT_rtRs.getIntWrapper(15);
			ivarFOREIGN_ID = __sJT_rtRs.getLongWrapper(16);
			ivarRANK = __sJT_rtRs.getIntWrapper(17);
			ivarCOR_ID = __sJT_rtRs.getLongWrapper(18);
			// A second row throws CardinalityViolationException. All fields already hold the first
			// row's values at that point, so the object is changed even though the call fails.
			if (__sJT_rtRs.next()) {
				throw new CardinalityViolationException();
			}
	
		} finally {
			// The result set is closed in every case, including when one of the two exceptions
			// above is thrown.
			__sJT_rtRs.close();
		}
	
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.finest(logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'");
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	}

	

	/**
	 * Runs update statement 3 with APPL and NA_KEY as parameters 1 and 2 on the ExecutionContext
	 * supplied by the caller. No rows are read back and the affected count is not returned.
	 */
	public void s_delete_APPL_NAKEY(
		SLDContext anSLDContext, ExecutionContext anExecContext,
		String avarAPPL, Integer avarNA_KEY
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.s_delete_APPL_NAKEY";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 3);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		// The caller's ExecutionContext is used here instead of the SLD context's, which lets a
		// caller choose which context runs the statement.
		ExecutionContext __sJT_execCtx = anExecContext;
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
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
	 * Convenience overload. It passes the SLD context's own ExecutionContext to the four-argument
	 * form.
	 */
	@Override
	public void s_delete_APPL_NAKEY(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY
		)
		throws SQLException {
	
		s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarNA_KEY);
	}

	/**
	 * Uses this object's APPL and NA_KEY as the values to bind, so those two fields must be set
	 * first. TSTAMP and COUNTER are ignored.
	 */
	public void delete_APPL_NAKEY(
		SLDContext anSLDContext)
		throws SQLException {
	
		s_delete_APPL_NAKEY(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarNA_KEY);
	}

	/**
	 * Runs update statement 4 with APPL, NA_KEY and TSTAMP bound as parameters 1 to 3 on the given
	 * ExecutionContext. Like the other deletes, it reports no row count.
	 */
	public void s_delete_APPL_NAKEY_TSTAMPle(
		SLDContext anSLDContext, ExecutionContext anExecContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.s_delete_APPL_NAKEY_TSTAMPle";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarTSTAMP", avarTSTAMP, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 4);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anExecContext;
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		String __sJT_3 = avarTSTAMP;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_execCtx.executeUpdate();
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}
	}
	
	/**
	 * Overload that uses the SLD context's ExecutionContext.
	 */
	public void s_delete_APPL_NAKEY_TSTAMPle(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP
		)
		throws SQLException {
	
		s_delete_APPL_NAKEY_TSTAMPle(anSLDContext, anSLDContext.getExecutionContext(), avarAPPL, avarNA_KEY, avarTSTAMP);
	}

	/**
	 * Binds this object's APPL, NA_KEY and TSTAMP. COUNTER and the non-key fields are not used.
	 */
	@Override
	public void delete_APPL_NAKEY_TSTAMPle(
		SLDContext anSLDContext)
		throws SQLException {
	
		s_delete_APPL_NAKEY_TSTAMPle(anSLDContext, anSLDContext.getExecutionContext(), ivarAPPL, ivarNA_KEY, ivarTSTAMP);
	}

	/**
	 * Runs query 5 with three bound values and returns the single integer from column 1 of its
	 * single result row.
	 */
	@Override
	public int s_get_APPL_NAKEY_TSTAMP_Count(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP
		)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.s_get_APPL_NAKEY_TSTAMP_Count";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "avarTSTAMP", avarTSTAMP, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 5);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
		String __sJT_1 = avarAPPL;
		Integer __sJT_2 = avarNA_KEY;
		String __sJT_3 = avarTSTAMP;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		RTResultSet __sJT_rtRs;
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			__sJT_rtRs = __sJT_result;
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
		int tResult;
		try {
			if (!__sJT_rtRs.next()) {
				throw new NoDataException();
			}
			// The value is read as a primitive int. The statement must return exactly one row,
			// otherwise NoDataException or CardinalityViolationException is thrown, and the result
			// set is closed either way.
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
	 * Writes this object as a new row with statement 6, binding all eighteen fields as positions 1
	 * to 18 in declaration order on the ExecutionContext supplied by the caller.
	 */
	@Override
	protected void insert(
		SLDContext anSLDContext, ExecutionContext anExecContext)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.insert";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 6);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		// The caller's ExecutionContext is used, not the SLD context's. A caller can therefore
		// batch or group this insert with other work on that context.
		ExecutionContext __sJT_execCtx = anExecContext;
		String __sJT_1 = ivarAPPL;
		Integer __sJT_2 = ivarNA_KEY;
		String __sJT_3 = ivarTSTAMP;
		Integer __sJT_4 = ivarCOUNTER;
		Integer __sJT_5 = ivarENTRY_TYPE;
		Integer __sJT_6 = ivarCLASS_HASH;
		Integer __sJT_7 = ivarCLASS_HANDLE;
		String __sJT_8 = ivarOBJNAME;
		String __sJT_9 = ivarOBJTYPE;
		String __sJT_10 = ivarOP;
		Integer __sJT_11 = ivarXML_FORMAT;
		byte[] __sJT_12 = ivarXML;
		byte[] __sJT_13 = ivarXML_2;
		String __sJT_14 = ivarWHO;
		Integer __sJT_15 = ivarFOREIGN_NA_KEY;
		Long __sJT_16 = ivarFOREIGN_ID;
		Integer __sJT_17 = ivarRANK;
		Long __sJT_18 = ivarCOR_ID;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		try {
			// Bind types follow the field types: String with setString, Integer with
			// setIntWrapper, Long with setLongWrapper, and byte[] with setBytes. Changing a
			// field's type requires changing its bind call to match.
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_stmt.setIntWrapper(4, __sJT_4);
			__sJT_stmt.setIntWrapper(5, __sJT_5);
			__sJT_stmt.setIntWrapper(6, __sJT_6);
			__sJT_stmt.setIntWrapper(7, __sJT_7);
			__sJT_stmt.setString(8, __sJT_8);
			__sJT_stmt.setString(9, __sJT_9);
			__sJT_stmt.setString(10, __sJT_10);
			__sJT_stmt.setIntWrapper(11, __sJT_11);
			__sJT_stmt.setBytes(12, __sJT_12);
			__sJT_stmt.setBytes(13, __sJT_13);
			__sJT_stmt.setString(14, __sJT_14);
			__sJT_stmt.setIntWrapper(15, __sJT_15);
			__sJT_stmt.setLongWrapper(16, __sJT_16);
			__sJT_stmt.setIntWrapper(17, __sJT_17);
			__sJT_stmt.setLongWrapper(18, __sJT_18);
			__sJT_execCtx.executeUpdate();
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}; // end of insert
	}

	

	/**
	 * Rewrites the row identified by this object's key with the values of other, using statement
	 * 7. Parameters 1 to 18 come from other, and parameters 19 to 22 are this object's four key
	 * fields. This object's fields are not changed by the call.
	 */
	public void update(
		SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_CHANGELOG other)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.update";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "other (new content)", other, "`(m4___file__:m4___line__)'");
		}
		
	
		// other is read through its getters, so a subclass that overrides a getter changes what
		// gets written. other's key values are bound too, which is how a row's key columns can be
		// given new values.
		String tvarAPPL		= other.getAPPL();
		Integer tvarNA_KEY	= other.getNA_KEY();
		String tvarTSTAMP	= other.getTSTAMP();
		Integer tvarCOUNTER	= other.getCOUNTER();
		Integer tvarENTRY_TYPE	= other.getENTRY_TYPE();
		Integer tvarCLASS_HASH	= other.getCLASS_HASH();
		Integer tvarCLASS_HANDLE	= other.getCLASS_HANDLE();
		String tvarOBJNAME	= other.getOBJNAME();
		String tvarOBJTYPE	= other.getOBJTYPE();
		String tvarOP	= other.getOP();
		Integer tvarXML_FORMAT	= other.getXML_FORMAT();
		byte[] tvarXML	= other.getXML();
		byte[] tvarXML_2	= other.getXML_2();
		String tvarWHO	= other.getWHO();
		Integer tvarFOREIGN_NA_KEY	= other.getFOREIGN_NA_KEY();
		Long tvarFOREIGN_ID	= other.getFOREIGN_ID();
		Integer tvarRANK	= other.getRANK();
		Long tvarCOR_ID	= other.getCOR_ID();
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 7);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anExecContext;
		String __sJT_1 = tvarAPPL;
		Integer __sJT_2 = tvarNA_KEY;
		String __sJT_3 = tvarTSTAMP;
		Integer __sJT_4 = tvarCOUNTER;
		Integer __sJT_5 = tvarENTRY_TYPE;
		Integer __sJT_6 = tvarCLASS_HASH;
		Integer __sJT_7 = tvarCLASS_HANDLE;
		String __sJT_8 = tvarOBJNAME;
		String __sJT_9 = tvarOBJTYPE;
		String __sJT_10 = tvarOP;
		Integer __sJT_11 = tvarXML_FORMAT;
		byte[] __sJT_12 = tvarXML;
		byte[] __sJT_13 = tvarXML_2;
		String __sJT_14 = tvarWHO;
		Integer __sJT_15 = tvarFOREIGN_NA_KEY;
		Long __sJT_16 = tvarFOREIGN_ID;
		Integer __sJT_17 = tvarRANK;
		Long __sJT_18 = tvarCOR_ID;
		// These four values identify the target row. For example, with this key (A, 1, T, 0) and
		// other's key (A, 1, T, 5), positions 19 to 22 bind A, 1, T, 0 while positions 1 to 4 bind
		// A, 1, T, 5.
		String __sJT_19 = ivarAPPL;
		Integer __sJT_20 = ivarNA_KEY;
		String __sJT_21 = ivarTSTAMP;
		Integer __sJT_22 = ivarCOUNTER;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_stmt.setIntWrapper(4, __sJT_4);
			__sJT_stmt.setIntWrapper(5, __sJT_5);
			__sJT_stmt.setIntWrapper(6, __sJT_6);
			__sJT_stmt.setIntWrapper(7, __sJT_7);
			__sJT_stmt.setString(8, __sJT_8);
			__sJT_stmt.setString(9, __sJT_9);
			__sJT_stmt.setString(10, __sJT_10);
			__sJT_stmt.setIntWrapper(11, __sJT_11);
			__sJT_stmt.setBytes(12, __sJT_12);
			__sJT_stmt.setBytes(13, __sJT_13);
			__sJT_stmt.setString(14, __sJT_14);
			__sJT_stmt.setIntWrapper(15, __sJT_15);
			__sJT_stmt.setLongWrapper(16, __sJT_16);
			__sJT_stmt.setIntWrapper(17, __sJT_17);
			__sJT_stmt.setLongWrapper(18, __sJT_18);
			__sJT_stmt.setString(19, __sJT_19);
			__sJT_stmt.setIntWrapper(20, __sJT_20);
			__sJT_stmt.setString(21, __sJT_21);
			__sJT_stmt.setIntWrapper(22, __sJT_22);
			__sJT_execCtx.executeUpdate();
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}; // end of update
	}

	

	/**
	 * Runs count query 8 with this object's four key fields and reports whether the count is
	 * nonzero. Only the key fields need to be set.
	 */
	public boolean exists(
		SLDContext anSLDContext)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.select";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "this", this, "`(m4___file__:m4___line__)'");
		}
		
		// Exactly one result row is expected, as in s_get_APPL_NAKEY_TSTAMP_Count. A missing row
		// or an extra row throws instead of returning false.
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 8);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anSLDContext.getExecutionContext();
		String __sJT_1 = ivarAPPL;
		Integer __sJT_2 = ivarNA_KEY;
		String __sJT_3 = ivarTSTAMP;
		Integer __sJT_4 = ivarCOUNTER;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		RTResultSet __sJT_rtRs;
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_stmt.setIntWrapper(4, __sJT_4);
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			__sJT_rtRs = __sJT_result;
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
		int tCount;
		try {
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
		// Any nonzero count gives true. A count of 1 or more gives true, and 0 gives false.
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
	 * Builds a temporary key-only instance and asks it, so the receiver's fields play no part and
	 * stay unchanged.
	 */
	@Override
	public boolean s_exists(
		SLDContext anSLDContext,
		String avarAPPL, Integer avarNA_KEY, String avarTSTAMP, Integer avarCOUNTER
		)
		throws SQLException {
	
		// private object, we know this is s subtype of ChangelogTableRow:
		Ext_BC_SLD_CHANGELOG tmpInstance = new Ext_BC_SLD_CHANGELOG(avarAPPL,avarNA_KEY,avarTSTAMP,avarCOUNTER);
		return tmpInstance.exists(anSLDContext);
	}

	

	/**
	 * Removes the row with this object's four key values using statement 9 on the ExecutionContext
	 * supplied by the caller. The number of affected rows is not checked, so a missing row does
	 * not raise an error.
	 */
	@Override
	protected void delete(
		SLDContext anSLDContext, ExecutionContext anExecContext)
		throws SQLException {
	
		final String tJarmID = "SLD:DBA:BC_SLD_CHANGELOG.delete";
		String tMethodName = null;
		if (logger.isLogging(Level.FINE)) {
			tMethodName = tJarmID + (" ") + (LocationLogger.CallNumber++);
			LocationLogger.som_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
			LocationLogger.finest(logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'");
		}
		
		Object __sJT_sqlStmt = BC_SLD_CHANGELOG_SJStatements.getSqlStatement(anSLDContext, 9);
		ConnectionContext __sJT_dummyCtx = ConnectionContextFactory.createFakeContext(anSLDContext, __sJT_sqlStmt);
		ExecutionContext __sJT_execCtx = anExecContext;
		String __sJT_1 = ivarAPPL;
		Integer __sJT_2 = ivarNA_KEY;
		String __sJT_3 = ivarTSTAMP;
		Integer __sJT_4 = ivarCOUNTER;
		RTStatement __sJT_stmt = __sJT_execCtx.registerStatement(__sJT_dummyCtx, null, 0);
		
		try {
			__sJT_stmt.setString(1, __sJT_1);
			__sJT_stmt.setIntWrapper(2, __sJT_2);
			__sJT_stmt.setString(3, __sJT_3);
			__sJT_stmt.setIntWrapper(4, __sJT_4);
			__sJT_execCtx.executeUpdate();
		} finally {
			__sJT_execCtx.releaseStatement();
		}
	
	
		if (logger.isLogging(Level.FINE)) {
			LocationLogger.eom_finest(logger, tMethodName, "`(m4___file__:m4___line__)'");
		}; // end of delete
	}
	/**
	 * Prints all eighteen fields on one line, in declaration order, each followed by " | ", and
	 * ends the line with println.
	 */
	@Override
	public void printOn(PrintStream outstream) {
		Object instvarValue = ivarAPPL;
		// A null column is printed as the text <null>, which means the following toString call is
		// never made on null.
		if (instvarValue == null) {instvarValue = "<null>";}
		// Each column passes its own integer to the inherited formatString together with the text.
		// The integers vary from column to column, for example 10 for the numeric columns and 1333
		// for OBJNAME.
		String formattedString = formatString(instvarValue.toString(), 1);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarNA_KEY;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarTSTAMP;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 17);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarCOUNTER;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarENTRY_TYPE;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarCLASS_HASH;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarCLASS_HANDLE;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarOBJNAME;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 1333);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarOBJTYPE;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 1);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarOP;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 1);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarXML_FORMAT;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarXML;
		if (instvarValue == null) {instvarValue = "<null>";}
		// The byte-array columns pass -1. Their text is the array's type and identity hash from
		// Object.toString, not the stored bytes.
		formattedString = formatString(instvarValue.toString(), -1);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarXML_2;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), -1);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarWHO;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 100);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarFOREIGN_NA_KEY;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarFOREIGN_ID;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarRANK;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		instvarValue = ivarCOR_ID;
		if (instvarValue == null) {instvarValue = "<null>";}
		formattedString = formatString(instvarValue.toString(), 10);
		outstream.print(formattedString + " | ");
		
		// Ends the row's line, so each printOn call writes exactly one line.
		outstream.println();
		
		}
	}
