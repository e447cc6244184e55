// Replacement written from this project's callers: writes CIM elements in a compact binary form of its own.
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

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Binary form, read by {@link CIMBinaryParser}: a format byte, then the element as a tag byte and
 * its parts. Counts and string lengths are unsigned variable-length numbers (7 bits a byte); a
 * string is its length + 1 (0 for null) and its UTF-8 bytes; a type is its id (0 for null); a
 * reference is its path text. Lists are a count and the entries.
 */
public class CIMBinaryWriter extends CIMWriterBase {

    static final int FORMAT = 1;

    static final int TAG_CLASS = 1;
    static final int TAG_INSTANCE = 2;
    static final int TAG_QUALIFIER_DECLARATION = 3;
    static final int TAG_REFERENCE = 4;
    static final int TAG_OBJECT_WITH_REFERENCE = 5;
    static final int TAG_DECLARATION = 6;

    /** Flag bits of qualifiers, qualifier declarations, properties and methods. */
    static final int F_OVERRIDABLE = 1, F_TOSUBCLASS = 2, F_TOINSTANCE = 4, F_TRANSLATABLE = 8, F_PROPAGATED = 16;
    /** Scope bits of qualifier declarations. */
    static final int S_GLOBAL = 1, S_CLASS = 2, S_ASSOCIATION = 4, S_INDICATION = 8, S_PROPERTY = 16, S_REFERENCE = 32,
            S_METHOD = 64, S_PARAMETER = 128;
    /** Value kinds of qualifiers and qualifier declarations: bit 0 scalar value, bit 1 array value. */
    static final int V_VALUE = 1, V_ARRAY = 2;

    public void write(OutputStream out, CIMElement element) throws IOException, CIMException {
        final DataOutputStream data = new DataOutputStream(out);
        data.writeByte(FORMAT);
        writeElement(data, element);
        data.flush();
    }

    private void writeElement(DataOutputStream out, CIMElement element) throws IOException, CIMException {
        if (element instanceof CIMClass) {
            final CIMClass cls = (CIMClass) element;
            out.writeByte(TAG_CLASS);
            writeName(out, cls.getElementName());
            writeName(out, cls.getSuperclassName());
            writeObjectParts(out, cls);
            final ArrayList<CIMMethod> methods = new ArrayList<CIMMethod>();
            for (Iterator<CIMMethod> iter = cls.iterateMethods(); iter.hasNext();) {
                final CIMMethod method = iter.next();
                if (!isFiltered(method)) {
                    methods.add(method);
                }
            }
            writeCount(out, methods.size());
            for (CIMMethod method : methods) {
                writeMethod(out, method);
            }
        } else if (element instanceof CIMInstance) {
            out.writeByte(TAG_INSTANCE);
            writeName(out, ((CIMInstance) element).getElementName());
            writeObjectParts(out, (CIMInstance) element);
        } else if (element instanceof CIMQualifierDeclaration) {
            out.writeByte(TAG_QUALIFIER_DECLARATION);
            writeQualifierDeclaration(out, (CIMQualifierDeclaration) element);
        } else if (element instanceof CIMReference) {
            out.writeByte(TAG_REFERENCE);
            writeReference(out, (CIMReference) element);
        } else if (element instanceof CIMObjectWithReference) {
            final CIMObjectWithReference objWRef = (CIMObjectWithReference) element;
            out.writeByte(TAG_OBJECT_WITH_REFERENCE);
            writeReference(out, objWRef.getReference());
            writeElement(out, objWRef.getObject());
        } else if (element instanceof CIMDeclaration) {
            out.writeByte(TAG_DECLARATION);
            final ArrayList<CIMDeclaration.CIMGroup> groups = new ArrayList<CIMDeclaration.CIMGroup>();
            for (Iterator<CIMDeclaration.CIMGroup> iter = ((CIMDeclaration) element).iterateGroups(); iter.hasNext();) {
                groups.add(iter.next());
            }
            writeCount(out, groups.size());
            for (CIMDeclaration.CIMGroup group : groups) {
                writeReference(out, group.getNamespaceReference());
                final ArrayList<Object> objects = new ArrayList<Object>();
                for (Iterator<?> iter = group.iterateObjects(); iter.hasNext();) {
                    objects.add(iter.next());
                }
                writeCount(out, objects.size());
                for (Object object : objects) {
                    writeElement(out, (CIMElement) object);
                }
            }
        } else {
            throw unsupported(element);
        }
    }

    /** Qualifiers and properties of a class or instance. */
    private void writeObjectParts(DataOutputStream out, CIMObject object) throws IOException, CIMException {
        writeQualifiers(out, object);
        final ArrayList<CIMBaseProperty> props = new ArrayList<CIMBaseProperty>();
        for (Iterator<CIMBaseProperty> iter = object.iterateProperties(null); iter.hasNext();) {
            final CIMBaseProperty prop = iter.next();
            if (!isFiltered(prop)) {
                props.add(prop);
            }
        }
        writeCount(out, props.size());
        for (CIMBaseProperty prop : props) {
            writeProperty(out, prop);
        }
    }

    private void writeProperty(DataOutputStream out, CIMBaseProperty prop) throws IOException, CIMException {
        out.writeByte(prop.getKind().getID());
        writeName(out, prop.getElementName());
        writeName(out, includeClassOrigin ? prop.getClassOrigin() : null);
        out.writeBoolean(includePropagated && prop.isPropagated());
        writeQualifiers(out, prop);
        if (prop instanceof CIMProperty) {
            writeType(out, ((CIMProperty) prop).getType());
            writeString(out, ((CIMProperty) prop).getValue());
        } else if (prop instanceof CIMPropertyArray) {
            final CIMPropertyArray array = (CIMPropertyArray) prop;
            writeType(out, array.getType());
            out.writeInt(array.getArraySize());
            writeValueArray(out, array.getValueArray());
        } else {
            final CIMPropertyReference ref = (CIMPropertyReference) prop;
            writeName(out, ref.getReferenceClass());
            writeReference(out, ref.getReference());
        }
    }

    private void writeMethod(DataOutputStream out, CIMMethod method) throws IOException, CIMException {
        writeName(out, method.getElementName());
        writeType(out, method.getType());
        writeName(out, includeClassOrigin ? method.getClassOrigin() : null);
        out.writeBoolean(includePropagated && method.isPropagated());
        writeQualifiers(out, method);
        final ArrayList<CIMBaseParameter> params = new ArrayList<CIMBaseParameter>();
        for (Iterator<CIMBaseParameter> iter = method.iterateParameters(null); iter.hasNext();) {
            params.add(iter.next());
        }
        writeCount(out, params.size());
        for (CIMBaseParameter param : params) {
            writeName(out, param.getElementName());
            out.writeByte(param.getKind().ordinal());
            writeType(out, param.getType());
            writeName(out, param.getReferenceClass());
            out.writeInt(param.getArraySize());
            writeQualifiers(out, param);
        }
    }

    private void writeQualifiers(DataOutputStream out, CIMNamedElementWQ element) throws IOException, CIMException {
        final ArrayList<CIMQualifier> quals = new ArrayList<CIMQualifier>();
        for (Iterator<CIMQualifier> iter = element.iterateQualifiers(); iter.hasNext();) {
            final CIMQualifier qual = iter.next();
            if (!isFiltered(qual)) {
                quals.add(qual);
            }
        }
        writeCount(out, quals.size());
        for (CIMQualifier qual : quals) {
            writeName(out, qual.getElementName());
            writeType(out, qual.getType());
            int flags = 0;
            flags |= qual.isOverridable() ? F_OVERRIDABLE : 0;
            flags |= qual.isToSubclass() ? F_TOSUBCLASS : 0;
            flags |= qual.isToInstance() ? F_TOINSTANCE : 0;
            flags |= qual.isTranslatable() ? F_TRANSLATABLE : 0;
            flags |= includePropagated && qual.isPropagated() ? F_PROPAGATED : 0;
            out.writeByte(flags);
            writeValues(out, qual.getValue(), qual.getValueArray());
        }
    }

    private void writeQualifierDeclaration(DataOutputStream out, CIMQualifierDeclaration decl) throws IOException, CIMException {
        writeName(out, decl.getElementName());
        writeType(out, decl.getType());
        final Boolean isArray = decl.isArray();
        out.writeByte(isArray == null ? 0 : isArray.booleanValue() ? 2 : 1);
        out.writeInt(decl.getArraySize());
        int flags = 0;
        flags |= decl.isOverridable() ? F_OVERRIDABLE : 0;
        flags |= decl.isToSubclass() ? F_TOSUBCLASS : 0;
        flags |= decl.isToInstance() ? F_TOINSTANCE : 0;
        flags |= decl.isTranslatable() ? F_TRANSLATABLE : 0;
        out.writeByte(flags);
        int scopes = 0;
        if (decl.isGlobalScope()) {
            scopes = S_GLOBAL;
        } else {
            scopes |= decl.isScopeClass() ? S_CLASS : 0;
            scopes |= decl.isScopeAssociation() ? S_ASSOCIATION : 0;
            scopes |= decl.isScopeIndication() ? S_INDICATION : 0;
            scopes |= decl.isScopeProperty() ? S_PROPERTY : 0;
            scopes |= decl.isScopeReference() ? S_REFERENCE : 0;
            scopes |= decl.isScopeMethod() ? S_METHOD : 0;
            scopes |= decl.isScopeParameter() ? S_PARAMETER : 0;
        }
        out.writeByte(scopes);
        writeValues(out, decl.getValue(), decl.getValueArray());
    }

    /** Which of the two values is present, then the present ones. */
    private void writeValues(DataOutputStream out, String value, CIMValueArray array) throws IOException, CIMException {
        out.writeByte((value != null ? V_VALUE : 0) | (array != null ? V_ARRAY : 0));
        if (value != null) {
            writeString(out, value);
        }
        if (array != null) {
            writeValueArray(out, array);
        }
    }

    private void writeValueArray(DataOutputStream out, CIMValueArray array) throws IOException, CIMException {
        if (array == null) {
            writeCount(out, 0);
            return;
        }
        writeCount(out, array.size() + 1);
        for (int i = 0; i < array.size(); i++) {
            writeString(out, array.getValue(i));
        }
    }

    private void writeReference(DataOutputStream out, CIMReference ref) throws IOException, CIMException {
        writeString(out, ref == null ? null : ref.toString());
    }

    private static void writeType(DataOutputStream out, CIMType type) throws IOException {
        out.writeByte(type == null ? 0 : type.getID());
    }

    private void writeName(DataOutputStream out, ElementName name) throws IOException, CIMException {
        writeString(out, name == null ? null : name.toString());
    }

    /** Every text of an element passes here. */
    void writeString(DataOutputStream out, String s) throws IOException, CIMException {
        if (s == null) {
            writeCount(out, 0);
            return;
        }
        final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeCount(out, bytes.length + 1);
        out.write(bytes);
    }

    static void writeCount(DataOutputStream out, int count) throws IOException {
        int rest = count;
        while ((rest & ~0x7F) != 0) {
            out.writeByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        out.writeByte(rest);
    }
}
