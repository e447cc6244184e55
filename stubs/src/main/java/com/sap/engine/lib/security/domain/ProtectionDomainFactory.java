// Plain stand-in for the host application server, written from this project's callers. A component
// is named as the host names its applications and services: the host loads each one with a class
// loader of its own, named after it (for example "sap.com/tc~sld~wd~main" or
// "service:tc~sec~destinations~service"), so a class loaded by a named loader belongs to the
// component of that name. A class of a loader without a name, or of the JDK's own class path
// loaders, is named by its code source (jar or class folder) instead.
package com.sap.engine.lib.security.domain;

import java.security.CodeSource;
import java.util.Objects;

/** Tells which components take part in the current call. */
public class ProtectionDomainFactory {

    private ProtectionDomainFactory() {
    }

    /**
     * The components on the current call path, nearest caller first; the JDK's own classes belong
     * to none.
     */
    public static String[] getComponentsOfCurrentCall() {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .map(frame -> componentOf(frame.getDeclaringClass()))
                .filter(Objects::nonNull)
                .distinct()
                .toArray(String[]::new));
    }

    private static String componentOf(Class<?> cls) {
        ClassLoader loader = cls.getClassLoader();
        if (loader != null && loader.getName() != null && loader != ClassLoader.getSystemClassLoader()
                && loader != ClassLoader.getPlatformClassLoader()) {
            return loader.getName();
        }
        CodeSource source = cls.getProtectionDomain().getCodeSource();
        return (source == null || source.getLocation() == null) ? null : String.valueOf(source.getLocation());
    }
}
