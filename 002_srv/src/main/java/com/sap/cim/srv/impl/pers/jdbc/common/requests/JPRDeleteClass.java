package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete a class.
 */
public final class JPRDeleteClass extends JdbcPersistenceWriteRequest<Object>
{
	private final ElementName className;
	private final IRequestContext requestContext;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param className
	 *            name of the class to be deleted
	 * @param requestContext
	 *            request context
	 */
	public JPRDeleteClass(CIMNamespace namespace, ElementName className, IRequestContext requestContext)
	{
		super(namespace);
		this.className = className;
		this.requestContext = requestContext;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Requires ClassWriter, the same as deleting a qualifier declaration.
		return PersistenceRequestPermission.ClassWriter;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.deleteClass(namespace, className, requestContext);
		// Always returns null; the Object result carries nothing for this write.
		return null;
	}
}
