/*
 * Validates the MIN qualifier on class definitions only, parsing it into the shared state and
 * checking it against MAX. Subclass overrides go through ensureNotDecreased, the opposite
 * direction to QC_Max.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Min extends QC {

	static QC SINGLETON = new QC_Min();

	private QC_Min() {
		super(SLDElementNames.Q_Min);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String stringValue, CIMValueArray array) throws CIMException {
		// Instances get no check from this qualifier here; the fallback 0 places no lower bound.
		if (st.isClass) {
			st.min = CIM_Util.parseCIMLong(stringValue, 0);
			ensureConsistency(st, SLDElementNames.Q_Min, st.min, SLDElementNames.Q_Max, st.max);
		}
	}

	@Override
	void checkOverriding(CheckState st, String subValue, CIMValueArray subValueArray, CIMNamedElementWQ baseProp,
			String superValue, CIMValueArray superValueArray) throws CIMException {
		ensureNotDecreased(st, subValue, baseProp, superValue);
	}

}
