/*
 * Base for write requests: isWriteRequest is final and true, while each subclass still chooses its
 * own required permission.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.sld.api.wbem.cim.CIMNamespace;

abstract class JdbcPersistenceWriteRequest<T> extends JdbcPersistenceRequest<T> {

    JdbcPersistenceWriteRequest(CIMNamespace namespace) {
        super(namespace);
    }

    @Override
    public final boolean isWriteRequest() {
        return true;
    }
}
