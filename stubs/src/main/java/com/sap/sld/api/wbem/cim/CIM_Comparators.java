// Replacement written from this project's callers: comparators of CIM elements.
package com.sap.sld.api.wbem.cim;

import java.util.Comparator;

public final class CIM_Comparators {
  private CIM_Comparators() {
  }

  /** Orders named elements by name, ignoring case. */
  public static final Comparator<CIMNamedElement> CIMNamedElementComparator = new Comparator<CIMNamedElement>() {
    public int compare(CIMNamedElement a, CIMNamedElement b) {
      return a.getElementName().toComparableString().compareTo(b.getElementName().toComparableString());
    }
  };
}
