package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public interface ICIMAssociationReader {
	/**
	 * Called in response to CIM OMEA associators operation (returns the associated objects for the given object path that fulfill additional filter criteria).
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param objectPath Object path of the object the associated objects should be returned for
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects (if null all properties will be returned)
	 * @param requestContext The context associated with the current request
	 * @return List of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMObjectWithReference> associators(CIMReference objectPath, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA associatorNames operation (similar to {@link #associators(CIMReference, ElementName, ElementName, ElementName, ElementName, boolean, boolean, Set, IRequestContext)}, but can return only object paths)
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param objectPath Object path of the object the associated objects should be returned for
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param requestContext The context associated with the current request
	 * @return List of object paths of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMReference> associatorNames(CIMReference objectPath, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext)
		throws CIMException;


	/**
	 * Called in response to CIM OMEA references operation (returns the association objects for the given object path that fulfill additional filter criteria).
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere. 
	 * 
	 * @param objectPath Object path of the object the associated objects should be returned for
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects (if null all properties will be returned)
	 * @param requestContext The context associated with the current request
	 * @return List of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMObjectWithReference> references(CIMReference objectPath, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA referenceNames operation (similar to {@link #references(CIMReference, ElementName, ElementName, ElementName, ElementName, boolean, boolean, Set, IRequestContext)}, but can return only object paths)
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param objectPath Object path of the object the associated objects should be returned for
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param requestContext The context associated with the current request
	 * @return List of object paths of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMReference> referenceNames(CIMReference objectPath, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext)
		throws CIMException;
	
	/**
	 * Returns the number of associations that an instance has.
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param objectPath CIMReference identifying a single object to obtain the number of associated objects for
	 * @param requestContext The context associated with the current request
	 * @return Number of associations
	 * @throws CIMException
	 */
	public int referenceCount(CIMReference objectPath, IRequestContext requestContext)
  throws CIMException;
}
