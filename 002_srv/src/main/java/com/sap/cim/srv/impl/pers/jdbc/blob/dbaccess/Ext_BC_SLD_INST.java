/*
 * Adds hash-based lookups to BC_SLD_INST rows within a namespace: counting, existence checks,
 * fetching handle and name, and iterating entries that share an instance hash. Every lookup
 * forwards to an inherited generated query, passing serverOrClient where that query takes its APPL
 * value. Rows read back report their name decoded from INSTNAME_BYTES and their handle from
 * INST_HANDLE. Inserts report one fixed statement ID shared by all instances.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.IHashHandleMappedTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseStatementID;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.util.MiscUtil;

import java.sql.SQLException;

public class Ext_BC_SLD_INST extends BC_SLD_INST {
	// simple constructor
	public Ext_BC_SLD_INST() {
		super();
	}

	// constructor with table primary key	
	public Ext_BC_SLD_INST(String avarAPPL, Integer avarNA_KEY, Integer avarINST_HASH, Integer avarINST_HANDLE) {
		super(avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE);
	}

	// constructor with all columns	
	public Ext_BC_SLD_INST(String avarAPPL, Integer avarNA_KEY, Integer avarINST_HASH, Integer avarINST_HANDLE,
		   String avarCLTYPE, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE,
			String avarINSTNAME, byte[] avarINSTNAME_BYTES, Integer avarXML_FORMAT, byte[] avarXML) {
		super(avarAPPL, avarNA_KEY, avarINST_HASH, avarINST_HANDLE, avarCLTYPE, avarCLASS_HASH, avarCLASS_HANDLE, 
			avarINSTNAME, avarINSTNAME_BYTES, avarXML_FORMAT, avarXML);
	}

	public int countEntriesWithHash(SLDContext aContext, String serverOrClient, Integer aNamespaceKey, Integer aHash)
	throws SQLException
	{
	    // The generated count is narrowed with an int cast, so a count above Integer.MAX_VALUE
	    // would not fit and would wrap.
	    int retval=(int)s_get_APPL_NAKEY_INSTHASH_Count (
	        aContext, serverOrClient,
			aNamespaceKey,
			aHash);
	    return retval;
	}
	public String getName() throws SQLException {
		// Reads the name from INSTNAME_BYTES through MiscUtil.fromUTF8, not from the INSTNAME
		// string column.
		return MiscUtil.fromUTF8(getINSTNAME_BYTES());
	}
	public SQLJIterator getNamesIteratorForEntriesWithHash(
			SLDContext aContext,
			String serverOrClient,
			Integer aNamespaceKey,
			Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup)
	throws SQLException
	{
	    // Delegates unchanged. anObjectNeedingCleanup is handed to the generated iterator method
	    // together with the keys.
	    return s_get_APPL_NAKEY_INSTHASH_v_INSTNAMEBYTES_Iterator(
			aContext,
			serverOrClient,
			aNamespaceKey,
			aHash,
			anObjectNeedingCleanup);
	}
	public boolean existsEntryWithHashHandle(
			SLDContext aContext,
			String serverOrClient,
			Integer aNamespaceKey,
			Integer aHash,
            Integer aHandle)
	throws SQLException
	{
	    // Unlike the hash-only lookups in this class, this one also passes aHandle, so the match
	    // covers the full key.
	    return s_exists (
	        aContext, serverOrClient,
			aNamespaceKey,
			aHash,
			aHandle);
	}
	public Integer getHandle() throws SQLException
	{
		return getINST_HANDLE();
	}
	public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash(
			SLDContext aContext,
			String serverOrClient,
			Integer aNamespaceKey,
			Integer aHash)
	throws SQLException
	{
		// Returns a single row typed as IHashHandleMappedTableRow. When several entries may share
		// aHash, use the iterator variant below.
		return s_selectsingle_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES(
			aContext,
			serverOrClient,
			aNamespaceKey,
			aHash);
	}
	public SQLJIterator getHandleNameIteratorForEntriesWithHash(
			SLDContext aContext,
			String serverOrClient,
			Integer aNamespaceKey,
			Integer aHash,
			ObjectNeedingCleanup anObjectNeedingCleanup)
	throws SQLException
	{
	    return s_get_APPL_NAKEY_INSTHASH_v_INSTHANDLE_INSTNAMEBYTES_Iterator(
			aContext,
			serverOrClient,
			aNamespaceKey,
			aHash,
			anObjectNeedingCleanup);
	}

	/**
	 * Shared by all instances. getInsertStatementID returns this object in place of the parent's.
	 */
	private static final DatabaseStatementID InsertStatementID =
		new DatabaseStatementID("BC_SLD_INST:insert");
	protected DatabaseStatementID getInsertStatementID() {
		return InsertStatementID;
	}
	
	public SQLJIterator s_get_APPL_NAKEY_v_AllKeysFilled_Iterator(
    	SLDContext aContext,
		String anAppl,
		Integer aNamespaceKey,
		ObjectNeedingCleanup anObjectNeedingCleanup)
	throws SQLException
	{
		// Exposes the inherited iterator over all four key columns under a shorter name. Only
		// anAppl and aNamespaceKey are passed as filters.
		return s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator(
				aContext,
				anAppl,
				aNamespaceKey,
				anObjectNeedingCleanup);
	}

}
