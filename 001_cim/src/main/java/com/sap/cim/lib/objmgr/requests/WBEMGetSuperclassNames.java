/*
 * Answers a request for the superclass names of one class in a namespace. execute first reads the
 * named class through the inherited getClass helper, then hands the lookup to the context's class
 * reader and returns that list unchanged. The trace records only the class name.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class WBEMGetSuperclassNames extends WBEM_ReadRequest<CIMElementList<ElementName>> {

    // ------------------------------------------------
    // Input parameters
    // ------------------------------------------------

    private final ElementName className;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public WBEMGetSuperclassNames(CIMNamespace namespace, ElementName className, ICIMUser user) {
        super("getSuperclasses()", namespace, user);
        this.className = className;
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ClassName", className, true);
    }

    @Override
    protected CIMElementList<ElementName> execute() throws CIMException {
        // The returned class is unused; the call runs before the reader lookup so that whatever
        // getClass checks or throws happens first.
        getClass(className, 5);
        return context.getClassReader().getSuperclassNames(namespace, className);
    }
}
