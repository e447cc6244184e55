package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMReference;

/**
 * Content sync message information consisting of rank, CS status and foreign origin/ID.
 */
public final class CSMessageInfo {

	/**
	 * Shared instances. A rank of -1 means the rank is undefined or unused.
	 */
	private static final CSMessageInfo NO_SYNC_SINGLETON = new CSMessageInfo(false, null, -1, -1);
	private static final CSMessageInfo UNDEFINED_RANK_SINGLETON = new CSMessageInfo(true, null, -1, -1);

	private final boolean isContentSync;
	private final CIMReference foreignOrigin;
	private final long foreignId;
	private final int rank;


	static CSMessageInfo undefinedRank() {
		return UNDEFINED_RANK_SINGLETON;
	}


	/**
	 * Create CSMessageInfo without content sync.
	 * 
	 * @return a CSMessageInfo without contentSync, rank unused (-1)
	 */
	public static CSMessageInfo noContentSync() {
		return NO_SYNC_SINGLETON;
	}


	/**
	 * Create CSMessageInfo with content sync for a local namespace.
	 * 
	 * @param rank
	 *            Rank of the namespace
	 * @return a CSMessageInfo with content sync, no foreign origin or ID
	 */
	public static CSMessageInfo localContentSync(int rank) {
		// Rank -1 always maps to the shared undefined-rank instance.
		return (rank == -1) ? undefinedRank() : new CSMessageInfo(true, null, -1, rank);
	}


	public static CSMessageInfo foreignContentSync(CIMReference foreignOrigin, long foreignId, int rank) {
		// This marks the caller's reference itself as read-only. foreignOrigin must not be null.
		foreignOrigin.setReadOnly();
		return new CSMessageInfo(true, foreignOrigin, foreignId, rank);
	}


	private CSMessageInfo(boolean isContentSync, CIMReference foreignOrigin, long foreignId, int rank) {
		this.isContentSync = isContentSync;
		this.foreignOrigin = foreignOrigin;
		this.foreignId = foreignId;
		this.rank = rank;
	}


	public boolean isContentSync() {
		return isContentSync;
	}


	public int getRank() {
		return rank;
	}


	public CIMReference getForeignOrigin() {
		return foreignOrigin;
	}


	public long getForeignId() {
		return foreignId;
	}


	@Override
	public String toString() {
		if (isContentSync) {
			StringBuilder sb = new StringBuilder();
			sb.append("Rank = ").append(rank);
			if (foreignOrigin != null) {
				sb.append(MiscUtil.NEWLINE);
				sb.append("Foreign origin = ").append(foreignOrigin);
				sb.append(MiscUtil.NEWLINE);
				// The foreign id is printed only together with a foreign origin.
				sb.append("Foreign id = ").append(foreignId);
			}
			return sb.toString();
		} else {
			return "no content sync";
		}
	}

}
