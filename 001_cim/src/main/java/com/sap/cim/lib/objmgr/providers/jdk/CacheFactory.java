package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.api.factories.OMCacheFactory;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.TCCacheNotifier;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierProvider;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * The JDK implementation of the <code>CacheFactory</code>, derived from
 * <code>com.sap.cim.api.factories.OMCacheFactory</code>.
 *
 * Use the <code>create[CACHE_TYPE]</code> methods here for creating the specific cache instances.
 */
public final class CacheFactory extends OMCacheFactory {
  
  /**
   * {@inheritDoc}
   */
  protected ICIMClassProvider createClassCache(CIMDomainContext ctx, ICIMNamespaceProvider namespaces, NormalizingPersistence persist) throws CIMException {
    // Each call builds a new class cache, which initializes itself from the namespace provider and
    // persistence in its constructor. Any failure there surfaces here as a CIMException.
    return new ClassCache(ctx, namespaces, persist);
  }  
  
  /**
   * {@inheritDoc}
   */
  protected ICIMInstanceProvider createInstanceCache(CIMDomainContext ctx, ICIMClassReader classes) throws CIMException {
    // Only the context is handed to the instance cache; the class reader argument is not passed
    // on.
    return new InstanceCache(ctx);
  }  
  
  /**
   * {@inheritDoc}
   */
  protected ICIMNamespaceProvider createNamespaceCache(CIMDomainContext ctx, NormalizingPersistence persist) throws CIMException {
    // Each call returns a new namespace cache that reads from the given persistence.
    return new NamespaceCache(ctx, persist);
  }
  
  /**
   * {@inheritDoc}
   */
  protected ICIMQualifierProvider createQualifierCache(CIMDomainContext ctx, ICIMNamespaceProvider namespaces, NormalizingPersistence persist) throws CIMException {
    // Each call returns a new qualifier cache tied to the given namespace provider and
    // persistence.
    return new QualifierCache(ctx, namespaces, persist);
  }
  
  /**
   * Create a cache notifier for the instance cache.
   * 
   * @param context The <code>CIMDomainContext</code> associated with this instance of cache notifier
   * @param instanceCache The instance cache which the cache notifier will be attached to
   * @return A cache notifier
   */
  protected TCCacheNotifier createCacheNotifier(CIMDomainContext context, ICIMInstanceProvider instanceCache){
    // Each call creates a new notifier bound to the given instance cache.
    return new TCNotifierJDK(context, instanceCache);
  }
}
