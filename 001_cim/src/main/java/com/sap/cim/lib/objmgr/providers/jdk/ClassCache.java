package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.common.AbstractClassCache;
import com.sap.cim.lib.objmgr.providers.common.CIMClassInfo;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashMap;

/**
 * The JDK implementation of the class cache.  
 * Note: We maintain hash maps with class infos for each namespace.
 * 
 * The class information is cached in a hash map indexed by the class name. In the class
 * maps the key <code>null</code> is associated with the root of the class tree.
 * 
 * Modifying methods are synchronized on the cache. Reads use the volatile buffer
 * without locking: when a modification of the buffer is performed, a new buffer
 * is created using the current buffer as archetype. When the modification is complete
 * the buffer field is changed to point to the new buffer.
 */
public final class ClassCache extends AbstractClassCache {
  private static final Logger logger = Logger.getLogger(AbstractClassCache.class.getName());
  
  /** <code>key=namespace|value=class map(key=class name|value=class info)</code> */
  private volatile HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> buffer;

  /**
   * Create a new, fully initialized class cache.
   * @param ctx  the context to use for this class cache
   * @param namespaces namespace provider which is (already) initialized
   * @param persistence persistence provider that is used for initialization 
   * 
   * @throws CIMException if an error occurs initializing the cache
   */
  public ClassCache(CIMDomainContext ctx, ICIMNamespaceReader namespaces, NormalizingPersistence persistence) throws CIMException {
    super(ctx);
    // Every later write to this field replaces the whole map. Lock-free readers therefore see
    // either the complete old state or the complete new state.
    buffer = new HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>>();
    init(namespaces, persistence);
  }

  /**
   * Initialize a namespace for this class cache implementation.
   * @param nsName namespace name
   * @param classes class list
   * @throws CIMException if an error occurs initializing the cache
   */
  protected void initNamespace(CIMNamespace nsName, CIMElementList<CIMClass> classes) throws CIMException {
    // Used during initialization; the buffer is modified in place.
    HashMap<ElementName, CIMClassInfo> classMap = new HashMap<ElementName, CIMClassInfo>(1 + 4 * (classes.size() / 3));
    // The map is published before it is filled. This is acceptable only because no reader can
    // reach the cache while the constructor is still running.
    buffer.put(nsName, classMap);
    // The null key holds the root of the class tree. It must exist before any class is assembled
    // into the map.
    classMap.put(null, new CIMClassInfo(null));
    ClassInfoAssembler assembler = new ClassInfoAssembler(domainContext, nsName, classMap);
    for (int c = 0; c < classes.size(); c++) {
      CIMClass cls = classes.get(c);
      assembler.create(cls);
    }
  }

  /**
   * Retrieve the <code>CIMClassInfo</code> for a given CIM namespace and class
   * @param nsName CIM namespace name
   * @param className CIM class name
   * @return class information, or <code>null</code> if the class is not known
   * @throws CIMException if the namespace doesn't exist in this cache
   */
  public CIMClassInfo getClassInfo(CIMNamespace nsName, ElementName className) throws CIMException {
    // The volatile field is read once, so the whole lookup uses a single consistent snapshot.
    HashMap<ElementName, CIMClassInfo> classMap = getMapForNamespace(nsName, buffer);
    return classMap.get(className);
  }
  
  /**
   * Single point for retrieving and error checking class maps for a given namespace
   * @param nsName namespace name
   * @param buffer to check
   * @return map with class info objects contained in the given namespace key = class name, value = class info
   * @throws CIMException if namespace doesn't exist in this cache
   */
  private HashMap<ElementName, CIMClassInfo> getMapForNamespace(
      CIMNamespace nsName, HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> buffer) throws CIMException {
    HashMap<ElementName, CIMClassInfo> map = buffer.get(nsName);
    if (map == null) {
      // Every public read and write passes through here, so an unknown namespace always fails with
      // noSuchNamespace rather than a null map.
      throw OMError.noSuchNamespace(domainContext, nsName, 3);
    }
    return map;
  }

  /**
   * Called when a namespace is created or deleted. Fills or deletes the corresponding class map.
   * @param namespace the name of the namespace created or deleted
   * @param isDelete <code>true</code> if this is a deletion
   */
  public synchronized void onNamespaceChange(CIMNamespace namespace, boolean isDelete) {
    // This is a shallow copy, so the class maps are still shared with readers. Removing or adding
    // a top-level entry does not touch them. An existing namespace is replaced by a fresh map that
    // holds only the root.
    HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> newBuffer = Generics.cast(buffer.clone());
    if (isDelete) {
      newBuffer.remove(namespace);
    } else {
      HashMap<ElementName,CIMClassInfo> classMap = new HashMap<ElementName, CIMClassInfo>();
      classMap.put(null, new CIMClassInfo(null));
      newBuffer.put(namespace, classMap);
    }
    // The volatile write publishes the change. Readers that already hold the old map keep using it
    // unchanged.
    buffer = newBuffer;
  }

  /**
   * Check whether a class exists in the cache.
   * @param nsName CIM namespace name
   * @param className CIM class name
   * @return whether <code>className</code> corresponds to a class known to this cache 
   * @throws CIMException if namespace <code>nsName</code> doesn't exist in this cache
   */
  public boolean exists(CIMNamespace nsName, ElementName className) throws CIMException {
    HashMap<ElementName, CIMClassInfo> classMap = getMapForNamespace(nsName, buffer);
    return classMap.containsKey(className);
  }

  /**
   * Create a class cache entry for a new class.
   * @param nsName CIM namespace name
   * @param cls new class to create
   * @param context request context, possibly with pending operations, may be <code>null</code>
   * @throws CIMException if a certain class does not exist or the namespace does not exist.
   */
  public synchronized void createClass(CIMNamespace nsName, CIMClass cls, IRequestContext context) throws CIMException {
    // The outer map is copied first so that readers of the current buffer never see a partial
    // change.
    HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> newBuffer = Generics.cast(buffer.clone());
    HashMap<ElementName, CIMClassInfo> map = getMapForNamespace(nsName, newBuffer);
    // The shallow outer clone still shares this class map with readers. Without this copy, the
    // assembler would change the live map while unlocked readers iterate it.
    map = (HashMap<ElementName, CIMClassInfo>)map.clone();
    newBuffer.put(nsName, map);
    ClassInfoAssembler assembler = new ClassInfoAssembler(domainContext, nsName, map);
    // If the assembler throws, the buffer field is never reassigned. The half-built copies are
    // dropped and readers keep the old maps.
    assembler.create(cls);
    buffer = newBuffer;
    // Listeners run after the new buffer is published, so a lookup from inside a listener already
    // sees the new class.
    domainContext.getListenerRegistry().notifyClassListeners(nsName, cls.getElementName(), cls);
  }

  /**
   * Delete the class cache entry for a class.
   * @param nsName CIM namespace name
   * @param className CIM class name
   * @param context request context, possibly with pending operations, may be <code>null</code>
   * @throws CIMException if a class does not exist or the namespace does not exist
   */
  public synchronized void deleteClass(CIMNamespace nsName, ElementName className, IRequestContext context) throws CIMException {
    HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> newBuffer = Generics.cast(buffer.clone());
    HashMap<ElementName, CIMClassInfo> map = getMapForNamespace(nsName, newBuffer);
    map = (HashMap<ElementName, CIMClassInfo>)map.clone();
    newBuffer.put(nsName, map);
    ClassInfoAssembler assembler = new ClassInfoAssembler(domainContext, nsName, map);
    assembler.delete(className);
    buffer = newBuffer;
    // A null class tells listeners that the class was deleted.
    domainContext.getListenerRegistry().notifyClassListeners(nsName, className, null);
  }

  /**
   * Update the class cache entry of a class.
   * @param nsName CIM namespace name
   * @param cls CIM class
   * @param context request context, possibly with pending operations, may be <code>null</code>
   * @throws CIMException if the class doesn't exist, the namespace doesn't exist
   */
  public synchronized void modifyClass(CIMNamespace nsName, CIMClass cls, IRequestContext context) throws CIMException {
    HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> newBuffer = Generics.cast(buffer.clone());
    HashMap<ElementName, CIMClassInfo> map = getMapForNamespace(nsName, newBuffer);
    map = (HashMap<ElementName, CIMClassInfo>)map.clone();
    newBuffer.put(nsName, map);
    ClassInfoAssembler assembler = new ClassInfoAssembler(domainContext, nsName, map);
    assembler.modify(cls);
    buffer = newBuffer;
    domainContext.getListenerRegistry().notifyClassListeners(nsName, cls.getElementName(), cls);
  }

  /**
   * Handle class notification events by reading the class from persistence and
   * updating the cache. If the class is null the class was deleted and will be
   * removed from the cache.
   * @param namespace the namespace from which the class came
   * @param className the name of the class
   * @throws CIMException error reading the class or updating the cache
   */
  public void processClassNotification(CIMNamespace namespace, ElementName className) throws CIMException {
    logger.debug("Processing class notification for {0}:{1}", namespace, className);
    // Read the class with an internal user named after this class and permissive checks.
    NormalizingPersistence persistence = 
        NormalizingPersistence.get(domainContext, false, true, new AlmightyUser(getClass().getSimpleName()), true);
    CIMClass persistentClass = persistence.getClass(namespace, className);
    synchronized (this) {
      HashMap<CIMNamespace, HashMap<ElementName, CIMClassInfo>> newBuffer = Generics.cast(buffer.clone());
      HashMap<ElementName, CIMClassInfo> map = getMapForNamespace(namespace, newBuffer);
      map = (HashMap<ElementName, CIMClassInfo>) map.clone();
      newBuffer.put(namespace, map);
      ClassInfoAssembler assembler = new ClassInfoAssembler(domainContext, namespace, map);
      // A class missing from persistence means it was deleted. If it is also unknown to the map,
      // removeClassInfo throws noSuchClass.
      if (persistentClass == null) {
        assembler.delete(className);
      } else {
        // Presence in the copied map decides between modify and create. The check happens under
        // the lock, so it cannot race with createClass or deleteClass.
        if (map.containsKey(className)) {
          assembler.modify(persistentClass);
        } else {
          assembler.create(persistentClass);
        }
      }
      buffer = newBuffer;
      domainContext.getListenerRegistry().notifyClassListeners(namespace, className, persistentClass);
    }
  }

  /**
   * Implementation of the <code>AbstractClassInfoAssembler</code> for the JDK
   * <code>ClassCache</code>.
   * Note: this assembler is instantiated locally inside each method that modifies the map.
   */
  private static final class ClassInfoAssembler extends AbstractClassCache.AbstractClassInfoAssembler {
    private final HashMap<ElementName,CIMClassInfo> classMap;

    /**
     * Construct.
     * @param ctx context for reporting exceptions
     * @param nsName namespace this assembler operates in
     * @param classMap map to work with
     */
    ClassInfoAssembler(CIMDomainContext ctx, CIMNamespace nsName, HashMap<ElementName, CIMClassInfo> classMap) {
      super(ctx, nsName, false);
      this.classMap = classMap;
    }

    /**
     * Get the class object for a named class.
     * @param className name of class
     * @return class info object
     * @throws CIMException if class doesn't exist
     */
    protected CIMClassInfo getClassInfo(ElementName className) throws CIMException {
      CIMClassInfo classInfo = classMap.get(className);
      if (classInfo == null) {
        throw OMError.noSuchClass(domainContext, namespace, 1, className);
      }
      return classInfo;
    }

    /**
     * Put a class into its class map.
     * @param classInfo class info to put in the map
     * @param sendInvalidation Not used by this implementation.
     */
    protected void putClassInfo(CIMClassInfo classInfo, boolean sendInvalidation) {
      CIMClass cls = classInfo.getCIMClass();
      // A class info without a class is the tree root. It is stored under the null key, matching
      // the entry added in initNamespace.
      ElementName name = (cls == null) ? null : cls.getElementName();
      classMap.put(name, classInfo);
    }

    protected CIMClassInfo removeClassInfo(ElementName className, boolean sendInvalidation) throws CIMException {
      // Removing a class that is not in the map is reported as noSuchClass rather than ignored.
      CIMClassInfo classInfo = classMap.remove(className);
      if (classInfo == null) {
        throw OMError.noSuchClass(domainContext, namespace, 1, className);
      }
      return classInfo;
    }
  }
}
