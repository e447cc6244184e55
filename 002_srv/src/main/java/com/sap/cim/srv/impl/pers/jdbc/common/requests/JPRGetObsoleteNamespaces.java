/*
 * Read request returning the persistence's list of obsolete namespace table rows; the query is not
 * tied to one namespace, so the base request gets null and execute passes no arguments.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

public final class JPRGetObsoleteNamespaces extends JdbcPersistenceReadRequest<List<NamespaceTableRow>> {

	public JPRGetObsoleteNamespaces() {
		super(null);
	}

	@Override
	public List<NamespaceTableRow> execute(AbstractJdbcPersistence thePersistence) throws CIMException {
		return thePersistence.getObsoleteNamespaces();
	}

}
