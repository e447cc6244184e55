package com.sap.cim.srv.api.factories;

import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.factories.PersistenceFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.srv.impl.core.JdbcPersistenceFactory;
import com.sap.cim.srv.impl.pers.jdbc.generic.StandaloneConnectionPool;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Factory to support non-service JSPF persistence
 */
public final class StandaloneJdbcPersistence {

    private StandaloneJdbcPersistence() {
        // utility class
    }

    /**
     * Retrieve the PersistenceFactory as used by this component
     * 
     * @param domainContext context to use
     * @param dbSid JDBC SID of the database
     * @return PersistenceFactory
     * @throws CIMException on failures
     */
    public static PersistenceFactory newFactory(ICIMDomainContext domainContext, String dbSid) throws CIMException {
        // The context must be a CIMDomainContext, or the cast throws ClassCastException. A new
        // connection pool is built for dbSid on every call, so each factory gets its own pool.
        return new JdbcPersistenceFactory((CIMDomainContext) domainContext, new StandaloneConnectionPool(dbSid, false));
    }

}
