/*
 * Wraps deletion of one sync configuration record, identified by name and type, as a write request
 * without a namespace that needs content synchronization permission.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * A request object that deletes a sync configuration record.
 */

public final class JRPDeleteSyncConfRecord extends JdbcPersistenceWriteRequest<Object> {

    private final String name;
    private final Integer type;

    public JRPDeleteSyncConfRecord(final String name, final Integer type) {
        super(null);
        this.name = name;
        this.type = type;
    }

    public PersistenceRequestPermission getRequiredPermission() {
        return PersistenceRequestPermission.ContentSync;
    }

    /**
     * Passes name and type unchanged, so a null Integer type reaches deleteSyncConfRecord as null;
     * always returns null.
     */
    public Object execute(AbstractJdbcPersistence persistence) throws CIMException {
        persistence.deleteSyncConfRecord(this.name, this.type);
        return null;
    }

}
