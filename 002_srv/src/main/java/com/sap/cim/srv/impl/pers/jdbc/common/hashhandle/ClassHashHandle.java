package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
 * <p/>
 * Class hash/handle value.
 */
public class ClassHashHandle extends AbstractJdbcHashHandle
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
	public ClassHashHandle(Integer aHash, Integer aHandle)
	{
		// Adds no state; equality still requires this exact subclass.
		super(aHash, aHandle);
	}
}
