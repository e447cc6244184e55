/*
 * Captures a full instance enumeration for one class as a read request whose work happens only
 * when execute is given a persistence. The three booleans and the property-name set are stored
 * unchanged and passed to getInstances in the same positions. The class, the namespace held by the
 * base request and the request context go along with them, and the returned list of objects with
 * references goes back to the caller as is.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public final class JPRGetInstances extends JdbcPersistenceReadRequest<CIMElementList<CIMObjectWithReference>> {

	private final CIMClass cls;
	private final boolean localOnly;
    private final boolean includeQualifiers;
    private final boolean includeClassOrigin;
	/**
	 * Stored and forwarded without a null check.
	 */
	private final Set<ElementName> propertyNames;
	private final IRequestContext requestContext;

    public JPRGetInstances(CIMNamespace theNamespace, CIMClass theCls, boolean theLocalOnly, boolean theIncludeQualifiers,
            boolean theIncludeClassOrigin, Set<ElementName> thePropertyNames, IRequestContext theContext) {
		super(theNamespace);
		cls = theCls;
		localOnly = theLocalOnly;
        includeQualifiers = theIncludeQualifiers;
        includeClassOrigin = theIncludeClassOrigin;
		propertyNames = thePropertyNames;
		requestContext = theContext;
	}

	@Override
	public CIMElementList<CIMObjectWithReference> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
        return thePersistence.getInstances(namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames,
				requestContext);
	}

}
