/*
 * Reads the delta export information for a given DeltaExportInfo.Key; the key alone identifies the
 * record, so no namespace is passed to the base request and execute forwards only the key.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRReadDeltaExportInfo extends JdbcPersistenceReadRequest<DeltaExportInfo> {

	private final DeltaExportInfo.Key key;

	public JPRReadDeltaExportInfo(DeltaExportInfo.Key theKey) {
		super(null);
		key = theKey;
	}

	@Override
	public DeltaExportInfo execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.readDeltaExportInfo(key);
	}

}
