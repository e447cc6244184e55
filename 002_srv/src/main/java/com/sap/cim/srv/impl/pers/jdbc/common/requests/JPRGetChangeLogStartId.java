package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to obtain the changelog start id for a given namespace.
 */
public final class JPRGetChangeLogStartId extends JdbcPersistenceReadRequest<Long>
{

	/**
	 * Bound to the given namespace, unlike the table row requests, which pass null.
	 */
	public JPRGetChangeLogStartId(CIMNamespace namespace)
	{
		super(namespace);
	}

	@Override
	public Long execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Returns a boxed Long as given by persistence.
		return persistence.getChangelogStartId(namespace);
	}
}
