package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.util.MiscUtil;

/**
 * Configurable setup for certain parameters of an import.
 * 
 */
public class ImportConfig {
	/**
	 * Allow modifications to objects already existing in the data repository.
	 */
	private boolean allowModify;

	/**
	 * value to ignore objectnames
	 */
	private int objIgnoreSetting;

	/**
	 * value to ignore references
	 */
	private int refIgnoreSetting;

	/**
	 * Do not ignore setting
	 */
	public static final int IGNORE_NONE = 1;

	/**
	 * Ignore host
	 */
	public static final int IGNORE_HOST = 2;

	/**
	 * Ignore local namespacepath
	 */
	public static final int IGNORE_PATH = 3;

	/**
	 * Import config that does not modify existing objects, ignores the local
	 * namespace path in object names and keeps references unchanged.
	 * 
	 * @return default import config
	 */
	public static ImportConfig configLoadAll_KeepRef_DontModify() {
		// Objects ignore the local namespace path, and with it the host; references are kept as
		// they are.
		return new ImportConfig(false, IGNORE_PATH, IGNORE_NONE, true);
	}

	/**
	 * Import config that modifies existing objects and ignores the local
	 * namespace path in object names and references.
	 * 
	 * @return import config for replacing exports
	 */
	public static ImportConfig configLoadAll_ChangeRef_DoModify() {
		return new ImportConfig(true, IGNORE_PATH, IGNORE_PATH, true);
	}

	/**
	 * If set to true, the import is restarted after an abort.
	 */
	private boolean restartAtAbort = true;

	/**
	 * Creates the default import configuration.
	 */
	public ImportConfig() {

		// Both values 3 are IGNORE_PATH, so this matches configLoadAll_ChangeRef_DoModify except
		// that existing objects are not modified.
		this(false, 3, 3, true);
	}

	/**
	 * Creates an import configuration with the specified parameters.
	 * 
	 * @param aAllowModify
	 *            value allow modify
	 * @param aObjIgnoreSetting
	 *            value how to ignore object reference
	 * @param aRefIgnoreSetting
	 *            value how to ignore reference
	 * @param aRestartAtAbort
	 *            value restart at abort
	 */
	public ImportConfig(final boolean aAllowModify,
			final int aObjIgnoreSetting, final int aRefIgnoreSetting,
			final boolean aRestartAtAbort) {
		this.allowModify = aAllowModify;
		// Going through the setters makes the constructor reject settings outside
		// IGNORE_NONE..IGNORE_PATH.
		setObjIgnoreSetting(aObjIgnoreSetting);
		setRefIgnoreSetting(aRefIgnoreSetting);
		setRestartAtAbort(aRestartAtAbort);
	}

	/**
	 * Getter for flag value allowModify.
	 * 
	 * @return true if allowModify
	 */
	public boolean isAllowModify() {

		return allowModify;
	}

	/**
	 * Set flag allowModify.
	 * 
	 * @param allowModify
	 *            allow flag
	 */
	public void setAllowModify(final boolean allowModify) {
		this.allowModify = allowModify;
	}

	/**
	 * Set ignore option for Object name host/path.
	 * 
	 * @param newValue
	 *            new ignore setting
	 */
	public void setObjIgnoreSetting(final int newValue) {
		// The range check relies on the three IGNORE_ constants being the consecutive values 1, 2,
		// 3.
		if (newValue < IGNORE_NONE || newValue > IGNORE_PATH) {
			throw new IllegalArgumentException("Invalid objIgnoreSetting: "
					+ newValue);
		}
		objIgnoreSetting = newValue;
	}

	/**
	 * Set ignore option for Reference host/path.
	 * 
	 * @param newValue
	 *            new ignore setting
	 */
	public void setRefIgnoreSetting(final int newValue) {
		if (newValue < IGNORE_NONE || newValue > IGNORE_PATH) {
			throw new IllegalArgumentException("Invalid refIgnoreSetting: "
					+ newValue);
		}
		refIgnoreSetting = newValue;
	}

	public int getObjIgnoreSetting() {
		return objIgnoreSetting;
	}

	public int getRefIgnoreSetting() {
		return refIgnoreSetting;
	}

	/**
	 * Getter for flag host ignore.
	 * 
	 * @return true if host ignoring
	 */
	public boolean isIgnoreObjHost() {
		// True for both IGNORE_HOST and IGNORE_PATH, so ignoring the path also ignores the host.
		return objIgnoreSetting != IGNORE_NONE;
	}

	/**
	 * Getter for flag host ignore.
	 * 
	 * @return true if host ignoring
	 */
	public boolean isIgnoreRefHost() {
		return refIgnoreSetting != IGNORE_NONE;
	}

	/**
	 * Getter for flag local name space path ignore.
	 * 
	 * @return true if local namespacepath ignoring
	 */
	public boolean isIgnoreObjLocalNamespacepath() {
		return objIgnoreSetting == IGNORE_PATH;
	}

	/**
	 * Getter for flag local name space path ignore.
	 * 
	 * @return true if local namespacepath reference ignoring
	 */
	public boolean isIgnoreRefLocalNamespacepath() {
		return refIgnoreSetting == IGNORE_PATH;
	}

	public String toString() {
		StringBuffer result = new StringBuffer(64);
		result.append("allowModify = ").append(allowModify).append(
				MiscUtil.NEWLINE);
		// "object references" shows objIgnoreSetting and "property references" shows
		// refIgnoreSetting.
		result.append("object references = ignore ").append(
				ignoreSettingToString(objIgnoreSetting)).append(
				MiscUtil.NEWLINE);
		result.append("property references = ignore ").append(
				ignoreSettingToString(refIgnoreSetting)).append(
				MiscUtil.NEWLINE);
		result.append("restartAtAbort = ").append(restartAtAbort);
		return result.toString();
	}

	private String ignoreSettingToString(int i) {
		switch (i) {
		case IGNORE_NONE:
			return "none";
		case IGNORE_HOST:
			return "host";
		case IGNORE_PATH:
			return "path";
		default:
			// The setters only accept values 1 to 3, so this branch cannot be reached from a
			// stored setting.
			throw new RuntimeException("Invalid ignore setting: " + i);
		}
	}

	/**
	 * Defines, if the import should restart automatically after an abort.
	 * 
	 * @return true if import should restart at abort
	 */
	public boolean isRestartAtAbort() {
		return this.restartAtAbort;
	}

	public void setRestartAtAbort(final boolean restartAtAbort) {
		this.restartAtAbort = restartAtAbort;
	}

}
