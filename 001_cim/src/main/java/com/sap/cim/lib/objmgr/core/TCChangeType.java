package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.exception.CIMException;

public enum TCChangeType {
	CREATE
	
	, MODIFY
	
	, DELETE
	
	, PROVIDERSYNCTIME
	
	
	/**
	 * only used as TCChangeLogEntry's new type
	 */
	, NOTHING
	
	
	/**
	 * only used as TCChangeLogEntry's old type
	 */
	, CHANGELOG_ENTRY
	
	;
	
	/**
	 * Builds the error for obj's current change type but does not throw it, so the caller must
	 * throw it.
	 */
	static CIMException newIllegalChangeTypeError(TCChange obj) {
		return new CIMException("Illegal change type: {0}", new Object[] { obj.getCurrentChangeType() });
	}
}
