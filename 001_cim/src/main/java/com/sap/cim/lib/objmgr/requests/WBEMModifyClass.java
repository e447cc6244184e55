/*
 * Modifies a class definition and cascades the change through its instances and subclasses.
 * execute records whether the persistence needs instance updates, locks persistence and namespace,
 * reads the stored class, clones the input and calls modifyClassImpl at recursion level 0.
 * modifyClassImpl builds and compares the class, runs the strict version check and the
 * compatibility check, and writes the class. It then adapts the instances when needed and recurses
 * into each subclass with the same modification time. Cascade errors are wrapped with codes 8 or
 * 9, and one change-log entry is added only when the top-level class changed.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

public final class WBEMModifyClass extends WBEM_WriteRequest<Boolean> {

    // ------------------------------------------------
    // Class members
    // ------------------------------------------------

    private final static Logger logger = Logger.getLogger(WBEMModifyClass.class.getName());

    // ------------------------------------------------
    // Instance members
    // ------------------------------------------------

    // Input parameters
    private CIMClass modifiedClass;
    /**
     * When true, a directly modified class whose name starts with sap_ must change its Version
     * qualifier; the flag is also handed to CompatibilityChecker.newModifyClassChecker.
     */
    private final boolean strictMode;
    // Derived members
    private boolean requiresInstanceUpdates;

    // ------------------------------------------------
    // Constructor
    // ------------------------------------------------

    public WBEMModifyClass(CIMNamespace namespace, CIMClass modifiedClass, boolean strictMode, ICIMUser user) {
        super("modifyClass()", namespace, user);
        this.modifiedClass = modifiedClass;
        this.strictMode = strictMode;
    }

    @Override
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        CIMXmlCharacterValidator.validate(modifiedClass);
    }

    @Override
    protected void appendParameterTrace(StringBuilder sb) {
        appendParamTrace(sb, "ModifiedClass", modifiedClass, false);
    }

    @Override
    public void checkPermission() throws CIMException {
        checkClassWriterPermission();
    }

    @Override
    public boolean requiresNestedTransaction() {
        // Returns true for both flags, unlike WBEMModifyInstance, which returns false for both.
        return true;
    }

    @Override
    public boolean areNestedChangesLowLevel() {
        return true;
    }

    @Override
    protected Boolean execute() throws CIMException {
        // Must be set before modifyClassImpl runs, because it decides there whether instances are
        // adapted and is passed, negated, to modifyMergeInstanceImpl for each instance.
        requiresInstanceUpdates = transactionContext.persistenceRequiresInstanceUpdatesOnModifyClass();

        ElementName className = modifiedClass.getElementName();

        // Now lock the persistence and the namespace for writing
        lockPersistence();
        // Both locks are taken before the original class is read, so the comparison below uses the
        // state read after locking.
        lockNamespace(true);

        // Read the complete original class
        CIMClass originalClass = getClass(className, 6);

        // Protect the input
        modifiedClass = (CIMClass) cloneWriterInput(modifiedClass);

        // Level 0 marks the user's own change, where the strict version check applies. The null
        // time makes modifyClassImpl take the current VM time once and reuse it for every cascaded
        // subclass and instance.
        boolean modified = modifyClassImpl(modifiedClass, originalClass, null, 0);

        if (modified) {
            // Only the top-level class gets a change-log entry here, built from the cloned, built
            // class and the original read under lock. Cascaded subclass changes add none of their
            // own in this class.
            CLEntry entry = buildCLEntry(CLEventType.MODIFY, modifiedClass, originalClass);
            transactionContainer.addChangeLogEntry(namespace, entry, user);
        }

        return modified;
    }

    private boolean modifyClassImpl(CIMClass modifiedClass, CIMClass originalClass, String modificationTime,
            int recursionLevel) throws CIMException {
        // The modification may come from the user request or, at deeper recursion levels, from a superclass change
        buildClass(modifiedClass, true, recursionLevel != 0);
        // An unchanged class returns false before any check, write or cascade, so resubmitting the
        // stored class does nothing. For a subclass this also stops recursion into its own
        // subclasses.
        if (modifiedClass.equals(originalClass)) {
            logger.fine("{0} - Ignoring unmodified class: {1}", new Object[] { recursionLevel,
                    modifiedClass.getElementName() });
            return false;
        }

        // In strict mode a directly modified class must change its version qualifier
        if (recursionLevel == 0 && strictMode && !isModifiedByRemovingTimestampsOnly(modifiedClass, originalClass)) {
            checkVersionQualifier(modifiedClass, originalClass);
        }

        // Check the compatibility of updating the meta schema and existing instances
        CompatibilityChecker.Incompatibility incompatibility = CompatibilityChecker.newModifyClassChecker(strictMode,
                this).checkCompatibility(modifiedClass, originalClass);
        // Intolerable incompatibilities forbid the modification
        if (incompatibility != null && incompatibility.isIntolerable()) {
            throw incompatibility.newException();
        }

        logger.fine("{0} - Updating modified class: {1}", new Object[] { recursionLevel,
                modifiedClass.getElementName() });

        // The modification time may be provided by the caller when changes cascade
        if (modificationTime == null) {
            modificationTime = OMUtil.currentCIMDateTimeOfVM();
        }
        // The class is written before the cascade starts, and any exception thrown by the cascade
        // below still propagates out of execute.
        transactionContainer.modifyClass(namespace, modifiedClass, originalClass, modificationTime);

        // Instances are adapted when the persistence demands it or when any incompatibility was
        // found, including a tolerable one, since only intolerable ones throw above.
        if (requiresInstanceUpdates || (incompatibility != null)) {
            // The current changes may cascade to the instances of the class
            propagateToInstances(modifiedClass, originalClass, modificationTime, recursionLevel);
        }

        // Propagate changes to all subclasses
        propagateToSubclasses(modifiedClass, modificationTime, recursionLevel);

        // Returns true even if some subclass recursion returned false; subclass results are
        // ignored.
        return true;
    }

    /**
     * True only when the original carries a creation-time or last-modification-time qualifier and
     * the inherited isModified reports no change. An original with neither qualifier always yields
     * false, so the strict version check still runs.
     */
    private boolean isModifiedByRemovingTimestampsOnly(CIMClass modifiedClass, CIMClass originalClass) {
        if ((originalClass.getQualifier(SLDElementNames.Q_SAP_CreationTime) != null)
                || (originalClass.getQualifier(SLDElementNames.Q_SAP_LastModificationTime) != null)) {
            return !isModified(modifiedClass, originalClass);
        }
        return false;
    }

    private void propagateToSubclasses(CIMClass modifiedClass, String modificationTime, int recursionLevel)
            throws CIMException {

        try {

            // Collect all subclasses
            CIMElementList<CIMClass> subclasses = getSubclasses(modifiedClass.getElementName(), false);

            int subClassCount = subclasses.size();
            logger.fine("{0} - Propagating changes to {1} subclasses of {2}", new Object[] { recursionLevel,
                    new Integer(subClassCount), modifiedClass.getElementName() });
            // Each subclass is cloned and passed as both the modified and original version. Per
            // its comment, buildClass in modifyClassImpl is what changes the clone, and a clone
            // that still equals the stored subclass is skipped.
            for (int i = 0; i < subClassCount; i++) {
                CIMClass orgCls = subclasses.get(i);
                CIMClass modCls = (CIMClass) orgCls.clone();
                // The same modification time is reused and the level grows by one, so the strict
                // version check never applies to subclasses.
                modifyClassImpl(modCls, orgCls, modificationTime, recursionLevel + 1);
            }

        } catch (CIMException ex) {

            int e = ex.getErrorCode();
            // 8 and 9 are the codes this class passes to OMError.newException. An error already
            // wrapped at a deeper level, or by propagateToInstances, is rethrown as is instead of
            // being wrapped again.
            if ((e == 8) || (e == 9)) {
                throw ex;
            }

            // this.modifiedClass is the field, so the message names the class the user asked to
            // modify even when a nested subclass failed.
            throw OMError.newException(this, 8, ex.getDetailErrorCode(), ex,
                    "Can not modify class {0}, subclasses can not be updated consistently. " + "Cause: {1}",
                    this.modifiedClass.getElementName(), OMError.getCausingMessage(ex));

        }
    }

    private void propagateToInstances(CIMClass newClass, CIMClass oldClass, String modificationTime, int recursionLevel)
            throws CIMException {

        try {

            CIMElementList<CIMObjectWithReference> namedInstances;
            // Instances are read only for instantiable classes other than C_CIM_Namespace;
            // otherwise the loop runs zero times and only the trace line is written.
            if (oldClass.canBeInstantiated()
                    && !newClass.getElementName().equals(SLDElementNames.C_CIM_Namespace)) {
                namedInstances = context.getInstanceReader(namespace, oldClass.getElementName(), oldClass)
                        .getInstances(namespace, oldClass, false, true, true, null, context);
            } else {
                namedInstances = CIMElementList.emptyList();
            }

            // Adapt every instance already existing in the repository
            int instCount = namedInstances.size();
            logger.fine("{0} - Propagating changes to {1} instances of class {2}", new Object[] { recursionLevel,
                    new Integer(instCount), newClass.getElementName() });
            for (int i = 0; i < instCount; i++) {

                CIMObjectWithReference namedInst = namedInstances.get(i);
                CIMReference instName = namedInst.getReference();
                CIMInstance orgInstance = (CIMInstance) namedInst.getObject();

                // Clone the instance before changing it
                CIMInstance modInstance = (CIMInstance) orgInstance.clone();

                removeDeletedPropagatedQualifiers(modInstance, newClass);
                // Merge is off and the sixth argument, isPropagate, is true. The seventh is true
                // only when the persistence did not require instance updates, meaning this call
                // was reached because an incompatibility was found.
                modifyMergeInstanceImpl(instName, modInstance, false, orgInstance, newClass, true,
                        !requiresInstanceUpdates, user, modificationTime);
            }

        } catch (CIMException ex) {

            int e = ex.getErrorCode();
            // Same rethrow rule as in propagateToSubclasses, so the innermost wrapped error
            // survives.
            if ((e == 8) || (e == 9)) {
                throw ex;
            }

            // Can not migrate instances of the class
            String pattern;
            // modifiedClass is the field here, not a parameter, so the first message serves the
            // requested class and the second a subclass reached by recursion. For example,
            // changing A when the instances of subclass B fail gives a message naming A and
            // subclass B.
            if (newClass.getElementName().equals(modifiedClass.getElementName())) {
                pattern = "Can not modify class {0}, instances can not be updated consistently. " + "Cause: {2}";
            } else {
                pattern = "Can not modify class {0}, instances of subclass {1} can not be updated "
                        + "consistently. Cause: {2}";
            }
            throw OMError.newException(this, 9, ex.getDetailErrorCode(), ex, pattern,
                    modifiedClass.getElementName(), newClass.getElementName(), OMError.getCausingMessage(ex));
        }
    }

    /**
     * Throws code 1153 only when the modified and original classes both carry a non-propagated
     * Version qualifier with non-null, equal values. A missing, propagated or null qualifier on
     * either side passes silently.
     */
    private void checkVersionQualifier(CIMClass modifiedClass, CIMClass originalClass) throws CIMException {
        ElementName className = modifiedClass.getElementName();

        // C_SAP_CIMSchema is exempt from the check
        final String Prefix_SAP = "sap_"; // $NON-NLS-1$
        final String Prefix_SAP_ITSAM = "sap_itsam"; // $NON-NLS-1$
        // Lowercasing makes the prefix test case-insensitive. SAP_Foo becomes sap_foo and is
        // checked, while SAP_ITSAM_Bar (sap_itsam_bar) and names without the sap_ prefix are not.
        String sModifiedClassName = MiscUtil.toLowerCase(className.toString());
        if (!className.equals(SLDElementNames.C_SAP_CIMSchema)) {
            // Check the classes only that have the prefix Prefix_SAP but not Prefix_SAP_ITSAM in the name
            if (sModifiedClassName.startsWith(Prefix_SAP)) {
                if (!sModifiedClassName.startsWith(Prefix_SAP_ITSAM)) {

                    CIMQualifier modQual = modifiedClass.getQualifier(SLDElementNames.Q_Version);
                    if (modQual != null) {
                        if (!modQual.isPropagated()) {

                            String modValue = modQual.getValue();
                            if (!(null == modValue)) {
                                CIMQualifier orgQual = originalClass.getQualifier(SLDElementNames.Q_Version);

                                if (!(orgQual == null)) {

                                    if (!orgQual.isPropagated()) {
                                        String orgValue = orgQual.getValue();

                                        if (!(null == orgValue)) {
                                            // Equal values mean the Version qualifier was left as
                                            // it was, which strict mode rejects for a directly
                                            // modified class.
                                            if (orgValue.equals(modValue)) {
                                                throw OMError
                                                        .newException(
                                                                this,
                                                                1,
                                                                1153,
                                                                "Modifying class {0} is not allowed without changing the version qualifier",
                                                                modifiedClass.getElementName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } // Class name without "sap_itsam" pattern
            } // Class name with "sap_" pattern
        } // Class name is NOT C_SAP_CIMSchema
    }
}
