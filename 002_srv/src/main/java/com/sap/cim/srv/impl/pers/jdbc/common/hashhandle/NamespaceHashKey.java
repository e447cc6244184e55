package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
 * <p/>
 * Hash/key value for namespace.
 */
public class NamespaceHashKey extends AbstractJdbcHashHandle
{
	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param aHash
	 *            hash value
	 * @param aKey
	 *            key value
	 */
	public NamespaceHashKey(Integer aHash, Integer aKey)
	{
		super(aHash, aKey);
	}
	
	/**
	 * <p/>
	 * Returns the key.
	 * 
	 * @return key
	 */
	public final Integer getKey()
	{
		// The key lives in the handle slot, so equality, hashCode and toString treat it exactly as
		// a handle.
		return getHandle();
	}
}
