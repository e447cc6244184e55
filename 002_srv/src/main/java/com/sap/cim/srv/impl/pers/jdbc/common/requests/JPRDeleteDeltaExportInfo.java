/*
 * Wraps a delta export information key as an administrator-only write request, whose execute call
 * hands the key to the persistence layer's deleteDeltaExportInfo and returns no result.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete delta export information.
 */
public final class JPRDeleteDeltaExportInfo extends JdbcPersistenceWriteRequest<Object>
{
	private final DeltaExportInfo.Key key;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param key
	 *            delta export information key
	 */
	public JPRDeleteDeltaExportInfo(DeltaExportInfo.Key key)
	{
		// No namespace is passed, because the deletion is addressed by the key alone.
		super(null);
		this.key = key;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		return PersistenceRequestPermission.ADMIN;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.deleteDeltaExportInfo(key);
		// Returns null because the Object result type carries nothing for a delete.
		return null;
	}

}
