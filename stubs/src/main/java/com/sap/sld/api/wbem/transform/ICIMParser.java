// Replacement written from this project's callers: reads CIM elements back from the bytes an ICIMWriter wrote.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.NamePool;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.InputStream;

/**
 * Parses one element. Names are taken from the name pool, so equal names are held once.
 */
public interface ICIMParser {

    /** The pool used for names; a parser creates one on first use if none was set. */
    NamePool getNamePool();

    void setNamePool(NamePool pool);

    /** Whether the bytes or stream given to parse are deflated (default NONE). */
    void setCompressionMode(CompressionMode mode);

    CIMElement parse(byte[] bytes) throws CIMException;

    /** Parses the text form (XML); compression does not apply. */
    CIMElement parse(String text) throws CIMException;

    /** Parses one element from the stream (e.g. a zip entry); the stream is read but not closed. */
    CIMElement parse(InputStream in) throws CIMException;
}
