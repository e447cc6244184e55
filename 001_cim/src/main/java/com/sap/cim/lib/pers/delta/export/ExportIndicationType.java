package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.changelog.CLEventType;

/**
 * The indication type reflects changes recorded in change log + export specific types.
 */
public enum ExportIndicationType {

  // change log indication types
  CREATE, MODIFY, DELETE, DELETE_WITH_REFERENCES, RENAME, RENAME_WITH_OVERWRITE, RENAME_WEAK, RENAME_WEAK_WITH_OVERWRITE,
  // export specific indications:
  DELETE_BY_FILTERING, // delete by filter
  INSTANCES_OF_CLASS_CREATE, // class explicitly defined as incr.export clazz will create instances
  INSTANCES_OF_CLASS_DELETE, // instances of a created / deleted class will be deleted
  INSTANCES_OF_CLASS_IGNORE, // this exported class has no instances with discrepancy of OCT. Do not create new
                             // instance in the local export reference
  DELETED_RENAME, // no longer a CI, but was renamed before delete
  DELETED_RENAME_WITH_OVERWRITE, // no longer a CI, but was renamed before delete
  DELETED_RENAME_WEAK, // no longer a CI, but was renamed before delete
  DELETED_RENAME_WEAK_WITH_OVERWRITE, // no longer a CI, but was renamed before delete

  // delete instances not exported for target model
  UNEXPORTED_DELETE,

  // potential deletions
  POTENTIAL_DELETE, POTENTIAL_DELETE_BY_FILTERING, POTENTIAL_DELETE_WITH_REFERENCES;

  
  /**
   * Maps only the eight change log types; the export-specific values never come from a
   * CLEventType. Any other event type throws a RuntimeException, and a null type throws a
   * NullPointerException from the switch.
   */
  public static ExportIndicationType fromEventType(CLEventType type)
  {
    switch(type) {
      case CREATE :              return CREATE;
      case MODIFY :              return MODIFY;
      case DELETE :              return DELETE;
      case DELETE_WITH_REFERENCES : return DELETE_WITH_REFERENCES;
      case RENAME :              return RENAME;
      case RENAME_WITH_OVERWRITE : return RENAME_WITH_OVERWRITE;
      case RENAME_WEAK :	         return RENAME_WEAK;
      case RENAME_WEAK_WITH_OVERWRITE : return RENAME_WEAK_WITH_OVERWRITE;
      default : throw new RuntimeException("Unsupported event type: "+type);    	  
    }
  	
  }
  
}
