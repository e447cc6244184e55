/*
 * Probes whether another holder has an exclusive lock by briefly taking a shared one on a fresh
 * locking object.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;

public final class LockingUtil
{
  private LockingUtil()
  {
    // utility class
  }

  private static final Logger logger = Logger.getLogger(LockingUtil.class);

  public static boolean isExclusiveLockSet(final CIMDomainContext domainContext, final boolean isTransactional,
    final String name, final String argument)
  {
    try
    {
      final ILocking locking = domainContext.createLocking(isTransactional, false);
      try
      {
        // The shared lock succeeding means no exclusive lock stands in the way.
        locking.lock(name, argument, ILocking.Mode.SHARED);
        return false;
      }
      catch(CIMLockException ex)
      {
        // Only a collision counts as locked; other lock failures are rethrown.
        if(ex.isLockCollision())
        {
          return true;
        }
        else
        {
          throw ex;
        }
      }
      finally
      {
        // Runs on every path, so the probe leaves no lock behind.
        locking.unlock(name, argument, ILocking.Mode.SHARED);
      }
    }
    catch(CIMException ex)
    {
      // in case of error: assume no lock is set
      logger.debug("Lock can not be checked, assuming false (name: {0}, argument: {1})",
        new Object[]{name, argument}, ex);
    }
    return false;
  }
}
