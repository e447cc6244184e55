/*
 * Dispatches qualifier validation to per-qualifier QC checkers held in a static registry keyed by
 * qualifier name, which is filled once in the static block. reportQualifierIncompatibility
 * compares a modified class with its original, first its class qualifiers and keys, then the
 * qualifiers of each shared property. The checkDefinition overloads validate a new class or
 * instance, or one modified instance property, by running each registered checker on every
 * property qualifier. checkOverriding forwards sub/super qualifier pairs. State objects carry the
 * current property and flags such as aggregateSeen across calls, and qualifiers without a
 * registered checker are not checked.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.core.TransactionContext;
import com.sap.cim.lib.util.WorkerRegistry;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class QualifierChecker {
	/**
	 * Looked up by qualifier name; a null result means that qualifier has no specific checks.
	 */
	private static final WorkerRegistry<ElementName, QC> qualifierCheckers = new WorkerRegistry<ElementName, QC>();
	
	private QualifierChecker() {
	}
	
	static boolean reportQualifierIncompatibility(
		CompatibilityChecker compatibility, CIMClass modifiedClass, CIMClass originalClass,
		int classQualifierErrorCode, boolean hasInstances
		) {
		CheckStateQualCompatibility state = new CheckStateQualCompatibility(
			compatibility, modifiedClass, originalClass, classQualifierErrorCode, hasInstances
			);
		// Short-circuits: property qualifiers are examined only if the class-level pass reported
		// nothing. True means an incompatibility was reported.
		return reportIncompatibilityOfClassAndKeys(state) || reportIncompatibilityOfPropertyElements(state);
	}
	
	static void checkDefinition(
		TransactionContext context, CIMNamespace namespace, CIMReference newInstanceRef, CIMObject newObject,
		CIMClass superClass, boolean isModifyInstance
		) throws CIMException {
		CheckStateQualDefinition state = new CheckStateQualDefinition(
			context, namespace, newInstanceRef, newObject, superClass, isModifyInstance
			);
		
		// For a class, each class qualifier's declared scope must fit the class kind. For example,
		// a qualifier whose declaration allows only association scope, placed on a plain class,
		// fails with 1057 and the kind "object".
		if (state.isClass) {
			CIMClass cls = (CIMClass) state.checkedObject;
			boolean isAssociation = cls.isAssociation();
			boolean isIndication = cls.isIndication();
			Iterator<CIMQualifier> iter = cls.iterateQualifiers();
			while (iter.hasNext()) {
				CIMQualifier qual = (CIMQualifier) iter.next();
				ElementName qualName = qual.getElementName();
				
				CIMQualifierDeclaration qualDecl = state.context.getQualifierReader().getQualifier(state.namespace, qualName);
				boolean scopeOK = isAssociation && qualDecl.isScopeAssociation() ||
					isIndication && qualDecl.isScopeIndication() ||
					!isAssociation && !isIndication && qualDecl.isScopeClass();
				if (!scopeOK) {
					String classType;
					if (isAssociation)
						classType = "association";
					else if (isIndication)
						classType = "indication";
					else
						classType = "object";
					throw OMError.newException(context.getDomainContext(), namespace, 1, 1057,
						"Qualifier {0} is not allowed for {1} class {2}", qualName, classType, cls.getElementName()
						);
				}
				
				QC qc = (QC) qualifierCheckers.get(qualName);
				if (qc != null)
					qc.checkClass(state, qual.getValue());
			}
		}
		
		// Every property of the new object is checked, with checkedBaseProp and clsBaseProp set on
		// the shared state before each call.
		Iterator<CIMBaseProperty> iter = newObject.iterateProperties(null);
		while (iter.hasNext()) {
			state.checkedBaseProp = (CIMBaseProperty) iter.next();
			// A class supplies its own property qualifiers. For an instance, the qualifiers come
			// from the same-named property of superClass, which here is the instance's class.
			if (state.isClass)
				state.clsBaseProp = state.checkedBaseProp;
			else {
				ElementName propName = state.checkedBaseProp.getElementName();
				state.clsBaseProp = superClass.getBaseProperty(propName);
			}
			checkDefinitionOfPropertyElement(state);
		}
		
		// Runs only after all properties are visited, because aggregateSeen must reflect every
		// property. An Aggregation class needs at least one AGGREGATE reference, and a
		// non-aggregation class may have none.
		if (state.isClass) {
			CIMClass cls = (CIMClass) newObject;
			boolean isAggregation = CIM_Util.isQualifierTrue(SLDElementNames.Q_Aggregation, cls);
			if (isAggregation != state.aggregateSeen) {
				if (isAggregation)
					throw OMError.newException(context.getDomainContext(), namespace, 1, 1058,
						"Aggregation class {0} must have a property reference qualified as AGGREGATE", cls.getElementName()
						);
				else
					throw OMError.newException(context.getDomainContext(), namespace, 1, 1059,
						"Property reference qualified as AGGREGATE found in non-aggregation class {0}", cls.getElementName()
						);
			}
		}
	}
	
	/**
	 * Checks a single modified property of an existing instance. It passes true for
	 * isModifyInstance, so checkers such as QC_Weak skip their instance checks.
	 */
	static void checkDefinition(
		TransactionContext context, CIMNamespace namespace, CIMReference instanceRef,
		CIMInstance modifiedInstance, CIMClass cls, CIMBaseProperty modifiedProperty, CIMBaseProperty clsProperty
		) throws CIMException {
		CheckStateQualDefinition state = new CheckStateQualDefinition(
			context, namespace, instanceRef, modifiedInstance, cls, true
			);
		state.checkedBaseProp = modifiedProperty;
		state.clsBaseProp = clsProperty;
		checkDefinitionOfPropertyElement(state);
	}

	/**
	 * The checker is chosen by the sub-qualifier's name, and the super-qualifier only supplies the
	 * inherited values.
	 */
	static void checkOverriding(
		CheckState state, CIMQualifier subQual, CIMNamedElementWQ subItem, CIMQualifier superQual
		) throws CIMException {
		QC qc = (QC) qualifierCheckers.get(subQual.getElementName());
		if (qc != null)
			qc.checkOverriding(state, subQual.getValue(), subQual.getValueArray(), subItem, superQual.getValue(), superQual.getValueArray());
	}
	
	//---------------------------------
	
	private static boolean reportIncompatibilityOfClassAndKeys(CheckStateQualCompatibility state) {
		// check all and only qualifiers of class:
		Iterator<ElementName> iter = new QualPairIterator(state, state.modifiedClass, state.originalClass);
		// Each hasNext call has already loaded the modified and original values into state, which
		// reportIncompatibilityOfClass reads.
		while (iter.hasNext()) {
			ElementName qualName = iter.next();
			QC qc = (QC) qualifierCheckers.get(qualName);
			if (qc!=null && qc.reportIncompatibilityOfClass(state))
				return true;
		}
		
		List<CIMProperty> modKeyProps = state.modifiedClass.getKeyProperties();
		List<CIMProperty> orgKeyProps = state.originalClass.getKeyProperties();
		// Key names are compared as lists. A difference stops the check only if
		// reportIncompatibility returns true; otherwise checking continues.
		if (!OMUtil.equalsNames((List) modKeyProps, (List) orgKeyProps) &&
			state.reportIncompatibility(state.effectOnInstancesIsIntolerable, state.classQualifierErrorCode, 1060,
				"Can not change key properties for class {0}", state.modifiedClass.getElementName()
				)
			)
			return true;
		
		// Reference properties are compared by name in the same way, using the same severity and
		// class error code as the key check.
		if (!OMUtil.equalsNames(
				state.modifiedClass.iterateProperties(CIMBaseProperty.Kind.REFERENCE),
				state.originalClass.iterateProperties(CIMBaseProperty.Kind.REFERENCE)
				) &&
			state.reportIncompatibility(state.effectOnInstancesIsIntolerable, state.classQualifierErrorCode, 1061,
				"Can not change property references for class {0}", state.modifiedClass.getElementName()
				)
			)
			return true;

		return false;
	}

	/**
	 * Iterates the modified class. Properties without an original counterpart are skipped, and
	 * properties present only in the original are never visited.
	 */
	private static boolean reportIncompatibilityOfPropertyElements(CheckStateQualCompatibility state) {
		Iterator<CIMBaseProperty> iter = state.modifiedClass.iterateProperties(null);
		while (iter.hasNext()) {
			CIMBaseProperty modProp = iter.next();
			ElementName propName = modProp.getElementName();
			CIMBaseProperty orgProp = state.originalClass.getBaseProperty(propName);
			if (orgProp == null)
				continue;
			// Set before the qualifier loop so checkers can read the property, as QC_Weak does for
			// its error message.
			state.modBaseProp = modProp;
			
			// check all qualifiers of property:
			Iterator<ElementName> qpIter = new QualPairIterator(state, modProp, orgProp);
			while (qpIter.hasNext()) {
				ElementName qualName = qpIter.next();
				QC qc = (QC) qualifierCheckers.get(qualName);
				if (qc!=null && qc.reportIncompatibilityOfBaseProperty(state))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * state.clsQualifier is set before each checker call. resetBaseProperty runs only if no
	 * checker throws.
	 */
	private static void checkDefinitionOfPropertyElement(CheckStateQualDefinition state) throws CIMException {
		// check all qualifiers of class property:
		Iterator<CIMQualifier> iter = state.clsBaseProp.iterateQualifiers();
		while (iter.hasNext()) {
			CIMQualifier clsQual = (CIMQualifier) iter.next();
			ElementName clsQualName = clsQual.getElementName();
			QC qc = (QC) qualifierCheckers.get(clsQualName);
			if (qc != null) {
				state.clsQualifier = clsQual;
				qc.checkBaseProperty(
					state, clsQual.getValue(), clsQual.getValueArray()
					);
			}
		}
		// end of loop thru qualifiers of class property
		
		state.resetBaseProperty();
	}
	
	//==================================================================
	
	private static final class QualPairIterator implements Iterator<ElementName>{
		/**
		 * Yields the union of qualifier names: first all of the modified element's, then those
		 * found only on the original. For example, mod {Key, Weak} and org {Key, Max} yield Key
		 * with both values, Weak with null original values, and Max with null modified values.
		 */
		private final CheckStateQualCompatibility state;
		private final Iterator<CIMQualifier> modIter, orgIter;
		private final CIMNamedElementWQ orgElem;
		/**
		 * Names already yielded from the modified side, so the original-side pass does not repeat
		 * them.
		 */
		private final HashSet<ElementName> names;
		private boolean useOrgIter;
		private ElementName next;

		QualPairIterator(CheckStateQualCompatibility state, CIMNamedElementWQ modElem, CIMNamedElementWQ orgElem) {
			this.state = state;
			this.modIter = modElem.iterateQualifiers();
			this.orgIter = orgElem.iterateQualifiers();
			this.orgElem = orgElem;
			this.names = new HashSet<ElementName>();
		}
		
		/**
		 * Returns the name cached by the last hasNext without advancing, so hasNext must precede
		 * each call; before any hasNext it returns null.
		 */
		public ElementName next() {
			return next;
		}
		public boolean hasNext() {
			if (useOrgIter) {
				if (this.orgIter.hasNext()) {
					CIMQualifier orgQual = (CIMQualifier) this.orgIter.next();
					// Recurses once per skipped qualifier, so the depth is bounded by the number
					// of original qualifiers.
					if (this.names.contains(orgQual.getElementName()))	// skip already processed qualifiers
						return hasNext();
					state.setValues(null, null, orgQual.getValue(), orgQual.getValueArray());
					this.next = orgQual.getElementName();
					return true;
				} else
					return false;
			} else {
				if (this.modIter.hasNext()) {
					CIMQualifier modQual = (CIMQualifier) this.modIter.next();
					CIMQualifier orgQual = this.orgElem.getQualifier(modQual.getElementName());
					state.setValues(modQual.getValue(), modQual.getValueArray(),
						orgQual==null ? null : orgQual.getValue(), 
						orgQual==null ? null : orgQual.getValueArray()
						);
					this.next = modQual.getElementName();
					this.names.add(next);
					return true;
				} else {
					useOrgIter = true;
					// Switches to the original-side pass once the modified side is exhausted;
					// useOrgIter is never reset.
					return hasNext();	// support remaining org qualifiers after exhausting mod iteration
				}
			}
		}

		public void remove() {
			throw new UnsupportedOperationException("remove() not supported");
		}
		
	} // end of nested class QualPairIterator
	
	//==================================================================

	static {
		// Each qualifier named by these checkers gets specific validation; all other qualifiers
		// pass through unchecked.
		QC[] array = new QC[]{
			QC_Abstract.SINGLETON,
			QC_Aggregate.SINGLETON,
			QC_Association.SINGLETON,
			QC_BitMap.SINGLETON,
			QC_BitValues.SINGLETON,
			QC_Composition.SINGLETON,
			QC_Counter.SINGLETON,
			QC_EmbeddedInstance.SINGLETON,
			QC_EmbeddedObject.SINGLETON,
			QC_Exception.SINGLETON,
			QC_Gauge.SINGLETON,
			QC_Indication.SINGLETON,
			QC_Max.SINGLETON,
			QC_MaxLen.SINGLETON,
			QC_MaxValue.SINGLETON,
			QC_Min.SINGLETON,
			QC_MinLen.SINGLETON,
			QC_MinValue.SINGLETON,
			QC_NullValue.SINGLETON,
			QC_Override.SINGLETON,
			QC_Propagated.SINGLETON,
			QC_Required.SINGLETON,
			QC_Static.SINGLETON,
			QC_Terminal.SINGLETON,
			QC_Units.SINGLETON,
			QC_ValueMap.SINGLETON,
			QC_Values.SINGLETON,
			QC_Version.SINGLETON,
			QC_Weak.SINGLETON,
			};
		qualifierCheckers.register(array, array);
	}
	
} // end of QualifierChecker
