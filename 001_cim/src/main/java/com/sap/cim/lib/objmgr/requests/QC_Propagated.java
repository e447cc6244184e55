/*
 * Validates the PROPAGATED qualifier when a class is defined, so that only key properties carry it
 * and its value names a usable source. The check requires a non-array key property and then parses
 * the value as either a bare property name or a class and property joined by a dot. A qualified
 * source is looked up through the state's class reader in the state's namespace, and its type must
 * match the checked property's type. An unqualified value only has to be a syntactically valid CIM
 * name.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Propagated extends QC {

  /**
   * Shared instance; the private constructor keeps other classes from creating more.
   */
  static QC SINGLETON = new QC_Propagated();

  private QC_Propagated() {
    super(SLDElementNames.Q_Propagated);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
  throws CIMException {
    // Only class definitions are checked; for instances the qualifier is accepted without
    // inspection.
    if (!state.isClass) {
      return;
    }

    // Array properties and other kinds of element fail here with code 1029, before the cast below.
    if (!(state.checkedBaseProp instanceof CIMProperty)) {
      throw newException(
        state,
        1,
        1029,
        "PROPAGATED qualifier encountered in "
        + "{0} {1}.{2}",
        state.checkedBaseProp.getKind(),
        state.checkedObject.getElementName(),
        state.checkedBaseProp.getElementName());
    }

    {
      CIMProperty propToCheck = (CIMProperty) state.checkedBaseProp;
      // The KEY qualifier on the same property must evaluate to true; an absent KEY qualifier is
      // treated the same as false.
      if (!CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, propToCheck)) {
        throw newException(
          state,
          1,
          1030,
          "PROPAGATED qualifier encountered in "
          + "non-key {0} {1}.{2}",
          state.checkedBaseProp.getKind(),
          state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName());
      }

      final ElementName propagatedClass;
      final ElementName propagatedProp;
      {
        // The split is at the first dot, so "CIM_System.Name" gives class "CIM_System" and
        // property "Name", while "A.B.C" gives class "A" and property "B.C".
        final int dotIndex = value.indexOf('.');
        if (dotIndex == -1) {
          propagatedClass = null;
          propagatedProp = new ElementName(value);
        } else {
          propagatedClass = new ElementName(value.substring(0, dotIndex));
          propagatedProp = new ElementName(value.substring(dotIndex + 1));
        }
      }

      // The existence and type checks run only for a class-qualified source; the class is read
      // from the same namespace as the checked class.
      if (propagatedClass != null) {
        final CIMClass srcCls = state.context.getClassReader().getClass(state.namespace, propagatedClass);
        if (srcCls == null) {
          throw newException(
            state,
            1,
            1031,
            "Class {0} defined in PROPAGATED qualifier for key " +
            "{1} {2}.{3} does not exist",
            propagatedClass,
            state.checkedBaseProp.getKind(),
            state.checkedObject.getElementName(),
            state.checkedBaseProp.getElementName());
        }

        final CIMProperty srcProp = srcCls.getProperty(propagatedProp);
        if (srcProp == null) {
          throw newException(
            state,
            1,
            1032,
            "Propagation source {0} for key " +
            "{1} {2}.{3} does not exist",
            value,
            state.checkedBaseProp.getKind(),
            state.checkedObject.getElementName(),
            state.checkedBaseProp.getElementName());
        }

        // Types are compared by equals, so a key of one integer type cannot be propagated from a
        // source of another integer type.
        if (!srcProp.getType().equals(propToCheck.getType())) {
          throw newException(
            state,
            1,
            1033,
            "Type mismatch: property {0}.{1} with type {2} can not be propagated " +
            "from {3}.{4} with type {5}",
            state.checkedObject.getElementName(),
            propToCheck.getElementName(),
            propToCheck.getType(),
            srcCls.getElementName(),
            srcProp.getElementName(),
            srcProp.getType());
        }
      } else {
        // Without a class part there is nothing to resolve, so only the name syntax of the whole
        // value is checked.
        if (!CIM_Util.isValidCIMName(propagatedProp.toString())) {
          throw newException(
            state,
            1,
            1034,
            "Invalid PROPAGATED qualifier for {0} {1}.{2}: {3}",
            state.checkedBaseProp.getKind(),
            state.checkedObject.getElementName(),
            state.checkedBaseProp.getElementName(),
            value);
        }
      }
    }
  }
}
