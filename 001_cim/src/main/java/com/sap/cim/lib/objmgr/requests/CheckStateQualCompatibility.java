/*
 * Holds the state for comparing the qualifiers of a modified class with those of its original
 * class, and passes each incompatibility it finds to the CompatibilityChecker that created the
 * check. The classes, the error code for class-level qualifiers and the tolerance flag stay fixed.
 * The value fields and modBaseProp are mutable and are rewritten for each qualifier that gets
 * compared.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMValueArray;

/**
 * Holds the state of a qualifier compatibility check and forwards reported incompatibilities
 * to the {@link CompatibilityChecker}.
 */
final class CheckStateQualCompatibility {

    private final CompatibilityChecker compatibilityChecker;

    final CIMClass modifiedClass;
    final CIMClass originalClass;

    final int classQualifierErrorCode;
    /**
     * Passed on from CompatibilityChecker; it is true when the original class or one of its
     * subclasses has instances, or when no modify-class request is involved.
     */
    final boolean effectOnInstancesIsIntolerable;

    String modValue;
    String orgValue;

    CIMValueArray modValueArray;
    CIMValueArray orgValueArray;

    // can be null if qualifier is on class level
    CIMBaseProperty modBaseProp;

    CheckStateQualCompatibility(CompatibilityChecker compatibilityChecker, CIMClass modifiedClass, CIMClass originalClass, int classQualifierErrorCode, boolean effectOnInstancesIsIntolerable) {
        this.compatibilityChecker = compatibilityChecker;
        this.modifiedClass = modifiedClass;
        this.originalClass = originalClass;

        this.classQualifierErrorCode = classQualifierErrorCode;
        this.effectOnInstancesIsIntolerable = effectOnInstancesIsIntolerable;
    }

    /**
     * Replaces both the string and the array form of the modified and original values in one call,
     * so values left over from the previous qualifier do not remain.
     */
    void setValues(String modValue, CIMValueArray modValueArray, String orgValue, CIMValueArray orgValueArray) {
        this.modValue = modValue;
        this.modValueArray = modValueArray;
        this.orgValue = orgValue;
        this.orgValueArray = orgValueArray;
    }

    /**
     * Records the incompatibility on the checker, replacing the one it held before; the result is
     * true when the check must stop, that is when the checker is strict or intolerable is true.
     */
    boolean reportIncompatibility(boolean intolerable, int errorCode, int detailErrorCode, String errorMessage, Object... errorArguments) {
    	return compatibilityChecker.reportIncompatibility(intolerable, errorCode, detailErrorCode, errorMessage, errorArguments);
    }

    /**
     * Reports with intolerable set to false, so the result is true only for a strict checker.
     */
    boolean reportIncompatibility(int errorCode, int detailErrorCode, String errorMessage, Object... errorArguments) {
    	return compatibilityChecker.reportIncompatibility(errorCode, detailErrorCode, errorMessage, errorArguments);
    }
}
