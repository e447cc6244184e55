/*
 * Read request that fetches the list of sync ids stored for one namespace, passing the namespace
 * kept by the base class to getSyncIds and returning the list unchanged.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

public final class JPRGetSyncIds extends JdbcPersistenceReadRequest<List<ISyncId>> {

	public JPRGetSyncIds(CIMNamespace theNamespace) {
		super(theNamespace);
	}

	@Override
	public List<ISyncId> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getSyncIds(namespace);
	}

}
