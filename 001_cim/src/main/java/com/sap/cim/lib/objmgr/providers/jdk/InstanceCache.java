/*
 * Caches CIM instances and instance names in memory, one buffer per class. Read requests are
 * served from these buffers, and on a miss the cache falls back to the persistence reader of the
 * request context and stores what it fetched. lookupMap maps each class reference to a node of
 * lruList, and both are changed only under the cache's monitor. A used buffer moves to the list
 * front, so when the total instance count exceeds the size limit, whole buffers are evicted from
 * the tail. Buffers also expire by time-to-live and are dropped on class, namespace or instance
 * notifications. Writes update the buffer and adjust or invalidate its instance count, and hit and
 * miss counters track requests and objects.
 */
package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.listeners.ICIMClassListener;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.core.ReaderContext;
import com.sap.cim.lib.objmgr.providers.common.CIMPool;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceWriter;
import com.sap.cim.lib.util.DoublyLinkedList;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An in-memory cache of class instances
 */
public final class InstanceCache implements ICIMInstanceProvider, ICIMInstanceWriter,
	ICIMNamespaceListener, ICIMClassListener {

    private static final Logger logger = Logger.getLogger(InstanceCache.class.getName());
    
    /**
     * Converts the TTL setting, given in minutes, to and from ttlMillis.
     */
    private static final long MS_IN_MINUTE = 1000L * 60L;
    
    // immutable instance variables:
    
    private final CIMDomainContext domainContext;
    
    /** Maps a CIMReference (of a class) to a Node object */
    private final HashMap<CIMReference, DoublyLinkedList.Node<InstBuffer>> lookupMap;
    
    /** List of InstBuffer objects that stores the cache in least-recently used order
     *  (LRU list). The InstBuffer objects of the last nodes are evicted first
     *  if the maximum capacity is exceeded. */
    private final DoublyLinkedList<InstBuffer> lruList;
    
    /**
     * Fixed at construction. When true, no size limit or TTL applies, new buffers start with a
     * known count of zero, writes adjust counts instead of invalidating them, and class changes do
     * not drop buffers.
     */
    private final boolean virtualPersistence;
    
    /**
     * Hits and misses are each tracked twice: objects as a long sum and requests as an int count.
     * updateHitRate resets a pair to zero once its latest increment turns negative.
     */
    private final AtomicLong cacheHitsObjects;
    private final AtomicInteger cacheHitsRequests;
    private final AtomicLong cacheMissesObjects;
    private final AtomicInteger cacheMissesRequests;

    // mutable instance variables:

    /** -1 means no size limit */
    private int cacheSizeLimit;
    
    /** Time-To-Live of a class buffer */
    private long ttlMillis;

    public InstanceCache(CIMDomainContext domainContext) throws CIMException {
	this.domainContext = domainContext;
	// A persistence is created with this user only to ask whether it is virtual, and the answer
	// decides all of the cache's policies.
	virtualPersistence = domainContext.createPersistenceDefault(new AlmightyUser("VirtualCheck")).isVirtual();
	if (virtualPersistence) {
	    cacheSizeLimit = -1; // no limit
	    ttlMillis = 0;
	}
	else {
	    Settings settings = domainContext.getSettings();
	    // A negative setting disables the limit, since ensureCacheSizeLimit acts only when the
	    // limit is zero or more.
	    cacheSizeLimit = settings.getValueInteger(SettingsConstants.OM_INST_BUFFER_SIZE);
	    // Negative minutes clamp to 0, which turns expiry off. For example, 30 minutes gives
	    // 1,800,000 ms.
	    ttlMillis = MS_IN_MINUTE * Math.max(0, settings.getValueInteger(SettingsConstants.OM_INST_BUFFER_TTL_MINUTES));
	}
	logger.debug("cacheSizeLimit = {0}, ttlMinutes = {1}", new Object[] { Integer.valueOf(cacheSizeLimit), Long.valueOf(ttlMillis / MS_IN_MINUTE) });
	lookupMap = new HashMap<>();
	lruList = new DoublyLinkedList<>();
	cacheHitsObjects = new AtomicLong();
	cacheHitsRequests = new AtomicInteger();
	cacheMissesObjects = new AtomicLong();
	cacheMissesRequests = new AtomicInteger();
    }
    
    /**
     * Empty: all state is built in the constructor, so there is nothing to set up or release here.
     */
    @Override
    public void init(CIMObjectManager objmgr) {
    }
    
    @Override
    public void terminate() {
    }
    
    /**
     * Drops the entire buffer of the changed class, so the next access builds a fresh buffer whose
     * contents must be reloaded from persistence.
     */
    @Override
    public void onClassChange(CIMNamespace namespace, ElementName className, CIMClass cls) {
	if (virtualPersistence) {
	    return; // unnecessary overhead if we only use the cache for virtual persistence
	}
	// Builds the key the same way getInstanceBuffer does (object server internal name, namespace,
	// class name), so it equals the key under which the buffer was stored.
	CIMReference classRef = new CIMReference(domainContext.getObjectServer().getInternalName(), namespace, className);
	boolean removed = removeInstanceBuffer(classRef);
	logger.debug("invalidation of instances of class {0}: {1}", new Object[] { classRef, (removed ? "done" : "nothing") });
    }
    
    /**
     * @return never <code>null</code>
     */
    private InstBuffer getInstanceBuffer(CIMNamespace namespace, CIMClass cls) {
	// The class's element name, not an instance reference, forms the key, so every instance of a
	// class shares one buffer.
	CIMReference classRef = new CIMReference(domainContext.getObjectServer().getInternalName(), namespace, cls.getElementName());
	InstBuffer result = getInstanceBufferImpl(classRef, cls);
	// Guarded so the argument array and boxed sizes are only built when FINE tracing is on.
	if (logger.isLogging(Level.FINE)) {
	    logger.fine("InstanceBuffer: {0} size={1}/{2} fullInfo={3}", new Object[] { classRef, new Integer(result.size()), new Integer(result.getInstanceCount()), result.hasFullInfo(false) });
	}
	return result;
    }
    
    /**
     * Synchronized on the cache, so lookup, expiry check, replacement and the LRU move happen as
     * one step against eviction and other threads.
     */
    private synchronized InstBuffer getInstanceBufferImpl(CIMReference classRef, CIMClass cls) {
	InstBuffer result;
	DoublyLinkedList.Node<InstBuffer> node = lookupMap.get(classRef);
	// An expired buffer is treated like a missing one and is replaced below.
	if ((node != null) && !isTTLExceeded(node.getObject())) {
	    result = node.getObject();
	    // move the node to the front of the list:
	    node.move(null, false);
	}
	else {
	    // no valid buffer for this class, create one:
	    if (node != null) {
	        // Only the list node is unlinked here; the map entry is overwritten by the put that
	        // follows.
	        node.remove(); // removes the too old InstBuffer
	    }
	    result = new InstBuffer(classRef, cls.isAssociation());
	    // New buffers enter at the front as most recently used, so they are the last ones eviction
	    // reaches.
	    node = lruList.addFirst(result);
	    lookupMap.put(classRef, node);
	    // Under virtual persistence the cache is the only store, so a new class has exactly zero
	    // instances. Otherwise the count stays at the buffer's default, and getInstanceCount asks
	    // persistence whenever that count is negative.
	    if (virtualPersistence) {
		result.setInstanceCount(0);
	    }
	}
	return result;
    }
    
    /**
     * @return true if Time-To-Live (TTL) is enabled and exceeded
     */
    private boolean isTTLExceeded(InstBuffer instBuffer) {
	boolean isTTLExceeded;
	// A TTL of 0, and any value below it, disables expiry altogether.
	if (ttlMillis > 0) {
	    long diff = System.currentTimeMillis() - instBuffer.getLastRefreshTime();
	    isTTLExceeded = (diff > ttlMillis);
	}
	else {
	    isTTLExceeded = false;
	}
	if (isTTLExceeded) {
	    logger.fine("TTL exceeded: {0}", new Object[] { instBuffer.getClassPath() });
	}
	return isTTLExceeded;
    }
    
    /**
     * Removes the buffer from both the map and the list together. The return value tells whether
     * the class had a buffer at all.
     */
    private synchronized boolean removeInstanceBuffer(CIMReference classRef) {
	DoublyLinkedList.Node<InstBuffer> node = lookupMap.remove(classRef);
	if (node != null) {
	    node.remove();
	    return true;
	}
	else {
	    return false;
	}
    }
    
    /**
     * @param required the number of objects that will be added raw, not taking into account that
     * certain objects may replace existing objects in the cache 
     */
    private void ensureCacheSizeLimit(int required) {
        // A negative limit means unlimited, and this skips all work, including tracing.
        if (cacheSizeLimit >= 0) {
            long nanoTime = 0;
            int sizeBefore = 0;
            boolean doTrace = logger.isLogging(Level.FINE);
            if (doTrace) {
                nanoTime = System.nanoTime();
                sizeBefore = lruList.size();
            }
            // Only the eviction runs under the lock; timing and log output stay outside it.
            synchronized (this) {
                DoublyLinkedList.Node<InstBuffer> node;
                // getSize is synchronized on the same object, which is re-entrant here. It walks
                // every buffer, so each check costs time proportional to the number of cached
                // classes.
                int count = required + getSize();
                if (count > cacheSizeLimit) {
                    // begin at end of list and move to front of the class buffer list (LRU):
                    node = lruList.getLast();
                    while ((count > cacheSizeLimit) && (node != null)) {
                        // The predecessor is captured before removal, because removing the node
                        // unlinks it from its neighbours.
                        DoublyLinkedList.Node<InstBuffer> previous = node.getPrevious();
                        int size = node.getObject().size();
    
                        // remove buffer from lookup map as well as from list:
                        lookupMap.remove(node.remove().getClassPath());
                        count -= size;
                        node = previous;
                    }
                }
            }
            if (doTrace) {
                nanoTime = System.nanoTime() - nanoTime;
                int sizeAfter = lruList.size();
                // lruList.size() counts buffers, not instances, so equal sizes mean no buffer was
                // evicted.
                if (sizeBefore == sizeAfter) {
                    logger.fine("ensureCacheSizeLimit(required = {0}): {1} ns (no entries evicted)", new Object[] { required, nanoTime });
                }
                else {
                    logger.fine("ensureCacheSizeLimit(required = {0}): {1} ns (eviction: {2} -> {3} entries)", new Object[] { required, nanoTime, sizeBefore, sizeAfter });
                }
            }
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * @return the total number of instances in all the buffers
     */
    public synchronized int getSize() {
	int instanceCount = 0;
	for (InstBuffer next : lruList) {
	    instanceCount += next.size();
	}
	return instanceCount;
    }
    
    public int getSizeLimit() {
	return cacheSizeLimit;
    }
    
    public synchronized int getClassCount() {
	return lookupMap.size();
    }
    
    public synchronized void setSizeLimit(int cacheSizeLimit) {
	if (virtualPersistence) {
	    return; // the cache holds the only copy of the instances: it keeps no size limit
	}
	// A negative value removes the limit; zero allows no cached instances at all.
	this.cacheSizeLimit = cacheSizeLimit;
	// enforce new setting in case the current cache size is larger than the new size:
	ensureCacheSizeLimit(0);
    }
    
    public int getTTLMinutes() {
	return (int)(ttlMillis / MS_IN_MINUTE);
    }
    
    public void setTTLMinutes(int ttlMinutes) {
	if (virtualPersistence) {
	    return; // the cache holds the only copy of the instances: it keeps no TTL
	}
	// The multiplication is done in long. Zero or a negative value disables expiry, and existing
	// buffers are judged against the new value at their next lookup.
	this.ttlMillis = ttlMinutes * MS_IN_MINUTE;
    }
    
    public int getCacheHitsRequests() {
        return cacheHitsRequests.intValue();
    }
    
    public int getCacheHitsObjects() {
        return cacheHitsObjects.intValue();
    }
    
    public int getCacheMissesRequests() {
        return cacheMissesRequests.intValue();
    }
    
    public int getCacheMissesObjects() {
        return cacheMissesObjects.intValue();
    }

    public boolean isUsingExtendedPersistence() {
        // Read from the settings on every call, so a changed setting takes effect at the next
        // cache miss on references.
        return domainContext.getSettings().getValueBoolean(SettingsConstants.OM_INST_BUFFER_USE_EXT_PERS);
    }
    
    /**
     * Drops every buffer but keeps the hit and miss counters and the limits.
     */
    public synchronized void clearCache() {
	lookupMap.clear();
	lruList.clear();
    }
    
    /**
     * @param instances list of instances corresponding to instanceRefs; must be <code>null</code>
     * if namesOnly is <code>true</code>.
     */
    private void updateBuffer(CIMElementList<CIMReference> instanceRefs, CIMElementList<CIMObjectWithReference> instances, boolean singleClass, boolean allInstances, CIMClass cls, IRequestContext requestContext) throws CIMException {
	// A null instances list selects names-only mode, in which instanceRefs is processed instead.
	boolean namesOnly = (instances == null);
	CIMElementList<?> listToProcess;
	
	if (namesOnly) {
	    listToProcess = instanceRefs;
	}
	else {
	    listToProcess = instances;
	}
	
	int size = listToProcess.size();
	// Empty lists are skipped, and so are lists that would exceed a set cache limit on their own.
	if ((0 < size) && ((cacheSizeLimit < 0) || (size <= cacheSizeLimit))) {
	    // bring the reference objects to canonical form to reduce the required memory for the cache:
	    if (size > 1) {
	        // A fresh pool per call, so references are canonicalized only within this one list. A
	        // single element has nothing to share and skips this step.
	        CIMPool pool = new CIMPool();
	        if (namesOnly) {
	            pool.compactReferences(instanceRefs);
	        }
	        else {
	            pool.compactInstances(instances);
	        }
	    }
	    // The same list object is stored in the buffers and is also what callers such as
	    // getInstanceNames return, so callers receive it read-only.
	    listToProcess.setReadOnly();
	    updateBufferImpl(listToProcess, namesOnly, singleClass, allInstances, cls, requestContext);
	}
    }
    
    /**
     * @param listToProcess list of instance references if namesOnly is <code>true</code>,
     * otherwise list of instances with their references.
     */
    private synchronized void updateBufferImpl(CIMElementList<?> listToProcess, boolean namesOnly, boolean singleClass, boolean allInstances, CIMClass cls, IRequestContext requestContext) throws CIMException {
	ensureCacheSizeLimit(listToProcess.size());
	
	InstBuffer instBuffer = null;
	for (int i = 0; i < listToProcess.size(); i++) {
	    CIMObjectWithReference objWRef;
	    CIMReference instanceRef;
	    if (namesOnly) {
		instanceRef = (CIMReference)listToProcess.get(i);
		objWRef = null;
	    }
	    else {
		objWRef = (CIMObjectWithReference)listToProcess.get(i);
		instanceRef = objWRef.getReference();
	    }
	    
	    // In single-class mode, the buffer looked up for the first element serves every later
	    // element. In mixed mode, each element's class and namespace are compared with those of
	    // the current buffer, and a lookup happens only when they differ.
	    if (!singleClass || (instBuffer == null)) {
		// we cannot reuse the last used InstBuffer
		ElementName classname = instanceRef.getClassName();
		CIMNamespace namespace = instanceRef.getNamespace();

		boolean lookupIsRequired;
		if (instBuffer == null) {
		    lookupIsRequired = true;
		}
		else {
		    CIMReference classPath = instBuffer.getClassPath();
		    ElementName currentClassname = classPath.getClassName();
		    CIMNamespace currentNamespace = classPath.getNamespace();
		    lookupIsRequired = (!classname.equals(currentClassname)) || (!namespace.equals(currentNamespace));
		}
		if (lookupIsRequired) {
		    // The class definition comes from the request context's class reader, because
		    // getInstanceBuffer needs the class's association flag to create a buffer.
		    instBuffer = getInstanceBuffer(namespace, requestContext.getClassReader().getClass(namespace, classname));
                    if (singleClass && allInstances && !namesOnly) {
                        // complete instance set retrieved and is going to be put into the empty buffer; start over with the update timestamp
                        instBuffer.clear();
                        instBuffer.updateLastRefreshTime();
                    }
		}
	    }
	    // In names-only mode, objWRef is null, so only the name is recorded.
	    instBuffer.addInstance(instanceRef, objWRef);
	}
	// The adds may have pushed the total past the limit, for example when the buffer being filled
	// was fresh, so the limit is checked again.
	ensureCacheSizeLimit(0);

	// Only a complete listing of one class marks the buffer complete, and full info is set only
	// when objects, not just names, were loaded. updateBuffer never passes an empty list, so
	// instBuffer is set here.
	if (allInstances && singleClass) {
	    instBuffer.checkAndSetCompleteness();
	    if (!namesOnly) {
		instBuffer.setFullInfo(true);
	    }
	    if (logger.isLogging(Level.FINE)) {
		logger.fine("All instances of {0} in buffer (fullInfo={1})", new Object[] { instBuffer.getClassPath(), instBuffer.hasFullInfo(false) });
	    }
	}
    }

    /**
     * Shared core of references, referenceNames, associators, associatorNames and referenceCount.
     * It finds the association classes through the class reader, gets per-class reference info for
     * instanceRef from their buffers, and loads it from persistence if any of it is incomplete.
     * With collectReferences it maps association instance names to their cached instance;
     * otherwise it maps far-end names to null. With countReferences it returns null on a miss.
     */
    private Map<CIMReference, CIMInstance> collectReferencesOrAssociators(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext requestContext, boolean collectReferences, boolean countReferences) throws CIMException {
	CIMNamespace namespace = instanceRef.getNamespace();
	ElementName instClsName = instanceRef.getClassName();
	CIMElementList<CIMObjectWithReference> classRefs = requestContext.getClassReader().references(namespace, instClsName, assocClass, associatorClass, role, associatorRole, true, true, null, false, true);

	// The array is parallel to classRefs, and abstract association classes leave a null slot.
	InstRefInfoSet[] instRefInfoSets = getInstRefInfoSets(namespace, instanceRef, classRefs);

	// test completeness:
	boolean anyIncomplete = false;
	for (InstRefInfoSet instRefInfoSet : instRefInfoSets) {
	    if ((instRefInfoSet != null) && !instRefInfoSet.isComplete()) {
		anyIncomplete = true;
		break;
	    }
	}

	boolean cacheHit;
	if (anyIncomplete) {
	    if (countReferences) {
                return null; // indicate complete cache miss to request a count from the persistence
	    }
	    cacheHit = false;
	    // fill the references-buffer:
	    if (isUsingExtendedPersistence()) {
	        logger.fine("Persistence.referenceNames() with assoc class {0} for {1}", new Object[] { assocClass, instanceRef });
                CIMElementList<CIMReference> referenceNames = requestContext.getPersistenceReader().referenceNames(instanceRef, assocClass, null, null, null, requestContext);
                ensureCacheSizeLimit(referenceNames.size());
                updateBuffer(referenceNames, null, false, false, null, requestContext);
                // store that references were retrieved completely:
                instRefInfoSets = getInstRefInfoSets(namespace, instanceRef, classRefs);
                for (InstRefInfoSet instRefInfoSet : instRefInfoSets) {
                    if (instRefInfoSet != null) {
                        instRefInfoSet.setComplete();
                    }
                }
	    }
	    else {
	        // Otherwise each concrete association class has all its instance names loaded through
	        // getInstanceNames, which fills and completes that class's buffer.
	        for (int c = 0; c < classRefs.size(); c++) {
	            CIMObjectWithReference clsWithRef = classRefs.get(c);
	            CIMClass nextClass = (CIMClass)clsWithRef.getObject();
	            if (!nextClass.isAbstract()) {
	        	getInstanceNames(namespace, nextClass, requestContext);
	            }
	        }
	    }
	}
	else {
	    cacheHit = true;
	    // Served from the buffers, so existence of the start instance is checked here separately.
	    // countReferences is passed through to that check.
	    OMUtil.checkInstanceExists(instanceRef, countReferences, requestContext);
	}

	// The set merges reference info reached through several association classes into one
	// collection without duplicates.
	HashSet<InstRefInfo> refInfoSet = new HashSet<>();
	for (int i = 0; i < instRefInfoSets.length; i++) {
	    InstRefInfoSet instRefInfoSet = instRefInfoSets[i];
	    if (instRefInfoSet != null) {
	        // Only the role filter is applied here. The associator class and associator role are
	        // checked per key below.
	        instRefInfoSet.addReferencesToSet(refInfoSet, role, null, null, null);
	    }
	}
	HashMap<CIMReference, CIMInstance> result = new HashMap<>();
	Iterator<InstRefInfo> iter = refInfoSet.iterator();
	while (iter.hasNext()) {
	    InstRefInfo refInfo = iter.next();
	    CIMReference assocInstName = refInfo.getAssocInstName();
	    // Walks the keys of each association instance name and skips keys that hold no reference
	    // value.
	    Iterator<CIMReference.CIMKey> iterator = assocInstName.iterateKeys();
	    while (iterator.hasNext()) {
	        CIMReference.CIMKey key = iterator.next();
	        CIMReference refInstName = key.getReference();
	        if (refInstName == null) {
	            continue;
	        }
	        ElementName keyName = key.getElementName();
	        // The key named like the role of the start instance points back at it, so that end is
	        // skipped.
	        if (keyName.equals(refInfo.getRole())) {
	            continue;
	        }
	        boolean matchesFilter = OMUtil.matchesFilter(requestContext.getClassReader(), namespace, associatorClass, refInstName.getClassName(), associatorRole, keyName);
	        if (matchesFilter) {
	            if (collectReferences) {
	                result.put(assocInstName, refInfo.getAssocInstance());
	                // In references mode the association instance is recorded once, at its first
	                // matching key.
	                break;
	            }
	            else {
	                // In associator mode every matching far end is recorded, and several
	                // associations reaching the same instance collapse into one key.
	                result.put(refInstName, null);
	            }
	        }
	    }
	}
	// The hit rate counts one request, with as many objects as there are result entries.
	updateHitRate(result.size(), cacheHit);
	return result;
    }
    
    /**
     * Looking up each concrete class's buffer also moves it to the LRU front, or creates it.
     * getOrCreate gives the reference info entry kept for instanceRef in that buffer.
     */
    private InstRefInfoSet[] getInstRefInfoSets(CIMNamespace namespace, CIMReference instanceRef, List<CIMObjectWithReference> classRefs) {
        InstRefInfoSet[] instRefInfoSets = new InstRefInfoSet[classRefs.size()];
        for (int c = 0; c < classRefs.size(); c++) {
            CIMObjectWithReference nextObjWRef = (CIMObjectWithReference)classRefs.get(c);
            CIMClass nextClass = (CIMClass)nextObjWRef.getObject();
            if (!nextClass.isAbstract()) {
                InstBuffer instBuffer = getInstanceBuffer(namespace, nextClass);
                instRefInfoSets[c] = instBuffer.getReferenceBuffer().getOrCreate(instanceRef);
            }
        }
        return instRefInfoSets;
    }
    
    /////////////////////////////////////////////////////////////////
    // ICIMNamespaceListener methods
    
    @Override
    public synchronized void onNamespaceChange(CIMNamespace namespace, boolean deleted) {
	// Only deletion matters. Removing through the iterator keeps the map iteration valid, and each
	// node is also unlinked from lruList.
	if (deleted) {
	    Iterator<Map.Entry<CIMReference, DoublyLinkedList.Node<InstBuffer>>> iter = lookupMap.entrySet().iterator();
	    while (iter.hasNext()) {
		Map.Entry<CIMReference, DoublyLinkedList.Node<InstBuffer>> entry = iter.next();
		if (entry.getKey().getNamespace().equals(namespace)) {
		    entry.getValue().remove();
		    iter.remove();
		}
	    }
	}
    }
	
    /////////////////////////////////////////////////////////////////
    // ICIMInstanceReader methods
    
    @Override
    public CIMElementList<CIMReference> associatorNames(CIMReference instanceRef, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext)
	    throws CIMException {
	// Both false flags select associator mode: the keys are the far-end instance names.
	Map<CIMReference, CIMInstance> associators = collectReferencesOrAssociators(instanceRef, assocClass, resultClass, role, resultRole, requestContext, false, false);
	return new CIMElementList<>(associators.keySet(), true);
    }

    @Override
    public CIMElementList<CIMObjectWithReference> associators(CIMReference instanceRef, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
	// The map values are all null in associator mode, so buildReferencesOrAssociatorsResult loads
	// each instance through getInstance.
	Map<CIMReference, CIMInstance> associators = collectReferencesOrAssociators(instanceRef, assocClass, resultClass, role, resultRole, requestContext, false, false);
	return buildReferencesOrAssociatorsResult(associators, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
    }

    @Override
    public boolean instanceExists(CIMReference instanceRef, CIMClass cls, IRequestContext requestContext) throws CIMException {
	CIMNamespace namespace = instanceRef.getNamespace();
	InstBuffer instBuffer = getInstanceBuffer(namespace, cls);
	if (instBuffer.containsInstance(instanceRef)) {
	    updateHitRate(1, true);
	    return true;
	}
	if (instBuffer.isComplete()) {
	    updateHitRate(1, true);
	    return false;
	}
	updateHitRate(1, false);
	if (requestContext.getPersistenceReader().instanceExists(instanceRef, cls, requestContext)) {
	    instBuffer.addInstance(instanceRef, null);
	    ensureCacheSizeLimit(0);
	    return true;
	}
	else {
	    return false;
	}
    }

    @Override
    public CIMInstance getInstance(CIMReference instanceRef, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, CIMClass cls, IRequestContext requestContext) throws CIMException {
	CIMInstance result = null;
	InstBuffer instBuffer = getInstanceBuffer(instanceRef.getNamespace(), cls);
	// The buffer may hold a name without its object, so a null here does not yet mean the instance
	// is absent.
	CIMObjectWithReference namedInst = instBuffer.getInstance(instanceRef);
	if (namedInst != null) {
	    updateHitRate(1, true);
	    result = namedInst.getInstance();
	}
	else if (instBuffer.size() == instBuffer.getInstanceCount()) {
	    // all class instances are cached
	    if (instBuffer.hasFullInfo(false)) {
		// no instance of that name:
		updateHitRate(1, true);
		return null;
	    }
	    else if (!instBuffer.containsInstance(instanceRef)) {
		updateHitRate(1, true);
		return null;
	    }
	}
	if (result == null) {
	    updateHitRate(1, false);
            // Fetched with full detail (not local only, with qualifiers and class origin, all
            // properties), so the cached object can serve any later filter. Filtering is applied
            // at the return.
            CIMInstance instance = requestContext.getPersistenceReader().getInstance(instanceRef, false, true, true, null, cls, requestContext);
            // A missing instance is not cached, so a repeated request asks persistence again
            // unless the buffer has become complete.
            if (instance == null) {
        	return null;
            }
            // A read-only form of the reference is stored in the buffer, and also in the object it
            // wraps.
            instanceRef = (CIMReference)instanceRef.getReadOnly();
            namedInst = new CIMObjectWithReference(instanceRef, instance);
            instBuffer.addInstance(instanceRef, namedInst);
            ensureCacheSizeLimit(0);
            result = instance;
	}
	return OMUtil.filterObject(result, localOnly, includeQualifiers, includeClassOrigin, propertyNames);
    }

    @Override
    public int getInstanceCount(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
	return getInstanceCount(getInstanceBuffer(namespace, cls), namespace, cls, requestContext);
    }
    
    /**
     * A negative count means unknown: persistence is asked and the answer stored. Either way the
     * call records one request with one object.
     */
    private int getInstanceCount(InstBuffer instBuffer, CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
	int instanceCount = instBuffer.getInstanceCount();
	if (instanceCount < 0) {
	    // indicates unknown instance count
	    updateHitRate(1, false);
	    instanceCount = requestContext.getPersistenceReader().getInstanceCount(namespace, cls, requestContext);
	    instBuffer.setInstanceCount(instanceCount);
	}
	else {
	    updateHitRate(1, true); // updates also the request count
	}
	return instanceCount;
    }

    @Override
    public CIMElementList<CIMReference> getInstanceNames(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
	InstBuffer instBuffer = getInstanceBuffer(namespace, cls);
	int instanceCount = getInstanceCount(instBuffer, namespace, cls, requestContext);
	CIMElementList<CIMReference> resultList;
	boolean cacheHit;
	// When the buffer is not complete, room for the expected count is made ahead of the fetch. The
	// fetched names are then buffered with single-class and all-instances set, which marks the
	// buffer complete. Together with getInstanceCount, each call records two requests.
	if (!instBuffer.isComplete()) {
	    cacheHit = false;
	    ensureCacheSizeLimit(instanceCount);
	    resultList = requestContext.getPersistenceReader().getInstanceNames(namespace, cls, requestContext);
	    updateBuffer(resultList, null, true, true, cls, requestContext);
	}
	else {
	    cacheHit = true;
	    // get the list from the buffer:
	    resultList = instBuffer.getInstanceNames();
	}
	updateHitRate(resultList.size(), cacheHit);
	return resultList;
    }
    
    @Override
    public CIMElementList<CIMObjectWithReference> getInstances(CIMNamespace namespace, CIMClass cls, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
	InstBuffer instBuffer = getInstanceBuffer(namespace, cls);
	int instanceCount = getInstanceCount(instBuffer, namespace, cls, requestContext);
	boolean cacheHit;
	CIMElementList<CIMObjectWithReference> resultList;
	// Served from the buffer only when it holds full information. Otherwise all instances are
	// fetched unfiltered and cached, and the filter is applied only to the returned copy.
	if (instBuffer.hasFullInfo(true)) {
	    cacheHit = true;
	    // get the list from the buffer:
	    resultList = instBuffer.getInstances();
	}
	else {
	    cacheHit = false;
	    ensureCacheSizeLimit(instanceCount);
	    resultList = requestContext.getPersistenceReader().getInstances(namespace, cls, false, true, true, null, requestContext);
	    updateBuffer(null, resultList, true, true, cls, requestContext);
	}
	updateHitRate(resultList.size(), cacheHit);
	return OMUtil.filterObjectWithReferenceList(resultList, localOnly, includeQualifiers, includeClassOrigin, propertyNames);
    }

    @Override
    public int referenceCount(CIMReference instanceRef, IRequestContext requestContext) throws CIMException {
	// Runs in references mode with counting on, without filters. A null map means the buffers were
	// incomplete, so persistence does the count.
	Map<?,?> references = collectReferencesOrAssociators(instanceRef, null, null, null, null, requestContext, true, true);
	int result;
	if (references != null) {
	    result = references.size();
	}
	else {
	    result = requestContext.getPersistenceReader().referenceCount(instanceRef, requestContext);
	}
	// Records one more request with zero objects, on top of the one recorded inside
	// collectReferencesOrAssociators on a hit.
	updateHitRate(0, references != null);
	return result;
    }
    
    @Override
    public CIMElementList<CIMReference> referenceNames(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext requestContext)
	    throws CIMException {
	Map<CIMReference, CIMInstance> references = collectReferencesOrAssociators(instanceRef, assocClass, associatorClass, role, associatorRole, requestContext, true, false);
	return new CIMElementList<>(references.keySet(), true);
    }

    @Override
    public CIMElementList<CIMObjectWithReference> references(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext)
	    throws CIMException {
	Map<CIMReference, CIMInstance> references = collectReferencesOrAssociators(instanceRef, assocClass, associatorClass, role, associatorRole, requestContext, true, false);
	return buildReferencesOrAssociatorsResult(references, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
    }
    
    /**
     * Turns the collected map into result objects. Entries without a cached instance (all
     * associators, and references whose object is not buffered) are loaded through getInstance,
     * which may reach persistence and cache the result. Cached ones are only filtered, and
     * localOnly is always false.
     */
    private CIMElementList<CIMObjectWithReference> buildReferencesOrAssociatorsResult(Map<CIMReference, CIMInstance> map, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
	CIMElementList<CIMObjectWithReference> resultList = new CIMElementList<>(map.size());
	Iterator<Map.Entry<CIMReference, CIMInstance>> iter = map.entrySet().iterator();
	while (iter.hasNext()) {
	    Map.Entry<CIMReference, CIMInstance> entry = iter.next();
	    CIMReference nextRef = entry.getKey();
	    CIMInstance nextInstance = entry.getValue();
	    if (nextInstance == null) {
		nextInstance = getInstance(nextRef, false, includeQualifiers, includeClassOrigin, propertyNames, requestContext.getClassReader().getClass(nextRef.getNamespace(), nextRef.getClassName()), requestContext);
	    }
	    else {
		nextInstance = OMUtil.filterObject(nextInstance, false, includeQualifiers, includeClassOrigin, propertyNames);
	    }
	    resultList.add(new CIMObjectWithReference(nextRef, nextInstance));
	}
	return resultList;
    }

    /////////////////////////////////////////////////////////////////
    // ICIMInstanceWriter methods
    
    @Override
    public void createInstance(CIMReference instanceRef, CIMInstance instance, CIMClass cls, IRequestContext requestContext) throws CIMException {
	// Locking the buffer keeps the add and the count change together against deleteInstance on the
	// same buffer. The size check runs afterwards, outside that lock.
	InstBuffer instBuffer = getInstanceBuffer(instanceRef.getNamespace(), cls);
	synchronized (instBuffer) {
	    instBuffer.addInstance(instanceRef, new CIMObjectWithReference(instanceRef, instance));
	    adaptOrInvalidateInstanceCount(instBuffer, +1);
	}
	ensureCacheSizeLimit(0);
    }

    @Override
    public void deleteInstance(CIMReference instanceRef, CIMClass cls, IRequestContext requestContext) throws CIMException {
	// Deleting only shrinks the buffer, so no eviction check follows.
	InstBuffer instBuffer = getInstanceBuffer(instanceRef.getNamespace(), cls);
	synchronized (instBuffer) {
	    instBuffer.removeInstance(instanceRef);
	    adaptOrInvalidateInstanceCount(instBuffer, -1);
	}
    }

    @Override
    public void modifyInstance(CIMReference instanceRef, CIMInstance modifiedInstance, CIMClass cls, IRequestContext requestContext) throws CIMException {
	// Stores the modified instance under its existing name through addInstance. The instance count
	// is left unchanged, and there is no limit check.
	InstBuffer instBuffer = getInstanceBuffer(instanceRef.getNamespace(), cls);
	instBuffer.addInstance(instanceRef, new CIMObjectWithReference(instanceRef, modifiedInstance));
    }
    
    /**
     * Under virtual persistence, the count in the cache is the only one, so it is adjusted
     * exactly; for example, a count of 3 becomes 4 after a create.
     */
    private void adaptOrInvalidateInstanceCount(InstBuffer instBuffer, int increment) {
        if (virtualPersistence) {
            instBuffer.setInstanceCount(instBuffer.getInstanceCount() + increment);
        }
        else {
            // simply invalidate InstanceCount due to concurrency problems associated with adapting if we do not use a virtual persistence
            instBuffer.setInstanceCount(-1);
        }
    }
    
    /////////////////////////////////////////////////////////////////
    
    public void processInstanceNotification(CIMReference reference) {
        // A class reference drops that class's buffer, while an instance reference drops its
        // class's whole buffer, so any instance change reloads the entire class.
        logger.debug("Processing instance notification: {0}", new Object[] { reference });
	if (reference.isClass()) {
	    removeInstanceBuffer(reference);
	}
	else {
	    removeInstanceBuffer(reference.getClassReference());
	}
    }
    
    /////////////////////////////////////////////////////////////////
    // administration ("back door") methods
    
    /**
     * Writes a cache dump to the specified <code>writer</code>, consisting of
     * a header line followed by one line per buffered class, then an empty
     * line, followed by the instance names of each buffered class, each class
     * preceded by an empty line.<br/>
     * Classes for which no instances exist are not written to the dump.
     */
    synchronized public void writeCacheDump(Writer writer) throws IOException, CIMException {
        // Created lazily, at most once, and only if some buffer has an unknown instance count.
        IRequestContext requestContext = null;
        List<InstBuffer> instBuffers = new ArrayList<>(lruList.size());
        // Copies the buffers into a list, so filtering and sorting do not disturb the LRU list.
        // The whole dump runs under the cache lock, including any persistence calls.
        lruList.addTo(instBuffers);
        Iterator<InstBuffer> iter = instBuffers.iterator();
        while (iter.hasNext()) {
            InstBuffer instBuffer = iter.next();
            // get instance count now for each class:
            int instanceCount = instBuffer.getInstanceCount();
            if (instanceCount < 0) {
                // indicates unknown instance count
                if (requestContext == null) {
                    CIMObjectManager objmgr = domainContext.getActiveObjectManager();
                    requestContext = new ReaderContext(domainContext, objmgr.getCacheRegistry(),false, false); // only used for getting the class
                }
                CIMReference classPath = instBuffer.getClassPath();
                // Goes through the public getInstanceCount, which looks the buffer up again,
                // stores the fetched count, touches LRU order and updates the hit counters.
                instanceCount = getInstanceCount(classPath.getNamespace(), requestContext.getClassReader().getClass(classPath.getNamespace(), classPath.getClassName()), requestContext);
            }
            if (instanceCount == 0) {
                // Classes with zero instances are dropped from the dump; any count still unknown
                // after the refresh stays in.
                iter.remove();
            }
        }
        // sort List of InstBuffer objects:
        Collections.sort(instBuffers, new Comparator<InstBuffer>() {
            @Override
            public int compare(InstBuffer ib1, InstBuffer ib2) {
                String s1 = ib1.getClassPath().toString();
                String s2 = ib2.getClassPath().toString();
                return s1.compareToIgnoreCase(s2);
            }
        });
        
        writer.write("Class InstanceCount CachedNames CachedObjects");
        writer.write(MiscUtil.NEWLINE);
        for (InstBuffer instBuffer : instBuffers) {
            writer.write(instBuffer.getClassPath().toString(false, true, true, true));
            writer.write(' ');
            writer.write(Integer.toString(instBuffer.getInstanceCount()));
            writer.write(' ');
            writer.write(Integer.toString(instBuffer.size()));
            writer.write(' ');
            // count the cached objects:
            List<?> instances = instBuffer.getInstances();
            int objectCount = 0;
            // Non-null entries of getInstances are counted as cached objects and set against the
            // cached names written just before.
            for (Object next : instances) {
                if (next != null) {
                    objectCount++;
                }
            }
            writer.write(Integer.toString(objectCount));
            writer.write(MiscUtil.NEWLINE);
        }

        writer.write(MiscUtil.NEWLINE);
        for (InstBuffer instBuffer : instBuffers) {
            writer.write(MiscUtil.NEWLINE);
            CIMElementList<CIMReference> instanceNames = instBuffer.getInstanceNames();
            for (CIMReference ref : instanceNames) {
                writer.write(ref.toString(false, true, true, true));
                writer.write(MiscUtil.NEWLINE);
            }
        }
    }
    
    /**
     * Adds objectCount to the object counter of the hit or miss side and increments that side's
     * request counter. An overflow check on the returned sums resets both sides of a pair
     * together, so hit and miss figures stay comparable.
     */
    private void updateHitRate(int objectCount, boolean hit) {
        long obj;
        int req;
        if (hit) {
            obj = cacheHitsObjects.addAndGet(objectCount);
            req = cacheHitsRequests.incrementAndGet();
        }
        else {
            obj = cacheMissesObjects.addAndGet(objectCount);
            req = cacheMissesRequests.incrementAndGet();
        }
        if (obj < 0) {
            // reset the counters since the limit of the long type has been reached:
            cacheHitsObjects.set(0L);
            cacheMissesObjects.set(0L);
        }
        if (req < 0) {
            // reset the counters since the limit of the int type has been reached:
            cacheHitsRequests.set(0);
            cacheMissesRequests.set(0);
        }
    }
    
}
