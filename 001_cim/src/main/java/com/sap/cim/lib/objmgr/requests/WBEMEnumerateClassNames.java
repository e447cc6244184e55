/*
 * Returns the names of subclasses of the given class, direct ones or all levels when
 * deepInheritance is set, by passing both parameters straight to getSubclassNames.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMEnumerateClassNames extends WBEM_ReadRequest<CIMElementList<ElementName>> {

	private final ElementName className;
	private final boolean deepInheritance;

	public WBEMEnumerateClassNames(CIMNamespace namespace, ElementName className, boolean deepInheritance, ICIMUser user) {
		super("enumerateClassNames()", namespace, user);
		this.className = className;
		this.deepInheritance = deepInheritance;
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "ClassName", className, true);
		appendParamTrace(sb, "DeepInheritance", deepInheritance, false);
	}

	@Override
	protected CIMElementList<ElementName> execute() throws CIMException {
		// A null className is passed through unchanged; which names it selects is decided by
		// getSubclassNames.
		return getSubclassNames(className, deepInheritance);
	}
}
