package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sql.BatchExecutionContext;

import java.sql.SQLException;

import sqlj.runtime.ExecutionContext;

/**
 * A {@link BatchableTableRow} is a {@link DatabaseTableRow} that allows batched operations like batched INSERT, or batched DELETE.
 */
public abstract class BatchableTableRow extends DatabaseTableRow {

    /**
     * Insert the row into the database
     * 
     * @param anSLDContext
     *            SQL(J) context object
     * @param aProvider
     *            the provider of batching execution contexts, may be null
     * @throws SQLException
     *             Potential exception in run time of SQL statements
     */
    public final void insert(SLDContext anSLDContext, IExecutionContextProvider aProvider) throws SQLException {
        // Without a provider, or when the row has no insert statement ID, the context's default
        // execution context is used and the insert is not batched.
        ExecutionContext tExecCtx;
        if (aProvider == null) {
            tExecCtx = anSLDContext.getExecutionContext();
        } else {
            DatabaseStatementID tStatementID = getInsertStatementID();
            // if no statement ID is provided then no batching of INSERTs is used
            if (tStatementID == null) {
                tExecCtx = anSLDContext.getExecutionContext();
            } else {
                // The provider chooses the execution context for this statement ID, such as one
                // registered through useInsertBatching.
                tExecCtx = aProvider.getExecutionContext(tStatementID, anSLDContext);
            }
        }
        insert(anSLDContext, tExecCtx);
    }

    /**
     * Delete the row from the database
     * 
     * @param anSLDContext
     *            SQL(J) context object
     * @param aProvider
     *            the provider of batching execution contexts, may be null
     * @throws SQLException
     *             Potential exception in run time of SQL statements
     */
    public final void delete(SLDContext anSLDContext, IExecutionContextProvider aProvider) throws SQLException {
        // Same selection as insert, but keyed by the delete statement ID.
        ExecutionContext tExecCtx;
        if (aProvider == null) {
            tExecCtx = anSLDContext.getExecutionContext();
        } else {
            DatabaseStatementID tStatementID = getDeleteStatementID();
            if (tStatementID == null) {
                tExecCtx = anSLDContext.getExecutionContext();
            } else {
                tExecCtx = aProvider.getExecutionContext(tStatementID, anSLDContext);
            }
        }
        delete(anSLDContext, tExecCtx);
    }

    /**
     * Turn on DB statement batching for the insert statement of this row, using a batch limit of 500.
     * 
     * @param aProvider
     *            the provider to register the batching context at
     */
    public final void useInsertBatching(IExecutionContextProvider aProvider) {
        // Defaults to flushing after 500 queued statements.
        useInsertBatching(aProvider, 500);
    }

    /**
     * Does nothing when the provider or the insert statement ID is null.
     */
    public final void useInsertBatching(IExecutionContextProvider aProvider, int aBatchLimit) {
        DatabaseStatementID tID = getInsertStatementID();
        registerExecutionContext(aProvider, tID, aBatchLimit);
    }

    /**
     * Turn on DB statement batching for the delete statement of this row, using a batch limit of 500.
     * 
     * @param aProvider
     *            the provider to register the batching context at
     */
    public final void useDeleteBatching(IExecutionContextProvider aProvider) {
        useDeleteBatching(aProvider, 500);
    }

    public final void useDeleteBatching(IExecutionContextProvider aProvider, int aBatchLimit) {
        DatabaseStatementID tID = getDeleteStatementID();
        registerExecutionContext(aProvider, tID, aBatchLimit);
    }

    // method is overwritten by the implementations
    protected DatabaseStatementID getInsertStatementID() {
        // Null disables insert batching for this row type; both insert and useInsertBatching then
        // fall back to unbatched execution.
        return null;
    }

    // method is overwritten by the implementations
    protected DatabaseStatementID getDeleteStatementID() {
        // Null disables delete batching for this row type, as for inserts.
        return null;
    }

    //////////////////////////////////////////////////////////////////////////
    // private methods

    /**
     * registers the statement for batch usage with the persistence instance
     * 
     * @param aProvider
     *            the provider to register the batching contexts at
     * @param tID
     *            the batching execution context ID to use
     * @param aBatchLimit
     *            the batch limit to be used for execution
     */
    private void registerExecutionContext(IExecutionContextProvider aProvider, DatabaseStatementID tID, int aBatchLimit) {
        // Without a provider or statement ID nothing is registered. Each registration hands the
        // provider a new BatchExecutionContext with the given limit.
        if (aProvider != null && tID != null) {
            BatchExecutionContext tBatchCtx = new BatchExecutionContext();
            tBatchCtx.setBatchLimit(aBatchLimit);
            aProvider.registerExecutionContext(tID, tBatchCtx);
        }
    }

}
