/*
 * Reports a class change that newly marks a property STATIC, meaning its value is true in the
 * modified class but not in the original. Removing the qualifier or keeping its value unchanged
 * returns false. The state decides through effectOnInstancesIsIntolerable how severe the report
 * is.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Static extends QC {

  static QC SINGLETON = new QC_Static();

  private QC_Static() {
    super(SLDElementNames.Q_Static);
  }

  @Override
  boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
    if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(
        state.effectOnInstancesIsIntolerable,
        1,
        1037,
        "Can not add {0} qualifier to {1} {2}.{3}",
        qualifierName,
        state.modBaseProp.getKind(),
        state.modifiedClass.getElementName(),
        state.modBaseProp.getElementName());
    }
    return false;
  }
}
