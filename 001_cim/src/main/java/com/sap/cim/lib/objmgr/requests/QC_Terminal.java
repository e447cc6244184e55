package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * Validates the TERMINAL class qualifier. It rejects a terminal class that is also abstract, and
 * it reports a change that newly makes a class terminal.
 */
final class QC_Terminal extends QC {

  static QC SINGLETON = new QC_Terminal();

  private QC_Terminal() {
    super(SLDElementNames.Q_Terminal);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    // Only a true TERMINAL value is checked; the cast assumes checkClass is called with a class as
    // the checked object.
    if (CIM_Util.isTrue(value)) {
      final CIMClass cls = (CIMClass) state.checkedObject;
      if (cls.isAbstract()) {
        throw newMutuallyExclusiveError(state, SLDElementNames.Q_Abstract, qualifierName);
      }
    }
  }

  @Override
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    // Going from not true to true is reported, using the class qualifier error code from the
    // state; dropping TERMINAL is allowed.
    if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(
        state.effectOnInstancesIsIntolerable,
        state.classQualifierErrorCode,
        1038,
        "Can not introduce qualifier {0} for class {1}",
        qualifierName,
        state.modifiedClass.getElementName());
    }
    return false;
  }
}
