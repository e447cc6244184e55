// Replacement written from this project's callers: a stream whose close leaves the wrapped stream open.
package com.sap.sld.api.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads from the wrapped stream; close() does nothing, so the wrapped stream (e.g. a
 * ZipInputStream positioned at an entry) stays usable.
 */
public class UncloseableInputStream extends FilterInputStream {

    public UncloseableInputStream(InputStream in) {
        super(in);
    }

    public void close() {
        // the wrapped stream stays open
    }
}
