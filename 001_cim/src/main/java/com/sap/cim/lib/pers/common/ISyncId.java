/*
 * Pairs a foreign origin with its ID, as setSyncId takes them.
 */
package com.sap.cim.lib.pers.common;

import com.sap.sld.api.wbem.cim.CIMReference;

public interface ISyncId {

    public CIMReference getForeignOrigin();

    public long getForeignId();

}
