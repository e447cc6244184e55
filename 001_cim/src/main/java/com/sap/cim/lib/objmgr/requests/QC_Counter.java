/*
 * Checks a Counter qualifier on a class property against the type id of that property. Non-class
 * checks and values that isTrue rejects return at once. The type is then read the same way as in
 * ensureType, and only the four ids listed in the switch pass.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Counter extends QC {

  static QC SINGLETON = new QC_Counter();
  
  private QC_Counter() {
    super(SLDElementNames.Q_Counter);
  }
  
  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray) throws CIMException {
    if (!state.isClass) {
      return;
    }
    if (!CIM_Util.isTrue(value)) {
      return;
    }
    CIMType type;
    if (state.checkedBaseProp instanceof CIMProperty) {
      type = ((CIMProperty) state.checkedBaseProp).getType();
    } else if (state.checkedBaseProp instanceof CIMPropertyArray) {
      type = ((CIMPropertyArray) state.checkedBaseProp).getType();
    } else {
      throw newNotApplicableError(state, null);
    }
    // only these type ids are accepted for counters
    switch (type.getID()) {
      case 8:
      case 16:
      case 32:
      case 64:
        return;
      // Any other id throws the typed not-applicable error (1013) naming the rejected type,
      // whereas an element of neither property kind already got the untyped one (1012) above.
      default:
        throw newNotApplicableError(state, type);
    }
  }
  
}
