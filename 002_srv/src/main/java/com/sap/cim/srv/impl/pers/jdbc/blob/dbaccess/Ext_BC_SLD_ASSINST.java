/*
 * Extends BC_SLD_ASSINST only to connect two protected hooks used for bottom-up deletion to
 * inherited generated query methods. Both constructors just forward to the parent.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public class Ext_BC_SLD_ASSINST extends BC_SLD_ASSINST {
	// simple constructor
	public Ext_BC_SLD_ASSINST() {
		super();
	}

	// constructor with table primary key
	public Ext_BC_SLD_ASSINST(
		String avarAPPL,
		Integer avarNA_KEY,
		Integer avarASSINST_HASH,
		Integer avarASSINST_HANDLE,
		Integer avarINST_HASH,
		Integer avarINST_HANDLE,
		Integer avarROLE_HASH,
		Integer avarROLE_HANDLE) {
		super(
			avarAPPL,
			avarNA_KEY,
			avarASSINST_HASH,
			avarASSINST_HANDLE,
			avarINST_HASH,
			avarINST_HANDLE,
			avarROLE_HASH,
			avarROLE_HANDLE);
	}

	/**
	 * Deletes through the inherited delete_APPL_NAKEY_ASSINSTHASHle using this row's own state,
	 * with aContext as the only input.
	 */
	protected void deleteBottomUp(SLDContext aContext)
		throws SQLException, CIMException {
		delete_APPL_NAKEY_ASSINSTHASHle(aContext);
	}

	/**
	 * All four arguments pass through unchanged and in order. The returned iterator comes straight
	 * from the inherited generated method.
	 */
	protected ISQLJIterator getNamespaceDeleteBottomUpIterator(
		SLDContext anSLDContext,
		String anAPPL,
		Integer aNamespaceKey,
		ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException, CIMException {
		return s_get_APPL_NAKEY_v_APPL_NAKEY_ASSINSTHASH_s_ASSINSTHASH_Iterator(
			anSLDContext,
			anAPPL,
			aNamespaceKey,
			anObjectNeedingCleanup);
	}

}
