package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractCRJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;

/**
 * Jdbc persistence for a given database in a domain, backed by
 * <code>BlobPersistence</code>.
 */
public final class CRJdbcJ2EEPoolPersistence extends AbstractCRJdbcPersistence {
    /**
     * Creates a Jdbc persistence for the specified domain.
     * 
     * @param domainContext context of the domain
     * @param aConnectionPool pool to use for this persistence
     * @param aCapabilitiesDesc description of database capabilities
     * @param requiresNewTransaction tells if the persistence must open a new
     *                               transaction
     * @param user user to use for all operations under this persistence object
     */
    public CRJdbcJ2EEPoolPersistence(CIMDomainContext domainContext,
                                            IConnectionPool aConnectionPool,
                                            PersCapabilities aCapabilitiesDesc,
                                            boolean requiresNewTransaction,
                                            ICIMUser user) {
        // All behaviour except the choice of persistence class comes from
        // AbstractCRJdbcPersistence. This class and CRJdbcJ2EEPoolPersistence2 differ only in
        // getNewJdbcPersistenceInstance.
        super(domainContext, aConnectionPool, aCapabilitiesDesc, requiresNewTransaction, user);
    }

    @Override
    protected AbstractJdbcPersistence getNewJdbcPersistenceInstance(ConnectionContainer aCCC) {
        // Each call builds a fresh BlobPersistence bound to the given container, using the
        // inherited domain context and capabilities.
        return new BlobPersistence(domainContext, aCCC, capabilities);
    }

}
