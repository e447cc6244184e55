/*
 * For a class, EmbeddedInstance must sit on a STRING property and have a non-empty value.
 * ensureType runs first, so a wrongly typed property fails with 1012 or 1013 before the value is
 * examined. A null or zero-length value then fails with 1017.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

final class QC_EmbeddedInstance extends QC {

  static QC SINGLETON = new QC_EmbeddedInstance();

  private QC_EmbeddedInstance() {
    super(new ElementName("EmbeddedInstance"));
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
    if (!state.isClass) {
      return;
    }
    ensureType(state, CIMType.STRING);
    if (value == null || value.length() == 0) {
      throw newException(state, 1, 1017,
          "Missing or empty value for qualifier {0} in {1} {2}.{3}", qualifierName,
          state.checkedBaseProp.getKind(), state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName());
    }
  }

}
