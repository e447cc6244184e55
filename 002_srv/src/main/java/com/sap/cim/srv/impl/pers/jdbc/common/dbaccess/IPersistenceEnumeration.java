/*
 * Defines a closeable cursor over CIM elements that also reports an element count; reading and
 * closing can fail with CIMException.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;

public interface IPersistenceEnumeration
{
	public abstract boolean hasMoreElements() throws CIMException;
	public abstract CIMElement nextElement() throws CIMException ;
	public abstract int getElementCount() ;
	public abstract void close() throws CIMException ;
}
