// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.transaction.Synchronization;

/**
 * In-memory locks shared by all server nodes of this JVM. A lock is (namespace, name, argument)
 * with mode 'S' shared, 'E' exclusive cumulative or 'X' exclusive non-cumulative. In arguments
 * '@' stands for any one character and '*' for any characters; arguments of different length are
 * compared as if padded with blanks. Locks of lifetime 1 taken inside a transaction belong to that
 * transaction and end with it; all other locks belong to this LogicalLocking. Locks of different
 * owners collide unless both are shared; the same owner collides only with 'X'.
 */
public class LogicalLocking {

    private static final List<Lock> locks = new ArrayList<Lock>();
    private static long lastNumber;

    private final String namespace;

    LogicalLocking(String namespace) {
        this.namespace = namespace;
    }

    private static final class Lock {
        final String namespace;
        final String name;
        final String argument;
        final char mode;
        final Object owner;
        final LogicalLocking holder;
        final byte lifetime;
        int count = 1;

        Lock(String namespace, String name, String argument, char mode, Object owner, LogicalLocking holder, byte lifetime) {
            this.namespace = namespace;
            this.name = name;
            this.argument = argument;
            this.mode = mode;
            this.owner = owner;
            this.holder = holder;
            this.lifetime = lifetime;
        }
    }

    /** Owner of the locks of one transaction; releases them when the transaction ends. */
    private static final class TransactionOwner implements Synchronization {
        public void beforeCompletion() {
        }

        public void afterCompletion(int status) {
            release(lock -> lock.owner == this);
        }
    }

    public void lock(byte lifetime, String name, String argument, char mode, int timeoutMs)
            throws LockException, TechnicalLockException {
        lock(lifetime, new String[] { name }, new String[] { argument }, new char[] { mode }, timeoutMs);
    }

    public void lock(byte lifetime, String name, String argument, char mode) throws LockException, TechnicalLockException {
        lock(lifetime, name, argument, mode, 0);
    }

    public void lock(byte lifetime, String[] names, String[] arguments, char[] modes) throws LockException, TechnicalLockException {
        lock(lifetime, names, arguments, modes, 0);
    }

    /** Grants all or none; waits up to timeoutMs for colliding locks to go away. */
    public void lock(byte lifetime, String[] names, String[] arguments, char[] modes, int timeoutMs)
            throws LockException, TechnicalLockException {
        Object owner = owner(lifetime);
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (locks) {
            String collision;
            while ((collision = findCollision(names, arguments, modes, owner)) != null) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    throw new LockException(collision);
                }
                try {
                    locks.wait(wait);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new TechnicalLockException("Interrupted while waiting: " + collision);
                }
            }
            for (int i = 0; i < names.length; i++) {
                Lock held = find(lock -> lock.holder == this && lock.lifetime == lifetime && lock.owner == owner,
                        namespace, names[i], arguments[i], modes[i]);
                if (held != null) {
                    held.count++;
                } else {
                    locks.add(new Lock(namespace, names[i], arguments[i], modes[i], owner, this, lifetime));
                }
            }
        }
    }

    public void unlock(byte lifetime, String name, String argument, char mode) throws TechnicalLockException {
        synchronized (locks) {
            Lock held = find(lock -> lock.holder == this && lock.lifetime == lifetime, namespace, name, argument, mode);
            if (held != null && --held.count == 0) {
                locks.remove(held);
                locks.notifyAll();
            }
        }
    }

    public void unlockAll(byte lifetime) throws TechnicalLockException {
        release(lock -> lock.holder == this && lock.lifetime == lifetime);
    }

    /** millis * 1000000 + counter within the millisecond, increasing across all nodes of this JVM. */
    public long getUniqueIncreasingNumber() throws TechnicalLockException {
        synchronized (locks) {
            lastNumber = Math.max(System.currentTimeMillis() * 1000000L, lastNumber + 1);
            return lastNumber;
        }
    }

    private Object owner(byte lifetime) throws TechnicalLockException {
        try {
            if (lifetime != 1 || !TxManager.isTxActive()) {
                return this;
            }
            String key = LogicalLocking.class.getName();
            Synchronization owner = TxManager.getRegisteredSynchronization(key);
            if (owner == null) {
                owner = new TransactionOwner();
                TxManager.registerSynchronization(key, owner);
            }
            return owner;
        } catch (TxException ex) {
            throw new TechnicalLockException(ex.getMessage());
        }
    }

    private String findCollision(String[] names, String[] arguments, char[] modes, Object owner) {
        for (int i = 0; i < names.length; i++) {
            for (Lock lock : locks) {
                if (lock.namespace.equals(namespace) && lock.name.equals(names[i]) && overlap(lock.argument, arguments[i])
                        && (lock.owner == owner ? lock.mode == 'X' || modes[i] == 'X' : lock.mode != 'S' || modes[i] != 'S')) {
                    return "Lock " + names[i] + " " + arguments[i] + " (" + modes[i] + ") collides with held lock "
                            + lock.argument + " (" + lock.mode + ")";
                }
            }
        }
        return null;
    }

    private static Lock find(Predicate<Lock> filter, String namespace, String name, String argument, char mode) {
        for (Lock lock : locks) {
            if (filter.test(lock) && lock.namespace.equals(namespace) && lock.name.equals(name)
                    && lock.argument.equals(argument) && lock.mode == mode) {
                return lock;
            }
        }
        return null;
    }

    private static void release(Predicate<Lock> filter) {
        synchronized (locks) {
            for (Iterator<Lock> it = locks.iterator(); it.hasNext();) {
                if (filter.test(it.next())) {
                    it.remove();
                }
            }
            locks.notifyAll();
        }
    }

    /** True when some text matches both arguments. */
    private static boolean overlap(String a, String b) {
        StringBuilder pa = new StringBuilder(a);
        StringBuilder pb = new StringBuilder(b);
        while (pa.length() < pb.length()) {
            pa.append(' ');
        }
        while (pb.length() < pa.length()) {
            pb.append(' ');
        }
        return overlap(pa, 0, pb, 0);
    }

    private static boolean overlap(CharSequence a, int i, CharSequence b, int j) {
        if (i < a.length() && a.charAt(i) == '*') {
            return overlap(a, i + 1, b, j) || (j < b.length() && overlap(a, i, b, j + 1));
        }
        if (j < b.length() && b.charAt(j) == '*') {
            return overlap(a, i, b, j + 1) || (i < a.length() && overlap(a, i + 1, b, j));
        }
        if (i == a.length() || j == b.length()) {
            return i == a.length() && j == b.length();
        }
        char x = a.charAt(i);
        char y = b.charAt(j);
        return (x == y || x == '@' || y == '@') && overlap(a, i + 1, b, j + 1);
    }
}
