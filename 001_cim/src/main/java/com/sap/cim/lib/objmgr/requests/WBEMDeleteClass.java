/*
 * Deletes a class, optionally with its subclasses and with the association classes that reference
 * it. execute locks the class, reads it and starts the recursive deleteClassImpl. That method
 * refuses classes with instances, then deletes or forbids subclasses, then deletes or forbids
 * referencing classes, and deletes the class itself last. When subclasses or references are
 * included, a list of the deleted class references is returned; otherwise the result is null.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMDeleteClass extends WBEM_WriteRequest<CIMElementList<CIMReference>> {
	private final ElementName className;
	private final boolean withReferences;
	private final boolean withSubclasses;

	public WBEMDeleteClass(CIMNamespace namespace, ElementName className, boolean withReferences, boolean withSubclasses, ICIMUser user) {
		super("deleteClass()", namespace, user);
		this.className = className;
		this.withReferences = withReferences;
		this.withSubclasses = withSubclasses;
	}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) {
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "ClassName", className, true);
		appendParamTrace(sb, "withReferences", withReferences, true);
		appendParamTrace(sb, "withSubclasses", withSubclasses, false);
	}

	@Override
	public void checkPermission() throws CIMException {
		checkClassWriterPermission();
	}

	@Override
	public boolean requiresNestedTransaction() {
		// A nested transaction is requested exactly when the delete may reach more than one class.
		return withReferences || withSubclasses;
	}

	@Override
	public boolean areNestedChangesLowLevel() {
		return false;
	}

	@Override
	protected CIMElementList<CIMReference> execute() throws CIMException {
		lockClass(className, true);
		CIMClass cls = getClass(className, 6);
		// The collecting list exists only when a cascade is possible; deleteClassImpl adds to it
		// only when it is not null.
		return deleteClassImpl(cls, null, true, false, (withReferences || withSubclasses) ? new CIMElementList<CIMReference>() : null);
	}

	/**
	 * isSource is true only for the requested class; isAssoc marks classes reached through a
	 * reference; clsRef is null when the reference must be built.
	 */
	private CIMElementList<CIMReference> deleteClassImpl(CIMClass cls, CIMReference clsRef, boolean isSource, boolean isAssoc, CIMElementList<CIMReference> deleted) throws CIMException {
		// Instances block the delete at every level, so one instance in a deep subclass fails the
		// whole request.
		if (getInstanceCount(cls) > 0) {
			throw OMError.newException(this, 9, 0, "Can not delete class with instances: {0}", cls.getElementName());
		}

		ElementName className = cls.getElementName();
		// A class reached through a reference loses its whole subclass tree even when
		// withSubclasses is false; otherwise only the requested class rejects existing subclasses.
		if (withSubclasses || isAssoc) {
			final CIMElementList<CIMClass> subclasses = getSubclasses(className, false);
			for (int i = 0; i < subclasses.size(); i++) {
				final CIMClass subclass = subclasses.get(i);
				this.lockClass(subclass.getElementName(), true);
				deleteClassImpl(subclass, null, false, isAssoc, deleted);
			}
		} else {
			if (isSource) {
				if (!this.getSubclassNames(className, false).isEmpty()) {
					throw OMError.newException(this, 8, 0, "Can not delete class with subclasses: {0}", className);
				}
			}
		}

		CIMElementList<CIMObjectWithReference> directRefClasses = context.getClassReader()
				.references(namespace, className, null, null, null, null, true, true, null, true, true);
		if (withReferences) {
			for (int i = 0; i < directRefClasses.size(); i++) {
				CIMObjectWithReference assocClsWRef = directRefClasses.get(i);
				CIMReference assocClsRef = assocClsWRef.getReference();
				// The contains check stops a class that has already been deleted from being
				// deleted again when a second path reaches it.
				if (! deleted.contains(assocClsRef)) {
					//this association class is not yet deleted:
					try {
						lockClass(assocClsRef.getClassName(), true);
						deleteClassImpl((CIMClass) assocClsWRef.getObject(), assocClsRef, false, true, deleted);
					} catch (CIMException ex) {
						// For the requested class the cause is rewrapped as error 1135 naming that
						// class; failures deeper down propagate unchanged.
						if (isSource) {
							throw OMError.newException(this, 1, 1135, ex, "Can not delete class with references: {0}. Cause: {1}", className, ex.getMessageWithoutErrorCode());
						}
						throw ex;
					}
				}
			}
		} else if (!directRefClasses.isEmpty()) {
			throw OMError.newException(this, 1, 1135, "Can not delete class with references: {0}", className);
		}

		//now all associations and subclasses are deleted, so finally delete this class:
		transactionContainer.deleteClass(namespace, cls);
		// Children are added before their parent: deleting A with subclass B adds B's reference
		// first, then A's.
		if (deleted != null) {
			if (clsRef == null) {
				clsRef = new CIMReference(context.getDomainContext().getObjectServer().getInternalName(), namespace, className);
			}
			deleted.add(clsRef);
		}
		return deleted;
	}
}
