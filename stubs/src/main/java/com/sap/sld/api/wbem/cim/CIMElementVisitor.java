// Replacement written from this project's callers: visiting of CIM elements; its Filter decides which parts of an
// element a writer leaves out.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMException;

public abstract class CIMElementVisitor {

  /** Decides for a part of an element (qualifier, property, method) whether it is left out. */
  public abstract static class Filter {
    /** @return true to leave the part out */
    public abstract boolean isFiltered(CIMNamedElement element) throws CIMException;
  }
}
