/*
 * Validates the OVERRIDE qualifier on class definitions. The value names the overridden property,
 * optionally prefixed by an ancestor class. The code resolves that class, either the direct
 * superclass or a farther ancestor confirmed through the class reader. It requires the property
 * name to stay unchanged and requires an element of the same kind and name to exist there.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

final class QC_Override extends QC {

	static QC SINGLETON = new QC_Override();

	private QC_Override() {
		super(SLDElementNames.Q_Override);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String value, CIMValueArray valueArray) throws CIMException {
		if (!st.isClass) {
			return;
		}
		// A root class has no superclass, so there is nothing for it to override.
		if (st.superClass == null) {
			throw newException(st, 1, 1025,
					"Can not add {0} qualifier to {1} {2} of root class {3}", SLDElementNames.Q_Override,
					st.checkedBaseProp.getKind(), st.checkedBaseProp.getElementName(), st.checkedObject.getElementName());
		}
		ElementName propName = st.checkedBaseProp.getElementName();
		ElementName overrideClassName;
		ElementName overridePropertyName;
		// The value is "Class.Property" or just "Property", split at the first dot. For example,
		// "Base.Name" gives class Base and property Name, while "Name" leaves the class null so
		// the direct superclass is used.
		int dotIndex = value.indexOf('.');
		if (dotIndex == -1) {
			overridePropertyName = new ElementName(value);
			overrideClassName = null;
		} else {
			overrideClassName = new ElementName(value.substring(0, dotIndex));
			overridePropertyName = new ElementName(value.substring(dotIndex + 1));
		}
		// The override must keep the same name; a different name is rejected as a rename.
		if (!overridePropertyName.equals(propName)) {
			throw newException(st, 1, 1026,
					"Invalid property override in class {0}: Can not rename property from {1} to {2}",
					st.checkedObject.getElementName(), overridePropertyName, propName);
		}
		CIMClass overrideClass;
		if (overrideClassName != null) {
			// The direct superclass is already loaded, so the class reader is only asked about
			// more distant ancestors.
			if (overrideClassName.equals(st.superClass.getElementName())) {
				overrideClass = st.superClass;
			} else {
				boolean isSuperclass = st.context.getClassReader().hasSuperclass(st.namespace,
						st.superClass.getElementName(), overrideClassName);
				if (!isSuperclass) {
					throw newException(st, 1, 1027,
							"No such override superclass (for {0}.{1}): {2}", st.checkedObject.getElementName(),
							overridePropertyName, overrideClassName);
				}
				overrideClass = st.context.getClassReader().getClass(st.namespace, overrideClassName);
			}
		} else {
			overrideClass = st.superClass;
		}
		CIMNamedElementWQ superPropElem;
		// The element looked up has the same kind as the checked one: a plain property, a
		// reference, or otherwise an array property.
		if (st.checkedBaseProp instanceof CIMProperty) {
			superPropElem = overrideClass.getProperty(overridePropertyName);
		} else if ((Object) st.checkedBaseProp instanceof CIMPropertyReference) {
			superPropElem = overrideClass.getPropertyReference(overridePropertyName);
		} else {
			superPropElem = overrideClass.getPropertyArray(overridePropertyName);
		}
		// The overridden element must exist in the resolved class under the same name and kind.
		if (superPropElem == null) {
			throw newException(st, 1, 1028,
					"No such override {0} in superclass {1}: {2}", st.checkedBaseProp.getKind(),
					overrideClass.getElementName(), overridePropertyName);
		}
	}

}
