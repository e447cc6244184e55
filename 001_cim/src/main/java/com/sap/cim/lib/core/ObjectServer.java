package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.cim.ElementName;

/**
 * An object server.
 * 
 */
public final class ObjectServer {

  /**
   * Object server name, internal to this system.
   * <p>
   * Must not be <code>null</code>.
   */
  private final ElementName internalName;

  /**
   * External object server name. May differ from {@link #internalName}.
   * <p>
   * Mandatory, must not be <code>null</code>.
   */
  private final ElementName externalName;

  /**
   * Creates an object server.
   * <p>
   * If <em>externalName</em> is <code>null</code> or equals <em>internalName</em>, the internal
   * name is used as external name.
   * 
   * @param internalName
   *          object server name, internal to this system; must not be <code>null</code>
   * @param externalName
   *          external object server name (what the communication partner knows)
   */
  ObjectServer(ElementName internalName, ElementName externalName) {

    if (internalName == null) {
      throw new NullPointerException("Object server name must not be null.");
    }
    // Normalizing here means externalName is never null, so equals, hashCode and hasDifferingNames
    // need no null checks.
    if (externalName == null || externalName.equals(internalName)) {
      externalName = internalName;
    }

    this.internalName = internalName;
    this.externalName = externalName;

  }

  /**
   * Determines whether this object server is known by two names - both a name which is internal for
   * this system and a name for the object server cited in communication.
   * 
   * @return <code>true</code> if this object server is known by two different names
   */
  public boolean hasDifferingNames() {
    // False when no external name, or the internal name, was given.
    return !internalName.equals(externalName);
  }

  /**
   * Returns the object server name.
   * 
   * @param internal
   *          <code>true</code> for the name internal to this system, <code>false</code> for the
   *          external name
   * @return object server name
   */
  public ElementName getName(boolean internal) {
    return internal ? getInternalName() : getExternalName();
  }

  /**
   * Returns the internal object server name; it is internal to this system.
   * 
   * @return internal object server name, not <code>null</code>
   * @see #getExternalName()
   */
  public ElementName getInternalName() {
    return internalName;
  }

  /**
   * Returns the external object server name; equals the internal name unless a different
   * external name was given.
   * 
   * @return external object server name, not <code>null</code>
   */
  public ElementName getExternalName() {
    return externalName;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Order matters. Internal hash 1 and external hash 2 give 1 + 31*2 = 63; swapping the names
    // gives 2 + 31*1 = 33.
    return this.internalName.hashCode() + prime * this.externalName.hashCode();
  }

  /**
   * Determines whether two object server descriptions are equal. Factors in both internal and
   * external object server names.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact class; the class is final, so no subclass instance can be equal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ObjectServer other = (ObjectServer) obj;
    return this.internalName.equals(other.internalName)
        && this.externalName.equals(other.externalName);
  }

  /**
   * Returns the string representation of this object server.
   * 
   * @return object server name and, if different, external name
   */
  @Override
  public String toString() {
    // One name gives "A"; differing names give "A (external: B)".
    if (internalName.equals(externalName)) {
      return internalName.toString();
    }
    else {
      // This is only an initial capacity; the builder grows to fit the added " (external: " text.
      final StringBuilder buffer = new StringBuilder(internalName.length() + 1
          + externalName.length());
      buffer.append(internalName.toString());
      buffer.append(" (external: ");
      buffer.append(externalName.toString());
      buffer.append(')');
      return buffer.toString();
    }
  }

}
