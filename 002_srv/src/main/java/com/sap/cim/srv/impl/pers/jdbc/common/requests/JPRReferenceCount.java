/*
 * Defers counting references to one instance: the instance reference and request context are
 * stored at construction, and execute passes them with the namespace held by the base request to
 * referenceCount, returning its Integer.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRReferenceCount extends JdbcPersistenceReadRequest<Integer> {

	private final CIMReference instanceName;
	private final IRequestContext requestContext;

	public JPRReferenceCount(CIMNamespace theNamespace, CIMReference theInstanceName, IRequestContext theContext) {
		super(theNamespace);
		instanceName = theInstanceName;
		requestContext = theContext;
	}

	@Override
	public Integer execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		// Returned boxed and unchecked.
		return thePersistence.referenceCount(namespace, instanceName, requestContext);
	}

}
