package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to delete a qualifier declaration.
 */
public final class JPRDeleteQualifierDeclaration extends JdbcPersistenceWriteRequest<Object>
{
	private final ElementName qualifierName;
	private final IRequestContext requestContext;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param qualifierName
	 *            name of the qualifier declaration to be deleted
	 * @param requestContext
	 *            request context
	 */
	public JPRDeleteQualifierDeclaration(CIMNamespace namespace, ElementName qualifierName, IRequestContext requestContext)
	{
		super(namespace);
		this.qualifierName = qualifierName;
		this.requestContext = requestContext;
	}

	@Override
	public PersistenceRequestPermission getRequiredPermission()
	{
		// Requires ClassWriter, the same as class deletion, and not ADMIN.
		return PersistenceRequestPermission.ClassWriter;
	}

	@Override
	public Object execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Always returns null; the Object result carries nothing for this write.
		persistence.deleteQualifier(namespace, qualifierName, requestContext);
		return null;
	}
}
