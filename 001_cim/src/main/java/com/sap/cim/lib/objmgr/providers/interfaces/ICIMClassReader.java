package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public interface ICIMClassReader {

	/**
	 * Checks whether a class with the given name exists in the given namespace.
	 * 
	 * @param className
	 * @param namespace
	 * @return true, if the class exists; false, if not
	 * @throws CIMException
	 */
	public boolean exists(CIMNamespace namespace, ElementName className)
		throws CIMException;

	/**
	 * Returns the class with the given name that is stored in the given namespace.
	 * 
	 * @param className
	 * @param namespace
	 * @return Class with the given name, null if no such class exists in the given namespace.
	 * @throws CIMException
	 */
	public CIMClass getClass(CIMNamespace namespace, ElementName className)
		throws CIMException;
	
	/**
	 * Returns the class together with the Serializable data attached through ICIMClassInfo, for
	 * callers that need that data as well as the CIMClass itself.
	 */
	public ICIMClassInfo getClassInfo(CIMNamespace namespace, ElementName className) throws CIMException;
	
	/**
	 * Argument order matters: subclassName comes before superclassName, so swapping them asks
	 * whether the superclass derives from the subclass.
	 */
	public boolean hasSuperclass(CIMNamespace namespace, ElementName subclassName, ElementName superclassName)
		throws CIMException;
	
	/**
	 * Called in response to CIM OMEA associators operation (returns the associated objects for the given object path that fulfill additional filter criteria),
	 * if the abstractClassName parameter is not actually aclass at all but a dummy class that encapsulates type.
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param namespace
	 * @param abstractClassName Association class or dummy class name according to the case, e.g. "EnabledLogicalElement" (see usages for details). 
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects (if null all properties will be returned)
	 * @return List of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMObjectWithReference> associators(CIMNamespace namespace, ElementName abstractClassName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA associatorNames operation (similar to {@link #associators(CIMNamespace, ElementName, ElementName, ElementName, ElementName, ElementName, boolean, boolean, Set)}, but can return only object paths)
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param namespace
	 * @param abstractClassName Association class or dummy class name according to the case, e.g. "EnabledLogicalElement" (see usages for details). 
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @return List of object paths of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMReference> associatorNames(CIMNamespace namespace, ElementName abstractClassName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA references operation (returns the association objects for the given object path that fulfill additional filter criteria),
	 * if the abstractClassName parameter is not actually aclass at all but a dummy class that encapsulates type.
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param namespace
	 * @param abstractClassName   Association class or dummy class name according to the case, e.g. "EnabledLogicalElement" (see usages for details). 
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects (if null all properties will be returned)
	 * @return List of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMObjectWithReference> references(CIMNamespace namespace, ElementName abstractClassName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList, boolean fullMetaDataResponse, boolean singleValuedPropsOnly)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA referenceNames operation (similar to {@link #references(CIMNamespace, ElementName, ElementName, ElementName, ElementName, ElementName, boolean, boolean, Set, boolean, boolean)}, but can return only object paths)
	 * The implementor should transparently pass on any possible {@link CIMException}s coming from elsewhere.
	 * 
	 * @param namespace
	 * @param abstractClassName Association class or dummy class name according to the case, e.g. "EnabledLogicalElement" (see usages for details). 
	 * @param assocClass Association class to consider (returned objects have to be linked to the objectPath via this class)
	 * @param resultClass Class to consider for results (returned objects must be instances of this class, if null all classes are OK)
	 * @param role Role/property name to consider for objectPath (returned objects have to link to objectPath via this property)
	 * @param resultRole Role/property name to consider for the associated objects (returned objects have to link via this property)
	 * @return List of object paths of objects fulfilling the given criteria
	 * @throws CIMException
	 */
	public CIMElementList<CIMReference> referenceNames(CIMNamespace namespace, ElementName abstractClassName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean fullMetaDataResponse, boolean singleValuedPropsOnly)
		throws CIMException;	

	/**
	 * Returns the direct superclass for the given subclass name.
	 * The base (root of the class hierarchy) class has no superclass and the result of this operation for it is undefined.
	 * 
	 * @param namespace
	 * @param className Name of the subclass whose superclass is needed
	 * @return Name of the direct superclass of the given subclass
	 * @throws CIMException
	 */
	public CIMElementList<ElementName> getSuperclassNames(CIMNamespace namespace, ElementName className)
		throws CIMException;

	/**
	 * Returns all of the direct superclasses for the given subclass name.
	 * The base (root of the class hierarchy) class has no superclass and the result of this operation for it is undefined.
	 * 
	 * @param namespace
	 * @param className Name of the subclass whose superclass is needed
	 * @return Direct superclasses of the given subclass
	 * @throws CIMException
	 */
	public CIMElementList<CIMClass> getSuperclasses(CIMNamespace namespace, ElementName className)
		throws CIMException;

	/**
	 * Returns the direct subclassesfor the given superclass name.
	 * If the result set is empty, then there are no subclasses.
	 * 
	 * @param namespace
	 * @param className Name of the superclass whose subclasses are requested
	 * @return Subclasses of the given superclass
	 * @throws CIMException
	 */
	public CIMElementList<ElementName> getSubclassNames(CIMNamespace namespace, ElementName className, boolean enumerateDeep)
		throws CIMException;

	/**
	 * Returns the direct subclasses for the given superclass name.
	 * If the result set is empty, then there are no subclasses.
	 * 
	 * @param namespace
	 * @param className Name of the superclass whose subclasses are requested
	 * @return Subclasses of the given superclass
	 * @throws CIMException
	 */
	public CIMElementList<CIMClass> getSubclasses(CIMNamespace namespace, ElementName className, boolean enumerateDeep)
		throws CIMException;

}
