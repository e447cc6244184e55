/*
 * Adapts the application-server logical locking service to the ILocking contract for one
 * persistent domain. Every lock name gets the prefix "CIM:", the domain's persistent id and ':',
 * so names from different domains differ. Every call also passes the instance's lifetime code (1
 * or 2). A LogicalLocking is created through a factory that is looked up in JNDI, kept in a static
 * field and handed to one caller at a time. Lock failures become CIMLockException, unlock failures
 * are only logged, and prepareLockArgument shortens and rewrites argument strings before they are
 * used.
 */
package com.sap.cim.srv.impl.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.core.CIMPersistentDomain;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.LogicalLocking;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Arrays;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class EnqueueLocking implements ILocking {

    private static final Logger logger = Logger.getLogger(EnqueueLocking.class.getName());

    /**
     * prepareLockArgument rewrites characters in the inclusive ranges 0x00-0x1F and 0x7F-0x9F to
     * ENQ_REPLACEMENT_DISALLOWED. It rewrites the '@' and '*' wildcards to U+FFF0 and U+FFF1.
     */
    private static char ENQ_DISALLOWED_LOWERBOUND_1 = (char) 0;
    private static char ENQ_DISALLOWED_UPPERBOUND_1 = (char) 0x1f;
    private static char ENQ_DISALLOWED_LOWERBOUND_2 = (char) 0x7f;
    private static char ENQ_DISALLOWED_UPPERBOUND_2 = (char) 0x9f;
    private static char ENQ_REPLACEMENT_WILDCARD_SINGLE = '\uFFF0';
    private static char ENQ_REPLACEMENT_WILDCARD_MULTI = '\uFFF1';
    private static char ENQ_REPLACEMENT_DISALLOWED = '\uFFF2';

    private static final String PREFIX_LOGMSG_FAILURE = "LockingFailure: ";

    private static final String LOCKING_DESCRIPTION = "Namespace for CIM service locks";

    // This can be used by only 1 thread at a time! Don't produce
    // a bottleneck in the main domain you want to serve!
    private static LogicalLockingFactory logicalLockingFactory;

    /**
     * Takes the cached factory and clears the field in one synchronized step, so at most one
     * caller holds the cached instance at a time. A caller that finds null gets null and must look
     * a factory up itself.
     */
    private static synchronized LogicalLockingFactory tryGetBufferedLogicalLockingFactory() {
        LogicalLockingFactory result = logicalLockingFactory;
        logicalLockingFactory = null;
        return result;
    }

    /**
     * Puts a factory back for the next caller and overwrites whatever was cached. If several
     * lookups run at once, only the last released instance stays cached.
     */
    private static synchronized void releaseLogicalLockingFactory(LogicalLockingFactory factory) {
        logicalLockingFactory = factory;
    }

    /*
     * Looks up the factory via JNDI with this class's loader set as the context class loader.
     * A factory released by a previous caller is reused instead of looking it up again.
     */
    private static LogicalLockingFactory getLogicalLockingFactory() throws NamingException {
        // Reuses a cached factory when one is free. Otherwise a fresh JNDI lookup is made, for
        // example while another thread holds the cached factory.
        LogicalLockingFactory result = tryGetBufferedLogicalLockingFactory();
        if (result == null) {
            Thread currentThread = Thread.currentThread();
            ClassLoader orgClassLoader = currentThread.getContextClassLoader();
            currentThread.setContextClassLoader(EnqueueLocking.class.getClassLoader());
            Object object = null;
            try {
                InitialContext initialContext = new InitialContext();
                object = initialContext.lookup("LogicalLockingFactory");
                result = (LogicalLockingFactory) object;
            } catch (ClassCastException cce) {
                logger.error(
                    "Wrong type of locking object obtained: {0}. Please report this problem to SAP.",
                    new Object[] { object == null ? object : object.getClass().getName() }, cce);
                // The wrong-type case is logged with the found class name and then rethrown
                // unchanged, so callers see a ClassCastException rather than a CIMException.
                throw cce;
            } finally {
                // Runs on every path, including NamingException and ClassCastException, so the
                // calling thread always gets its own context class loader back.
                currentThread.setContextClassLoader(orgClassLoader);
            }
        }
        return result;
    }

    /**
     * Creates a LogicalLocking in the "CIM" namespace and is used both by EnqueueLocking instances
     * and by EnqueueUniqueNumbers. NamingException and TechnicalLockException are wrapped in
     * CIMException.
     */
    static LogicalLocking createLogicalLocking() throws CIMException {
        try {
            LogicalLockingFactory factory = getLogicalLockingFactory();
            LogicalLocking locking = factory.createLogicalLocking("CIM", LOCKING_DESCRIPTION);
            // The factory goes back into the cache only after a successful create. If
            // createLogicalLocking throws, the factory is dropped and the next caller performs a
            // new lookup.
            releaseLogicalLockingFactory(factory);
            return locking;
        } catch (NamingException ne) {
            throw new CIMException(ne);
        } catch (TechnicalLockException tle) {
            throw new CIMException(tle);
        }
    }

    /**
     * This constructor is intended for test purposes only.
     */
    public static EnqueueLocking getLockingForTest() throws CIMException {
        // Builds a non-transactional instance (lifetime 2) with a 1 ms wait timeout and no
        // LogicalLocking, so no JNDI lookup takes place.
        return new EnqueueLocking((CIMPersistentDomain) (Object) CIMDomain.SLD, false, 1, true);
    }

    // -----------------------------------------------------------------------------------------------------------------------------

    private final CIMPersistentDomain domain;
    private final LogicalLocking logicalLocking;
    /**
     * Lifetime code passed to every lock, unlock and unlockAll call: 1 when transactional,
     * otherwise 2.
     */
    private final byte lifetime;

    /**
     * Waiting is on by default. The timeout comes from the constructor and is used only while wait
     * is true.
     */
    private boolean wait = true;
    private int waitTimeoutMS;

    /* package */EnqueueLocking(CIMPersistentDomain domain, boolean transactional, int waitTimeoutMS) throws CIMException {
        this(domain, transactional, waitTimeoutMS, false);
    }

    private EnqueueLocking(CIMPersistentDomain domain, boolean transactional, int waitTimeoutMS, boolean testMode)
        throws CIMException {
        this.domain = domain;
        // 1 = transactional lifetime
        this.lifetime = transactional
            ? (byte) 1
            : (byte) 2;
        this.logicalLocking = testMode
            ? null // no enqueue locking in test mode
            : createLogicalLocking();
        this.waitTimeoutMS = waitTimeoutMS;
    }

    // ----- public info methods -----

    /**
     * Returns the maximum length of a lock argument.
     */
    @Override
    public int getMaximumArgumentLength() {
        return 150;
    }

    /**
     * Returns the wildcard character to search for multiple arguments.
     */
    @Override
    public char getSingleWildcardCharacter() {
        return '@';
    }

    @Override
    public boolean isTransactional() {
        return lifetime == 1;
    }

    @Override
    public boolean isWait() {
        return wait;
    }

    // ----- public config methods -----

    @Override
    public void setWait(boolean wait) {
        this.wait = wait;
    }

    @Override
    public void setWaitTimeoutMS(int waitTimeoutMS) {
        // A non-positive value turns waiting off but keeps the previous waitTimeoutMS. For
        // example, timeout 5000, then setWaitTimeoutMS(0), then setWait(true) waits up to 5000 ms
        // again.
        if (waitTimeoutMS <= 0) {
            // a non-positive timeout disables waiting
            this.wait = false;
        } else {
            // all good, just set it
            this.wait = true;
            this.waitTimeoutMS = waitTimeoutMS;
        }
    }

    // ----- public locking methods -----

    @Override
    public void lock(String name, String argument, Mode mode) throws CIMLockException {
        // The name is prefixed before locking, and the prefixed form is what gets logged. With
        // wait on, the timed overload is called with waitTimeoutMS; otherwise the overload without
        // a timeout is used.
        name = buildDomainLockName(name);
        try {
            if (wait) {
                logicalLocking.lock(lifetime, name, argument, getMode(mode), waitTimeoutMS);
            } else {
                logicalLocking.lock(lifetime, name, argument, getMode(mode));
            }
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry("Locked:", name, argument), null);
            }
        } catch (TechnicalLockException ex) {
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry(PREFIX_LOGMSG_FAILURE + ex.toString(), name, argument),
                    null, ex);
            }
            // A TechnicalLockException is wrapped with false and a LockException with true, so the
            // two failure kinds stay distinguishable through CIMLockException.
            throw new CIMLockException(ex, false);
        } catch (LockException ex) {
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry(PREFIX_LOGMSG_FAILURE + ex.toString(), name, argument),
                    null,
                    ex);
            }
            throw new CIMLockException(ex, true);
        }
    }

    @Override
    public void lock(String[] names, String[] arguments, Mode[] modes) throws CIMLockException {
        // The caller's names array is overwritten in place with the prefixed names. Names,
        // arguments and modes are matched by index.
        for (int i = 0; i < names.length; ++i) {
            String name = names[i];
            name = buildDomainLockName(name);
            names[i] = name;
        }
        lockImpl(names, arguments, toCharArray(modes));
    }

    @Override
    public void lockMultipleArguments(String name, String[] arguments, Mode mode)
        throws CIMLockException {
        // Locks one name against many arguments by repeating the prefixed name and the mode char
        // once per argument. For example, arguments {"a","b"} with SHARED give names {n,n} and
        // modes {'S','S'}, all sent to the service in one call.
        name = buildDomainLockName(name);
        String[] names = new String[arguments.length];
        Arrays.fill(names, name);
        char[] modes = new char[arguments.length];
        Arrays.fill(modes, getMode(mode));
        lockImpl(names, arguments, modes);
    }

    /**
     * The domain lock prefix has to be set by the caller.
     */
    private void lockImpl(String[] names, String[] arguments, char[] modes)
        throws CIMLockException {
        // All entries go to the service in a single call, with the same wait choice and exception
        // mapping as the single-lock method.
        try {
            if (wait) {
                logicalLocking.lock(lifetime, names, arguments, modes, waitTimeoutMS);
            } else {
                logicalLocking.lock(lifetime, names, arguments, modes);
            }
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry("Locked:", names, arguments), null);
            }
        } catch (TechnicalLockException ex) {
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry(PREFIX_LOGMSG_FAILURE + ex.toString(), names, arguments),
                    null,
                    ex);
            }
            throw new CIMLockException(ex, false);
        } catch (LockException ex) {
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry(PREFIX_LOGMSG_FAILURE + ex.toString(), names, arguments),
                    null,
                    ex);
            }
            throw new CIMLockException(ex, true);
        }
    }

    @Override
    public void unlock(String name, String argument, Mode mode) {
        name = buildDomainLockName(name);
        try {
            // Uses the same prefix, lifetime and mode char as lock, so the call matches the lock
            // it releases. A TechnicalLockException is only logged as a warning and is not
            // rethrown.
            logicalLocking.unlock(lifetime, name, argument, getMode(mode));
            if (logger.isLogging(Level.DEBUG)) {
                logger.debug(buildLogEntry("Unlocked:", name, argument), null);
            }
        } catch (TechnicalLockException ex) {
            logger.warning(
                "Unable to release locks. Some objects may remain locked until lock timeout is reached",
                null,
                ex);
        }
    }

    @Override
    public void releaseLocks() {
        try {
            // Calls unlockAll with this instance's lifetime code. As in unlock, a failure is
            // logged and not thrown.
            logicalLocking.unlockAll(lifetime);
        } catch (TechnicalLockException ex) {
            logger.warning(
                "Unable to release locks. Some objects may remain locked until lock timeout is reached",
                null,
                ex);
        }
    }

    /**
     * Prepares the lock argument depending on the supported arg length of the underlying locking
     * implementation.
     */
    @Override
    public String prepareLockArgument(String argument, boolean replaceCriticalCharacters,
        int maxlen) {
        // maxlen must be at least 8 so an 8-digit hex hash code fits. Larger values are capped at
        // 150.
        if (maxlen < 8) {
            // We should be able to at least fit a hexadecimal hashcode.
            throw new IllegalArgumentException("Invalid maxlen: " + maxlen);
        } else if (maxlen > getMaximumArgumentLength()) {
            // Applications should not try to enforce wrong from outside
            // of this class
            maxlen = getMaximumArgumentLength();
        }

        if (argument.length() > maxlen) {
            // Longer arguments are mapped to their hexadecimal hash code, followed by
            // '-' and as much of the start of the argument as fits into maxlen.
            String hash = Integer.toHexString(argument.hashCode());
            StringBuilder sb = new StringBuilder(maxlen);
            sb.append(hash);
            // Example with maxlen 150 and a 200-character argument whose hash prints as 8 hex
            // digits: free = 150 - 9 = 141, giving the hash, '-' and the first 141 characters, 150
            // in total. With maxlen 8 and an 8-digit hash, free is -1 and only the hash is kept.
            int free = maxlen - (1 + hash.length());
            if (free > 0) {
                sb.append('-');
                sb.append(argument.substring(0, free));
            }
            argument = sb.toString();
        } // end maxlen check

        // Replacement runs after shortening, so the hash is computed on the original characters.
        // Each character is replaced one for one, so the length is unchanged.
        if (replaceCriticalCharacters) {
            StringBuilder result = new StringBuilder(argument);
            for (int i = 0; i < result.length(); ++i) {
                char ch = result.charAt(i);
                if (ch == getSingleWildcardCharacter()) {
                    result.setCharAt(i, ENQ_REPLACEMENT_WILDCARD_SINGLE);
                } else if (ch == '*') {
                    result.setCharAt(i, ENQ_REPLACEMENT_WILDCARD_MULTI);
                } else if ((ch >= ENQ_DISALLOWED_LOWERBOUND_1 && ch <= ENQ_DISALLOWED_UPPERBOUND_1)
                    || (ch >= ENQ_DISALLOWED_LOWERBOUND_2 && ch <= ENQ_DISALLOWED_UPPERBOUND_2)) {
                    result.setCharAt(i, ENQ_REPLACEMENT_DISALLOWED);
                }
            }
            return result.toString();
        }
        return argument;
    } // end prepareLockArgument

    /**
     * Prepares the lock argument depending on the supported arg length of the underlying locking
     * implementation.
     */
    @Override
    public String prepareLockArgument(String argument, boolean replaceCriticalCharacters) {
        return prepareLockArgument(argument, replaceCriticalCharacters, getMaximumArgumentLength());

    }

    // ----- private methods -----

    private char getMode(Mode mode) {
        // SHARED maps to 'S', EXCLUSIVE_CUMULATIVE to 'E' and EXCLUSIVE_NONCUMULATIVE to 'X'. A
        // null mode fails with NullPointerException from the switch.
        switch (mode) {
            case SHARED:
                return 'S';
            case EXCLUSIVE_CUMULATIVE:
                return 'E';
            case EXCLUSIVE_NONCUMULATIVE:
                return 'X';
            default:
                throw new IllegalArgumentException("Unknown locking mode: " + mode);
        }
    }

    private char[] toCharArray(Mode[] modes) {
        char[] chars = new char[modes.length];
        for (int i = 0; i < modes.length; ++i) {
            chars[i] = getMode(modes[i]);
        }
        return chars;
    }

    private String buildDomainLockName(String name) {
        // Concatenates "CIM", ':', the persistent id, ':' and the name. For persistent id p and
        // name n the result is "CIM:p:n".
        return new StringBuilder("CIM".length() + 3 + name.length())
            .append("CIM").append(':')
            .append(domain.getPersistentId()).append(':')
            .append(name).toString();
    }

    private String buildLogEntry(String text, String name, String argument) {
        return buildLogEntry(text, new String[] { name }, new String[] { argument });
    }

    private String buildLogEntry(String text, String[] names, String[] arguments) {
        // Produces the text line, then one line per entry in the form "i/n name argument". For
        // example, two entries give lines starting "1/2" and "2/2".
        StringBuilder sb = new StringBuilder(256 * names.length);
        sb.append(text).append(MiscUtil.NEWLINE);
        for (int i = 0; i < names.length; ++i) {
            // substring(4) drops the leading "CIM:", so names passed here must already carry the
            // domain prefix. The persistent id stays in the logged name.
            sb.append(i + 1).append('/').append(names.length)
                .append(' ').append(names[i].substring(1 + "CIM".length()))
                .append(' ').append(arguments[i])
                .append(MiscUtil.NEWLINE);
        }
        return sb.toString();
    }

}
