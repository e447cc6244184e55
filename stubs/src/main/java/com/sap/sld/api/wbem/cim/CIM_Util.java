// Replacement written from this project's callers: helpers for CIM names, CIM literals of the CIM types and
// qualifier tests.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public final class CIM_Util {
  private CIM_Util() {
  }

  /** Null-safe test whether a qualifier value is "true" (case ignored). */
  public static boolean isTrue(String value) {
    return value != null && value.trim().equalsIgnoreCase("true");
  }

  /** Whether the element has the qualifier with a true value. */
  public static boolean isQualifierTrue(ElementName qualifierName, CIMNamedElementWQ element) {
    CIMQualifier q = element.getQualifier(qualifierName);
    return q != null && isTrue(q.getValue());
  }

  /** CIM identifier: a letter or '_' followed by letters, digits or '_'. */
  public static boolean isValidCIMName(String name) {
    if (name == null || name.isEmpty()) {
      return false;
    }
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      boolean ok = c == '_' || Character.isLetter(c) || (i > 0 && Character.isDigit(c));
      if (!ok) {
        return false;
      }
    }
    return true;
  }

  /** Smallest value of an integer type, null for other types. */
  public static BigInteger getMinValue(CIMType type) {
    if (type == null || !type.isInteger()) {
      return null;
    }
    int bits = Math.abs(type.getID());
    return type.getID() > 0 ? BigInteger.ZERO : BigInteger.ONE.shiftLeft(bits - 1).negate();
  }

  /** Largest value of an integer type, null for other types. */
  public static BigInteger getMaxValue(CIMType type) {
    if (type == null || !type.isInteger()) {
      return null;
    }
    int bits = Math.abs(type.getID());
    return type.getID() > 0 ? BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE) : BigInteger.ONE.shiftLeft(bits - 1).subtract(BigInteger.ONE);
  }

  /** Integer literal (decimal, 0x hexadecimal or binary with trailing b), or the default if not parseable. */
  public static BigInteger parseCIMBigInteger(String text, BigInteger defaultValue) {
    if (text == null) {
      return defaultValue;
    }
    String t = text.trim();
    boolean negative = false;
    if (t.startsWith("+") || t.startsWith("-")) {
      negative = t.charAt(0) == '-';
      t = t.substring(1);
    }
    if (t.isEmpty()) {
      return defaultValue;
    }
    try {
      BigInteger v;
      if (t.length() > 2 && (t.startsWith("0x") || t.startsWith("0X"))) {
        v = new BigInteger(t.substring(2), 16);
      } else if (t.length() > 1 && (t.endsWith("b") || t.endsWith("B"))) {
        v = new BigInteger(t.substring(0, t.length() - 1), 2);
      } else {
        v = new BigInteger(t, 10);
      }
      if (t.charAt(0) == '-' || t.charAt(0) == '+') {
        return defaultValue;
      }
      return negative ? v.negate() : v;
    } catch (NumberFormatException ex) {
      return defaultValue;
    }
  }

  public static long parseCIMLong(String text, long defaultValue) {
    BigInteger v = parseCIMBigInteger(text, null);
    return v == null || v.bitLength() > 63 ? defaultValue : v.longValue();
  }

  public static int parseCIMInteger(String text, int defaultValue) {
    BigInteger v = parseCIMBigInteger(text, null);
    return v == null || v.bitLength() > 31 ? defaultValue : v.intValue();
  }

  /**
   * {lower, upper} of "a..b" ("..b", "a..", ".." leave ends open as null); a single value gives the same object
   * twice.
   */
  public static BigInteger[] parseCIMBigIntegerRange(String text) {
    if (text == null) {
      throw new CIMIllegalArgumentException("Missing integer range", (Object[]) null);
    }
    String t = text.trim();
    int dots = t.indexOf("..");
    if (dots < 0) {
      BigInteger v = parseCIMBigInteger(t, null);
      if (v == null) {
        throw new CIMIllegalArgumentException("Invalid integer value \"{0}\"", text);
      }
      return new BigInteger[] { v, v };
    }
    String lowText = t.substring(0, dots).trim();
    String highText = t.substring(dots + 2).trim();
    BigInteger low = lowText.isEmpty() ? null : parseCIMBigInteger(lowText, null);
    BigInteger high = highText.isEmpty() ? null : parseCIMBigInteger(highText, null);
    if ((!lowText.isEmpty() && low == null) || (!highText.isEmpty() && high == null) || (low != null && high != null && low.compareTo(high) > 0)) {
      throw new CIMIllegalArgumentException("Invalid integer range \"{0}\"", text);
    }
    return new BigInteger[] { low, high };
  }

  /** Whether the text is a valid literal of the type; NULL (null) is valid. */
  public static boolean isValidValueForType(String value, CIMType type) {
    if (value == null || type == null) {
      return true;
    }
    if (type.isInteger()) {
      BigInteger v = parseCIMBigInteger(value, null);
      return v != null && v.compareTo(getMinValue(type)) >= 0 && v.compareTo(getMaxValue(type)) <= 0;
    }
    switch (type) {
    case REAL32:
    case REAL64:
      return parseReal(value) != null;
    case BOOLEAN:
      return value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false");
    case CHAR16:
      return value.length() == 1;
    case DATETIME:
      return isValidDateTime(value);
    default:
      return true;
    }
  }

  private static boolean isValidDateTime(String v) {
    if (v.length() != 25 || v.charAt(14) != '.') {
      return false;
    }
    char sep = v.charAt(21);
    if (sep != '+' && sep != '-' && sep != ':') {
      return false;
    }
    for (int i = 0; i < 25; i++) {
      if (i == 14 || i == 21) {
        continue;
      }
      char c = v.charAt(i);
      if (!(c >= '0' && c <= '9') && c != '*') {
        return false;
      }
    }
    return true;
  }

  private static BigDecimal parseReal(String value) {
    try {
      return new BigDecimal(value.trim());
    } catch (NumberFormatException ex) {
      return null;
    }
  }

  /** First element of the array that is not a valid literal of the type, or null (also for a null array). */
  public static String findInvalidValueForType(CIMValueArray array, CIMType type) {
    if (array == null) {
      return null;
    }
    for (int i = 0; i < array.size(); i++) {
      if (!isValidValueForType(array.getValue(i), type)) {
        return array.getValue(i);
      }
    }
    return null;
  }

  /** Type-aware equality of two literals (numbers by value, booleans ignoring case); null-safe. */
  public static boolean valuesAreEqual(String a, String b, CIMType type) {
    if (a == null || b == null) {
      return a == b;
    }
    if (a.equals(b)) {
      return true;
    }
    if (type == null) {
      return false;
    }
    if (type.isInteger()) {
      BigInteger x = parseCIMBigInteger(a, null);
      BigInteger y = parseCIMBigInteger(b, null);
      return x != null && x.equals(y);
    }
    switch (type) {
    case REAL32:
    case REAL64:
      BigDecimal x = parseReal(a);
      BigDecimal y = parseReal(b);
      return x != null && y != null && x.compareTo(y) == 0;
    case BOOLEAN:
      return a.trim().equalsIgnoreCase(b.trim());
    default:
      return false;
    }
  }

  /** Element-wise type-aware equality; null-safe. */
  public static boolean valueArraysAreEqual(CIMValueArray a, CIMValueArray b, CIMType type) {
    if (a == null || b == null) {
      return a == b;
    }
    if (a.size() != b.size()) {
      return false;
    }
    for (int i = 0; i < a.size(); i++) {
      if (!valuesAreEqual(a.getValue(i), b.getValue(i), type)) {
        return false;
      }
    }
    return true;
  }

  /** CIM datetime literal (yyyymmddhhmmss.mmmmmm+000) of the date in UTC. */
  public static String toCIMDateTime(Date date) {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    cal.setTime(date);
    return String.format("%04d%02d%02d%02d%02d%02d.%03d000+000", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
        cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
        cal.get(Calendar.MILLISECOND));
  }

  /**
   * Sets the key values of the reference into the instance (adding key properties that are missing) and returns the
   * instance.
   */
  public static CIMInstance adaptInstanceToNewReference(CIMInstance instance, CIMReference reference) {
    for (Iterator<CIMReference.CIMKey> iter = reference.iterateKeys(); iter.hasNext();) {
      CIMReference.CIMKey key = iter.next();
      ElementName name = key.getElementName();
      if (key.getReference() != null) {
        if (instance.getPropertyReference(name) != null) {
          instance.setReference(name, key.getReference());
        } else {
          instance.setBaseProperty(new CIMPropertyReference(name, key.getReference().getClassName(), key.getReference()));
        }
      } else if (instance.getProperty(name) != null) {
        instance.setValue(name, key.getValue());
      } else {
        instance.setBaseProperty(new CIMProperty(name, key.getType(), key.getValue()));
      }
    }
    return instance;
  }
}
