/*
 * Checks one CIM qualifier at a time. Each subclass is a worker keyed by its qualifier's name, and
 * callers run its hooks in two situations: while validating a class definition (checkClass,
 * checkBaseProperty, checkOverriding) and while comparing an original class with a modified one
 * (reportIncompatibilityOfClass, reportIncompatibilityOfBaseProperty). The base hooks do nothing
 * or return false, so a subclass overrides only the checks its qualifier needs. The final helpers
 * read the property under check from the state object and compare values. Most errors are built
 * through newException, which takes the domain context and namespace from that same state.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.util.WorkerRegistry;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

abstract class QC implements WorkerRegistry.IWorker<ElementName> {

  /**
   * Serves as the registry key returned by getWorkerKey and as an argument in many of the error
   * messages below.
   */
  final ElementName qualifierName;

  QC(ElementName qualifierName) {
    this.qualifierName = qualifierName;
  }

  public final ElementName getWorkerKey() {
    return qualifierName;
  }

  /**
   * The no-op defaults let a qualifier without definition rules pass silently.
   */
  void checkClass(CheckStateQualDefinition state, String value) throws CIMException {
  }

  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
      throws CIMException {
  }

  void checkOverriding(CheckState state, String subValue, CIMValueArray subValueArray,
      CIMNamedElementWQ subItem, String superValue, CIMValueArray superValueArray)
      throws CIMException {
  }

  /**
   * False means nothing was reported; overrides pass back the result of
   * state.reportIncompatibility.
   */
  boolean reportIncompatibilityOfClass(CheckStateQualCompatibility state) {
    return false;
  }

  boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
    return false;
  }

  @Override
  public String toString() {
    return "Qualifier checker for " + qualifierName;
  }

  /**
   * Reads the declared type from the property under check, which must be a CIMProperty or a
   * CIMPropertyArray. Any other element kind gets the untyped not-applicable error (1012). A type
   * that differs from requiredType gets the typed one (1013), which names the actual type.
   */
  final void ensureType(CheckStateQualDefinition state, CIMType requiredType) throws CIMException {
    CIMType type;
    if (state.checkedBaseProp instanceof CIMProperty) {
      type = ((CIMProperty) state.checkedBaseProp).getType();
    } else if (state.checkedBaseProp instanceof CIMPropertyArray) {
      type = ((CIMPropertyArray) state.checkedBaseProp).getType();
    } else {
      throw newNotApplicableError(state, null);
    }
    if (!requiredType.equals(type)) {
      throw newNotApplicableError(state, type);
    }
  }

  /**
   * Uses the same type lookup as ensureType, but accepts any type whose isInteger is true instead
   * of one exact type.
   */
  final void ensureIntegerType(CheckStateQualDefinition state) throws CIMException {
    CIMType type;
    if (state.checkedBaseProp instanceof CIMProperty) {
      type = ((CIMProperty) state.checkedBaseProp).getType();
    } else if (state.checkedBaseProp instanceof CIMPropertyArray) {
      type = ((CIMPropertyArray) state.checkedBaseProp).getType();
    } else {
      throw newNotApplicableError(state, null);
    }
    if (!type.isInteger()) {
      throw newNotApplicableError(state, type);
    }
  }

  /**
   * Compares the entry count of valueArray with that of qualifier otherName on the same class
   * property. If there is no array or no such qualifier, there is nothing to compare.
   */
  final void ensureSameSize(CheckStateQualDefinition state, CIMValueArray valueArray,
      ElementName otherName) throws CIMException {
    if (valueArray == null) {
      return;
    }
    CIMQualifier otherQual = state.clsBaseProp.getQualifier(otherName);
    if (otherQual == null) {
      return;
    }
    CIMValueArray otherValueArray = otherQual.getValueArray();
    // A partner qualifier without a value array counts as size 0, so three entries against it fail
    // with 1015 and the sizes "0/3".
    int otherSize = otherValueArray == null ? 0 : otherValueArray.size();
    int valuesSize = valueArray.size();
    if (otherSize != valuesSize) {
      throw newException(state, 1, 1015,
          "Qualifiers {0} and {1} have different size in {2}.{3}: {4}/{5}", otherName,
          qualifierName, state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName(), new Integer(otherSize), new Integer(valuesSize));
    }
    return;
  }

  final void ensureNotDecreased(CheckState state, String subValue, CIMNamedElementWQ subItem,
      String superValue) throws CIMException {
    ensureNotIncreasedDecreasedImpl(state, subValue, subItem, superValue, false);
  }

  final void ensureNotIncreased(CheckState state, String subValue, CIMNamedElementWQ subItem,
      String superValue) throws CIMException {
    ensureNotIncreasedDecreasedImpl(state, subValue, subItem, superValue, true);
  }

  private void ensureNotIncreasedDecreasedImpl(CheckState state, String subValue,
      CIMNamedElementWQ subItem, String superValue, boolean checkNotIncreased)
      throws CIMException {
    // A null subclass value means the inherited restriction was dropped, which is refused (1054)
    // before anything is parsed.
    if (subValue == null) {
      throw state.newExceptionWithState(subItem, false, 1054,
          "Can not remove {0} restriction", qualifierName);
    }
    // Both sides are parsed with Long.MAX_VALUE passed as the default argument.
    long superLong = CIM_Util.parseCIMLong(superValue, Long.MAX_VALUE);
    long subLong = CIM_Util.parseCIMLong(subValue, Long.MAX_VALUE);
    // && binds tighter than ||, so only one comparison applies per direction. With superValue "5"
    // and subValue "7", checkNotIncreased true fails with 1055 ("increase"), while
    // checkNotIncreased false passes.
    if (checkNotIncreased && subLong > superLong || !checkNotIncreased && subLong < superLong) {
      throw state.newExceptionWithState(subItem, false,
          checkNotIncreased ? 1055 : 1056,
          "Can not {0} value of propagated qualifier {1} from {2} to {3}",
          checkNotIncreased ? "increase" : "decrease", qualifierName, superValue, subValue);
    }
  }

  final void ensureConsistency(CheckStateQualDefinition state, ElementName minName, long min,
      ElementName maxName, long max) throws CIMException {
    // Only a min strictly greater than max fails (1021); equal bounds such as 4 and 4 pass.
    if (min > max) {
      throw newException(state, 1, 1021,
          "Inconsistent {0}({1}) and {2}({3}) qualifiers defined for {4} {5}.{6}", minName,
          new Long(min), maxName, new Long(max), state.checkedBaseProp.getKind(),
          state.checkedObject.getElementName(), state.checkedBaseProp.getElementName());
    }
  }

  final boolean reportIncompatibilityIfDecreased(CheckStateQualCompatibility state) {
    return reportIncompatibilityIfIncreasedDecreased(state, false);
  }

  final boolean reportIncompatibilityIfIncreased(CheckStateQualCompatibility state) {
    return reportIncompatibilityIfIncreasedDecreased(state, true);
  }

  /**
   * Returns true only when state.reportIncompatibility returned true; every other path ends in
   * false.
   */
  private boolean reportIncompatibilityIfIncreasedDecreased(CheckStateQualCompatibility state,
      boolean errorIfIncreased) {
    // With no value in the modified class there is nothing to compare, so nothing is reported.
    if (state.modValue == null) {
      return false;
    } else if (state.orgValue == null) {
      if (state.reportIncompatibility(1, 1022,
          "Can not add {0} qualifier to {1} {2}.{3}", qualifierName, state.modBaseProp.getKind(),
          state.modifiedClass.getElementName(), state.modBaseProp.getElementName())) {
        return true;
      }
    } else {
      // The parse default depends on direction: 0 when guarding against an increase,
      // Long.MAX_VALUE when guarding against a decrease. With errorIfIncreased, original "10" and
      // modified "20" give 20 > 10 and report 1023 with the parsed numbers.
      long defaultValue = errorIfIncreased ? 0 : Long.MAX_VALUE;
      long modValue = CIM_Util.parseCIMLong(state.modValue, defaultValue);
      long orgValue = CIM_Util.parseCIMLong(state.orgValue, defaultValue);
      boolean error = errorIfIncreased ? modValue > orgValue : modValue < orgValue;
      if (error) {
        String message = errorIfIncreased
            ? "Can not increase {0} qualifier from {1} to {2} in {3} {4}.{5}"
            : "Can not decrease {0} qualifier from {1} to {2} in {3} {4}.{5}";
        if (state.reportIncompatibility(1,
            errorIfIncreased ? 1023 : 1024,
            message, qualifierName, new Long(orgValue), new Long(modValue),
            state.modBaseProp.getKind(), state.modifiedClass.getElementName(),
            state.modBaseProp.getElementName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A null optionalType, passed when the element is neither property kind, selects the message
   * without a type (1012). Otherwise the type is appended (1013).
   */
  final CIMException newNotApplicableError(CheckStateQualDefinition state, CIMType optionalType) {
    if (optionalType == null) {
      return newException(state, 1, 1012,
          "Qualifier {0} not applicable for {1} {2}.{3}", qualifierName,
          state.checkedBaseProp.getKind(), state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName());
    } else {
      return newException(state, 1, 1013,
          "Qualifier {0} not applicable for {1} {2}.{3} of type {4}", qualifierName,
          state.checkedBaseProp.getKind(), state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName(), optionalType);
    }
  }

  final CIMException newMutuallyExclusiveError(CheckStateQualDefinition state, ElementName qualName1,
      ElementName qualName2) {
    return newException(state, 1, 1010,
        "Invalid class definition for {0}: Qualifiers {1} and {2} are mutually exclusive.",
        state.checkedObject.getElementName(), qualName1, qualName2);
  }

  /**
   * The message carries the qualifier with its numeric limit, the class and property names, and
   * the checked object's name from the state.
   */
  final CIMException newMinMaxViolation(CheckStateQualDefinition state, long qualValue) {
    return newException(state, 1, 1011,
        "Qualifier {0}({1}) violated for property {2}.{3}: {4}", qualifierName, new Long(qualValue),
        state.checkedObject.getElementName(), state.checkedBaseProp.getElementName(),
        state.getCheckedObjectName());
  }

  /**
   * The three error factories above all route through here, so their exceptions carry the state's
   * domain context and namespace.
   */
  final CIMException newException(CheckStateQualDefinition state, int errorCode, int detailErrorCode,
      String message, Object... arguments) {
    return OMError.newException(state.context.getDomainContext(), state.namespace, errorCode,
        detailErrorCode, message, arguments);
  }

}
