package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.common.PersNamespaceType;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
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
 * <P>&nbsp;<BR>
 * <B>CIMSLD - Simplified CIM Object Persistence:</B><BR>
 * -------------------------------------------------<BR>
 * * SQL resources definition for table BC_SLD_NAMESP * <BR>
 */
@SuppressWarnings( "nls" )
public abstract class BC_SLD_NAMESP extends NamespaceTableRow
{
    
    /**
     * Constant     Logger
     */
    private static final Logger       logger                         = Logger.getLogger( BC_SLD_NAMESP.class.getName() );

	//-------------------------------
    // DummyRow: NEVER SET, NEVER USE AS REAL INSTANCE!
	//-------------------------------
    /**
     * Constant content<BR>
     */
	private static final Ext_BC_SLD_NAMESP	P_DummyRow = new Ext_BC_SLD_NAMESP( PersNamespaceType.PERSISTENCE );
    /**
     * Constant content<BR>
     */
	private static final Ext_BC_SLD_NAMESP	C_DummyRow = new Ext_BC_SLD_NAMESP( PersNamespaceType.CONTENT_SYNC );

	/**
	 * Returns the shared row for the given namespace type. CONTENT_SYNC and CONTENT_SYNC_LOOKUP
	 * map to the same instance; any other constant throws a RuntimeException. A null type fails
	 * with a NullPointerException from the enum switch before any case is tested. The s_ methods
	 * read no instance field, so such a shared row can act as their receiver.
	 */
	public static final Ext_BC_SLD_NAMESP getDummyRow( PersNamespaceType type )
	{
		switch( type )
		{
			case PERSISTENCE:
				return P_DummyRow;
			case CONTENT_SYNC:
			case CONTENT_SYNC_LOOKUP:
				return C_DummyRow;
			default:
				throw new RuntimeException( "Unsupported type: " + type );
		}
	}
	
	//-------------------------------
	// Attribute specific part
	//-------------------------------
	/**
	 * Instance variable for column APPL<BR>
	 */
	protected String ivarAPPL;
	/**
	 * Instance variable for column NA_HASH<BR>
	 */
	protected Integer ivarNA_HASH;
	/**
	 * Instance variable for column NA_KEY<BR>
	 */
	protected Integer       ivarNA_KEY;
	/**
	 * Instance variable for column TYP<BR>
	 */
	protected String ivarTYP;

	/**
	 * Instance variable for column ACTIVE<BR>
	 */
	protected Integer ivarACTIVE;

	/**
	 * Instance variable for column RANK<BR>
	 */
	protected Integer ivarRANK;
	/**
	 * Instance variable for column CL_START_ID<BR>
	 */
	protected Long ivarCL_START_ID;

	/**
	 * Instance variable for column HOSTNAME<BR>
	 */
	protected String ivarHOSTNAME;

	/**
	 * Instance variable for column NAMESPACE<BR>
	 */
	protected String ivarNAMESPACE;

	/**
	 * Return the value for the column APPL.
	 * @return attribute value
	 */
	@Override
	public String getAPPL()
	{
		return ivarAPPL;
	} //  End of getter

	/**
	 * Set the value of the column APPL.
	 * @param aValue  new attribute value
	 */
	public void setAPPL( String aValue )
	{
		ivarAPPL = aValue;
	} //  End of setter

	/**
	 * Return the value for the column NA_HASH.
	 * @return attribute value
	 */
	@Override
	public Integer getNA_HASH()
	{
		return ivarNA_HASH;
	} //  End of getter

	/**
	 * Set the value of the column NA_HASH.
	 * @param aValue  new attribute value
	 */
	public void setNA_HASH( Integer aValue )
	{
		ivarNA_HASH = aValue;
	} //  End of setter

	/**
	 * Return the value for the column NA_KEY.
	 * @return attribute value
	 */
	@Override
	public Integer getNA_KEY()
	{
		return ivarNA_KEY;
	} //  End of getter

	/**
	 * Set the value of the column NA_KEY.
	 * @param aValue  new attribute value
	 */
	public void setNA_KEY( Integer aValue )
	{
		ivarNA_KEY = aValue;
	} //  End of setter

	/**
	 * Return the value for the column TYP.
	 * @return attribute value
	 */
	@Override
	public String getTYP()
	{
		return ivarTYP;
	} //  End of getter

	/**
	 * Set the value of the column TYP.
	 * @param aValue  new attribute value
	 */
	public void setTYP( String aValue )
	{
		ivarTYP = aValue;
	} //  End of setter

	/**
	 * Return the value for the column ACTIVE.
	 * @return attribute value
	 */
	@Override
	public Integer getACTIVE()
	{
		return ivarACTIVE;
	} //  End of getter

	/**
	 * Set the value of the column ACTIVE.
	 * @param aValue  new attribute value
	 */
	@Override
	public void setACTIVE( Integer aValue )
	{
		ivarACTIVE = aValue;
	} //  End of setter

	/**
	 * Return the value for the column RANK.
	 * @return attribute value
	 */
	@Override
	public Integer getRANK()
	{
		return ivarRANK;
	} //  End of getter

	/**
	 * Set the value of the column RANK.
	 * @param aValue  new attribute value
	 */
	@Override
	public void setRANK( Integer aValue )
	{
		ivarRANK = aValue;
	} //  End of setter

	/**
	 * Return the value for the column CL_START_ID.
	 * @return attribute value
	 */
	@Override
	public Long getCL_START_ID()
	{
		return ivarCL_START_ID;
	} //  End of getter

	/**
	 * Set the value of the column CL_START_ID.
	 * @param aValue  new attribute value
	 */
	@Override
	public void setCL_START_ID( Long aValue )
	{
		ivarCL_START_ID = aValue;
	} //  End of setter

	/**
	 * Return the value for the column HOSTNAME.
	 * @return attribute value
	 */
	public String getHOSTNAME()
	{
		return ivarHOSTNAME;
	} //  End of getter

	/**
	 * Set the value of the column HOSTNAME.
	 * @param aValue  new attribute value
	 */
	public void setHOSTNAME( String aValue )
	{
		ivarHOSTNAME = aValue;
	} //  End of setter

	/**
	 * Return the value for the column NAMESPACE.
	 * @return attribute value
	 */
	@Override
	public String getNAMESPACE()
	{
		return ivarNAMESPACE;
	} //  End of getter

	/**
	 * Set the value of the column NAMESPACE.
	 * @param aValue  new attribute value
	 */
	@Override
	public void setNAMESPACE( String aValue )
	{
		ivarNAMESPACE = aValue;
	} //  End of setter

	/**
	 * Create a new instance of BC_SLD_NAMESP.
	 */
	public BC_SLD_NAMESP()
	{
	} //  End of constructor

	/**
	 * Create a new instance of BC_SLD_NAMESP with given values for
	 * table primary key.
	 * @param avarAPPL   value to set
	 * @param avarNA_HASH   value to set
	 * @param avarNA_KEY   value to set
	 * @param avarTYP   value to set
	 */
	public BC_SLD_NAMESP( String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP )
	{
		// Only the four primary-key columns are set. ACTIVE, RANK, CL_START_ID, HOSTNAME and
		// NAMESPACE stay null. That is enough for exists and delete, which bind only the key, but
		// insert would write those nulls.
		ivarAPPL = avarAPPL;
		ivarNA_HASH = avarNA_HASH;
		ivarNA_KEY = avarNA_KEY;
		ivarTYP = avarTYP;
	} //  End of constructor

    /**
     * Factory form of the key-only constructor. It returns a new Ext_BC_SLD_NAMESP typed as
     * NamespaceTableRow, with the non-key columns null. The receiver's own fields are not read.
     */
    public NamespaceTableRow construct( String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP )
	{
		Ext_BC_SLD_NAMESP newInstance = new Ext_BC_SLD_NAMESP( avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP );
		return newInstance;
	} //  End of construct

	/**
	 * Create a new instance of BC_SLD_NAMESP with given values for all columns.
	 * @param avarAPPL   value to set
	 * @param avarNA_HASH   value to set
	 * @param avarNA_KEY   value to set
	 * @param avarTYP   value to set
	 * @param avarACTIVE   value to set
	 * @param avarRANK   value to set
	 * @param avarCL_START_ID   value to set
	 * @param avarHOSTNAME   value to set
	 * @param avarNAMESPACE   value to set
	 */
	public BC_SLD_NAMESP( String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP, Integer avarACTIVE, Integer avarRANK, Long avarCL_START_ID, String avarHOSTNAME, String avarNAMESPACE )
	{
		ivarAPPL = avarAPPL;
		ivarNA_HASH = avarNA_HASH;
		ivarNA_KEY = avarNA_KEY;
		ivarTYP = avarTYP;
		ivarACTIVE = avarACTIVE;
		ivarRANK = avarRANK;
		ivarCL_START_ID = avarCL_START_ID;
		ivarHOSTNAME = avarHOSTNAME;
		ivarNAMESPACE = avarNAMESPACE;
	} //  End of constructor

    /**
     * Factory form of the full constructor, with arguments in table column order. The receiver's
     * own fields are not read.
     */
    public NamespaceTableRow construct( String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP, Integer avarACTIVE, Integer avarRANK, Long avarCL_START_ID, String avarHOSTNAME, String avarNAMESPACE )
	{
		Ext_BC_SLD_NAMESP newInstance = new Ext_BC_SLD_NAMESP( avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP, avarACTIVE, avarRANK, avarCL_START_ID, avarHOSTNAME, avarNAMESPACE );
		return newInstance;
	} //  End of construct

    @Override
    public String toString()
    {
        // Layout: the first line is unindented, later lines are indented by seven spaces, and
        // there is no newline after the last field. 200 is only the initial capacity; the buffer
        // grows for long HOSTNAME or NAMESPACE values.
        StringBuffer tBuffer = new StringBuffer( 200 );

		tBuffer.append( "ivarAPPL             => " ).append( ivarAPPL ).append( "\n" );
		tBuffer.append( "       ivarNA_HASH          => " ).append( ivarNA_HASH ).append( "\n" );
		tBuffer.append( "       ivarNA_KEY           => " ).append( ivarNA_KEY ).append( "\n" );
		tBuffer.append( "       ivarTYP              => " ).append( ivarTYP ).append( "\n" );
		tBuffer.append( "       ivarACTIVE           => " ).append( ivarACTIVE ).append( "\n" );
		tBuffer.append( "       ivarRANK             => " ).append( ivarRANK ).append( "\n" );
		tBuffer.append( "       ivarCL_START_ID      => " ).append( ivarCL_START_ID ).append( "\n" );
		tBuffer.append( "       ivarHOSTNAME         => " ).append( ivarHOSTNAME ).append( "\n" );
		tBuffer.append( "       ivarNAMESPACE        => " ).append( ivarNAMESPACE );

        return tBuffer.toString();
    }

	/**
	 * Implementation class for the superclass auxiliary iterator,
	 * corresponding to a SLDSQL select statement.
	 * @see com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP.Sqlj0_NI_I
	 */
	static class Sqlj0_NI extends ResultSetIterImpl implements NamedIterator
	{
		/**
		 * Field initializers run only after super(resultSet) returns, so findColumn can resolve
		 * each name against the result set once per iterator. The per-row getters then read by
		 * index. A column name changed in the select statement must be changed here too.
		 */
		private final int APPLNdx = findColumn( "APPL" );
		private final int NA_HASHNdx = findColumn( "NA_HASH" );
		private final int NA_KEYNdx = findColumn( "NA_KEY" );
		private final int TYPNdx = findColumn( "TYP" );
		private final int ACTIVENdx = findColumn( "ACTIVE" );
		private final int RANKNdx = findColumn( "RANK" );
		private final int CL_START_IDNdx = findColumn( "CL_START_ID" );
		private final int HOSTNAMENdx = findColumn( "HOSTNAME" );
		private final int NAMESPACENdx = findColumn( "NAMESPACE" );

		/**
		 * Constructor with result set parameter
		 * @param resultSet  result set
		 * @exception SQLException  The exception description
		 */
		public Sqlj0_NI( RTResultSet resultSet ) throws SQLException
		{
			super( resultSet );
		}
		public String APPL() throws SQLException
		{
			return resultSet.getString( APPLNdx );
		}
		public Integer NA_HASH() throws SQLException
		{
			return resultSet.getIntWrapper( NA_HASHNdx );
		}
		public Integer NA_KEY() throws SQLException
		{
			return resultSet.getIntWrapper( NA_KEYNdx );
		}
		public String TYP() throws SQLException
		{
			return resultSet.getString( TYPNdx );
		}
		public Integer ACTIVE() throws SQLException
		{
			return resultSet.getIntWrapper( ACTIVENdx );
		}
		public Integer RANK() throws SQLException
		{
			return resultSet.getIntWrapper( RANKNdx );
		}
		public Long CL_START_ID() throws SQLException
		{
			return resultSet.getLongWrapper( CL_START_IDNdx );
		}
		public String HOSTNAME() throws SQLException
		{
			return resultSet.getString( HOSTNAMENdx );
		}
		public String NAMESPACE() throws SQLException
		{
			return resultSet.getString( NAMESPACENdx );
		}
	}  // End of public class Sqlj0_NI extends ...




		/**
		 * Get all namespace entries for the given application and type.
		 *
		 * @param anSLDContext  The SLD context
		 * @return A SQLJIterator iterator
		 * @param avarAPPL  APPL value for APPL
		 * @param avarTYP  TYP value for TYP
		 * @param anObjectNeedingCleanup
		 * @exception SQLException  The exception description
		 */
		public SQLJIterator s_get_APPL_TYP_Iterator( SLDContext anSLDContext, String avarAPPL, String avarTYP, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException
		{
			// tMethodName is built only when FINE logging is on. The closing log block tests the
			// level again before using it.
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_TYP_Iterator";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Index 0 selects the statement in BC_SLD_NAMESP_SJStatements. The parameter positions
			// bound below and the column names resolved by Sqlj0_NI must match that statement.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 0 );

			//-----------------------------------------------
			// Allocate statement context and request result
			//-----------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			String __sJT_2 = (avarTYP);

			// registerStatement and releaseStatement bracket the execution. The finally block
			// releases the statement even when binding or executeQuery throws.
			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );


			Sqlj0_NI   tmpSelectIter;   // result iterator
			try
			{
				// Position 1 takes APPL and position 2 takes TYP. The order must follow the
				// placeholders of statement 0.
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setString( 2, __sJT_2 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				// The result set outlives releaseStatement in the finally block. From here it
				// belongs to the iterator, not to the execution context.
				tmpSelectIter = new Sqlj0_NI( __sJT_result );
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			SQLJIterator tResult = new Sqlj0_NI_I( tmpSelectIter, anObjectNeedingCleanup ); // iterator wrapper

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
			// From here the open cursor belongs to tResult. anObjectNeedingCleanup was handed to
			// the SQLJIterator superclass together with it.
			return tResult;  // Note: Cursor is returned open!
		}  // End of s_get_APPL_TYP_Iterator

	/**
	 * Class for iterator wrapper implementation, connecting to JAR-specific iterator.
	 * @see com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP.Sqlj0_NI 
	 */
	static class Sqlj0_NI_I extends SQLJIterator
	{
	    /** 
	     * Instance variable for sqljNamedIterator<BR>
	     */
	    Sqlj0_NI sqljNamedIterator;

		Sqlj0_NI_I( Sqlj0_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup )
		{
		   super( anObjectNeedingCleanup );
		   sqljNamedIterator = aNamedIterator;
		}

		
		@Override
		protected NamedIterator getNamedIterator()
		{
			return (NamedIterator) sqljNamedIterator;
		}

		@Override
		protected Object getNextItem()
		 throws java.sql.SQLException
		{
			// Each row becomes a new PERSISTENCE-typed instance, whichever shared row the query
			// was started from. Fields are assigned directly, not through the setters.
			Ext_BC_SLD_NAMESP tNextItem = new Ext_BC_SLD_NAMESP( PersNamespaceType.PERSISTENCE );

			tNextItem.ivarAPPL = sqljNamedIterator.APPL();
			tNextItem.ivarNA_HASH = sqljNamedIterator.NA_HASH();
			tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
			tNextItem.ivarTYP = sqljNamedIterator.TYP();
			tNextItem.ivarACTIVE = sqljNamedIterator.ACTIVE();
			tNextItem.ivarRANK = sqljNamedIterator.RANK();
			tNextItem.ivarCL_START_ID = sqljNamedIterator.CL_START_ID();
			tNextItem.ivarHOSTNAME = sqljNamedIterator.HOSTNAME();
			tNextItem.ivarNAMESPACE = sqljNamedIterator.NAMESPACE();

			return tNextItem;

		}
	} // End of local class Sqlj0_NI_I 



		/**
		 * Get namespaces only, for the given application and type.
		 *
		 * @param anSLDContext  The SLD context
		 * @return A SQLJIterator iterator
		 * @param avarAPPL  APPL value for APPL
		 * @param avarTYP  TYP value for TYP
		 * @param anObjectNeedingCleanup
		 * @exception SQLException  The exception description
		 */
		public SQLJIterator s_get_APPL_TYP_v_NAMESPACE_Iterator( SLDContext anSLDContext, String avarAPPL, String avarTYP, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_TYP_v_NAMESPACE_Iterator";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Index 1 is the namespace-only query. Its result carries just the NAMESPACE column
			// read by Sqlj1_NI.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 1 );

			//-----------------------------------------------
			// Allocate statement context and request result
			//-----------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			String __sJT_2 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );


			Sqlj1_NI   tmpSelectIter;   // result iterator
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setString( 2, __sJT_2 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				// As in the full-row query, the result set stays open past releaseStatement and is
				// owned by the iterator from here.
				tmpSelectIter = new Sqlj1_NI( __sJT_result );
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			SQLJIterator tResult = new Sqlj1_NI_I( tmpSelectIter, anObjectNeedingCleanup ); // iterator wrapper

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
			return tResult;  // Note: Cursor is returned open!
		}  // End of s_get_APPL_TYP_v_NAMESPACE_Iterator

	/**
	 * Implementation class for the superclass auxiliary iterator,
	 * corresponding to a SLDSQL select statement.
	 * @see com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP.Sqlj1_NI_I
	 */
	static class Sqlj1_NI extends ResultSetIterImpl implements NamedIterator
	{
		/**
		 * Statement 1 delivers only NAMESPACE, so this is the only column resolved. Adding a
		 * findColumn for another name would need that column in the statement's select list.
		 */
		private final int NAMESPACENdx = findColumn( "NAMESPACE" );

		/**
		 * Constructor with result set parameter
		 * @param resultSet  result set
		 * @exception SQLException  The exception description
		 */
		public Sqlj1_NI( RTResultSet resultSet ) throws SQLException
		{
			super( resultSet );
		}
		public String NAMESPACE() throws SQLException
		{
			return resultSet.getString( NAMESPACENdx );
		}
	}  // End of public class Sqlj1_NI extends ...

	/**
	 * Class for iterator wrapper implementation, connecting to JAR-specific iterator.
	 * @see com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP.Sqlj1_NI
	 */
	static class Sqlj1_NI_I extends SQLJIterator
	{
	    /** 
	     * Instance variable for sqljNamedIterator<BR>
	     */
	    Sqlj1_NI sqljNamedIterator;

		Sqlj1_NI_I( Sqlj1_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup )
		{
		   super( anObjectNeedingCleanup );
		   sqljNamedIterator = aNamedIterator;
		}

	
		@Override
		protected NamedIterator getNamedIterator()
		{
			return (NamedIterator) sqljNamedIterator;
		}

		@Override
		protected Object getNextItem(  )
		 throws java.sql.SQLException
		{
			Ext_BC_SLD_NAMESP tNextItem = new Ext_BC_SLD_NAMESP( PersNamespaceType.PERSISTENCE );

			// Only NAMESPACE is filled. APPL, NA_HASH, NA_KEY, TYP and the other columns stay
			// null. exists, delete or update called on such a row would therefore bind null key
			// values.
			tNextItem.ivarNAMESPACE = sqljNamedIterator.NAMESPACE();

			return tNextItem;

		}
	} // End of local class Sqlj1_NI_I 


	/**
	 * Same column set as Sqlj0_NI, used for statement 2, which is filtered by application,
	 * namespace hash and type.
	 */
	static class Sqlj2_NI extends ResultSetIterImpl implements NamedIterator
	{
		private final int APPLNdx = findColumn( "APPL" );
		private final int NA_HASHNdx = findColumn( "NA_HASH" );
		private final int NA_KEYNdx = findColumn( "NA_KEY" );
		private final int TYPNdx = findColumn( "TYP" );
		private final int ACTIVENdx = findColumn( "ACTIVE" );
		private final int RANKNdx = findColumn( "RANK" );
		private final int CL_START_IDNdx = findColumn( "CL_START_ID" );
		private final int HOSTNAMENdx = findColumn( "HOSTNAME" );
		private final int NAMESPACENdx = findColumn( "NAMESPACE" );

		/**
		 * Constructor with result set parameter
		 * @param resultSet  result set
		 * @exception SQLException  The exception description
		 */
		public Sqlj2_NI( RTResultSet resultSet ) throws SQLException
		{
			super( resultSet );
		}
		public String APPL() throws SQLException
		{
			return resultSet.getString( APPLNdx );
		}
		public Integer NA_HASH() throws SQLException
		{
			return resultSet.getIntWrapper( NA_HASHNdx );
		}
		public Integer NA_KEY() throws SQLException
		{
			return resultSet.getIntWrapper( NA_KEYNdx );
		}
		public String TYP() throws SQLException
		{
			return resultSet.getString( TYPNdx );
		}
		public Integer ACTIVE() throws SQLException
		{
			return resultSet.getIntWrapper( ACTIVENdx );
		}
		public Integer RANK() throws SQLException
		{
			return resultSet.getIntWrapper( RANKNdx );
		}
		public Long CL_START_ID() throws SQLException
		{
			return resultSet.getLongWrapper( CL_START_IDNdx );
		}
		public String HOSTNAME() throws SQLException
		{
			return resultSet.getString( HOSTNAMENdx );
		}
		public String NAMESPACE() throws SQLException
		{
			return resultSet.getString( NAMESPACENdx );
		}
	}  // End of public class Sqlj2_NI extends ...

	/**
	 * Class for iterator wrapper implementation, connecting to JAR-specific iterator.
	 * @see com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP.Sqlj2_NI
	 */
	static class Sqlj2_NI_I extends SQLJIterator
	{
	    /** 
	     * Instance variable for sqljNamedIterator<BR>
	     */
	    Sqlj2_NI sqljNamedIterator;

		Sqlj2_NI_I( Sqlj2_NI aNamedIterator, ObjectNeedingCleanup anObjectNeedingCleanup )
		{
		   super( anObjectNeedingCleanup );
		   sqljNamedIterator = aNamedIterator;
		}

	
		@Override
		protected NamedIterator getNamedIterator()
		{
			return (NamedIterator) sqljNamedIterator;
		}

		@Override
		protected Object getNextItem(  )
		 throws java.sql.SQLException
		{
			Ext_BC_SLD_NAMESP tNextItem = new Ext_BC_SLD_NAMESP( PersNamespaceType.PERSISTENCE );

			tNextItem.ivarAPPL = sqljNamedIterator.APPL();
			tNextItem.ivarNA_HASH = sqljNamedIterator.NA_HASH();
			tNextItem.ivarNA_KEY = sqljNamedIterator.NA_KEY();
			tNextItem.ivarTYP = sqljNamedIterator.TYP();
			tNextItem.ivarACTIVE = sqljNamedIterator.ACTIVE();
			tNextItem.ivarRANK = sqljNamedIterator.RANK();
			tNextItem.ivarCL_START_ID = sqljNamedIterator.CL_START_ID();
			tNextItem.ivarHOSTNAME = sqljNamedIterator.HOSTNAME();
			tNextItem.ivarNAMESPACE = sqljNamedIterator.NAMESPACE();

			return tNextItem;

		}
	} // End of local class Sqlj2_NI_I 



	/**
	 * Get namespace entries of the given application, namespace hash and type.
	 *
	 * @param anSLDContext  The SLD context
	 * @return A SQLJIterator iterator
	 * @param avarAPPL  APPL value for APPL
	 * @param avarNA_HASH  NA_HASH value for NAHASH
	 * @param avarTYP  TYP value for TYP
	 * @param anObjectNeedingCleanup
	 * @exception SQLException  The exception description
	 */
	@Override
	public SQLJIterator s_get_APPL_NAHASH_TYP_Iterator( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, String avarTYP, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException
	{
		final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_NAHASH_TYP_Iterator";
		String       tMethodName = null;
		if( logger.isLogging( Level.FINE ) )
		{
			tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
			LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
			LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
			LocationLogger.finest( logger, "avarNA_HASH", avarNA_HASH, "`(m4___file__:m4___line__)'" );   // method log
			LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
		}

		// Statement 2 takes three parameters in the order APPL, NA_HASH, TYP, bound below at
		// positions 1 to 3.
		Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 2 );

		//-----------------------------------------------
		// Allocate statement context and request result
		//-----------------------------------------------
		ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
		ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

		String __sJT_1 = (avarAPPL);

		Integer __sJT_2 = (avarNA_HASH);

		String __sJT_3 = (avarTYP);

		RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );


		Sqlj2_NI   tmpSelectIter;   // result iterator
		try
		{
			__sJT_stmt.setString( 1, __sJT_1 );
			__sJT_stmt.setIntWrapper( 2, __sJT_2 );
			__sJT_stmt.setString( 3, __sJT_3 );
			RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
			tmpSelectIter = new Sqlj2_NI( __sJT_result );
		}
		finally
		{
			__sJT_execCtx.releaseStatement();
		}

		SQLJIterator tResult = new Sqlj2_NI_I( tmpSelectIter, anObjectNeedingCleanup ); // iterator wrapper

		if( logger.isLogging( Level.FINE ) )
		{
			LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
			LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
		}
		return tResult;  // Note: Cursor is returned open!
	}  // End of s_get_APPL_NAHASH_TYP_Iterator




	//=========================================
	// SELECT methods
	//=========================================

		/**
		 * Get an instance of BC_SLD_NAMESP by primary key. Warning: Do not modify this instance!
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value for APPL
		 * @param avarNA_HASH key field value for NA_HASH
		 * @param avarNA_KEY key field value for NA_KEY
		 * @param avarTYP key field value for TYP
		 * @return The instance
		 * @exception SQLException  The exception description
		 */
		@Override
		public NamespaceTableRow s_select( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			// A fresh instance is filled and returned, so the receiver, possibly one of the shared
			// rows, is never written to. If select throws, no instance is returned.
			Ext_BC_SLD_NAMESP newInstance = new Ext_BC_SLD_NAMESP( PersNamespaceType.PERSISTENCE );
			
			newInstance.select( anSLDContext, avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP ); 

			return newInstance; 
		}  // End of s_select


		/**
		 * Read the row with the given primary key into this instance.
		 * Throws if no row or more than one row is found.
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value for APPL
		 * @param avarNA_HASH key field value for NA_HASH
		 * @param avarNA_KEY key field value for NA_KEY
		 * @param avarTYP key field value for TYP
		 * @exception SQLException  The exception description
		 */
		public void select( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.select";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_HASH", avarNA_HASH, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 3 is the primary-key select. It takes the four key values in the order
			// APPL, NA_HASH, NA_KEY, TYP.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 3 );

			//-----------------------------------------------
			// Allocate statement context and request result
			//-----------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_HASH);

			Integer __sJT_3 = (avarNA_KEY);

			String __sJT_4 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setIntWrapper( 3, __sJT_3 );
				__sJT_stmt.setString( 4, __sJT_4 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				// The statement is released before any row is read. The result set stays open and
				// is read and closed in the second try block, so the two steps must stay in this
				// order.
				__sJT_execCtx.releaseStatement();
			}

			try
			{
				// Zero rows raise NoDataException before any field is assigned, so the instance
				// keeps whatever values it had before the call. Callers that retry or fall back
				// can still rely on the old key.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				// Columns are read by position 1 to 9. The select list of statement 3 must keep
				// this column order, or values land in the wrong fields.
				ivarAPPL = __sJT_rtRs.getString( 1 );
				ivarNA_HASH = __sJT_rtRs.getIntWrapper( 2 );
				ivarNA_KEY = __sJT_rtRs.getIntWrapper( 3 );
				ivarTYP = __sJT_rtRs.getString( 4 );
				ivarACTIVE = __sJT_rtRs.getIntWrapper( 5 );
				ivarRANK = __sJT_rtRs.getIntWrapper( 6 );
				ivarCL_START_ID = __sJT_rtRs.getLongWrapper( 7 );
				ivarHOSTNAME = __sJT_rtRs.getString( 8 );
				ivarNAMESPACE = __sJT_rtRs.getString( 9 );

				// A second row raises CardinalityViolationException only after all nine fields
				// have been overwritten from the first row. So when this exception propagates, the
				// instance holds that first row, not its earlier state.
				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				// Closes the result set on success, on NoDataException and on
				// CardinalityViolationException alike.
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "this (just selected by: select)", this, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
		}  // End of select



		/**
		 * Retrieve the single namespace-hash entry for the given application, hash and type.
		 *
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value
		 * @param avarNA_HASH key field value
		 * @param avarTYP key field value
		 * @return The instance
		 * @exception SQLException  The exception description
		 */
		@Override
		public NamespaceTableRow s_selectsingle_APPL_NAHASH_TYP( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, String avarTYP ) throws SQLException
		{
			// A fresh instance is filled and returned; the receiver is not written to.
			// NoDataException or CardinalityViolationException from the select propagates to the
			// caller.
			Ext_BC_SLD_NAMESP newInstance = new Ext_BC_SLD_NAMESP(PersNamespaceType.PERSISTENCE);
			
			newInstance.selectsingle_APPL_NAHASH_TYP( anSLDContext, avarAPPL, avarNA_HASH, avarTYP ); 

			return newInstance;
		}  // End of s_selectsingle_APPL_NAHASH_TYP


		/**
		 * Read the single row for the given application, hash and type into this instance.
		 * Throws if no row or more than one row is found.
		 *
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value
		 * @param avarNA_HASH key field value
		 * @param avarTYP key field value
		 * @exception SQLException  The exception description
		 */
		public void selectsingle_APPL_NAHASH_TYP( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.selectsingle_APPL_NAHASH_TYP";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_HASH", avarNA_HASH, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 4 takes APPL, NA_HASH and TYP and must return the nine columns in the same
			// order as statement 3.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 4 );

			//-----------------------------------------------
			// Allocate statement context and request result
			//-----------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_HASH);

			String __sJT_3 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setString( 3, __sJT_3 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			try
			{
				// Zero rows throw before any assignment, so the instance keeps its previous
				// values.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				ivarAPPL = __sJT_rtRs.getString( 1 );
				ivarNA_HASH = __sJT_rtRs.getIntWrapper( 2 );
				ivarNA_KEY = __sJT_rtRs.getIntWrapper( 3 );
				ivarTYP = __sJT_rtRs.getString( 4 );
				ivarACTIVE = __sJT_rtRs.getIntWrapper( 5 );
				ivarRANK = __sJT_rtRs.getIntWrapper( 6 );
				ivarCL_START_ID = __sJT_rtRs.getLongWrapper( 7 );
				ivarHOSTNAME = __sJT_rtRs.getString( 8 );
				ivarNAMESPACE = __sJT_rtRs.getString( 9 );

				// This combination of APPL, NA_HASH and TYP is not the full primary key. This
				// check is the only thing here that enforces that it names at most one row. A
				// second match throws after the fields were already filled from the first row.
				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "this (just selected by: selectsingle_APPL_NAHASH_TYP)", this, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
		}  // End of selectsingle_APPL_NAHASH_TYP



		/**
		 * Get a single namespace entry by application, namespace key and type. Warning: Do not modify this instance!
		 *
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value
		 * @param avarNA_KEY key field value
		 * @param avarTYP key field value
		 * @return The instance
		 * @exception SQLException  The exception description
		 */
		@Override
		public NamespaceTableRow s_selectsingle_APPL_NAKEY_TYP( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			// A fresh instance is filled and returned; the receiver is not written to. Both
			// row-count exceptions propagate unchanged.
			Ext_BC_SLD_NAMESP newInstance = new Ext_BC_SLD_NAMESP(PersNamespaceType.PERSISTENCE);
			
			newInstance.selectsingle_APPL_NAKEY_TYP( anSLDContext, avarAPPL, avarNA_KEY, avarTYP ); 

			return newInstance;
		}  // End of s_selectsingle_APPL_NAKEY_TYP


		/**
		 * Read the single row for the given application, namespace key and type into this instance.
		 * Throws if no row or more than one row is found.
		 *
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value
		 * @param avarNA_KEY key field value
		 * @param avarTYP key field value
		 * @exception SQLException  The exception description
		 */
		public void selectsingle_APPL_NAKEY_TYP( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.selectsingle_APPL_NAKEY_TYP";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 5 takes APPL, NA_KEY and TYP and must return the nine columns in the same
			// order as statement 3.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 5 );

			//-----------------------------------------------
			// Allocate statement context and request result
			//-----------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_KEY);

			String __sJT_3 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setString( 3, __sJT_3 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			try
			{
				// Zero rows throw before any assignment, so the instance keeps its previous
				// values.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				ivarAPPL = __sJT_rtRs.getString( 1 );
				ivarNA_HASH = __sJT_rtRs.getIntWrapper( 2 );
				ivarNA_KEY = __sJT_rtRs.getIntWrapper( 3 );
				ivarTYP = __sJT_rtRs.getString( 4 );
				ivarACTIVE = __sJT_rtRs.getIntWrapper( 5 );
				ivarRANK = __sJT_rtRs.getIntWrapper( 6 );
				ivarCL_START_ID = __sJT_rtRs.getLongWrapper( 7 );
				ivarHOSTNAME = __sJT_rtRs.getString( 8 );
				ivarNAMESPACE = __sJT_rtRs.getString( 9 );

				// Like the hash variant, APPL, NA_KEY and TYP are not the full primary key. This
				// check enforces uniqueness of the match, with the fields already filled from the
				// first row when it throws.
				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "this (just selected by: selectsingle_APPL_NAKEY_TYP)", this, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
		}  // End of selectsingle_APPL_NAKEY_TYP



		/**
		 * Delete a namespace-key entry by application, namespace key and type, in given execution context.
		 *
		 * @param anSLDContext  The SLD context
		 * @param anExecContext The current execution context
		 * @param avarAPPL key field value
		 * @param avarNA_KEY key field value
		 * @param avarTYP key field value
		 * @exception SQLException  If there is any database interaction error
		 */
		public void s_delete_APPL_NAKEY_TYP( SLDContext anSLDContext, ExecutionContext anExecContext, String avarAPPL, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_delete_APPL_NAKEY_TYP";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 6 );

			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			// The caller's execution context is used instead of the one from anSLDContext, so the
			// delete runs in whatever context the caller supplies.
			ExecutionContext       __sJT_execCtx  = anExecContext;

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_KEY);

			String __sJT_3 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setString( 3, __sJT_3 );
				// The update count is not checked, so a delete that matches no row completes
				// without error.
				__sJT_execCtx.executeUpdate();
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
		}  // End of s_delete_APPL_NAKEY_TYP




		/**
		 * Delete a namespace-key entry by application, namespace key and type.
		 *
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL key field value
		 * @param avarNA_KEY key field value
		 * @param avarTYP key field value
		 * @exception SQLException  If there is any database interaction error
		 */
		public void s_delete_APPL_NAKEY_TYP( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY, String avarTYP ) throws SQLException
		{
			// Execution context is required
			ExecutionContext anExecContext = anSLDContext.getExecutionContext();

			// Do it, call method with execution context
			s_delete_APPL_NAKEY_TYP( anSLDContext, anExecContext, avarAPPL, avarNA_KEY, avarTYP );
		}  // End of s_delete_APPL_NAKEY_TYP




		/**
		 * Delete the namespace-key entry matching application, namespace key and type of this instance.
		 *
		 * @param anSLDContext  The SLD context
		 * @exception SQLException  If there is any database interaction error
		 */
		public void delete_APPL_NAKEY_TYP( SLDContext anSLDContext ) throws SQLException
		{		
			// Execution context is required
			ExecutionContext anExecContext = anSLDContext.getExecutionContext();

			// Do it, call method with execution context
			s_delete_APPL_NAKEY_TYP( anSLDContext, anExecContext, ivarAPPL, ivarNA_KEY, ivarTYP );
		}  // End of delete_APPL_NAKEY_TYP








		/**
		 * Count all namespace-hash entries for an application and carried namespace key
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL APPL value for APPL
		 * @param avarNA_KEY NA_KEY value for NAKEY
		 * @return The number of entries found
		 * @exception SQLException  The exception description
		 */
		@Override
		public int s_get_APPL_NAKEY_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_NAKEY_Count";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_KEY", avarNA_KEY, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 7 is filtered by APPL and NA_KEY only; TYP is not bound.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 7 );

			
			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_KEY);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			int tResult;   
			try
			{
				// One row with one integer column is expected. No row throws NoDataException, and
				// a second row throws CardinalityViolationException.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				tResult = __sJT_rtRs.getIntNoNull( 1 );

				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
			return tResult;
		}  // End of s_get_APPL_NAKEY_Count





		/**
		 * Count all namespace-hash entries for an application and type.
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL APPL value for APPL
		 * @param avarTYP TYP value for TYP 
		 * @return The number of entries found
		 * @exception SQLException  The exception description
		 */
		public int s_get_APPL_TYP_Count( SLDContext anSLDContext, String avarAPPL, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_TYP_Count";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 8 takes APPL and TYP at positions 1 and 2.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 8 );

			
			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			String __sJT_2 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setString( 2, __sJT_2 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			int tResult;   
			try
			{
				// One row with one integer column is expected; otherwise one of the two exceptions
				// is thrown.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				tResult = __sJT_rtRs.getIntNoNull( 1 );

				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
			return tResult;
		}  // End of s_get_APPL_TYP_Count




		/**
		 * Count all namespace-hash entries for an application, namespace hash and type.
		 * @param anSLDContext  The SLD context
		 * @param avarAPPL APPL value for APPL
		 * @param avarNA_HASH NA_HASH value for NAHASH
		 * @param avarTYP TYP value for TYP
		 * @return The number of entries found
		 * @exception SQLException  The exception description
		 */
		public int s_get_APPL_NAHASH_TYP_Count( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, String avarTYP ) throws SQLException
		{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.s_get_APPL_NAHASH_TYP_Count";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "avarAPPL", avarAPPL, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarNA_HASH", avarNA_HASH, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.finest( logger, "avarTYP", avarTYP, "`(m4___file__:m4___line__)'" );   // method log
			}

			// Statement 9 takes APPL, NA_HASH and TYP at positions 1 to 3.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 9 );

			
			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (avarAPPL);

			Integer __sJT_2 = (avarNA_HASH);

			String __sJT_3 = (avarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setString( 3, __sJT_3 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			int tResult;   
			try
			{
				// One row with one integer column is expected; otherwise one of the two exceptions
				// is thrown.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				tResult = __sJT_rtRs.getIntNoNull( 1 );

				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			if( logger.isLogging( Level.FINE ) )
			{
				LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
				LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
			}
			return tResult;
		}  // End of s_get_APPL_NAHASH_TYP_Count





	//=========================================
	// INSERT method
	//=========================================
	/**
	 * Insert all values of this instance of BC_SLD_NAMESP
	 * as a new row into table BC_SLD_NAMESP.
	 *
	 * @param anSLDContext  The SLD context
	 * @param anExecContext The current execution context
	 * @exception SQLException  If there is any database interaction error
	 */
	@Override
	protected void insert( SLDContext anSLDContext, ExecutionContext anExecContext ) throws SQLException
	{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.insert";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "this", this, "`(m4___file__:m4___line__)'" ); // method log
			}

			// Statement 10 is the insert. All nine fields are bound in table column order,
			// including any nulls left in the non-key fields.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 10 );

			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			// The caller's execution context is used, so the insert runs in whatever context the
			// caller supplies.
			ExecutionContext       __sJT_execCtx  = anExecContext;

			String __sJT_1 = (ivarAPPL);

			Integer __sJT_2 = (ivarNA_HASH);

			Integer __sJT_3 = (ivarNA_KEY);

			String __sJT_4 = (ivarTYP);

			Integer __sJT_5 = (ivarACTIVE);

			Integer __sJT_6 = (ivarRANK);

			Long __sJT_7 = (ivarCL_START_ID);

			String __sJT_8 = (ivarHOSTNAME);

			String __sJT_9 = (ivarNAMESPACE);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setIntWrapper( 3, __sJT_3 );
				__sJT_stmt.setString( 4, __sJT_4 );
				__sJT_stmt.setIntWrapper( 5, __sJT_5 );
				__sJT_stmt.setIntWrapper( 6, __sJT_6 );
				__sJT_stmt.setLongWrapper( 7, __sJT_7 );
				__sJT_stmt.setString( 8, __sJT_8 );
				__sJT_stmt.setString( 9, __sJT_9 );
				// The update count is not checked here.
				__sJT_execCtx.executeUpdate();
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

		if( logger.isLogging( Level.FINE ) )
		{
			LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
		}
	}  // End of insert

	//=========================================
	// UPDATE methods
	//=========================================
	
	/**
	 * Update the row of current instance with all column values of the assigned 'other' instance of BC_SLD_NAMESP
	 * in the given execution context.
	 * 
	 * @param anSLDContext  The SLD context
	 * @param anExecContext The current execution context
	 * @param other   A template instance with the column values that shall be copied to db
	 * @exception SQLException  If there is any database interaction error
	 */
	public void update( SLDContext anSLDContext, ExecutionContext anExecContext, BC_SLD_NAMESP other ) throws SQLException
	{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.update";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
			    tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "this  (to be updated)", this, "`(m4___file__:m4___line__)'" ); // method log
				LocationLogger.finest( logger, "other (new content)", other, "`(m4___file__:m4___line__)'" ); // method log
			}

			// All nine new values, the four key columns included, are taken from other. So an
			// update can move the row to a different key, while this instance's own key locates
			// the row.
			String tvarAPPL = other.getAPPL();
			Integer tvarNA_HASH = other.getNA_HASH();
			Integer tvarNA_KEY = other.getNA_KEY();
			String tvarTYP = other.getTYP();
			Integer tvarACTIVE = other.getACTIVE();
			Integer tvarRANK = other.getRANK();
			Long tvarCL_START_ID = other.getCL_START_ID();
			String tvarHOSTNAME = other.getHOSTNAME();
			String tvarNAMESPACE = other.getNAMESPACE();

			// Statement 11 takes 13 parameters: the nine new column values first, then the four
			// current key values.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 11 );

			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anExecContext;

			String __sJT_1 = (tvarAPPL);

			Integer __sJT_2 = (tvarNA_HASH);

			Integer __sJT_3 = (tvarNA_KEY);

			String __sJT_4 = (tvarTYP);

			Integer __sJT_5 = (tvarACTIVE);

			Integer __sJT_6 = (tvarRANK);

			Long __sJT_7 = (tvarCL_START_ID);

			String __sJT_8 = (tvarHOSTNAME);

			String __sJT_9 = (tvarNAMESPACE);

			// Parameters 10 to 13 bind this instance's current key. Parameters 1 to 9 above bind
			// other's values. Swapping the two groups would write this instance's values into the
			// row matched by other's key.
			String __sJT_10 = (ivarAPPL);

			Integer __sJT_11 = (ivarNA_HASH);

			Integer __sJT_12 = (ivarNA_KEY);

			String __sJT_13 = (ivarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setIntWrapper( 3, __sJT_3 );
				__sJT_stmt.setString( 4, __sJT_4 );
				__sJT_stmt.setIntWrapper( 5, __sJT_5 );
				__sJT_stmt.setIntWrapper( 6, __sJT_6 );
				__sJT_stmt.setLongWrapper( 7, __sJT_7 );
				__sJT_stmt.setString( 8, __sJT_8 );
				__sJT_stmt.setString( 9, __sJT_9 );
				__sJT_stmt.setString( 10, __sJT_10 );
				__sJT_stmt.setIntWrapper( 11, __sJT_11 );
				__sJT_stmt.setIntWrapper( 12, __sJT_12 );
				__sJT_stmt.setString( 13, __sJT_13 );
				// The update count is not checked, so a key that matches no row completes
				// silently. This instance's fields are not changed either; after a key change it
				// still holds the old key.
				__sJT_execCtx.executeUpdate();
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

		if( logger.isLogging( Level.FINE ) )
		{
			LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
		}
	}  // End of update


	/**
	 * Check, whether instance of BC_SLD_NAMESP exists in table
	 *
	 * @param anSLDContext  The SLD context
	 * @return true, if an entry with the given keys exists.
	 * @exception SQLException  The exception description 
	 */
	public boolean exists( SLDContext anSLDContext ) throws SQLException
	{
			// tMethodName is built only when FINE logging is on. The closing block tests the level
			// again before using it.
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.select";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "this", this, "`(m4___file__:m4___line__)'" ); // method log
			}

			// Statement 12 is bound with this instance's four key fields only.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 12 );

			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anSLDContext.getExecutionContext();

			String __sJT_1 = (ivarAPPL);

			Integer __sJT_2 = (ivarNA_HASH);

			Integer __sJT_3 = (ivarNA_KEY);

			String __sJT_4 = (ivarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			RTResultSet     __sJT_rtRs;  // result
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setIntWrapper( 3, __sJT_3 );
				__sJT_stmt.setString( 4, __sJT_4 );
				RTResultSet __sJT_result = __sJT_execCtx.executeQuery();
				__sJT_rtRs = __sJT_result;
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

			int tCount;
			try
			{
				// One row with one integer column is expected from statement 12. No row or a
				// second row throws instead of returning a result.
				if( ! __sJT_rtRs.next() ) { throw new NoDataException(); }
				tCount = __sJT_rtRs.getIntNoNull( 1 );
		
				if( __sJT_rtRs.next() ) { throw new CardinalityViolationException(); }
			}
			finally
			{
				__sJT_rtRs.close();
			}

			boolean tResult;
			// Any non-zero count yields true. A count of 1 gives true, 0 gives false, and a count
			// above 1 also gives true.
			if( tCount == 0 )
			{
				tResult = false;
			}
			else
			{
				tResult = true;
			}

		if( logger.isLogging( Level.FINE ) )
		{
			LocationLogger.finest( logger, "tCount", tCount, "`(m4___file__:m4___line__)'" );   // method log
			LocationLogger.finest( logger, "tResult", tResult, "`(m4___file__:m4___line__)'" );   // method log
			LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
		}
		return tResult;
	}  // End of exists


	/**
	 * Check existence of a given BC_SLD_NAMESP with keycolumn values provided as parameters
	 * 
	 * @param anSLDContext  The SLD context
	 * @param avarAPPL , providing value for field APPL
	 * @param avarNA_HASH , providing value for field NA_HASH
	 * @param avarNA_KEY , providing value for field NA_KEY
	 * @param avarTYP , providing value for field TYP
	 * @exception SQLException  The exception description 
	 * @return true, if an entry with the given keys exists.
	 */
	public boolean s_exists( SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP ) throws SQLException
	{
		// The temporary instance carries only the four key columns. exists binds nothing else, so
		// the non-key columns may stay null.
		Ext_BC_SLD_NAMESP tmpInstance = new Ext_BC_SLD_NAMESP( avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP );
		return tmpInstance.exists( anSLDContext );
	}  // End of s_exists


	//=========================================
	// DELETE method
	//=========================================
	/**
	 * Delete the one table entry specified by this instance
	 * from table BC_SLD_NAMESP, within given execution context.
	 *
	 * @param anSLDContext  The SLD context
	 * @param anExecContext The current execution context
	 * @exception SQLException  If there is any database interaction error
	 */
	@Override
	protected void delete( SLDContext anSLDContext, ExecutionContext anExecContext  ) throws SQLException
	{
			final String tJarmID     = "SLD:DBA:BC_SLD_NAMESP.delete";
			String       tMethodName = null;
			if( logger.isLogging( Level.FINE ) )
			{
				tMethodName = tJarmID + " " + LocationLogger.CallNumber++;  // method log
				LocationLogger.som_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" );
				LocationLogger.finest( logger, "this (to be deleted)", this, "`(m4___file__:m4___line__)'" ); // method log
			}

			// Statement 13 is bound with this instance's four key fields. The caller's execution
			// context is used.
			Object __sJT_sqlStmt = BC_SLD_NAMESP_SJStatements.getSqlStatement( anSLDContext, 13 );

			//------------------------------------------------
			// Allocate statement context and execute operation
			//------------------------------------------------
			ConnectionContext      __sJT_dummyCtx = ConnectionContextFactory.createFakeContext( anSLDContext, __sJT_sqlStmt );
			ExecutionContext       __sJT_execCtx  = anExecContext;

			String __sJT_1 = (ivarAPPL);

			Integer __sJT_2 = (ivarNA_HASH);

			Integer __sJT_3 = (ivarNA_KEY);

			String __sJT_4 = (ivarTYP);

			RTStatement     __sJT_stmt = __sJT_execCtx.registerStatement( __sJT_dummyCtx, null, 0 );
			try
			{
				__sJT_stmt.setString( 1, __sJT_1 );
				__sJT_stmt.setIntWrapper( 2, __sJT_2 );
				__sJT_stmt.setIntWrapper( 3, __sJT_3 );
				__sJT_stmt.setString( 4, __sJT_4 );
				// The update count is not checked, so deleting a row that no longer exists
				// completes without error.
				__sJT_execCtx.executeUpdate();
			}
			finally
			{
				__sJT_execCtx.releaseStatement();
			}

		if( logger.isLogging( Level.FINE ) )
		{
			LocationLogger.eom_finest( logger, tMethodName, "`(m4___file__:m4___line__)'" ); // method log
		}
	}  // End of delete


	/**
	 * Provide a list representation of the data in current instance of BC_SLD_NAMESP
	 * on the given output stream.<br>
	 * Format: one line, fields with divider | and exactly 1 space.
	 * 
	 * @param outstream  The output stream
	 */
	@Override
	public void printOn( PrintStream outstream )
	{
		Object instvarValue;
		String formattedString;
		
			// A null field is printed as the text "<null>", so toString is never called on null.
			// Every field, the last included, is followed by " | ", and println ends the line.
			instvarValue = ivarAPPL;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 1);
			outstream.print(formattedString + " | ");

			instvarValue = ivarNA_HASH;
			if(instvarValue == null)
				instvarValue = "<null>";
			// The widths handed to formatString are 1 for APPL and TYP, 10 for the numeric
			// columns, and 1333 for HOSTNAME and NAMESPACE.
			formattedString = formatString(instvarValue.toString(), 10);
			outstream.print(formattedString + " | ");

			instvarValue = ivarNA_KEY;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 10);
			outstream.print(formattedString + " | ");

			instvarValue = ivarTYP;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 1);
			outstream.print(formattedString + " | ");

			instvarValue = ivarACTIVE;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 10);
			outstream.print(formattedString + " | ");

			instvarValue = ivarRANK;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 10);
			outstream.print(formattedString + " | ");

			instvarValue = ivarCL_START_ID;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 10);
			outstream.print(formattedString + " | ");

			instvarValue = ivarHOSTNAME;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 1333);
			outstream.print(formattedString + " | ");

			instvarValue = ivarNAMESPACE;
			if(instvarValue == null)
				instvarValue = "<null>";
			formattedString = formatString(instvarValue.toString(), 1333);
			outstream.print(formattedString + " | ");


		outstream.println();		
	}  // End of printOn
}
