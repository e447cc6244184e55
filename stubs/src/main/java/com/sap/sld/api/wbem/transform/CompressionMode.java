// Replacement written from this project's callers: whether parsed bytes are deflated.
package com.sap.sld.api.wbem.transform;

/**
 * NONE: plain bytes. DEFLATE: bytes compressed with java.util.zip (zlib format), as written by
 * {@link ICIMWriter#toCompressed}.
 */
public enum CompressionMode {
    NONE, DEFLATE
}
