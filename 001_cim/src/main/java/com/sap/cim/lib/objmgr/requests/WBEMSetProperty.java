/*
 * Changes the value of one property of an existing instance inside a write transaction. The
 * instance is locked first, then the writer permission is checked against the locked class, and
 * the complete current instance is read. The new value is checked against the property's kind and
 * type in the class definition. If it equals the stored value, nothing is written. Otherwise a
 * cloned instance carrying the new value passes the qualifier checks and is handed to the
 * transaction container together with the original.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.TCChangeType;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

/**
 * Represents the WBEM operation 'setProperty'
 * <p> 
 * Description: No WBEM operation. Change a property value for a particular target instance.
 * <p>
 * Specification: -
 * <p>
 * Exceptions: com.sap.sld.api.wbem.exception.CIMException
 * <ul>
 *    <li> Property not found in class: 12,0</li>
 *    <li> Invalid value element kind: 13,0</li>
 *    <li> Invalid value for type: 13,0</li>
 *    <li> Can not change key property: 1,1144</li>
 *    <li> Can not change property reference : 1,1145 </li>
 *    <li> instance not found: exception from getInstanceComplete() </li>
 *    <li> changeSLDObject: exception from transactionContainer.modifyInstance() </li>
 *  </ul>
 */
public final class WBEMSetProperty extends WBEM_WriteRequest<Object>  {

    /**
     * Replaced in execute by the reference returned from the instance lock, so later steps use the
     * locked form.
     */
    private CIMReference instanceRef;
    private final ElementName propertyName;
    /**
     * Expected to be a String for single-valued properties, a CIMValueArray for property arrays,
     * or null; execute rejects any other mix.
     */
    private final Object newValue;

    /**
     * instanceName != null
     * propertyName != null
     * newValue can be null
     */
    public WBEMSetProperty(CIMNamespace namespace, CIMReference instanceName, ElementName propertyName, Object newValue, ICIMUser user) {
        super("setProperty()", namespace, user);
        this.instanceRef = instanceName;
        this.propertyName = propertyName;
        this.newValue = newValue;
    }

    /**
     * CIMElement values and plain String values are validated here. A null value passes this
     * step unchecked.
     */
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        if (this.newValue instanceof CIMElement) {
            CIMXmlCharacterValidator.validate((CIMElement)this.newValue);
        } else if (this.newValue instanceof String) {
            validateXmlCharacters(domainContext, (String) this.newValue);
        }
    }

    private void validateXmlCharacters(CIMDomainContext domainContext, String value) throws CIMException {
        for (int i = 0; i < value.length(); ) {
            int c = value.codePointAt(i);
            if (!(c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                    || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF))) {
                throw OMError.newException(
                    domainContext, this.namespace, 13, 0,
                    "Value contains a character not allowed in XML at index {0}: {1}",
                    Integer.valueOf(i),
                    this.instanceRef);
            }
            // Advances by 2 for a supplementary character stored as a surrogate pair and by 1
            // otherwise, so the low surrogate is never tested on its own.
            i += Character.charCount(c);
        }
    }

    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "InstanceName", this.instanceRef, true);
        appendParamTrace(sb, "PropertyName", this.propertyName, true);
        // The cast selects the CIMValueArray overload of appendParamTrace; Strings and null go
        // through the Object overload.
        if (this.newValue instanceof CIMValueArray) {
            appendParamTrace(sb, "NewValue", (CIMValueArray) this.newValue, false);
        } else { // String or null
            appendParamTrace(sb, "NewValue", this.newValue, false);
        }
    }

    public void checkPermission() {
        // No permission check required here, see checkInstanceWriterPermission
    }

    public boolean requiresNestedTransaction() {
        return false;
    }

    public boolean areNestedChangesLowLevel() {
        return false;
    }

    /**
     * Always returns null; the result of the request is the change made in the transaction
     * container, not a return value.
     */
    protected Object execute() throws CIMException {
        InstanceLockResult instanceLockResult = acquireInstanceLock(this.instanceRef);
        CIMClass cls = instanceLockResult.cls;
        this.instanceRef = instanceLockResult.instanceRef;
        
        checkInstanceWriterPermission(cls);

        // The original is kept unchanged so it can be passed to modifyInstance next to the
        // modified copy.
        CIMInstance orgInstance = getInstanceComplete(this.instanceRef, cls, true);
        CIMBaseProperty modifiedPropElem = null;

        CIMInstance modInstance = null;

        // The property is looked up in the class definition, not in the instance, so its kind and
        // type come from the class.
        CIMBaseProperty classBaseProp = cls.getBaseProperty(this.propertyName);
        if (classBaseProp == null) {
            throw OMError.newException(
                this, 12, 0,
                "Property element {0} not found in class {1}",
                this.propertyName,
                cls.getElementName());
        }

        // Kind 1 is a single value, 2 an array and 3 a reference; every branch either throws,
        // returns null for an unchanged value, or sets modInstance and modifiedPropElem.
        switch (classBaseProp.getKind().getID()) {
        
            case 1: { // single-valued property
                CIMProperty classProp = (CIMProperty) classBaseProp;
                if (this.newValue != null && !(this.newValue instanceof String)) {
                    throw OMError.newException(
                        this, 13, 0,
                        "Value element of type {0} not applicable for {1}: {2}",
                        MiscUtil.getClassName(this.newValue),
                        classBaseProp.getKind(),
                        this.instanceRef);
                }

                // Key properties are rejected even when the new value equals the old one, because
                // this check runs before the comparison.
                if (CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, classProp)) {
                    throw OMError.newException(
                        this,
                        1,
                        1144,
                        "Can not change key property {0}: {1}",
                        classProp.getElementName(),
                        this.instanceRef);
                }

                // The value is trimmed before both the type check and the comparison, so " 42 " is
                // handled as "42" and counts as unchanged if "42" is stored.
                String value = (String) this.newValue;
                if (value != null) {
                    value = value.trim();
                }

                if (!CIM_Util.isValidValueForType(value, classProp.getType())) {
                    throw OMError.newException(
                        this,
                        13,
                        0,
                        "{0} is not a valid value for type {1}: {2}",
                        value,
                        classProp.getType(),
                        this.instanceRef);
                }

                String orgValue = orgInstance.getValue(this.propertyName);
    
                // An unchanged value ends the request with no clone, qualifier check or
                // transaction entry.
                if (CIM_Util.valuesAreEqual(value, orgValue, classProp.getType())) {
                    return null;
                }
                // The change is made on a clone so orgInstance still holds the values from before
                // the change.
                modInstance = (CIMInstance) orgInstance.clone();
                CIMProperty prop = modInstance.getProperty(this.propertyName);
                prop.setValue(value);
                modifiedPropElem = prop;
                break; 
            }

            case 2: { // property array
                CIMPropertyArray classPropArray = (CIMPropertyArray) classBaseProp;

                if (this.newValue != null && !(this.newValue instanceof CIMValueArray)) {
                    throw OMError.newException(
                        this, 13, 0,
                        "Value element of type {0} not applicable for {1}: {2}",
                        MiscUtil.getClassName(this.newValue),
                        classBaseProp.getKind(),
                        this.instanceRef);
                }

                CIMValueArray valueArray = (CIMValueArray) this.newValue;
                if (valueArray != null) {
                    // Trimming is applied to a clone of the passed array, not to the array object
                    // the request holds.
                    valueArray = (CIMValueArray) valueArray.clone();
                    trimValuesInValueArray(valueArray);
                }
    
                // Returns the first element that is not valid for the array type, or null when all
                // of them pass.
                String invalidValue = CIM_Util.findInvalidValueForType(valueArray, classPropArray.getType());
                if (invalidValue != null) {
                    throw OMError.newException(
                        this,
                        13,
                        0,
                        "{0} is not a valid value for type {1}: {2}",
                        invalidValue,
                        classPropArray.getType(),
                        this.instanceRef);
                }
                
                CIMValueArray orgValueArray = orgInstance.getValueArray(this.propertyName);
                if (CIM_Util.valueArraysAreEqual(valueArray, orgValueArray, classPropArray.getType())) {
                    return null;
                }

                modInstance = (CIMInstance) orgInstance.clone();
                CIMPropertyArray propArray = modInstance.getPropertyArray(this.propertyName);
                propArray.setValueArray(valueArray);
                modifiedPropElem = propArray;
                break;
            }

            // Reference properties can never be set through this request, whatever the new value
            // is.
            case 3: { // property reference
                throw OMError.newException(
                    this,
                    1,
                    1145,
                    "Can not change property reference {0}: {1}", 
                    classBaseProp.getElementName(),
                    this.instanceRef);
            }
            default: {
                throw new RuntimeException("Unknown kind of property: " + classBaseProp.getKind());
            }
        } // end switch

        // Runs on the modified copy after the value is set, so the qualifier rules are checked
        // against the new state.
        QualifierChecker.checkDefinition(
            this.transactionContext,
            this.namespace,
            this.instanceRef,
            modInstance, 
            cls,
            modifiedPropElem,
            classBaseProp);

        // The modified copy goes to the transaction container without this qualifier.
        modInstance.removeQualifier(SLDElementNames.Q_SAP_LastModificationTime);

        // Unlike setProviderSyncTime, this passes null instead of the original's last modification
        // time and always records the change as MODIFY.
        this.transactionContainer.modifyInstance(
           this.instanceRef, 
           modInstance, 
           orgInstance, 
           null, 
           TCChangeType.MODIFY, 
           this.user);

        return null;
    }
}
