/*
 * Returns the reference names for an object, filtered by association class, associator class and
 * both roles. A reference that names a class is answered directly by the context's class reader.
 * An instance reference is first checked against its class and normalized, then resolved through
 * AssociationTraversal. The four filters are passed through unchanged on both paths.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMReferenceNames extends WBEM_ReadRequest<CIMElementList<CIMReference>> {

    // ------------------------------------------------
    // Input parameters
    // ------------------------------------------------

    private CIMReference sourceRef;
    private final ElementName assocClass; 
    private final ElementName associatorClass; 
    private final ElementName role; 
    private final ElementName associatorRole; 

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public WBEMReferenceNames(CIMNamespace namespace, CIMReference objectName, ElementName assocClass,
            ElementName associatorClass, ElementName role, ElementName associatorRole, ICIMUser user) {
        super("referenceNames()", namespace, user);
        this.sourceRef = objectName;
        this.assocClass = assocClass;
        this.associatorClass = associatorClass;
        this.role = role;
        this.associatorRole = associatorRole;
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ObjectName", sourceRef, true);
        appendParamTrace(sb, "AssocClass", assocClass, true);
        appendParamTrace(sb, "AssociatorClass", associatorClass, true);
        appendParamTrace(sb, "Role", role, true);
        appendParamTrace(sb, "AssociatorRole", associatorRole, false);
    }

    @Override
    protected CIMElementList<CIMReference> execute() throws CIMException {
        // Class references skip the class check and normalization. The trailing false and true are
        // handed to the reader unchanged.
        if (sourceRef.isClass()) {
            CIMElementList<CIMReference> list = context.getClassReader().referenceNames(namespace,
                    sourceRef.getClassName(), assocClass, associatorClass, role, associatorRole, false, true);
            return list;
        }

        CIMClass cls = checkNonIndication(sourceRef.getClassName(), 1);
        // Normalization uses the class returned by checkNonIndication and replaces the field, so
        // the traversal receives the normalized reference.
        sourceRef = getUniqueNormalizedReference(sourceRef, cls, false, true);

        return AssociationTraversal.collectReferenceNames(sourceRef, assocClass, associatorClass, role,
                associatorRole, context);
    }
}
