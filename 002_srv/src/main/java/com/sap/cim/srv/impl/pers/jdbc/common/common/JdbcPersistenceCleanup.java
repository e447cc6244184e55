package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Maintenance object for the persistence that allows to clean up obsolete data.
 */
public final class JdbcPersistenceCleanup implements IPersistenceCleanup {

    private static final Logger logger = Logger.getLogger(JdbcPersistenceCleanup.class);

    /** The domain context. */
    private final CIMDomainContext domainContext;

    /**
     * Creates new <code>JdbcPersistenceCleanup</code>.
     */
    public JdbcPersistenceCleanup(final CIMDomainContext domainContext) {
        this.domainContext = domainContext;
    }

    /**
     * Checks if obsolete persistence data exists meaning that at least one obsolete BC_SLD_NA row
     * was identified.
     */
    @Override
    public boolean hasObsoleteNamespaces() {
        try {
            // A read failure is logged and reported as "nothing obsolete" instead of being
            // propagated.
            return !(getObsoleteNamespaces().isEmpty());
        } catch (final CIMException ex) {
            logger.error("Unexpected error: Obsolete namespaces can not be determined (domain {0})",
                    new Object[]{domainContext}, ex);
            return false;
        }
    }

    /**
     * Reads the obsolete BC_SLD_NA rows in a new read-committed transaction.
     * 
     * @return The list of the obsolete namespaces. The list may be empty.
     * @throws CIMException
     */
    private List<NamespaceTableRow> getObsoleteNamespaces() throws CIMException {

        // Read obsolete keys in separate transaction.
        final ITxManager txManager = domainContext.getTxManager();
        // requiresNew runs the read in its own transaction, apart from the caller's.
        final ITxManager.ITxTicket txTicket = txManager.requiresNew();
        try {
            final AbstractCRJdbcPersistence activePersistence = getActivePersistence(true); // read-committed
            if (activePersistence != null) {
                try {
                    return activePersistence.getObsoleteNamespaces();
                } finally {
                    // The persistence is cleaned up even when the read throws.
                    activePersistence.cleanup();
                }
            } else {
                // A persistence that is not JDBC has nothing to clean.
                return Collections.emptyList();
            }
        } finally {
            // The new transaction level is left whether or not the read succeeded.
            txManager.leaveLevel(txTicket);
        }
    }

    /**
     * Cleans up obsolete namespace content bottom-up and deletes the obsolete BC_SLD_NA rows.
     * 
     * @return <code>true</code> if obsolete namespaces were found and cleaned up; <code>false</code> if
     *         there was nothing to clean up or no JDBC persistence is available.
     * @throws CIMException
     */
    @Override
    public boolean cleanObsoleteNamespaces() throws CIMException {

        final AbstractCRJdbcPersistence activePersistence = getActivePersistence(false);
        if (activePersistence == null) {
            return false;
        }

        final Settings settings = domainContext.getSettings();
        int intervalSize = settings.getValueInteger(SettingsConstants.PERS_CLEANUP_INTERVAL_SIZE);
        // Settings below 1 are raised to 1 so that every query may return rows and the loop can
        // make progress.
        if (intervalSize < 1) {
            intervalSize = 1;
        }
        int maxIntervalCount = settings.getValueInteger(SettingsConstants.PERS_CLEANUP_MAX_INTERVAL_COUNT);
        if (maxIntervalCount < 1) {
            maxIntervalCount = 1;
        }
        // Read in a separate read-committed transaction. The deletes below use activePersistence.
        final List<NamespaceTableRow> obsoleteNamespaces = getObsoleteNamespaces();

        activePersistence.getObsoleteNamespaces();
        
        // The order of this list decides which tables are emptied first for each namespace. The
        // namespace row itself goes only after all of them.
        final List<DatabaseTableRow> bottomUpDeletableDummyRows = activePersistence.getBottomUpDeletableDummyRows();

        for (final NamespaceTableRow obsoleteNamespace : obsoleteNamespaces) {

            for (final DatabaseTableRow lookupRow : bottomUpDeletableDummyRows) {
                // Read the info from the database lookup table for each delete step and delete one
                // entry for class or instance.
                boolean readAll = false;
                // The loop ends only on a short batch, so a query must not return rows that are
                // already deleted. For example, with maxIntervalCount 10 and 20 rows, the batches
                // are 10, 10 and 0, and the empty third batch is what ends the loop.
                while (!readAll) {
                    final List<DatabaseTableRow> deleteList = activePersistence.getBottomUpDeleteRows(obsoleteNamespace,
                            lookupRow, intervalSize, maxIntervalCount);

                    // If the result DeleteList is not full (smaller than max count), all "delete
                    // rows" for the current lookupRow and NA_KEY have been read and we can proceed
                    // with the next lookupRow.
                    readAll = deleteList.size() < maxIntervalCount;

                    // Delete in opposite order, bottom-up.
                    Collections.reverse(deleteList);
                    for (final ListIterator<DatabaseTableRow> iter = deleteList.listIterator(deleteList.size()); iter
                            .hasPrevious();) {
                        final DatabaseTableRow deleteRow = iter.previous();
                        // Rows leave the list as they are deleted.
                        iter.remove();
                        activePersistence.deleteBottomUp(deleteRow, obsoleteNamespace.getNA_KEY());
                    }
                }
            }

            // Deleted only after all of its content. If a run stops midway, the row is still
            // listed as obsolete on the next run.
            activePersistence.deleteObsoleteNamespaceRow(obsoleteNamespace);
        }
        
        // True whenever obsolete rows were found, even if they had no content.
        return !obsoleteNamespaces.isEmpty();
    }

    /**
     * Creates a JDBC persistence for the domain. If the created persistence is no JDBC persistence
     * this method returns <code>null</code>.
     * 
     * @param readCommitted The read transactions mode, if <code>true</code> the persistence is set to
     *            read-committed.
     * 
     * @return The persistence object or <code>null</code>.
     * @throws CIMException 
     */
    private AbstractCRJdbcPersistence getActivePersistence(final boolean readCommitted) throws CIMException {
        // Runs as an AlmightyUser named after this class, independent of any caller's user.
        final IPersistence persistence = domainContext.createPersistence(readCommitted, true, new AlmightyUser(this.getClass().getSimpleName()));
        if (persistence instanceof AbstractCRJdbcPersistence) {
            final AbstractCRJdbcPersistence jdbcPersistence = (AbstractCRJdbcPersistence) persistence;
            if (readCommitted) {
                jdbcPersistence.setReadCommitted();
            }
            return jdbcPersistence;
        } else {
            return null;
        }
    }

}
