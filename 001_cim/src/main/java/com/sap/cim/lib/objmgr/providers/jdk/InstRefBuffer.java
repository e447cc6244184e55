package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class implements the buffer used to store association information for all 
 * instances of an association class.
 * The information stored is a map from CIMReference objects to the set of 
 * associated objects, which contains
 *  <ul> 
 *    <li>The associated instance path</li>
 *    <li>The role used for the association</li>
 *    <li>The association instance, kept as CIMInstance if read completely</li>
 *  </ul>
 */
final class InstRefBuffer {
  /** Map with all association information for a given class. Key = reference,
   * value = set with all information for that key 
   */
  private final HashMap<CIMReference, InstRefInfoSet> refMap; 
  /** Flag whether all the references in the map are complete, in which case entries
   * for new names will automatically be marked as complete
   */
  private boolean isComplete;
  
  /**
   * Default constructor
   */
  InstRefBuffer() {
    refMap = new HashMap<CIMReference, InstRefInfoSet>();
  }
  
  /**
   * Clears this reference buffer
   */
  synchronized void clear(){
    refMap.clear();
    isComplete = false;
  }
  
  /**
   * Get the set of references associated with <code>refInstName</code>.
   * @param refInstName name of the reference instance
   * @return The set of associations to this instance, or <code>null</code>
   * if there is no entry for it.
   */
  synchronized InstRefInfoSet get(CIMReference refInstName){
    return refMap.get(refInstName);
  }
  
  /**
   * Get the set of references associated with <code>refInstName</code>, creating
   * a new set if it is not yet in this map.
   * @param refInstName name of the reference instance
   * @return The already existing or newly created empty set
   */
  synchronized InstRefInfoSet getOrCreate(CIMReference refInstName){
    InstRefInfoSet result = refMap.get(refInstName);
    if (result == null){
      result = new InstRefInfoSet();
      refMap.put(refInstName, result);
      // A set created after the whole buffer was marked complete is complete from the start.
      if (isComplete){
        result.setComplete();
      }
    }
    return result;
  }
  
  /**
   * Add an association instance name to the associated instance identified
   * by <code>refInstName</code>.
   *
   * @param refInstName name of the referenced instance
   * @param role name of the role under which the instance participates in the
   * association
   * @param assocInstName name of the association instance
   * @param assocInstance the association instance, may be <code>null</code>
   */
  synchronized void add(CIMReference refInstName, ElementName role, 
                        CIMReference assocInstName, CIMInstance assocInstance) {
    // The association is filed under the instance it points to, so lookups go from the referenced
    // instance to its associations.
    InstRefInfoSet set = getOrCreate(refInstName);
    set.add(new InstRefInfo(role, assocInstName, assocInstance));
  }
  
   /**
   * Remove all associations from <code>refInstName</code> to <code>assocInstName</code>. 
   * @param refInstName name of the reference instance from which the associations should be removed
   * @param assocInstName name of the associated instances to remove
   */
  synchronized void remove(CIMReference refInstName, CIMReference assocInstName) {
    InstRefInfoSet set = refMap.get(refInstName);
    if (set != null) {
      // The entry stays in the map even when its set becomes empty, so its completeness flag is
      // kept.
      set.remove(assocInstName);
    }
  }

  /**
   * Force setting the completeness flag of the whole reference buffer
   * and of all reference sets in it.
   */
  synchronized void setComplete(){
    // Marking is skipped when the buffer is already complete or empty. The flag itself is always
    // set, so sets created later inherit it through getOrCreate.
    if (!isComplete && !refMap.isEmpty()) {
      Iterator<InstRefInfoSet> iter = refMap.values().iterator();
      while (iter.hasNext()){
        iter.next().setComplete();
      }
    }
    isComplete = true;
  }
    
  /**
   * Get the complete flag of this reference buffer
   * @return the complete flag
   */
  boolean isComplete(){
    return isComplete;
  }
  
}
