// Replacement written from this project's callers: simple visitor whose Filter has one overridable hook per kind of
// element part; every hook keeps the part by default.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMException;

public abstract class CIMSimpleElementVisitor {

  public static class Filter extends CIMElementVisitor.Filter {
    protected Filter() {
    }

    @Override
    public boolean isFiltered(CIMNamedElement element) throws CIMException {
      if (element instanceof CIMQualifier) {
        return filterQualifier((CIMQualifier) element);
      } else if (element instanceof CIMProperty) {
        return filterProperty((CIMProperty) element);
      } else if (element instanceof CIMPropertyArray) {
        return filterPropertyArray((CIMPropertyArray) element);
      } else if (element instanceof CIMPropertyReference) {
        return filterPropertyReference((CIMPropertyReference) element);
      } else if (element instanceof CIMMethod) {
        return filterMethod((CIMMethod) element);
      }
      return false;
    }

    protected boolean filterMethod(CIMMethod method) throws CIMException {
      return false;
    }

    protected boolean filterProperty(CIMProperty property) throws CIMException {
      return false;
    }

    protected boolean filterPropertyArray(CIMPropertyArray propArray) throws CIMException {
      return false;
    }

    protected boolean filterPropertyReference(CIMPropertyReference propRef) throws CIMException {
      return false;
    }

    protected boolean filterQualifier(CIMQualifier qualifier) throws CIMException {
      return false;
    }
  }
}
