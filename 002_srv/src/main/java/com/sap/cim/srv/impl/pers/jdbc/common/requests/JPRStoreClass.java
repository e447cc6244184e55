/*
 * Creates or modifies a CIM class through one write request type. The private constructor is
 * reached only through the two factories, which fix the isModify flag. Execute uses that flag to
 * call either modifyClass or createClass with the namespace, class and request context. Both paths
 * require the ClassWriter permission and return null.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRStoreClass extends JdbcPersistenceWriteRequest<Object> {

	public static JPRStoreClass newCreateClass(CIMNamespace theNamespace, CIMClass theCls,
			IRequestContext theContext) {
		return new JPRStoreClass(false, theNamespace, theCls, theContext);
	}

	public static JPRStoreClass newModifyClass(CIMNamespace theNamespace, CIMClass theCls,
			IRequestContext theContext) {
		return new JPRStoreClass(true, theNamespace, theCls, theContext);
	}

	/**
	 * False from newCreateClass, true from newModifyClass; it alone selects the persistence call.
	 */
	private final boolean isModify;
	private final CIMClass cls;
	private final IRequestContext requestContext;

	private JPRStoreClass(boolean theIsModify, CIMNamespace theNamespace, CIMClass theCls, IRequestContext theContext) {
		super(theNamespace);
		isModify = theIsModify;
		cls = theCls;
		requestContext = theContext;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission() {
		return PersistenceRequestPermission.ClassWriter;
	}

	@Override
	public Object execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		if (isModify) {
			thePersistence.modifyClass(namespace, cls, requestContext);
		} else {
			thePersistence.createClass(namespace, cls, requestContext);
		}
		return null;
	}

}
