/*
 * Supplies the readers a request uses, choosing between the shared caches of an OMCacheRegistry
 * and a NormalizingPersistence opened in the constructor. Instance and association reads go to the
 * persistence inside a transaction over a non-virtual persistence. Otherwise they go to the
 * registry's instance cache when it has one. Class and qualifier reads always use the caches.
 * Namespace reads switch to the persistence once enableNamespaceTransaction has been called on a
 * transactional context.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.providers.common.INormalizingPersistenceReader;
import com.sap.cim.lib.objmgr.providers.common.NamespaceInstanceProvider;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProviderReadOnly;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierReader;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final public class ReaderContext implements IRequestContext {

	private final CIMDomainContext domainContext;

	private final OMCacheRegistry cacheRegistry;

	private final NormalizingPersistence persistence;

	private final boolean partOfTransaction;

	private boolean partOfNamespaceTransaction;

	public ReaderContext(
		CIMDomainContext domainContext,
		OMCacheRegistry cacheRegistry,
		boolean partOfTransaction, boolean keepConnection)
		throws CIMException {
		this.domainContext = domainContext;
		this.cacheRegistry = cacheRegistry;
		// The persistence is obtained with the flag !partOfTransaction and an AlmightyUser named
		// after this class's simple name; keepConnection is passed through.
		persistence = NormalizingPersistence.get(domainContext, keepConnection,
			                                                     !partOfTransaction, new AlmightyUser(
					getClass().getSimpleName()), true);
		this.partOfTransaction = partOfTransaction;
	}

	void enableNamespaceTransaction() {
		// Has no effect on a context that is not part of a transaction, and once set it is never
		// cleared.
		if (partOfTransaction) {
			partOfNamespaceTransaction = true;
		}
	}

	public ICIMNamespaceReader getNamespaceReader() {
		return partOfNamespaceTransaction ? persistence : cacheRegistry
				.getNamespaceCache();
	}

	public ICIMQualifierReader getQualifierReader() {
		return cacheRegistry.getQualifierCache();
	}

	public ICIMClassReader getClassReader() {
		return cacheRegistry.getClassCache();
	}

	public ICIMInstanceReader getInstanceReader(
		CIMNamespace namespace,
		ElementName classname,
		CIMClass cls) {
		// forTransaction is true only for a transactional context over a non-virtual persistence.
		// A null provider means the persistence serves the read.
		ICIMInstanceReader reader = getInstanceProvider(classname,
			                                                                  partOfTransaction
			                                                                  && !persistence.isVirtual());
		return reader != null ? reader : persistence;
	}

	public ICIMAssociationReader getAssociationReader(
		CIMNamespace namespace,
		CIMReference instanceName,
		ElementName assocClassName,
		CIMClass assocClass) {
		// A reference to a CIM_Namespace instance is routed to the namespace provider, whatever
		// the association class is.
		final ElementName providerClassName = instanceName
				.getClassName().equals(SLDElementNames.C_CIM_Namespace) ?
		                                                        SLDElementNames.C_CIM_Namespace : assocClassName;
		ICIMAssociationReader reader = getInstanceProvider(
			providerClassName, partOfTransaction && !persistence.isVirtual());
		return reader != null ? reader : persistence;
	}

	ICIMInstanceProviderReadOnly getInstanceProvider(ElementName classname,
		                                                                        boolean forTransaction) {
		// Returns a new NamespaceInstanceProvider on each call for CIM_Namespace. In every other
		// case it returns the instance cache when forTransaction is false and the registry has
		// one, and null otherwise.
		if (SLDElementNames.C_CIM_Namespace.equals(classname)) {
			final ICIMNamespaceReader namespaceReader = forTransaction ?
			                                            persistence : cacheRegistry.getNamespaceCache();
			return new NamespaceInstanceProvider(namespaceReader);
		} else if (!forTransaction) {
			final ICIMInstanceProvider cache = cacheRegistry
					.getInstanceCache();
			if (cache != null) {
				return cache;
			}
		}

		return null;
	}

	public int getInstanceProviderID(ElementName classname, CIMClass cls) {
		final ICIMInstanceProviderReadOnly provider = getInstanceProvider(
			classname, false);
		// The ID is the identity hash of the non-transactional provider. With no provider it is 0,
		// the identity hash of null.
		return System.identityHashCode(provider);
	}

	public INormalizingPersistenceReader getPersistenceReader() {
		return persistence;
	}

	public CIMDomainContext getDomainContext() {
		return domainContext;
	}

	public boolean supportsInstanceWriters(ElementName className) {
		final ICIMInstanceProviderReadOnly provider = getInstanceProvider(
			className, false);
		// Writes are possible when the persistence would serve the class (no provider), or when
		// the provider implements the writable ICIMInstanceProvider interface.
		return provider == null || provider instanceof ICIMInstanceProvider;
	}

	NormalizingPersistence getPersistence() {
		return persistence;
	}


}
