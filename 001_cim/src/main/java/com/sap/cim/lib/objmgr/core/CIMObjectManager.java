/*
 * Runs CIM read and write requests for one domain. Each public request method wraps its arguments
 * and the caller's user in a request object and passes it to execute. execute rejects calls after
 * terminate and checks that the target namespace exists. It then sends reads to a shared or
 * per-request reader context, and sends writes through the exclusive-write check into a
 * transaction. The static activate method builds the manager by running a fixed chain of startup
 * workers inside one transaction. A worker may ask to repeat its own step or to restart the chain,
 * usually after a lock collision on the "global"/"OMStartup" lock, until a configured timeout.
 * After startup, post-processing loads the exclusive write user from settings and may schedule an
 * asynchronous persistence cleanup.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.core.PersistenceCleanup;
import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.objmgr.providers.common.NamespaceInstanceProvider;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.jdk.InstanceCache;
import com.sap.cim.lib.objmgr.requests.WBEMAssociatorNames;
import com.sap.cim.lib.objmgr.requests.WBEMAssociators;
import com.sap.cim.lib.objmgr.requests.WBEMCopyRenameInstance;
import com.sap.cim.lib.objmgr.requests.WBEMCreateClass;
import com.sap.cim.lib.objmgr.requests.WBEMCreateInstance;
import com.sap.cim.lib.objmgr.requests.WBEMCreateNamespace;
import com.sap.cim.lib.objmgr.requests.WBEMCreateOrModifyInstance;
import com.sap.cim.lib.objmgr.requests.WBEMDeleteClass;
import com.sap.cim.lib.objmgr.requests.WBEMDeleteInstance;
import com.sap.cim.lib.objmgr.requests.WBEMDeleteNamespace;
import com.sap.cim.lib.objmgr.requests.WBEMDeleteQualifier;
import com.sap.cim.lib.objmgr.requests.WBEMEnumerateClassNames;
import com.sap.cim.lib.objmgr.requests.WBEMEnumerateClasses;
import com.sap.cim.lib.objmgr.requests.WBEMEnumerateInstanceNames;
import com.sap.cim.lib.objmgr.requests.WBEMEnumerateInstances;
import com.sap.cim.lib.objmgr.requests.WBEMEnumerateQualifiers;
import com.sap.cim.lib.objmgr.requests.WBEMGetClass;
import com.sap.cim.lib.objmgr.requests.WBEMGetInstance;
import com.sap.cim.lib.objmgr.requests.WBEMGetInstanceCount;
import com.sap.cim.lib.objmgr.requests.WBEMGetProperty;
import com.sap.cim.lib.objmgr.requests.WBEMGetQualifier;
import com.sap.cim.lib.objmgr.requests.WBEMGetSuperclassNames;
import com.sap.cim.lib.objmgr.requests.WBEMGetSuperclasses;
import com.sap.cim.lib.objmgr.requests.WBEMModifyClass;
import com.sap.cim.lib.objmgr.requests.WBEMModifyInstance;
import com.sap.cim.lib.objmgr.requests.WBEMReferenceCount;
import com.sap.cim.lib.objmgr.requests.WBEMReferenceNames;
import com.sap.cim.lib.objmgr.requests.WBEMReferences;
import com.sap.cim.lib.objmgr.requests.WBEMSetProperty;
import com.sap.cim.lib.objmgr.requests.WBEMSetProviderSyncTime;
import com.sap.cim.lib.objmgr.requests.WBEMSetQualifier;
import com.sap.cim.lib.objmgr.requests.WBEM_ReadRequest;
import com.sap.cim.lib.objmgr.requests.WBEM_Request;
import com.sap.cim.lib.objmgr.requests.WBEM_WriteRequest;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Date;
import java.util.Set;

/**
 * The CIM object manager executes requests to create, delete, modify and read CIM objects
 * (classes, instances, qualifiers and namespaces).
 * <p>
 * A CIM object manager is specific to a CIM domain {@link CIMDomainContext}. Create one instance
 * per CIM domain, using the
 * {@link #activate(CIMDomainContext domainContext) activate(...)} method.
 * <p>
 * The caches and providers used by the object manager are maintained by the
 * {@link #getCacheRegistry() OMCacheRegistry}.
 * <p>
 * <b>Note:</b> Always call {@link #terminate()} when the object manager is no longer used.
 * </p>
 */
public final class CIMObjectManager {

	/**
	 * Shared by the static startup workers and the instance methods; workers log lock collisions
	 * at debug level before retrying.
	 */
	private static final Logger logger = Logger.getLogger(CIMObjectManager.class.getName());

	/**
	 * Start-up is divided into several steps which can return with different codes. Some of the
	 * codes lead to repetition of the startup step or of the whole startup; this typically deals
	 * with collisions of concurrent startup attempts on the startup lock.
	 */
	private enum StartupReturnCode {
		/**
		 * The step is finished, so activate moves on to the next worker in the chain.
		 */
		OK,
		/**
		 * activate calls the same worker again at once, without sleeping, until it returns another
		 * code or the startup timeout is exceeded.
		 */
		REPEAT_STEP, 
		/**
		 * activate stops the current pass, terminates the manager built so far and runs the chain
		 * again from ActivationWorker.
		 */
		RESTART_FROM_BEGINNING
	}

	/**
	 * One step of activate. The first worker of a pass receives a null manager and later workers
	 * receive the one it built. The returned code steers the retry loops. The same worker
	 * instances are reused across restarts, so a field such as ActivationWorker's manager survives
	 * between calls.
	 */
	private static abstract class StartupWorker {

		/**
		 * Does the work, see {@link StartupReturnCode} for details.
		 */
		abstract StartupReturnCode work(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) 
			throws CIMException;

		/**
		 * Returns a human-readable description of the worker, for logging or error reporting purposes.
		 */
		@Override
		public abstract String toString();
	}

	/**
	 * Activate OM and provide new {@link CIMObjectManager}.
	 */
	private static final class ActivationWorker extends StartupWorker {

		/**
		 * Holds the manager from the last work call that returned OK; the finally block resets it
		 * to null on every other exit, so activate reads it only after success.
		 */
		private CIMObjectManager newObjectManager;

		ActivationWorker() {
		}

		@Override
		public String toString() {
			// Also appears as the first argument of the startup timeout message thrown by
			// activate.
			return "Activating CIM object manager and initializing caches";
		}

		@Override
		StartupReturnCode work(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) throws CIMException {
			// Drives the finally block: any exit other than the OK return, whether a collision or
			// another exception, terminates a half-built manager.
			boolean succeeded = false;
			try {
				// The SHARED mode lets several activations build managers at the same time, while
				// excluding a holder of the EXCLUSIVE_NONCUMULATIVE startup lock taken by the
				// namespace workers.
				ILocking locking = domainContext.createLocking(true);
				locking.lock("global", "OMStartup", ILocking.Mode.SHARED); 
				// Construction runs while the shared startup lock is held, so it cannot overlap a
				// step that holds the exclusive startup lock.
				newObjectManager = new CIMObjectManager(domainContext);
				locking.releaseLocks();
				succeeded = true;
				return StartupReturnCode.OK; 
			}
			catch (CIMLockException ex) {
				// Only a collision is retried; any other lock failure propagates to activate after
				// the finally block has discarded the manager.
				if (ex.isLockCollision()) {
					logger.debug("Unable to obtain shared startup lock, trying again", null, ex);
					return StartupReturnCode.REPEAT_STEP;
				}
				else {
					throw ex;
				}
			}
			finally {
				if (!succeeded) {
					// terminateAfterFailedStartup accepts null, so a failure before construction
					// needs no special case.
					terminateAfterFailedStartup(newObjectManager);
					newObjectManager = null;
				}
			}
		}

		/**
		 * Read by activate right after the first worker's loop; it is non-null only because
		 * ActivationWorker returns nothing but OK or REPEAT_STEP.
		 */
		CIMObjectManager getObjectManager() {
			return newObjectManager;
		}
	}

	/**
	 * Creates new default namespace if it does not already exist.
	 */
	private static final class DefaultNamespaceCreator extends StartupWorker {

		DefaultNamespaceCreator() {
		}

		@Override
		public String toString() {
			return "Creating default namespace";
		}

		@Override
		StartupReturnCode work(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) throws CIMException {
			// Fast path: when the default namespace is already known through the manager's reader
			// context, no transaction or exclusive lock is needed.
			if (defaultNamespaceExistsInCache(domainContext, objectManager)) {
				return StartupReturnCode.OK;
			}
			try {
				// A collision here writes nothing, so repeating the step is enough.
				createPersistentDefaultNamespace(domainContext, objectManager, startupUser);
			}
			catch (CIMLockException ex) {
				if (ex.isLockCollision()) {
					logger.debug("Unable to obtain exclusive startup lock (creation of default namespace), trying again", null, ex);
					return StartupReturnCode.REPEAT_STEP;
				}
				else {
					throw ex;
				}
			}
			// Checks again through the cache after creation. If the namespace is still not
			// visible, the whole chain restarts and builds a fresh manager before any later worker
			// runs.
			return defaultNamespaceExistsInCache(domainContext, objectManager) ? StartupReturnCode.OK : StartupReturnCode.RESTART_FROM_BEGINNING; 
		}

		/**
		 * Uses the manager's readerContext, which reads through the same cache registry that
		 * execute consults for namespace checks.
		 */
		private boolean defaultNamespaceExistsInCache(CIMDomainContext domainContext, CIMObjectManager objectManager) throws CIMException {
			return objectManager.readerContext.getNamespaceReader().namespaceExists(domainContext.getDefaultNamespace());
		}

		/**
		 * Runs in its own transaction level from requiresNew, so the commit covers only the
		 * namespace creation; the finally block leaves the level whether or not it was committed.
		 */
		private void createPersistentDefaultNamespace(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) throws CIMException {
			ITxManager txManager = domainContext.getTxManager();
			ITxManager.ITxTicket txTicket = txManager.requiresNew();
			try {
				// Taking the exclusive lock blocks ActivationWorker's shared lock on concurrent
				// activations while the default namespace is written.
				ILocking locking = domainContext.createLocking(true); 
				// lock in exclusive mode to avoid concurrent writers
				locking.lock("global", "OMStartup", ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
				// This context is passed to createNamespace through RequestEnv. execute then
				// checks namespaces with its reader, and getWriterContext uses it instead of
				// creating a new one.
				TransactionContext transactionContext = TransactionContext.newTransactionContext(domainContext, objectManager.getCacheRegistry(), IsolationLevel.READ_UNCOMMITTED, startupUser);
				transactionContext.getTransactionContainer().enableNamespaceTransaction();
				try {
					// exclusiveWriteUser is still null at this point because
					// activatePostProcessing sets it only after startup, so the write-protection
					// check passes for this request.
					RequestEnv requestEnv = new RequestEnv(startupUser);
					requestEnv.setTransactionContext(transactionContext);
					objectManager.createNamespace(domainContext.getDefaultNamespace(), requestEnv);
					// Committed only when the request succeeds; on the already-exists path below,
					// the level is left uncommitted and only the namespace cache is updated.
					txManager.commitLevel(txTicket);
				}
				catch (CIMException ex) {
					// 11: namespace already exists
					if (ex.getErrorCode() == 11) {
						// enter the existing namespace into the cache
						objectManager.cacheRegistry.getNamespaceCache().createNamespace(domainContext.getDefaultNamespace());
					}
					else {
						// Other errors go to work, which retries only lock collisions and
						// otherwise aborts activation.
						throw ex;
					}
				}
			}
			finally {
				// Always leaves the requiresNew level, including after a commit or an exception.
				txManager.leaveLevel(txTicket);
			}
		}
	}

	/**
	 * Performs the initialization of the default namespace (model upload or update), if required.
	 */
	private static final class DefaultNamespaceInitializer extends StartupWorker {

		DefaultNamespaceInitializer() {
		}

		@Override
		public String toString() {
			return "Initializing default namespace (model upload or update)";
		}

		@Override
		StartupReturnCode work(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) throws CIMException {
			// The initialization is bound to this manager. isActionRequired is checked first,
			// without a lock or transaction, so the common case of an up-to-date model costs
			// nothing extra.
			DefaultNamespaceInitialization initialization = new DefaultNamespaceInitialization(objectManager, domainContext, true);
			if (initialization.isActionRequired(false)) {
				ITxManager txManager = domainContext.getTxManager();
				ITxManager.ITxTicket txTicket = txManager.requiresNew();
				try {
					// only one node is allowed to write at the same time
					domainContext.createLocking(true).lock("global", "OMStartup", ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
					// The model work runs under the exclusive startup lock and inside a new
					// transaction level, which is committed only if performWork returns normally.
					initialization.performWork(true);
					txManager.commitLevel(txTicket);
					// Checks again after the commit. If work is still required, the chain
					// restarts, terminating this manager and building a new one after the
					// committed changes.
					return initialization.isActionRequired(false) ? StartupReturnCode.RESTART_FROM_BEGINNING : StartupReturnCode.OK;
				}
				catch (CIMLockException ex) {
					if (ex.isLockCollision()) {
						logger.debug("Unable to obtain exclusive startup lock (model initialization/update), restarting...", null, ex);
						// Unlike the other workers, a collision here restarts the whole chain
						// instead of repeating only this step.
						return StartupReturnCode.RESTART_FROM_BEGINNING;
					}
					else {
						throw ex;
					}
				}
				finally {
					// Leaves the transaction level on success, on a collision and on any other
					// failure.
					txManager.leaveLevel(txTicket);
				}
			}
			else {
				// Nothing to do, so no lock is taken and no transaction is opened.
				return StartupReturnCode.OK;
			}
		}
	}

	/**
	 * Initialize the CSRankCache with contents from persistence.
	 */
	private static final class ContentSyncRankInitializer extends StartupWorker {

		ContentSyncRankInitializer() {
		}

		@Override
		public String toString() {
			return "Initializing ranks for content synchronization";
		}

		@Override
		StartupReturnCode work(CIMDomainContext domainContext, CIMObjectManager objectManager, ICIMUser startupUser) throws CIMException {
			// Reads namespaces and ranks straight from persistence as the startup user, not
			// through the object manager's caches.
			IPersistence persistence = domainContext.createPersistenceDefault(startupUser);
			CSRankCache cache = domainContext.getRankCache();
			CIMElementList<CIMNamespace> namespaces = persistence.getNamespaces();
			for (CIMNamespace namespace : namespaces) {
				// The cache learns about each namespace before its rank is read, so a namespace
				// whose rank cannot be read is still registered.
				cache.onNamespaceChange(namespace, false);
				try {
					// A failed rank read is handed to handleDamagedNamespace and the loop
					// continues; only a failure of getNamespaces itself aborts the step.
					int rank = persistence.getRank(namespace);
					cache.setRank(namespace, rank);
				}
				catch (CIMException ex) {
					OMUtil.handleDamagedNamespace(logger, domainContext, namespace, ex);
				}
			}
			// This worker never asks to repeat or restart; it returns OK or throws.
			return StartupReturnCode.OK;
		}
	}

	/**
	 * Activates an OM instance for the specified domain context.
	 * <p>
	 * A default namespace {@link CIMDomainContext#getDefaultNamespace()} is created if it does not
	 * already exist, and it is initialized or updated if required.
	 */
	public static CIMObjectManager activate(CIMDomainContext domainContext) throws CIMException {
		// Tracks the manager of the current pass so that the outer finally block can terminate it
		// on any failure, including a failure in post-processing.
		CIMObjectManager om = null;
		boolean succeeded = false;
		try {

			/*
			 * The whole activation process is handled within a transaction, since it can
			 * try several times to activate the OM CIMObjectManager instance. 
			 */
			ITxManager txManager = domainContext.getTxManager();
			// An outer level that spans every pass and restart; the namespace workers open their
			// own requiresNew levels inside it.
			ITxManager.ITxTicket txTicket = txManager.requiresNew();
			try {

				// The setting is in seconds and is converted to milliseconds; for example, 300
				// gives 300000 ms.
				long waitTime = 1000 * domainContext.getSettings().getValueInteger(SettingsConstants.OM_STARTUP_TIMEOUT); 
				// Taken once, so the timeout limits the total time of all repeats and restarts
				// together rather than each step.
				long startTime = System.currentTimeMillis(); 
				// One startup user is shared by all workers and reaches their persistence access
				// and request environments.
				ICIMUser startupUser = new AlmightyUser("OMStartup");
				// Built once per activate call; the same worker objects are reused on every
				// restart.
				StartupWorker[] workers = createStartupWorkers();
				// Starting with RESTART_FROM_BEGINNING makes the outer loop run at least once.
				StartupReturnCode returnCode = StartupReturnCode.RESTART_FROM_BEGINNING;
				/*
				 * Process all startup workers, if one fails it is repeated (without any sleep).
				 */
				while (returnCode == StartupReturnCode.RESTART_FROM_BEGINNING) {
					// On the first pass om is null and nothing happens; on a restart this
					// terminates the previous pass's manager before ActivationWorker builds a new
					// one.
					terminateAfterFailedStartup(om);
					om = null;
					for (int i = 0; i < workers.length; i++) {
						StartupWorker worker = workers[i];
						// Resetting to REPEAT_STEP makes the inner loop call each worker at least
						// once.
						returnCode = StartupReturnCode.REPEAT_STEP;
						while (returnCode == StartupReturnCode.REPEAT_STEP) {
							// om is null for ActivationWorker and set for every later worker of
							// the same pass.
							returnCode = worker.work(domainContext, om, startupUser);
							logger.debug("Startup worker {0}/{1} {2} return code: {3}", i+1, workers.length, MiscUtil.getClassName(worker), returnCode);
							// The clock is checked only after a non-OK result, so a step that
							// returns OK is never cut off. For example, with a 60 s timeout, a
							// REPEAT_STEP or RESTART result 61 s after startTime throws.
							if ((returnCode != StartupReturnCode.OK) && (System.currentTimeMillis() - startTime > waitTime)) {
								throw new CIMException(
										"Startup timeout ({0}). Please ensure there are no hanging locks for CIM domain {1} and cluster synchronization is working properly (startup failed in worker {2}).", 
										worker, domainContext, MiscUtil.getClassName(worker));
							}
						}
						// om is null only right after the first worker of a pass, so this cast
						// relies on ActivationWorker being first in createStartupWorkers.
						if (om == null) {
							// first worker creates the object manager
							om = ((ActivationWorker) worker).getObjectManager();
						}
						// The break ends this pass; the outer while then sees
						// RESTART_FROM_BEGINNING and starts again, terminating om first.
						if (returnCode == StartupReturnCode.RESTART_FROM_BEGINNING) {
							// skip remaining workers, restart with the first one
							break;
						}
					}
				}

			}
			finally {
				// Leaves the outer level after the loop ends or throws; post-processing therefore
				// runs outside the startup transaction.
				txManager.leaveLevel(txTicket);
			}

			// Runs only after every worker of the final pass returned OK.
			activatePostProcessing(om);
			succeeded = true;
			return om;

		}
		finally {
			if (!succeeded) {
				// Covers timeouts, worker exceptions and post-processing failures; om may be null
				// here, which the helper accepts.
				terminateAfterFailedStartup(om);
			}
		}
	}

	/**
	 * Order matters. activate casts the first worker to ActivationWorker to obtain the manager,
	 * and the default namespace is created before ranks are loaded and the model is initialized.
	 */
	private static StartupWorker[] createStartupWorkers() {
		return new StartupWorker[] {
			new ActivationWorker(),
			new DefaultNamespaceCreator(),
			new ContentSyncRankInitializer(),
			new DefaultNamespaceInitializer(),
		};
	}

	/**
	 * Performs steps which are no longer part of the startup transaction, i.e. initializing the
	 * exclusive write mode and starting the asynchronous persistence cleanup.
	 */
	private static void activatePostProcessing(CIMObjectManager objectManager) {
		// Settings are read once here; later changes to the write-user setting do not alter the
		// manager unless enable or disable is called.
		Settings settings = objectManager.domainContext.getSettings();
		// initialize exclusive write mode according to current setting
		objectManager.exclusiveWriteUser = settings.getValue(SettingsConstants.EXCLUSIVE_WRITE_USER);
		// start full cleanup for this CIM domain
		if (settings.getValueBoolean(SettingsConstants.PERS_USE_ASYNCHRONOUS_CLEANUP)) {
			// The delay is converted to milliseconds in long arithmetic; for example, 30 seconds
			// gives 30000L.
			int delaySeconds = settings.getValueInteger(SettingsConstants.PERS_CLEANUP_DELAY_SECONDS_DURING_STARTUP); 
			PersistenceCleanup.performAsynchronously(objectManager.domainContext, 1000L * delaySeconds);
		}
	}

	/**
	 * Null-tolerant helper used on every startup failure path and before each restart.
	 */
	private static void terminateAfterFailedStartup(CIMObjectManager objectManager) {
		if (objectManager != null) {
			objectManager.terminate();
		}
	}

	/*
	 *****************************************************
	 *
	 * instance
	 *
	 ******************************************************
	 */

	private final CIMDomainContext domainContext;
	/**
	 * Created and given its providers in the constructor, and its providers are terminated by
	 * terminate; the startup workers also reach its namespace cache directly.
	 */
	private final OMCacheRegistry cacheRegistry;
	/**
	 * Default context for reads that have no enclosing transaction context and are not
	 * READ_COMMITTED, and for the startup namespace checks.
	 */
	private final ReaderContext readerContext;
	/**
	 * Volatile so that a terminate on one thread is seen by execute and getState on others; it is
	 * set once and never cleared.
	 */
	private volatile boolean isTerminated;
	/**
	 * Null means no protection, an empty string rejects all writes, and any other value lets only
	 * that user write, compared without case. It is read without a lock and written by the
	 * synchronized setters.
	 */
	private volatile String exclusiveWriteUser;

	/**
	 * Creates an instance for the specified {@link CIMDomainContext} and initializes the
	 * cache registry and its providers.
	 * 
	 * @param domainContext the domain context identifying the CIM domain to activate
	 * @throws CIMException if any error occurs
	 */
	private CIMObjectManager(CIMDomainContext domainContext) throws CIMException {
		this.domainContext = domainContext;
		this.cacheRegistry = new OMCacheRegistry(domainContext);
		// Providers are initialized with this manager before readerContext is assigned.
		this.cacheRegistry.initProviders(this);
		// Built with both flags false; executeReadRequest builds per-request contexts with the
		// last flag true for READ_COMMITTED reads.
		this.readerContext = new ReaderContext(domainContext, cacheRegistry, false, false);
	}

	/**
	 * Gets the {@link OMCacheRegistry} of this object manager.
	 */
	public OMCacheRegistry getCacheRegistry() {
		return cacheRegistry;
	}

	/**
	 * Terminates this {@link CIMObjectManager} instance and its providers.
	 * <p>
	 * After termination, the object manager rejects further requests.
	 */
	public void terminate() {
		// The flag is set before providers shut down, so new requests are refused during shutdown;
		// requests that already passed the check in execute keep running.
		isTerminated = true;
		cacheRegistry.terminateProviders();
		logger.debug("OM terminated (domain {0})", domainContext);
	}

	/**
	 * Returns the current state of the CIM object manager. 
	 * <p>
	 * To improve the error analysis of collected data this method
	 * may be called and the result may be added to the error reporting.
	 *
	 */
	public CIMObjectManagerState getState() throws CIMException {
		// A terminated manager throws instead of reporting a state.
		if (isTerminated) {
			throw OMError.newOMStoppedException(domainContext, "Unable to determine object manager state.");
		}
		boolean usingExtPers;
		int instCacheClassCount;
		int instCacheLimit;
		int instCacheSize;
		int instCacheMissesObjects;
		int instCacheHitsObjects;
		int instCacheMissesRequests;
		int instCacheHitsRequests;
		int instCacheTTLMinutes;
		ICIMInstanceProvider instanceCache = cacheRegistry.getInstanceCache();
		// With no instance cache, a size of -1 marks it unavailable and turns the first state
		// argument false.
		if (instanceCache == null) {
			usingExtPers = true;
			instCacheClassCount = -1;
			instCacheLimit = -1;
			instCacheSize = -1;
			instCacheMissesObjects = 0;
			instCacheHitsObjects = 0;
			instCacheMissesRequests = 0;
			instCacheHitsRequests = 0;
			instCacheTTLMinutes = 0;
		}
		else if (instanceCache instanceof InstanceCache) {
			InstanceCache myInstanceCache = (InstanceCache) instanceCache;
			usingExtPers = myInstanceCache.isUsingExtendedPersistence();
			instCacheSize = myInstanceCache.getSize();
			instCacheLimit = myInstanceCache.getSizeLimit();
			instCacheClassCount = myInstanceCache.getClassCount();
			instCacheHitsObjects = myInstanceCache.getCacheHitsObjects();
			instCacheHitsRequests = myInstanceCache.getCacheHitsRequests();
			instCacheMissesObjects = myInstanceCache.getCacheMissesObjects();
			instCacheMissesRequests = myInstanceCache.getCacheMissesRequests();
			instCacheTTLMinutes = myInstanceCache.getTTLMinutes();
		}
		else {
			// other cache version 
			usingExtPers = true;
			// Other implementations report zeros; since size 0 is not negative, the state still
			// reports a cache as present.
			instCacheClassCount = 0;
			instCacheLimit = 0;
			instCacheSize = 0;
			instCacheMissesObjects = 0;
			instCacheHitsObjects = 0;
			instCacheMissesRequests = 0;
			instCacheHitsRequests = 0;
			instCacheTTLMinutes = 0;
		}

		Settings settings = domainContext.getSettings();

		// The first argument is derived from the size: for example, -1 gives false and 0 or more
		// gives true, so it is false only in the no-cache case.
		return new CIMObjectManagerState(instCacheSize >= 0,
			usingExtPers,
			instCacheSize,
			instCacheLimit,
			instCacheClassCount,
			instCacheHitsObjects,
			instCacheHitsRequests,
			instCacheMissesObjects,
			instCacheMissesRequests,
			instCacheTTLMinutes,
			settings.getValueBoolean(SettingsConstants.OM_WRITE_CHANGELOG),
			MiscUtil.getClassName(domainContext.createLocking(false)),
			domainContext.createUniqueNumbers().usesCentralSource(),
			settings.getValueBoolean(SettingsConstants.OM_STRICT_MODIFYCLASS),
			settings.getValueBoolean(SettingsConstants.OM_STRICT_MODIFYQUALIFIER),
			exclusiveWriteUser);
	}

	/**
	 * Returns the user name of the currently enabled write protection user (if any).
	 */
	public String getCurrentWriteProtectionUser() {
		// May be null (no protection) or empty (all writes blocked); volatile ensures the latest
		// value set on any thread is returned.
		return exclusiveWriteUser;
	}

	/**
	 * Disables the OM write protection, allowing any user to write to the object manager. 
	 * <p>
	 * Note: protection is enabled by calling {@link #enableWriteProtection(String)}.
	 */
	public synchronized void disableWriteProtection() {
		// Synchronized together with enableWriteProtection; checkExclusiveWriteMode reads the
		// volatile field without taking this lock.
		exclusiveWriteUser = null;
	}

	/**
	 * Enables the OM write protection, allowing only a write request from the specified
	 * user to be executed. To disable protection, call {@link #disableWriteProtection()}.
	 * 
	 * @param userName the user name of the only user allowed to perform write requests on 
	 *              this object manager; may not be null, use "" to prevent any updates.
	 */
	public synchronized void enableWriteProtection(String userName) {
		// Null is rejected because null is what marks protection as disabled.
		if (userName == null) {
			throw new CIMIllegalArgumentException("User name for exclusive write access must not be null", null);
		}
		this.exclusiveWriteUser = userName;
	}

	private void checkExclusiveWriteMode(WBEM_Request<?> wbemRequest) throws CIMException {
		// A local copy makes the null check, the empty check and the name comparison all use one
		// value, even if another thread changes protection at the same moment.
		String test = exclusiveWriteUser;
		if (test != null) {
			// error code 2: access denied
			if (test.length() == 0) {
				throw OMError.newException(domainContext, wbemRequest.getTargetNamespace(), 
					2, 0,
					"Unable to execute {0} request, write protection is enabled", wbemRequest.getName());
			}
			else if (!test.equalsIgnoreCase(wbemRequest.getUser().getName())) {
				throw OMError.newException(domainContext, wbemRequest.getTargetNamespace(), 
					2, 0,
					"Unable to execute {0} request, exclusive write mode is enabled", wbemRequest.getName());
			}
		}
	}

	/*
	 *****************************************************
	 *
	 * standard CIM requests
	 *
	 ******************************************************
	 */

	public CIMElementList<CIMReference> associatorNames(CIMNamespace namespace,
		CIMReference sourceRef, ElementName assocClass, ElementName resultClass,
		ElementName role, ElementName resultRole, RequestEnv requestEnv) throws CIMException {
		// Every public request method follows this pattern: it builds the request with the user
		// taken from requestEnv and lets execute decide between the read and write paths.
		WBEMAssociatorNames request = new WBEMAssociatorNames(namespace, sourceRef, assocClass, resultClass, role, resultRole, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMObjectWithReference> associators(CIMNamespace namespace,
		CIMReference sourceRef, ElementName assocClass, ElementName resultClass,
		ElementName role, ElementName resultRole, boolean includeQualifiers, 
		boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMAssociators request = new WBEMAssociators(namespace, sourceRef, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public void createClass(CIMNamespace namespace, CIMClass newClass, RequestEnv requestEnv) throws CIMException {
		WBEMCreateClass request = new WBEMCreateClass(namespace, newClass, requestEnv.getUser());
		execute(request, requestEnv);
	}

	public CIMReference createInstance(CIMNamespace namespace, 
		                                CIMInstance newInstance, RequestEnv requestEnv) throws CIMException {
		CIMReference newReference;
		// The class name of the new instance decides whether it becomes an instance or a
		// namespace.
		ElementName testNS = newInstance.getElementName();
		// CIM_Namespace instances are handled as namespace creation
		if (SLDElementNames.C_CIM_Namespace.equals(testNS)) {
			// CIM_Namespace instances never reach WBEMCreateInstance. The namespace is created
			// instead, and the reference is built from the object server's internal name, the
			// target namespace and the new namespace.
			CIMNamespace newNamespace = NamespaceInstanceProvider.getNamespaceFromInstance(newInstance);
			createNamespace(newNamespace, requestEnv);
			newReference = NamespaceInstanceProvider.buildNamespaceInstanceRef(	domainContext.getObjectServer().getInternalName(),
			                                                   		namespace, newNamespace);
		}
		else {
			WBEMCreateInstance request = new WBEMCreateInstance(namespace, newInstance, requestEnv.getUser());
			newReference = execute(request, requestEnv);
		}
		return newReference;
	}

	public CIMElementList<CIMReference> deleteClass(CIMNamespace namespace, ElementName className, boolean withReferences, boolean withSubclasses, RequestEnv requestEnv) throws CIMException {
		WBEMDeleteClass request = new WBEMDeleteClass(namespace, className, withReferences, withSubclasses, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMReference> deleteInstance(CIMNamespace namespace, CIMReference instanceRef, boolean withReferences, boolean mustExist, RequestEnv requestEnv) throws CIMException {
		// Stays null on the namespace path unless withReferences is set.
		CIMElementList<CIMReference> result = null;
		// CIM_Namespace instances are handled as namespace deletion
		if (SLDElementNames.C_CIM_Namespace.equals(instanceRef.getClassName())) {
			CIMNamespace deleteNamespace = NamespaceInstanceProvider.getNamespaceFromInstanceRef(instanceRef);
			// Passing reinitialize as true means that deleting the default namespace through its
			// CIM_Namespace instance recreates and initializes it afterwards.
			deleteNamespace(deleteNamespace, withReferences, true, requestEnv);
			if (withReferences) {
				// The namespace path reports no deleted references: an empty list when
				// withReferences is set, null otherwise.
				result = CIMElementList.emptyList();
			}
		}
		else {
			WBEMDeleteInstance request = new WBEMDeleteInstance(namespace, instanceRef, withReferences, mustExist, requestEnv.getUser());
			result = execute(request, requestEnv);
		}
		return result;
	}

	public void deleteQualifier(CIMNamespace namespace, ElementName qualifierName, RequestEnv requestEnv) throws CIMException {
		WBEMDeleteQualifier request = new WBEMDeleteQualifier(namespace, qualifierName, requestEnv.getUser());
		execute(request, requestEnv);
	}

	public CIMElementList<CIMClass> enumerateClasses(CIMNamespace namespace, ElementName className, boolean deepInheritance, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, RequestEnv requestEnv) throws CIMException {
		WBEMEnumerateClasses request = new WBEMEnumerateClasses(namespace, className, deepInheritance, localOnly, includeQualifiers, includeClassOrigin, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<ElementName> enumerateClassNames(CIMNamespace namespace, ElementName className, boolean deepInheritance, RequestEnv requestEnv) throws CIMException {
		WBEMEnumerateClassNames request = new WBEMEnumerateClassNames(namespace, className, deepInheritance, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMClass> getSuperclasses(CIMNamespace namespace, ElementName className, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMGetSuperclasses request = new WBEMGetSuperclasses(namespace, className, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<ElementName> getSuperclassNames(CIMNamespace namespace, ElementName className, RequestEnv requestEnv) throws CIMException {
		WBEMGetSuperclassNames request = new WBEMGetSuperclassNames(namespace, className, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMReference> enumerateInstanceNames(boolean subclasses,
		CIMNamespace namespace, ElementName className, RequestEnv requestEnv) throws CIMException {
		WBEMEnumerateInstanceNames request = new WBEMEnumerateInstanceNames(subclasses, namespace, className, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMObjectWithReference> enumerateInstances(boolean subclasses, CIMNamespace namespace, ElementName className, boolean localOnly, boolean deepInheritance, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMEnumerateInstances request = new WBEMEnumerateInstances(subclasses, namespace, className, localOnly, deepInheritance, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	/**
	 * Returns all qualifier declarations of the specified namespace.
	 * @param namespace namespace of result
	 */
	public CIMElementList<CIMQualifierDeclaration> enumerateQualifiers(CIMNamespace namespace, RequestEnv requestEnv) throws CIMException {
		WBEMEnumerateQualifiers request = new WBEMEnumerateQualifiers(namespace, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMClass getClass(CIMNamespace namespace, ElementName className, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMGetClass request = new WBEMGetClass(namespace, className, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMInstance getInstance(CIMNamespace namespace, CIMReference instanceRef, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMGetInstance request = new WBEMGetInstance(namespace, instanceRef, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public int getInstanceCount(CIMNamespace namespace, ElementName className, RequestEnv requestEnv) throws CIMException {
		WBEMGetInstanceCount request = new WBEMGetInstanceCount(namespace, className, requestEnv.getUser());
		// The request yields a boxed Integer, which is unboxed here.
		return execute(request, requestEnv).intValue();
	}

	public int referenceCount(CIMNamespace namespace, CIMReference instanceRef, RequestEnv requestEnv) throws CIMException {
		WBEMReferenceCount request = new WBEMReferenceCount(namespace, instanceRef, requestEnv.getUser());
		return execute(request, requestEnv).intValue();
	}

	public Object getProperty(CIMNamespace namespace, CIMReference instanceRef, ElementName propertyName, RequestEnv requestEnv) throws CIMException {
		WBEMGetProperty request = new WBEMGetProperty(namespace, instanceRef, propertyName, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMQualifierDeclaration getQualifier(CIMNamespace namespace, ElementName qualifierName, RequestEnv requestEnv) throws CIMException {
		WBEMGetQualifier request = new WBEMGetQualifier(namespace, qualifierName, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public boolean modifyClass(CIMNamespace namespace, CIMClass modifiedClass, RequestEnv requestEnv) throws CIMException {
		Settings settings = domainContext.getSettings();
		// Strict mode is read from settings on each call, so a changed setting applies to the next
		// modifyClass.
		boolean strictMode = settings.getValueBoolean(SettingsConstants.OM_STRICT_MODIFYCLASS);
		WBEMModifyClass request = new WBEMModifyClass(namespace, modifiedClass, strictMode, requestEnv.getUser());
		Boolean result = execute(request, requestEnv);
		// The request yields a boxed Boolean, which is unboxed here.
		return result.booleanValue();
	}

	public boolean modifyInstance(CIMNamespace namespace, CIMReference instanceRef, CIMInstance modifiedInstance, boolean includeQualifiers, Set<ElementName> propertyNames, boolean merge, RequestEnv requestEnv) throws CIMException {
		WBEMModifyInstance request = new WBEMModifyInstance(namespace, instanceRef, modifiedInstance, includeQualifiers, propertyNames, merge, requestEnv.getUser());
		Boolean result = execute(request, requestEnv);
		return result.booleanValue();
	}

	public CIMReference createOrModifyInstance(CIMNamespace namespace, CIMInstance instance, boolean merge, RequestEnv requestEnv) throws CIMException {
		WBEMCreateOrModifyInstance request = new WBEMCreateOrModifyInstance(namespace, instance, merge, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMReference> referenceNames(CIMNamespace namespace, CIMReference sourceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, RequestEnv requestEnv) throws CIMException {
		WBEMReferenceNames request = new WBEMReferenceNames(namespace, sourceRef, assocClass, associatorClass, role, associatorRole, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public CIMElementList<CIMObjectWithReference> references(CIMNamespace namespace, CIMReference sourceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, RequestEnv requestEnv) throws CIMException {
		WBEMReferences request = new WBEMReferences(namespace, sourceRef, assocClass, associatorClass, role, associatorRole, includeQualifiers, includeClassOrigin, propertyNames, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	/**
	 * Copies (if doCopy is true) or renames an existing instance.
	 */
	public CIMElementList<CIMReference> copyRenameInstance(boolean doCopy, CIMNamespace namespace, CIMReference sourceRef, CIMReference targetRef, CIMInstance targetInstance, boolean allowExistingTargets, boolean additionalReferences, boolean weakReferences, boolean merge, RequestEnv requestEnv) throws CIMException {
		WBEMCopyRenameInstance request = new WBEMCopyRenameInstance(doCopy, namespace, sourceRef, targetRef, targetInstance, allowExistingTargets, additionalReferences, weakReferences, merge, requestEnv.getUser());
		return execute(request, requestEnv);
	}

	public void setProperty(CIMNamespace namespace, CIMReference instanceRef, ElementName propertyName, Object newValue, RequestEnv requestEnv) throws CIMException {
		WBEMSetProperty request = new WBEMSetProperty(namespace, instanceRef, propertyName, newValue, requestEnv.getUser());
		execute(request, requestEnv);
	}

	public void setProviderSyncTime(CIMNamespace namespace, CIMReference instanceRef, Date date, RequestEnv requestEnv) throws CIMException {
		WBEMSetProviderSyncTime request = new WBEMSetProviderSyncTime(namespace, instanceRef, date, requestEnv.getUser());
		execute(request, requestEnv);
	}

	/**
	 * Sets (creates or modifies) a qualifier declaration in the specified namespace.
	 * 
	 * @param namespace namespace to which the qualifier is added
	 * @param qualifierDeclaration qualifier declaration to be set
	 * @throws CIMException if any error occurs
	 */
	public void setQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration, RequestEnv requestEnv) throws CIMException {
		WBEMSetQualifier request = new WBEMSetQualifier(namespace, qualifierDeclaration, requestEnv.getUser());
		execute(request, requestEnv);
	}

	/**
	 * Deletes the given namespace with its content and recreates it empty.
	 */
	public void clearNamespace(CIMNamespace namespace, RequestEnv requestEnv) throws CIMException {
		// Passing false keeps the default namespace from being reinitialized. After this first
		// write, getWriterContext has stored a transaction context in requestEnv if it had none,
		// so the recreation below runs against that same context.
		deleteNamespace(namespace, true, false, requestEnv); 
		createNamespace(namespace, requestEnv);
	}

	/*
	 *****************************************************
	 *
	 * non-standard CIM requests
	 *
 	******************************************************
	 */

	private void createNamespace(CIMNamespace newNamespace, RequestEnv requestEnv) throws CIMException {
		// Reached only through createInstance, clearNamespace, deleteNamespace and the startup
		// worker, never as a public request.
		WBEMCreateNamespace request = new WBEMCreateNamespace(newNamespace, requestEnv.getUser());
		execute(request, requestEnv);
	}

	/**
	 * Deletes a namespace. If it is the default namespace and reinitialization is requested, the
	 * default namespace is recreated and initialized afterwards. Finally a persistence cleanup is
	 * performed.
	 * @param namespace namespace to be deleted
	 * @param withContent passed to the delete namespace request
	 * @param reinitialize if true, the namespace is re-initialized if it is the default namespace; if
	 *            false, this is not performed
	 */
	private void deleteNamespace(CIMNamespace namespace, boolean withContent, boolean reinitialize, RequestEnv requestEnv) throws CIMException {
		WBEMDeleteNamespace request = new WBEMDeleteNamespace(namespace, withContent, requestEnv.getUser());
		// If the deletion throws, neither reinitialization nor cleanup runs.
		execute(request, requestEnv);
		if (reinitialize && namespace.equals(domainContext.getDefaultNamespace())) {
			// recreate and initialize the default namespace
			createNamespace(namespace, requestEnv);
			// Unlike the startup worker, this initialization gets no manager and runs without the
			// exclusive startup lock.
			DefaultNamespaceInitialization initialization = new DefaultNamespaceInitialization(null, domainContext, false);
			initialization.performWork(true);
		}
		// Runs synchronously after every namespace deletion, whether or not the namespace was
		// reinitialized.
		PersistenceCleanup.perform(domainContext);
	}

	/**
	 * Internal execute method: checks the target namespace and dispatches the request
	 * as read or write request.
	 */
	private <T> T execute(WBEM_Request<T> request, RequestEnv requestEnv) throws CIMException {
		// Checked before tracing or any namespace lookup, so a terminated manager does no work at
		// all.
		if (isTerminated) {
			throw OMError.newOMStoppedException(domainContext, "Unable to execute request ({0}).", request.getName());
		}

		if (logger.isLogging(Level.FINE)) {
			request.traceRequest(logger, Level.FINE, domainContext);
		}

		// namespace check
		CIMNamespace targetNamespace;
		// A null target namespace skips the existence check entirely.
		targetNamespace = request.getTargetNamespace();
		if (targetNamespace != null) {
			TransactionContext envTxContext = requestEnv.getTransactionContext();
			// When the caller supplies a transaction context, its namespace reader is used, so the
			// check follows the transaction's view instead of the shared namespace cache.
			ICIMNamespaceReader readerForNamespaceCheck = (envTxContext == null ? (ICIMNamespaceReader) cacheRegistry.getNamespaceCache() : envTxContext.getNamespaceReader());
			if (!readerForNamespaceCheck.namespaceExists(targetNamespace)) {
				// error code 3: invalid namespace
				throw OMError.noSuchNamespace(domainContext, targetNamespace, 3);
			}
		}

		// execute request
		if (request.isWriteRequest()) {
			// Write protection is checked after the namespace check and before any transaction
			// starts; read requests are never subject to it.
			checkExclusiveWriteMode(request);
			return executeWriteRequest((WBEM_WriteRequest<T>) request, requestEnv);
		}
		else {
			return executeReadRequest((WBEM_ReadRequest<T>) request, requestEnv);
		}
	}

	private <T> T executeReadRequest(WBEM_ReadRequest<T> request, RequestEnv requestEnv) throws CIMException {
		TransactionContext enclosingTransactionContext = requestEnv.getTransactionContext();
		// start new transaction ?
		if ((enclosingTransactionContext == null) && (requestEnv.getIsolationLevel() == IsolationLevel.READ_COMMITTED)) {
			ITxManager txManager = domainContext.getTxManager();
			ITxManager.ITxTicket txTicket = txManager.requiresNew();
			try {
				// A per-request reader context whose persistence is switched to read-committed;
				// the persistence is always cleaned up and the transaction level always left, even
				// if the request throws.
				ReaderContext context = new ReaderContext(domainContext, cacheRegistry, false, true);
				NormalizingPersistence persistence = context.getPersistence();
				persistence.setReadCommitted();
				try {
					return request.execute(context);
				}
				finally {
					persistence.cleanup();
				}
			}
			finally {
				txManager.leaveLevel(txTicket);
			}
		}
		else {
			// Reads inside a caller's transaction run against that transaction context instead of
			// the shared reader.
			IRequestContext context = (enclosingTransactionContext == null ? (IRequestContext) readerContext : enclosingTransactionContext);
			return request.execute(context);
		}
	}

	/*
	 * Handles write requests, i.e. manages transactions
	 */
	private <T> T executeWriteRequest(WBEM_WriteRequest<T> writeRequest, RequestEnv requestEnv) throws CIMException {
		// Characters are validated before any transaction is started, so invalid input fails
		// without opening a level.
		writeRequest.validateCharacters(domainContext);
		TransactionContext transactionContext = null;
		// start transaction (if required by the transaction mode)
		ITxManager.ITxTicket txTicket = startTransaction(requestEnv);
		try {
			boolean succeeded = false;
			try {
				// This may wrap the base context in a nested context, and it also stores the base
				// context in requestEnv when the caller had none.
				transactionContext = getWriterContext(writeRequest, requestEnv, txTicket);
				T result = writeRequest.execute(transactionContext);
				// commitNested returns the context to keep, and the variable is replaced so that
				// the catch block below checks the returned context for a failure.
				transactionContext = transactionContext.commitNested();
				succeeded = true;
				return result;
			}
			finally {
				// A transaction started here is committed only on success. If the ticket joined an
				// existing transaction (wasStarted false), commitLevel runs even when the request
				// failed.
				if ((txTicket != null) && (succeeded || (!txTicket.wasStarted()))) {
					domainContext.getTxManager().commitLevel(txTicket);
				}
			}
		}
		catch (CIMException ex) {
			// A failure recorded in the transaction context replaces the caught exception. This is
			// only possible once getWriterContext has returned a context.
			CIMException txFailure = ((transactionContext == null) ? null : transactionContext.getTransactionFailure());
			if (txFailure == null) {
				logger.debug("Request failed", null, ex);
				throw ex;
			}
			else {
				logger.debug("Rollback enforced due to transaction failure", null, ex);
				throw txFailure;
			}
		}
		finally {
			if (txTicket != null) {
				// Leaves the level for every non-null ticket, after the commit when there was one.
				domainContext.getTxManager().leaveLevel(txTicket);
			}
		}
	}

	/**
	 * Picks the base context in this order: the caller's context, then a context registered for
	 * the domain (only when this call did not start a new transaction), then a new one. It wraps
	 * the result in a nested context if the request needs it.
	 */
	private TransactionContext getWriterContext(WBEM_WriteRequest<?> writeRequest, RequestEnv requestEnv, ITxManager.ITxTicket txTicket) throws CIMException {
		TransactionContext envTxContext = requestEnv.getTransactionContext();
		boolean envTxContextWasNull = (envTxContext == null);
		boolean txWasStarted = (txTicket != null) && txTicket.wasStarted();
		// The registered context is looked up only when the caller passed none and the ticket did
		// not begin a new transaction, either because it joined one or because there is no ticket.
		if (envTxContextWasNull && (!txWasStarted)) {
			// try to retrieve the current transaction context within the thread
			envTxContext = TransactionContext.getRegisteredTransactionContext(domainContext);
		}
		TransactionContext result;
		if (envTxContext == null) {
			// get new default transaction context
			result = TransactionContext.newTransactionContext(domainContext, cacheRegistry, requestEnv.getIsolationLevel(), requestEnv.getUser());
		}
		else {
			result = envTxContext;
		}
		// The base context is stored back only when the caller had none, so later requests with
		// the same RequestEnv reuse it; the nested wrapper below is never stored.
		if (envTxContextWasNull) {
			requestEnv.setTransactionContext(result);
		}
		// The nested wrapper is committed by executeWriteRequest through commitNested.
		if (writeRequest.requiresNestedTransaction()) {
			// nested transaction context
			result = TransactionContext.newNestedTransactionContext(domainContext, result, writeRequest.areNestedChangesLowLevel(), requestEnv.getUser());
		}
		return result;
	}

	/**
	 * The mode comes from the caller's transaction context; without one, DEFAULT applies.
	 */
	private ITxManager.ITxTicket startTransaction(RequestEnv requestEnv) throws CIMException {
		TransactionContext transactionContext = requestEnv.getTransactionContext();
		TransactionMode transactionMode;
		if (transactionContext != null) {
			transactionMode = transactionContext.getTransactionMode();
		}
		else {
			transactionMode = TransactionMode.DEFAULT;
		}
		logger.fine("Starting transaction ({0})", transactionMode);
		ITxManager txManager = domainContext.getTxManager();
		ITxManager.ITxTicket txTicket;
		switch (transactionMode) {
			case DEFAULT:
				// Its wasStarted flag later tells getWriterContext and executeWriteRequest whether
				// this call began a new transaction or joined one.
				txTicket = txManager.required();
				break;
			case CLIENT:
			case NESTED: // already in a transaction
				// With a null ticket, executeWriteRequest skips both commitLevel and leaveLevel.
				txTicket = null;
				break;
			default:
				// This is thrown before the try block of executeWriteRequest, so no level is left
				// and the unchecked exception reaches the caller unchanged.
				throw new IllegalArgumentException("Unsupported transaction mode: " + transactionMode);
		}
		return txTicket;
	}
}
