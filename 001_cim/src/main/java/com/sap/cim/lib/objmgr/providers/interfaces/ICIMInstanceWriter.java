package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Instance writes, each taking the reference separately from the instance data, plus a cimClass
 * the caller has already resolved. Each operation has its own required error. createInstance
 * throws CIM_ERR_ALREADY_EXISTS for a duplicate. deleteInstance throws CIM_ERR_NOT_FOUND for a
 * missing instance and CIM_ERR_ACCESS_DENIED when deletion is not permitted. modifyInstance throws
 * CIM_ERR_NOT_FOUND for a missing instance and CIM_ERR_INVALID_PARAMETER for unknown properties or
 * violated limits. modifyInstance merges rather than replaces. An array property whose value array
 * holds only null is deleted, while an array such as [a, b] replaces the stored array whole, with
 * no element-wise merge.
 */
public interface ICIMInstanceWriter {
	/**
	 * Called in response to CIM OMEA createInstance operation (adds a new object to the repository).
	 * The implementor should be sure to throw CIM_ERR_ALREADY_EXISTS if the instance already exists.
	 * 
	 * @param reference CIMReference of the object to create
	 * @param instance CIMInstance object to add to the repository
   * @param cimClass CIMClass the instance belongs to. Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @param requestContext The context associated with the current request
	 * @throws CIMException if an error occurs during the operation.
	 */
	public void createInstance(CIMReference reference, CIMInstance instance, CIMClass cimClass, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA deleteInstance operation (removes an object from the repository).
	 * The implementor should be sure to throw CIM_ERR_NOT_FOUND if there's no such ecl in the repository and to throw CIM_ERR_ACCESS_DENIED if it's not allowed to delete the instance.
	 * 
	 * @param reference CIMReference of the object to delete
	 * @param cimClass CIMClass the instance belongs to. Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @param requestContext The context associated with the current request
	 * @throws CIMException if an error occurs during the operation.
	 */
	public void deleteInstance(CIMReference reference, CIMClass cimClass, IRequestContext requestContext)
		throws CIMException;

	/**
	 * Called in response to CIM OMEA modifyInstance operation (syncs modifications done in the given CIM instance object with its representation in the repository).
	 * implementor should be sure to throw CIM_ERR_NOT_FOUND if there's no such ecl in the repository.<br>
	 *
	 * If an attempt to set a property is made that is not in the objectclass or a limitation of the objectclass is violated,
	 * then it should be avoided or throw CIM_ERR_INVALID_PARAMETER.<br>
	 *
	 * The instance object will contain all the properties/values that have to be set.
	 *
	 * If a property should be overwriten with a "null" value then set the property value element to null for this property.
	 * If a property was set to "null" but no replacement value defined then this property should be flaged as "delete" the entire property entry and reset it to the default
	 *
	 * It is also possible to define array properties. This is done by inserting the value element in the value array for this property name
	 * If the array value element contains only a "null" value then the array should be deleted. In any other case the content of the array should replace the existing array value
	 * 
	 * @param reference CIMReference of the object that should be modifed
	 * @param instance CIMInstance object from which the property values should be merged into the corresponding object in the repository.
	 * @param cimClass CIMClass the instance belongs to. Implementations may assume that cimClass is an actual class that does exist and can be loaded via the object manager.
	 * @param requestContext The context associated with the current request
	 * @throws CIMException if an error occurs during the operation.
	 */
	public void modifyInstance(CIMReference reference, CIMInstance instance, CIMClass cimClass, IRequestContext requestContext)
		throws CIMException;			
}
