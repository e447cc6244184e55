/*
 * Defers the listing of instance references for one class in a namespace. The constructor captures
 * the class and request context. Execute hands them, with the namespace kept by the base request,
 * to getInstanceNames and returns the reference list without filtering it.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetInstanceNames extends JdbcPersistenceReadRequest<CIMElementList<CIMReference>> {

	private final CIMClass cls;
	private final IRequestContext requestContext;

	public JPRGetInstanceNames(CIMNamespace theNamespace, CIMClass theCls, IRequestContext theContext) {
		super(theNamespace);
		cls = theCls;
		requestContext = theContext;
	}

	@Override
	public CIMElementList<CIMReference> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getInstanceNames(namespace, cls, requestContext);
	}

}
