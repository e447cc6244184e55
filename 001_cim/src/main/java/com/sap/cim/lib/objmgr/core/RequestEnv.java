package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Holds informations during an request to an object manager.
 * The request environment includes the isolation level and the transaction
 * context of the request.<br>
 * <br>
 * The request environment is <b>not</b> thread-safe!
 */
final public class RequestEnv {
    private final ICIMUser user;

    private IsolationLevel isolationLevel;

    private TransactionContext transactionContext;

    /**
     * Creates a request environment with the isolation level
     * {@link IsolationLevel#READ_UNCOMMITTED} and without a transaction context.
     */
    public RequestEnv(ICIMUser user) {

        if (user == null) {
            throw new NullPointerException("User argument must not be null");
        }

        this.user = user;
        this.isolationLevel = IsolationLevel.READ_UNCOMMITTED;
    }

    /**
     * Returns the type of isolation used by this request environment.
     *
     * @see #setIsolationLevel
     */
    public IsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    /**
     * Sets the {@link IsolationLevel isolation level} used by this request
     * environment.
     *
     * @see #getIsolationLevel
     */
    public void setIsolationLevel(IsolationLevel isolationLevel) {
        // Null does not clear the level; it resets it to the default READ_UNCOMMITTED.
        if (isolationLevel == null) {
            this.isolationLevel = IsolationLevel.READ_UNCOMMITTED;
        } else {
            this.isolationLevel = isolationLevel;
        }
    }

    /**
     * Returns the transaction context. A finished transaction context is
     * removed first.
     */
    public TransactionContext getTransactionContext() {
        if (transactionContext != null)
        {
            if(transactionContext.isTransactionFinished())
            {
                transactionContext = null;
            }
        }
        return transactionContext;
    }

    /**
     * Returns the {@link CIMException} that made the current transaction fail,
     * if any. If the transaction is finished, the transaction context will be
     * removed.
     *
     * @return {@link CIMException} or <code>null</code> if no failure
     * occurred.
     */
    public CIMException getTransactionFailure() {
        // The failure is read before a finished context is dropped, so it is reported once. After
        // that, later calls return null.
        CIMException transactionFailure = null;
        if (transactionContext != null) {
            transactionFailure = transactionContext.getTransactionFailure();

            if (transactionContext.isTransactionFinished()) {
                transactionContext = null;
            }
        }

        return transactionFailure;
    }

    /**
     * Sets the transaction context that specifies the current transaction of
     * this request environment.
     */
    public void setTransactionContext(TransactionContext transactionContext) {
        this.transactionContext = transactionContext;
    }

    /**
     * Creates a new transaction context, on condition that no transaction
     * context is already registered.
     */
    public void initIfNewTransaction(CIMDomainContext domainContext, CIMObjectManager objectManager)
        throws CIMException {
        // Goes through getTransactionContext, so a finished context is replaced by a new one. The
        // isolation level is taken at creation time; setting it later does not change an existing
        // context.
        if (getTransactionContext() == null) {
            transactionContext = TransactionContext.newTransactionContext(domainContext,
                                                                          objectManager.getCacheRegistry(),
                                                                          isolationLevel, user);
        }
    }

    public ICIMUser getUser() {
        return user;
    }

}
