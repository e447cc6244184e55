package com.sap.cim.api.admin;

/**
 * <code>CIMAdminPublishedConstants</code> is a helper class containing publicly available 
 * static constants for CIM backup/restore functionality.<br>
 *  
 */
public final class CIMAdminPublishedConstants {
	/**
	 * The constructor is never called, so this class only serves its static constants.
	 */
	private CIMAdminPublishedConstants() {
		// private constructor to prevent external instantiation.
	}

	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer type is not set
	 */
	public static final int IMPORTTYPE_NOT_SET = -1;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer is a legacy transfer type. Using this type of transfer is deprecated. 
	 * CIMVersionSetter.OSS_TRACE_TYPE_FULL is to be used instead for new-style full exports.
	 */
	public static final int IMPORTTYPE_LEGACY = 0;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer type is a full export (all versions of all instances).
	 */
	public static final int IMPORTTYPE_FULL = 1;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer type is a delta export (only latest version of instances that were changed since last full export).
	 */
	public static final int IMPORTTYPE_DELTA = 2;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer type is a backup transfer (all versions of all instances in all namespaces, with additional logical modeling notifications).
	 */
	public static final int IMPORTTYPE_BACKUP = 3;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer is a modeling object (instance and/or metadata) transfer
	 */
	public static final int IMPORTTYPE_MODEL = 4;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer is an aggregate import
	 */
	public static final int IMPORTTYPE_AGGREGATE = 5;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer is a special object (instance only) transfer
	 */
	public static final int IMPORTTYPE_SPECIAL = 6;
	/**
	 * int parameter for traceVersionHistory(), indicating that current transfer is an changelog transfer
	 */
	public static final int IMPORTTYPE_CHANGELOG = 7;
	
	/**
	 * iteration status that indiates we are currently preparing a transfer (e.g. running a compatibility check)
	 */
	public static final int IMPORT_STATUS_PREPARING = 1;
	/**
	 * iteration status that indiates we are currently running an actual transfer
	 */
	public static final int IMPORT_STATUS_IMPORTING = 2;
	/**
	 * iteration status that indiates that current transfer run is finished (but might still have failed at the end)
	 */
	public static final int IMPORT_STATUS_FINISHED 	= 3;
	/**
	 * iteration status that indiates that current transfer has aborted with a critical error.
	 */
	public static final int IMPORT_STATUS_ERROR 	= 4;
	
	// contants for export types
	public static final String EXPORTTYPE_AGGREGATE = "Aggregate";
	/**
	 * Export types are strings, separate from the int IMPORTTYPE_ codes above. As compile-time
	 * constants they are copied into calling classes, so changing a value needs those callers
	 * recompiled.
	 */
	public static final String EXPORTTYPE_FULL_AGGREGATE = "FullAggregate";
	public static final String EXPORTTYPE_DELTA = "Delta";
	public static final String EXPORTTYPE_FULL = "Full";
	public static final String EXPORTTYPE_BACKUP = "Backup";
	public static final String EXPORTTYPE_MODEL = "Model";
	public static final String EXPORTTYPE_SPECIAL = "Special";
	/**
	 * The leading space is part of this value, so it never equals EXPORTTYPE_SPECIAL or a trimmed
	 * string. Exact comparisons must include it.
	 */
	@Deprecated
	public static final String EXPORTTYPE_SPECIAL_INSTANCES = " Special Instances";
	public static final String EXPORTTYPE_CHANGELOG = "Changelog";
	
	/**
	 * Subtype values are 0, 1, 2, 4 and 5, with 3 unused. They are distinct codes, not bit flags:
	 * 1 | 4 gives 5, which is already AUTO_REPORTED_DATA.
	 */
	public static final int EXPORTSUBTYPE_SPECIAL_TS = 0;
	public static final int EXPORTSUBTYPE_SPECIAL_BS = 1;
	public static final int EXPORTSUBTYPE_SPECIAL_SC = 2;
	public static final int EXPORTSUBTYPE_SPECIAL_LS = 4;
	public static final int EXPORTSUBTYPE_SPECIAL_AUTO_REPORTED_DATA = 5;

}
