/*
 * Describes one stored export and the key it is stored under in persistence. The key holds export
 * line, namespace, version and a type character. The contents come either from an ExportTarget's
 * file or bytes, from a file alone, or from a byte array with a format number. getByteArray reads
 * a file once and keeps the bytes. After that, both getByteArray and getInputStream serve the
 * in-memory copy.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents informations about a stored delta, full or delta aggregate export.<br>
 * The key is passed with
 * persistence objects when writing or reading the object from instances of
 * {@link com.sap.cim.lib.factories.resources.IPersistence}.
 *
 */
public final class DeltaExportInfo
{
    /**
     * Single-character type codes used in keys. Only 'D' and 'F' can be derived from a SAP_CIMData
     * name.
     */
    public static final char TYPE_INVERSE_FILTER = 'I';
    public static final char TYPE_DELTA_EXPORT = 'D';
    public static final char TYPE_FULL_EXPORT = 'F';

    public static final class Key
    {
        public final String exportLine;
        public final CIMReference exportNamespace;
        public final Version exportVersion;
        public final char type;

        public Key(String exportLine, CIMReference exportNamespace, Version exportVersion, char type)
        {
            this.exportLine = exportLine;
            this.exportNamespace = exportNamespace;
            this.exportVersion = exportVersion;
            this.type = type;
            // The namespace reference is marked read-only, so it cannot be changed through this
            // reference after it becomes part of a key.
            exportNamespace.setReadOnly();
        }

        public Key(CIMReference cimDataName) throws CIMException
        {
            // The type comes from the Name suffix, so only delta or full keys can be built this
            // way.
            this(cimDataName, typeFromCIMDataName(cimDataName));
        }

        public Key(CIMReference cimDataName, char type) throws CIMException
        {
            this(ExportUtil.getExportLineFromCIMDataName(cimDataName),
                    ExportUtil.getNamespaceFromCIMDataName(cimDataName),
                    ExportUtil.getVersionFromCIMDataName(cimDataName),
                    type);
        }

        private static char typeFromCIMDataName(CIMReference cimDataName)
        {
            String tmp = cimDataName.getValue(SLDElementNames.P_Name);
            // Text after the last dot, for example "Delta" from "LINE.5.Delta". With no dot,
            // lastIndexOf gives -1 and the whole name is compared.
            tmp = tmp.substring(1 + tmp.lastIndexOf('.'));
            if ("Delta".equals(tmp))
                return TYPE_DELTA_EXPORT;
            if ("Full".equals(tmp))
                return TYPE_FULL_EXPORT;
            // An unchecked exception, unlike the CIMException declared by the calling
            // constructors.
            throw new IllegalArgumentException("Invalid SAP_CIMData name or export type: " + cimDataName);
        }
    }

    private final Key key;
    private final int format;
    private final File file;
    /**
     * Not final because getByteArray fills it on the first read from a file.
     */
    private byte[] bytes;

    public DeltaExportInfo(String exportLine, CIMReference exportNamespace, Version exportVersion,
            char type, ExportTarget target)
    {
        key = new Key(exportLine, exportNamespace, exportVersion, type);
        // Both the file and the bytes of the target are kept. Reads use the bytes whenever they
        // are non-null.
        file = target.getFile();
        bytes = target.getBytes();
        // Format is 0 except when set through the byte-array constructor.
        format = 0;
    }

    public DeltaExportInfo(Key key, File file)
    {
        this.key = key;
        this.file = file;
        format = 0;
    }

    public DeltaExportInfo(Key key, int format, byte[] bytes)
    {
        this.key = key;
        this.file = null;
        this.bytes = bytes;
        this.format = format;
    }

    public Key getKey()
    {
        return key;
    }

    public InputStream getInputStream()
    throws FileNotFoundException
    {
        // Bytes take precedence, so once getByteArray has loaded the file, the file is not opened
        // again.
        if (bytes != null)
        {
            return new ByteArrayInputStream(bytes);
        }
        else
        {
            return new FileInputStream(file);
        }
    }

    public byte[] getByteArray()
    throws IOException
    {
        if (bytes != null)
        {
            return bytes;
        }
        else
        {
            // The file length is used as the starting buffer capacity, so a typical read needs no
            // regrowth.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) (0xFFFFFFFFL & file.length()));
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            try
            {
                byte[] tmp = new byte[8192];
                int read;
                while ((read = in.read(tmp)) != -1)
                    out.write(tmp, 0, read);
            }
            finally
            {
                // The input is closed even when a read fails. The exception then propagates and
                // bytes stays unset.
                in.close();
            }
            // Cached for later calls, so the file is read at most once per successful load.
            bytes = out.toByteArray();
            return bytes;
        }
    }

    public int getFormat()
    {
        return format;
    }

}
