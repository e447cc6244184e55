package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.util.ReadOnlySet;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class contains a ReadOnlySet for storing all association information
 * to a single instance.
 * Elements can be added and removed from the read-only set by creating
 * a writable copy and then changing the referenceSet attribute.
 */
final class InstRefInfoSet {
  /** All association information for a key, i.e. the class associated
   * and the role */
  private ReadOnlySet<InstRefInfo> referenceSet;
  /** Flag whether all association information is known */
  private boolean isComplete;
  
  /**
   * Add a reference to the set of information
   * @param instRefInfo reference information to add
   */
  synchronized void add(InstRefInfo instRefInfo){
    if (referenceSet == null){
      // The set is created lazily and reset to null when emptied, so an empty set and a missing
      // set are the same state.
      referenceSet = new ReadOnlySet<InstRefInfo>(new HashSet<InstRefInfo>());
    } else {
      // All changes go through getWritable and never through the stored set directly.
      referenceSet = referenceSet.getWritable();
    }
    boolean added = referenceSet.add(instRefInfo);
    // Equality ignores the association instance, so add returns false for an entry with the same
    // role and name. Removing and re-adding swaps in the new element, so for example a full
    // instance replaces a name-only entry.
    if (!added){
      // Make sure to replace the old elements with the new ones
      referenceSet.remove(instRefInfo);
      referenceSet.add(instRefInfo);
    }
  }
  
  /**
   * Remove all references to the instance specified by <code>assocInstName</code>.
   * If the set becomes empty, it is dropped.
   * @param assocInstName name of the association instance to remove
   */
  synchronized void remove(CIMReference assocInstName){
    if (referenceSet == null){
      return;
    }
    referenceSet = referenceSet.getWritable();
    // searching for assocInstName comes down to comparing all elements with it
    Iterator<InstRefInfo> setIter = referenceSet.iterator();
    while(setIter.hasNext()){
      InstRefInfo info = setIter.next();
      if (info.getAssocInstName().equals(assocInstName)){
        setIter.remove();
      }
    }
    // Dropping the emptied set lets add start from a fresh set and lets readers treat null as
    // having no associations.
    if(referenceSet.isEmpty()){
      referenceSet = null;
    }
  }
  
  /**
   * Add all elements from this reference info set which match the filtered
   * parameters to <code>set</code>.
   * @param set set to which the information should be added
   * @param role name of the role to filter
   * @param assocClass name of the association class to filter
   * @param namespace namespace for class resolution
   * @param classes class provider for class resolution
   * @throws CIMException when a class cannot be resolved
   */
  synchronized void addReferencesToSet(Set<? super InstRefInfo> set, ElementName role, 
                                       ElementName assocClass, CIMNamespace namespace,
                                       ICIMClassReader classes) throws CIMException{
    // A set that was never filled or has been emptied adds nothing.
    if (referenceSet == null){
      return;
    }
    Iterator<InstRefInfo> iter = referenceSet.iterator();
    while (iter.hasNext()){
      InstRefInfo info = iter.next();
      if (OMUtil.matchesFilter(classes, namespace, assocClass, info.getAssocInstName().getClassName(),
                         role, info.getRole())){
        set.add(info);
      }
    }
  }
  
  /**
   * Set the complete flag of this reference set.
   */
  void setComplete(){
    isComplete = true;
  }
  
  /**
   * Check whether this reference set is complete.
   * @return the isComplete flag
   */
  boolean isComplete(){
    return isComplete;
  }

}
