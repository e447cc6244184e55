/*
 * Checks the VALUES qualifier on class definitions only, by passing its entry array and the
 * VALUEMAP qualifier name to the inherited ensureSameSize check. For instances, the method returns
 * without any check.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Values extends QC {

  static QC SINGLETON = new QC_Values();

  private QC_Values() {
    super(SLDElementNames.Q_Values);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
  throws CIMException {
    if (!state.isClass) return;

    ensureSameSize(state, valueArray, SLDElementNames.Q_ValueMap);
  }
}
