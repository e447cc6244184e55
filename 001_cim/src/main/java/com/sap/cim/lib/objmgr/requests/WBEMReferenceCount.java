/*
 * Counts the references to one instance. execute resolves the instance's class, requires that it
 * can be instantiated and normalizes the reference. AssociationTraversal then computes the count,
 * which is returned boxed as an Integer.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMReferenceCount extends WBEM_ReadRequest<Integer> {

    // ------------------------------------------------
    // Input parameters
    // ------------------------------------------------

    private CIMReference instanceRef;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public WBEMReferenceCount(CIMNamespace namespace, CIMReference instanceName, ICIMUser user) {
        super("getReferenceCount()", namespace, user);
        this.instanceRef = instanceName;
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "InstanceName", instanceRef, false);
    }

    @Override
    protected Integer execute() throws CIMException {
        // The class returned here is reused for the instantiation check and for normalizing the
        // reference.
        CIMClass cls = checkNonIndication(instanceRef.getClassName(), 5);
        checkClassCanBeInstantiated(cls, instanceRef);

        // The field is replaced by the normalized reference, so the count is computed for the
        // normalized form rather than for the reference as the caller wrote it.
        instanceRef = getUniqueNormalizedReference(instanceRef, cls, false, true);

        int result = AssociationTraversal.collectReferenceCount(instanceRef, context);
        return new Integer(result);
    }
}
