// Replacement written from this project's callers: the log levels the project names.
package com.sap.sld.api.log;

/**
 * A log level. Each level maps to a level of java.util.logging, which also gives the order.
 */
public final class Level {

    public static final Level DEBUG = new Level(java.util.logging.Level.FINER);
    public static final Level FINE = new Level(java.util.logging.Level.FINE);
    public static final Level NONE = new Level(java.util.logging.Level.OFF);

    final java.util.logging.Level julLevel;

    private Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
