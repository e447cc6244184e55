/*
 * Qualifier filter that matches only the provider sync-time qualifier, by element name. Other
 * element kinds keep the base hooks, and the private constructor leaves SINGLETON as the one
 * instance.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMSimpleElementVisitor;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class SyncTimeFilter extends CIMSimpleElementVisitor.Filter
{
  static SyncTimeFilter SINGLETON = new SyncTimeFilter();
  private SyncTimeFilter()
  {
    
  }
  
  @Override
  protected boolean filterQualifier(final CIMQualifier qualifier) throws CIMException
  {
    return qualifier.getElementName().equals(SLDElementNames.Q_SAP_ProviderSyncTime);
  }
}
