/*
 * Deletes a qualifier declaration from a namespace once class-writer permission passes. execute
 * refuses internal qualifiers, locks the namespace and fails when the qualifier is unknown. When
 * the namespace holds classes, a TOINSTANCE qualifier cannot be deleted, and any other qualifier
 * only when no class uses it. With no classes the declaration is removed directly.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.common.InternalQualifierDeclarations;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMDeleteQualifier extends WBEM_WriteRequest<Object> {

	private final ElementName qualifierName;

	public WBEMDeleteQualifier(CIMNamespace namespace, ElementName qualifierName, ICIMUser user) {
		super("deleteQualifier()", namespace, user);
		this.qualifierName = qualifierName;
	}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) {
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "QualifierName", qualifierName, false);
	}

	@Override
	public void checkPermission() throws CIMException {
		checkClassWriterPermission();
	}

	@Override
	public boolean requiresNestedTransaction() {
		return false;
	}

	@Override
	public boolean areNestedChangesLowLevel() {
		return false;
	}

	@Override
	protected Object execute() throws CIMException {
		// Internal qualifiers are refused before the namespace lock is taken.
		if (InternalQualifierDeclarations.isInternalQualifier(qualifierName)) {
			throw OMError.newException(this, 1, 1137, "Can not delete internal qualifier {0}", qualifierName);
		}
		lockNamespace(true);
		CIMQualifierDeclaration qual2Delete = getQualifier(qualifierName);
		if (qual2Delete == null) {
			throw OMError.noSuchQualifier(context.getDomainContext(), namespace, 6, qualifierName);
		}
		// The shallow subclass-name lookup with a null class is the emptiness test; an empty
		// namespace skips both usage checks.
		if (getSubclassNames(null, false).size() != 0) {
			if (qual2Delete.isToInstance()) {
				throw OMError
						.newException(
								this, 
								1, 
								1138, 
								"Deletion of TOINSTANCE qualifier not possible with existing data: {0}", 
								qualifierName
						);
			}
			if (isQualifierUsedByClasses(qualifierName)) {
				throw OMError.newException(this, 1, 1139, "Can not delete qualifier that is still in use: {0}", qualifierName);
			}
		}
		transactionContainer.deleteQualifier(namespace, qual2Delete);
		return null;
	}
}
