package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Holds transactions settings. The following settings can be configured:
 * <p><ul>
 * <li>Is transaction information recorded in the change log?
 * <li>Are parts of the data checked for overall consistency?
 * <li>Are writer input instances cloned in order to separate the returned instances from the internal cache contents?
 * <li>Are CIMOMHandle methods locking the objects they modify?
 * </ul><p>
 */
public final class TransactionSettings {
	
	/**
	 * Enables transaction information in the change log
	 */
	private boolean changeLog;
	
	/**
	 * Enables cloning of returned instance objects
	 */
	private boolean cloneWriterInput;
	
	/**
	 * Enables a check whether an instance is already known to the object manager before creating it
	 */
	private boolean checkInstanceExistence;
	
	/**
	 * Enables a check whether instances referenced by the modified/newly created instance exist
	 */
	private boolean checkReferencedInstanceExistence;
	
	/**
	 * Enables a check whether the number of instances of a class does not exceed a given maximum
	 */
	private boolean checkInstanceMax;
	
	/**
	 * Enables locking of modified CIM objects
	 */
	private boolean lock;
	
	/**
	 * Class for which all instances will be locked in addition to their own
	 */
	private ElementName genericallyLockedClass;
	
	/**
	 * Creates a TransactionSettings object with all checks enabled
	 */
	public static TransactionSettings newDefault() {
		
		// Change log, cloning and all data checks are on, and locking is on.
		return new TransactionSettings(true);
	}
	
	/**
	 * Creates a TransactionSettings object with checks etc. disabled
	 */
	public static TransactionSettings newUnchecked() {
		
		// Change log, cloning and checks are off, but locking stays on; call setLock(false) to
		// turn it off.
		return new TransactionSettings(false);
	}
	
	
	
	/**
	 * <code>TransactionSettings</code> constructor
	 */
	private TransactionSettings(boolean enableDefaults) {
		
		// One flag sets every option except lock, which always starts true, and
		// genericallyLockedClass, which starts null.
		this.changeLog = enableDefaults;
		this.cloneWriterInput = enableDefaults;
		this.checkInstanceExistence = enableDefaults;
		this.checkReferencedInstanceExistence = enableDefaults;
		this.checkInstanceMax = enableDefaults;
		this.lock = true; // defaults to locking
	}
	
	
	/**
	 * Returns whether the change log is filled
	 * @return true, if the change log is filled
	 */
	public boolean isChangeLog() {
		
		return this.changeLog;
	}
	
	
	/**
	 * Sets whether the change log is filled
	 * @param changeLog enable/disable change log
	 */
	public void setChangeLog(boolean changeLog) {
		
		this.changeLog = changeLog;
	}
	
	
	/**
	 * Gets whether a check is made, if an instance already exists inside the object manager
	 * @return true, if checks are enabled
	 */
	public boolean isCheckInstanceExistence() {
		
		return this.checkInstanceExistence;
	}
	
	
	/**
	 * Sets whether a check is made, if an instance already exists inside the object manager
	 * @param checkInstanceExistence set if checks are enabled
	 */
	public void setCheckInstanceExistence(boolean checkInstanceExistence) {
		
		this.checkInstanceExistence = checkInstanceExistence;
	}
	
	
	/**
	 * Gets whether a check is made, if the max number of instances of a class has been reached
	 * @return true, if checks are enabled
	 */
	public boolean isCheckInstanceMax() {
		
		return this.checkInstanceMax;
	}
	
	
	/**
	 * Sets whether a check is made, if the max number of instances of a class has been reached
	 * @param checkInstanceMax set if checks are enabled
	 */
	public void setCheckInstanceMax(boolean checkInstanceMax) {
		
		this.checkInstanceMax = checkInstanceMax;
	}
	
	
	/**
	 * Gets whether a check is made, if referenced instances mentioned in other instances exist
	 * @return true, if checks are enabled
	 */
	public boolean isCheckReferencedInstanceExistence() {
		
		return this.checkReferencedInstanceExistence;
	}
	
	
	/**
	 * Sets whether a check is made, if referenced instances mentioned in other instances exist
	 * @param checkReferencedInstanceExistence set if checks are enabled
	 */
	public void setCheckReferencedInstanceExistence(boolean checkReferencedInstanceExistence) {
		
		this.checkReferencedInstanceExistence = checkReferencedInstanceExistence;
	}
	
	
	/**
	 * Returns whether all data checks are enabled
	 * @return true, if all checks are enabled
	 */
	public boolean areAllDataChecksEnabled() {
		
		// True only when all three data checks are on. The change log and cloning flags are not
		// counted.
		return this.checkInstanceExistence & this.checkReferencedInstanceExistence & this.checkInstanceMax;
	}
	
	
	/**
	 * Enables all data checks
	 */
	public void enableAllDataChecks() {
		
		// Leaves changeLog, cloneWriterInput and lock unchanged.
		this.checkInstanceExistence = true;
		this.checkReferencedInstanceExistence = true;
		this.checkInstanceMax = true;
	}
	
	
	/**
	 * Gets whether writer input instances are cloned
	 * @return true, if cloneWriterInput is enabled
	 */
	public boolean isCloneWriterInput() {
		
		return this.cloneWriterInput;
	}
	
	
	/**
	 * Sets whether writer input instances are cloned
	 * @param cloneWriterInput set if cloneWriterInput is enabled
	 */
	public void setCloneWriterInput(boolean cloneWriterInput) {
		
		this.cloneWriterInput = cloneWriterInput;
	}
	
	/**
	 * Returns whether CIMOMHandle methods will lock the objects they modify
     */
	public boolean isLock() {
	
		// Read by TransactionContext.getLocking only when it first creates the locking.
		return this.lock;
	}
	
	
	/**
	 * Sets whether CIMOMHandle methods will lock the objects they modify
     */
	public void setLock(boolean lock) {
	
		this.lock = lock;
	}
	
	
	/**
	 * Returns the generically locked Class
     */
	public ElementName getGenericallyLockedClass() {
	
		// Null unless set. It is handed as is to CIMLocking when locking is enabled.
		return this.genericallyLockedClass;
	}
	
	
	/**
	 * Sets the class for which all instances are locked
     */
	public void setGenericallyLockedClass(ElementName genericallyLockedClass) {
	
		// Takes effect only if set before the context first creates its locking.
		this.genericallyLockedClass = genericallyLockedClass;
	}
}
