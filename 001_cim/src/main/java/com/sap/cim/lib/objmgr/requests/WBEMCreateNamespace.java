/*
 * Creates a namespace as an administrative write request. validateCharacters rejects a name longer
 * than 256 characters, or one whose token is not a valid CIM identifier. execute locks the
 * namespace, fails when it already exists, and otherwise creates it in the transaction container.
 * The request is built with a null target namespace and returns null.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMCreateNamespace extends WBEM_WriteRequest<Object> {

	private final CIMNamespace newNamespace;

	public WBEMCreateNamespace(CIMNamespace newNamespace, ICIMUser user) {
		super("createNamespace()", null, user);
		this.newNamespace = newNamespace;
		}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
		// The length is taken from the full string form of the namespace, so exactly 256
		// characters passes and 257 fails.
		int len = newNamespace.toString().length();
		if (len > 256) {
			throw OMError.newException(domainContext, null, 1, 1079,
					"Can not create new namespace exceeding maximum length of 256 characters: {0} has {1} characters.", newNamespace, new Integer(len));
		}
		// Tokens are checked one by one and the first invalid one aborts; the error names both the
		// whole namespace and that token.
		ElementName[] tokens = newNamespace.getTokens();
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i].toString();
			if (!CIM_Util.isValidCIMName(token)) {
				throw OMError
						.newException(
								domainContext,
								null,
								1,
								1080,
								"Invalid name for namespace: \"{0}\". \"{1}\" is not a valid CIM identifier.",
								newNamespace, token
				);
			}
		}
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "namespace", newNamespace, false);
	}

	@Override
	public void checkPermission() throws CIMException {
		super.checkAdministrativePermission();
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
		// The lock is taken before the existence check, so the check and the create both run under
		// it.
		transactionContext.getLocking().lockNamespace(newNamespace, false);
		if (transactionContainer.namespaceExists(newNamespace))
			throw OMError.newException(
					this, 
					11, 
					0, 
					"Namespace {0} already exists", 
					newNamespace
			);
		transactionContainer.createNamespace(newNamespace);
		return null;
	}
}
