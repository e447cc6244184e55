/*
 * Permission checks against a CIM user. Only the instance-writer check also takes a CIMClass, so
 * that right can differ by class.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMClass;

public interface IAuthorization
{
	boolean hasAdministrativePermission(ICIMUser user);

	boolean hasClassWriterPermission(ICIMUser user);

	boolean hasContentSyncPermission(ICIMUser user);

	boolean hasInstanceWriterPermission(ICIMUser user, CIMClass cimClass);

	boolean hasReadPermission(ICIMUser user);
}
