/*
 * Adapts the engine's static TxManager API to the ITxManager interface through one stateless
 * singleton. Transaction tickets and synchronization callbacks are wrapped in private adapter
 * classes, so callers see only the interface types. Every TxException is rethrown as a
 * CIMException carrying the engine's message. Tickets passed to commitLevel or leaveLevel must be
 * ones returned by required or requiresNew, because they are unwrapped by a cast.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.lib.factories.resources.ISynchronization;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * ITxManager implementation based on the engine's TxManager.
 * 
 */
public final class EngineTxManager implements ITxManager {

    /**
     * Used only by the synchronization methods, which log a failure before rethrowing it.
     */
    private static final Logger logger = Logger.getLogger(EngineTxManager.class.getName());

    /** Singleton instance */
    public static final EngineTxManager SINGLETON = new EngineTxManager();

    /**
     * Transaction ticket wrapper
     * 
     */
    private static final class TxTicket implements ITxManager.ITxTicket {

        /**
         * Engine ticket returned by required or requiresNew, handed back unchanged to commitLevel
         * and leaveLevel.
         */
        final TransactionTicket ticket;

        /** Constructor */
        TxTicket(TransactionTicket ticket) {
            this.ticket = ticket;
        }

        /** {@inheritDoc} */
        @Override
        public boolean wasStarted() {
            return this.ticket.wasStarted();
        }
    }

    private EngineTxManager() {
        // hide constructor
    }

    private TransactionTicket unwrap(ITxTicket txTicket) {
        // A ticket not created by this class fails here with ClassCastException before it reaches
        // the engine.
        return ((TxTicket) txTicket).ticket;
    }

    /** {@inheritDoc} */
    @Override
    public ITxTicket required() throws CIMException {
        try {
            return new TxTicket(TxManager.required());
        } catch (TxException ex) {
            throw new CIMException("Failed to start transaction: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ITxTicket requiresNew() throws CIMException {
        try {
            return new TxTicket(TxManager.requiresNew());
        } catch (TxException ex) {
            throw new CIMException("Failed to start transaction: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void commitLevel(ITxTicket txTicket) throws CIMException {
        try {
            TxManager.commitLevel(unwrap(txTicket));
        } catch (TxException ex) {
            // The message depends on whether this ticket started the transaction: only then is the
            // failure a failed outermost commit whose changes are lost; otherwise only an inner
            // level failed.
            throw new CIMException(txTicket.wasStarted() ? "Failed to commit transaction, your changes can not be stored: {0}"
                    : "Failed to commit inner transaction level: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void leaveLevel(ITxTicket txTicket) throws CIMException {
        try {
            TxManager.leaveLevel(unwrap(txTicket));
        } catch (TxException ex) {
            throw new CIMException(txTicket.wasStarted() ? "Failed to leave transaction: {0}"
                    : "Failed to leave inner transaction level: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTxActive() throws CIMException {
        try {
            return TxManager.isTxActive();
        } catch (TxException ex) {
            throw new CIMException("Failed to check for active transaction: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setRollbackOnly() throws CIMException {
        try {
            TxManager.setRollbackOnly();
        } catch (TxException ex) {
            throw new CIMException("Failed to mark transaction for rollback: {0}", new Object[] { ex.getMessage() }, ex);
        }
    }

    /**
     * Bridges the engine's JTA Synchronization callbacks to ISynchronization, reducing the integer
     * status to a single committed flag.
     */
    private static final class SynchronizationImpl implements Synchronization {

        final ISynchronization synchronization;

        SynchronizationImpl(ISynchronization synchronization) {
            this.synchronization = synchronization;
        }

        /** {@inheritDoc} */
        @Override
        public void afterCompletion(int status) {
            // Only STATUS_COMMITTED counts as committed; rolled back, unknown or any other status
            // is reported as false.
            boolean committed = status == Status.STATUS_COMMITTED;
            this.synchronization.afterCompletion(committed);
        }

        /** {@inheritDoc} */
        @Override
        public void beforeCompletion() {
            this.synchronization.beforeCompletion();
        }

    }

    /** {@inheritDoc} */
    @Override
    public void registerSynchronization(String id, ISynchronization sync) throws CIMException {
        try {
            // Each call wraps the callback in a new adapter, which getRegisteredSynchronization
            // later unwraps to return the caller's original object.
            TxManager.registerSynchronization(id, new SynchronizationImpl(sync));
        } catch (TxException ex) {
            String message = "Failed to register transaction synchronization callback for id {0}: {1}";
            Object[] args = new Object[] { id, ex.getMessage() };
            EngineTxManager.logger.error(message, args, ex);
            throw new CIMException(message, args, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ISynchronization getRegisteredSynchronization(String id) throws CIMException {
        try {
            Synchronization sync = TxManager.getRegisteredSynchronization(id);
            if (sync == null) {
                return null;
            }
            // Assumes the callback under this id was registered through this class; a
            // synchronization registered directly with the engine fails this cast.
            SynchronizationImpl syncImpl = (SynchronizationImpl) sync;
            return syncImpl.synchronization;
        } catch (TxException ex) {
            String message = "Failed to retrieve transaction synchronization callback for id {0}: {1}";
            Object[] args = new Object[] { id, ex.getMessage() };
            EngineTxManager.logger.error(message, args, ex);
            throw new CIMException(message, args, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSimulated() {
        // Transactions here are real engine transactions, so this always reports false.
        return false;
    }

}
