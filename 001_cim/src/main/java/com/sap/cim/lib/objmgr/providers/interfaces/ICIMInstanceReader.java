package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

/**
 * Instance lookups for a single class. Every method receives a cimClass the caller has already
 * resolved, so implementations may use it without loading or checking the class again. getInstance
 * may modify the propertyList it receives, so callers must not reuse that set afterwards expecting
 * it unchanged. getInstances and getInstanceNames cover only the given namespace and class. They
 * need not apply property, class or qualifier filtering themselves, but exceptions from evaluating
 * the filter must pass through unchanged. instanceExists and getInstance take the namespace from
 * the reference, while the enumeration and count methods take it directly; getInstanceCount
 * returns an int.
 */
public interface ICIMInstanceReader {
	
	/**
	 * Checks if an instance exists for the given class in the namespace of the reference.
	 * Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @param reference
	 * @param cimClass
	 * @return
	 * @throws CIMException
	 */
	public boolean instanceExists(CIMReference reference, CIMClass cimClass, IRequestContext requestContext)
	  throws CIMException;

	/**
	 * Called in response to CIM OMEA getInstance operation (returns the object with the given instance name from the repository).
	 * The implementor should be sure to throw CIM_ERR_NOT_FOUND if the requested ecl doesn't exist.
	 * 
	 * @param reference CIMReference to the instance to retrieve
	 * @param localOnly Don't return propagated elements
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects. if null all props will be returned. Can be modified if necessary.
	 * @param cimClass CIMClass of this instance. Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @return CIMInstance representing the object requested or null if the object doesn't exit
	 * @throws CIMException
	 */
	public CIMInstance getInstance(CIMReference reference, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList, CIMClass cimClass, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA enumerateInstances operation.
	 * The backend system should return the objects (containing their names) only for the given namespace/class without any consideration of [property], [class] and [qualifier].
 	 * The implementor should transparently pass on any possible {@link CIMException}s coming from evaluating the filter.
	 * 
	 * @param namespace Namespace in which the objects are searched
	 * @param cimClass CIMClass of potential results. Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @param localOnly Don't return propagated elements
	 * @param includeQualifiers Whether or not the returned objects must be fully qualified
	 * @param includeClassOrigin Whether or not class origin information should be included for elements of the returned objects
	 * @param propertyList List of property name filters for the returned objects (if null all properties will be returned)
	 * @param requestContext The context associated with the current request
	 * @return List of objects in the given namespace with className
	 * @throws CIMException if an error occurs during the operation.
	 */
	public CIMElementList<CIMObjectWithReference> getInstances(CIMNamespace namespace, CIMClass cimClass, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyList, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA enumerateInstanceNames operation.
   * 
   * The backend system should return the objects (containing their names) only for the given namespace/class without any consideration of [property], [class] and [qualifier].
   * The implementor should transparently pass on any possible {@link CIMException}s coming from evaluating the filter.
   * 
   * @param namespace Namespace in which the objects are searched
   * @param cimClass CIMClass of potential results.
   * @param requestContext The context associated with the current request
   * @return List of object paths of objects in the given namespace with className
   * @throws CIMException If an error occurs during the operation.
   */
	public CIMElementList<CIMReference> getInstanceNames(CIMNamespace namespace, CIMClass cimClass, IRequestContext requestContext)
		throws CIMException;

	
	/**
	 * Get instance count for the given class in the given namespace.
	 * Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
   * 
	 * @param namespace CIMNamespace in which the instances are searched.
	 * @param cimClass CIMClass of the class
	 * @param requestContext The context associated with the current request
	 * @return The instance count for this class.
	 *
	 * @throws CIMException If an error occurs during the operation.
	 */
	public int getInstanceCount(CIMNamespace namespace, CIMClass cimClass, IRequestContext requestContext)
	  throws CIMException;
}
