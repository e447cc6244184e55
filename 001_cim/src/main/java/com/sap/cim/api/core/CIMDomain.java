package com.sap.cim.api.core;

import com.sap.cim.lib.core.CIMPersistentDomain;

/**
 * Represents a CIM domain. A CIM domain is one self-contained set of CIM data and metadata,
 * i.e. one self-contained set of model instances following one schema (CIM Model and extensions).
 * CIM domains can be configured several ways:
 * <ul>
 * <li><b>Physically separated domains</b>: One relational database as persistence 
 * per domain - for maximum isolation between domains.</li>
 * <li><b>Virtually separated domains</b>: One relational database for all domains -
 * with data collisions prevented via marking all data with its individual domain ID.</li>
 * </ul>
 * 
 * <br>
 * <code>CIMDomain</code> objects are quite lightweight and hold no persistent resources.
 * Additional configuration is required to physically persist and read data, for example.
 * To perform CIM operations on a domain, initialization via ICIMDomainManager is necessary and will
 * return a <code>ICIMDomainContext</code> object, which may be used to perform CIM client
 * operations on this CIM domain.<b>Attention</b>: Deinitialization is necessary from the clients
 * so specific resources held by domain may be free again.
 * 
 */
public abstract class CIMDomain {
	
	/**
	 * <code>CIMDomain</code> for default CIM domain.
	 */
	public static final CIMDomain SLD = new CIMPersistentDomain('S', "SLD"); //$NON-NLS-1$
	
	/**
	 * <code>CIMDomain</code> for Connectivity data.
	 */
	public static final CIMDomain CONNECTIVITY = new CIMPersistentDomain('C', "Connectivity"); //$NON-NLS-1$
	
	/**
	 * <code>CIMDomain</code> for Software Logistics data.
	 */
	public static final CIMDomain EDEN = new CIMPersistentDomain('E', "Software Logistics"); //$NON-NLS-1$

	/**
	 * Creates a new <code>CIMDomain</code> object with a given name.
	 * 
	 * @param aName the name of the new <code>CIMDomain</code>, may not be <code>null</code> or empty.
	 */
	protected CIMDomain(String aName) {
		// Null is rejected with NullPointerException and empty with IllegalArgumentException. So
		// name is never null or empty, and toString never returns either.
		if (aName == null) throw new NullPointerException(
				"Name of domain must not be null.");
		if(aName.length() == 0) throw new IllegalArgumentException("Illegal empty name for CIM domain");
		name = aName;
	}
	
	/**
	 * Returns the name of this <code>CIMDomain</code>
	 * 
	 * @return the name the name of the <code>CIMDomain</code>.
	 */
	public final String toString() {
		// This is final, so no subclass can change how a domain prints. Messages that format a
		// domain show exactly this name.
		return name;
	}

	protected final String name;
	
	/**
	 * Determines if this domain is virtual. By default - see <code>SLD</code>
	 * and <code>CONNECTIVITY</code> - domains are not virtual and
	 * need to be registered via the <code>ICIMDomainManager</code>.<br>
	 * Virtual domains represent additional CIM domains that are hosted within
	 * a single physical CIM domain implementation. A virtual domain fully
	 * separates virtual domains from each other including metadata and other
	 * specific contents. Virtual domains do not need to be registered.<br>
	 * <br>
	 * Each Domain which is to be treated as a virtual domain must override
	 * this method.
	 * 
	 * @return <code>true</code>, if this domain is virtual, else
	 *         <code>false</code>.
	 */
	public abstract boolean isVirtual();

	/**
	 * Both equals and hashCode are abstract, so every concrete domain must define them itself.
	 * Keep the two consistent, because unequal hash codes for equal domains break hash-based
	 * lookups.
	 */
	public abstract boolean equals(final Object aCandidate);

	public abstract int hashCode();
	
}
