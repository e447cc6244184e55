// Replacement written from this project's callers: small static helpers.
package com.sap.sld.api.util;

import com.sap.sld.api.wbem.exception.CIMException;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Null-safe comparisons, UTF-8 conversion and exception helpers.
 */
public final class MiscUtil {

    public static final String NEWLINE = System.lineSeparator();

    private MiscUtil() {
    }

    /** True if both are null or a.equals(b). */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True if both are null or equal ignoring case. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    public static byte[] toUTF8(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromUTF8(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String fromUTF8(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }

    /** The class name of the object, or "null". */
    public static String getClassName(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    /** Wraps the checked exception into an unchecked one, keeping it as cause. */
    public static RuntimeException newRuntimeException(CIMException ex) {
        return new RuntimeException(ex.getMessage(), ex);
    }

    /** Throws the exception if it is unchecked; returns otherwise. */
    public static void rethrowIfRuntimeException(Exception ex) {
        if (ex instanceof RuntimeException) {
            throw (RuntimeException) ex;
        }
    }
}
