// Replacement written from this project's callers (BatchableTableRow, SimpleChangeLogManager).
package com.sap.sql;

import sqlj.runtime.ExecutionContext;

/**
 * An execution context that queues its updates: they run when the batch limit is reached, or on
 * executeBatch, and cancel drops them.
 */
public class BatchExecutionContext extends ExecutionContext {

    public BatchExecutionContext() {
        batching = true;
    }

    /** Queued updates run as soon as this many are pending. */
    public void setBatchLimit(int limit) {
        batchLimit = limit;
    }
}
