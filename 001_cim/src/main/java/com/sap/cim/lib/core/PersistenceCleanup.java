package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.IPersistenceCleanup;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides functionality for persistence cleanup.
 * 
 */
public final class PersistenceCleanup {

  /**
   * Holds all running asynchronous persistence cleanup instances.
   */
  private static List<PersistenceCleanupRunner> asyncRunners;

  /**
   * Prevents instantiation of {@link PersistenceCleanup}.
   */
  private PersistenceCleanup() {
  }

  /**
   * The list is created lazily and dropped again once empty, so null means no asynchronous runner.
   * All access is synchronized on the class.
   */
  private static synchronized void addAsyncRunner(PersistenceCleanupRunner runner) {
    if (asyncRunners == null) {
      asyncRunners = new ArrayList<PersistenceCleanupRunner>();
    }
    asyncRunners.add(runner);
  }

  private static synchronized void removeRunner(PersistenceCleanupRunner runner) {
    if (asyncRunners != null) {
      // Called from every run's finally, including synchronous runs and runs never added; removing
      // an absent runner changes nothing.
      asyncRunners.remove(runner);
      if (asyncRunners.isEmpty()) {
        asyncRunners = null;
      }
    }
  }

  /**
   * Returns whether a persistence cleanup is currently running for the given domain.
   * 
   * @param domain
   *          CIM domain
   * @return <code>true</code> if an asynchronous persistence cleanup is currently going for domain
   *         <code>domain</code>
   */
  public static synchronized boolean isAsyncCleanupRunning(CIMDomain domain) {
    if (asyncRunners != null) {
      for (PersistenceCleanupRunner runner : asyncRunners) {
        // The domain must not be null while runners exist.
        if (domain.equals(runner.getDomain())) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Performs persistence cleanup for the specified domain.
   * 
   * @param domainContext
   *          CIM domain context to perform persistence cleanup in
   */
  public static void perform(CIMDomainContext domainContext) {

    boolean asynchronously = domainContext.getSettings()
        .getValueBoolean(SettingsConstants.PERS_USE_ASYNCHRONOUS_CLEANUP);
    // -1 means no wait, because the runner sleeps only for a positive delay. 0 becomes 30000 ms in
    // the runner.
    final int delayInMillis = asynchronously ? 0 : -1;

    performImpl(domainContext, delayInMillis, asynchronously);

  }

  /**
   * Schedules asynchronous persistence cleanup for the specified CIM domain. If obsolete namespaces
   * exist, a new thread is started which waits <code>delayInMillis</code> milliseconds (30 seconds
   * if <code>0</code>) and then runs the cleanup. May be used for repetitive persistence cleanup,
   * provided that <code>isAsyncCleanupRunning(domain)</code> is checked first to ensure that the
   * cleanup is in fact not already running.
   * 
   * @param domainContext
   *          CIM domain context to perform persistence cleanup in
   * @param delayInMillis
   *          number of milliseconds to wait before starting cleanup
   */
  public static void performAsynchronously(CIMDomainContext domainContext, long delayInMillis) {
    // A delay of 0 becomes 30 seconds; a negative delay starts the cleanup at once.
    performImpl(domainContext, delayInMillis, true);
  }

  private static void performImpl(CIMDomainContext domainContext, long delayInMillis,
      boolean asynchronously) {
    IPersistenceCleanup persistenceCleanup = domainContext.getFactoryManager()
        .createPersistenceCleanup();
    // Without a cleanup provider nothing runs, either synchronously or asynchronously.
    if (persistenceCleanup != null) {
      Runnable runnable = new PersistenceCleanupRunner(domainContext, persistenceCleanup,
          delayInMillis, asynchronously);
      if (asynchronously) {
        // A thread starts only if obsolete namespaces exist; the synchronous path runs regardless.
        if (persistenceCleanup.hasObsoleteNamespaces()) {
          Thread thread = new Thread(runnable, "Persistence Cleanup " + domainContext);
          // Priority 5 - 2 = 3, below normal threads.
          thread.setPriority(Thread.NORM_PRIORITY - 2);

          thread.start();
        }
      }
      else {
        // Runs on the caller's thread with no delay.
        runnable.run();
      }
    }
  }

  /**
   * The runnable that cleans up obsolete namespaces.
   */
  private static final class PersistenceCleanupRunner implements Runnable {

    /**
     * Logger for this class.
     */
    private static final Logger logger = Logger.getLogger(PersistenceCleanup.class.getName());

    /**
     * The domain context.
     */
    private final CIMDomainContext domainContext;

    /**
     * The cleanup provider.
     */
    private final IPersistenceCleanup persistenceCleanup;

    /**
     * Delay to wait before starting the cleanup.
     */
    private final long delayInMillis;

    /**
     * Whether cleanup is going to be asynchronous.
     */
    private final boolean isAsync;

    PersistenceCleanupRunner(CIMDomainContext domainContext,
        IPersistenceCleanup persistenceCleanup, long delayInMillis, boolean isAsync) {
      this.domainContext = domainContext;
      this.persistenceCleanup = persistenceCleanup;
      // 0 is mapped to 30000 ms here, so every caller passing 0 gets the 30-second wait.
      if (delayInMillis == 0L) {
        delayInMillis = 30000L;
      }
      this.delayInMillis = delayInMillis;
      this.isAsync = isAsync;
    }

    CIMDomain getDomain() {
      return domainContext.getDomain();
    }

    public void run() {
      try {
        ITxManager txManager = domainContext.getTxManager();
        // New transaction level, always left in the finally below.
        ITxManager.ITxTicket txTicket = txManager.requiresNew();
        try {
          // The lock is taken before the delay and held while sleeping. A second cleanup for the
          // same domain gets a lock collision, which is ignored below.
          ILocking locking = domainContext.createLocking(true, false);
          // lock "global" exclusively with the argument "PersistenceCleanup"
          locking.lock(LockingConstants.NAME_Global, LockingConstants.ARG_PERS_CLEANUP, ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);

          if (delayInMillis > 0L) {
            Thread.sleep(delayInMillis);
          }

          // only add runner when we actually do cleanup
          if (isAsync) {
            // Added only after the delay, so isAsyncCleanupRunning is false while the runner is
            // still waiting.
            PersistenceCleanup.addAsyncRunner(this);
          }

          logger
              .debug(
                  "Checking for deleted namespaces that may be cleaned up (CIM domain {0}) ...",
                  new Object[] { domainContext });

          long time = System.currentTimeMillis();
          boolean looped = false;
          // Repeats while the provider returns true; looped records whether any call did.
          while (persistenceCleanup.cleanObsoleteNamespaces()) {
            looped = true;
          }

          // Elapsed milliseconds, logged as whole seconds: 2500 ms is logged as 2.
          time = System.currentTimeMillis() - time;

          logger
              .debug(
                  looped ? "Finished cleaning data of deleted namespaces (CIM domain {0}) in {1} seconds."
                      : "No deleted namespaces requiring cleanup found (CIM domain {0}).",
                  new Object[] { domainContext, new Long(time / 1000L) });
        }
        catch (CIMLockException ex) {
          // Only a collision is swallowed; other lock failures are rethrown.
          if (ex.isLockCollision()) {
            // ignore, someone else is doing this
          }
          else {
            throw ex;
          }
        }
        catch (InterruptedException ex) {
          // An interrupt during the delay ends the run with no cleanup done.
          logger
              .debug(
                  "Persistence cleanup of deleted namespaces was interrupted (CIM domain {0}). Cleanup will be attempted again later.",
                  new Object[] { domainContext });
        }
        finally {
          // Runs on every outcome, including a lock collision and an interrupt.
          txManager.leaveLevel(txTicket);
        }
      }
      catch (CIMException ex) {
        logger
            .warning(
                "Persistence cleanup of deleted namespaces failed (CIM domain {0}). Cleanup will be attempted again later.",
                new Object[] { domainContext }, ex);
      }
      catch (CIMIllegalStateException ex) {
        // domain is already shut down, so don't do anything
        logger.debug("Interrupting cleanup, domain has been destroyed concurrently", null, ex);
      }
      finally {
        // Unregisters the runner on every exit path.
        PersistenceCleanup.removeRunner(this);
      }

    }

  }

}
