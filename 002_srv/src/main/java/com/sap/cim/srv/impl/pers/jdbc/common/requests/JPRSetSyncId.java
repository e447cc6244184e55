/*
 * Records, for one namespace, a foreign id from a foreign origin reference by passing both with
 * the namespace to setSyncId; it needs the ContentSync permission and returns null since nothing
 * is read back.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRSetSyncId extends JdbcPersistenceWriteRequest<Object> {

	private final CIMReference foreignOrigin;
	/**
	 * A primitive long, so a value is always present.
	 */
	private final long foreignId;

	public JPRSetSyncId(CIMNamespace theNamespace, CIMReference theForeignOrigin, long theForeignId) {
		super(theNamespace);
		foreignOrigin = theForeignOrigin;
		foreignId = theForeignId;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission() {
		return PersistenceRequestPermission.ContentSync;
	}

	@Override
	public Object execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		thePersistence.setSyncId(namespace, foreignOrigin, foreignId);
		return null;
	}

}
