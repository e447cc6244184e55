/*
 * Enforces the REQUIRED qualifier: instances must supply a value for such a property, and a class
 * change must not newly make a property required. The definition check handles scalar and array
 * properties and treats any other element kind as not applicable. The compatibility check compares
 * the original and modified qualifier values.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Required extends QC {

  static QC SINGLETON = new QC_Required();

  private QC_Required() {
    super(SLDElementNames.Q_Required);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
  throws CIMException {
    // Class definitions are skipped, because a value is demanded only when an instance is checked.
    if (state.isClass) {
      return;
    }

    // A REQUIRED qualifier whose value is not true imposes no check.
    if (CIM_Util.isTrue(value)) {
      final boolean hasValue;
      if (state.checkedBaseProp instanceof CIMProperty) {
        final CIMProperty prop = (CIMProperty) state.checkedBaseProp;
        hasValue = prop.getValue() != null;
      } else if ((Object) state.checkedBaseProp instanceof CIMPropertyArray) {
        final CIMPropertyArray propArray = (CIMPropertyArray) (Object) state.checkedBaseProp;
        hasValue = propArray.getValueArray() != null;
      } else {
        throw newNotApplicableError(state, null);
      }
      if (!hasValue) {
        throw newException(
          state,
          1,
          1035,
          "A value is required for {0} {1}.{2}",
          state.checkedBaseProp.getKind(),
          state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName());
      }
    }
  }

  @Override
  boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
    // Adding REQUIRED, or switching it from false to true, is reported, because existing instances
    // may lack the value; removing it is not reported.
    if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue)) {
      return state.reportIncompatibility(
        1,
        1036,
        "Can not add {0} qualifier to {1} {2}.{3}",
        qualifierName,
        state.modBaseProp.getKind(),
        state.modifiedClass.getElementName(),
        state.modBaseProp.getElementName());
    }
    return false;
  }
}
