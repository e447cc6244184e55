// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.lib.security.domain;

import java.security.CodeSource;
import java.util.Objects;

/** Tells which components take part in the current call. */
public class ProtectionDomainFactory {

    private ProtectionDomainFactory() {
    }

    /**
     * The components on the current call path, nearest caller first. Here a component is the code
     * source (jar or class folder) of the calling classes; the JDK's own classes have none.
     */
    public static String[] getComponentsOfCurrentCall() {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .map(frame -> frame.getDeclaringClass().getProtectionDomain().getCodeSource())
                .filter(Objects::nonNull)
                .map(CodeSource::getLocation)
                .filter(Objects::nonNull)
                .map(String::valueOf)
                .distinct()
                .toArray(String[]::new));
    }
}
