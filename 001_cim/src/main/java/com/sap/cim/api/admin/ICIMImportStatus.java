package com.sap.cim.api.admin;

import com.sap.sld.api.wbem.cim.CIMNamespace;

import java.util.List;

/**
 * <code>ICIMImportStatus</code> shows progress of an asynchronous CIM Import.
 *
 */
public interface ICIMImportStatus {
	/**
	 * Returns the status of the import.
	 * @return the status of the import. The values are taken from CIMAdminPublishedConstants.IMPORT_STATUS_* . <br>
	 */
	int getStatus();
	
	/**
	 * Returns the number of successfully imported classes.
	 * @return the number of the successfully imported classes.
	 */
	int getSucceededClasses();
	
	/**
	 * Returns the number of successfully imported instances.
	 * @return the number of successfully imported instances.
	 */
	int getSucceededInstances();
	
	/**
	 * Returns the number of succeeded objects.
	 * @return the number of succeeded objects.
	 */
	int getSucceeded();
		
	/**
	 * Returns the number of failed objects.
	 * @return the number of failed objects.
	 */
	int getFailures();
	
	/**
	 * Returns the total number of objects found to import.
	 * @return the total number of objects found to import.
	 */
	int getAll();
	
	/**
	 * gives the number of objects found in the stream but did they already exist in the target namespace.
	 * @return the number of already existing objects.
	 */
	int getAlreadyExisted();
	
	/**
	 * Returns the preparation as percent.
	 * @return the preparation status.
	 */
	int getProgress();
	
	/**
	 * Returns an error that occurred during import, or <code>null</code> if no error occurred.
	 * @return a string describing an error that occurred during import.
	 */
	String getError();
	
	/**
	 * Returns a list of non critical errors that occurred during import.
	 * @return a list of non critical errors that occurred, if no errors occurred an empty list is returned.
	 */
	List<String> getErrors();

	/**
	 * Returns the target namespace.
	 * @return the target namespace 
	 */
	CIMNamespace getTargetNamespace();
	
}
