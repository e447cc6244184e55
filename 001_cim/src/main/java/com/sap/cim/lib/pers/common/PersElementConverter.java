package com.sap.cim.lib.pers.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.NamePool;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.transform.CIMBinaryParser;
import com.sap.sld.api.wbem.transform.CIMBinaryWriter;
import com.sap.sld.api.wbem.transform.CIMXmlParser;
import com.sap.sld.api.wbem.transform.CIMXmlWriter;
import com.sap.sld.api.wbem.transform.CompressionMode;
import com.sap.sld.api.wbem.transform.ICIMParser;
import com.sap.sld.api.wbem.transform.ICIMWriter;

/**
 * A converter capable of transforming CIM elements into byte array and vice versa.
 */
public final class PersElementConverter {

    /**
     * Bit 1 selects binary over XML and bit 0 selects compression, which isXml and isCompressed
     * rely on. Example: 3 is binary and compressed. New codes must keep this layout.
     */
    private static final int iXML = 0;
    private static final int iXML_COMPRESSED = 1;
    private static final int iBINARY = 2;
    private static final int iBINARY_COMPRESSED = 3;

    public static final Integer XML = new Integer(iXML);
    public static final Integer XML_COMPRESSED = new Integer(iXML_COMPRESSED);
    public static final Integer BINARY = new Integer(iBINARY);
    public static final Integer BINARY_COMPRESSED = new Integer(iBINARY_COMPRESSED);
    /**
     * Used by getStorageFormat when the setting holds an unsupported code; toBytes and parse throw
     * instead.
     */
    public static final Integer DEFAULT = BINARY_COMPRESSED;

    /**
     * Created on first use and reused by later calls of this converter.
     */
    private CIMXmlParser xmlParser;
    private CIMXmlWriter xmlWriter;
    private CIMBinaryParser binaryParser;
    private CIMBinaryWriter binaryWriter;
    private NamePool namePool;

    public PersElementConverter() {
    }

    /**
     * This name pool will be used for parsing.
     *
     * @param aPool name pool (null allowed)
     */
    public PersElementConverter(NamePool aPool) {
        this.namePool = aPool;
    }

    public NamePool getNamePool() {
        // A pool given to the constructor, or adopted from the first parser, is returned;
        // otherwise a new one is created and kept.
        if (this.namePool == null) {
            this.namePool = new NamePool();
        }
        return this.namePool;
    }

    /**
     * Returns storage format stored in the settings value
     * {@link SettingsConstants#PERS_STORAGE_FORMAT}.
     * If the value is unexpected, default is used.
     *
     * @param domainContext domain context to read the setting value from.
     * @return the storage format constant (like {@link #XML}, {@link #BINARY}, etc.)
     */
    public Integer getStorageFormat(CIMDomainContext domainContext) {
        return getStorageFormatCorrected(
                domainContext.getSettings().getValueInteger(SettingsConstants.PERS_STORAGE_FORMAT));
    }

    /**
     * Transforms the provided element into a byte array according to the selected storage format.
     * @param element the element to be transformed
     * @param format the storage format constant (like {@link #XML}, {@link #BINARY}, etc.).
     * @return the transformed byte array
     * @throws CIMException
     */
    public byte[] toBytes(CIMElement element, int format) throws CIMException {
        // The format is validated before any writer is created, so an unknown code fails with a
        // CIMException.
        final int iFormat = getStorageFormatChecked(format);
        final ICIMWriter writer = getWriter(isXml(iFormat));
        if (isCompressed(iFormat)) {
            return writer.toCompressed(element);
        }
        return writer.toByteArray(element);
    }

    /**
     * Parses the provided byte array back to the CIM element according to the selected storage format.
     * @param bytes the bytes to be parsed
     * @param format the storage format constant (like {@link #XML}, {@link #BINARY}, etc.).
     * @return the resulting CIM element
     * @throws CIMException if parsing is unsuccessful, or the storage format constant is invalid.
     */
    public CIMElement parse(byte[] bytes, int format) throws CIMException {
        final int iFormat = getStorageFormatChecked(format);
        final ICIMParser parser = getParser(isXml(iFormat));
        // The parser instance is shared by the compressed and uncompressed variants of a format,
        // so the mode must be set on every call.
        parser.setCompressionMode(isCompressed(iFormat) ? CompressionMode.DEFLATE : CompressionMode.NONE);
        return parser.parse(bytes);
    }

    private Integer getStorageFormatCorrected(int format) {
        Integer result = getStorageFormatImpl(format);
        if (result == null) {
            result = DEFAULT;
        }
        return result;
    }

    private Integer getStorageFormatChecked(int format) throws CIMException {
        Integer result = getStorageFormatImpl(format);
        if (result == null) {
            throw new CIMException("Unsupported storage format: {0}", new Object[] { new Integer(format) });
        }
        return result;
    }

    private Integer getStorageFormatImpl(int format) {
        switch(format) {
        case iXML:
            return XML;
        case iXML_COMPRESSED:
            return XML_COMPRESSED;
        case iBINARY:
            return BINARY;
        case iBINARY_COMPRESSED:
            return BINARY_COMPRESSED;
        default:
            return null;
        }
    }

    private ICIMWriter getWriter(boolean xml) {
        ICIMWriter result;
        if (xml) {
            if (xmlWriter == null) {
                xmlWriter = new CIMXmlWriter(false);
            }
            result = xmlWriter;
        } else {
            if (binaryWriter == null) {
                binaryWriter = new CIMBinaryWriter();
            }
            result = binaryWriter;
        }
        return result;
    }

    private ICIMParser getParser(boolean xml) throws CIMException {
        ICIMParser result;
        if (xml) {
            if (xmlParser == null) {
                xmlParser = new CIMXmlParser();
                setNamePool(xmlParser);
            }
            result = xmlParser;
        } else {
            if (binaryParser == null) {
                binaryParser = new CIMBinaryParser();
                setNamePool(binaryParser);
            }
            result = binaryParser;
        }
        return result;
    }

    /**
     * Without a pool, the first parser lends its own, so the other parser, created later, and
     * getNamePool share it.
     */
    private void setNamePool(ICIMParser parser) {
        if (this.namePool == null) {
            this.namePool = parser.getNamePool();
        } else {
            parser.setNamePool(this.namePool);
        }
    }

    /**
     * @param format storage format constant like {@link #XML} etc.
     * @return true if the provided format is xml-based.
     */
    private boolean isXml(int format) {
        // Integer division maps 0 and 1 to 0 (XML), and 2 and 3 to 1 (binary).
        return format / 2 == 0;
    }

    /**
     * @param format storage format constant like {@link #XML} etc.
     * @return true if the provided format is compressed.
     */
    private boolean isCompressed(int format) {
        // Odd codes, 1 and 3, are the compressed ones.
        return (format % 2) != 0;
    }

}
