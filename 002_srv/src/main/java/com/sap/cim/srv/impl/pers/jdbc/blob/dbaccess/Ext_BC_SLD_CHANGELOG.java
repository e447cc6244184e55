/*
 * Extends BC_SLD_CHANGELOG with constructors that forward to the parent and a fixed statement ID
 * reported for inserts.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseStatementID;

public class Ext_BC_SLD_CHANGELOG extends BC_SLD_CHANGELOG {
	// simple constructor
	public Ext_BC_SLD_CHANGELOG() {
		super();
	}

	// constructor with table primary key
	public Ext_BC_SLD_CHANGELOG(
		String avarAPPL,
		Integer avarNA_KEY,
		String avarTSTAMP,
		Integer avarCOUNTER) {
		// Only the four key values are passed here. Building a complete row needs the
		// eighteen-argument constructor below.
		super(avarAPPL, avarNA_KEY, avarTSTAMP, avarCOUNTER);
	}

	// constructor with all columns
	public Ext_BC_SLD_CHANGELOG(
		String avarAPPL,
		Integer avarNA_KEY,
		String avarTSTAMP,
		Integer avarCOUNTER,
		Integer avarENTRY_TYPE,
		Integer avarCLASS_HASH,
		Integer avarCLASS_HANDLE,
		String avarOBJNAME,
		String avarOBJTYPE,
		String avarOP,
		Integer avarXML_FORMAT,
		byte[] avarXML,
		byte[] avarXML_2,
		String avarWHO,
		Integer avarFOREIGN_NA_KEY,
		Long avarFOREIGN_ID,
		Integer avarRANK,
		Long avarCOR_ID) {
		// Eighteen values go to the parent in declared order. Neighbouring parameters often share
		// a type, such as the two byte arrays or several Integers, so a swap would still compile.
		super(
			avarAPPL,
			avarNA_KEY,
			avarTSTAMP,
			avarCOUNTER,
			avarENTRY_TYPE,
			avarCLASS_HASH,
			avarCLASS_HANDLE,
			avarOBJNAME,
			avarOBJTYPE,
			avarOP,
			avarXML_FORMAT,
			avarXML,
			avarXML_2,
			avarWHO,
			avarFOREIGN_NA_KEY,
			avarFOREIGN_ID,
			avarRANK,
			avarCOR_ID);
	}

	/**
	 * Created once when the class loads and shared by every instance. getInsertStatementID returns
	 * this one object in place of whatever the parent returns.
	 */
	private static final DatabaseStatementID InsertStatementID =
		new DatabaseStatementID("BC_SLD_CHANGELOG:insert");
	protected DatabaseStatementID getInsertStatementID() {
		return InsertStatementID;
	}

}
