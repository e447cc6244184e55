package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to count object (classes, instances, etc.).
 */
public final class JPRCountObjects extends JdbcPersistenceReadRequest<Integer>
{
	private final CLObjectType objectType;
	private final IPersistence.CountMode countMode;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param namespace
	 *            CIM namespace
	 * @param objectType
	 *            type of the objects made to be counted
	 * @param countMode
	 *            count mode of the objects to be counted
	 */
	public JPRCountObjects(CIMNamespace namespace, CLObjectType objectType, IPersistence.CountMode countMode)
	{
		super(namespace);
		this.objectType = objectType;
		this.countMode = countMode;
	}

	@Override
	public Integer execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// A null objectType makes this switch throw NullPointerException, not the
		// IllegalArgumentException below.
		switch(objectType)
		{
			// Association classes are counted together with plain classes, using the same
			// countMode.
			case CLASS:
			case ASSOC_CLASS:
				return persistence.countClasses(namespace, countMode);
			// Association instances are counted together with plain instances.
			case INSTANCE:
			case ASSOC_INSTANCE:
				return persistence.countInstances(namespace, countMode);
			// countMode is ignored for qualifier declarations.
			case QUALIFIER_DECLARATION:
				return persistence.countQualifierDeclarations(namespace);
			// Unsupported types fail only at execute, not when the request is built.
			default:
				throw new IllegalArgumentException("Unsupported object type: " + objectType);
		}
	}
	
}
