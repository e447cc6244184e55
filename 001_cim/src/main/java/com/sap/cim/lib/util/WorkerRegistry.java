package com.sap.cim.lib.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Class that contains a register for worker functions. To be used e.g. for register actions (each action gets an own
 * worker registered).
 * 
 * 
 *
 * @param <K> - generic type for worker keys
 * @param <W> - generic type for workers
 */
public class WorkerRegistry<K, W> 
{	
	/**
	 * The worker registry. A hashtable is used internally.
	 */
	private final HashMap<K, W> workers;
	
	/**
	 * This interface can be used by classes that want to automatically register their workers in a worker registry.
	 */
	public interface IWorker<T>
	{
		/** @return The worker key under which the object should be registered. */
		public T getWorkerKey();
	}
	
	/**
	 * Constructor.
	 */
	public WorkerRegistry()
	{
		workers = new HashMap<K, W>();
	}
	
	/**
	 * Registers each worker under the key supplied by the corresponding IWorker.
	 * 
	 * @param keys
	 * @param workers
	 */	
	public void register(IWorker<K>[] keys, W[] workers)
	{
	    // Lengths are checked first, so mismatched arrays register nothing.
	    if (keys.length != workers.length)
	        throw new RuntimeException("Key and worker array must have the same length");
	    
	    for (int i=0; i < workers.length; i++)
	    {
	        W worker = workers[i];
	        K key = (keys[i]).getWorkerKey();
	        // A duplicate key throws after the earlier pairs are already registered.
	        register(key, worker);
	    }
	}
	
	/**
	 * Registers a single worker.
	 * 
	 * @param key
	 * @param worker
	 */
	public void register(K key, W worker)
	{
		// put replaces before the check, so after the exception the new worker is the one
		// registered. A key mapped to null is not seen as a duplicate.
		W duplicate = this.workers.put(key, worker);
		if (duplicate != null)
			throw new RuntimeException(MessageFormat.format("Internal error: Duplicate registration for {0}: {1} and {2}", key, worker.getClass().getName(), duplicate.getClass().getName()));
   }
	
	/**
	 * @param key
	 * @return The worker registered under the specified key.
	 */
	public W get(K key)
	{
		// Returns null for an unregistered key.
		return this.workers.get(key);
	}
	
	/**
	 * @return The set of all registered keys.
	 */
	public Set<K> getKeys()
	{
		// A copy, so callers may change it, and later registrations do not show up in it.
		return new HashSet<K>(this.workers.keySet());
	}
}
