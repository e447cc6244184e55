/*
 * Maps each namespace kind to the one-letter code stored in the database and back. Both
 * content-sync kinds write the same code, so reading that code back always gives CONTENT_SYNC and
 * never CONTENT_SYNC_LOOKUP.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

public enum PersNamespaceType {
  PERSISTENCE,
  CONTENT_SYNC,
  CONTENT_SYNC_LOOKUP;
  
  private static final String S_Persistence = "P";
  private static final String S_ContentSync  = "C"; 
  
  public String toDBString() {
    switch(this) {
    case PERSISTENCE:
      return S_Persistence; 
    case CONTENT_SYNC:
    case CONTENT_SYNC_LOOKUP:
      return S_ContentSync; 
    default:
      // Cannot be reached while the switch covers all three constants; a constant added later
      // without a case lands here.
      throw new RuntimeException("Unsupported type: " + this);
    }      
  }
  
  public static PersNamespaceType fromDBString(String aString) throws CIMIllegalArgumentException {
    if (S_Persistence.equals(aString)) {
      return PERSISTENCE;
    } else if (S_ContentSync.equals(aString)) {
      return CONTENT_SYNC;
    } else {
      // Null and any other string fail the two equals checks and end up here.
      throw new CIMIllegalArgumentException("Unsupported type string: {0}", new Object[]{aString});      
    }
  }
}
