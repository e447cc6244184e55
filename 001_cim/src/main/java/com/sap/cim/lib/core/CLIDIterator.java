/*
 * Abstract iterator over Long IDs whose subclasses implement hasNext, next and close.
 */
package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.exception.CIMException;

public abstract class CLIDIterator
  {
  protected CLIDIterator()
    {
    }

  protected abstract void close();

  protected abstract boolean hasNext() throws CIMException;

  protected abstract Long next() throws CIMException;
  }
