/*
 * Keeps a map from statement IDs to shared SQLJ execution contexts, so statements tagged with the
 * same ID share one context and its batch. getExecutionContext falls back to the connection
 * context's own execution context for a null or unregistered ID. executeBatches and cancelBatches
 * then act on every registered context.
 */
package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;
import java.util.HashMap;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

public class ExecutionContextProvider implements IExecutionContextProvider
{
  private final HashMap<DatabaseStatementID, ExecutionContext> executionContextMap = new HashMap<DatabaseStatementID, ExecutionContext>();

  public final void registerExecutionContext(final DatabaseStatementID id, final ExecutionContext ctx)
  {
    // DatabaseStatementID keeps Object identity for equals and hashCode, so only the same ID
    // instance finds this context again.
    executionContextMap.put(id, ctx);
  }

  public final ExecutionContext getExecutionContext(final DatabaseStatementID id, final ConnectionContext ctx)
  {
    ExecutionContext tResultCtx;
    if (id == null) {
      tResultCtx = ctx.getExecutionContext();
    } else {
      tResultCtx = executionContextMap.get(id);
      if (tResultCtx == null) {
        tResultCtx = ctx.getExecutionContext();
      }
    }
    return tResultCtx;
  }

  /**
   * As the name tells: runs through all registered batches and executes them.
   * 
   * @throws CIMException if executing a batch fails
   */
  public final void executeBatches() throws CIMException
  {
    try {
      // The first failing batch ends the loop, and the order of a HashMap is unspecified.
      for (ExecutionContext tCtx : executionContextMap.values()) {
        tCtx.executeBatch();
      }
    } catch (SQLException e) {
      throw new CIMException(e);
    }

  }

  public final void cancelBatches() throws CIMException
  {
    try {
      for (ExecutionContext tCtx : executionContextMap.values()) {
        tCtx.cancel();
      }
    } catch (SQLException e) {
      throw new CIMException(e);
    }
  }

}
