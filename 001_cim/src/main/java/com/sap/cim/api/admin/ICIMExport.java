package com.sap.cim.api.admin;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * <code>ICIMExport</code> offers functionality to export model instances from a CIM domain. In order to
 * obtain instances of <code>ICIMExport</code>, use the <code>getExportManager()</code> method on the
 * <code>ICIMDomainContext</code> object for the desired CIM domain.<br>
 * 
 * <br>
 * Implementations of this interface are not thread safe and must therefore not be accessed concurrently 
 * from multiple threads.<br>
 * Once a performXXXExport method has been called on the instance, most other methods may not be used with
 * <code>ICIMExport</code> instance.<br>
 * 
 */
public interface ICIMExport {
	/** 
     * Runs a full instance backup on the given namespace. Instances are exported in all available versions.
     * 
     * @param namespace namespace to export from, may not be <code>null</code>.
	 * @param user CIM user performing the export, may not be <code>null</code>.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performInstanceBackup(CIMNamespace namespace, ICIMUser user) throws CIMException;

	/**
	 * Runs a complete model export on the given namespace, i.e. exports schema and instances. 
	 * Instances are exported in all available versions.
	 * <br>
	 * Note that a model export can take a tremendous amount of system resources. For model exports of large CIM domains,
	 * fail safety must be taken into consideration.
     * 
     * @param namespace namespace to export from, may not be <code>null</code>.
	 * @param user CIM user performing the export, may not be <code>null</code>.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performModelExport(CIMNamespace namespace, ICIMUser user) throws CIMException;

	/**
     * Runs a special instance export on the given namespace. exports the given instances. Note that the set of given instances 
     * may not be consistent within itself, i.e. instance references within the selected instances do not need to exist within the set.
     * 
     * @param namespace namespace to export from, may not be <code>null</code>.
	 * @param user CIM user performing the export, may not be <code>null</code>.
	 * @param references set of references to instances to export, may not be <code>null</code>.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performSpecialExport(CIMNamespace namespace, ICIMUser user,	Collection<CIMReference> references) throws CIMException;

	/**
	 * Runs a special model export on the given namespace, i.e. exports the specified namespace and instances. Instances are exported in all
	 * versions. Note that the set of given instances may not be consistent within itself, i.e. instance references within the selected instances
	 * do not need to exist within the set.
	 * 
	 * @param nameSpace namespace to export from, may not be <code>null</code>.
	 * @param user CIM user performing the export, may not be <code>null</code>.
	 * @param instLst list of ElementNames used to get the instances to be exported, may not be <code>null</code>.
	 * @param dontCompressModel if set to <code>true</code>, model data in current version has to be exported instead of compressed model snapshot.
	 * @param compressCatalogInstances if set to <code>true</code>, got catalog instances will be exported for subsequential import into classic CIM domains.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performSpecialExport(CIMNamespace nameSpace, ICIMUser user, List<ElementName> instLst, boolean dontCompressModel, boolean compressCatalogInstances) throws CIMException;

	/**
	 * Runs a full export of the given export line (of all export lines if <code>null</code>).
	 * 
	 * @param addToRepository if set to <code>true</code>, the export is stored, so that incremental exports and aggregates can build on it.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performFullExport(CIMNamespace namespace, ICIMUser user, String exportInterversionLine, boolean addToRepository) throws CIMException;

	/**
	 * Runs an incremental export of the given export line (of all export lines if <code>null</code>): the changes since the last stored export.
	 * 
	 * @param addToRepository if set to <code>true</code>, the export is stored, so that incremental exports and aggregates can build on it.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performDeltaExport(CIMNamespace namespace, ICIMUser user, String exportInterversionLine, boolean addToRepository) throws CIMException;

	/**
	 * Runs an instance backup on the given namespace; the label names the backup.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performBackup(CIMNamespace namespace, ICIMUser user, String label) throws CIMException;

	/**
	 * Like the special export of classes above; the name addon is added to the name of the result.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performSpecialExport(CIMNamespace namespace, ICIMUser user, List<ElementName> aSpecialClasses, boolean includeSubclasses, boolean includeReferences, String nameAddon) throws CIMException;

	/**
	 * Like the special export of instances above, of the given special export type (see <code>CIMAdminPublishedConstants.EXPORTSUBTYPE_SPECIAL_*</code>).
	 * @throws CIMException in case of any errors reported.
	 */
	public void performSpecialExport(CIMNamespace namespace, ICIMUser user, Collection<CIMReference> references, int specialExportType) throws CIMException;

	/**
	 * Runs an aggregate export of stored exports of the given export line.
	 * 
	 * @param referenceElements names of the SAP_CIMData instances of at least two different versions to aggregate.
	 * @throws CIMException in case of any errors reported.
	 */
	public void performAggregateExport(CIMNamespace namespace, ICIMUser user, String exportInterversionLine, List<CIMReference> referenceElements) throws CIMException;

	/**
	 * Exports the change log entries between the two dates (either may be <code>null</code>).
	 * @throws CIMException in case of any errors reported.
	 */
	public void performChangeLogBackup(CIMNamespace namespace, ICIMUser user, Date beginDate, Date endDate) throws CIMException;
	
	/**
	 * Returns <code>true</code> if the export is currently running, else <code>false</code>.
     */
	public boolean isActive();
	
	/**
	 * Method used for joining the export thread. With this method the current thread will wait until the export
	 * thread has finished.
	 * 
	 * @throws InterruptedException if the thread was interrupted.
	 */
	public void join() throws InterruptedException;

	/**
	 * Returns an ICIMExportStatus interface that is used to get information about the state of the import/export.
	 * @return an ICIMExportStatus interface that is used to get information about the state of the import/export.
	 */
	ICIMExportStatus getStatus();
	
	/**
	 * Returns the name property of this object in case a profile type is selected.
	 * @return name of this object, namespace if no profile was selected.
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract String getExportName() throws CIMException;
	
	/**
	 * Returns the type property of this object.
	 * @return The type of the import or export.
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract String getExportType() throws CIMException;
	
	/**
	 * Returns the progress in percent of the performed export.
	 * @return the progress in percent of the performed export.
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract int getExportProgressPercent() throws CIMException;
	
	/**
	 * Returns the namespace used for the export.
	 * @return the namespace used for the export.
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract CIMNamespace getExportNamespace() throws CIMException;
	
	/**
	 * Returns a summary of the result of the export.
	 * @return the summary of the result of the export.
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract String getExportStatus() throws CIMException;
	
	/**
	 * Returns the detailed result of an export.
     * If the result is an mof module it returns the content of the module otherwise the xml string.<br>
	 * @return an array of  ICIMExportResultItem elements that are the results of the export.
	 * 
	 * @deprecated use {@link #getStatus()} instead.
	 * @throws CIMException 
	 */
	@Deprecated
	public abstract ICIMExportResultItem[] getExportResults() throws CIMException;
	
	/**
	 * Stops the current export.
	 */
	public void stopExport();
	
	/**
	 * returns true if out of memory was detected.
	 * @return true if out of memory was detected.
	 */
	public boolean outOfMemoryDetected();
	
}
