// Replacement written from this project's callers: iterator over change log entries. close() releases
// what the implementation holds through closeImpl().
package com.sap.sld.api.changelog;

import com.sap.sld.api.wbem.exception.CIMException;

public abstract class CLIterator {

  protected CLIterator() {
  }

  public abstract boolean hasNext() throws CIMException;

  public abstract CLEntry next() throws CIMException;

  public abstract boolean hasPrevious() throws CIMException;

  public abstract CLEntry previous() throws CIMException;

  /** Positions the iterator at the entry with the given id. */
  public abstract void goToId(long id) throws CIMException;

  public abstract boolean isForwardOnly();

  public void close() {
    closeImpl();
  }

  protected abstract void closeImpl();
}
