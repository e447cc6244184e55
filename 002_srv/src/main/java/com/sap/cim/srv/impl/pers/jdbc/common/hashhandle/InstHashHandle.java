package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
 * <p/>
 * Instance or object path hash/handle value.
 */
public class InstHashHandle extends AbstractJdbcHashHandle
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
	public InstHashHandle(Integer aHash, Integer aHandle)
	{
		// Adds no state; equality still requires this exact subclass on both sides.
		super(aHash, aHandle);
	}
}
