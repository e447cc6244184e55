package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Abstract superclass of any request objects the JdbcPersistence is accepting. This is internally used by the JdbcPersistence to separate
 * logical requests for a single transaction.
 */
public abstract class JdbcPersistenceRequest<T> {

    /**
     * May be null for requests that are not tied to a namespace, such as the delta export and sync
     * record requests.
     */
    final CIMNamespace namespace;

    JdbcPersistenceRequest(final CIMNamespace namespace) {
        this.namespace = namespace;
    }

    public abstract boolean isWriteRequest();

    public abstract PersistenceRequestPermission getRequiredPermission();

    /**
     * Runs the request against the given persistence; the write requests in this package always
     * return null.
     */
    public abstract T execute(AbstractJdbcPersistence persistence) throws CIMException;
}
