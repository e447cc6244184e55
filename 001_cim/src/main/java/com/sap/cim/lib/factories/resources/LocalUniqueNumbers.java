/*
 * Process-wide number source built from the local clock. It reports no central source.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.lib.core.UniqueNumbersUtil;
import com.sap.sld.api.wbem.exception.CIMException;

public final class LocalUniqueNumbers implements IUniqueNumbers
{
	/**
	 * Only instance, so one lock and one counter state serve all callers.
	 */
	public static final LocalUniqueNumbers SINGLETON = new LocalUniqueNumbers();
  private LocalUniqueNumbers()
  {
    // private constructor for singleton implementation of Uid generators
  }

  private long lastMillis;

  private int lastCounter;

  public long getMillis() throws CIMException
  {
    // Draws a fresh number and converts it back, so each call also uses up one number.
    return UniqueNumbersUtil.toMillis(getUniqueIncreasingNumber());
  }

  /* (non-Javadoc)
   * @see com.sap.cim.lib.factories.resources.IUniqueNumbers#getUniqueIncreasingNumber()
   */
  public synchronized long getUniqueIncreasingNumber() throws CIMException
  {
    final long millis = System.currentTimeMillis();
    // A new millisecond resets the counter. Two calls at millisecond 1000 give toNanos(1000), then
    // toNanos(1000)+1.
    if(millis > lastMillis)
    {
      lastMillis = millis;
      lastCounter = 0 ;
      return UniqueNumbersUtil.toNanos(millis);
    }
    // A clock that stands still or goes back keeps using lastMillis and raises the counter.
    return UniqueNumbersUtil.toNanos(lastMillis) + ++lastCounter;
  }

	@Override
	public boolean usesCentralSource()
	{
		return false;
	}
}
