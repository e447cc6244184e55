/*
 * Validates the MAXLEN qualifier. On class definitions it requires a string property and a bound
 * consistent with MINLEN. For both classes and instances it rejects any value, or any array
 * element, longer than the bound, and subclass overrides go through ensureNotIncreased.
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

final class QC_MaxLen extends QC {

	static QC SINGLETON = new QC_MaxLen();

	private QC_MaxLen() {
		super(SLDElementNames.Q_MaxLen);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String stringValue, CIMValueArray array) throws CIMException {
		// When the fallback Long.MAX_VALUE is used, no length can exceed the bound.
		st.maxlen = CIM_Util.parseCIMLong(stringValue, Long.MAX_VALUE);

		if (st.isClass) {
			ensureType(st, CIMType.STRING);
			ensureConsistency(st, SLDElementNames.Q_MinLen, st.minlen, SLDElementNames.Q_MaxLen, st.maxlen);
		}

		// This part runs for classes too, so a value given in the class definition is also
		// checked. Example: MAXLEN(5) rejects "abcdef" (length 6), and a null value is skipped.
		if (st.checkedBaseProp instanceof CIMProperty) {
			CIMProperty prop = (CIMProperty) st.checkedBaseProp;
			String propVal = prop.getValue();
			if (propVal != null) {
				if (propVal.length() > st.maxlen) {
					throw newMinMaxViolation(st, st.maxlen);
				}
			}
		} else {
			CIMPropertyArray propArray = (CIMPropertyArray) (Object) st.checkedBaseProp;
			CIMValueArray valArray = propArray.getValueArray();
			if (valArray != null) {
				int size = valArray.size();
				// Each element is checked in order, and the first one that is too long throws.
				for (int i = 0; i < size; i += 1) {
					String next = valArray.getValue(i);
					if (next.length() > st.maxlen) {
						throw newMinMaxViolation(st, st.maxlen);
					}
				}
			}
		}
	}

	@Override
	void checkOverriding(CheckState st, String subValue, CIMValueArray subValueArray, CIMNamedElementWQ baseProp,
			String superValue, CIMValueArray superValueArray) throws CIMException {
		ensureNotIncreased(st, subValue, baseProp, superValue);
	}

	@Override
	boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility st) {
		// Uses the decrease variant, while QC_MinLen uses the increase variant, so upper and lower
		// length bounds are compared in opposite directions.
		return reportIncompatibilityIfDecreased(st);
	}

}
