/*
 * CIM domain identified by a single-character persistent ID. Equality and hashing use only that ID
 * and ignore the name.
 */
package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;

public final class CIMPersistentDomain extends CIMDomain
  {
  /**
   * Unique string id of this domain
   */
  private final String id;

  private int hash;

  /**
   * Uses the first character as the ID and the whole string as the name; an empty string fails in
   * charAt.
   */
  static CIMPersistentDomain fromDomainId(String id)
    {
    return new CIMPersistentDomain(id.charAt(0), id);
    }

  public CIMPersistentDomain(char id, String name)
    {
    super(name);

    // Rejects a blank, surrogate halves and undefined characters, so the ID is always one defined
    // BMP character.
    if (id == ' ')
      throw new IllegalArgumentException("Illegal blank value for ID of CIM domain");
    if (Character.isHighSurrogate(id) || Character.isLowSurrogate(id) || !Character.isDefined(id))
      throw new IllegalArgumentException("Illegal value for ID of CIM domain: 0x" + Integer.toHexString(id));

    this.id = String.valueOf(id);
    }

  public String getPersistentId()
    {
    return this.id;
    }

  @Override
  public boolean isVirtual()
    {
    return false;
    }

  @Override
  public int hashCode()
    {
    // Lazily caches the mixed hash; zero means not yet computed, so a real hash of zero is
    // recomputed on each call.
    if (this.hash == 0)
      {
      int h = this.id.hashCode();
      h += 31 * (h << 27);
      this.hash = h;
      }
    return this.hash;
    }

  @Override
  public boolean equals(Object obj)
    {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Requires the exact class, so subclasses and other CIMDomain types are never equal to a
    // persistent domain.
    if (obj.getClass() == CIMPersistentDomain.class)
      {
      CIMPersistentDomain other = (CIMPersistentDomain) obj;
      return this.id.equals(other.id);
      }

    return false;
    }
  }
