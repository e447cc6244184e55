/*
 * Splits a long series of changes into batches of transactions on an extended local client.
 * startTransaction converts the client and opens the first transaction. Callers then count
 * changes, and commitIfChangeLimitReached commits and reopens once TX_COMMIT_AFTER changes have
 * gathered. finishTransaction ends the last batch and returns the original client. If the client
 * cannot be converted, no transaction is used and every limit check reports true. setSettings and
 * setUseNamespaceLocking take effect each time a transaction is opened, so they must be called
 * before startTransaction to affect the first batch.
 */
package com.sap.cim.lib.core;

import com.sap.cim.lib.objmgr.core.TransactionContext;
import com.sap.cim.lib.objmgr.core.TransactionSettings;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Helper class to collect changes and perform commits when the limit is reached.
 */
public final class CIMTxCollector
  {
  private WBEMClient originalClient;

  private WBEMLocalExtendedClient taClient;

  private int commitLimit;

  private int uncommitted;

  private boolean commitFailed;

  private boolean rollbackOnly;

  private TransactionSettings txSettings;

  private boolean useNamespaceLocking;

  public WBEMClient startTransaction(WBEMClient client) throws CIMException
    {
    this.originalClient = client;

    this.taClient = WBEMLocalExtendedClient.toExtendedClient(client);
    if (this.taClient != null)
      {
      // The commit limit comes from the domain settings and is read once per collector.
      this.commitLimit = this.taClient.getDomainContext().getSettings().getValueInteger(SettingsConstants.TX_COMMIT_AFTER);
      client = this.taClient;
      startTransaction();
      return this.taClient;
      }
    else
      {
      return client;
      }
    }

  public void incrementChangeCount()
    {
    if (this.taClient != null)
      ++this.uncommitted;
    }

  public boolean isChangeLimitReached()
    {
    if (this.taClient != null)
      return this.uncommitted >= this.commitLimit;
    else
      return true;
    }

  public boolean commitIfChangeLimitReached() throws CIMException
    {
    return commitImpl(false);
    }

  public void commitUnconditionally() throws CIMException
    {
    commitImpl(true);
    }

  private boolean commitImpl(boolean enforced) throws CIMException
    {
    if (this.taClient != null)
      {
      // Example: with a limit of 100, the 100th counted change makes this commit, and then a fresh
      // transaction starts with the count reset to 0.
      if (this.uncommitted >= this.commitLimit || enforced)
        {
        try
          {
          commitOrRollbackAndFinishTransaction();
          startTransaction();
          return true;
          }
        finally
          {
          // After a failed commit the client is dropped, so later calls behave as if no
          // transaction were used and finishTransaction does not finish it again.
          if (this.commitFailed)
            this.taClient = null;
          }
        }
      return false;
      }
    else
      {
      return true;
      }
    }

  public WBEMClient finishTransaction() throws CIMException
    {
    if (this.taClient != null)
      {
      try
        {
        commitOrRollbackAndFinishTransaction();
        }
      finally
        {
        this.taClient = null;
        }
      }
    return this.originalClient;
    }

  public boolean commitFailed()
    {
    return this.commitFailed;
    }

  private void startTransaction() throws CIMException
    {
    this.uncommitted = 0;
    this.taClient.startTransaction(true);

    TransactionContext taCtx = this.taClient.getRequestEnv().getTransactionContext();

    if (this.txSettings != null)
      taCtx.setSettings(this.txSettings);

    if (this.useNamespaceLocking)
      taCtx.getLocking().lockNamespace(this.taClient.getTargetNamespace(), true);
    }

  private void commitOrRollbackAndFinishTransaction() throws CIMException
    {
    try
      {
      // In rollback-only mode the commit is skipped and the transaction is only finished.
      if (!this.rollbackOnly)
        {
        // The flag is set before the commit and cleared after it, so it stays true if
        // commitTransaction throws.
        this.commitFailed = true;
        this.taClient.commitTransaction();
        this.commitFailed = false;
        }
      }
    finally
      {
      this.taClient.finishTransaction();
      }
    }

  public void setSettings(TransactionSettings txSettings)
    {
    this.txSettings = txSettings;
    }

  public void setUseNamespaceLocking(boolean useNamespaceLocking)
    {
    this.useNamespaceLocking = useNamespaceLocking;
    }

  public void setRollbackOnly() throws CIMException
    {
    if (this.taClient != null)
      {
      // Also marks the current transaction in the domain's transaction manager, not only the later
      // batches.
      this.taClient.getDomainContext().getTxManager().setRollbackOnly();
      }

    this.rollbackOnly = true;
    }
  }
