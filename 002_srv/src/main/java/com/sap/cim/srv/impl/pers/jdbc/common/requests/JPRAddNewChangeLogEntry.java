package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to create a new changelog entry.
 */
public final class JPRAddNewChangeLogEntry extends JdbcPersistenceWriteRequest<Object>
{
	private final CLEntry entry;
	private final ICIMUser user;
	private final IUniqueNumbers uniqueNumbers;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param entry
	 *            changelog entry to be added
	 * @param user
	 *            user who made the change
	 * @param uniqueNumbers
	 *            IUniqueNumbers instance
	 */
	public JPRAddNewChangeLogEntry(CIMNamespace namespace, CLEntry entry, ICIMUser user, IUniqueNumbers uniqueNumbers)
	{
		super(namespace);
		this.entry = entry;
		this.user = user;
		this.uniqueNumbers = uniqueNumbers;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Needs no permission, unlike the class, qualifier and row deletions, which demand
		// ClassWriter or ADMIN.
		return PersistenceRequestPermission.NONE;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.addNewChangeLogEntry(namespace, entry, user, uniqueNumbers);
		// Always returns null; the Object result carries nothing for this write.
		return null;
	}
}
