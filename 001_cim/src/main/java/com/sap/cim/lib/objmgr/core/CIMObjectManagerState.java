/*
 * Holds one fixed snapshot of an object manager's settings and instance cache figures: whether the
 * instance cache and extended persistence are used, cache size, limit, class count, hits and
 * misses, time to live, the locking provider, change number and change log flags, strict modify
 * checks and the exclusive write user. Every field is public and final and is set once by the
 * package-private constructor, so the snapshot can't be changed after it is built, and callers
 * read the fields directly.
 */
package com.sap.cim.lib.objmgr.core;

/**
 * Contains state information of a CIMObjectManager instance.
 */
public final class CIMObjectManagerState {

	public final boolean useInstanceCache;
	public final boolean useExtendedPersistence;
	public final int instCacheSize;
	public final int instCacheLimit;
	public final int instCacheClassCount;
	public final int instCacheHitsObjects;
	public final int instCacheHitsRequests;
	public final int instCacheMissesObjects;
	public final int instCacheMissesRequests;
	public final int instCacheTTLMinutes;
	public final String lockingProvider;
	public final boolean useCentralChangeNumbers;
	public final boolean changelogActive;
	public final boolean strictModifyClassChecks;
	public final boolean strictModifyQualifierChecks;
	public final String exclusiveWriteUser;


	/**
	 * The parameter order differs from the field order: changelogActive comes before
	 * lockingProvider, so callers must pass the arguments in this order.
	 */
	CIMObjectManagerState(boolean useInstanceCache, boolean useExtendedPersistence, int instCacheSize, int instCacheLimit,
		int instCacheClassCount, int instCacheHitsObjects, int instCacheHitsRequests, int instCacheMissesObjects,
		int instCacheMissesRequests, int instCacheTTLMinutes, boolean changelogActive, String lockingProvider,
		boolean useCentralChangeNumbers, boolean strictModifyClassChecks, boolean strictModifyQualifierChecks,
		String exclusiveWriteUser) {
		this.useInstanceCache = useInstanceCache;
		this.useExtendedPersistence = useExtendedPersistence;
		this.instCacheSize = instCacheSize;
		this.instCacheLimit = instCacheLimit;
		this.instCacheClassCount = instCacheClassCount;
		this.instCacheHitsObjects = instCacheHitsObjects;
		this.instCacheHitsRequests = instCacheHitsRequests;
		this.instCacheMissesObjects = instCacheMissesObjects;
		this.instCacheMissesRequests = instCacheMissesRequests;
		this.instCacheTTLMinutes = instCacheTTLMinutes;
		this.changelogActive = changelogActive;
		this.lockingProvider = lockingProvider;
		this.useCentralChangeNumbers = useCentralChangeNumbers;
		this.strictModifyClassChecks = strictModifyClassChecks;
		this.strictModifyQualifierChecks = strictModifyQualifierChecks;
		this.exclusiveWriteUser = exclusiveWriteUser;
	}

}
