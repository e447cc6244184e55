/*
 * Validates and guards the ASSOCIATION class qualifier. During definition checks it sets
 * associationSeen before it tests the indication and exception flags. The indication and exception
 * checkers likewise set their own flag before testing associationSeen, so the clash is caught
 * whichever qualifier is processed second. In compatibility checks, any change of its truth value,
 * on or off, is reported (1014).
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Association extends QC {

  static QC SINGLETON = new QC_Association();

  private QC_Association() {
    super(SLDElementNames.Q_ASSOCIATION);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    if (CIM_Util.isTrue(value)) {
      state.associationSeen = true;
      if (state.indicationSeen) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_ASSOCIATION,
            SLDElementNames.Q_INDICATION);
      }
      if (state.exceptionSeen) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_ASSOCIATION,
            SLDElementNames.Q_Exception);
      }
    }
  }

  @Override
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    if (CIM_Util.isTrue(state.modValue) != CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(state.effectOnInstancesIsIntolerable,
          state.classQualifierErrorCode, 1014,
          "Can not change ASSOCIATION qualifier for class {0}",
          state.modifiedClass.getElementName());
    }
    return false;
  }

}
