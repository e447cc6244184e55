// Replacement written from this project's callers: static trace helpers that add a location text.
package com.sap.sld.api.log;

import java.util.logging.Level;

/**
 * Trace helpers for method entry/exit, named values and errors. The last argument is the location
 * text of the call, appended to each message.
 */
public final class LocationLogger {

    /** Running number callers use to pair the entry and exit traces of one call. */
    public static int CallNumber;

    private LocationLogger() {
    }

    public static void som_fine(Logger logger, String methodName, String location) {
        trace(logger, Level.FINE, "Entering " + methodName, null, location);
    }

    public static void eom_fine(Logger logger, String methodName, String location) {
        trace(logger, Level.FINE, "Leaving " + methodName, null, location);
    }

    public static void som_finest(Logger logger, String methodName, String location) {
        trace(logger, Level.FINEST, "Entering " + methodName, null, location);
    }

    public static void eom_finest(Logger logger, String methodName, String location) {
        trace(logger, Level.FINEST, "Leaving " + methodName, null, location);
    }

    public static void fine(Logger logger, String message, String location) {
        trace(logger, Level.FINE, message, null, location);
    }

    public static void fine(Logger logger, String name, Object value, String location) {
        traceValue(logger, Level.FINE, name, value, location);
    }

    public static void fine(Logger logger, Throwable t, String location) {
        trace(logger, Level.FINE, String.valueOf(t), t, location);
    }

    public static void finest(Logger logger, String name, Object value, String location) {
        traceValue(logger, Level.FINEST, name, value, location);
    }

    public static void debug(Logger logger, String message, Object value, String location) {
        traceValue(logger, com.sap.sld.api.log.Level.DEBUG.julLevel, message, value, location);
    }

    public static void error(Logger logger, String message, String location) {
        trace(logger, Level.SEVERE, message, null, location);
    }

    private static void traceValue(Logger logger, Level level, String name, Object value, String location) {
        if (value instanceof Throwable) {
            trace(logger, level, name, (Throwable) value, location);
        } else {
            trace(logger, level, name + " = " + value, null, location);
        }
    }

    private static void trace(Logger logger, Level level, String message, Throwable t, String location) {
        if (logger.isLoggable(level)) {
            logger.write(level, message + " " + location, null, t);
        }
    }
}
