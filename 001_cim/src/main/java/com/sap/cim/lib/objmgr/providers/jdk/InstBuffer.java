package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class implements the buffer used to store instances and related information for each
 * class that is requested from the cache. The CIMReference names and instances stored
 * are set to read-only.
 * Note: Association information is kept in a separate reference buffer.
 */
final class InstBuffer{
  /** The class whose instances are cached */
  private final CIMReference classPath; 
  /** key = reference name, value = named instance, may be null 
   * if only names were read */
  private final HashMap<CIMReference,CIMObjectWithReference> instanceMap; 
  /** The buffer with reference information for finding attached instances */
  private final InstRefBuffer referenceBuffer;
  /** Cached name list from all instances in the cache */
  private CIMElementList<CIMReference> instanceNames;
  /** Cached List of all named instances in the cache */
  private CIMElementList<CIMObjectWithReference> namedInstances;
  /** The number of instances of the class as determined from the 
   * persistence layer, irrespective of how many of them are already in the cache.
   * It is set to <br>
   * -1: if it has not been determined how many instances the class has <br>  
   *  n: number of instances that the class has; if it equals the size of the
   * instance map the class is fully cached
   */
  private int instanceCount;
  /** Flag whether the cache contains full named instances or only the paths. This 
   * is kept to avoid rechecking the instances when all names were read but no 
   * instances have been stored
   */
  private boolean fullInfo;
  /** The last time when this cache buffer was updated */
  private long lastRefresh;
  
  /**
   * Create a new instance buffer
   * @param name path of the class for which the instances are cached   
   * @param isAssociation whether this instance buffer contains associations, in which 
   *  case the association buffer has to be created
   */
  InstBuffer(CIMReference name, boolean isAssociation) {
    instanceMap = new HashMap<CIMReference, CIMObjectWithReference>();
    referenceBuffer = isAssociation ? new InstRefBuffer() : null;
    classPath = name;
    // This makes the caller's reference read-only. Callers must not change it after building the
    // buffer.
    classPath.setReadOnly();
    // -1 never equals a map size. A buffer whose count has not been determined therefore never
    // reports itself complete, even when it is empty.
    instanceCount = -1;
    fullInfo = false;
    lastRefresh = System.currentTimeMillis();
  }
  
  /**
   * Clear all instance entries, reference entries and cached lists.
   */
  synchronized void clear() {
    instanceMap.clear();
    if (referenceBuffer != null){
      referenceBuffer.clear();
    }
    instanceNames = null;
    namedInstances = null;
    fullInfo = false;
  }
  
  /**
   * Determine whether the cache contains all known instance of its class.
   * @return <code>true</code> if all instances are known
   */
  synchronized boolean isComplete(){
    // Completeness compares the last count read from persistence with the map size. For example, a
    // count of 3 and 3 cached names counts as complete, whether the entries hold instances or only
    // names.
    return instanceCount == instanceMap.size();
  }
  
  /** Check whether this instance buffer is complete, and if so, set the completeness
   *  flag of the corresponding reference buffer  
   */
  void checkAndSetCompleteness(){
    // Only association buffers have a reference buffer to mark.
    if (referenceBuffer != null){
      synchronized (this){
        if (instanceCount == instanceMap.size()){
          // Once set, the reference buffer stays complete until clear().
          referenceBuffer.setComplete();
        }
      }
    }
  }
  
  /** Set the last refresh time of this buffer to the current time */
  synchronized void updateLastRefreshTime(){
    lastRefresh = System.currentTimeMillis();
  }
  
  /**
   * Get the timestamp of the last refresh time of this buffer.
   * @return the last refresh time of this buffer (<code>System.currentTimeMillis()</code>)
   */
  synchronized long getLastRefreshTime() {
    return lastRefresh;
  }

  /**
   * Compare this instance with another object.
   * @param obj the object to compare to
   * @return <code>true</code> if and only if the argument is an InstBuffer object that 
   *          has the same class path as this object.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof InstBuffer) {
      InstBuffer other = (InstBuffer)obj;
      return classPath.equals(other.classPath);
    } else {
      return false;
    }    
  }

  /**
   * Return the hashcode of this instance
   * @return  the hashcode
   */
  public int hashCode() {
    return classPath.hashCode();
  }  
  
  /**
   * Return the number of instances in this <code>InstanceBuffer</code>,
   * regardless of whether full CIMInstances or just the names are cached.
   * 
   * @return number of instances in this buffer
   */
  synchronized int size() {
    return instanceMap.size();
  }

  /**
   * Returns the class for which the instances are cached in this buffer
   * @return the class path
   */
  CIMReference getClassPath(){
    return classPath;
  }
  
  /**
   * Get the number of instances the class has, as known to the cache.  
   * @return the number of instances. This method does not take into account
   * instances that were created or deleted since the last time the instance count was set.
   */
  synchronized int getInstanceCount() {
    return instanceCount;
  }
 
  /**
   * Set the number of instances the class has, as determined from the persistence layer.  
   * If <code>instCount</code> is negative, it means that the number of instances has not yet been determined.
   * If zero, the class has no instances.
   * 
   * @param instCount the number of instances
   */
  synchronized void setInstanceCount(int instCount) {
    instanceCount = instCount;
    // Zero instances means the empty buffer already has full information. A negative count resets
    // the flag. A positive count leaves it unchanged.
    if (instCount <= 0){
      fullInfo = (instCount == 0);
      // This re-enters the lock already held by this synchronized method.
      checkAndSetCompleteness();
    }
    // The refresh time moves only when an empty class is confirmed as fully cached.
    if(instCount == 0 && isComplete()){
      updateLastRefreshTime();
    }
  }
  
  /**
   * Determine whether there is full information about all instances in the cache.
   * 
   * @param forceCheck Whether, if the fullInfo flag is not set and all instances are known,
   * the cached instances should be checked for being present. 
   * @return <code>true</code> if this instance buffer has all instances of the class
   */
  synchronized boolean hasFullInfo(boolean forceCheck){
    // The scan runs only when asked for, when the flag is not yet set, and when every instance
    // name is known. A null value means only the name was cached.
    if (forceCheck && !fullInfo && instanceCount == instanceMap.size()) {
      boolean isFull = true;
      Iterator iter = instanceMap.values().iterator();
      while(iter.hasNext()) {
        CIMObjectWithReference obj = (CIMObjectWithReference)iter.next();
        if (obj == null){
          isFull = false;
          break;
        }
      }
      // The result is kept in the flag, so later calls skip the scan.
      fullInfo = isFull;
    }
    return fullInfo;
  }
  
  /**
   * Set the status of this cache buffer: {@link #hasFullInfo(boolean)} will return <code>true</code>
   * if <code>full</code> is <code>true</code>.
   * @param full Full information for this class is in the buffer
   */
  synchronized void setFullInfo(boolean full) {
    fullInfo = full;
  }
  
  /**
   * Add an instance to this buffer, computing the names of keys 
   * referring to other classes. If only a name is added, an existing named
   * instance for that name is kept. If instances are specified together with their
   * names, they are always put in the buffer.
   * The name and instance are set to read-only before they are put in the buffer.
   * @param instRef instance name
   * @param namedInst named instance; <code>null</code> if adding only names
   */
  synchronized void addInstance(CIMReference instRef, CIMObjectWithReference namedInst){
    instRef.setReadOnly();
    if (namedInst != null){
      namedInst.setReadOnly();
    } 
    // When only a name is added, an already cached full instance is restored. This way a name-only
    // read never discards instance data.
    CIMObjectWithReference oldInst = instanceMap.put(instRef, namedInst);
    if (namedInst == null && oldInst != null) {
      // Adding names only, put the old instance back again
      instanceMap.put(instRef, oldInst);
    }
    // Any change invalidates both cached lists, so the next getter rebuilds them from the map.
    instanceNames = null;
    namedInstances = null;
    if (referenceBuffer != null) {
      Iterator<CIMReference.CIMKey> iter = instRef.iterateKeys();
      while (iter.hasNext()) {
        CIMReference.CIMKey key = iter.next();
        CIMReference refInstName = key.getReference();
        // Only keys that hold references feed the reference buffer. The key's name becomes the
        // role.
        if (refInstName != null) {
          referenceBuffer.add(refInstName, key.getElementName(), instRef,
                              (namedInst == null) ? null : (CIMInstance)namedInst.getObject());
        }
      }
    }    
  }
    
  /**
   * Remove an instance from this buffer.
   * @param instanceRef Name of the instance to remove
   */
  synchronized void removeInstance(CIMReference instanceRef) {
    // Removing an unknown name leaves the map unchanged but still drops the cached lists.
    instanceMap.remove(instanceRef);
    instanceNames = null;
    namedInstances = null;
    if (referenceBuffer != null) {
      Iterator<CIMReference.CIMKey> iter = instanceRef.iterateKeys();
      while (iter.hasNext()) {
        CIMReference.CIMKey key = iter.next();
        CIMReference refInstName = key.getReference();
        if (refInstName != null) {
          referenceBuffer.remove(refInstName, instanceRef);
        }
      }
    }    
  }

  /**
   * Checks whether the name of the instance is known to this buffer.
   * @param instanceName path of the instance to check
   * @return <code>true</code> if <code>instanceName</code> is found
   */
  synchronized boolean containsInstance(CIMReference instanceName) {
    return instanceMap.containsKey(instanceName);
  }

  /**
   * Get the named instance from this buffer.
   * @param instanceName name of the instance to retrieve
   * @return The requested named instance, or <code>null</code> if the instance map
   * contains no mapping for <code>instanceName</code> or the instance is not cached
   */
  synchronized CIMObjectWithReference getInstance(CIMReference instanceName) {
    // A null result means either an unknown name or a name cached without its instance. Use
    // containsInstance to tell them apart.
    return instanceMap.get(instanceName);
  }
  
  /**
   * Return the list of instance names.
   * If the list is already cached, it is returned directly, otherwise
   * a new list is made from the keys in the instance map, and cached if
   * the class buffer is already completely cached.
   * @return Cached instance names
   */
  synchronized CIMElementList<CIMReference> getInstanceNames() {
    // A cached list is read-only and shared by all callers.
    if (instanceNames != null) {
      return instanceNames;
    }
    CIMElementList<CIMReference> resultList = new CIMElementList<CIMReference>(instanceMap.size());
    resultList.addAll(instanceMap.keySet());
    // Only a complete listing is cached. A partial one is rebuilt on every call and returned as a
    // fresh writable list.
    if (isComplete()){
      instanceNames = resultList;
      instanceNames.setReadOnly();
    }
    return resultList;
  }

  /**
   * Return the list of instances.
   * If the list is already cached, it is returned directly, otherwise
   * a new list is made from the elements in the instance map, and cached if
   * the class buffer contains full object information.
   * @return Cached instances, may contain <code>null</code> entries if only the names were read
   */
  synchronized CIMElementList<CIMObjectWithReference> getInstances() {
    if (namedInstances != null) {
      return namedInstances;
    }
    CIMElementList<CIMObjectWithReference> resultList = new CIMElementList<CIMObjectWithReference>(instanceMap.size());
    resultList.addAll(instanceMap.values());
    // Passing false means no scan happens here, so the list is cached only when the flag was
    // already set.
    if (hasFullInfo(false)){
      namedInstances = resultList;
      namedInstances.setReadOnly();
    }
    return resultList;
  }
  
  /**
   * Return the reference buffer for this class.
   * @return Reference buffer for this class, or <code>null</code> if this
   * class is not an association
   */
  InstRefBuffer getReferenceBuffer() {
    return referenceBuffer;
  }

  /** Get a short description of this instance buffer */
  public synchronized String toString(){
    return "Instance buffer for " + classPath + ": " + instanceMap.size()
    + '/' + instanceCount; 
  }
}
