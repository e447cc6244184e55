/*
 * Adapts SQLJIterator to the IPersistenceEnumeration contract by wrapping each SQLException from
 * cleanup and hasNext in a CIMException. Subclasses supply nextElement.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class SQLJIterator_IPersistenceEnumeration extends SQLJIterator
	implements IPersistenceEnumeration {
	public SQLJIterator_IPersistenceEnumeration(
			ObjectNeedingCleanup anObjectNeedingCleanup) {
		super(anObjectNeedingCleanup);
	}

	public void close() throws CIMException {
		try {
			cleanup();
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	public abstract CIMElement nextElement() throws CIMException;

	public boolean hasMoreElements() throws CIMException {
		boolean tResult = false;

		try {
			tResult = hasNext();
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
		return tResult;
	}

	public int getElementCount() {
		// This count comes from the inherited itemsContained field and is not checked against the
		// database.
		return itemsContained;
	}
}
