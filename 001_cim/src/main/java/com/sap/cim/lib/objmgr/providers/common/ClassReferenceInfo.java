package com.sap.cim.lib.objmgr.providers.common;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.ElementName;

import java.io.Serializable;

/**
 * Helper data structure.
 * Stores association class, role property pairs.  
 */
public final class ClassReferenceInfo implements Serializable {
	static final long serialVersionUID = 1815533087405800573L;

	/**
	 * Write blueprint for the association.
	 */
	public final CIMClass assocClass;

	/**
	 * Name of the role property.
	 */
	public final ElementName role;
	
	// optimization, keeps the value returned by hashCode()
	private final int hashCode;


	/**
	 * Stores general association information.
	 * @param assocClass Write blueprint for the association.
	 * @param role Name of the role property.
	 */
	ClassReferenceInfo(CIMClass assocClass, ElementName role) {
		this.assocClass = (CIMClass)assocClass.setReadOnly();
		this.role = role;
		// The hash is computed once from role and class name, the same fields equals compares, so
		// equal infos always hash alike. Both arguments must be non-null.
		this.hashCode = 31 * role.hashCode() + assocClass.getElementName().hashCode();
	}

	/**
	 * Equal if role and association class name are equal.
	 * Allows HashMap to check for equality.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ClassReferenceInfo) {
		  ClassReferenceInfo other = (ClassReferenceInfo)obj;
		  return this.role.equals(other.role)
		      && this.assocClass.getElementName().equals(other.assocClass.getElementName());
		}
		return false;
	}

	public int hashCode() {
		return this.hashCode;
	}

}
