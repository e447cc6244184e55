// Replacement written from this project's callers: a helper over instances and their classes.
package com.sap.sld.api.util;

import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

public final class SAPModelUtil {

    private SAPModelUtil() {
    }

    /**
     * A fingerprint of the values of the non-key properties the class declares, taken from the
     * instance: the SHA-1 hex digest over name and value of each, in the class's property order.
     * Equal non-key values give equal fingerprints.
     */
    public static String instanceNonKeyFingerprint(CIMInstance instance, CIMClass cimClass) {
        final StringBuilder text = new StringBuilder();
        final Iterator<CIMBaseProperty> iter = cimClass.iterateProperties(null);
        while (iter.hasNext()) {
            final CIMBaseProperty classProp = iter.next();
            if (CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, classProp)) {
                continue;
            }
            text.append(classProp.getElementName().toComparableString()).append('=');
            appendValue(text, instance.getBaseProperty(classProp.getElementName()));
            text.append('\n');
        }
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                    text.toString().getBytes(StandardCharsets.UTF_8));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                hex.append(Character.forDigit((digest[i] >> 4) & 0xF, 16)).append(Character.forDigit(digest[i] & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void appendValue(StringBuilder text, CIMBaseProperty prop) {
        if (prop instanceof CIMProperty) {
            appendString(text, ((CIMProperty) prop).getValue());
        } else if (prop instanceof CIMPropertyArray) {
            final CIMValueArray array = ((CIMPropertyArray) prop).getValueArray();
            if (array == null) {
                text.append('-');
            } else {
                text.append('[');
                for (int i = 0; i < array.size(); i++) {
                    appendString(text, array.getValue(i));
                    text.append(',');
                }
                text.append(']');
            }
        } else if (prop instanceof CIMPropertyReference) {
            final CIMReference ref = ((CIMPropertyReference) prop).getReference();
            appendString(text, ref == null ? null : ref.toComparableString());
        } else {
            text.append('-');
        }
    }

    /** Null as "-", other values quoted with escaped quotes so that no two values look alike. */
    private static void appendString(StringBuilder text, String value) {
        if (value == null) {
            text.append('-');
        } else {
            text.append('"').append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
    }
}
