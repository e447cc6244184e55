package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Export filter that names the instances to take into an export (special exports). The classes
 * are visited once, classes that are no associations first.
 */
abstract class ExportInclusionFilter extends ExportFilter {

  /**
   * Export mode -1 leaves the class out. Any other mode exports the instances that
   * getExportInstances returns; with bit 16 set every instance of the class is exported as it is.
   */
  static final int MODE_EXCLUDED = -1;
  static final int MODE_ALL_INSTANCES = 16;

  ExportInclusionFilter(boolean advancedFilteringSupport) {
    super(advancedFilteringSupport);
  }

  protected abstract int getExportMode(WBEMClient client, CIMClass cls) throws CIMException;

  /**
   * @param instanceNames all instance names of the class, without subclasses
   */
  protected abstract CIMElementList<CIMReference> getExportInstances(WBEMClient client, CIMClass cls,
      CIMElementList<CIMReference> instanceNames) throws CIMException;

  /**
   * Number of instances to export, or -1 if not known in advance.
   */
  protected abstract int getExportCount(WBEMClient client) throws CIMException;
}
