package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.Settings;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.impl.CIMAccessibleFactoryManager;
import com.sap.cim.lib.listeners.ICIMListener;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierProvider;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * The set of active caches within an object manager instance. The object will only hold the
 * caches that are effectively available, there is no sophisticated registration or anything, but
 * a simple reference.
 */
public final class OMCacheRegistry {

    private final CIMDomainContext domainContext;

    private final ICIMNamespaceProvider namespaceCache;

    private final ICIMQualifierProvider qualifierCache;

    private final ICIMClassProvider classCache;

    private final ICIMInstanceProvider instanceCache;

    /**
     * Constructs requested caches with basic providers and configuration.
     * <p>
     * <b>Note:</b> bear in mind that providers that need to be registered as listeners when
     * initialized need to be constructed in this routine.
     * 
     * @param domainContext
     *            the domain context
     */
    OMCacheRegistry(CIMDomainContext domainContext) throws CIMException {
        this.domainContext = domainContext;
        Settings settings = domainContext.getSettings();
        // unrestricted access for the cache
        NormalizingPersistence persistence = NormalizingPersistence.get(domainContext, false, true,
                        new AlmightyUser(getClass().getSimpleName()), true);

        boolean bufferInstances = settings.getValueBoolean(SettingsConstants.OM_BUFFER_INSTANCES);

        CIMAccessibleFactoryManager factory = domainContext.getFactoryManager();
        // The namespace cache is built first because the qualifier and class caches are built on
        // it. The instance cache in turn needs the class cache.
        namespaceCache = factory.createNamespaceCache(persistence);
        qualifierCache = factory.createQualifierCache(namespaceCache, persistence);
        classCache = factory.createClassCache(namespaceCache, persistence);
        // The instance cache exists only with OM_BUFFER_INSTANCES set. Otherwise it stays null for
        // the life of this registry.
        instanceCache = bufferInstances ? factory.createInstanceCache(classCache) : null;

    }

    /**
     * Gets an array of the available cache providers; the instance cache is left out if not
     * configured.
     */
    private ICIMProvider[] getAllProviders() {
        // Returns namespace, qualifier, class and then instance cache. initProviders and
        // terminateProviders follow this order.
        if (instanceCache == null) {
            return new ICIMProvider[] { namespaceCache, qualifierCache, classCache };
        } else {
            return new ICIMProvider[] { namespaceCache, qualifierCache, classCache, instanceCache };
        }
    }

    ICIMNamespaceProvider getNamespaceCache() {
        return namespaceCache;
    }

    ICIMQualifierProvider getQualifierCache() {
        return qualifierCache;
    }

    ICIMClassProvider getClassCache() {
        return classCache;
    }

    /**
     * Gets the instance cache.
     * 
     * @return the instance cache or <code>null</code>, if instance buffering is not configured.
     */
    public ICIMInstanceProvider getInstanceCache() {
        return instanceCache;
    }

    /**
     * Initializes all providers and (if listener) connects them to the domain's listener registry.
     */
    void initProviders(CIMObjectManager objectManager) {
        for (ICIMProvider provider : getAllProviders()) {
            // Each provider is initialized before it is registered as a listener, so notifications
            // reach only initialized providers.
            provider.init(objectManager);
            if (provider instanceof ICIMListener) {
                domainContext.getListenerRegistry().register((ICIMListener) provider);
            }
        }
    }

    /**
     * Disconnects and terminates all providers.
     */
    void terminateProviders() {
        for (ICIMProvider provider : getAllProviders()) {
            if (provider instanceof ICIMListener) {
                // Providers are unregistered before they are terminated, so no notification
                // reaches a terminated provider.
                domainContext.getListenerRegistry().unregister((ICIMListener) provider);
            }
            provider.terminate();
        }
    }

    /**
     * Creates and returns a notifier, using this instance's instance cache.
     */
    TCCacheNotifier createNotifier() {
        // instanceCache is null here when instance buffering is off.
        return domainContext.getFactoryManager().createCacheNotifier(instanceCache);
    }

}
