/*
 * Reports any difference between the original and modified UNITS qualifier of a property as an
 * incompatible class change. For example, a change from "Bytes" to "KiloBytes" is reported. Adding
 * or removing the qualifier also counts as a change whenever MiscUtil.equals treats the two values
 * as different.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Units extends QC {

  static QC SINGLETON = new QC_Units();

  private QC_Units() {
    super(SLDElementNames.Q_Units);
  }

  @Override
  boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
    if (!MiscUtil.equals(state.modValue, state.orgValue)) {
      return state.reportIncompatibility(
        1,
        1087,
        "Can not change {0} qualifier from {1} to {2} in " +
        "{3} {4}.{5}",
        SLDElementNames.Q_Units,
        state.orgValue,
        state.modValue,
        state.modBaseProp.getKind(),
        state.modifiedClass.getElementName(),
        state.modBaseProp.getElementName());
    }
    return false;
  }
}
