package com.sap.cim.srv.impl.pers.jdbc.generic;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

/**
 * Interface for something responsible for handling execution context sharing between different
 * contexts.
 */
public interface IExecutionContextProvider {
	public void registerExecutionContext(DatabaseStatementID aStatementID,
			ExecutionContext anExecutionContext);

	/**
	 * ExecutionContextProvider accepts a null statement ID and then returns the connection
	 * context's own execution context.
	 */
	public ExecutionContext getExecutionContext(
			DatabaseStatementID aStatementID,
			ConnectionContext aConnectionContext);
}
