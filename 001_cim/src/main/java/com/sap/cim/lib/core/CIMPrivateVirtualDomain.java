package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;

/**
 * Virtual domain that holds its own context instead of registering it with the domain manager.
 * Every instance is a domain of its own: equality is identity, so two private domains with the
 * same name never clash.
 */
public final class CIMPrivateVirtualDomain extends CIMDomain
  {
  /**
   * Set when the domain is initialized and cleared when it is destroyed.
   */
  private volatile CIMDomainContext domainContext;

  public CIMPrivateVirtualDomain(String name)
    {
    super(name);
    }

  CIMDomainContext getDomainContext()
    {
    return this.domainContext;
    }

  void setDomainContext(CIMDomainContext domainContext)
    {
    this.domainContext = domainContext;
    }

  @Override
  public boolean isVirtual()
    {
    return true;
    }

  @Override
  public int hashCode()
    {
    return System.identityHashCode(this);
    }

  @Override
  public boolean equals(Object obj)
    {
    return this == obj;
    }
  }
