/*
 * For a class, a Gauge qualifier must sit on an integer-typed property; otherwise
 * ensureIntegerType throws 1012 or 1013. Non-class checks do nothing.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Gauge extends QC {

  static QC SINGLETON = new QC_Gauge();

  private QC_Gauge() {
    super(SLDElementNames.Q_Gauge);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
    if (state.isClass) {
      ensureIntegerType(state);
    }
  }

}
