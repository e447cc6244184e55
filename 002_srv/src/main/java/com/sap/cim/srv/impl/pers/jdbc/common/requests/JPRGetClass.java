package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to obtain a class.
 */
public final class JPRGetClass extends JdbcPersistenceReadRequest<CIMClass>
{
	private final ElementName className;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param className
	 *            name of the class to be read
	 */
	public JPRGetClass(CIMNamespace namespace, ElementName className)
	{
		// The namespace is required by getClass, unlike the table row requests.
		super(namespace);
		this.className = className;
	}

	@Override
	public CIMClass execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Returns whatever CIMClass persistence yields for the name.
		return persistence.getClass(namespace, className);
	}
}
