/*
 * Reads a rank either for a local namespace or for a remote namespace reference, choosing the
 * persistence call at execution time.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetRank extends JdbcPersistenceReadRequest<Integer> {

	/**
	 * The namespace is null here, so only the remote reference drives execute.
	 */
	public static JPRGetRank newGetRemoteRank(CIMReference theRemoteNamespaceRef) {
		return new JPRGetRank(null, theRemoteNamespaceRef);
	}

	public static JPRGetRank newGetRank(CIMNamespace theNamespace) {
		return new JPRGetRank(theNamespace, null);
	}

	private final CIMReference remoteNamespaceRef;

	public JPRGetRank(CIMNamespace theNamespace, CIMReference theRemoteNamespaceRef) {
		super(theNamespace);
		remoteNamespaceRef = theRemoteNamespaceRef;
	}

	@Override
	public Integer execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		// A non-null remote reference wins over any namespace; with both null, getRank receives a
		// null namespace.
		if (remoteNamespaceRef != null) {
			return thePersistence.getRemoteRank(remoteNamespaceRef);
		} else {
			return thePersistence.getRank(namespace);
		}
	}

}
