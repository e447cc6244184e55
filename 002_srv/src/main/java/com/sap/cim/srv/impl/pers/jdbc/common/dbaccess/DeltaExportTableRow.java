/*
 * Declares the abstract row type for a delta-export table. Its rows are identified by application,
 * export line, namespace key, version and type, and carry a format number and a byte payload.
 * Subclasses supply every SQL statement: the getters expose the current row's columns, the s_
 * methods read, test or delete rows by key, and the iterator methods return SQLJIterator cursors
 * that take the caller's cleanup object. The only code here wires the two bottom-up deletion hooks
 * to the abstract delete and iterator statements, so a subclass changes that deletion by
 * implementing those two.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class DeltaExportTableRow extends NonBatchableTableRow
{

	public DeltaExportTableRow ()
	{
		super();
	}

	public abstract String getEXP_LINE();

	public abstract Integer getEXP_NA_KEY();

	public abstract String getEXP_VERSION();

	public abstract String getEXP_TYPE();

	public abstract Integer getEXP_FORMAT();

	public abstract byte[] getEXP_DATA();

	/**
	 * Both select methods take the application plus the same four-column key that identifies a
	 * single export row.
	 */
	public abstract DeltaExportTableRow s_select( SLDContext aContext, String anAPPL, String anEXPLINE, Integer anEXPNAKEY, String anEXPVERSION,
			String anEXPTYPE ) throws SQLException;

	public abstract DeltaExportTableRow s_select_v_EXPFORMAT_EXPDATA( SLDContext aContext, String anAPPL, String anEXPLINE, Integer anEXPNAKEY,
			String anEXPVERSION, String anEXPTYPE ) throws SQLException;

	public abstract SQLJIterator s_get_APPL_EXPNAKEY_v_EXPLINE_EXPVERSION_EXPTYPE_Iterator( SLDContext aContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	public abstract SQLJIterator s_get_APPL_EXPNAKEY_v_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE_Iterator( SLDContext aContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	public abstract void s_delete_APPL_EXPNAKEY( SLDContext aContext, String anAPPL, Integer aNA_KEY ) throws SQLException;

	public abstract void s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE( SLDContext aContext, String anAPPL, String anEXPLINE, Integer anEXPNAKEY,
			String anEXPVERSION, String anEXPTYPE ) throws SQLException;

	public abstract boolean s_exists( SLDContext aContext, String anAPPL, String anEXPLINE, Integer anEXPNAKEY, String anEXPVERSION, String anEXPTYPE )
			throws SQLException;
	
	/**
	 * Only the context is handed over, so the subclass statement must take its key values from
	 * this row's fields or from the context rather than from parameters.
	 */
	protected void deleteBottomUp( SLDContext aContext ) throws SQLException, CIMException
	{
		delete_APPL_EXPVERSIONle_EXPNAKEY( aContext );
	}
	
	/**
	 * Application, namespace key and cleanup owner pass unchanged to the subclass iterator.
	 * CIMException is declared here, though the delegate itself declares only SQLException.
	 */
	protected ISQLJIterator getNamespaceDeleteBottomUpIterator( SLDContext anSLDContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException, CIMException
	{
		return s_get_APPL_EXPNAKEY_v_APPL_EXPVERSION_EXPNAKEY_s_EXPVERSION_Iterator( anSLDContext, anAPPL, aNA_KEY, anObjectNeedingCleanup );
	}
	
	public abstract void delete_APPL_EXPVERSIONle_EXPNAKEY( SLDContext aContext ) throws SQLException;
	
	public abstract SQLJIterator s_get_APPL_EXPNAKEY_v_APPL_EXPVERSION_EXPNAKEY_s_EXPVERSION_Iterator( SLDContext aContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;
	

}
