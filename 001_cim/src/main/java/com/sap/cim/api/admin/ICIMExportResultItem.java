package com.sap.cim.api.admin;

import com.sap.sld.api.util.Version;

/**
 * Represents an item of the result of an export.
 *
 */
public interface ICIMExportResultItem {
	/**
	 * Gives the data result as byte array.
	 * @return the data in byte array form.
	 */
	public byte[] getResultBytes();
	
	/**
	 * gives the file name of the result.
	 * @return the name
	 */
	public String getResultName();
	
	/**
	 * gives the type of the specified result.
	 * @return the type.
	 */
	public String getType();
	
	/**
	 * Gives the highest version of this module.
	 * @return the highest version.
	 */
	public Version getLastVersion();
	
	/**
	 * Gives the lowest version of this module.
	 * @return the lowest version.
	 */
	public Version getFirstVersion();
	
	/**
	 * Gives the version of the current object.
	 * @return the version.
	 */
	public Version getVersion();

	/**
	 * Gives the instancecount of the current object.
	 * @return the amount of instances
	 */
	public int getInstanceCount();
}
