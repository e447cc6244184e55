/*
 * Serves associatorNames requests, returning references to objects linked to a source class or
 * instance, filtered by association class, result class, role and result role. A class source is
 * answered by the class reader. An instance source must not be an indication; it is normalized to
 * a unique reference, and AssociationTraversal then collects the names.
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

public final class WBEMAssociatorNames extends WBEM_ReadRequest<CIMElementList<CIMReference>> {
	/**
	 * Not final because execute replaces it with the normalized reference, which
	 * appendParameterTrace would then show.
	 */
	private CIMReference sourceRef;
	private final ElementName assocClass;
	private final ElementName resultClass;
	private final ElementName role;
	private final ElementName resultRole;
	
	public WBEMAssociatorNames(CIMNamespace namespace, CIMReference objectName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, ICIMUser user) {
		super("associatorNames()", namespace, user);
		this.sourceRef = objectName;
		this.assocClass = assocClass;
		this.resultClass = resultClass;
		this.role = role;
		this.resultRole = resultRole;
	}
	
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "ObjectName", this.sourceRef, true);
		appendParamTrace(sb, "AssocClass", this.assocClass, true);
		appendParamTrace(sb, "ResultClass", this.resultClass, true);
		appendParamTrace(sb, "Role", this.role, true);
		appendParamTrace(sb, "ResultRole", this.resultRole, false);
	}
	
	protected CIMElementList<CIMReference> execute() throws CIMException {
		// A class path goes to schema-level traversal, and an instance path goes to instance
		// traversal.
		if (this.sourceRef.isClass())
			return context.getClassReader().associatorNames(
				namespace, sourceRef.getClassName(), assocClass, resultClass, role, resultRole
				);
		else {
			CIMClass cls = checkNonIndication(sourceRef.getClassName(), 1);
			// Normalizing first gives AssociationTraversal a canonical reference to match against
			// stored associations.
			sourceRef = getUniqueNormalizedReference(sourceRef, cls, false, true);
			return AssociationTraversal.collectAssociatorNames(sourceRef, assocClass, resultClass, role, resultRole, context);
		}
	}

} // end of WBEMAssociatorNames
