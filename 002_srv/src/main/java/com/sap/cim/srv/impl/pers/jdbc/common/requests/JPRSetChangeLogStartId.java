/*
 * Write request that sets the change log start id of one namespace; execute calls
 * setChangelogStartId and returns null because the request has no result.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRSetChangeLogStartId extends JdbcPersistenceWriteRequest<Object> {

	private final long changelogStartId;

	public JPRSetChangeLogStartId(CIMNamespace theNamespace, long theChangelogStartId) {
		super(theNamespace);
		changelogStartId = theChangelogStartId;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission() {
		return PersistenceRequestPermission.NONE;
	}

	@Override
	public Object execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		thePersistence.setChangelogStartId(namespace, changelogStartId);
		return null;
	}

}
