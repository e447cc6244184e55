/*
 * A namespace-bound CLFilter that adds no behavior of its own: each override simply calls the
 * superclass method, so it filters exactly as CLFilter does.
 */
package com.sap.cim.lib.core;

import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;

public final class CLLocalFilter extends CLFilter
  {
  private static final long serialVersionUID = 8799187812114093581L;

  public CLLocalFilter(CIMNamespace namespace)
    {
    super(namespace);
    }

  @Override
  public CIMReference getInstanceName()
    {
    return super.getInstanceName();
    }

  @Override
  public boolean isAssociators()
    {
    return super.isAssociators();
    }

  @Override
  public void setAssociators(boolean associators)
    {
    super.setAssociators(associators);
    }

  @Override
  public void setInstanceName(CIMReference instanceName)
    {
    super.setInstanceName(instanceName);
    }
  }
