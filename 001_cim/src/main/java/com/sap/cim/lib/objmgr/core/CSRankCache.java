package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.listeners.CIMListenerRegistry;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache for CS info. It maintains the CS rank of all namespaces as an
 * in-memory cache enabling efficient and thread-safe access.
 */
public final class CSRankCache implements ICIMNamespaceListener {

	private final CIMDomainContext domainContext;
	/**
	 * Holds an entry for every namespace reported through onNamespaceChange. The map is concurrent
	 * because readers and the listener may run on different threads.
	 */
	private final ConcurrentHashMap<CIMNamespace, CSMessageInfo> map;


	public CSRankCache(CIMDomainContext domainContext, CIMListenerRegistry listenerRegistry) {
		this.domainContext = domainContext;
		map = new ConcurrentHashMap<CIMNamespace, CSMessageInfo>();
		// The map is assigned before registering, so callbacks arriving right away find it.
		listenerRegistry.register(this);
	}


	public CSMessageInfo getDefaultMessageInfo(CIMNamespace namespace) throws CIMException {
		CSMessageInfo info = map.get(namespace);
		if (info == null) {
			throw OMError.noSuchNamespace(domainContext, namespace, 3);
		}
		return info;
	}


	public int getRank(CIMNamespace namespace) throws CIMException {
		CSMessageInfo info = map.get(namespace);
		if (info == null) {
			throw OMError.noSuchNamespace(domainContext, namespace, 3);
		}
		return info.getRank();
	}


	public void setRank(CIMNamespace namespace, int rank) throws CIMException {
		// The rank is only written if the namespace already has an entry, so only namespaces
		// that are already known keep a rank.
		CSMessageInfo old = map.replace(namespace, CSMessageInfo.localContentSync(rank));
		if (old == null) {
			throw OMError.noSuchNamespace(domainContext, namespace, 3);
		}
	}


	@Override
	public void onNamespaceChange(CIMNamespace namespace, boolean deleted) {
		if (deleted) {
			map.remove(namespace);
		} else {
			// putIfAbsent keeps an existing rank on a non-delete change. A new namespace starts
			// with an undefined rank.
			map.putIfAbsent(namespace, CSMessageInfo.undefinedRank());
		}
	}


	public void terminate() {
		map.clear();
	}

}
