package com.sap.cim.api.factories;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IPersistenceCache;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Factory to define a specific persistence to use by the SLD's library.
 */
public abstract class PersistenceFactory {

    /**
     * Constructs a new instance of this class.
     * The object may be replaced with a different implementation at runtime.
     */
    protected PersistenceFactory() {
    }

    /**
     * Creates a new persistence instance.
     * It is up to the caller to close the persistence after use.
     * @param context CIM domain's context
     * @param keepConnection set true to avoid implicit connection dropping
     * @param requiresNewTransaction  true signalizes that an active transaction will be forced on the returned persistence
     * @param user security context
     * @return a new persistence instance. Never null!
     */
    protected abstract IPersistence createPersistence(
            final CIMDomainContext context,
            final boolean keepConnection,
            final boolean requiresNewTransaction,
            final ICIMUser user) throws CIMException;

    /**
     * Provides access to the persistence cache.
     * @return A non null persistence cache -- a specific subinstance.
     */
    protected abstract IPersistenceCache getPersistenceCache();

    /**
     * @return the {@link com.sap.cim.lib.factories.resources.IPersistenceCleanup} object registered for the given context.
     */
    protected abstract IPersistenceCleanup createPersistenceCleanup(CIMDomainContext ctx);

    /**
     * Frees resources of this factory.
     */
    protected abstract void destroy();

    /**
     * Delegates execution to the given factory.
     * Useful for overriding the default behavior on base of an existing persistence factory.
     */
    protected static class DelegatingPersistenceFactory extends PersistenceFactory {
        /**
         * Every call is forwarded unchanged to the wrapped factory. A subclass overrides only the
         * methods whose behavior it changes and inherits the rest.
         */
        private final PersistenceFactory persistenceFactory;

        /**
         * The delegate is not checked for null. A null delegate fails with NullPointerException on
         * the first forwarded call, not here.
         */
        protected DelegatingPersistenceFactory(final PersistenceFactory persistenceFactory) {
            this.persistenceFactory = persistenceFactory;
        }
        @Override
        protected IPersistence createPersistence(final CIMDomainContext domainContext,
                final boolean keepConnection,
                final boolean requiresNewTransaction,
                final ICIMUser user) throws CIMException {
            return persistenceFactory.createPersistence(domainContext, keepConnection,
                    requiresNewTransaction, user);
        }
        @Override
        protected IPersistenceCleanup createPersistenceCleanup(final CIMDomainContext ctx) {
            return persistenceFactory.createPersistenceCleanup(ctx);
        }
        @Override
        protected IPersistenceCache getPersistenceCache() {
            return persistenceFactory.getPersistenceCache();
        }
        @Override
        protected void destroy() {
            // Destroying this wrapper also destroys the delegate, so the delegate's resources are
            // freed along with it.
            persistenceFactory.destroy();
        }
    }
}
