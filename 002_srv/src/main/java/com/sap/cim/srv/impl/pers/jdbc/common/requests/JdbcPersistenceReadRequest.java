/*
 * Base for read requests: marks each as not a write and fixes its required permission to READ;
 * both methods are final, so subclasses cannot change either.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.sld.api.wbem.cim.CIMNamespace;

abstract class JdbcPersistenceReadRequest<T> extends JdbcPersistenceRequest<T> {

    JdbcPersistenceReadRequest(CIMNamespace namespace) {
        super(namespace);
    }

    @Override
    public final boolean isWriteRequest() {
        return false;
    }

    @Override
    public final PersistenceRequestPermission getRequiredPermission() {
        return PersistenceRequestPermission.READ;
    }
}
