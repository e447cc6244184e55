/*
 * Accepts a Composition value that isTrue accepts only on a class whose Aggregation qualifier is
 * also true; otherwise 1016 is thrown. A value that isTrue rejects passes without Aggregation
 * being looked at, because && stops at the first test.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Composition extends QC {

  static QC SINGLETON = new QC_Composition();

  private QC_Composition() {
    super(SLDElementNames.Q_Composition);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    if (CIM_Util.isTrue(value)
        && !CIM_Util.isQualifierTrue(SLDElementNames.Q_Aggregation, state.checkedObject)) {
      throw newException(state, 1, 1016,
          "Qualifier {0} is not applicable for non-aggregation class {1}", qualifierName,
          state.checkedObject.getElementName());
    }
  }

}
