/*
 * Defines the common row type for a table whose rows carry APPL, NA_KEY, ROLENAME, ROLE_HASH and
 * ROLE_HANDLE. Subclasses supply the getters, the constructor and the SQL-level select, iterate,
 * count, exists and delete methods. This class maps the generic IHashHandleMappedTableRow calls
 * onto those methods and wires its own-level delete and namespace iterator into the bottom-up
 * deletion methods. It mirrors QualTableRow without the XML columns or a count per namespace key.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class RoleTableRow extends NonBatchableTableRow implements IHashHandleMappedTableRow {
	public abstract String getAPPL();

	public abstract Integer getNA_KEY();

	public abstract String getROLENAME();

	public abstract Integer getROLE_HASH();

	public abstract Integer getROLE_HANDLE();

	/**
	 * Looks up one row by the same four arguments that s_exists takes.
	 */
	public abstract RoleTableRow s_select(SLDContext aContext,
			String serverOrClient, Integer aNamespaceKey, Integer aHash,
			Integer aHandle) throws SQLException;

	public abstract RoleTableRow construct(String anAPPL,
		Integer aNamespaceKey, Integer aHash, Integer aHandle,
		String aRoleName);


	/**
	 * The parameter is named serverOrClient, yet getNamespaceDeleteBottomUpIterator passes its
	 * APPL argument here, so both mean the same slot.
	 */
	protected abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_ROLEHASH_s_ROLEHASH_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup)
			throws SQLException, CIMException;

	public abstract SQLJIterator s_get_APPL_NAKEY_ROLEHASH_v_ROLENAME_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException;

	public abstract SQLJIterator s_get_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException;

	public abstract RoleTableRow s_selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME(
			SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
			Integer aHash) throws SQLException;

	/**
	 * The delete uses this instance's own key values, so the row must already be populated;
	 * exceptions from the subclass pass through unchanged.
	 */
	protected void deleteBottomUp(SLDContext aContext)
			throws SQLException, CIMException {
		// Nothing to be deleted to deeper levels
		delete_APPL_NAKEY_ROLEHASHle(aContext);
	}

	protected abstract void delete_APPL_NAKEY_ROLEHASHle(
			SLDContext aContext) throws SQLException;

	public abstract void s_delete_APPL_NAKEY(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey) throws SQLException;

	public abstract int s_get_APPL_NAKEY_ROLEHASH_Count(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash)
		throws SQLException;

	public abstract boolean s_exists(SLDContext aContext,
			String serverOrClient, Integer aNamespaceKey, Integer aHash,
			Integer aHandle) throws SQLException;

	/* ----  Implementation of IHashHandleMappedTableRow ---- */
	public int countEntriesWithHash(SLDContext aContext, String serverOrClient, Integer aNamespaceKey, Integer aHash) throws SQLException {
		// The interface's count equals the subclass count for namespace key plus ROLE_HASH. For
		// example, rows with handles 0, 1 and 2 under one namespace key and hash give 3 if the
		// subclass counts on those columns.
		return s_get_APPL_NAKEY_ROLEHASH_Count(aContext, serverOrClient, aNamespaceKey, aHash);
	}
	
	public String getName() throws SQLException {
		// Reads the current instance, so it gives the ROLENAME of the row it is called on, not of
		// a query result.
		return getROLENAME();
	}
	
	public SQLJIterator getNamesIteratorForEntriesWithHash(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash,
		ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
		// The caller's cleanup object is passed through untouched, so the caller stays in charge
		// of releasing the iterator.
		return s_get_APPL_NAKEY_ROLEHASH_v_ROLENAME_Iterator(aContext, serverOrClient, aNamespaceKey, aHash, anObjectNeedingCleanup);
	}

	public boolean existsEntryWithHashHandle(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash,
		Integer aHandle) throws SQLException {
		// Checks a hash and handle pair within the given namespace key, with the arguments in the
		// same order.
		return s_exists(aContext, serverOrClient, aNamespaceKey, aHash, aHandle);
	}

	public Integer getHandle() throws SQLException {
		return getROLE_HANDLE();
	}

	public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash(
		SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
		Integer aHash) throws SQLException {
		// The result is typed as the interface, so callers use getHandle and getName to read
		// ROLE_HANDLE and ROLENAME.
		return s_selectsingle_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME(aContext,
			serverOrClient, aNamespaceKey, aHash);
	}

	public SQLJIterator getHandleNameIteratorForEntriesWithHash(
		SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
		Integer aHash, ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException {
		return s_get_APPL_NAKEY_ROLEHASH_v_ROLEHANDLE_ROLENAME_Iterator(
			aContext, serverOrClient, aNamespaceKey, aHash,
			anObjectNeedingCleanup);
	}

	protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL,
		Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
		return s_get_APPL_NAKEY_v_APPL_NAKEY_ROLEHASH_s_ROLEHASH_Iterator(anSLDContext, anAPPL, aNamespaceKey, anObjectNeedingCleanup);
	}
}
