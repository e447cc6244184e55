package com.sap.cim.api.admin;

import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Represents the current state of the export.
 *
 */
public interface ICIMExportStatus {
	
	/**
	 * Returns the type property of this object.
	 * @return The type of the import or export.
	 */
	public abstract String getType();
	
	/**
	 * Returns the progress in percent of the performed export.
	 * @return the progress in percent of the performed export.
	 */
	public abstract int getProgressPercent();
	
	/**
	 * Returns a summary of the result of the export.
	 * @return the summary / the result of the export.
	 */
	public abstract String getStatusDescription();
	
	/**
	 * Returns true if the export is finished, so either stopped and finished.
	 * @return true if the export has finished false otherwise
	 */
	public boolean isFinished();
	
	/**
	 * Returns the detailed result of an export.
     * If the result is an mof module it returns the content of the module otherwise the xml string.<br>
	 * @return an array of  ICIMExportResultItem elements that are the results of the export.
	 * @throws CIMException 
	 */
	public abstract ICIMExportResultItem[] getExportResults() throws CIMException;
	
	/**
	 * Returns the namespace used for the export.
	 * @return the namespace used for the export.
	 */
	public CIMNamespace getNamespace();
}
