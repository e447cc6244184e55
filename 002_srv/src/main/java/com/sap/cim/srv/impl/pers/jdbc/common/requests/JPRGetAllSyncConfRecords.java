package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

/**
 * <p/>
 * A request to obtain all existing (or those of a certain type) synchronization conflict records.
 */
public final class JPRGetAllSyncConfRecords extends JdbcPersistenceReadRequest<List<ISyncConfRecord>>
{
	private final Integer type;

	/**
	 * <p/>
	 * Creates the request to select all synchronization conflict records.
	 * 
	 * @return read request object
	 */
	public static JPRGetAllSyncConfRecords newGetAll()
	{
		// A null type is the marker for "no filter" in execute.
		return new JPRGetAllSyncConfRecords(null);
	}

	/**
	 * <p/>
	 * Creates the request to select the synchronization conflicts of a certain type.
	 * 
	 * @param type
	 *            the respective synchronization conflict type
	 * @return read request object
	 */
	public static JPRGetAllSyncConfRecords newGetAllOfType(Integer type)
	{
		return new JPRGetAllSyncConfRecords(type);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private JPRGetAllSyncConfRecords(Integer type)
	{
		// Sync conflict records are not bound to a CIM namespace.
		super(null);
		this.type = type;
	}

	@Override
	public List<ISyncConfRecord> execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Only null selects every record. Any non-null value, including 0, filters by that type.
		if (type != null)
			return persistence.getAllSyncConfRecordsOfType(type);
		else
			return persistence.getAllSyncConfRecords();
	}
}
