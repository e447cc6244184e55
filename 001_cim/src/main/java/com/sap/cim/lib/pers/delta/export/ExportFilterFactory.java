package com.sap.cim.lib.pers.delta.export;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Creates the export filters of the export lines. The filter ID of an export line names its
 * filter:
 * <ul>
 * <li>ALL: all instances,</li>
 * <li>CR and SAP_CR: the CR schema subset and the instances with CR associations,</li>
 * <li>SAP_CR_INTERNAL: the CR schema subset only,</li>
 * <li>LD: the instances of the landscape (LD) schema subset and their associations,</li>
 * <li>NR: the NR schema subset.</li>
 * </ul>
 * Every call returns a new filter, because filters keep state during an export.
 */
public class ExportFilterFactory implements IExportFilterFactory {

  private final CIMDomainContext domainContext;

  public ExportFilterFactory(CIMDomainContext ctx) {
    this.domainContext = ctx;
  }

  public ExportFilter newFilter(String name) throws CIMException {
    if (ExportConstants.FILTER_ALL.equals(name)) {
      return new AllFilter();
    }
    if (ExportConstants.FILTER_CR.equals(name) || ExportConstants.FILTER_SAP_CR_EXTERNAL.equals(name)) {
      return new CRFilter();
    }
    if (ExportConstants.FILTER_SAP_CR_INTERNAL.equals(name)) {
      return new SchemaSubsetFilter(ExportConstants.FILTER_CR);
    }
    if (ExportConstants.FILTER_LD.equals(name)) {
      return new LandscapeFilter(false);
    }
    if (ExportConstants.FILTER_NR.equals(name)) {
      return new SchemaSubsetFilter(ExportConstants.FILTER_NR);
    }
    throw OMError.newException(domainContext, null, 4, 0, "Unknown export filter: {0}", name);
  }
}
