/*
 * Pairs a CIMClass with a Serializable persistence payload that callers store and read back.
 */
package com.sap.cim.lib.objmgr.providers.interfaces;

import com.sap.sld.api.wbem.cim.CIMClass;

import java.io.Serializable;

public interface ICIMClassInfo {
	public CIMClass getCIMClass();

	public void setPersistenceData(Serializable persistenceData);
	public Serializable getPersistenceData();
}
