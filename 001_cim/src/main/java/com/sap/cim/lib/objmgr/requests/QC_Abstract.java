/*
 * Refuses a change that makes a class abstract. A modified class with ABSTRACT true, where the
 * original value was not true, is reported with 1008 and the state's error code and intolerance
 * flag. Removing or keeping the qualifier passes.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Abstract extends QC {

  static QC SINGLETON = new QC_Abstract();

  private QC_Abstract() {
    super(SLDElementNames.Q_Abstract);
  }

  @Override
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(state.effectOnInstancesIsIntolerable,
          state.classQualifierErrorCode, 1008,
          "Can not introduce ABSTRACT qualifier for class {0}",
          state.modifiedClass.getElementName());
    }
    return false;
  }

}
