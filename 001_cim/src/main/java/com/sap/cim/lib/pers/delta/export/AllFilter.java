/*
 * Export filter that withholds nothing: every class gets an empty filtered list, and the init and
 * finish hooks keep no state.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;

/**
 * 
 * Export filter that opens all elements.
 *
 */
final class AllFilter extends ExportFilterNoPP {

  AllFilter() {
    super(false);
  }

  @Override
  protected CIMElementList<CIMReference> getFilteredInstances(WBEMClient client, CIMClass cls) {
    // An empty list, unlike the null that CRFilter returns, means no instance of the class is
    // withheld.
    return CIMElementList.emptyList();
  }

  @Override
  protected void init(WBEMClient client) {
    // nothing to do
  }

  @Override
  protected void finish() {
    // nothing to do
  }

}
