package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
 * <p/> 
 * Qualifier (declaration) hash/handle value.
 */
public class QualifierHashHandle extends AbstractJdbcHashHandle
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
	public QualifierHashHandle(Integer aHash, Integer aHandle)
	{
		// Adds no state; equality still requires this exact subclass on both sides.
		super(aHash, aHandle);
	}
}
