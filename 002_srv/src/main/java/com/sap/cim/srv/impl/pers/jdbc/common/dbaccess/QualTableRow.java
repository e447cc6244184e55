/*
 * Defines the common row type for a table whose rows carry APPL, NA_KEY, QUAL_HASH, QUAL_HANDLE,
 * QUALNAME, XML_FORMAT and XML. Subclasses supply the getters, constructors and the SQL-level
 * select, iterate, count, exists and delete methods. This class maps the generic
 * IHashHandleMappedTableRow calls onto those methods, so code written against that interface works
 * with this table without knowing its column names. It also wires its own-level delete and a
 * namespace-scoped iterator into the bottom-up deletion methods.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class QualTableRow extends NonBatchableTableRow implements
		IHashHandleMappedTableRow {
	public abstract String getAPPL();

	public abstract Integer getNA_KEY();

	public abstract String getQUALNAME();

	public abstract Integer getQUAL_HASH();

	public abstract Integer getQUAL_HANDLE();

	public abstract Integer getXML_FORMAT();

	public abstract byte[] getXML();

	/**
	 * Looks up one row by the same four arguments that s_exists takes, so a caller can test with
	 * s_exists first and then load the row.
	 */
	public abstract QualTableRow s_select(SLDContext aContext,
			String serverOrClient, Integer aNamespaceKey, Integer aHash,
			Integer aHandle) throws SQLException;

	/**
	 * Builds a row from its key values only; the longer overload further down also fills QUALNAME,
	 * XML_FORMAT and XML.
	 */
	public abstract QualTableRow construct(String anAPPL, Integer aNamespaceKey,
			Integer aHash, Integer aHandle);

	/**
	 * Unlike the other queries it takes an APPL value rather than serverOrClient and may also
	 * throw CIMException; getNamespaceDeleteBottomUpIterator is the only caller shown.
	 */
	protected abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_QUALHASH_s_QUALHASH_Iterator(
    		SLDContext aContext, String anAPPL,
			Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup)
			throws SQLException, CIMException;

	public abstract SQLJIterator s_get_APPL_NAKEY_v_QUALHASH_QUALHANDLE_XMLFORMAT_XML_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup)
			throws SQLException;

	public abstract SQLJIterator s_get_APPL_NAKEY_QUALHASH_v_QUALNAME_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException;

	public abstract SQLJIterator s_get_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME_Iterator(
			SLDContext aContext, String serverOrClient,
			Integer aNamespaceKey, Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException;

	public abstract QualTableRow s_selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME(
			SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
			Integer aHash) throws SQLException;

	/**
	 * The delete runs against this instance, not against passed key values, so the row must
	 * already hold the keys of what is to be removed; its exceptions reach the caller unchanged.
	 */
	protected void deleteBottomUp(SLDContext aContext)
			throws SQLException, CIMException {
		// Nothing to be deleted to deeper levels
		delete_APPL_NAKEY_QUALHASHle(aContext);
	}

	protected abstract void delete_APPL_NAKEY_QUALHASHle(
			SLDContext aContext) throws SQLException;

	public abstract void s_delete_APPL_NAKEY(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey) throws SQLException;

	/**
	 * Counts per namespace key without a hash filter; RoleTableRow has no such counter.
	 */
	public abstract int s_get_APPL_NAKEY_Count(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey) throws SQLException;

	public abstract int s_get_APPL_NAKEY_QUALHASH_Count(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash)
		throws SQLException;

	public abstract boolean s_exists(SLDContext aContext,
			String serverOrClient, Integer aNamespaceKey, Integer aHash,
			Integer aHandle) throws SQLException;
			
	public abstract QualTableRow construct(String anAPPL,
		Integer aNamespaceKey, Integer aHash, Integer aHandle,
		String aQualName, Integer aXmlFormat, byte[] aXml);

	/* ----  Implementation of IHashHandleMappedTableRow ---- */
	public int countEntriesWithHash(SLDContext aContext, String serverOrClient, Integer aNamespaceKey, Integer aHash) throws SQLException {
		// The interface's count is exactly the subclass count for namespace key plus hash. For
		// example, two rows with namespace key 5 and hash 42 but handles 0 and 1 give 2 if the
		// subclass counts on those columns.
		return s_get_APPL_NAKEY_QUALHASH_Count(aContext, serverOrClient, aNamespaceKey, aHash);
	}
	
	public String getName() throws SQLException {
		// Unlike the query methods, this reads the current instance, so it reports the QUALNAME of
		// the row it is called on.
		return getQUALNAME();
	}
	
	public SQLJIterator getNamesIteratorForEntriesWithHash(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash,
		ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
		// The cleanup object comes from the caller and is passed through untouched, so the caller
		// stays in charge of releasing the iterator.
		return s_get_APPL_NAKEY_QUALHASH_v_QUALNAME_Iterator(aContext, serverOrClient, aNamespaceKey, aHash, anObjectNeedingCleanup);
	}

	public boolean existsEntryWithHashHandle(SLDContext aContext,
		String serverOrClient, Integer aNamespaceKey, Integer aHash,
		Integer aHandle) throws SQLException {
		// Forwards all five arguments in the same order, so a hash and handle pair is checked
		// within the given namespace key.
		return s_exists(aContext, serverOrClient, aNamespaceKey, aHash, aHandle);
	}

	public Integer getHandle() throws SQLException {
		return getQUAL_HANDLE();
	}

	public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash(
		SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
		Integer aHash) throws SQLException {
		// The returned QualTableRow is typed as the interface, so the caller reads getHandle and
		// getName on it to get QUAL_HANDLE and QUALNAME.
		return s_selectsingle_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME(aContext,
			serverOrClient, aNamespaceKey, aHash);
	}

	public SQLJIterator getHandleNameIteratorForEntriesWithHash(
		SLDContext aContext, String serverOrClient, Integer aNamespaceKey,
		Integer aHash, ObjectNeedingCleanup anObjectNeedingCleanup)
		throws SQLException {
		return s_get_APPL_NAKEY_QUALHASH_v_QUALHANDLE_QUALNAME_Iterator(
			aContext, serverOrClient, aNamespaceKey, aHash,
			anObjectNeedingCleanup);
	}

	protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL,
		Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
		// The APPL value goes straight into the protected iterator, which is the only route to it
		// in this class.
		return s_get_APPL_NAKEY_v_APPL_NAKEY_QUALHASH_s_QUALHASH_Iterator(anSLDContext, anAPPL, aNamespaceKey, anObjectNeedingCleanup);
	}
}
