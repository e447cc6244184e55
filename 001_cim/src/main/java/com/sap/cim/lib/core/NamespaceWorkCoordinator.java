package com.sap.cim.lib.core;

import com.sap.cim.lib.listeners.CIMListenerRegistry;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.sld.api.wbem.cim.CIMNamespace;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * Provides a mechanism so that multiple work items can be performed in the same namespace
 * concurrently, but it can be guaranteed that only one work item is performed exclusively in a
 * namespace.
 * <p>
 * The mechanism uses a counting semaphore {@link Semaphore} per namespace.
 * 
 */
public final class NamespaceWorkCoordinator implements ICIMNamespaceListener {

  /**
   * Number of permits of each semaphore; exclusive work acquires all of them.
   */
  private static final int MAX_PERMITS = 65000;

  /**
   * Object returned from {@link NamespaceWorkCoordinator#enrollForWork}. It must be released
   * exactly once; &quot;try...finally&quot; is the recommended structure for work that might
   * throw an exception.
   */
  public static final class NamespaceSemaphore {

    /**
     * Either 1 or MAX_PERMITS, whichever was acquired; release returns exactly this many.
     */
    private final int permitCount;

    private final Semaphore semaphore;

    NamespaceSemaphore(int permitCount, Semaphore semaphore) {
      this.permitCount = permitCount;
      this.semaphore = semaphore;
    }

    /**
     * Releases the work lock.
     */
    public void release() {
      // A second release would push available permits above MAX_PERMITS, so exclusive work could
      // then run alongside shared work.
      semaphore.release(permitCount);
    }

  }

  /**
   * Maps a namespace to a semaphore. Mappings are removed by
   * {@link NamespaceWorkCoordinator#onNamespaceChange(CIMNamespace, boolean)}.
   */
  private final ConcurrentHashMap<CIMNamespace, Semaphore> semaphores;

  /**
   * Constructor; registers this object as a listener with the cache registry so that namespace
   * changes can be applied to this object.
   * 
   * @param cacheRegistry
   *          cache registry on which to register a namespace change listener
   */
  public NamespaceWorkCoordinator(CIMListenerRegistry cacheRegistry) {

    semaphores = new ConcurrentHashMap<CIMNamespace, Semaphore>();

    // Registering here lets deleted namespaces drop their semaphore entry.
    cacheRegistry.register(this);

  }

  /**
   * Acquires permission to perform some work in a namespace, blocking until the necessary permits
   * are available. The returned handle must be released exactly once.
   * <p>
   * Non-exclusive work only blocks while exclusive work is in progress; multiple non-exclusive work
   * items can be performed at once. Exclusive work blocks until no other work for that namespace is
   * in progress.
   * 
   * @param namespace
   *          namespace in which the work is performed
   * @param exclusive
   *          <code>true</code> if requesting access for exclusive use, <code>false</code> for
   *          concurrent use possible
   * @return handle object to be released after work is complete
   */
  public NamespaceSemaphore enrollForWork(CIMNamespace namespace, boolean exclusive) {

    Semaphore semaphore = semaphores.get(namespace);

    if (semaphore == null) {
      // A fair semaphore queues later shared requests behind a waiting exclusive request, so a
      // steady stream of shared work cannot starve it.
      semaphore = new Semaphore(MAX_PERMITS, true);
      // If two threads race, the loser adopts the winner's semaphore, so both use the same one.
      final Semaphore previous = semaphores.putIfAbsent(namespace, semaphore);
      if (previous != null) {
        semaphore = previous;
      }
    }

    // Exclusive work takes all 65000 permits, so it waits until every shared holder has released.
    // This also caps shared work at 65000 items at once.
    final int permitCount = exclusive ? MAX_PERMITS : 1;
    semaphore.acquireUninterruptibly(permitCount);

    return new NamespaceSemaphore(permitCount, semaphore);

  }

  /**
   * Removes the semaphore of a deleted namespace.
   * 
   * @see com.sap.cim.lib.listeners.ICIMNamespaceListener#onNamespaceChange
   */
  public void onNamespaceChange(CIMNamespace namespace, boolean deleted) {

    // Handles still held keep the removed semaphore. A later enrollment creates a new one and does
    // not wait for them.
    if (deleted) {
      /*
       * prevents the map from growing without bound;
       * a new semaphore will be created when required
       */
      semaphores.remove(namespace);
    }

  }

  /**
   * Removes all mappings. There must be no work in progress.
   */
  public void terminate() {

    // Outstanding handles would keep semaphores that no longer exclude new work.
    semaphores.clear();

  }

}
