package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistenceCache;
import com.sap.cim.lib.listeners.ICIMClassListener;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This cache contains database row keys for namespace row entries and class row entries. 
 * It is not related to a specific persistence but shared with all persistence instances of the domain.
 */
public final class JdbcPersistenceCache implements ICIMNamespaceListener, ICIMClassListener, IPersistenceCache {

    private static final Logger logger = Logger.getLogger(JdbcPersistenceCache.class.getName());

    /** The domain context. */
    private final CIMDomainContext domainContext;

    /**
     * The data map. The key is a CIM reference built with namespace name only (w/o class name) or with
     * namespace name and class name.
     */
    private final ConcurrentHashMap<CIMReference, Integer> dataMap;

    /**
     * Creates new <code>JdbcPersistenceCache</code>.
     */
    public JdbcPersistenceCache(final CIMDomainContext domainContext) {
        this.domainContext = domainContext;
        dataMap = new ConcurrentHashMap<CIMReference, Integer>();
        // Listens for namespace and class changes so that cached keys are dropped when their
        // database rows are deleted or changed.
        domainContext.getListenerRegistry().register(this);
    }

    /**
     * Returns the namespace key for the specified namespace reference; or <code>null</code> if
     * none is cached.
     * 
     * @param namespaceRef The namespace reference.
     * @param namespaceType The type of the namespace reference. This argument determines how the host
     *            part of the specified namespace name is treated.
     */
    public Integer getNamespaceKey(CIMReference namespaceRef, final PersNamespaceType namespaceType) {
        // Must normalize exactly as setNamespaceKey does, otherwise a key cached under one form is
        // never found.
        namespaceRef = normalizeNamespaceRef(namespaceRef, namespaceType);
        return dataMap.get(namespaceRef);
    }

    /**
     * Caches the specified namespace key under the given namespace reference.
     * 
     * @param namespaceRef The namespace reference.
     * @param namespaceType The type of the namespace reference. This argument determines how the host
     *            part of the specified namespace name is treated.
     */
    public void setNamespaceKey(CIMReference namespaceRef, final PersNamespaceType namespaceType, final Integer key) {
        namespaceRef = normalizeNamespaceRef(namespaceRef, namespaceType);
        dataMap.put(namespaceRef, key);
    }

    /**
     * Returns the class handle for the specified (local-path) class reference; or <code>null</code>
     * if none is cached.
     * 
     * @param namespace The namespace name.
     * @param className The class name.
     */
    public Integer getClassHandle(final CIMNamespace namespace, final ElementName className) {
        return dataMap.get(buildClassRef(namespace, className));
    }

    /**
     * Caches the specified class key under the given (local-path) class name.
     * 
     * @param namespace The namespace name.
     * @param className The class name.
     */
    public void setClassHandle(final CIMNamespace namespace, final ElementName className, final Integer handle) {
        dataMap.put(buildClassRef(namespace, className), handle);
    }

    /**
     * Called when a namespace was added or deleted.
     * 
     * @param namespace The namespace name.
     * @param deleted true=deleted, false=added
     */
    @Override
    public void onNamespaceChange(final CIMNamespace namespace, final boolean deleted) {
        // Additions need no action, because a key is cached only when it is set later.
        if (deleted) {
            // Removes the entry keyed by the namespace alone with no host.
            final CIMReference namespaceRef = new CIMReference(null, namespace);
            dataMap.remove(namespaceRef);

            // Remove all class entries as well for the given namespace (if the cached entry is local-path).

            final Iterator<CIMReference> iter = dataMap.keySet().iterator();
            // Removing through the key set iterator of a ConcurrentHashMap never throws
            // ConcurrentModificationException. Entries added concurrently may or may not be
            // visited.
            while (iter.hasNext()) {
                final CIMReference ref = iter.next();
                // Class keys built by buildClassRef have a null host, so they are removed here.
                // Entries with a host, as stored for content-sync types, stay.
                if (ref.getHost() == null && namespace.equals(ref.getNamespace())) {
                    iter.remove();
                }
            }

            logger.debug("Cached key removed for deleted namespace {0}", namespace);
        }
    }

    /**
     * Called when relevant namespace content was changed.
     * 
     * @param namespace The namespace name.
     * @param className The class name.
     * @param cls The class object after change.
     */
    @Override
    public void onClassChange(final CIMNamespace namespace, final ElementName className, @SuppressWarnings("unused") final CIMClass cls) {
        // After removal, getClassHandle returns null until setClassHandle is called again.
        dataMap.remove(buildClassRef(namespace, className));
        logger.debug("Cache handle removed for class {0}:{1}", namespace, className);
    }

    /**
     * Terminates the cache, removes all entries.
     */
    @Override
    public synchronized void terminate() {
        // The map is concurrent itself. synchronized only serializes concurrent terminate and
        // clear calls.
        dataMap.clear();
    }

    /**
     * Removes all entries.
     */
    @Override
    public void clear() {
        terminate();
    }

    private CIMReference buildClassRef(final CIMNamespace namespace, final ElementName className) {
        // Class keys always have a null host and differ from namespace keys by the class name.
        return new CIMReference(null, namespace, className);
    }

    private CIMReference normalizeNamespaceRef(CIMReference namespaceRef, final PersNamespaceType namespaceType) {

        // A null namespaceType throws NullPointerException from the enum switch.
        switch (namespaceType) {

        case PERSISTENCE:
            // PERSISTENCE keys must already be local-path and are stored unchanged.
            if (!namespaceRef.hasLocalPath()) {
                throw new CIMIllegalArgumentException("Invalid namespace reference for type {0}: {1}", namespaceType,
                        namespaceRef);
            }
            return namespaceRef;

        case CONTENT_SYNC:
        case CONTENT_SYNC_LOOKUP:
            // A content-sync reference without a host gets the object server's internal name as
            // host. This way a namespace with or without the local host maps to the same entry.
            if (!namespaceRef.hasFullPath()) {
                final ElementName localName = domainContext.getObjectServer().getInternalName();
                namespaceRef = new CIMReference(localName, namespaceRef.getNamespace());
            }
            break;

        default:
            // Namespace type undefined.
            throw new IllegalArgumentException("Unsupported namespace type " + namespaceType);
        }
        return namespaceRef;
    }

}
