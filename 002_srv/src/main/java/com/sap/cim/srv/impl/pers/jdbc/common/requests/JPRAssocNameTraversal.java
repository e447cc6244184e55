package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <p/>
 * A request to perform the "AssociatorNames" or "ReferenceNames" method.
 */
public final class JPRAssocNameTraversal extends JdbcPersistenceReadRequest<CIMElementList<CIMReference>>
{

	/**
	 * Set only by the two factories, since the constructor is private. True always comes with null
	 * associatorClass and associatorRole.
	 */
	private final boolean isReferences;
	private final CIMReference instanceName;
	private final ElementName assocClass;
	private final ElementName associatorClass;
	private final ElementName role;
	private final ElementName associatorRole;
	private final IRequestContext requestContext;

	/**
	 * <p/>
	 * Get a new JPRAssocNameTraversal object for a "ReferenceNames" method.
	 * 
	 * @param namespace
	 *            namespace of the method call
	 * @param instanceName
	 *            instance name parameter of the method call
	 * @param resultClass
	 *            result class parameter of the method call
	 * @param role
	 *            role parameter of the method call
	 * @param requestContext
	 *            request context
	 * @return JPRAssocNameTraversal object
	 */
	public static JPRAssocNameTraversal newReferenceNames(CIMNamespace namespace, CIMReference instanceName, ElementName resultClass, ElementName role,
			IRequestContext requestContext)
	{
		// ReferenceNames has no associator class or role, so both are null. resultClass goes into
		// assocClass, the field that referenceNames receives as its class filter.
		return new JPRAssocNameTraversal(true, namespace, instanceName, resultClass, null, role, null, requestContext);
	}

	/**
	 * <p/>
	 * Get a new JPRAssocNameTraversal object for a "AssociatorNames" method.
	 * 
	 * @param namespace
	 *            namespace of the method call
	 * @param instanceName
	 *            instance name parameter of the method call
	 * @param assocClass
	 *            association class parameter of the method call
	 * @param resultClass
	 *            result class parameter of the method call
	 * @param role
	 *            role parameter of the method call
	 * @param resultRole
	 *            result role parameter of the method call
	 * @param requestContext
	 *            request context
	 * @return JPRAssocNameTraversal object
	 */
	public static JPRAssocNameTraversal newAssociatorNames(CIMNamespace namespace, CIMReference instanceName, ElementName assocClass,
			ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext)
	{
		// AssociatorNames keeps assocClass as the association filter. resultClass and resultRole
		// go into associatorClass and associatorRole.
		return new JPRAssocNameTraversal(false, namespace, instanceName, assocClass, resultClass, role, resultRole, requestContext);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private JPRAssocNameTraversal(boolean isReferences, CIMNamespace namespace, CIMReference instanceName, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext requestContext)
	{
		super(namespace);
		this.isReferences = isReferences;
		this.instanceName = instanceName;
		this.assocClass = assocClass;
		this.associatorClass = associatorClass;
		this.role = role;
		this.associatorRole = associatorRole;
		this.requestContext = requestContext;
	}

	@Override
	public CIMElementList<CIMReference> execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Only associatorNames reads associatorClass and associatorRole, so their nulls in a
		// references request have no effect.
		if (isReferences)
			return persistence.referenceNames(namespace, instanceName, assocClass, role, requestContext);
		else
			return persistence.associatorNames(namespace, instanceName, assocClass, associatorClass, role, associatorRole, requestContext);
	}
}
