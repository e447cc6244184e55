// Replacement written from this project's callers: what the CIM-XML and the binary parser share.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.util.UncloseableInputStream;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.cim.NamePool;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Name pool, compression mode and the byte array form, built on parsing a stream.
 */
abstract class CIMParserBase implements ICIMParser {

    private NamePool namePool;
    private CompressionMode compressionMode = CompressionMode.NONE;

    public NamePool getNamePool() {
        if (namePool == null) {
            namePool = new NamePool();
        }
        return namePool;
    }

    public void setNamePool(NamePool pool) {
        this.namePool = pool;
    }

    public void setCompressionMode(CompressionMode mode) {
        this.compressionMode = mode;
    }

    ElementName name(String text) {
        return text == null ? null : getNamePool().getElementName(text);
    }

    public CIMElement parse(byte[] bytes) throws CIMException {
        return parse(new ByteArrayInputStream(bytes));
    }

    public CIMElement parse(InputStream in) throws CIMException {
        InputStream source = new UncloseableInputStream(in);
        if (compressionMode == CompressionMode.DEFLATE) {
            source = new InflaterInputStream(source);
        }
        try {
            return parseStream(source);
        } catch (IOException ex) {
            throw new CIMException(ex);
        }
    }

    /** Reads one element from the (uncompressed) stream. */
    abstract CIMElement parseStream(InputStream in) throws IOException, CIMException;
}
