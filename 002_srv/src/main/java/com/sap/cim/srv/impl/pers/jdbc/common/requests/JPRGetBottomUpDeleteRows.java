package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;

/**
 * <p/>
 * A request to obtain all rows that must be checked and deleted bottom up for the obsolete namespace, starting from the
 * given bottom up deletable dummy row.
 */
public final class JPRGetBottomUpDeleteRows extends JdbcPersistenceReadRequest<ArrayList<DatabaseTableRow>>
{
	private final NamespaceTableRow obsoleteNamespace;
	private final DatabaseTableRow bottomUpDeletableDummyRow;
	private final int intervalSize;
	/**
	 * intervalSize and maxIntervalCount are not validated here. Zero or negative values reach
	 * getBottomUpDeleteRows unchanged.
	 */
	private final int maxIntervalCount;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param obsoleteNamespace
	 *            the row of an obsolete namespace to be deleted from database table NAMESPACE
	 * @param bottomUpDeletableDummyRow
	 *            a dummy row to be deleted bottom up
	 * @param intervalSize
	 *            interval size
	 * @param maxIntervalCount
	 *            maximum number of intervals
	 */
	public JPRGetBottomUpDeleteRows(NamespaceTableRow obsoleteNamespace, DatabaseTableRow bottomUpDeletableDummyRow, int intervalSize, int maxIntervalCount)
	{
		// Not bound to a CIM namespace. The obsolete namespace arrives as a NAMESPACE table row
		// instead.
		super(null);
		this.obsoleteNamespace = obsoleteNamespace;
		this.bottomUpDeletableDummyRow = bottomUpDeletableDummyRow;
		this.intervalSize = intervalSize;
		this.maxIntervalCount = maxIntervalCount;
	}

	@Override
	public ArrayList<DatabaseTableRow> execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Declared as ArrayList rather than List, so callers receive the concrete type.
		return persistence.getBottomUpDeleteRows(obsoleteNamespace, bottomUpDeletableDummyRow, intervalSize, maxIntervalCount);
	}
}
