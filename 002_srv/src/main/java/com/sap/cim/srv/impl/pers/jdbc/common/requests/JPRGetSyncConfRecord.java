/*
 * Reads one sync configuration record keyed by a name and a boxed type; the base request gets null
 * because the key is not a namespace, and execute forwards both values to getSyncConfRecord.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.Ext_BC_SLD_SYNC_CONF;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetSyncConfRecord extends JdbcPersistenceReadRequest<Ext_BC_SLD_SYNC_CONF> {

	private final String name;
	private final Integer type;

	public JPRGetSyncConfRecord(String theName, Integer theType) {
		super(null);
		name = theName;
		type = theType;
	}

	@Override
	public Ext_BC_SLD_SYNC_CONF execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getSyncConfRecord(name, type);
	}

}
