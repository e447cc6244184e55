/*
 * Answers a references request by listing the association objects that point at a given class or
 * instance. The constructor stores the parameters, and appendParameterTrace writes them out in a
 * fixed order. execute picks one of two paths. A class reference goes straight to the class
 * reader. An instance reference is first checked against its class and normalized, and
 * AssociationTraversal then collects the matching associations through the shared request context.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

/**
 * Represents the WBEM operation 'references'
 * <p>
 * Description: Enumerate the association objects that reference a particular target instance or class. 
 */
public final class WBEMReferences extends WBEM_ReadRequest<CIMElementList<CIMObjectWithReference>> {

    /**
     * Not final because execute replaces the caller's reference with its unique normalized form
     * before traversing.
     */
    private CIMReference sourceRef;
    private final ElementName assocClass;
    private final ElementName associatorClass;
    private final ElementName role;
    private final ElementName associatorRole;
    private final boolean includeQualifiers;
    private final boolean includeClassOrigin;
    private final Set<ElementName> propertyNames;

    public WBEMReferences(
        CIMNamespace namespace, 
        CIMReference objectName, 
        ElementName assocClass, 
        ElementName associatorClass, 
        ElementName role, 
        ElementName associatorRole, 
        boolean includeQualifiers, 
        boolean includeClassOrigin, 
        Set<ElementName> propertyNames, 
        ICIMUser user) {

        super("references()", namespace, user);
        
        this.sourceRef = objectName;
        this.assocClass = assocClass;
        this.associatorClass = associatorClass;
        this.role = role;
        this.associatorRole = associatorRole;
        this.includeQualifiers = includeQualifiers;
        this.includeClassOrigin = includeClassOrigin;
        this.propertyNames = propertyNames;
    }

    /**
     * Writes every request parameter in a fixed order; only PropertyList is written with false as
     * the last flag.
     */
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ObjectName", this.sourceRef, true);
        appendParamTrace(sb, "AssocClass", this.assocClass, true);
        appendParamTrace(sb, "AssociatorClass", this.associatorClass, true);
        appendParamTrace(sb, "Role", this.role, true);
        appendParamTrace(sb, "AssociatorRole", this.associatorRole, true);
        appendParamTrace(sb, "IncludeQualifiers", this.includeQualifiers, true);
        appendParamTrace(sb, "IncludeClassOrigin", this.includeClassOrigin, true);
        appendParamTrace(sb, "PropertyList", this.propertyNames, false);
    }

    protected CIMElementList<CIMObjectWithReference> execute() throws CIMException {

        // Class references and instance references take separate paths, and only the instance path
        // normalizes sourceRef.
        if (this.sourceRef.isClass()) {

            // The class reader works from the class name alone, so sourceRef is left as passed in.
            return context.getClassReader().references(
                this.namespace,
                this.sourceRef.getClassName(),
                this.assocClass,
                this.associatorClass,
                this.role,
                this.associatorRole,
                this.includeQualifiers,
                this.includeClassOrigin,
                this.propertyNames,
                false,
                true);

        } else { 
            // The class is resolved and checked before normalizing, because
            // getUniqueNormalizedReference needs that class.
            CIMClass cls = checkNonIndication(this.sourceRef.getClassName(), 1);
            // Storing the normalized reference back means the traversal below and any later use of
            // sourceRef see the same reference.
            this.sourceRef = getUniqueNormalizedReference(this.sourceRef, cls, false, true);

            return AssociationTraversal.collectReferences(
                this.sourceRef,
                this.assocClass,
                this.associatorClass,
                this.role,
                this.associatorRole,
                this.includeQualifiers,
                this.includeClassOrigin,
                this.propertyNames,
                this.context);
        }
    }
}
