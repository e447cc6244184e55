// Replacement written from this project's callers: a random globally unique id.
package com.sap.sld.api.util;

import java.util.Locale;
import java.util.UUID;

/**
 * A new random 128 bit id; toString gives it as 32 upper-case hex digits.
 */
public final class GUID {

    private final UUID uuid;

    public GUID() {
        this.uuid = UUID.randomUUID();
    }

    public String toString() {
        return uuid.toString().replace("-", "").toUpperCase(Locale.ROOT);
    }
}
