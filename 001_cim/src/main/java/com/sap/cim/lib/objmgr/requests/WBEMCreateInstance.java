/*
 * Creates one CIM instance and returns the reference under which it was stored. execute trims the
 * values of the object returned by cloneWriterInput. It then takes the class and reference from
 * acquireInstanceLock and checks for an existing instance only when the transaction settings
 * enable it. Finally it calls createInstanceImpl without a creation time.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

public final class WBEMCreateInstance extends WBEM_WriteRequest<CIMReference> {

	private CIMInstance newInstance;


	public WBEMCreateInstance(CIMNamespace namespace, CIMInstance newInstance, ICIMUser user) {
		super("createInstance()", namespace, user);
		this.newInstance = newInstance;
	}


    @Override
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        CIMXmlCharacterValidator.validate(newInstance);
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "NewInstance", newInstance, false);
	}


	@Override
	public void checkPermission() {
		//$JL-STATIC_CHECK$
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
		// Trimming happens before locking, so the lock and reference are derived from the trimmed
		// values.
		newInstance = (CIMInstance) cloneWriterInput(newInstance);
		trimValuesInInstance(newInstance);

		InstanceLockResult instanceLockResult = acquireInstanceLock(newInstance);
		CIMClass cls = instanceLockResult.cls;
		CIMReference instanceRef = instanceLockResult.instanceRef;

		// When this setting is off, no duplicate check happens here before createInstanceImpl
		// runs.
		if (transactionContext.getSettings().isCheckInstanceExistence()) {
			if (instanceExists(instanceRef, cls)) {
				throw OMError.newException(this, 11, 0, "Instance already exists: {0}", instanceRef);
			}
		}

		// A null creation time is passed here, whereas a copy passes the source's creation time
		// qualifier.
		createInstanceImpl(instanceRef, newInstance, cls, user, null);

		return instanceRef;
    }

}
