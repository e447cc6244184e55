package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Name of a qualifier declaration as kept in the change buffer (the object name of a qualifier
 * change). The own type keeps qualifier names apart from class names, which are plain
 * ElementNames.
 */
final class TCQName {

	final ElementName name;

	TCQName(ElementName name) {
		this.name = name;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return (obj instanceof TCQName) && name.equals(((TCQName) obj).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name.toString();
	}
}
