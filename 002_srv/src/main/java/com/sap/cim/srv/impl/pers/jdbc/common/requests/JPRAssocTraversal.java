package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

/**
 * <p/>
 * A request to perform the "Associators" or "References" method.
 */
public final class JPRAssocTraversal extends JdbcPersistenceReadRequest<CIMElementList<CIMObjectWithReference>>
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
	private final boolean includeQualifiers;
	private final boolean includeClassOrigin;
	/**
	 * Stored by reference, not copied. Changes the caller makes before execute are seen by the
	 * persistence call.
	 */
	private final Set<ElementName> propertyNames;
	private final IRequestContext requestContext;

	/**
	 * <p/>
	 * Get a new JPRAssocTraversal object for a "References" method.
	 * 
	 * @param namespace
	 *            namespace of the method call
	 * @param instanceName
	 *            instance name parameter of the method call
	 * @param resultClass
	 *            result class parameter of the method call
	 * @param role
	 *            role parameter of the method call
	 * @param includeQualifiers
	 *            include qualifiers parameter of the operation
	 * @param includeClassOrigin
	 *            include class origin parameter of the method call
	 * @param propertyNames
	 *            property names parameter of the method call
	 * @param requestContext
	 *            request context
	 * @return JPRAssocTraversal object
	 */
	public static JPRAssocTraversal newReferences(CIMNamespace namespace, CIMReference instanceName, ElementName resultClass, ElementName role,
			boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext)
	{
		// References has no associator class or role, so both are null. resultClass goes into
		// assocClass, the field that references receives as its class filter. The qualifier, class
		// origin and property options pass through unchanged.
		return new JPRAssocTraversal(true, namespace, instanceName, resultClass, null, role, null, includeQualifiers, includeClassOrigin, propertyNames,
				requestContext);
	}

	/**
	 * <p/>
	 * Get a new JPRAssocTraversal object for a "Associators" method.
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
	 * @param includeQualifiers
	 *            include qualifiers parameter of the operation
	 * @param includeClassOrigin
	 *            include class origin parameter of the method call
	 * @param propertyNames
	 *            property names parameter of the method call
	 * @param requestContext
	 *            request context
	 * @return JPRAssocTraversal object
	 */
	public static JPRAssocTraversal newAssociators(CIMNamespace namespace, CIMReference instanceName, ElementName assocClass, ElementName resultClass,
			ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames,
			IRequestContext requestContext)
	{
		// Associators keeps assocClass as the association filter. resultClass and resultRole fill
		// associatorClass and associatorRole.
		return new JPRAssocTraversal(false, namespace, instanceName, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin,
				propertyNames, requestContext);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private JPRAssocTraversal(boolean isReferences, CIMNamespace namespace, CIMReference instanceName, ElementName assocClass, ElementName associatorClass,
			ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames,
			IRequestContext requestContext)
	{
		super(namespace);
		this.isReferences = isReferences;
		this.instanceName = instanceName;
		this.assocClass = assocClass;
		this.associatorClass = associatorClass;
		this.role = role;
		this.associatorRole = associatorRole;
		this.includeQualifiers = includeQualifiers;
		this.includeClassOrigin = includeClassOrigin;
		this.propertyNames = propertyNames;
		this.requestContext = requestContext;
	}

	@Override
	public CIMElementList<CIMObjectWithReference> execute(AbstractJdbcPersistence persistence) throws CIMException
	{
		// Only associators reads associatorClass and associatorRole, so their nulls in a
		// references request have no effect. Both branches pass the same qualifier, class origin
		// and property options.
		if (isReferences)
			return persistence.references(namespace, instanceName, assocClass, role, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
		else
			return persistence.associators(namespace, instanceName, assocClass, associatorClass, role, associatorRole, includeQualifiers, includeClassOrigin,
					propertyNames, requestContext);
	}
}
