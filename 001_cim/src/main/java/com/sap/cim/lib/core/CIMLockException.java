/*
 * A CIMException that also records whether the lock failure was a lock collision, which callers
 * read through isLockCollision.
 */
package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.exception.CIMException;

public final class CIMLockException extends CIMException
  {
  private static final long serialVersionUID = -1759649123177995397L;

  private final boolean isLockCollision;

  /**
   * cause must be non-null, because its message is taken as the exception message without format
   * arguments.
   */
  public CIMLockException(Throwable cause, boolean isLockCollision)
    {
    super(cause.getMessage(), (Object[]) null, cause);
    this.isLockCollision = isLockCollision;
    }

  public CIMLockException(Throwable cause, boolean isLockCollision, String message, Object... arguments)
    {
    super(message, arguments, cause);
    this.isLockCollision = isLockCollision;
    }

  public boolean isLockCollision()
    {
    return this.isLockCollision;
    }
  }
