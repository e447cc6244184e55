package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete an instance.
 */
public final class JPRDeleteInstance extends JdbcPersistenceWriteRequest<Object>
{
	private final CIMReference instanceName;
	private final CIMClass cls;
	private final IRequestContext requestContext;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param instanceName
	 *            name of the instance to be deleted
	 * @param cls
	 *            CIM class for that instance
	 * @param requestContext
	 *            request context
	 */
	public JPRDeleteInstance(CIMNamespace namespace, CIMReference instanceName, CIMClass cls, IRequestContext requestContext)
	{
		super(namespace);
		this.instanceName = instanceName;
		// The caller supplies the class with the instance name, and it is handed to deleteInstance
		// unchanged.
		this.cls = cls;
		this.requestContext = requestContext;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Needs no permission here, unlike class deletion, which requires ClassWriter.
		return PersistenceRequestPermission.NONE;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		persistence.deleteInstance(namespace, instanceName, cls, requestContext);
		// Always returns null; the Object result carries nothing for this write.
		return null;
	}
}
