// Replacement written from this project's callers: a CIM name (class, property, qualifier, role, host). CIM names are
// case-insensitive: equals and hashCode ignore case, toString keeps the given spelling.
package com.sap.sld.api.wbem.cim;

import java.util.Locale;

public final class ElementName implements IInvariantHashProvider {
  private final String name;
  private final String comparable;

  public ElementName(String name) {
    this.name = name;
    this.comparable = name.toLowerCase(Locale.ROOT);
  }

  public boolean equalsString(String text) {
    return text != null && name.equalsIgnoreCase(text);
  }

  public int length() {
    return name.length();
  }

  public String toComparableString() {
    return comparable;
  }

  public int invariantHashCode() {
    return comparable.hashCode();
  }

  @Override
  public int hashCode() {
    return comparable.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    return obj == this || (obj instanceof ElementName && ((ElementName) obj).comparable.equals(comparable));
  }

  @Override
  public String toString() {
    return name;
  }
}
