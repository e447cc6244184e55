package com.sap.cim.lib.objmgr.core;

/**
 * Decides whether a context registers with the transaction manager and whether it has its own
 * persistence or shares the outer one.
 */
enum TransactionMode {

	/**
	 * Default transaction: Register and participate in a JEE transaction.
	 */
	DEFAULT,

	/**
	 * Nested transaction: Use and extend an already running JEE transaction.
	 */
	NESTED,
	
	/**
	 * Client transaction: Not registered with a JEE transaction, so it must be committed manually (e.g. in a test setup).
	 */
	CLIENT
}
