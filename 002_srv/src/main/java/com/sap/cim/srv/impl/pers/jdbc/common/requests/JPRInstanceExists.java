/*
 * Wraps an existence check for one instance: the reference, its class and the request context are
 * captured at construction, and execute forwards them with the namespace to the persistence's
 * exists method.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRInstanceExists extends JdbcPersistenceReadRequest<Boolean> {

	private final CIMReference instanceName;
	private final CIMClass cls;
	private final IRequestContext requestContext;

	public JPRInstanceExists(CIMNamespace theNamespace, CIMReference theInstanceName, CIMClass theCls,
			IRequestContext theContext) {
		super(theNamespace);
		instanceName = theInstanceName;
		cls = theCls;
		requestContext = theContext;
	}

	@Override
	public Boolean execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		// The Boolean is returned without unboxing, so a null from the persistence reaches the
		// caller as null.
		return thePersistence.exists(namespace, instanceName, cls, requestContext);
	}

}
