/*
 * Wraps a DeltaExportInfo in a write request that, when executed against an
 * AbstractJdbcPersistence, hands it to storeDeltaExportInfo; the request carries no namespace and
 * demands administrative permission.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * A request object that stores the delta export info.
 */
public final class JPRStoreDeltaExportInfo extends JdbcPersistenceWriteRequest<Object> {

    private final DeltaExportInfo info;

    public JPRStoreDeltaExportInfo(final DeltaExportInfo info) {
        // No namespace applies here, so the inherited namespace field stays null.
        super(null);
        this.info = info;
    }

    public PersistenceRequestPermission getRequiredPermission() {
        return PersistenceRequestPermission.ADMIN;
    }

    public Object execute(AbstractJdbcPersistence persistence) throws CIMException {
        persistence.storeDeltaExportInfo(this.info);
        return null;
    }

}
