package com.sap.cim.srv.impl.pers.jdbc.common.hashhandle;

/**
 * <p/>
 * Abstract base class for hash/handle values.
 */
public abstract class AbstractJdbcHashHandle
{

	/**
	 * Hash and handle may be stored as null, but equals, hashCode and toString unbox them and
	 * would then throw NullPointerException.
	 */
	private final Integer hash;
	private final Integer handle;

	/**
	 * <p/>
	 * Constructor.
	 * 
	 * @param aHash
	 *            hash value
	 * @param aHandle
	 *            handle value
	 */
	public AbstractJdbcHashHandle(Integer aHash, Integer aHandle)
	{
		hash = aHash;
		handle = aHandle;
	}

	/**
	 * <p/>
	 * Returns the hash.
	 * 
	 * @return hash
	 */
	public final Integer getHash()
	{
		return hash;
	}

	/**
	 * <p/>
	 * Returns the handle.
	 * 
	 * @return handle
	 */
	public final Integer getHandle()
	{
		return handle;
	}

	/**
	 * <p/>
	 * Returns, whether this hash handle equals a hash value handle combination.
	 * 
	 * @param aHash
	 *            hash value
	 * @param aHandle
	 *            handle value
	 * @return <code>true</code> if equal <code>false</code> else
	 */
	public final boolean equals(Integer aHash, Integer aHandle)
	{
		// Compares unboxed values, not Integer identity, so values outside the Integer cache still
		// match; a null on either side throws.
		return ((hash.intValue() == aHash.intValue()) && (handle.intValue() == aHandle.intValue()));
	}

	@Override
	public int hashCode()
	{
		// The handle is weighted by 31 and the hash added: hash 5 and handle 2 give 67.
		return (31 * handle.hashCode()) + hash.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: a ClassHashHandle never equals an InstHashHandle holding the same two
		// numbers.
		if (getClass() != obj.getClass())
			return false;
		AbstractJdbcHashHandle other = (AbstractJdbcHashHandle) obj;
		return equals(other.hash, other.handle);
	}

	@Override
	public String toString()
	{
		// Hash 5 and handle 2 print as "5.2".
		return hash.intValue() + "." + handle.intValue();
	}
}
