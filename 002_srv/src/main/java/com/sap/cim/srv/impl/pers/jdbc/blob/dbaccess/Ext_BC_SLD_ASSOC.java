/*
 * Subclass of BC_SLD_ASSOC that adds no behaviour. Both constructors forward directly to the
 * parent, and the keyed one passes its eight values in the same order.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

public class Ext_BC_SLD_ASSOC extends BC_SLD_ASSOC {
	// simple constructor
	public Ext_BC_SLD_ASSOC() {
		super();
	}

	// constructor with table primary key
	public Ext_BC_SLD_ASSOC(
		String avarAPPL,
		Integer avarNA_KEY,
		Integer avarASSOC_HASH,
		Integer avarASSOC_HANDLE,
		Integer avarCLASS_HASH,
		Integer avarCLASS_HANDLE,
		Integer avarROLE_HASH,
		Integer avarROLE_HANDLE) {
		super(
			avarAPPL,
			avarNA_KEY,
			avarASSOC_HASH,
			avarASSOC_HANDLE,
			avarCLASS_HASH,
			avarCLASS_HANDLE,
			avarROLE_HASH,
			avarROLE_HANDLE);
	}

}
