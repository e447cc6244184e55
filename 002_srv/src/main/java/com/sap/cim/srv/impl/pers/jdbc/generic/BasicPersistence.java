package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Super class of all JDBC persistence capability implementations. To be able to use JDBC, this class needs a connection context object,
 * which is held by a connection container.
 */
public abstract class BasicPersistence implements ObjectNeedingCleanup {

    private static final Logger logger = Logger.getLogger(BasicPersistence.class.getName());

    /**
     * Iterators that have been issued by this instance and must be released upon cleanup of this instance
     */
    private HashSet<ISQLJIterator> openIterators;

    /**
     * set only during construction
     */
    protected final ExecutionContextProvider executionContextProvider;

    /**
     * set by subclass c'tors
     */
    protected final ConnectionContainer connectionContainer;

    //////////////////////////////////////////////////////////////////////////
    // c'tor

    /**
     * Construct a BasicPersistence instance.
     * 
     * @param aCCC
     *            the connection container holding the actual connections
     */
    protected BasicPersistence(ConnectionContainer aCCC, PersCapabilities aCapabilitiesDesc) {
        // Fixed for the lifetime of the instance; commit, rollback, getContext and cleanup all go
        // through this container.
        connectionContainer = aCCC;

        // The provider stays null unless batching is required. executeBatches, cancelBatches and
        // cleanup all check for null.
        boolean isBatchingRequired = aCapabilitiesDesc.isBatchingRequired();

        // the execution context provider is only created if batching is required
        if (isBatchingRequired) {
            executionContextProvider = new ExecutionContextProvider();
        } else {
            executionContextProvider = null;
        }
    }

    /**
     * Increments the open iterator count. Shall be called every time when a new iterator is opened.
     */
    protected void incrementOpenIteratorCount() {}

    /**
     * Decrements the open iterator count. Shall be called when an iterator is closed.
     */
    protected void decrementOpenIteratorCount() {}

    /**
     * Returns if the persistence has an open transaction.
     */
    protected abstract boolean isTxActive() throws CIMException;

    /**
     * Runs against the container's current context, so the container must already hold a usable
     * connection.
     */
    protected final void deleteBottomUp(final DatabaseTableRow row) throws SQLException, CIMException {
        row.deleteBottomUp(getContext());
    }

    // ////////////////////////////////////////////////////////////////////////
    // subclass-independent stuff

    /**
     * Commit open transactions.
     * 
     * @throws CIMException
     *             error during access to the database.
     */
    public final void commit() throws CIMException {
        connectionContainer.commit(this);
    }

    /**
     * Roll back transaction
     * 
     * @throws CIMException
     *             error during access to the database.
     */
    public final void rollback() throws CIMException {
        connectionContainer.rollback(this);
    }

    /**
     * Cancels pending batches, closes all registered iterators and cleans up the connection container.
     */
    public final void cleanup() {
        // Order matters: pending batches are cancelled before iterators and the connection are
        // released. A cancel failure is only logged, so cleanup still closes iterators and the
        // connection.
        try {
            if (executionContextProvider != null) {
                executionContextProvider.cancelBatches();
            }
        } catch (CIMException ex) {
            logger.warning("Unexpected error cancelling uncommitted batch operations. Some database resources may not be released correctly.",
                null, ex);
        }
        cleanupIterators();
        cleanupConnection();
    }

    /**
     * close all iterators that have been issued
     */
    public final void cleanupIterators() {
        // A failed close does not stop the loop; failures are counted and reported in one error
        // log entry.
        int tIterCloseFailedCount = 0;
        int tIterClosedCount = 0;

        if (openIterators != null && !openIterators.isEmpty()) {
            Iterator<ISQLJIterator> tIter = openIterators.iterator();
            while (tIter.hasNext()) {
                ISQLJIterator anIter = tIter.next();
                try {
                    closeIterator(anIter);
                    tIterClosedCount++;
                } catch (SQLException e) {
                    tIterCloseFailedCount++;
                }
            }
            // The set is dropped even if some closes failed, so those iterators are not retried by
            // a later cleanup.
            openIterators = null;
        }

        if (tIterCloseFailedCount > 0) { //$JL-EXC$
            String tMsg = "Failed to close " + String.valueOf(tIterCloseFailedCount) //$JL-STR_CONC$
                + " database iterator(s). Check your database for sanity or check your server logs and traces for more details"; //$NON-NLS-1$
            logger.error(tMsg, new Object[0]);
        }
    }

    /**
     * close the connection
     */
    public final void cleanupConnection() {
        try {
            // An SQLException here is logged and swallowed, so cleanup never throws.
            connectionContainer.cleanup();
        } catch (SQLException e) {
            String tMsg = "Caught an SQLException while closing the connection container. Check your database for sanity or check your server logs and traces for more details"; //$NON-NLS-1$
            logger.error(tMsg, new Object[0]);
        }
    }

    private final void closeIterator(final ISQLJIterator anIter) throws SQLException {
        try {
            anIter.closeDatabaseIterator();
            // The count is decremented only after a successful close; a failed close logs and
            // rethrows without decrementing.
            decrementOpenIteratorCount();
        } catch (SQLException e) {
            String tMsg = "Caught an SQLException while closing an SQLJ database iterator. Check your database for sanity or check your server logs and traces for more details"; //$NON-NLS-1$
            logger.error(tMsg, new Object[0]);
            throw e;
        }
    }

    /**
     * Closes an iterator that is registered at the <code>BasicPersistence</code>, and removes the iterator from the persistence's list
     * of open iterators.
     * 
     * @param anIter
     *            the database iterator to be closed
     */
    public final void closeUnregisterIterator(final ISQLJIterator anIter) {
        try {
            closeIterator(anIter);
        } catch (SQLException e) {
            // closeIterator already logged the error, we can ignore it here
        }
        // The iterator is removed from the set even when closing it failed.
        if (openIterators != null) {
            openIterators.remove(anIter);
        }
    }

    /**
     * Registers an iterator so that it is closed on cleanup of this instance.
     */
    public final void registerIterator(final ISQLJIterator anIter) {
        // The set is created lazily. cleanupIterators resets it to null, so a later registration
        // starts a new set.
        if (openIterators == null) {
            openIterators = new HashSet<ISQLJIterator>();
        }
        openIterators.add(anIter);
        // Registering the same iterator twice keeps one set entry but increments the count twice.
        incrementOpenIteratorCount();
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * return the current SLD context of the connection container.
     */
    public final SLDContext getContext() throws SQLException {
        return connectionContainer.getContext();
    }

    /*
     * Causes all statements with setExecuteBatch() without a subsequent execute() to be executed. Has to be called before commit()
     */
    public final void executeBatches() throws CIMException
    {
        // Does nothing when batching is not required. It must run before commit, as
        // BasicCRPersistence.commit does.
        if (executionContextProvider != null) {
            executionContextProvider.executeBatches();
        }
    }

    public final void cancelBatches() throws CIMException {
        if (executionContextProvider != null) {
            executionContextProvider.cancelBatches();
        }
    }

    /**
     * 
     * @return non-null value if batching is required
     */
    public final ExecutionContextProvider getExecutionContextProvider() {
        // Null when the capabilities do not require batching.
        return executionContextProvider;
    }

}
