/*
 * Creates a new CIM class in a namespace after checking class-writer permission. execute locks
 * persistence and then the class name, and rejects a name that already exists with error 11. It
 * then completes the object returned by cloneWriterInput through buildClass and passes it to the
 * transaction container, returning null.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

public final class WBEMCreateClass extends WBEM_WriteRequest<Object> {

	private CIMClass newClass;


	public WBEMCreateClass(CIMNamespace namespace, CIMClass newClass, ICIMUser user) {
		super("createClass()", namespace, user);
		this.newClass = newClass;
	}


    @Override
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        CIMXmlCharacterValidator.validate(newClass);
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "NewClass", newClass, false);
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
        ElementName newClassName = newClass.getElementName();

		// Both locks are taken before the existence check, so the check and the creation run under
		// the same locks.
		lockPersistence();

		lockClass(newClassName, false);
		if (classExists(newClassName)) {
		    throw OMError.newException(this, 11, 0, "Class already exists: {0}", newClass.getElementName());
		}

		// buildClass works on the object returned by cloneWriterInput.
		newClass = (CIMClass) cloneWriterInput(newClass);
		buildClass(newClass, false, false);

        transactionContainer.createClass(namespace, newClass);

		return null;
    }

}
