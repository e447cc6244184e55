/*
 * For a class, EmbeddedObject is only allowed on a STRING property; otherwise ensureType throws
 * 1012 or 1013. The qualifier value itself is not inspected.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_EmbeddedObject extends QC {

  static QC SINGLETON = new QC_EmbeddedObject();

  private QC_EmbeddedObject() {
    super(SLDElementNames.Q_EmbeddedObject);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
    if (!state.isClass) {
      return;
    }
    ensureType(state, CIMType.STRING);
  }

}
