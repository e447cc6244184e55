// Replacement written from this project's callers: an array value; elements are CIM literals as text (null = NULL).
package com.sap.sld.api.wbem.cim;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CIMValueArray implements Cloneable {
  private String[] values;

  public CIMValueArray(String... values) {
    this.values = values.clone();
  }

  public int size() {
    return values.length;
  }

  public String getValue(int index) {
    return values[index];
  }

  public void setValue(int index, String value) {
    values[index] = value;
  }

  /**
   * Index of the first element matching the value for the type; for integer types an element may be a range
   * "a..b" (open ends allowed) containing the value. -1 if none.
   */
  public int indexOfValue(String value, CIMType type) {
    for (int i = 0; i < values.length; i++) {
      if (CIM_Util.valuesAreEqual(values[i], value, type)) {
        return i;
      }
    }
    if (type != null && type.isInteger() && value != null) {
      BigInteger v = CIM_Util.parseCIMBigInteger(value, null);
      if (v != null) {
        for (int i = 0; i < values.length; i++) {
          if (values[i] != null && values[i].indexOf("..") >= 0) {
            BigInteger[] range;
            try {
              range = CIM_Util.parseCIMBigIntegerRange(values[i]);
            } catch (IllegalArgumentException ex) {
              continue;
            }
            if ((range[0] == null || range[0].compareTo(v) <= 0) && (range[1] == null || range[1].compareTo(v) >= 0)) {
              return i;
            }
          }
        }
      }
    }
    return -1;
  }

  /** Whether every element of the other array matches an element of this one (see indexOfValue). */
  public boolean containsAll(CIMValueArray other, CIMType type) {
    for (int i = 0; i < other.values.length; i++) {
      if (indexOfValue(other.values[i], type) < 0) {
        return false;
      }
    }
    return true;
  }

  /** {lower, upper} of every element (null = open end; a single value gives the same bound twice). */
  public List<BigInteger[]> determineIntegerRanges() {
    List<BigInteger[]> result = new ArrayList<BigInteger[]>(values.length);
    for (String v : values) {
      result.add(CIM_Util.parseCIMBigIntegerRange(v));
    }
    return result;
  }

  @Override
  public Object clone() {
    try {
      CIMValueArray copy = (CIMValueArray) super.clone();
      copy.values = values.clone();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new InternalError(ex);
    }
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this || (obj instanceof CIMValueArray && Arrays.equals(values, ((CIMValueArray) obj).values));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(values);
  }
}
