/*
 * Row base whose insert and delete run on the context's own execution context instead of a
 * separately supplied one.
 */
package com.sap.cim.srv.impl.pers.jdbc.generic;

import java.sql.SQLException;

public abstract class NonBatchableTableRow extends DatabaseTableRow
{
  public void insert(SLDContext anSLDContext) throws SQLException
  {
    insert(anSLDContext,anSLDContext.getExecutionContext());
  }
  public void delete(SLDContext anSLDContext) throws SQLException
  {
    delete(anSLDContext,anSLDContext.getExecutionContext());
  }
}
