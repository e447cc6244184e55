/*
 * Validates the MAX qualifier on association references. On a class definition the bound must be
 * positive and consistent with MIN, and a subclass override goes through ensureNotIncreased. On a
 * new instance, when the instance MAX check is enabled, checkForInstance climbs the superclass
 * chain to collect the classes declaring a finite MAX for the same reference, stopping at the
 * first ancestor without one. It orders them from the most general class down.
 * checkMaxRestrictionsForInstance then counts the distinct partners already linked through
 * existing associations against each bound and throws on the first bound exceeded.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class QC_Max extends QC {

	/**
	 * Shared instance; the constructor is private and the class has no fields, so this one object
	 * serves every check.
	 */
	static QC SINGLETON = new QC_Max();

	private QC_Max() {
		super(SLDElementNames.Q_Max);
	}

	@Override
	void checkBaseProperty(CheckStateQualDefinition st, String value, CIMValueArray array) throws CIMException {
		// Long.MAX_VALUE is the fallback and acts as "no limit" in checkForInstance. The value is
		// kept in the shared state so the MIN check on the same property can compare against it.
		st.max = CIM_Util.parseCIMLong(value, Long.MAX_VALUE);

		if (st.isClass) {
			// A bound of zero or below is rejected as useless, e.g. MAX(0) fails here before the
			// MIN comparison runs.
			if (st.max <= 0) {
				throw newException(st, 1, 1020,
						"Useless qualifier MAX({0}) found in {1}.{2} (namespace: {3})", Long.valueOf(st.max),
						st.checkedObject.getElementName(), st.checkedBaseProp.getElementName(), st.namespace);
			}
			ensureConsistency(st, SLDElementNames.Q_Min, st.min, SLDElementNames.Q_Max, st.max);
		} else if (!st.isModifyInstance && st.context.getSettings().isCheckInstanceMax()) {
			// Runs only when an instance is created, not modified, and only when the settings
			// enable the instance MAX check.
			checkForInstance(st);
		}
	}

	@Override
	void checkOverriding(CheckState st, String subValue, CIMValueArray subValueArray, CIMNamedElementWQ baseProp,
			String superValue, CIMValueArray superValueArray) throws CIMException {
		// Pairs with ensureNotDecreased in QC_Min, so MAX and MIN are compared in opposite
		// directions when a subclass overrides them.
		ensureNotIncreased(st, subValue, baseProp, superValue);
	}

	@Override
	boolean reportIncompatibilityOfBaseProperty(CheckStateQualCompatibility st) {
		return reportIncompatibilityIfDecreased(st);
	}

	/**
	 * Builds the list of (declaring class, bound) pairs, starting from st.superClass and
	 * st.clsQualifier. Example: if B declares MAX(1) on the reference and its superclass A
	 * declares MAX(3), the list is built as [B:1, A:3] and then reversed to [A:3, B:1].
	 */
	private void checkForInstance(CheckStateQualDefinition st) throws CIMException {
		CIMClass supClass = st.superClass;
		CIMQualifier q = st.clsQualifier;
		ElementName propRefName = st.checkedBaseProp.getElementName();
		long maxCheck = st.max;
		ArrayList<MaxRestriction> l = null;
		// Stops once an ancestor has no MAX, or its value parses to the Long.MAX_VALUE fallback,
		// or there is no further superclass.
		while (maxCheck != Long.MAX_VALUE) {
			// walk up to the class that actually declares the MAX qualifier
			while (q.isPropagated()) {
				supClass = st.context.getClassReader().getClass(st.namespace, supClass.getSuperclassName());
				CIMPropertyReference supPropRef = supClass.getPropertyReference(propRefName);
				q = supPropRef.getQualifier(SLDElementNames.Q_Max);
			}
			if (l == null) {
				l = new ArrayList<MaxRestriction>();
			}
			l.add(new MaxRestriction(supClass.getElementName(), maxCheck));
			// Reset so that the outer loop ends unless the next ancestor supplies its own bound.
			maxCheck = Long.MAX_VALUE;
			ElementName overriddenSuperClass = supClass.getSuperclassName();
			if (overriddenSuperClass != null) {
				supClass = st.context.getClassReader().getClass(st.namespace, overriddenSuperClass);
				q = supClass.getPropertyReference(propRefName).getQualifier(SLDElementNames.Q_Max);
				if (q != null) {
					maxCheck = CIM_Util.parseCIMLong(q.getValue(), Long.MAX_VALUE);
				}
			}
		}
		if (l != null) {
			// After reversal, index 0 is the most general class, and its association class is used
			// to query all existing associations.
			Collections.reverse(l);
			checkMaxRestrictionsForInstance(st, l);
		}
	}

	private void checkMaxRestrictionsForInstance(CheckStateQualDefinition st, ArrayList<MaxRestriction> l)
			throws CIMException {
		// The checked object is an association instance and the checked property is the role being
		// constrained; thisRefInstName is the object that this role points to.
		CIMInstance checkedInstance = (CIMInstance) st.checkedObject;
		CIMPropertyReference checkedPropRef = (CIMPropertyReference) (Object) st.checkedBaseProp;
		ElementName thisRole = checkedPropRef.getElementName();
		CIMReference thisRefInstName = checkedPropRef.getReference();
		MaxRestriction topMostRestriction = l.get(0);
		for (Iterator<?> it = checkedInstance.iterateProperties(CIMBaseProperty.Kind.REFERENCE); it.hasNext();) {
			CIMPropertyReference otherPropRef = (CIMPropertyReference) it.next();
			// The identity comparison skips the role under check, so every other reference role is
			// treated as the fixed side.
			if (otherPropRef == checkedPropRef) {
				continue;
			}
			CIMReference otherRef = otherPropRef.getReference();
			// Finds the existing associations of the topmost class in which the other role points
			// at the same object as in this instance.
			CIMElementList<CIMReference> referenceNames = AssociationTraversal.collectReferenceNames(otherRef,
					topMostRestriction.assocClassName, null, otherPropRef.getElementName(), null, st.context);
			for (MaxRestriction nextRestriction : l) {
				// Reset for each restriction so that partners are counted separately for each
				// bound.
				HashSet<CIMReference> otherPartners = null;
				List<CIMReference> referenceNamesToCheck = getReferenceNamesToCheck(referenceNames,
						nextRestriction, topMostRestriction, st);
				for (CIMReference nextInstName : referenceNamesToCheck) {
					CIMReference nextRefInstName = nextInstName.getKey(thisRole).getReference();
					// Associations that lead to the same partner as this instance are not counted.
					if (!nextRefInstName.equals(thisRefInstName)) {
						if (nextRestriction.max != 1) {
							if (otherPartners == null) {
								otherPartners = new HashSet<CIMReference>();
							}
							otherPartners.add(nextRefInstName);
						}
						// With MAX(1), any other partner fails at once. Otherwise the set holds
						// distinct other partners, e.g. MAX(3) fails when a third one appears,
						// because the new association would make four, which is max + 1 in the
						// message.
						if (nextRestriction.max == 1 || otherPartners.size() >= nextRestriction.max) {
							throw newException(st, 1, 1001,
									"The specified {0} instance cannot be associated with {1} {2} instances\n"
											+ "(MAX({3}) violated for role {4}.{5})\n{6}",
									otherRef.getClassName(), Long.valueOf(nextRestriction.max + 1), thisRefInstName.getClassName(),
									Long.valueOf(nextRestriction.max), nextRestriction.assocClassName, thisRole,
									OMUtil.getDescriptionOfAssociation(st.context.getDomainContext(), st.namespace,
											st.checkedInstanceRef));
						}
					}
				}
			}
		}
	}

	/**
	 * The topmost restriction counts every association found. A lower restriction drops
	 * associations whose class is one of its own class's superclasses, so only its own class and
	 * classes outside that ancestry count.
	 */
	private List<CIMReference> getReferenceNamesToCheck(CIMElementList<CIMReference> allReferenceNames,
			MaxRestriction restriction, MaxRestriction topMostRestriction, CheckStateQualDefinition st)
			throws CIMException {
		if (restriction.assocClassName.equals(topMostRestriction.assocClassName)) {
			return allReferenceNames;
		}
		CIMElementList<ElementName> superclassNames = st.context.getClassReader().getSuperclassNames(st.namespace,
				restriction.assocClassName);
		if (superclassNames.isEmpty()) {
			return allReferenceNames;
		}
		List<CIMReference> filteredReferenceNames = new ArrayList<CIMReference>();
		for (CIMReference ref : allReferenceNames) {
			if (!superclassNames.contains(ref.getClassName())) {
				filteredReferenceNames.add(ref);
			}
		}
		return filteredReferenceNames;
	}

	/**
	 * Pairs the class that declares a MAX with the bound it declares.
	 */
	private static final class MaxRestriction {
		final ElementName assocClassName;
		final long max;

		MaxRestriction(ElementName assocClassName, long max) {
			this.assocClassName = assocClassName;
			this.max = max;
		}
	}

}
