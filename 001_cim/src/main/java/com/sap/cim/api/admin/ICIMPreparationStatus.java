package com.sap.cim.api.admin;

import com.sap.sld.api.wbem.cim.CIMNamespace;

/**
 * <code>ICIMPreparationStatus</code> represents the status of a preparation phase, holding additional 
 * information about the import data type and compatibility. Used as input object for <code>performImport()</code>
 * of <code>ICIMImport</code>.
 * <br>
 * The creation of this object implies that compatibility between import source and the target namespace for
 * the import is checked.
 * A report about any compatibility issues will be available via getSummary() method, which is only
 * non-null if this import status indicates incompatibility.
 *
 */
public interface ICIMPreparationStatus {
	/**
	 * Returns the compatibility status between the current CIM domain contents and the
	 * prepared import.
	 * @return true if the current CIM domain is compatible to the prepared import, else false.
	 */
	boolean isImportCompatible();
	
	/**
	 * Returns the summary of preparation.
	 * @return The summary of the performed preparation.
	 */
	String getSummary();
	
	/**
	 * Returns the type of the import.
	 * @return the type of the import. Values are taken from CIMAdminPublishedConstants.IMPORTTYPE_* .
	 */
	int getImportType();
	
	/**
	 * The line number where the last namespace handling during the preparation occurred.
	 * @return the line number where the namespace was set.
	 */
	String getLine();
	
	/**
	 * Returns the version of the model to import.
	 * @return the version of the model to import.
	 */
	String getVersion();
	
	/**
	 * Returns the instance (model) count of the import.
	 * @return the instance (model) count of the import.
	 */
	int getInstanceCount();
	
	/**
	 * Returns the instance (catalog data) count of the import.
	 * @return the instance (catalog data) count of the import.
	 */
	int getCatalogInstanceCount();
	
	/**
	 * Returns the number of contained classes.
	 * @return the number of contained classes.
	 */
	int getClassCount();
	
	/**
	 * Returns the number of contained qualifiers.
	 * @return the number of contained qualifiers.
	 */
	int getQualifierCount();
	
	/**
	 * Returns the target namespace.
	 * @return the target namespace 
	 */
	CIMNamespace getTargetNamespace();
	
	/**
	 * gets the status message of this preparation
	 * @return the status message
	 */
	String getStatusMessage();
}
