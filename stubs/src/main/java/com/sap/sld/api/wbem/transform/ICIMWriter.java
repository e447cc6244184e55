// Replacement written from this project's callers: writes CIM elements as bytes (CIM-XML or binary).
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementVisitor;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a CIMClass, CIMInstance, CIMQualifierDeclaration, CIMReference, CIMObjectWithReference
 * or CIMDeclaration. The matching {@link ICIMParser} reads it back.
 */
public interface ICIMWriter {

    /** Whether the class origin of properties and methods is written (default true). */
    void includeClassOrigin(boolean includeClassOrigin);

    /** Whether the propagated flag of properties, methods and qualifiers is written (default true). */
    void includePropagated(boolean includePropagated);

    /** Qualifiers, properties and methods the filter selects are left out; null writes all. */
    void setFilter(CIMElementVisitor.Filter filter);

    byte[] toByteArray(CIMElement element) throws CIMException;

    /** The bytes of {@link #toByteArray} deflated. */
    byte[] toCompressed(CIMElement element) throws CIMException;

    /** Writes the element uncompressed to the stream, which is flushed but not closed. */
    void write(OutputStream out, CIMElement element) throws IOException, CIMException;
}
