package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
* <p/>
* Role or association name hash/handle value.
*/
public class RoleHashHandle extends AbstractJdbcHashHandle
{
	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param aHash
	 *            hash value
	 * @param aHandle
	 *            handle value
	 */
	public RoleHashHandle(Integer aHash, Integer aHandle)
	{
		// Adds no state; equality still requires this exact subclass on both sides.
		super(aHash, aHandle);
	}
}
