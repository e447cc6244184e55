// Plain stand-in for the host application server, written from this project's callers.
package com.sap.tc.logging;

/** A named place in the code, used to tell where a failure came from. */
public class Location {

    private final String name;

    private Location(String name) {
        this.name = name;
    }

    public static Location getLocation(Class<?> type) {
        return new Location(type.getName());
    }

    @Override
    public String toString() {
        return name;
    }
}
