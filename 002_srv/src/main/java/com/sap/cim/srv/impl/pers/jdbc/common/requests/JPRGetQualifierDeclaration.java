/*
 * Looks up one qualifier declaration by name within a namespace: the name is kept in a final field
 * at construction, and execute passes it with the namespace to getQualifierDeclaration, returning
 * the result unchanged.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetQualifierDeclaration extends JdbcPersistenceReadRequest<CIMQualifierDeclaration> {

	private final ElementName qualifierName;

	public JPRGetQualifierDeclaration(CIMNamespace theNamespace, ElementName theQualifierName) {
		super(theNamespace);
		qualifierName = theQualifierName;
	}

	@Override
	public CIMQualifierDeclaration execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getQualifierDeclaration(namespace, qualifierName);
	}

}
