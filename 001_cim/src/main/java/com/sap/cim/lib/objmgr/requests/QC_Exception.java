/*
 * Validates and guards the Exception class qualifier. A true value first sets exceptionSeen on the
 * shared state. It then fails as mutually exclusive with ASSOCIATION if associationSeen is already
 * set, and with ABSTRACT if the checked class reports isAbstract. In compatibility checks only
 * switching the qualifier on is reported (1018); dropping it passes.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Exception extends QC {

  static QC SINGLETON = new QC_Exception();

  private QC_Exception() {
    super(SLDElementNames.Q_Exception);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    if (CIM_Util.isTrue(value)) {
      state.exceptionSeen = true;
      if (state.associationSeen) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_ASSOCIATION,
            SLDElementNames.Q_Exception);
      }
      CIMClass cls = (CIMClass) state.checkedObject;
      if (cls.isAbstract()) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_Abstract,
            SLDElementNames.Q_Exception);
      }
    }
  }

  @Override
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(state.effectOnInstancesIsIntolerable,
          state.classQualifierErrorCode, 1018,
          "Can not introduce qualifier {0} for class {1}", qualifierName,
          state.modifiedClass.getElementName());
    }
    return false;
  }

}
