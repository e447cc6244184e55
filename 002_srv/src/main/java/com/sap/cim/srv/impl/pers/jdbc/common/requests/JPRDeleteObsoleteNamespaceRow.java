package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete the row of an obsolete namespace from database table NAMESPACE.
 */
public final class JPRDeleteObsoleteNamespaceRow extends JdbcPersistenceWriteRequest<Object>
{
	private final NamespaceTableRow obsoleteNamespace;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param obsoleteNamespace
	 *            the row of an obsolete namespace to be deleted from database table NAMESPACE
	 */
	public JPRDeleteObsoleteNamespaceRow(NamespaceTableRow obsoleteNamespace)
	{
		// The target is a NAMESPACE table row, not a CIM namespace, so the namespace stays null.
		super(null);
		this.obsoleteNamespace = obsoleteNamespace;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Deleting a namespace row requires ADMIN.
		return PersistenceRequestPermission.ADMIN;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.deleteObsoleteNamespaceRow(obsoleteNamespace);
		return null;
	}

}
