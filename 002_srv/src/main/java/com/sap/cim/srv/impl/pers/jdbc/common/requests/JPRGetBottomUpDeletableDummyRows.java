package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

/**
 * <p/>
 * A request to obtain all bottom up deletable dummy rows.
 */
public final class JPRGetBottomUpDeletableDummyRows extends JdbcPersistenceReadRequest<List<DatabaseTableRow>>
{

	private final ICIMUser user;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param user
	 *            reference of the user who triggered the bottom up delete of dummy rows
	 */
	public JPRGetBottomUpDeletableDummyRows(ICIMUser user)
	{
		// Not bound to a CIM namespace. The user is the only input passed on.
		super(null);
		this.user = user;
	}

	@Override
	public List<DatabaseTableRow> execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Returns whatever list persistence produces.
		return persistence.getBottomUpDeletableDummyRows(user);
	}
}
