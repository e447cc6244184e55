/*
 * Serves associators requests, returning whole associated objects with their references rather
 * than only names. It uses the same filters as associatorNames, plus includeQualifiers,
 * includeClassOrigin and a property list, which are all passed through unchanged. A class source
 * is answered by the class reader. An instance source must not be an indication; it is normalized
 * to a unique reference, and AssociationTraversal then collects the objects.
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

public final class WBEMAssociators extends WBEM_ReadRequest<CIMElementList<CIMObjectWithReference>> {
	/**
	 * Not final because execute overwrites it with the normalized reference, so a trace taken
	 * afterwards shows the normalized form.
	 */
	private CIMReference sourceRef;
	private final ElementName assocClass, resultClass, role, resultRole;
	private final boolean includeQualifiers, includeClassOrigin;
	/**
	 * Passed unchanged to either reader path.
	 */
	private final Set<ElementName> propertyNames;
	
	public WBEMAssociators(CIMNamespace namespace, CIMReference sourceRef, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, ICIMUser user) {
		super("associators()", namespace, user);
		this.sourceRef = sourceRef;
		this.assocClass = assocClass;
		this.resultClass = resultClass;
		this.role = role;
		this.resultRole = resultRole;
		this.includeQualifiers = includeQualifiers;
		this.includeClassOrigin = includeClassOrigin;
		this.propertyNames = propertyNames;
	}
	
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "ObjectName", this.sourceRef, true);
		appendParamTrace(sb, "AssocClass", this.assocClass, true);
		appendParamTrace(sb, "ResultClass", this.resultClass, true);
		appendParamTrace(sb, "Role", this.role, true);
		appendParamTrace(sb, "ResultRole", this.resultRole, true);
		appendParamTrace(sb, "IncludeQualifiers", this.includeQualifiers, true);
		appendParamTrace(sb, "IncludeClassOrigin", this.includeClassOrigin, true);
		appendParamTrace(sb, "PropertyList", this.propertyNames, false);
	}
	
	protected CIMElementList<CIMObjectWithReference> execute() throws CIMException {
		// Branches on whether the path names a class or an instance, which selects class-level or
		// instance-level traversal.
		if (this.sourceRef.isClass())
			return context.getClassReader().associators(
				namespace, sourceRef.getClassName(), assocClass, resultClass, role, resultRole,
				includeQualifiers, includeClassOrigin, propertyNames
				);
		else {
			// The instance's class must not be an indication. The result, cls, is also needed to
			// normalize the reference.
			CIMClass cls = this.checkNonIndication(this.sourceRef.getClassName(), 1);
			// The normalized reference is stored back so the traversal and any later trace use the
			// same form.
			sourceRef = getUniqueNormalizedReference(sourceRef, cls, false, true);
			return AssociationTraversal.collectAssociators(
				sourceRef, assocClass, resultClass, role, resultRole,
				includeQualifiers, includeClassOrigin, propertyNames, context
				);
		}
	}
	
} // end of WBEMAssociators
