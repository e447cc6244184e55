/*
 * Packages every argument of a single-instance read into an immutable request object, so the
 * lookup can be built now and run later against whichever AbstractJdbcPersistence is passed to
 * execute. The constructor only stores the values. Execute forwards them in the same order to
 * getInstance, together with the namespace held by the base request, and returns its result as is.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public final class JPRGetInstance extends JdbcPersistenceReadRequest<CIMInstance> {

	private final CIMReference instanceName;
	private final boolean localOnly;
	private final boolean includeQualifiers;
	private final boolean includeClassOrigin;
	private final Set<ElementName> propertyNames;
	/**
	 * Class of the requested instance, supplied by the caller rather than looked up here.
	 */
	private final CIMClass cls;
	private final IRequestContext requestContext;

	public JPRGetInstance(CIMNamespace theNamespace, CIMReference theInstanceName, boolean theLocalOnly,
			boolean theIncludeQualifiers, boolean theIncludeClassOrigin, Set<ElementName> thePropertyNames,
			CIMClass theCls, IRequestContext theContext) {
		super(theNamespace);
		instanceName = theInstanceName;
		localOnly = theLocalOnly;
		includeQualifiers = theIncludeQualifiers;
		includeClassOrigin = theIncludeClassOrigin;
		propertyNames = thePropertyNames;
		cls = theCls;
		requestContext = theContext;
	}

	@Override
	public CIMInstance execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getInstance(namespace, instanceName, localOnly, includeQualifiers, includeClassOrigin,
				propertyNames, cls, requestContext);
	}

}
