package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;

/**
 * Virtual domain whose context is registered with the domain manager. Two public virtual domains
 * are equal when their names are equal, so a name can be initialized only once.
 */
public final class CIMPublicVirtualDomain extends CIMDomain
  {
  public CIMPublicVirtualDomain(String name)
    {
    super(name);
    }

  @Override
  public boolean isVirtual()
    {
    return true;
    }

  @Override
  public int hashCode()
    {
    return this.name.hashCode();
    }

  @Override
  public boolean equals(Object obj)
    {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (obj.getClass() == CIMPublicVirtualDomain.class)
      {
      CIMPublicVirtualDomain other = (CIMPublicVirtualDomain) obj;
      return this.name.equals(other.name);
      }

    return false;
    }
  }
