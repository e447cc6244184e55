/*
 * Turns creation or deletion of a namespace into a write request; the factory used sets isDelete,
 * and execute calls deleteNamespace or createNamespace on the given persistence with the namespace
 * held by the superclass. Both operations need administrative permission.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * A request object that stores a namespace creation or deletion.
 */
public final class JPRStoreNamespace extends JdbcPersistenceWriteRequest<Object> {

    private final boolean isDelete;

    public static JPRStoreNamespace newCreateNamespace(CIMNamespace namespace) {
        return new JPRStoreNamespace(false, namespace);
    }

    public static JPRStoreNamespace newDeleteNamespace(CIMNamespace namespace) {
        return new JPRStoreNamespace(true, namespace);
    }

    private JPRStoreNamespace(boolean isDelete, CIMNamespace namespace) {
        super(namespace);
        this.isDelete = isDelete;
    }

    public PersistenceRequestPermission getRequiredPermission() {
        return PersistenceRequestPermission.ADMIN;
    }

    /**
     * The namespace is the only operand, taken from the inherited field set by the constructor;
     * the return value is always null.
     */
    public Object execute(AbstractJdbcPersistence persistence) throws CIMException {
        if (this.isDelete) {
            persistence.deleteNamespace(this.namespace);
        } else {
            persistence.createNamespace(this.namespace);
        }
        return null;
    }
}
