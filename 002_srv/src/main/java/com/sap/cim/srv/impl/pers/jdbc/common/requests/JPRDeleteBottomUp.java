package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete the content of a certain database table row.
 */
public final class JPRDeleteBottomUp extends JdbcPersistenceWriteRequest<Object>
{
	private final DatabaseTableRow row;
	private final Integer persNamespaceKey;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param row
	 *            table row to be deleted
	 * @param persNamespaceKey
	 *            persistence namespace key
	 */
	public JPRDeleteBottomUp(DatabaseTableRow row, Integer persNamespaceKey)
	{
		// Not bound to a CIM namespace. The row and persNamespaceKey identify the target, so the
		// namespace stays null.
		super(null);
		this.row = row;
		this.persNamespaceKey = persNamespaceKey;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Raw row deletion requires ADMIN.
		return PersistenceRequestPermission.ADMIN;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.deleteBottomUp(row, persNamespaceKey);
		return null;
	}
}
