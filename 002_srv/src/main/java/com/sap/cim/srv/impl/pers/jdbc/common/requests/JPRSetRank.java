/*
 * Stores a rank for either a local namespace or a remote namespace reference. The constructor is
 * private, so instances come from the two factories, and each factory leaves the other target
 * null.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRSetRank extends JdbcPersistenceWriteRequest<Object> {

	public static JPRSetRank newSetRemoteRank(CIMReference theRemoteNamespaceRef, int theRank) {
		return new JPRSetRank(null, theRemoteNamespaceRef, theRank);
	}

	public static JPRSetRank newSetRank(CIMNamespace theNamespace, int theRank) {
		return new JPRSetRank(theNamespace, null, theRank);
	}

	private final CIMReference remoteNamespaceRef;
	private final int rank;

	private JPRSetRank(CIMNamespace theNamespace, CIMReference theRemoteNamespaceRef, int theRank) {
		super(theNamespace);
		remoteNamespaceRef = theRemoteNamespaceRef;
		rank = theRank;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission() {
		return PersistenceRequestPermission.ContentSync;
	}

	@Override
	public Object execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		// The remote reference is checked first; a request built for a namespace has it null and
		// falls through to setRank.
		if (remoteNamespaceRef != null) {
			thePersistence.setRemoteRank(remoteNamespaceRef, rank);
		} else {
			thePersistence.setRank(namespace, rank);
		}
		// No result is produced, so null satisfies the Object return type.
		return null;
	}

}
