/*
 * Fixes the inherited pre-export processing step as an identity pass; because the override is
 * final, subclasses cannot add their own processing at this point.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMObjectWithReference;

abstract class ExportInclusionFilterNoPP extends ExportInclusionFilter
{
  ExportInclusionFilterNoPP(boolean advancedFilteringSupport)
  {
    super(advancedFilteringSupport);
  }

  @Override
  protected final CIMObjectWithReference processBeforeExportImpl(CIMObjectWithReference instanceWRef)
  {
    // no post-processing: the instance is exported unchanged
    return instanceWRef;
  }

}
