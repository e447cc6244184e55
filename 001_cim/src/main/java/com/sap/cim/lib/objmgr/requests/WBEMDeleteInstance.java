/*
 * Deletes one instance, either alone or together with the instances that reference it. execute
 * locks the instance to resolve its class and reference, then loads it. A missing instance fails
 * when mustExist is set; otherwise it yields an empty list with references, or null without.
 * Without references the delete is refused while any reference points at the instance. With
 * references the cascade is delegated, and a change-log entry is written for the requested
 * instance.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <P>Delete an instance.</P>
 */
public final class WBEMDeleteInstance extends WBEM_WriteRequest<CIMElementList<CIMReference>> {

	/**
	 * Not final, because execute replaces it with the reference returned by the lock.
	 */
	private CIMReference instanceRef;
	private final boolean withReferences, mustExist;

	/**
	 * The two flags give four trace names; for example, withReferences true and mustExist false
	 * gives deleteInstanceWithReferencesIfFound().
	 */
	private static String getMethodName(boolean withReferences, boolean mustExist) {
		if (mustExist) {
			return withReferences ? "deleteInstanceWithReferences()" : "deleteInstance()";
		}
		return withReferences ? "deleteInstanceWithReferencesIfFound()" : "deleteInstanceIfFound()";
	}

	public WBEMDeleteInstance(CIMNamespace namespace, CIMReference instanceName, boolean withReferences, boolean mustExist, ICIMUser user) {
		super(getMethodName(withReferences, mustExist), namespace, user);
		this.instanceRef = instanceName;
		this.withReferences = withReferences;
		this.mustExist = mustExist;
	}

	@Override
	public void validateCharacters(CIMDomainContext domainContext) {
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "InstanceName", instanceRef, false);
	}

	@Override
	public void checkPermission() {
		//no permission check here, without references permission is checked in execute()
	}

	@Override
	public boolean requiresNestedTransaction() {
		return withReferences;
	}

	@Override
	public boolean areNestedChangesLowLevel() {
		return withReferences;
	}

	@Override
	protected CIMElementList<CIMReference> execute() throws CIMException {
		InstanceLockResult instanceLockResult = acquireInstanceLock(instanceRef);

		CIMClass cls = instanceLockResult.cls;
		// Every later lookup, comparison and delete uses this reference rather than the one the
		// caller passed.
		instanceRef = instanceLockResult.instanceRef;

		if (!withReferences) {
			checkInstanceWriterPermission(cls);
		}

		CIMInstance instance2Delete = getInstanceComplete(instanceRef, cls);
		if (instance2Delete == null) {
			if (mustExist) {
				throw OMError.noSuchInstance(context.getDomainContext(), instanceRef, true);
			}
			if (withReferences) {
				return CIMElementList.emptyList();
			}
			return null;
		} else if (withReferences) {
			CIMElementList<CIMObjectWithReference> deletedInstances = deleteInstanceWithReferencesImpl(instanceRef, cls, user);

			// The result holds the references of all deleted instances, in the order
			// deleteInstanceWithReferencesImpl returned them.
			int delSize = deletedInstances.size();
			CIMElementList<CIMReference> resultList = new CIMElementList<CIMReference>(delSize);
			for (int i = 0; i < delSize; i++) {
				CIMObjectWithReference objWRef = deletedInstances.get(i);
				CIMReference reference = objWRef.getReference();
				resultList.add(reference);
			}

			// Only the entry whose reference equals the requested one gets a
			// DELETE_WITH_REFERENCES change-log entry; the other deleted instances get none here.
			for (int d = 0; d < deletedInstances.size(); d++) {
				CIMObjectWithReference next = deletedInstances.get(d);
				CIMReference nextRef = next.getReference();
				if (nextRef.equals(instanceRef)) {
					CLEntry entry = buildCLEntry(CLEventType.DELETE_WITH_REFERENCES, next, null);
					this.transactionContainer.addChangeLogEntry(namespace, entry, user);
				}
			}

			return resultList;
		} else {
			// Any count above zero refuses the delete, so the instance is removed only when
			// nothing references it.
			int refCount = AssociationTraversal.collectReferenceCount(instanceRef, context);
			if (refCount > 0) {
				Object[] arguments = { instanceRef };
				throw OMError.newException(getDomainContext(), getTargetNamespace(), 1, 1004, null, "Can not delete instance with references: {0}", arguments);
			}
			transactionContainer.deleteInstance(instanceRef, instance2Delete);
			return null;
		}
	}
}
