package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Base class for iterators over instance rows.
 */
public abstract class BasicInstanceIterator<T extends InstTableRow> {

  /** Instance Rows iterator */
  protected final InstanceRowsIterator<T> instanceRowsIterator;

  /**
   * The constructor is package-private, so only classes in this package can create subclasses.
   */
  BasicInstanceIterator(InstanceRowsIterator<T> anInstanceRowsIterator) {
    this.instanceRowsIterator = anInstanceRowsIterator;
  }


  public final boolean hasNext() throws CIMException {
    return instanceRowsIterator.hasNext();
  }

  public abstract Object next() throws CIMException;

  /**
   * Cleans up allocated resources.
   * 
   * @throws CIMException if the cleanup fails.
   */
  public final void cleanup() throws CIMException {
    // Cleanup and close do nothing when no rows iterator was given.
    if (instanceRowsIterator != null) {
      instanceRowsIterator.cleanup();
    }
  }

  /**
   * Closes this DB iterator.
   * 
   * @throws CIMException if the underlying persistence fails upon closing the iterator.
   */
  public final void closeDatabaseIterator() throws CIMException {
    if (instanceRowsIterator != null) {
      instanceRowsIterator.closeDatabaseIterator();
    }
  }

}
