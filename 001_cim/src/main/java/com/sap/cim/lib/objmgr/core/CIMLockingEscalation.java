package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.cim.CIMReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of lock cumulation and lock escalation.
 */
public final class CIMLockingEscalation {

	/**
	 * Sentinel compared by identity: it marks a whole class as locked. It is immutable, so
	 * registerLock never adds to it.
	 */
	private static final Set<CIMReference> GENERICALLY_LOCKED = Collections.emptySet();

	/**
	 * Maps a class reference to its locked instance references, or to GENERICALLY_LOCKED.
	 */
	private final HashMap<CIMReference, Set<CIMReference>> acquiredLocks;
	private final int limit;


	public CIMLockingEscalation(int limit) {
		this.limit = limit;
		acquiredLocks = new HashMap<CIMReference, Set<CIMReference>>();
	}


	void clear() {
		acquiredLocks.clear();
	}


	/**
	 * Registers all locks that have been acquired at a CIMLocking object.
	 * Clients must ensure that locks are registered immediately after having
	 * been acquired.
	 * 
	 * @param ref
	 *            the reference of the locked class or instance
	 * @throws NullPointerException
	 *             if ref is null.
	 */
	public void lockAcquired(CIMReference ref) {
		registerLock(ref, acquiredLocks, false);
	}


	/**
	 * Filters or modifies lock requests to be sent to a locking provider
	 * according to registered cumulated locks and lock escalation rules.
	 * 
	 * @param instanceRef
	 *            a requested lock reference
	 * @return the lock to acquire instead of the requested lock, or null if
	 *         the lock is already held
	 */
	public CIMReference applyLockEscalation(CIMReference instanceRef) {
		CIMReference classRef = instanceRef.getClassReference();
		Set<CIMReference> set = acquiredLocks.get(classRef);
		if (set == null) {
			return instanceRef;
		} else if (set == GENERICALLY_LOCKED) {
			return null;
		} else if (set.contains(instanceRef)) {
			return null;
		} else {
			// Escalates once the held count reaches the limit. For example, with limit 3 and 3
			// instances held, the fourth request returns the class reference.
			return (set.size() >= limit) ? classRef : instanceRef;
		}
	}


	/**
	 * Filters or modifies lock requests to be sent to a locking provider
	 * according to registered cumulated locks and lock escalation rules.
	 * 
	 * @param instanceRefs
	 *            the requested lock references
	 * @return the locks to acquire instead of the requested locks
	 */
	public List<CIMReference> applyLockEscalation(List<CIMReference> instanceRefs) {
		// Requests are grouped per class. A class reference, or more than limit instances of one
		// class, turns the group into GENERICALLY_LOCKED.
		HashMap<CIMReference, Set<CIMReference>> requestedLocks = new HashMap<CIMReference, Set<CIMReference>>();
		for (CIMReference ref : instanceRefs) {
			registerLock(ref, requestedLocks, true);
		}
		Iterator<Map.Entry<CIMReference, Set<CIMReference>>> iter = requestedLocks.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<CIMReference, Set<CIMReference>> entry = iter.next();
			CIMReference classRef = entry.getKey();
			Set<CIMReference> acquiredSet = acquiredLocks.get(classRef);
			if (acquiredSet == null) {
				continue;
			}
			if (acquiredSet == GENERICALLY_LOCKED) {
				iter.remove(); //The whole class is already locked.
				continue;
			}
			Set<CIMReference> requestedSet = entry.getValue();
			if (requestedSet == GENERICALLY_LOCKED) {
				continue;
			}
			// Held instances are dropped from the request. For example, with limit 3, 2 held and 2
			// new gives 4 > 3, so the class is locked instead.
			requestedSet.removeAll(acquiredSet);
			if (requestedSet.size() + acquiredSet.size() > limit) {
				entry.setValue(GENERICALLY_LOCKED);
			}
		}
		ArrayList<CIMReference> result = new ArrayList<CIMReference>();
		// Result order follows HashMap iteration, not the input order.
		for (Map.Entry<CIMReference, Set<CIMReference>> entry : requestedLocks.entrySet()) {
			Set<CIMReference> set = entry.getValue();
			if (set == GENERICALLY_LOCKED) {
				result.add(entry.getKey());
			} else {
				result.addAll(set);
			}
		}
		return result;
	}


	/**
	 * checkLimit is false for acquired locks, so registering held instances never marks their
	 * class as generic. Only a class reference does that.
	 */
	private void registerLock(CIMReference ref, HashMap<CIMReference, Set<CIMReference>> locks, boolean checkLimit) {
		if (ref.isInstance()) {
			CIMReference classRef = ref.getClassReference();
			Set<CIMReference> set = locks.get(classRef);
			if (set != GENERICALLY_LOCKED) {
				if (set == null) {
					set = new HashSet<CIMReference>();
					locks.put(classRef, set);
				}
				set.add(ref);
				if (checkLimit && set.size() > limit) {
					locks.put(classRef, GENERICALLY_LOCKED);
				}
			}
		} else {
			// A class reference replaces any instance set registered for it.
			locks.put(ref, GENERICALLY_LOCKED);
		}
	}

}
