/*
 * Validates the Weak qualifier on reference properties, for association classes and for their
 * instances. QualifierChecker registers SINGLETON and calls checkBaseProperty for each property
 * that carries the qualifier, and reportIncompatibilityOfBaseProperty when a modified class is
 * compared with its original. The class check allows at most one weak reference and forbids
 * references to associations. It also requires each key of every other referenced class to have a
 * type-matching key on the weak target class. The instance check requires those propagated key
 * values to match the weak reference's keys. The weakSeen flag in the state object carries across
 * the property calls of one class check.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Iterator;
import java.util.List;

final class QC_Weak extends QC {
	/**
	 * This is the only instance, since the constructor is private, and it is the one placed in
	 * QualifierChecker's registry.
	 */
	static QC SINGLETON = new QC_Weak();
	
	private QC_Weak() {
		super(SLDElementNames.Q_Weak);
	}

	/**
	 * Acts only when the qualifier value is true per CIM_Util.isTrue. Classes get the structural
	 * check and new instances get the key-value check. A modified instance (isModifyInstance) is
	 * skipped.
	 */
	@Override
	void checkBaseProperty(CheckStateQualDefinition state, String value, CIMValueArray valueArray) throws CIMException {
		if (CIM_Util.isTrue(value)) {
			if (state.isClass)
				checkForClass(state);
			else if (!state.isModifyInstance)
				checkForInstance(state);
		}
	}
	
	@Override
	boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility state) {
		// Reports only when Weak is added, meaning the modified value is true and the original is
		// not. Removing the qualifier or keeping it unchanged passes and returns false.
		if (CIM_Util.isTrue(state.modValue) && !CIM_Util.isTrue(state.orgValue) )
			return state.reportIncompatibility(1, 1041,
				"Can not add {0} qualifier to {1} {2}.{3}",
				qualifierName, state.modBaseProp.getKind(), state.modifiedClass.getElementName(), state.modBaseProp.getElementName()
				);
		return false;
	}
	
	//---------------------------------

	private void checkForClass(CheckStateQualDefinition state) throws CIMException {
		// weakSeen persists in the shared state across all properties of the checked class, so a
		// second true Weak reference throws 1042.
		if (state.weakSeen)
			throw newException(state, 1, 1042,
				"Multiple weak property references encountered in {0}",
				state.checkedObject.getElementName()
				);
		state.weakSeen = true;
		
		// Weak is expected only on reference properties; any other kind would fail this cast with
		// a ClassCastException.
		CIMPropertyReference weakPropRef = (CIMPropertyReference) (Object) state.checkedBaseProp;
		ElementName weakClassName = weakPropRef.getReferenceClass();
		CIMClass weakClass = state.context.getClassReader().getClass(state.namespace, weakClassName);
		// The keys of the weak target class; each propagated key is looked up among these by name
		// below.
		List<CIMProperty> weakKeyProps = weakClass.getKeyProperties();

		Iterator<?> iter = state.checkedObject.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
		while (iter.hasNext()) {
			CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
			ElementName otherClassName = propRef.getReferenceClass();
			CIMClass otherClass = state.context.getClassReader().getClass(state.namespace, otherClassName);
			// This test runs before the weak reference itself is skipped, so the weak target class
			// must not be an association either.
			if (otherClass.isAssociation())
				throw newException(state, 1, 1043, 
					"Association {0} with weak reference {1} must not point to association {2}",
					state.checkedObject.getElementName(), weakPropRef.getElementName(), otherClass.getElementName()
					);
			// Identity comparison: only the weak reference object itself is skipped, and only
			// after the association test.
			if (propRef == weakPropRef)
				continue;
			
			// check all key properties of other association class with matching key properties of weak target class:
			List<CIMProperty> otherKeyProps = otherClass.getKeyProperties();
			int size = otherKeyProps.size();
			for (int i = 0; i < size; i++) {
				CIMProperty otherKeyProp = (CIMProperty) otherKeyProps.get(i);
				ElementName otherName = otherKeyProp.getElementName();
				// findWeakName maps a key name of the other referenced class to the name of the
				// weak class's key that holds its value.
				ElementName weakName = state.getWeakChecker().findWeakName(
					state.checkedObject.getElementName(), otherClass, otherName, weakClass
					);
				// key property on weak association class to store value for otherKeyProp:
				CIMProperty weakKeyProp = (CIMProperty) WBEMListUtil.get(weakKeyProps, weakName);
				// Only the types are compared here. Values are compared per instance in
				// checkForInstance.
				if (!otherKeyProp.getType().equals(weakKeyProp.getType()))
					throw newException(state, 1, 1044, 
						"Invalid weak association {0}: property {1}.{2} with type {3} can not be propagated from {4}.{5} with type {6}",
						state.checkedObject.getElementName(),
						weakClass.getElementName(), weakKeyProp.getElementName(), weakKeyProp.getType(),
						otherClass.getElementName(), otherKeyProp.getElementName(), otherKeyProp.getType()
						);
			}
		}
	}

	/**
	 * For a new instance, each key of every other reference must equal its mapped key in the weak
	 * reference. For example, if the other reference has key Name="A" and findWeakName maps Name
	 * to SystemName, the weak reference must carry SystemName="A" or error 1045 is thrown.
	 */
	private void checkForInstance(CheckStateQualDefinition state) throws CIMException {
		CIMPropertyReference weakPropRef = (CIMPropertyReference) (Object) state.checkedBaseProp;
		CIMReference weakInstName = weakPropRef.getReference();
		ElementName weakClassName = weakInstName.getClassName();
		CIMClass weakClass = state.context.getClassReader().getClass(state.namespace, weakClassName);

		Iterator<?> iter = state.checkedObject.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
		while (iter.hasNext()) {
			CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
			if (propRef == weakPropRef)
				continue;
			
			CIMReference otherInstName = propRef.getReference();
			ElementName otherClassName = otherInstName.getClassName();
			CIMClass otherClass = state.context.getClassReader().getClass(state.namespace, otherClassName);
			
			// check all key properties of other association class with matching key properties of weak target class:
			Iterator<CIMReference.CIMKey> iterator = otherInstName.iterateKeys();
			while (iterator.hasNext()) {
				CIMReference.CIMKey otherKey = (CIMReference.CIMKey) iterator.next();
				ElementName otherName = otherKey.getElementName();
				ElementName weakName = state.getWeakChecker().findWeakName(
					state.checkedObject.getElementName(), otherClass, otherName, weakClass
					);
				CIMReference.CIMKey weakKey = weakInstName.getKey(weakName);
				
				// The CIM type comes from the other class's property definition, so valuesAreEqual
				// compares the two strings according to that type rather than as raw text.
				CIMType type = otherClass.getProperty(otherName).getType();
				String otherValue = otherKey.getValue();
				String weakValue = weakKey.getValue();
				if (!CIM_Util.valuesAreEqual(otherValue, weakValue, type))
					throw newException(state, 1, 1045, 
						"Weak key property {0}.{1} ({2}) differs from propagated key property {3}.{4} ({5}):\n{6}",
						weakClass.getElementName(), weakName, weakValue,
						otherClass.getElementName(), otherName, otherValue,
						OMUtil.getDescriptionOfAssociation(
							state.context.getDomainContext(), state.namespace, state.checkedInstanceRef
							)
						);
			}
		}
	}
	
} // end of QC_Weak
