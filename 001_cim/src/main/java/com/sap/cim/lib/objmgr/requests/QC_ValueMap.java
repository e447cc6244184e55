/*
 * Validates the VALUEMAP qualifier and the property values it constrains. For a class definition,
 * the property type must be integer, string or boolean, each entry must parse for that type, and
 * integer ranges must not be only the generic "..". When a setting enables it, neighbouring
 * integer ranges must not overlap. For both classes and instances, every property value must match
 * an entry, and the matching entry's text is written back into the property unless that entry is
 * an integer range. Overriding in a subclass may only restrict the entries, and a class change may
 * only add entries, never remove them.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.math.BigInteger;
import java.util.List;

final class QC_ValueMap extends QC {

  static QC SINGLETON = new QC_ValueMap();

  private QC_ValueMap() {
    super(SLDElementNames.Q_ValueMap);
  }

  @Override
  void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray)
  throws CIMException {
    final CIMProperty prop;
    final CIMPropertyArray propArray;
    final CIMType type;

    {
      // Exactly one of prop and propArray ends up non-null; the later value check uses this to
      // choose the scalar or the array branch.
      CIMProperty _prop = null;
      CIMPropertyArray _propArray = null;
      CIMType _type;

      if (state.checkedBaseProp instanceof CIMProperty) {
        _prop = (CIMProperty) state.checkedBaseProp;
        _type = _prop.getType();
      } else {
        // Any base property that is not a scalar is cast as an array, so other element kinds fail
        // here with a ClassCastException.
        _propArray = (CIMPropertyArray) (Object) state.checkedBaseProp;
        _type = _propArray.getType();
      }
      prop = _prop;
      propArray = _propArray;
      type = _type;
    }

    // Type and entry validation runs only on class definitions; the value matching further down
    // runs for instances too.
    if (state.isClass) {
      final boolean integerType = type.isInteger();
      final boolean booleanType = type.equals(CIMType.BOOLEAN);

      if (!(integerType || type.equals(CIMType.STRING) || booleanType)) {
        throw newException(
          state,
          1,
          1046,
          "VALUEMAP qualifier not allowed for {0} {1}.{2} with "
          + "type {3}",
          state.checkedBaseProp.getKind(),
          state.checkedObject.getElementName(),
          state.checkedBaseProp.getElementName(),
          type);
      }

      // String entries are accepted as they are; only integer and boolean entries are parsed.
      if (integerType || booleanType) {
        final int qualValArraySize = valueArray.size();
        for (int i = 0; i < qualValArraySize; i++) {
          final String valueMapValue = valueArray.getValue(i);
          boolean valid;
          if (integerType) {
            try {
              // An integer entry can be a single value or a range such as "1..5"; an unparsable
              // entry is caught below and counts as invalid.
              final BigInteger[] bounds = CIM_Util.parseCIMBigIntegerRange(valueMapValue);
              BigInteger lower = bounds[0];
              BigInteger upper = bounds[1];

              // When both bounds are the same object the upper bound is dropped, so that bound is
              // validated only once.
              if (lower == upper) upper = null;

              boolean v = true;
              // A missing bound, as in "5..", is open and is not checked against the type's
              // limits.
              if (lower != null) {
                String sLower = lower.toString();
                v &= CIM_Util.isValidValueForType(sLower, type);
              }
              if (upper != null) {
                String sUpper = upper.toString();
                v &= CIM_Util.isValidValueForType(sUpper, type);
              }
              valid = v;
            } catch (CIMIllegalArgumentException e) {
              valid = false;
            }
          } else {
            valid = CIM_Util.isValidValueForType(valueMapValue, type);
          }
          if (!valid) {
            throw newException(
              state,
              1,
              1047,
              "{0} in VALUEMAP qualifier for " +
              "{1} {2}.{3} is not a valid {4} value",
              valueMapValue,
              state.checkedBaseProp.getKind(),
              state.checkedObject.getElementName(),
              state.checkedBaseProp.getElementName(),
              type);
          }
        }
      }

      if (integerType) {
        final List<BigInteger[]> ranges = valueArray.determineIntegerRanges();
        // A single fully open range is rejected only if no entry carries any bound. A VALUEMAP of
        // just ".." therefore fails with code 1048.
        if (ranges.size() == 1) {
          BigInteger[] range = ranges.get(0);
          if (range[0] == null && range[1] == null) {
            boolean valid = false;
            for (int i = 0; i < valueArray.size(); i++) {
              String next = valueArray.getValue(i);
              range = CIM_Util.parseCIMBigIntegerRange(next);
              if (range[0] != null || range[1] != null) {
                valid = true;
                break;
              }
            }
            if (!valid) {
              throw newException(
                state,
                1,
                1048,
                "VALUEMAP qualifier in {0} {1}.{2} containing generic " +
                "range (..) only is not allowed",
                state.checkedBaseProp.getKind(),
                state.checkedObject.getElementName(),
                state.checkedBaseProp.getElementName());
            }
          }
        }

        final Settings settings = state.context.getDomainContext().getSettings();
        // Overlap checking is optional and controlled by a domain setting; when it is off,
        // overlapping ranges are accepted.
        if (settings.getValueBoolean(SettingsConstants.OM_CHECK_INTRANGE_VALUEMAP_OVERLAPS)) {
          // Each range is compared only with the one before it in the list, walking from the end
          // down to index 1.
          for (int i = ranges.size() - 1; i > 0; i--) {
            BigInteger[] range = ranges.get(i);
            BigInteger thisLower = range[0];
            BigInteger thisUpper = range[1];

            range = ranges.get(i - 1);
            BigInteger prevLower = range[0];
            BigInteger prevUpper = range[1];

            // Pairs in which either range is the fully open "..", with both bounds null, are
            // skipped.
            if ((thisLower != null || thisUpper != null) &&
                (prevLower != null || prevUpper != null))
            {
              boolean invalid = false;
              {
                // An open upper bound on the earlier range or an open lower bound on the later
                // range always counts as overlap. With bounds, "1..5" followed by "5..9" overlaps
                // because 5 >= 5, while "1..4" followed by "5..9" does not.
                if (thisLower != null && prevUpper != null) {
                  invalid = prevUpper.compareTo(thisLower) >= 0;
                } else {
                  invalid = true;
                }
              }

              if (invalid) {
                throw newException(
                  state,
                  1,
                  1049,
                  "Overlapping ranges ''{0}..{1}'' and " +
                  "''{2}..{3}'' of allowed values in VALUEMAP qualifier " +
                  "for {4} {5}.{6}",
                  prevLower == null ? "" : prevLower.toString(),
                  prevUpper == null ? "" : prevUpper.toString(),
                  thisLower == null ? "" : thisLower.toString(),
                  thisUpper == null ? "" : thisUpper.toString(),
                  state.checkedBaseProp.getKind(),
                  state.checkedObject.getElementName(),
                  state.checkedBaseProp.getElementName());
              }
            }
          }
        }
      }
    }

    String invalidValue = null;
    if (prop != null) {
      final String propValue = prop.getValue();
      if (propValue != null) {
        // A null scalar value is not checked. A matching entry's text replaces the property value,
        // but a match inside a range such as "3..7" leaves the value unchanged.
        int vmIdx = valueArray.indexOfValue(propValue, type);
        if (vmIdx == -1) {
          invalidValue = propValue;
        } else {
          String vmValue = valueArray.getValue(vmIdx);
          if (!isIntegerRange(vmValue, type)) {
            prop.setValue(vmValue);
          }
        }
      }
    } else {
      final CIMValueArray propValueArray = propArray.getValueArray();
      if (propValueArray != null) {
        int size = propValueArray.size();
        // Array elements are matched one by one and normalised in place; the first element with no
        // matching entry stops the loop and is reported.
        for (int i = 0; i < size; i++) {
          String nextValue = propValueArray.getValue(i);
          int vmIdx = valueArray.indexOfValue(nextValue, type);
          if (vmIdx == -1) {
            invalidValue = nextValue;
            break;
          }
          String vmValue = valueArray.getValue(vmIdx);
          if (!isIntegerRange(vmValue, type)) {
            propValueArray.setValue(i, vmValue);
          }
        }
      }
    }

    if (invalidValue != null) {
      throw newException(
        state,
        1,
        1050,
        "Value not allowed by VALUEMAP for " +
        "{0} {1}.{2}: {3}",
        state.checkedBaseProp.getKind(),
        state.checkedObject.getElementName(),
        state.checkedBaseProp.getElementName(),
        invalidValue);
    }
  }

  @Override
  void checkOverriding(
    CheckState state,
    String subValue,
    CIMValueArray subValueArray,
    CIMNamedElementWQ subItem,
    String superValue,
    CIMValueArray superValueArray)
  throws CIMException {
    // A subclass with no VALUEMAP entries of its own always passes.
    if ((subValueArray == null) || (subValueArray.size() == 0)) return;

    // A superclass without VALUEMAP cannot be given one in a subclass; this and the later failure
    // share code 1053.
    if (superValueArray == null) {
      throw state.newExceptionWithState(
        subItem,
        false,
        1053,
        "Can not extend empty VALUEMAP");
    }

    // The type defaults to STRING when the overriding item is neither a scalar nor an array
    // property, so entries are then compared as strings.
    CIMType type = CIMType.STRING;
    if (subItem instanceof CIMProperty) {
      type = ((CIMProperty) subItem).getType();
    } else if (subItem instanceof CIMPropertyArray) {
      type = ((CIMPropertyArray) subItem).getType();
    }

    // Each subclass entry must be contained in the superclass entries, so the subclass can narrow
    // the map but not add to it.
    if (!superValueArray.containsAll(subValueArray, type)) {
      throw state.newExceptionWithState(
        subItem,
        false,
        1053,
        "Can not extend VALUEMAP");
    }
  }

  @Override
  boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
    // Removing VALUEMAP in the modified class is never reported.
    if (state.modValueArray == null) return false;

    if (state.orgValueArray == null) {
      return state.reportIncompatibility(
        1,
        1051,
        "Can not add {0} qualifier to {1} {2}.{3}",
        SLDElementNames.Q_ValueMap,
        state.modBaseProp.getKind(),
        state.modifiedClass.getElementName(),
        state.modBaseProp.getElementName());
    }

    CIMType type;
    if (state.modBaseProp instanceof CIMProperty) {
      type = ((CIMProperty) state.modBaseProp).getType();
    } else {
      type = ((CIMPropertyArray) (Object) state.modBaseProp).getType();
    }

    // The modified map must contain every original entry. For example, going from {"1","2"} to
    // {"1","2","3"} passes, while going to {"1"} is reported as narrowing.
    if (!state.modValueArray.containsAll(state.orgValueArray, type)) {
      return state.reportIncompatibility(
        1,
        1052,
        "Can not narrow {0} qualifier in {1} {2}.{3}",
        qualifierName,
        state.modBaseProp.getKind(),
        state.modifiedClass.getElementName(),
        state.modBaseProp.getElementName());
    }

    return false;
  }

  /**
   * For an integer type, any dot marks a range, so "3..7" and ".." return true and "3" returns
   * false; for non-integer types the result is always false.
   */
  private boolean isIntegerRange(String value, CIMType type) {
    return type.isInteger() && value.indexOf('.') != -1;
  }
}
