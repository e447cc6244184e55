/*
 * Deletes a namespace for an administrator. execute notifies the before-deletion listeners, locks
 * the namespace and fails when it does not exist. Unless withContent is set, it also refuses while
 * the namespace holds classes. The namespace is then removed from the transaction container and
 * null is returned.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMDeleteNamespace extends WBEM_WriteRequest<Object> {

	private final CIMNamespace deleteNamespace;
	private final boolean withContent;

	public WBEMDeleteNamespace(CIMNamespace deleteNamespace, boolean withContent, ICIMUser user) {
		super("deleteNamespace()", null, user);
		this.deleteNamespace = deleteNamespace;
		this.withContent = withContent;
	}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) {
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "namespace", deleteNamespace, true);
		appendParamTrace(sb, "withContent", withContent, false);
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
		// Listeners are notified before the lock and the existence check, so they also run for a
		// namespace that then turns out missing or not empty.
		context.getDomainContext().getListenerRegistry().notifyBeforeNamespaceDeletionListeners(deleteNamespace);

		transactionContext.getLocking().lockNamespace(deleteNamespace, true);
		if (!transactionContainer.namespaceExists(deleteNamespace)) {
			throw OMError.noSuchNamespace(context.getDomainContext(), deleteNamespace, 6);
		}
		if (!withContent) {
			ICIMClassReader classReader = context.getClassReader();
			// The shallow subclass-name lookup with a null class serves as the emptiness test; one
			// or more results stop the delete.
			if (classReader.getSubclassNames(deleteNamespace, null, false).size() > 0) {
				throw OMError
						.newException(this, 1, 1136, "Can not delete namespace {0}. This namespace is not empty.", deleteNamespace);
			}
		}
		transactionContainer.deleteNamespace(deleteNamespace);
		return null;
	}
}
