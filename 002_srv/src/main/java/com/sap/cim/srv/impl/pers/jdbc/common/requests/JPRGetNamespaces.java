/*
 * Read request that lists all namespaces; it carries no namespace of its own, so execute calls the
 * persistence's parameterless getNamespaces and returns that list.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetNamespaces extends JdbcPersistenceReadRequest<CIMElementList<CIMNamespace>> {

	public JPRGetNamespaces() {
		super(null);
	}

	@Override
	public CIMElementList<CIMNamespace> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getNamespaces();
	}

}
