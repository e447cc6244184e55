/*
 * For a class, BitValues needs an integer-typed property. When that property also has a BitMap
 * qualifier, both must have the same number of entries, or 1015 is thrown.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_BitValues extends QC {

  static QC SINGLETON = new QC_BitValues();

  private QC_BitValues() {
    super(SLDElementNames.Q_BitValues);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
    if (state.isClass) {
      ensureIntegerType(state);
      ensureSameSize(state, valueArray, SLDElementNames.Q_BitMap);
    }
  }

}
