// Replacement written from this project's callers: unchecked conversions in one place.
package com.sap.sld.api.util;

import java.util.Collection;
import java.util.List;

/**
 * Helpers that perform unchecked casts for generic collections.
 */
public final class Generics {

    private Generics() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o) {
        return (T) o;
    }

    @SuppressWarnings("unchecked")
    public static void add(Collection<?> collection, Object element) {
        ((Collection<Object>) collection).add(element);
    }

    @SuppressWarnings("unchecked")
    public static void set(List<?> list, int index, Object element) {
        ((List<Object>) list).set(index, element);
    }
}
