/*
 * Writes a complete sync configuration record in one call. The constructor captures the name,
 * type, source namespace reference, target namespace, change log id, state, description, last
 * polling value and full sync progress. Execute hands all nine values in that order to
 * setSyncConfRecord. The base request receives null, and the target namespace travels as an
 * ordinary field.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRSetSyncConfRecord extends JdbcPersistenceWriteRequest<Object> {

	private final String name;
	private final Integer type;
	private final CIMReference sourceNamespace;
	private final CIMNamespace targetNamespace;
	private final Long changeLogId;
	private final Integer state;
    private final String description;
    /**
     * Primitive long and int here, unlike the boxed fields, so these two can never be null.
     */
    private final long lastPolling;
	private final int fullSyncProgress;

	public JPRSetSyncConfRecord(String theName, Integer theType, CIMReference theSourceNamespace,
			CIMNamespace theTargetNamespace, Long theChangeLogId, Integer theState, String theDescription, long theLastPolling, int theFullSyncProgress) {
		super(null);
		name = theName;
		type = theType;
		sourceNamespace = theSourceNamespace;
		targetNamespace = theTargetNamespace;
		changeLogId = theChangeLogId;
		state = theState;
		description = theDescription;
        lastPolling = theLastPolling;
		fullSyncProgress = theFullSyncProgress;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission() {
		return PersistenceRequestPermission.ContentSync;
	}

	@Override
	public Object execute(AbstractJdbcPersistence thePersistence) throws CIMException {
        thePersistence.setSyncConfRecord(name, type, sourceNamespace, targetNamespace, changeLogId, state, description, lastPolling, fullSyncProgress);
		return null;
	}

}
