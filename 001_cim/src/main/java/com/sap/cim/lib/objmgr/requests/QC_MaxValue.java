/*
 * Validates the MAXVALUE qualifier. On class definitions it requires an integer type and a bound
 * consistent with MINVALUE. For classes and instances it rejects a value or array element greater
 * than the bound, and subclass overrides go through ensureNotIncreased.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.math.BigInteger;

final class QC_MaxValue extends QC {

	static QC SINGLETON = new QC_MaxValue();

	private QC_MaxValue() {
		super(SLDElementNames.Q_MaxValue);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String stringValue, CIMValueArray array) throws CIMException {
		// Stored in the shared state so the MINVALUE check on the same property can compare
		// against it.
		st.maxValue = CIM_Util.parseCIMLong(stringValue, Long.MAX_VALUE);

		if (st.isClass) {
			ensureIntegerType(st);
			ensureConsistency(st, SLDElementNames.Q_MinValue, st.minValue, SLDElementNames.Q_MaxValue, st.maxValue);
		}

		if (st.checkedBaseProp instanceof CIMProperty) {
			CIMProperty prop = (CIMProperty) st.checkedBaseProp;
			// Values are compared as BigInteger, so integers beyond the long range compare
			// exactly. Null is passed as the fallback, and a value that yields null is skipped.
			BigInteger bigInt = CIM_Util.parseCIMBigInteger(prop.getValue(), null);
			if (bigInt != null) {
				// BigInteger.compareTo returns exactly 1 when the left side is greater, e.g. 101
				// against MAXVALUE(100) throws while 100 passes.
				if (bigInt.compareTo(BigInteger.valueOf(st.maxValue)) == 1) {
					throw newMinMaxViolation(st, st.maxValue);
				}
			}
		} else {
			CIMPropertyArray propArray = (CIMPropertyArray) (Object) st.checkedBaseProp;
			CIMValueArray valArray = propArray.getValueArray();
			if (valArray != null) {
				// Built once outside the loop and reused for every element.
				BigInteger maxValue = BigInteger.valueOf(st.maxValue);
				int size = valArray.size();
				for (int i = 0; i < size; i += 1) {
					String next = valArray.getValue(i);
					BigInteger bigInt = CIM_Util.parseCIMBigInteger(next, null);
					if (bigInt != null) {
						if (bigInt.compareTo(maxValue) == 1) {
							throw newMinMaxViolation(st, st.maxValue);
						}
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
		// Uses the decrease variant, the mirror of QC_MinValue, because this is an upper bound.
		return reportIncompatibilityIfDecreased(st);
	}

}
