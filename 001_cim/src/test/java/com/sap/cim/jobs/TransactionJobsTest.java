/*
 * Checks client transactions and batches on an in-memory domain started once for the class; each
 * test makes its own namespace and model, so the instance lists it compares hold only what it
 * created. A transaction commits only when its work throws nothing and is finished in every case,
 * and a batch run with true rolls back all its steps when one of them fails.
 */
package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.PART;
import static com.sap.cim.jobs.CimTestDomain.TEXT;
import static com.sap.cim.jobs.CimTestDomain.assertCimError;
import static com.sap.cim.jobs.CimTestDomain.part;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMBatchClient;
import com.sap.sld.api.wbem.client.WBEMBatchResult;
import com.sap.sld.api.wbem.exception.CIMBatchRollbackException;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Client transactions and batches. */
class TransactionJobsTest {
  private static CimTestDomain domain;
  private static WBEMLocalTransactionClient c;

  @BeforeAll
  static void start() throws Exception {
    domain = CimTestDomain.start();
    c = domain.client;
  }

  @Test
  void transactionCommitsAndAFailureInsideLeavesNothing() throws Throwable {
    domain.useNewNamespace("jobs/tx");
    domain.createModel();
    // A one-element array lets the lambda hand the reference out, since a lambda can only capture
    // effectively final locals.
    CIMReference[] t1 = new CIMReference[1];
    inTransaction(() -> t1[0] = c.createInstance(part(PART, "t1", null)));
    assertEquals(List.of(t1[0]), c.enumerateInstanceNames(PART));

    // The duplicate t1 throws out of the work, so commit is skipped and finish ends the
    // transaction; t2 is not kept, as the list check below shows.
    assertCimError(11, () -> inTransaction(() -> {
      c.createInstance(part(PART, "t2", null));
      // checked by the code: a second transaction while one is active
      assertCimError(1, () -> c.startTransaction(true));
      c.createInstance(part(PART, "t1", null));
    }));
    assertEquals(List.of(t1[0]), c.enumerateInstanceNames(PART));
  }

  /** The caller's pattern: start, work, commit, and finish in any case. */
  private static void inTransaction(Executable work) throws Throwable {
    // finish runs even when work or commit throws, so no transaction is left active to make the
    // next start on this client refused.
    c.startTransaction(true);
    try {
      work.execute();
      c.commitTransaction();
    } finally {
      c.finishTransaction();
    }
  }

  @Test
  void batchRunsAndAsTransactionRollsBackOnFailure() throws Exception {
    domain.useNewNamespace("jobs/batch");
    domain.createModel();
    WBEMBatchClient batch = c.newBatchClient();
    int created = batch.createInstance(part(PART, "b1", "x"));
    int failed = batch.createInstance(part(PART, "b1", "again"));
    int read = batch.enumerateInstanceNames(PART);
    // With false each step stands alone: the duplicate b1 fails only when its result is fetched,
    // and the listing queued after it still runs.
    WBEMBatchResult result = batch.execute(false);
    CIMReference b1 = (CIMReference) result.getResult(created);
    assertCimError(11, () -> result.getResult(failed));
    assertInstanceOf(List.class, result.getResult(read));

    WBEMBatchClient tx = c.newBatchClient();
    tx.setProperty(b1, TEXT, "changed");
    tx.createInstance(part(PART, "b2", null));
    tx.createInstance(part(PART, "b1", null));
    // With true the third step's duplicate b1 undoes the first two, so TEXT is still x and b2 does
    // not exist.
    CIMBatchRollbackException ex = assertThrows(CIMBatchRollbackException.class, () -> tx.execute(true));
    assertEquals(11, ex.getErrorCode());
    assertEquals("x", c.getProperty(b1, TEXT));
    assertEquals(List.of(b1), c.enumerateInstanceNames(PART));
  }
}
