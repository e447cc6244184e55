/*
 * Simulates transaction demarcation without a real transaction, keeping a stack of tickets per
 * thread in a ThreadLocal TxState. required() joins the current outer ticket by pushing an inner
 * ticket, while requiresNew() or an empty stack pushes a new outer ticket. commitLevel and
 * leaveLevel must be passed the ticket on top of the stack. Only the outer ticket runs the
 * registered synchronizations and reports a rollback. When leaveLevel empties the stack, the
 * thread's state is dropped.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.sld.api.util.ArrayStack;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;

public final class NullTxManager implements ITxManager
  {
    public static final NullTxManager SINGLETON = new NullTxManager();

    /**
     * Per-thread ticket stack, created lazily by getState and cleared in leaveLevel once empty, so
     * threads never share demarcation state.
     */
    private static final ThreadLocal<TxState> txState = new ThreadLocal<TxState>();

    private static TxState getState()
      {
        TxState state = txState.get();
        if (state == null)
          {
            state = new TxState();
            txState.set(state);
          }
        return state;
      }

    private NullTxManager()
      {
        // to avoid instantiation
      }

    public ITxManager.ITxTicket required()
      {
        return getState().newTicket(false);
      }

    public ITxManager.ITxTicket requiresNew()
      {
        return getState().newTicket(true);
      }

    public void setRollbackOnly() throws CIMException
      {
        TxState state = getState();
        // Rollback is marked on the outer ticket even when an inner ticket is on top, so it
        // affects the whole joined transaction; with no ticket, currentTicket throws.
        TxOuterTicket ticket = state.currentTicket().getOuterTicket();
        ticket.setRollbackOnly();
      }

    public boolean isTxActive()
      {
        return false;
      }

    public void commitLevel(ITxManager.ITxTicket i_ticket) throws CIMException
      {
        TxState state = getState();
        // Peeks without popping, so the ticket stays on the stack until leaveLevel.
        state.checkTicket(i_ticket, false);

        TxOuterTicket outerTicket = ((TxTicket) i_ticket).getOuterTicket();
        // Committing an inner ticket does nothing; only the ticket that started the transaction
        // completes it.
        if (outerTicket == i_ticket)
          {
            // Remembered so a rollback set by a beforeCompletion callback can be told apart from
            // one set earlier.
            boolean stateBeforeSync = outerTicket.isRollbackOnly();

            for (ISynchronization sync : outerTicket.registeredSyncs.values())
              {
                // Once a callback marks rollback, the remaining beforeCompletion calls are
                // skipped; the order follows the HashMap, not the order of registration.
                if (!outerTicket.isRollbackOnly())
                  {
                    sync.beforeCompletion();
                  }
              }

            if (!outerTicket.isRollbackOnly())
              {
                outerTicket.committed = true;
              }

            // afterCompletion runs for every sync, with committed false if rollback was marked
            // before or during the loop above.
            for (ISynchronization sync : outerTicket.registeredSyncs.values())
              {
                sync.afterCompletion(outerTicket.committed);
              }
            outerTicket.afterCompletionDone = true;

            // Throws only when rollback was set during this commit; rollbackDuringCommit then
            // keeps leaveLevel from throwing a second time.
            if (outerTicket.isRollbackOnly() && !stateBeforeSync)
              {
                outerTicket.rollbackDuringCommit = true;
                throw new CIMException("CommitLevel failed, rollback was enforced", null,
                    outerTicket.rollbackOnly);
              }
          }
      }

    public void leaveLevel(ITxManager.ITxTicket i_ticket) throws CIMException
      {
        TxState state = getState();
        try
          {
            // Pops the ticket; on a mismatch the popped ticket is already gone and the exception
            // propagates after the finally block.
            state.checkTicket(i_ticket, true);

            TxOuterTicket outerTicket = ((TxTicket) i_ticket).getOuterTicket();
            if (outerTicket == i_ticket)
              {
                // If commitLevel was not called or did not reach this point, afterCompletion runs
                // here with committed still false.
                if (!outerTicket.afterCompletionDone)
                  {
                    for (ISynchronization sync : outerTicket.registeredSyncs.values())
                      {
                        sync.afterCompletion(outerTicket.committed);
                      }
                    outerTicket.afterCompletionDone = true;
                  }

                // A rollback marked without a successful commit is reported here; one already
                // reported by commitLevel is not.
                if (outerTicket.isRollbackOnly() && !outerTicket.rollbackDuringCommit)
                  {
                    throw new CIMException("Transaction was rolled back.", null,
                        outerTicket.rollbackOnly);
                  }
              }
          }
        finally
          {
            // Drops the thread's state once the outermost level is left, even when an exception is
            // thrown.
            if (state.ticketStack.isEmpty())
              {
                txState.set(null);
              }
          }
      }

    public void registerSynchronization(String i_id, ISynchronization i_sync)
        throws CIMException
      {
        TxState state = getState();
        TxOuterTicket ticket = state.currentTicket().getOuterTicket();
        // Synchronizations live on the outer ticket, so those registered from an inner level run
        // when the outer level commits or leaves.
        ticket.registerSynchronization(i_id, i_sync);
      }

    public ISynchronization getRegisteredSynchronization(String i_id)
        throws CIMException
      {
        TxState state = getState();
        TxOuterTicket ticket = state.currentTicket().getOuterTicket();
        return ticket.getRegisteredSynchronization(i_id);
      }

    public boolean isSimulated()
      {
        return true;
      }

    private static final class TxState
      {
        private final ArrayStack<TxTicket> ticketStack = new ArrayStack<TxTicket>();

        TxState()
          {
          }

        TxTicket newTicket(boolean i_requiresNew)
          {
            final TxTicket ticket;
            // Example: required() on an empty stack pushes an outer ticket, and a second
            // required() pushes an inner ticket pointing to it. A requiresNew() then pushes a
            // fresh outer ticket with its own syncs and rollback flag.
            if (!i_requiresNew && !ticketStack.isEmpty())
              {
                TxTicket currentTicket = ticketStack.peek();
                ticket = new TxInnerTicket(currentTicket.getOuterTicket());
              }
            else
              {
                ticket = new TxOuterTicket();
              }
            return ticketStack.push(ticket);
          }

        void checkTicket(ITxManager.ITxTicket i_ticket, boolean i_remove) throws CIMException
          {
            // Compared by identity, so only the exact top ticket passes.
            TxTicket ticket = i_remove ? ticketStack.pop() : ticketStack.peek();
            if (i_ticket != ticket)
              {
                throw new CIMException("Ticket mismatch in transaction demarcation.", null);
              }
          }

        TxTicket currentTicket() throws CIMException
          {
            final TxTicket ticket;
            try
              {
                // Turns an empty stack into a CIMException for callers that need the current
                // ticket.
                ticket = ticketStack.peek();
              }
            catch (EmptyStackException ex)
              {
                throw new CIMException("Transaction demarcation error, no ticket available.",
                    null);
              }
            return ticket;
          }
      }

    private static abstract class TxTicket implements ITxManager.ITxTicket
      {
        TxTicket()
          {
          }

        abstract TxOuterTicket getOuterTicket();
      }

    private static final class TxOuterTicket extends TxTicket
      {
        final Map<String, ISynchronization> registeredSyncs =
            new HashMap<String, ISynchronization>();
        /**
         * Non-null means rollback-only; it holds a Throwable that records where setRollbackOnly
         * was called.
         */
        Throwable rollbackOnly;
        boolean rollbackDuringCommit;
        boolean committed;
        boolean afterCompletionDone;

        TxOuterTicket()
          {
          }

        @Override
        TxOuterTicket getOuterTicket()
          {
            return this;
          }

        public boolean wasStarted()
          {
            return true;
          }

        ISynchronization getRegisteredSynchronization(String i_id)
          {
            return registeredSyncs.get(i_id);
          }

        void registerSynchronization(String i_id, ISynchronization i_sync)
            throws CIMException
          {
            // Duplicate ids are rejected rather than replaced, and the message fills {0} with the
            // id.
            if (registeredSyncs.containsKey(i_id))
              {
                throw new CIMException("Duplicate registration for id {0}.",
                    new Object[] { i_id });
              }
            registeredSyncs.put(i_id, i_sync);
          }

        boolean isRollbackOnly()
          {
            return rollbackOnly != null;
          }

        void setRollbackOnly()
          {
            rollbackOnly = new Throwable("Stack trace of setRollbackOnly() invocation");
          }
      }

    private static final class TxInnerTicket extends TxTicket
      {
        private final TxOuterTicket outerTicket;

        TxInnerTicket(TxOuterTicket i_outerTicket)
          {
            outerTicket = i_outerTicket;
          }

        @Override
        TxOuterTicket getOuterTicket()
          {
            return outerTicket;
          }

        public boolean wasStarted()
          {
            return false;
          }
      }
  }
