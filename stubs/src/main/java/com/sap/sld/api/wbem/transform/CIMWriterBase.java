// Replacement written from this project's callers: what the CIM-XML and the binary writer share.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementVisitor;
import com.sap.sld.api.wbem.cim.CIMNamedElement;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Options (class origin, propagated flag, filter) and the byte array forms, built on write.
 */
abstract class CIMWriterBase implements ICIMWriter {

    boolean includeClassOrigin = true;
    boolean includePropagated = true;
    private CIMElementVisitor.Filter filter;

    public void includeClassOrigin(boolean includeClassOrigin) {
        this.includeClassOrigin = includeClassOrigin;
    }

    public void includePropagated(boolean includePropagated) {
        this.includePropagated = includePropagated;
    }

    public void setFilter(CIMElementVisitor.Filter filter) {
        this.filter = filter;
    }

    /** Whether the filter leaves this qualifier, property or method out. */
    boolean isFiltered(CIMNamedElement element) throws CIMException {
        return filter != null && filter.isFiltered(element);
    }

    public byte[] toByteArray(CIMElement element) throws CIMException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        try {
            write(out, element);
        } catch (IOException ex) {
            throw new CIMException(ex);
        }
        return out.toByteArray();
    }

    public byte[] toCompressed(CIMElement element) throws CIMException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(512);
        try {
            final DeflaterOutputStream deflater = new DeflaterOutputStream(out);
            write(deflater, element);
            deflater.finish();
        } catch (IOException ex) {
            throw new CIMException(ex);
        }
        return out.toByteArray();
    }

    static CIMException unsupported(CIMElement element) {
        return new CIMException(4, "Element of type {0} can not be written",
                new Object[] { element == null ? "null" : element.getClass().getName() });
    }
}
