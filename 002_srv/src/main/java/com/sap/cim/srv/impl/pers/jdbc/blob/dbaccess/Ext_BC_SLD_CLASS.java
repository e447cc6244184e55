/*
 * Subclass of BC_SLD_CLASS that only forwards its three constructors to the parent, unchanged.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

public class Ext_BC_SLD_CLASS extends BC_SLD_CLASS {
	// simple constructor
	public Ext_BC_SLD_CLASS() {
		super();
	}

	// constructor with table primary key	
	public Ext_BC_SLD_CLASS(String avarAPPL, Integer avarNA_KEY, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE) {
		super(avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE);
	}

	// constructor with all columns	
	public Ext_BC_SLD_CLASS(String avarAPPL, Integer avarNA_KEY, Integer avarCLASS_HASH, Integer avarCLASS_HANDLE,
		   Integer avarSUPER_HASH, Integer avarSUPER_HANDLE, String avarCLTYPE, String avarTSTAMP,
		   Integer avarCOUNTER, String avarCLASSNAME, Integer avarXML_FORMAT, byte[] avarXML) {
		// All twelve values go to the parent in declared order. Several adjacent parameters share
		// a type, so swapping two of them would still compile.
		super(avarAPPL, avarNA_KEY, avarCLASS_HASH, avarCLASS_HANDLE, avarSUPER_HASH, avarSUPER_HANDLE,
		   avarCLTYPE, avarTSTAMP, avarCOUNTER, avarCLASSNAME, avarXML_FORMAT, avarXML);
	}

}
