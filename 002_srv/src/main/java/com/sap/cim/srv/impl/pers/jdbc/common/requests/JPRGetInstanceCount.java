/*
 * Defers a count of a class's instances: the namespace, class and request context are fixed at
 * construction, and execute passes them to the persistence's getInstanceCount, returning the boxed
 * Integer it yields.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetInstanceCount extends JdbcPersistenceReadRequest<Integer> {

	private final CIMClass cls;
	private final IRequestContext requestContext;

    public JPRGetInstanceCount(CIMNamespace theNamespace, CIMClass theCls, IRequestContext theContext) {
        super(theNamespace);
		cls = theCls;
		requestContext = theContext;
	}

    @Override
    public Integer execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		// The result is returned as is, with no null or range check made here.
		return thePersistence.getInstanceCount(namespace, cls, requestContext);
    }

}
