package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

/**
 * Fixed set of object type singletons, each keyed by a one-char ID. The private constructor limits
 * instances to the five constants below.
 */
final class TCObjectType {
	
	public static final char ID_NAMESPACE = 'N';
	public static final char ID_QUALIFIER = 'Q';
	public static final char ID_CLASS = 'C';
	public static final char ID_INSTANCE = 'I';
	
	public static final char ID_CL_ENTRY = 'e';
	
	/**
	* Represents namespace objects in queries to persistence
	*/
	public static final TCObjectType NAMESPACE = new TCObjectType(TCObjectType.ID_NAMESPACE);
	
	/**
	* Represents qualifier objects in queries to persistence
	*/
	public static final TCObjectType QUALIFIER = new TCObjectType(TCObjectType.ID_QUALIFIER);
	
	/**
	* Represents class objects in queries to persistence
	*/
	public static final TCObjectType CLASS = new TCObjectType(TCObjectType.ID_CLASS);
	
	/**
	* Represents instance objects in queries to persistence
	*/
	public static final TCObjectType INSTANCE = new TCObjectType(TCObjectType.ID_INSTANCE);
	
	
	/**
	 * Represents change log entries in queries to persistence
	 */
	public static final TCObjectType CL_ENTRY = new TCObjectType(TCObjectType.ID_CL_ENTRY);
	
	
	
	private final char typeID;
	
	
	
	/**
	* <code>TCObjectType</code> constructor
	*/
	private TCObjectType(char typeID) {
		
		this.typeID = typeID;
	}
	
	
	/**
	 * Identity comparison is enough because only the static constants can exist.
	 */
	public boolean equals(Object obj) {
		
		return this == obj;
		// singletons -> can use equality
	}
	
	
	public int hashCode() {
		
		// The char widens to its code point, e.g. 'N' gives 78. This matches identity equals
		// because every constant has its own ID.
		return this.typeID;
	}
	
	
	public char getID() {
		
		return this.typeID;
	}
	
	
	public String toString() {
		
		switch (this.typeID) {
			
			case TCObjectType.ID_NAMESPACE:
				return "namespace";
			
			case TCObjectType.ID_QUALIFIER:
				return "qualifier";
			
			case TCObjectType.ID_CLASS:
				return "class";
			
			case TCObjectType.ID_INSTANCE:
				return "instance";
				
			case TCObjectType.ID_CL_ENTRY:
				// Change log entries print as "indication", not as their constant name.
				return "indication";
			
			// Not reachable for the shown constants, since every ID has its own case.
			default:
				throw new CIMIllegalStateException("Undefined object type ID: {0}", new Object[] { new Character(this.typeID) });
		}
	}
	
}
