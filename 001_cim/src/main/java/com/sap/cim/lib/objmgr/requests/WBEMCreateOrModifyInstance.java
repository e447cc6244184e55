/*
 * Writes an instance as create-or-modify. execute works on the result of cloneWriterInput with
 * trimmed values and locks the instance to learn its class and reference. It then creates the
 * instance when none is stored under that reference, or otherwise modifies the stored one, merging
 * when merge is set. validateCharacters checks the instance's XML characters first, and the
 * returned value is the reference.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

public final class WBEMCreateOrModifyInstance extends WBEM_WriteRequest<CIMReference> {

	private CIMInstance instance;
	private final boolean merge;

	public WBEMCreateOrModifyInstance(CIMNamespace namespace, CIMInstance instance, boolean merge, ICIMUser user) {
		super("setInstance()", namespace, user);
		this.instance = instance;
		this.merge = merge;
	}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
		CIMXmlCharacterValidator.validate(instance);
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "NewInstance", instance, true);
		appendParamTrace(sb, "Merge", merge, false);
	}

	@Override
	public void checkPermission() {
		//no permission check here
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
	protected CIMReference execute() throws CIMException {
		// The field is replaced by the cloneWriterInput result, so trimming and every later step
		// act on that result.
		this.instance = (CIMInstance)cloneWriterInput(this.instance);
		trimValuesInInstance(this.instance);

		InstanceLockResult instanceLockResult = acquireInstanceLock(this.instance);
		CIMClass cls = instanceLockResult.cls;
		CIMReference instanceRef = instanceLockResult.instanceRef;

		// A null result is the only thing that selects the create path; any stored instance goes
		// to modify with the merge flag and the loaded instance.
		CIMInstance existingInstance = getInstanceComplete(instanceRef, cls);
		if (existingInstance == null) {
			createInstanceImpl(instanceRef, instance, cls, user, null);
		} else {
			modifyMergeInstanceImpl(instanceRef, instance, merge, existingInstance, cls, false, false, user, null);
		}
		return instanceRef;
	}
}
