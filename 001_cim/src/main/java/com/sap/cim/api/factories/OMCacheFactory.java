/*
 * Abstract base for factories that build one domain's object model caches. CIMFactoryManager calls
 * each method through its protected wrapper of the same name and supplies its own domain context.
 * The parameters fix a build order: the namespace cache feeds the qualifier and class caches, a
 * class reader feeds the instance cache, and the instance cache feeds the notifier.
 */
package com.sap.cim.api.factories;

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
 * <code>OMCacheFactory</code> provides customized object model caches for a
 * certain CIM discipline or a certain <code>CIMDomain</code>. Use an existing
 * factory or create your own.
 * 
 */
public abstract class OMCacheFactory {

	protected OMCacheFactory() {
	}

	protected abstract ICIMNamespaceProvider createNamespaceCache(
			CIMDomainContext aDomainContext,
			NormalizingPersistence aPersistence) throws CIMException;

	/**
	 * Takes the namespace cache already built by createNamespaceCache together with the same
	 * persistence.
	 */
	protected abstract ICIMQualifierProvider createQualifierCache(
			CIMDomainContext aDomainContext,
			ICIMNamespaceProvider aNamespaceCache,
			NormalizingPersistence aPersistence) throws CIMException;

	protected abstract ICIMClassProvider createClassCache(
			CIMDomainContext aDomainContext,
			ICIMNamespaceProvider aNamespaceCache,
			NormalizingPersistence aPersistence) throws CIMException;

	/**
	 * Takes only a class reader and no persistence, unlike the three methods above.
	 */
	protected abstract ICIMInstanceProvider createInstanceCache(
			CIMDomainContext aDomainContext, ICIMClassReader aClassCache)
			throws CIMException;

	/**
	 * The only method here that does not declare CIMException.
	 */
	protected abstract TCCacheNotifier createCacheNotifier(
			CIMDomainContext aDomainContext,
			ICIMInstanceProvider anInstanceCache);

}
