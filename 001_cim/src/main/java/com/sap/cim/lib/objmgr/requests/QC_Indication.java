/*
 * Validates and guards the INDICATION class qualifier. A true value sets indicationSeen and then
 * fails if associationSeen is already set, matching the association checker's test of
 * indicationSeen. In compatibility checks, any change of its truth value is reported (1019),
 * whereas Abstract and Exception report only switching on.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Indication extends QC {

  static QC SINGLETON = new QC_Indication();

  private QC_Indication() {
    super(SLDElementNames.Q_INDICATION);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    if (CIM_Util.isTrue(value)) {
      state.indicationSeen = true;
      if (state.associationSeen) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_ASSOCIATION,
            SLDElementNames.Q_INDICATION);
      }
    }
  }

  @Override
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    if (CIM_Util.isTrue(state.modValue) != CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(state.effectOnInstancesIsIntolerable,
          state.classQualifierErrorCode, 1019,
          "Can not change INDICATION qualifier for class {0}",
          state.modifiedClass.getElementName());
    }
    return false;
  }

}
