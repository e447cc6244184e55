package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierProvider;
import com.sap.cim.lib.objmgr.providers.jdk.ClassCache;
import com.sap.cim.lib.objmgr.providers.jdk.InstanceCache;
import com.sap.cim.lib.objmgr.providers.jdk.NamespaceCache;
import com.sap.cim.lib.objmgr.providers.jdk.QualifierCache;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Special provider that is not directly integrated into the object manager, but
 * registered at the object accessors that determine content changes and influence
 * the content of provider caches.
 */
public final class CacheInvalidation {

    private final CIMDomainContext domainContext;

    /**
     * Only the domain context is kept. The object manager and its cache registry are looked up
     * again for every notification.
     */
    public CacheInvalidation(CIMDomainContext domainContext) {
        this.domainContext = domainContext;
    }

    /**
     * Returns the cache registry of the active object manager or
     * <code>null</code> if there is no active object manager.
     */
    private OMCacheRegistry getCacheRegistry() {
        // With no active object manager, this returns null and every notification below is dropped
        // without effect.
        CIMObjectManager objectManager = domainContext.tryGetActiveObjectManager();
        return objectManager != null ? objectManager.getCacheRegistry() : null;
    }

    public CIMDomainContext getDomainContext() {
        return domainContext;
    }

    /**
     * Process changes in the namespace of the domain.
     * 
     * @param namespace
     *            the affected namespace
     * @param deleted
     *            <code>true</code> in case of a deleted namespace,
     *            <code>false</code> in case of a created namespace
     */
    public void onNamespaceChange(CIMNamespace namespace, boolean deleted) {
        OMCacheRegistry cacheRegistry = getCacheRegistry();
        if (cacheRegistry != null) {
            ICIMNamespaceProvider namespaceProvider = cacheRegistry.getNamespaceCache();
            // The registry exposes the provider only through its interface. Notifications go only
            // to the NamespaceCache implementation; any other namespace provider is left
            // untouched.
            if (namespaceProvider instanceof NamespaceCache) {
                NamespaceCache namespaceCache = (NamespaceCache)namespaceProvider;
                namespaceCache.processNamespaceNotification(namespace, deleted);
            }
        }
    }

    /**
     * Process creation of a new qualifier.
     * 
     * @param namespace
     *            the namespace of the new qualifier
     * @param qualifierName
     *            the name of the new qualifier
     */
    public void qualifierCreated(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
        // Creation, deletion and modification all lead to the same call. The cache gets only the
        // namespace and the name, never the kind of change.
        processQualifierNotification(namespace, qualifierName);
    }

    /**
     * Process deletion of an existing qualifier.
     * 
     * @param namespace
     *            the namespace of the deleted qualifier
     * @param qualifierName
     *            the name of the deleted qualifier
     */
    public void qualifierDeleted(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
        processQualifierNotification(namespace, qualifierName);
    }

    /**
     * Process modification of an existing qualifier.
     * 
     * @param namespace
     *            the namespace of the modified qualifier
     * @param qualifierName
     *            the name of the modified qualifier
     */
    public void qualifierModified(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
        processQualifierNotification(namespace, qualifierName);
    }

    /**
     * Process creation of a new class.
     * 
     * @param namespace
     *            the namespace of the new class
     * @param className
     *            the name of the new class
     */
    public void classCreated(CIMNamespace namespace, ElementName className) throws CIMException {
        processClassNotification(namespace, className);
    }

    /**
     * Process deletion of an existing class.
     * 
     * @param namespace
     *            the namespace of the deleted class
     * @param className
     *            the name of the deleted class
     */
    public void classDeleted(CIMNamespace namespace, ElementName className) throws CIMException {
        processClassNotification(namespace, className);
    }

    /**
     * Process modification of an existing class.
     * 
     * @param namespace
     *            the namespace of the modified class
     * @param className
     *            the name of the modified class
     */
    public void classModified(CIMNamespace namespace, ElementName className) throws CIMException {
        processClassNotification(namespace, className);
    }

    /**
     * Process a qualifier change of the domain.
     * 
     * @param namespace
     *            the namespace of the affected qualifier, not null
     * @param qualifierName
     *            the name of the affected qualifier, not null
     */
    private void processQualifierNotification(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
        OMCacheRegistry cacheRegistry = getCacheRegistry();
        if (cacheRegistry != null) {
            ICIMQualifierProvider qualifierProvider = cacheRegistry.getQualifierCache();
            // Only the QualifierCache implementation takes notifications; other qualifier
            // providers are skipped.
            if (qualifierProvider instanceof QualifierCache) {
                QualifierCache qualifierCache = (QualifierCache)qualifierProvider;
                qualifierCache.processQualifierNotification(namespace, qualifierName);
            }
        }
    }

    /**
     * Process a class change of the domain.
     * 
     * @param namespace
     *            the namespace of the affected class, not null
     * @param className
     *            the name of the affected class, not null
     */
    private void processClassNotification(CIMNamespace namespace, ElementName className) throws CIMException {
        OMCacheRegistry cacheRegistry = getCacheRegistry();
        if (cacheRegistry != null) {
            ICIMClassProvider classProvider = cacheRegistry.getClassCache();
            // Only the ClassCache implementation takes notifications; other class providers are
            // skipped.
            if (classProvider instanceof ClassCache) {
                ClassCache classCache = (ClassCache)classProvider;
                classCache.processClassNotification(namespace, className);
            }
        }
    }

    /**
     * Process instance notifications of the domain. Dispatches the call to the instance cache of
     * the domain if the cache exists.
     * 
     * @param change
     *            a list of instance names relevant for the (bulk-)change
     */
    public void processInstanceNotifications(CIMElementList<CIMReference> change) {
        OMCacheRegistry cacheRegistry = getCacheRegistry();
        if (cacheRegistry != null) {
            ICIMInstanceProvider instanceProvider = cacheRegistry.getInstanceCache();
            // The registry holds no instance cache when instance buffering is off. instanceof is
            // false for null, so that case also does nothing.
            if (instanceProvider instanceof InstanceCache) {
                InstanceCache instanceCache = (InstanceCache)instanceProvider;
                // References are passed one at a time, in list order, and an empty list does
                // nothing. change must not be null whenever an InstanceCache is present, since
                // size() is called on it.
                for (int i = 0; i < change.size(); i++) {
                    CIMReference next = change.get(i);
                    instanceCache.processInstanceNotification(next);
                }
            }
        }
    }

}
