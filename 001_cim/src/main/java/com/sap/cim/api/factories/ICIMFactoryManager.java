package com.sap.cim.api.factories;

/**
 * <code>ICIMFactoryManager</code> is a facade to the factories available for
 * initializing a CIM domain.
 * Via the setters of this interface, a whole set of factory objects can be used
 * to initialize a <code>CIMDomain</code>.
 * <br><b>Caution:</b>It is possible to initialize several virtual CIM domains using a
 * factory manager, but this is discouraged as this might lead to unexpected 
 * behavior when such factories use static and not instance resources.
 */
public interface ICIMFactoryManager {
	
	/**
	 * This interface has no security factory accessors; those exist only on CIMFactoryManager.
	 * Implementations may reject setters: CIMFactoryManager throws CIMIllegalStateException when
	 * cluster, locking or persistence factories are changed on a virtual domain.
	 */
	public void setClusterMessageFactory(
			ClusterMessageFactory aClusterMessageFactory);

	public void setLockingFactory(
			LockingFactory aLockingFactory);

	public void setOMCacheFactory(
			OMCacheFactory anOMCacheFactory);

	public void setPersistenceFactory(
			PersistenceFactory aPersistenceFactory);

	public void setTxManagerFactory(
			TxManagerFactory aTxManagerFactory);

	public void setUniqueNumbersFactory(
			UniqueNumbersFactory aUniqueNumbersFactory);
	
	
	public ClusterMessageFactory getClusterMessageFactory(); 

	public LockingFactory getLockingFactory();

	public OMCacheFactory getOMCacheFactory();

	public PersistenceFactory getPersistenceFactory();

	public TxManagerFactory getTxManagerFactory();

	public UniqueNumbersFactory getUniqueNumbersFactory();

}
