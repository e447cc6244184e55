/*
 * Carries the mutable state of checking the qualifier definitions of one class or instance. The
 * constructor fixes the transaction context, namespace, checked object and superclass. The flags,
 * the current properties and the bound fields change as the check proceeds. resetBaseProperty
 * prepares the per-property fields before the next property, and the WeakChecker is created on
 * first use.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.TransactionContext;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;

/**
 * Holds the state of a qualifier definition check of a class or an instance.
 */
final class CheckStateQualDefinition {

	final TransactionContext context;
	final CIMNamespace namespace;
	final CIMReference checkedInstanceRef;
	final CIMObject checkedObject;
	final CIMClass superClass;
	final boolean isClass;
	final boolean isModifyInstance;

	/**
	 * These flags start out false, and resetBaseProperty leaves them alone, so they keep what was
	 * seen across all properties.
	 */
	boolean associationSeen;
	boolean indicationSeen;
	boolean exceptionSeen;
	boolean weakSeen;
	boolean aggregateSeen;

	CIMBaseProperty checkedBaseProp;
	CIMBaseProperty clsBaseProp;
	CIMQualifier clsQualifier;

	/**
	 * The max/min pairs start as the open range 0 to Long.MAX_VALUE, which resetBaseProperty sets
	 * again for each property.
	 */
	long max = Long.MAX_VALUE;
	long min;
	long maxlen = Long.MAX_VALUE;
	long minlen;
	long maxValue = Long.MAX_VALUE;
	long minValue;

	private WeakChecker weakChecker;

	CheckStateQualDefinition(TransactionContext transactionContext, CIMNamespace namespace, CIMReference instanceRef, CIMObject object, CIMClass superClass, boolean isModifyInstance) {
		this.context = transactionContext;
		this.namespace = namespace;
		this.checkedInstanceRef = instanceRef;
		this.checkedObject = object;
		this.superClass = superClass;
		isClass = object instanceof CIMClass;
		this.isModifyInstance = isModifyInstance;
	}

	/**
	 * Created lazily from the transaction context and then reused for the rest of the check.
	 */
	WeakChecker getWeakChecker() {
		if (weakChecker == null)
			weakChecker = new WeakChecker(context.getDomainContext(), namespace, context.getClassReader());

		return weakChecker;
	}

	/**
	 * Clears only the per-property fields; clsBaseProp and the seen flags keep their values.
	 */
	void resetBaseProperty() {
		checkedBaseProp = null;
		clsQualifier = null;
		max = maxlen = maxValue = Long.MAX_VALUE;
		minValue = minlen = min = 0;
	}

    String getCheckedObjectName() {
		// An instance is named by its reference, and a class, which has no reference, by its
		// element name.
		return checkedInstanceRef != null ? checkedInstanceRef.toString() : checkedObject.getElementName().toString();
    }
}
