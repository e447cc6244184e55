package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Modifies or merges an instance.
 */
public final class WBEMModifyInstance extends WBEM_WriteRequest<Boolean> {

    // ------------------------------------------------
    // Input parameters
    // ------------------------------------------------

    private CIMReference instanceRef;
    private CIMInstance modifiedInstance;
    private final boolean includeQualifiers;
    private final Set<ElementName> propertyNames;
    /**
     * Selects merge instead of modify in modifyMergeInstanceImpl and in the trace name.
     */
    private final boolean merge;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------
    public WBEMModifyInstance(CIMNamespace namespace, CIMReference instanceName, CIMInstance modifiedInstance,
            boolean includeQualifiers, Set<ElementName> propertyNames, boolean merge, ICIMUser user) {
        super(merge ? "mergeInstance()" : "modifyInstance()", namespace, user); //$NON-NLS-1$ //$NON-NLS-2$
        this.instanceRef = instanceName;
        this.modifiedInstance = modifiedInstance;
        this.includeQualifiers = includeQualifiers;
        this.propertyNames = propertyNames;
        this.merge = merge;
    }

    @Override
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        CIMXmlCharacterValidator.validate(modifiedInstance);
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ModifiedInstance", instanceRef, true); //$NON-NLS-1$
        appendParamTrace(sb, "ModifiedInstance", modifiedInstance, true); //$NON-NLS-1$
        appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true); //$NON-NLS-1$
        appendParamTrace(sb, "PropertyList", propertyNames, false); //$NON-NLS-1$
    }

    @Override
    public void checkPermission() {
        // Done in various code paths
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
    protected Boolean execute() throws CIMException {
        // Validate the parameters before obtaining locks
        if (!instanceRef.getClassName().equals(modifiedInstance.getElementName())) {
            // A reference of one class paired with an instance of another is rejected with code 4.
            throw OMError.newException(this, 4, 0,
                    "Ambiguity in class name of INSTANCE and INSTANCENAME elements."); //$NON-NLS-1$
        }
        // Now lock the instance
        InstanceLockResult instanceLockResult = acquireInstanceLock(instanceRef);

        CIMClass cls = instanceLockResult.cls;
        // From here on the reference returned with the lock replaces the input. All reads, checks
        // and messages use it.
        instanceRef = instanceLockResult.instanceRef;

        // Read the current instance completely
        CIMInstance originalInstance = getInstanceComplete(instanceRef, cls, true);

        // Key properties of the instance might not be changed
        List<CIMProperty> keyProps = cls.getKeyProperties();
        int keyPropsSize = keyProps.size();
        // These checks run on the caller's instance before it is cloned or trimmed.
        for (int i = 0; i < keyPropsSize; i++) {
            ElementName propName = keyProps.get(i).getElementName();
            // Keys outside a given property list are not written, so they are not compared. A null
            // list means every key is checked.
            if (propertyNames != null) {
                if (!propertyNames.contains(propName)) {
                    // Only the properties in the property list are written
                    continue;
                }
            }
            String s1 = modifiedInstance.getValue(propName);
            String s2 = originalInstance.getValue(propName);
            // Any change to a key value is rejected with detail code 1140.
            if (!MiscUtil.equals(s2, s1)) {
                throw OMError.newException(this, 1, 1140,
                        "Can not change value of key property {0}: {1}", //$NON-NLS-1$
                        propName, instanceRef);
            }
        }

        // References must always be present and may not be changed either
        Iterator<?> iter = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
        while (iter.hasNext()) {
            CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
            ElementName propRefName = propRef.getElementName();
            if (propertyNames != null) {
                if (!propertyNames.contains(propRefName)) {
                    // Only the references in the property list are written
                    continue;
                }
            }
            CIMReference r1 = modifiedInstance.getReference(propRefName);
            // A reference in scope must be present in the input even when it is not meant to
            // change.
            if (r1 == null) {
                throw OMError.newException(this, 1,
                        1141, "Property reference {0} missing: {1}", propRefName, //$NON-NLS-1$
                        instanceRef);
            }
            // Normalize the modified reference like an input instance reference before comparing
            r1 = getUniqueNormalizedReference(r1, null, false, false);
            CIMReference r2 = originalInstance.getReference(propRefName);
            if (!r2.equals(r1)) {
                throw OMError.newException(this, 1,
                        1142,
                        "Can not change value of property reference {0}: {1}", propRefName, instanceRef); //$NON-NLS-1$
            }
        }

        // With all qualifiers and all properties requested, the whole input is kept. Otherwise it
        // is cut down to the requested parts, and the rest is filled from the original below.
        if (includeQualifiers && (propertyNames == null)) {
            modifiedInstance = (CIMInstance) cloneWriterInput(modifiedInstance);
        } else {
            // Clone only the requested qualifiers and properties
            modifiedInstance = (CIMInstance) modifiedInstance.clone(false, includeQualifiers, true, propertyNames);
        }

        // Trim the property values
        trimValuesInInstance(modifiedInstance);

        // In case the method was called with the includeQualifiers = false, or the method was called with a subset of
        // properties to modify, we have to maintain the original qualifiers and the rest of the properties, which were
        // not modified
        if (!includeQualifiers) {
            Iterator<CIMQualifier> qualIter = originalInstance.iterateQualifiers();
            while (qualIter.hasNext()) {
                CIMQualifier qualifier = qualIter.next();
                modifiedInstance.setQualifier((CIMQualifier) qualifier.clone());
            }
        }
        if (propertyNames != null) {
            Iterator<CIMBaseProperty> basePropIter = originalInstance.iterateProperties(null);
            while (basePropIter.hasNext()) {
                CIMBaseProperty baseProp = basePropIter.next();
                if (!propertyNames.contains(baseProp.getElementName())) {
                    // Only properties outside the list are taken from the original; those in the
                    // list come from the input.
                    modifiedInstance.setBaseProperty((CIMBaseProperty) baseProp.clone());
                }
            }
        }

        // Go for modification
        boolean modified = modifyMergeInstanceImpl(instanceRef, modifiedInstance, this.merge, originalInstance, cls,
                        false, // isPropagate
                        false,
                        user, null);
        return modified;
    }
}
