/*
 * Returns the superclasses of a named class as full class objects, optionally filtered by
 * qualifiers, class origin and a property list. execute reads the named class first and then
 * fetches the superclass list from the context's class reader. When OMUtil says the filter
 * settings call for it, every entry is replaced by a filtered clone. Otherwise the reader's list
 * is returned untouched.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public final class WBEMGetSuperclasses extends WBEM_ReadRequest<CIMElementList<CIMClass>> {

    // ------------------------------------------------
    // Input parameters
    // ------------------------------------------------

    private final ElementName className;
    private final boolean includeQualifiers;
    private final boolean includeClassOrigin;
    /**
     * Passed unchanged to OMUtil.cloneRequired and CIMClass.clone, so how a null list is treated
     * is left to those calls.
     */
    private final Set<ElementName> propertyNames;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public WBEMGetSuperclasses(CIMNamespace namespace, ElementName className, boolean includeQualifiers,
            boolean includeClassOrigin, Set<ElementName> propertyNames, ICIMUser user) {
        super("getSuperclasses()", namespace, user);
        this.className = className;
        this.includeQualifiers = includeQualifiers;
        this.includeClassOrigin = includeClassOrigin;
        this.propertyNames = propertyNames;
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ClassName", className, true);
        appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true);
        appendParamTrace(sb, "IncludeClassOrigin", includeClassOrigin, false);
        appendParamTrace(sb, "PropertyList", propertyNames, false);
    }

    @Override
    protected CIMElementList<CIMClass> execute() throws CIMException {
        // The result is unused; the call comes ahead of the reader lookup so its checks or
        // exceptions come first.
        getClass(className, 5);

        CIMElementList<CIMClass> superclasses = context.getClassReader().getSuperclasses(namespace, className);

        // An empty list skips the clone step entirely, so no writable list is made and nothing is
        // cloned.
        boolean cloneRequired = !superclasses.isEmpty()
                && OMUtil.cloneRequired(false, includeQualifiers, includeClassOrigin, propertyNames);
        if (cloneRequired) {
            // set is never called on the reader's own list, only on the list returned by
            // getShallowWritable.
            superclasses = superclasses.getShallowWritable();
            for (int i = 0; i < superclasses.size(); i++) {
                CIMClass cls = superclasses.get(i);
                // The first argument is false here, matching the false passed to
                // OMUtil.cloneRequired when deciding whether to clone.
                cls = (CIMClass) cls.clone(false, includeQualifiers, includeClassOrigin, propertyNames);
                superclasses.set(i, cls);
            }
        }

        return superclasses;
    }
}
