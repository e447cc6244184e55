/*
 * Runs one import on its own thread. It opens a new transaction level and takes exclusive global
 * locks so that no second import or export can start. It then enrolls for work on the target
 * namespace and calls the handler's load(). Failures are recorded on the handler through
 * setError() instead of being returned. The semaphore, the transaction level and the locks are
 * released in finally blocks in the reverse of the order they were taken. An OutOfMemoryError is
 * flagged for the caller and rethrown.
 */
package com.sap.cim.lib.admin;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.core.NamespaceWorkCoordinator;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.util.StopExecutionException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;

final class ImportThread extends Thread
{
	private static Logger sldLogger = Logger.getLogger(ImportThread.class.getName());

	private final ImportImpl importImpl;
	final String importId;
	/**
	 * Set only by run() when an OutOfMemoryError ends the import, and read back through
	 * outOfMemoryDetected(). The handler's error text is not set in that case.
	 */
	private boolean outOfMemoryDetected;

	ImportThread( ImportImpl importHandler, String importId )
	{
		super("CIM Import Thread");
		importImpl = importHandler;
		this.importId = importId;
	}

	final boolean outOfMemoryDetected()
	{
		return outOfMemoryDetected;
	}

	ImportImpl getHandler()
	{
		return importImpl;
	}

	public void run()
	{
		final CIMDomainContext domainContext = importImpl.getDomainContext();
		try
		{
			// Make sure no other import or export can run during import
			final ITxManager txManager = domainContext.getTxManager();
			// The ticket returned here must be handed back to leaveLevel() in the matching
			// finally, even when locking or loading throws.
			final ITxManager.ITxTicket txTicket = txManager.requiresNew();
			try
			{
				final ILocking locking = domainContext.createLocking(true);
				// Lock requests wait at most 2000 ms, after which a collision surfaces as the
				// CIMLockException handled below.
				locking.setWaitTimeoutMS(2000);
				if ( importId == null )
				{
					// With a null importId only the two generic arguments are locked. With an id
					// such as "42", "ImportId:42" is locked as a third argument.
					locking.lockMultipleArguments("global", new String[] { "ImportExport", "Import" }, ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
				}
				else
				{
					locking.lockMultipleArguments("global", new String[] { "ImportExport", "Import", "ImportId:" + importId }, ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
				}

				// Register the work on the target namespace with the namespace work coordinator
				NamespaceWorkCoordinator.NamespaceSemaphore semaphore = domainContext.getNamespaceWorkCoordinator().enrollForWork(importImpl.getTargetNamespace(), true);
				try
				{
					importImpl.load();
				}
				catch ( StopExecutionException se )
				{
					importImpl.setError("Import interrupted");
					sldLogger.info("Import interrupted", null, se);
				}
				catch ( CIMException ex )
				{
					importImpl.setError(ex.getMessage());
					sldLogger.error("Error during import", null, ex);
				}
				finally
				{
					// Released whether load() returns or throws. Exceptions other than the two
					// caught here still pass through the outer catch clauses afterwards.
					semaphore.release();
				}
			}
			catch ( CIMLockException ex )
			{
				if ( ex.isLockCollision() )
				{
					final String msg = "Import can not be started because another import or export is already running.";
					importImpl.setError(msg);
					sldLogger.warning(msg, null, ex);
				}
				else
				{
					// Lock failures that are not collisions propagate to the outer catch once the
					// transaction level has been left.
					throw ex;
				}
			}
			finally
			{
				txManager.leaveLevel(txTicket);
			}
		}
		catch ( Exception ex )
		{
			importImpl.setError(ex.getMessage());
			sldLogger.error("Error during import", null, ex);
		}
		catch ( OutOfMemoryError err )
		{
			outOfMemoryDetected = true;
			sldLogger.error("Import failed with an out of memory error. Either increase the heap "
					+ " size of your virtual machine or reduce the instance buffer size of the object manager in settings " + "of domain {0}.",
					new Object[] { domainContext.getDomain() }, err);
			throw err;
		}
		catch ( Error err )
		{
			importImpl.setError(err.getMessage());
			sldLogger.error("Serious error during import. The operation can not be finished successfully.", null, err);
			throw err;
		}
	}
}
