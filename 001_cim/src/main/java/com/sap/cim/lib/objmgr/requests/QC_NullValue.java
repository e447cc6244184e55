/*
 * Checks the NULLVALUE qualifier on class definitions only. The property must be a plain or array
 * property of integer or string type, and the qualifier value must be valid for that type.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_NullValue extends QC {

	static QC SINGLETON = new QC_NullValue();

	private QC_NullValue() {
		super(SLDElementNames.Q_NullValue);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String value, CIMValueArray valueArray) throws CIMException {
		// Instances are ignored, and so is a qualifier whose value is null.
		if (!st.isClass) {
			return;
		}
		if (value == null) {
			return;
		}
		CIMType type = null;
		if (st.checkedBaseProp instanceof CIMProperty) {
			type = ((CIMProperty) st.checkedBaseProp).getType();
		} else if ((Object) st.checkedBaseProp instanceof CIMPropertyArray) {
			type = ((CIMPropertyArray) (Object) st.checkedBaseProp).getType();
		} else {
			// Any element that is neither a plain nor an array property gets a not-applicable
			// error with no type attached.
			throw newNotApplicableError(st, null);
		}
		if (!(type.isInteger() || type.equals(CIMType.STRING))) {
			throw newNotApplicableError(st, type);
		}
		// The qualifier text is tested against the property's own type, so the same text can pass
		// on a string property and fail on an integer one.
		if (!CIM_Util.isValidValueForType(value, type)) {
			throw newException(st, 1, 1127,
					"Invalid {0} value for qualifier {1} in {2} {3}.{4}: {5}", type, qualifierName,
					st.checkedBaseProp.getKind(), st.checkedObject.getElementName(),
					st.checkedBaseProp.getElementName(), value);
		}
	}

}
