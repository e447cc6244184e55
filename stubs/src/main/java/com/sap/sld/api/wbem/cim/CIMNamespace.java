// Replacement written from this project's callers: a namespace path of names separated by '/', compared without
// regard to case.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMException;

public final class CIMNamespace implements IInvariantHashProvider {
  private final ElementName[] tokens;
  private final String path;

  public CIMNamespace(String path) throws CIMException {
    if (path == null) {
      throw new CIMException(4, "Namespace path is missing", (Object[]) null);
    }
    String p = path.trim();
    while (p.startsWith("/")) {
      p = p.substring(1);
    }
    while (p.endsWith("/")) {
      p = p.substring(0, p.length() - 1);
    }
    if (p.isEmpty()) {
      throw new CIMException(4, "Invalid namespace path \"{0}\"", new Object[] { path });
    }
    String[] parts = p.split("/", -1);
    tokens = new ElementName[parts.length];
    StringBuilder sb = new StringBuilder(p.length());
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i].trim();
      if (part.isEmpty() || part.indexOf(':') >= 0 || part.indexOf('"') >= 0 || part.indexOf('\\') >= 0) {
        throw new CIMException(4, "Invalid namespace path \"{0}\"", new Object[] { path });
      }
      tokens[i] = new ElementName(part);
      if (i > 0) {
        sb.append('/');
      }
      sb.append(part);
    }
    this.path = sb.toString();
  }

  public ElementName[] getTokens() {
    return tokens.clone();
  }

  public String toComparableString() {
    StringBuilder sb = new StringBuilder(path.length());
    for (int i = 0; i < tokens.length; i++) {
      if (i > 0) {
        sb.append('/');
      }
      sb.append(tokens[i].toComparableString());
    }
    return sb.toString();
  }

  public int invariantHashCode() {
    return toComparableString().hashCode();
  }

  @Override
  public int hashCode() {
    return invariantHashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMNamespace)) {
      return false;
    }
    ElementName[] other = ((CIMNamespace) obj).tokens;
    if (other.length != tokens.length) {
      return false;
    }
    for (int i = 0; i < tokens.length; i++) {
      if (!tokens[i].equals(other[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public String toString() {
    return path;
  }
}
