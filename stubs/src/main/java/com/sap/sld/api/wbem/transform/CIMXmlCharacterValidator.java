// Replacement written from this project's callers: checks that an element can be written as XML.
package com.sap.sld.api.wbem.transform;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Rejects elements whose names or values hold characters that XML 1.0 does not allow (control
 * characters other than tab, line feed and carriage return, unpaired surrogates, U+FFFE, U+FFFF).
 */
public final class CIMXmlCharacterValidator {

    private CIMXmlCharacterValidator() {
    }

    /**
     * @param element the element to check; null has nothing to check
     * @throws CIMException (invalid parameter) naming the first text with a character XML does not allow
     */
    public static void validate(CIMElement element) throws CIMException {
        if (element == null) {
            return;
        }
        // every text of the element passes writeString of the binary writer
        final CIMBinaryWriter checker = new CIMBinaryWriter() {
            @Override
            void writeString(DataOutputStream out, String s) throws CIMException {
                check(s);
            }
        };
        try {
            checker.write(OutputStream.nullOutputStream(), element);
        } catch (IOException ex) {
            throw new CIMException(ex);
        }
    }

    private static void check(String s) throws CIMException {
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            boolean valid;
            if (Character.isHighSurrogate(c)) {
                valid = i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1));
                i++;
            } else {
                valid = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            }
            if (!valid) {
                throw new CIMException(4, "Invalid XML character U+{0} in \"{1}\"",
                        new Object[] { String.format("%04X", Integer.valueOf(c)), s });
            }
        }
    }
}
