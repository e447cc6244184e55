// Replacement written from this project's callers: a logger writing to java.util.logging.
package com.sap.sld.api.log;

import java.text.MessageFormat;

/**
 * A named logger. Messages are java.text.MessageFormat patterns with their arguments. A global
 * level set by {@link #setGlobalLogLevel(Level)} filters every logger; what passes is handed to the
 * java.util.logging logger of the same name.
 */
public final class Logger {

    /** The global threshold; null until set, then only messages at or above it are written. */
    private static volatile java.util.logging.Level globalLevel;

    private final java.util.logging.Logger julLogger;

    private Logger(String name) {
        this.julLogger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getName());
    }

    /**
     * Sets the level below which nothing is logged by any logger; NONE silences all of them.
     */
    public static void setGlobalLogLevel(Level level) {
        globalLevel = level.julLevel;
    }

    public boolean isLogging(Level level) {
        return isLoggable(level.julLevel);
    }

    public void log(Level level, String message, Object[] args, Throwable t) {
        write(level.julLevel, message, args, t);
    }

    public void debug(String message, Object... args) {
        write(Level.DEBUG.julLevel, message, args, null);
    }

    public void debug(String message, Object[] args, Throwable t) {
        write(Level.DEBUG.julLevel, message, args, t);
    }

    public void fine(String message, Object... args) {
        write(Level.FINE.julLevel, message, args, null);
    }

    public void info(String message, Object[] args) {
        write(java.util.logging.Level.INFO, message, args, null);
    }

    public void info(String message, Object[] args, Throwable t) {
        write(java.util.logging.Level.INFO, message, args, t);
    }

    public void warning(String message, Object[] args) {
        write(java.util.logging.Level.WARNING, message, args, null);
    }

    public void warning(String message, Object[] args, Throwable t) {
        write(java.util.logging.Level.WARNING, message, args, t);
    }

    public void error(String message, Object[] args) {
        write(java.util.logging.Level.SEVERE, message, args, null);
    }

    public void error(String message, Object[] args, Throwable t) {
        write(java.util.logging.Level.SEVERE, message, args, t);
    }

    public void fatal(String message, Object[] args, Throwable t) {
        write(java.util.logging.Level.SEVERE, "FATAL: " + message, args, t);
    }

    boolean isLoggable(java.util.logging.Level level) {
        final java.util.logging.Level global = globalLevel;
        if (global != null && level.intValue() < global.intValue()) {
            return false;
        }
        return julLogger.isLoggable(level);
    }

    void write(java.util.logging.Level level, String message, Object[] args, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        String text = message;
        if (args != null && args.length > 0 && message != null) {
            text = MessageFormat.format(message, args);
        }
        julLogger.log(level, text, t);
    }
}
