/*
 * Read request for every qualifier declaration in one namespace; it holds no state beyond the
 * namespace given to the base class, and execute returns whatever the persistence's
 * getQualifierDeclarations yields for it.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetQualifierDeclarations
		extends JdbcPersistenceReadRequest<CIMElementList<CIMQualifierDeclaration>> {

	public JPRGetQualifierDeclarations(CIMNamespace theNamespace) {
		super(theNamespace);
	}

	@Override
	public CIMElementList<CIMQualifierDeclaration> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getQualifierDeclarations(namespace);
	}

}
