package com.sap.cim.api.admin;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.InputStream;
import java.util.List;

/**
 * <code>ICIMImport</code> offers functionality to import model instances to a CIM domain. In order to
 * obtain instances of <code>ICIMImport</code>, use the <code>getImportManager()</code> method on the
 * <code>ICIMDomainContext</code> object for the desired CIM domain.<br>
 * 
 * <br>
 * The following procedure must be used when using <code>ICIMImport</code>:<br>
 * <ol>
 * <li>Compatibility must be checked using <code>prepareImport()</code> method.</li>
 * <li>Then <code>performImport()</code> must be run to actually import instances.<br>
 * </ol>
 * 
 * <br>
 * Implementations of <code>ICIMImport</code> are <b>not</b> thread safe and must therefore <b>not</b> 
 * be accessed concurrently from multiple threads.<br>
 * Once <code>prepareImport()</code> has been called on the instance, most other methods must not be used with
 * that specific <code>ICIMImport</code> instance. In particular concurrent calls to 
 * <code>performImport()</code> or <code>stopImport()</code> must not be made.
 * 
 */
public interface ICIMImport {
	
	/**
	 * Checks compatibility of given model exports with target CIM namespace.<br>
	 * Failed compatibility checks are reported via <code>ICIMPreparationStatus</code> object.<br>
	 * <br>
	 * Note: Any CIM objects given via import stream might not be compatible with the target CIM domain. Every time imported
	 * models are to be used, this has to be taken into consideration by ensuring a successful prior compatibility check.
	 * The safe way to do this is always to obtain a prior <code>ICIMPreparationStatus</code> using the current method and
	 * successfully invoking <code>performImport()</code> from this object - which will fail if passed
	 * <code>ICIMPreparationStatus</code> states incompatibility.
	 * 
	 * @param modelStream - stream to read model export data from
	 * @param targetNamespace namespace to import to, may not be <code>null</code>.
	 * @param user CIM username performing import, may not be <code>null</code>.
	 * @return object representing compatibility check status, may not be <code>null</code>.
	 * @throws CIMException in case of any errors reported.
	 */
	ICIMPreparationStatus prepareImport(InputStream modelStream, CIMNamespace targetNamespace, ICIMUser user)
			throws CIMException;
	
	/**
	 * Performs import as specified by given preparation status object.
	 * <br><b>Caution:</b>This method is blocking. It might take a lot of time to return.
	 * @param preparation - current preparation status object returned by <code>prepareImport()</code>.
	 * @throws CIMException in case of any errors reported it is advised to check the status with getImportStatus()
	 */
	void performImport(ICIMPreparationStatus preparation)
			throws CIMException;
	
	/**
	 * Stops all import activity and lets the import/preparation return.
	 * @throws SecurityException if the stop of the import is not allowed for the given user.
	 */
	void stopImport() throws SecurityException;
	
	/**
	 * Returns the import status.
	 * @return Returns the import status.
	 */
	ICIMImportStatus getImportStatus();
	
	/**
	 * Returns true if current import is still running.
	 * @return true if import is running, else false.
	 */
	boolean isActive();
	
	/**
	 * Method used for joining the import thread. With this method the current thread will wait until the import
	 * thread has  finished.
	 * @throws InterruptedException if the thread was interrupted.
	 */
	public void join() throws InterruptedException;
	
	/**
	 * Returns true, if an <code>OutOfMemoryError</code> occurred and was caught during server operation in the importing thread 
	 * if import has finished unsuccessfully and out of memory was detected, false otherwise.<br>
	 * Note: Normally handling OOM errors is not recommended, this is only a "best effort" to detect and record file 
	 * types that failed due to out of memory.
	 
	 * @return true if out of memory was detected, else false.<br>
	 * 
	 */
	boolean outOfMemoryDetected();

	/**
	 * Like <code>prepareImport()</code>, but the import does not log its messages.
	 * @throws CIMException in case of any errors reported.
	 */
	ICIMPreparationStatus prepareSilentImport(InputStream modelStream, CIMNamespace targetNamespace, ICIMUser user)
			throws CIMException;

	/**
	 * Like <code>performImport()</code>; returns the id of the import, for <code>isActive(String)</code> and
	 * <code>getErrorsFromHistory()</code>.
	 */
	String performImportWithId(ICIMPreparationStatus preparation);

	/**
	 * Returns true if the import with the given id is still running.
	 */
	boolean isActive(String importId);

	/**
	 * Returns the errors of the import with the given id, or <code>null</code> if it is not (or no longer) kept in the history.
	 */
	List<String> getErrorsFromHistory(String importId);
	
}
