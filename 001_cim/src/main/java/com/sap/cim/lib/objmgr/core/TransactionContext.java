package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.ISynchronization;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.objmgr.providers.common.INormalizingPersistenceReader;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierReader;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

/**
 * Per-transaction state for one domain: the change container, the persistence and a lazily created
 * locking. A top-level context owns the persistence and settings. A nested one shares the outer
 * persistence and gets its settings and locking from the outer context.
 */
public final class TransactionContext implements IRequestContext, ISynchronization {

	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(TransactionContext.class.getName());

	/**
	 * Registration id for the transaction synchronization
	 */
	private static final String TX_SID = "com.sap.cim.objmgr.tx";

	/**
	 * CIMDomainContext
	 */
	private final CIMDomainContext domainContext;

	/**
	 * Stores the transaction mode
	 */
	private final TransactionMode transactionMode;

	/**
	 * Pointer to outer transaction context (if this is a nested transaction)
	 */
	private final TransactionContext outerTransactionContext;

	/**
	 * Persistence readers for this transaction (shared by all nested transactions)
	 */
	private final NormalizingPersistence persistence;

	/**
	 * TransactionContainer used to store transaction data
	 */
	private final TransactionContainer transactionContainer;

	/**
	 * User making the changes
	 */
	private final ICIMUser user;

	/**
	 * Settings for this (non-nested) transaction
	 */
	private TransactionSettings transactionSettings;

	/**
	 * CIMLocking instance
	 */
	private CIMLocking locking;

	/**
	 * Holds the reason if the write to persistence failed
	 */
	private CIMException transactionFailure;

	/**
	 * Indicates whether the transaction has been finished
	 */
	private boolean transactionFinished;

	/**
	 * Returns a registered transaction context for the specified domain context
	 */
	static TransactionContext getRegisteredTransactionContext(CIMDomainContext domainContext) throws CIMException {

		// does not have to be transactional, could be non-tx-associated query, too
		ITxManager txManager = domainContext.getTxManager();
		// The cast relies on only TransactionContext instances being registered under TX_SID.
		return (TransactionContext) txManager.getRegisteredSynchronization(TX_SID);
	}

	/**
	 * Creates and returns a new transaction context instance
	 */
	static TransactionContext newTransactionContext(CIMDomainContext domainContext, OMCacheRegistry cacheRegistry, IsolationLevel isolationLevel, ICIMUser user)
			throws CIMException {

		return new TransactionContext(domainContext, cacheRegistry, TransactionMode.DEFAULT, null, false, isolationLevel, user);
	}

	/**
	 * Creates and returns a new nested transaction context instance
	 */
	static TransactionContext newNestedTransactionContext(CIMDomainContext domainContext, TransactionContext origContext, boolean changesAreLowLevel, ICIMUser user)
			throws CIMException {

		return new TransactionContext(domainContext, null, TransactionMode.NESTED, origContext, changesAreLowLevel, null, user);
	}

	/**
	 * Creates and returns a new transaction context for a client itp test setup. Does not register the synchronization with the JEE manager, so the transaction
	 * context must be committed manually. For this reason, the created instance can also be between a <code>beforeCompletion</code> and an
	 * <code>afterCompletion</code> call in addition to the normal call sequence.
	 */
	static TransactionContext newClientTransactionContext(CIMDomainContext domainContext, OMCacheRegistry cacheRegistry, IsolationLevel isolationLevel, ICIMUser user)
			throws CIMException {

		return new TransactionContext(domainContext, cacheRegistry, TransactionMode.CLIENT, null, false, isolationLevel, user);
	}

	/**
	 * Creates a new <code>TransactionContext</code> instance
	 */
	private TransactionContext(CIMDomainContext domainContext, OMCacheRegistry cacheRegistry, TransactionMode transactionMode, TransactionContext origContext,
			boolean changesAreLowLevel, IsolationLevel isolationLevel, ICIMUser user) throws CIMException {

		// Checked before anything else, so a context without a user is never registered with the
		// transaction manager.
		if (user == null) {
			throw new NullPointerException("User argument must not be null"); //$NON-NLS-1$
		}

		this.domainContext = domainContext;
		this.transactionMode = transactionMode;
		this.outerTransactionContext = origContext;
		this.user = user;

		// Top-level context: it opens its own reader context and persistence.
		if (origContext == null) {

			ReaderContext readerContext = new ReaderContext(domainContext, cacheRegistry, true, true);

			this.persistence = readerContext.getPersistence();

			// Only READ_COMMITTED changes the persistence; any other level, including null, keeps
			// the reader's default.
			if (isolationLevel == IsolationLevel.READ_COMMITTED) {

				this.persistence.setReadCommitted();
			}

			this.transactionContainer = new TransactionContainer(domainContext, cacheRegistry, readerContext, changesAreLowLevel);

			this.transactionSettings = TransactionSettings.newDefault();
			// initialize default settings, can manipulate them afterwards

			if (transactionMode != TransactionMode.CLIENT) {

				// CLIENT contexts skip this step, so their caller must call beforeCompletion and
				// afterCompletion itself.
				domainContext.getTxManager().registerSynchronization(TX_SID, this);
			}

		} else {

			// Nested contexts are never registered. Their changes reach persistence only after
			// commitNested merges them into the outer container.
			this.persistence = origContext.persistence;
			this.transactionContainer = new TransactionContainer(domainContext, null, origContext, changesAreLowLevel); // no read access in nested context

			// Null here, so getSettings and getLocking must go through the outer context for
			// nested transactions.
			this.transactionSettings = null;
		}
	}

	/**
	 * Returns the transaction mode
	 */
	TransactionMode getTransactionMode() {

		return this.transactionMode;
	}

	/**
	 * Commits the changes of this transaction context (assumed to be a nested transaction) to the surrounding one. Returns the surrounding transaction context.
	 */
	TransactionContext commitNested() throws CIMException {

		// Only nested contexts merge. A top-level context returns itself and stays unfinished.
		if (this.outerTransactionContext != null) {

			// Marked finished before the merge, so it counts as finished even if the merge throws.
			this.transactionFinished = true;

			logger.fine("Committing changes of nested transaction to surrounding transaction...", null);

			this.transactionContainer.updateSurroundingTransaction(this.outerTransactionContext.transactionContainer);

			logger.fine("Successfully committed changes of nested transaction to surrounding transaction", null);

			return this.outerTransactionContext;
		}

		// this is already the non-nested surrounding transaction

		return this;
	}

	/**
	 * Indicates whether the transaction has been finished
	 */
	boolean isTransactionFinished() {

		return this.transactionFinished;
	}

	/**
	 * Releases all user session locks
	 */
	private void releaseUserSessionLocks() {

		// Only session-scoped locks are released here; other lock kinds are left as they are.
		if (this.locking != null && this.locking.usesUserSessionLocks()) {

			logger.debug("Releasing user session locks", null);

			this.locking.releaseLocks();
		}
	}

	/**
	 * Returns a <code>CIMLocking</code> instance
	 */
	public CIMLocking getLocking() throws CIMException {

		// Created once, on first use. A nested context caches the outer context's instance, so all
		// levels share one locking. Settings changed after this point do not affect it.
		if (this.locking == null) {

			if (this.outerTransactionContext != null) {

				this.locking = this.outerTransactionContext.getLocking();

			} else if (this.transactionSettings.isLock()) {

				boolean transactional = this.transactionMode == TransactionMode.DEFAULT; //nested transactions always use the surrounding locking

				// CLIENT mode gets non-transactional locking, because only DEFAULT counts as
				// transactional.
				this.locking = new CIMLocking(this.domainContext, transactional);

				this.locking.setGenericallyLockedClass(this.transactionSettings.getGenericallyLockedClass());

			} else {

				// With locking disabled, this still returns an object rather than null.
				this.locking = CIMLocking.getNullLocking();
			}
		}

		return this.locking;
	}

	/**
	 * Returns the <code>TransactionContainer</code> instance
	 */
	public TransactionContainer getTransactionContainer() {

		return this.transactionContainer;
	}

	/**
	 * Returns the <code>CIMException</code> which caused the transaction to be rolled back
	 */
	public CIMException getTransactionFailure() {

		return this.transactionFailure;
	}

	/**
	 * Called before commit. It writes the container's changes and then commits the persistence.
	 * This is the last point where a failure can still cause a rollback.
	 */
	public void beforeCompletion() {

		// update persistence - this is the place where we can roll back

		try {

			logger.fine("Writing changes to persistence...", null);

			this.transactionContainer.updatePersistence(this, this.persistence, this.user);

			this.persistence.commit();

			logger.fine("Successfully wrote changes to persistence", null);

		} catch (CIMException ex) {

			// A write failure is stored rather than thrown, and the transaction is marked
			// rollback-only. Callers read the failure through getTransactionFailure.
			this.transactionFailure = ex;

			try {

				this.domainContext.getTxManager().setRollbackOnly();

			} catch (CIMException rbex) {

				// If marking rollback-only fails too, only this fatal log remains; nothing is
				// rethrown.
				logger.fatal("Failed to rollback transaction after failed attempt to write to persistence.", null, rbex);
			}

		} catch (RuntimeException ex) {

			// Unchecked errors are logged and rethrown so the transaction manager sees them.
			logger.error("Unexpected error while writing changes to persistence: {0}", new Object[] { ex.toString() }, ex);
			throw ex;

		} catch (Error ex) {

			logger.error("Unexpected error while writing changes to persistence: {0}", new Object[] { ex.toString() }, ex);
			throw ex;
		}
	}

	public void afterCompletion(boolean committed) {

		// Set first. Locks are released below whether or not the transaction committed.
		this.transactionFinished = true;

		// release user session locks
		this.releaseUserSessionLocks();

		// update cache - this is the place where we can monitor what happens and take countermeasures
		// (no further commit etc. to be done)

		if (committed) {

			try {

				logger.fine("Updating cache after successful commit...", null);

				// The cache changes only after a commit; on rollback it keeps its previous
				// contents.
				this.transactionContainer.updateCache(this);

				logger.fine("Successfully updated cache", null);

			} catch (CIMException outerEx) {

				logger.error("Cache updated for domain {0} failed, cache may be inconsistent. Cache will now be reinitialized. Please report this problem to SAP if it occurs again.", new Object[] { this.domainContext }, outerEx);

				boolean restarted = false;

				try {

					// A failed cache update is answered by restarting the object manager, not by
					// rethrowing, so afterCompletion does not propagate CIMException.
					this.domainContext.restartObjectManager();

					restarted = true;

				} catch (CIMException innerEx) {

					logger.fatal("Cache reinitialization of domain {0} failed. Your engine may need to be restarted. Please report this problem to SAP if it occurs again.", new Object[] { this.domainContext }, innerEx);

				} finally {

					if (restarted) {

						logger.info("Successfully reinitialized cache of domain {0}.", new Object[] { this.domainContext });
					}
				}

			}
		}

		// cleanup database resources

		try {

			// Runs after both commit and rollback. Failures are only logged, so completion does
			// not throw.
			this.persistence.cleanup();

		} catch (CIMException ex) {

			logger.warning("Unexpected error cleaning up database resources for this transaction (domain {0}). Some database resources may not be released correctly.", new Object[] { this.domainContext }, ex);
		}
	}

	// implementation of IRequestContext interface

	public ICIMNamespaceReader getNamespaceReader() {

		return this.transactionContainer;
	}

	public ICIMQualifierReader getQualifierReader() {

		return this.transactionContainer;
	}

	public ICIMClassReader getClassReader() {

		return this.transactionContainer;
	}

	public ICIMInstanceReader getInstanceReader(CIMNamespace ns, ElementName classname, CIMClass cls) {

		return this.transactionContainer;

		// Need to chose the correct instance reader based on where the instance
		// data actually is stored. But: We always store all written instances in
		// the permanent (i.e. non-bufferable) transaction container, so no risk
		// of missing data. Full read access inside nested transactions is currently
		// not supported anyway.
		// Another option would be to always use this.persistence.
	}

	public ICIMAssociationReader getAssociationReader(CIMNamespace ns, CIMReference object, ElementName assocclassname, CIMClass assocclass) {

		return this.transactionContainer;

		// see comment at getInstanceReader()
	}

	public int getInstanceProviderID(ElementName classname, CIMClass cls) {

		return this.transactionContainer.getInstanceProviderID(classname, cls);
	}

	public INormalizingPersistenceReader getPersistenceReader() {

		return this.persistence;
	}

	public CIMDomainContext getDomainContext() {

		return this.domainContext;
	}

	public boolean supportsInstanceWriters(ElementName className) {

		// Answered by the container's surrounding context, not by this context itself.
		return this.transactionContainer.getSurroundingContext().supportsInstanceWriters(className);
	}

	public NormalizingPersistence getPersistence() {

		return this.persistence;
	}

	public boolean persistenceRequiresInstanceUpdatesOnModifyClass() {

		return this.persistence.requiresInstanceUpdateOnModifyClass();
	}

	// public methods for transaction settings access

	/**
	 * Sets the transaction settings. Must only be called for non-nested transactions.
	 */
	public void setSettings(TransactionSettings transactionSettings) {

		if (transactionSettings == null) {

			throw new NullPointerException("Transaction settings must not be null"); //$NON-NLS-1$
		}

		// Nested contexts always read the outer settings, see getSettings.
		if (this.outerTransactionContext != null) {

			throw new CIMIllegalStateException("Settings can not be configured for nested transactions", null);
		}

		// Has no effect on a locking that getLocking has already created.
		this.transactionSettings = transactionSettings;
	}

	/**
	 * Returns the transaction settings
	 */
	public TransactionSettings getSettings() {

		if (this.outerTransactionContext != null) {

			return this.outerTransactionContext.getSettings();
			// The settings for nested transactions are actually the settings of the transaction
			// in which this transaction is nested.
		}

		return this.transactionSettings;
	}
}
