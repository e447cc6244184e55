// Plain stand-in for the host application server, written from this project's callers.
package com.sap.transaction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * Thread-bound transactions. Each thread has a stack of levels; the top level's transaction is
 * the current one. A transaction holds no resources itself: it only runs its synchronizations.
 * On commit it calls beforeCompletion on each synchronization in registration order (including
 * those registered meanwhile) until one fails or marks the transaction rollback-only, then
 * afterCompletion on each with STATUS_COMMITTED or STATUS_ROLLEDBACK. Interposed synchronizations
 * (the host's resources, such as its connection pool) get beforeCompletion after all others and
 * afterCompletion before all others.
 */
public final class TxManager {

    private static final ThreadLocal<ArrayDeque<TransactionTicket>> levels = new ThreadLocal<ArrayDeque<TransactionTicket>>();

    static final class Transaction {
        final Map<String, Synchronization> synchronizations = new HashMap<String, Synchronization>();
        final List<Synchronization> order = new ArrayList<Synchronization>();
        final List<Synchronization> interposed = new ArrayList<Synchronization>();
        boolean rollbackOnly;
        boolean completed;
    }

    private TxManager() {
    }

    /** Joins the current transaction or starts one. */
    public static TransactionTicket required() throws TxException {
        Transaction current = current();
        return push(current != null ? new TransactionTicket(current, false) : new TransactionTicket(new Transaction(), true));
    }

    /** Starts a new transaction; the current one is suspended until this level is left. */
    public static TransactionTicket requiresNew() throws TxException {
        return push(new TransactionTicket(new Transaction(), true));
    }

    /** Commits the transaction if this level started it; otherwise does nothing. */
    public static void commitLevel(TransactionTicket ticket) throws TxException {
        checkCurrentLevel(ticket);
        Transaction tx = ticket.transaction;
        if (!ticket.wasStarted() || tx.completed) {
            return;
        }
        RuntimeException failure = null;
        for (List<Synchronization> phase : List.of(tx.order, tx.interposed)) {
            for (int i = 0; i < phase.size() && !tx.rollbackOnly; i++) {
                try {
                    phase.get(i).beforeCompletion();
                } catch (RuntimeException ex) {
                    tx.rollbackOnly = true;
                    failure = ex;
                }
            }
        }
        boolean committed = !tx.rollbackOnly;
        complete(tx, committed ? Status.STATUS_COMMITTED : Status.STATUS_ROLLEDBACK);
        if (!committed) {
            throw new TxException("Transaction was rolled back", failure);
        }
    }

    /** Leaves the level: rolls back a transaction it started and did not commit. */
    public static void leaveLevel(TransactionTicket ticket) throws TxException {
        checkCurrentLevel(ticket);
        ArrayDeque<TransactionTicket> stack = levels.get();
        stack.pop();
        if (stack.isEmpty()) {
            levels.remove();
        }
        if (ticket.wasStarted() && !ticket.transaction.completed) {
            complete(ticket.transaction, Status.STATUS_ROLLEDBACK);
        }
    }

    public static boolean isTxActive() throws TxException {
        return current() != null;
    }

    public static void setRollbackOnly() throws TxException {
        activeTransaction().rollbackOnly = true;
    }

    /** One synchronization per id and transaction. */
    public static void registerSynchronization(String id, Synchronization synchronization) throws TxException {
        register(id, synchronization).order.add(synchronization);
    }

    /** Like registerSynchronization, for an interposed synchronization. */
    public static void registerInterposedSynchronization(String id, Synchronization synchronization) throws TxException {
        register(id, synchronization).interposed.add(synchronization);
    }

    private static Transaction register(String id, Synchronization synchronization) throws TxException {
        Transaction tx = activeTransaction();
        if (tx.synchronizations.containsKey(id)) {
            throw new TxException("A synchronization is already registered for id " + id, null);
        }
        tx.synchronizations.put(id, synchronization);
        return tx;
    }

    /** The synchronization registered for id in the current transaction, or null. */
    public static Synchronization getRegisteredSynchronization(String id) throws TxException {
        Transaction tx = current();
        return tx == null ? null : tx.synchronizations.get(id);
    }

    private static Transaction current() {
        ArrayDeque<TransactionTicket> stack = levels.get();
        TransactionTicket top = stack == null ? null : stack.peek();
        return top == null || top.transaction.completed ? null : top.transaction;
    }

    private static Transaction activeTransaction() throws TxException {
        Transaction tx = current();
        if (tx == null) {
            throw new TxException("No active transaction", null);
        }
        return tx;
    }

    private static TransactionTicket push(TransactionTicket ticket) {
        if (levels.get() == null) {
            levels.set(new ArrayDeque<TransactionTicket>());
        }
        levels.get().push(ticket);
        return ticket;
    }

    private static void checkCurrentLevel(TransactionTicket ticket) throws TxException {
        ArrayDeque<TransactionTicket> stack = levels.get();
        if (stack == null || stack.peek() != ticket) {
            throw new TxException("The ticket is not the current transaction level of this thread", null);
        }
    }

    /** Runs afterCompletion on every synchronization; the first failure is rethrown afterwards. */
    private static void complete(Transaction tx, int status) {
        tx.completed = true;
        RuntimeException failure = null;
        for (List<Synchronization> phase : List.of(tx.interposed, tx.order)) {
            for (Synchronization synchronization : phase) {
                try {
                    synchronization.afterCompletion(status);
                } catch (RuntimeException ex) {
                    failure = failure == null ? ex : failure;
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }
}
