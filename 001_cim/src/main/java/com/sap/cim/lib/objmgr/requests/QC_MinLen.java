/*
 * Validates the MINLEN qualifier. On class definitions it requires a string property and a bound
 * consistent with MAXLEN. For classes and instances it rejects any value or array element shorter
 * than the bound, and subclass overrides go through ensureNotDecreased.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_MinLen extends QC {

	static QC SINGLETON = new QC_MinLen();

	private QC_MinLen() {
		super(SLDElementNames.Q_MinLen);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String stringValue, CIMValueArray array) throws CIMException {
		// With the fallback 0, no length can fall below the bound.
		st.minlen = CIM_Util.parseCIMLong(stringValue, 0);

		if (st.isClass) {
			ensureType(st, CIMType.STRING);
			ensureConsistency(st, SLDElementNames.Q_MinLen, st.minlen, SLDElementNames.Q_MaxLen, st.maxlen);
		}

		// Example: MINLEN(3) rejects "ab" (length 2), while a null value is skipped, so an unset
		// property passes.
		if (st.checkedBaseProp instanceof CIMProperty) {
			CIMProperty prop = (CIMProperty) st.checkedBaseProp;
			String propVal = prop.getValue();
			if (propVal != null) {
				if (propVal.length() < st.minlen) {
					throw newMinMaxViolation(st, st.minlen);
				}
			}
		} else {
			CIMPropertyArray propArray = (CIMPropertyArray) (Object) st.checkedBaseProp;
			CIMValueArray valArray = propArray.getValueArray();
			if (valArray != null) {
				int size = valArray.size();
				// Each element is checked in order, and the first one that is too short throws.
				for (int i = 0; i < size; i += 1) {
					String next = valArray.getValue(i);
					if (next.length() < st.minlen) {
						throw newMinMaxViolation(st, st.minlen);
					}
				}
			}
		}
	}

	@Override
	void checkOverriding(CheckState st, String subValue, CIMValueArray subValueArray, CIMNamedElementWQ baseProp,
			String superValue, CIMValueArray superValueArray) throws CIMException {
		ensureNotDecreased(st, subValue, baseProp, superValue);
	}

	@Override
	boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility st) {
		// Uses the increase variant, the mirror of QC_MaxLen, because this is a lower bound.
		return reportIncompatibilityIfIncreased(st);
	}

}
