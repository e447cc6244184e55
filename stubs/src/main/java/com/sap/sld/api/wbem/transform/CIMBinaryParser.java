// Replacement written from this project's callers: reads the binary form of CIMBinaryWriter.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMBaseParameter;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMDeclaration;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static com.sap.sld.api.wbem.transform.CIMBinaryWriter.*;

/**
 * Parses the bytes of {@link CIMBinaryWriter} (see there for the layout).
 */
public class CIMBinaryParser extends CIMParserBase {

    /** Binary data has no text form. */
    public CIMElement parse(String text) throws CIMException {
        throw new CIMException(7, "The binary parser does not read text", (Object[]) null);
    }

    CIMElement parseStream(InputStream in) throws IOException, CIMException {
        final DataInputStream data = new DataInputStream(in);
        final int format = data.readUnsignedByte();
        if (format != FORMAT) {
            throw invalid("unknown format " + format);
        }
        return readElement(data);
    }

    private static CIMException invalid(String what) {
        return new CIMException(1, "Invalid binary CIM data: {0}", new Object[] { what });
    }

    private CIMElement readElement(DataInputStream in) throws IOException, CIMException {
        final int tag = in.readUnsignedByte();
        switch (tag) {
        case TAG_CLASS: {
            final CIMClass cls = new CIMClass(readName(in), readName(in));
            readObjectParts(in, cls);
            for (int n = readCount(in); n > 0; n--) {
                cls.setMethod(readMethod(in));
            }
            return cls;
        }
        case TAG_INSTANCE: {
            final CIMInstance inst = new CIMInstance(readName(in));
            readObjectParts(in, inst);
            return inst;
        }
        case TAG_QUALIFIER_DECLARATION:
            return readQualifierDeclaration(in);
        case TAG_REFERENCE:
            return readReference(in);
        case TAG_OBJECT_WITH_REFERENCE: {
            final CIMReference ref = readReference(in);
            final CIMElement object = readElement(in);
            if (!(object instanceof CIMObject)) {
                throw invalid("no class or instance after reference " + ref);
            }
            return new CIMObjectWithReference(ref, (CIMObject) object);
        }
        case TAG_DECLARATION: {
            final CIMDeclaration decl = new CIMDeclaration();
            for (int groups = readCount(in); groups > 0; groups--) {
                final CIMDeclaration.CIMGroup group = new CIMDeclaration.CIMGroup();
                group.setNamespaceReference(readReference(in));
                for (int n = readCount(in); n > 0; n--) {
                    final CIMElement element = readElement(in);
                    if (element instanceof CIMObjectWithReference) {
                        group.add((CIMObjectWithReference) element);
                    } else if (element instanceof CIMObject) {
                        group.add((CIMObject) element);
                    } else if (element instanceof CIMQualifierDeclaration) {
                        group.add((CIMQualifierDeclaration) element);
                    } else {
                        throw invalid("unexpected element in group");
                    }
                }
                decl.add(group);
            }
            return decl;
        }
        default:
            throw invalid("unknown element tag " + tag);
        }
    }

    private void readObjectParts(DataInputStream in, CIMObject object) throws IOException, CIMException {
        readQualifiers(in, object);
        for (int n = readCount(in); n > 0; n--) {
            object.setBaseProperty(readProperty(in));
        }
    }

    private CIMBaseProperty readProperty(DataInputStream in) throws IOException, CIMException {
        final int kind = in.readUnsignedByte();
        final ElementName name = readName(in);
        final ElementName classOrigin = readName(in);
        final boolean propagated = in.readBoolean();
        final CIMQualifier[] quals = readQualifierList(in);
        final CIMBaseProperty prop;
        if (kind == CIMBaseProperty.Kind.PROPERTY.getID()) {
            final CIMType type = readType(in);
            prop = new CIMProperty(name, type, readString(in));
        } else if (kind == CIMBaseProperty.Kind.ARRAY.getID()) {
            final CIMType type = readType(in);
            final int arraySize = in.readInt();
            prop = new CIMPropertyArray(name, type, arraySize, readValueArray(in));
        } else if (kind == CIMBaseProperty.Kind.REFERENCE.getID()) {
            final ElementName referenceClass = readName(in);
            prop = new CIMPropertyReference(name, referenceClass, readReference(in));
        } else {
            throw invalid("unknown property kind " + kind);
        }
        prop.setClassOrigin(classOrigin);
        prop.setPropagated(propagated);
        for (CIMQualifier qual : quals) {
            prop.setQualifier(qual);
        }
        return prop;
    }

    private CIMMethod readMethod(DataInputStream in) throws IOException, CIMException {
        final CIMMethod method = new CIMMethod(readName(in), readType(in));
        method.setClassOrigin(readName(in));
        method.setPropagated(in.readBoolean());
        readQualifiers(in, method);
        for (int n = readCount(in); n > 0; n--) {
            final ElementName name = readName(in);
            final int kind = in.readUnsignedByte();
            if (kind >= CIMBaseParameter.Kind.values().length) {
                throw invalid("unknown parameter kind " + kind);
            }
            final CIMType type = readType(in);
            final ElementName referenceClass = readName(in);
            final int arraySize = in.readInt();
            final CIMBaseParameter param = new CIMBaseParameter(name, CIMBaseParameter.Kind.values()[kind], type,
                    referenceClass, arraySize);
            readQualifiers(in, param);
            method.setBaseParameter(param);
        }
        return method;
    }

    private void readQualifiers(DataInputStream in, CIMNamedElementWQ element) throws IOException, CIMException {
        for (CIMQualifier qual : readQualifierList(in)) {
            element.setQualifier(qual);
        }
    }

    private CIMQualifier[] readQualifierList(DataInputStream in) throws IOException, CIMException {
        final CIMQualifier[] quals = new CIMQualifier[readCount(in)];
        for (int i = 0; i < quals.length; i++) {
            final ElementName name = readName(in);
            final CIMType type = readType(in);
            final int flags = in.readUnsignedByte();
            final int kinds = in.readUnsignedByte();
            final String value = (kinds & V_VALUE) != 0 ? readString(in) : null;
            final CIMQualifier qual = (kinds & V_ARRAY) != 0 ? new CIMQualifier(name, type, readValueArray(in))
                    : new CIMQualifier(name, type, value);
            qual.setOverridable((flags & F_OVERRIDABLE) != 0);
            qual.setToSubclass((flags & F_TOSUBCLASS) != 0);
            qual.setToInstance((flags & F_TOINSTANCE) != 0);
            qual.setTranslatable((flags & F_TRANSLATABLE) != 0);
            qual.setPropagated((flags & F_PROPAGATED) != 0);
            quals[i] = qual;
        }
        return quals;
    }

    private CIMQualifierDeclaration readQualifierDeclaration(DataInputStream in) throws IOException, CIMException {
        final CIMQualifierDeclaration decl = new CIMQualifierDeclaration(readName(in), readType(in));
        final int isArray = in.readUnsignedByte();
        decl.setArray(isArray == 0 ? null : Boolean.valueOf(isArray == 2));
        decl.setArraySize(in.readInt());
        final int flags = in.readUnsignedByte();
        decl.setOverridable((flags & F_OVERRIDABLE) != 0);
        decl.setToSubclass((flags & F_TOSUBCLASS) != 0);
        decl.setToInstance((flags & F_TOINSTANCE) != 0);
        decl.setTranslatable((flags & F_TRANSLATABLE) != 0);
        final int scopes = in.readUnsignedByte();
        decl.setGlobalScope((scopes & S_GLOBAL) != 0);
        decl.setScopeClass((scopes & S_CLASS) != 0);
        decl.setScopeAssociation((scopes & S_ASSOCIATION) != 0);
        decl.setScopeIndication((scopes & S_INDICATION) != 0);
        decl.setScopeProperty((scopes & S_PROPERTY) != 0);
        decl.setScopeReference((scopes & S_REFERENCE) != 0);
        decl.setScopeMethod((scopes & S_METHOD) != 0);
        decl.setScopeParameter((scopes & S_PARAMETER) != 0);
        final int kinds = in.readUnsignedByte();
        if ((kinds & V_VALUE) != 0) {
            decl.setValue(readString(in));
        }
        if ((kinds & V_ARRAY) != 0) {
            decl.setValueArray(readValueArray(in));
        }
        return decl;
    }

    private CIMValueArray readValueArray(DataInputStream in) throws IOException {
        final int count = readCount(in);
        if (count == 0) {
            return null;
        }
        final String[] values = new String[count - 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = readString(in);
        }
        return new CIMValueArray(values);
    }

    private CIMReference readReference(DataInputStream in) throws IOException, CIMException {
        final String path = readString(in);
        return path == null ? null : new CIMReference(path, getNamePool());
    }

    private static CIMType readType(DataInputStream in) throws IOException, CIMException {
        final int id = in.readByte();
        if (id == 0) {
            return null;
        }
        for (CIMType type : CIMType.values()) {
            if (type.getID() == id) {
                return type;
            }
        }
        throw invalid("unknown type id " + id);
    }

    private ElementName readName(DataInputStream in) throws IOException {
        return name(readString(in));
    }

    private static String readString(DataInputStream in) throws IOException {
        final int count = readCount(in);
        if (count == 0) {
            return null;
        }
        final byte[] bytes = new byte[count - 1];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readCount(DataInputStream in) throws IOException {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            final int b = in.readUnsignedByte();
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Invalid count");
    }
}
