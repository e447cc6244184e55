/*
 * Validates the MINVALUE qualifier. On class definitions it requires an integer type and a bound
 * consistent with MAXVALUE. For classes and instances it rejects a value or array element below
 * the bound, and subclass overrides go through ensureNotDecreased.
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

final class QC_MinValue extends QC {

	static QC SINGLETON = new QC_MinValue();

	private QC_MinValue() {
		super(SLDElementNames.Q_MinValue);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String stringValue, CIMValueArray array) throws CIMException {
		// Fallback 0. The value is stored in the shared state so the MAXVALUE check on the same
		// property can compare against it.
		st.minValue = CIM_Util.parseCIMLong(stringValue, 0);

		if (st.isClass) {
			ensureIntegerType(st);
			ensureConsistency(st, SLDElementNames.Q_MinValue, st.minValue, SLDElementNames.Q_MaxValue, st.maxValue);
		}

		if (st.checkedBaseProp instanceof CIMProperty) {
			CIMProperty prop = (CIMProperty) st.checkedBaseProp;
			// Compared as BigInteger so integers beyond the long range compare exactly; a value
			// that parses to the null fallback is skipped.
			BigInteger bigInt = CIM_Util.parseCIMBigInteger(prop.getValue(), null);

			if (bigInt != null) {
				// BigInteger.compareTo returns exactly -1 when the left side is smaller, e.g. 4
				// against MINVALUE(5) throws while 5 passes.
				if (bigInt.compareTo(BigInteger.valueOf(st.minValue)) == -1) {
					throw newMinMaxViolation(st, st.minValue);
				}
			}

		} else {
			CIMPropertyArray propArray = (CIMPropertyArray) (Object) st.checkedBaseProp;
			CIMValueArray valArray = propArray.getValueArray();
			if (valArray != null) {
				// Built once outside the loop and reused for every element.
				BigInteger minValue = BigInteger.valueOf(st.minValue);
				int size = valArray.size();
				for (int i = 0; i < size; i += 1) {
					String next = valArray.getValue(i);
					BigInteger bigInt = CIM_Util.parseCIMBigInteger(next, null);
					if (bigInt != null) {
						if (bigInt.compareTo(minValue) == -1) {
							throw newMinMaxViolation(st, st.minValue);
						}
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
		// Uses the increase variant, the mirror of QC_MaxValue, because this is a lower bound.
		return reportIncompatibilityIfIncreased(st);
	}

}
