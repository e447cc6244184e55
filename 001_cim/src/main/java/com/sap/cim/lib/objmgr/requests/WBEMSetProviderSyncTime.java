/*
 * Stamps an instance with a provider synchronization time, stored as a CIM datetime qualifier,
 * inside a write transaction. The constructor converts the given date, or the VM's current time,
 * to a CIM datetime string once. execute locks the instance, checks the writer permission, reads
 * and clones it, and sets or creates the qualifier on the clone. A domain setting decides whether
 * the change is recorded as a plain provider-sync-time change or as a normal modification.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.core.TCChangeType;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Date;

/**
 * Represents the WBEM operation 'setProviderSyncTime'
 * <p> 
 * Description: No WBEM operation. Set the provider synchronization time of the provided instance
 * <p>
 * Specification: -
 * <p>
 * Exceptions: com.sap.sld.api.wbem.exception.CIMException
 * <ul>
 *    <li> instance not found: exception from getInstanceComplete() </li>
 *    <li> transactionContainer.modifyInstance: exception from modifyInstance() </li>
 *  </ul>
 */
public final class WBEMSetProviderSyncTime extends WBEM_WriteRequest<Object> {

    private CIMReference instanceRef;
    private final String cimDateTime;

    public WBEMSetProviderSyncTime(CIMNamespace namespace, CIMReference instanceName, Date date, ICIMUser user) {
        super("setProviderSyncTime()", namespace, user);
        this.instanceRef = instanceName;
        // A null date means the current VM time, taken when the request is built rather than when
        // it executes.
        this.cimDateTime = date == null ? OMUtil.currentCIMDateTimeOfVM() : CIM_Util.toCIMDateTime(date);
    }

    /**
     * The only value is a datetime string produced here, so there is nothing to validate.
     */
    public void validateCharacters(CIMDomainContext domainContext) {
        // no user input
    }

    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "InstanceName", this.instanceRef, true);
        appendParamTrace(sb, "DateTime", this.cimDateTime, false);
    }

    public void checkPermission() {
        // Permission check done by checkInstanceWriterPermission
    }

    public boolean requiresNestedTransaction() {
        return false;
    }

    public boolean areNestedChangesLowLevel() {
        return false;
    }

    /**
     * Same order as the other write requests: lock, permission, full read, then changes made only
     * on a clone.
     */
    protected Object execute() throws CIMException {
        InstanceLockResult instanceLockResult = acquireInstanceLock(this.instanceRef);
        CIMClass cls = instanceLockResult.cls;
        this.instanceRef = instanceLockResult.instanceRef;

        checkInstanceWriterPermission(cls);
        CIMInstance orgInstance = getInstanceComplete(this.instanceRef, cls, true);
        CIMInstance modInstance = (CIMInstance) orgInstance.clone();

        CIMQualifier qual = modInstance.getQualifier(SLDElementNames.Q_SAP_ProviderSyncTime);
        // When the instance has no qualifier yet, one is created from the qualifier declaration;
        // otherwise the existing one is updated in place on the clone.
        if (qual == null) {
            CIMQualifierDeclaration qualDecl = getQualifier(SLDElementNames.Q_SAP_ProviderSyncTime);
            CIMQualifier newQualifier = qualDecl.newQualifier();
            newQualifier.setValue(this.cimDateTime);
            modInstance.setQualifier(newQualifier);
        } else {
            String oldValue = qual.getValue();
            // An exact string match with the stored time ends the request without writing
            // anything.
            if (this.cimDateTime.equals(oldValue)) {
                return null;
            }
            qual.setValue(this.cimDateTime);
        }

        // True only when the setting to write a change-log entry is off; the change type below
        // follows from it.
        boolean setProviderSyncTimeOnly = this.context.getDomainContext().getSettings().getValueBoolean(SettingsConstants.OM_WRITE_CL_ENTRY_ON_SET_PROVIDER_SYNCTIME) == false;

        this.transactionContainer.modifyInstance(
            this.instanceRef,
            modInstance,
            orgInstance,
            orgInstance.getQualifierValue(SLDElementNames.Q_SAP_LastModificationTime),
            setProviderSyncTimeOnly ? TCChangeType.PROVIDERSYNCTIME : TCChangeType.MODIFY,
            this.user);

        return null;
    }
}
