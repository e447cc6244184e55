// Replacement written from this project's callers: the log levels the project names.
package com.sap.sld.api.log;

/**
 * A log level. Each level maps to a level of java.util.logging, which also gives the order.
 */
public final class Level {

    public static final Level DEBUG = new Level("DEBUG", java.util.logging.Level.FINER);
    public static final Level FINE = new Level("FINE", java.util.logging.Level.FINE);
    public static final Level NONE = new Level("NONE", java.util.logging.Level.OFF);

    private final String name;
    final java.util.logging.Level julLevel;

    private Level(String name, java.util.logging.Level julLevel) {
        this.name = name;
        this.julLevel = julLevel;
    }

    public String toString() {
        return name;
    }
}
