/*
 * Adapts a database iterator over blob instance rows to the generic rows iterator. Each step
 * yields one row, and any SQLException is rethrown as a CIMException.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceRowsIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class BlobInstanceRowsIterator extends InstanceRowsIterator<BlobInstTableRow>
{
  public BlobInstanceRowsIterator(final AbstractJdbcPersistence aPers, final SQLJIterator aDatabaseIterator)
  {
    super(aPers, aDatabaseIterator);
  }

  @Override
  public final boolean hasNext() throws CIMException
  {
    try
    {
      // Callers of this method see only CIMException, never SQLException.
      return sqljIterator.hasNext();
    }
    catch (SQLException e)
    {
      throw new CIMException(e);
    }
  }

  @Override
  public List<BlobInstTableRow> next() throws CIMException
  {
    try
    {
      // Capacity one, since each step wraps exactly one row; this matches the single-row check in
      // BlobInstanceIterator.
      List<BlobInstTableRow> tResult = new ArrayList<BlobInstTableRow>(1);
      // Each database row must be a BlobInstTableRow, or the cast throws ClassCastException.
      tResult.add((BlobInstTableRow) sqljIterator.next());
      return tResult;
    }
    catch (SQLException e)
    {
      throw new CIMException(e);
    }
  }
}
