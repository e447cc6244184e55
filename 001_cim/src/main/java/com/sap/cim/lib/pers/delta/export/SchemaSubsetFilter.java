package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * Disables export of instances with a CIM class that has a SchemaSubset qualifier with the specified
 * subset string as value.
 */
final class SchemaSubsetFilter extends ExportFilterNoPP
{
  private final String schemaSubset;
  
  SchemaSubsetFilter(final String schemaSubset)
  {
    super(false);
    this.schemaSubset = schemaSubset;
  }

  protected void init(final WBEMClient client)
  {
    //do nothing
  }

  protected void finish()
  {
    //do nothing
  }
  
  /**
   * Matching is exact and case sensitive. A class without the qualifier never matches, and a
   * matching class yields an empty list, otherwise null.
   */
  protected CIMElementList<CIMReference> getFilteredInstances(final WBEMClient client, final CIMClass cls)
  {
    String schema = cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset);
    if (this.schemaSubset.equals(schema))
    {
      return CIMElementList.emptyList();
    }
    return null;
  }
}
