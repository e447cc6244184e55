/*
 * Allows at most one property reference marked AGGREGATE in a class definition. The aggregateSeen
 * flag is kept on the state object passed to each checkBaseProperty call, so a second true value
 * on the same state throws 1009. Non-class checks and values that isTrue rejects are ignored.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Aggregate extends QC {

  static QC SINGLETON = new QC_Aggregate();

  private QC_Aggregate() {
    super(SLDElementNames.Q_Aggregate);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
    if (state.isClass && CIM_Util.isTrue(value)) {
      if (state.aggregateSeen) {
        throw newException(state, 1, 1009,
            "Multiple property references qualified as AGGREGATE encountered in {0}",
            state.checkedObject.getElementName());
      }
      state.aggregateSeen = true;
    }
  }

}
