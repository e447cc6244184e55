/*
 * Validates the VERSION class qualifier. A missing value fails with code 1039, and a value that
 * the Version constructor rejects with a NumberFormatException fails with code 1040.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Version extends QC {

  static QC SINGLETON = new QC_Version();

  private QC_Version() {
    super(SLDElementNames.Q_Version);
  }

  @Override
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
    if (value == null) {
      throw newException(
        state,
        1,
        1039,
        "Missing value for version qualifier in class {0}",
        state.checkedObject.getElementName());
    }

    try {
      // The Version object is built only to test parsing and is discarded right away.
      new Version(value, null);
    } catch (NumberFormatException nfe) {
      throw newException(
        state,
        1,
        1040,
        "Invalid value for version qualifier in class {0}: {1}",
        state.checkedObject.getElementName(),
        value);
    }
  }
}
