/*
 * Creates JDBC-based persistence objects for a domain. The constructor fixes three things for the
 * factory's lifetime: the optional custom connection pool, one JdbcPersistenceCache returned by
 * every getPersistenceCache call, and the PERS_USE_BC_SLD_ASSINST2 setting. That setting decides
 * whether createPersistence builds CRJdbcJ2EEPoolPersistence2 or CRJdbcJ2EEPoolPersistence.
 * destroy releases the pooled connections of the custom pool when one was given.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.factories.PersistenceFactory;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.cim.srv.impl.pers.jdbc.blob.common.CRJdbcJ2EEPoolPersistence;
import com.sap.cim.srv.impl.pers.jdbc.blob.common.CRJdbcJ2EEPoolPersistence2;
import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceCache;
import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JdbcPersistenceFactory extends PersistenceFactory {

    private final IConnectionPool customConnectionPool;
    private final JdbcPersistenceCache persistenceCache;
    private final boolean use_BC_SLD_ASSOC2;

    public JdbcPersistenceFactory(CIMDomainContext domainContext,
        IConnectionPool connectionPool) {
        this.customConnectionPool = connectionPool;
        this.persistenceCache = new JdbcPersistenceCache(domainContext);
        // Read once here, so changing the setting later does not switch the persistence class this
        // factory creates.
        this.use_BC_SLD_ASSOC2 = domainContext.getSettings().getValueBoolean(
            SettingsConstants.PERS_USE_BC_SLD_ASSINST2);
    }

    @Override
    protected IPersistence createPersistence(CIMDomainContext domainContext,
        boolean keepConnection, boolean requiresNewTransaction, ICIMUser user) throws CIMException {
        // Capabilities are computed per call because they depend on keepConnection. Both
        // persistence classes receive the same arguments.
        PersCapabilities persCapabilities = PersCapabilities.get(domainContext, keepConnection);
        if (use_BC_SLD_ASSOC2) {
            return new CRJdbcJ2EEPoolPersistence2(domainContext, customConnectionPool,
                persCapabilities, requiresNewTransaction, user);
        } else {
            return new CRJdbcJ2EEPoolPersistence(domainContext, customConnectionPool,
                persCapabilities, requiresNewTransaction, user);
        }
    }

    @Override
    protected JdbcPersistenceCache getPersistenceCache() {
        return persistenceCache;
    }

    @Override
    protected IPersistenceCleanup createPersistenceCleanup(CIMDomainContext domainContext) {
        // Unlike the cache, a new cleanup object is made on each call.
        return new JdbcPersistenceCleanup(domainContext);
    }

    @Override
    protected void destroy() {
        // The pool may be null, in which case nothing is released.
        if (customConnectionPool != null) {
            // Close pooled connection, if available
            customConnectionPool.releasePooledConnections();
        }
    }

}
