package com.sap.cim.lib.objmgr.providers.common;

import com.sap.sld.api.wbem.cim.CIMBaseParameter;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * Enhances a set of CIM Objects in memory by replacing equal elements with one copy.
 * In this way a reduction of memory consumption can be achieved.
 * Applies only for Qualifier lists, Properties, Methods, Parameters 
 * and the KeyProperties of Object References 
 */
final public class CIMPool {

	/**
	 * Each map keeps the first instance seen of each distinct element, and that instance is shared
	 * by all later equal ones. The maps are never cleared, so elements are merged across every
	 * compact call made on this pool.
	 */
	private final HashMap<CIMQualifier, CIMQualifier> mapQuals =
					  	new HashMap<CIMQualifier, CIMQualifier>();	
	private final HashMap<CIMBaseProperty, CIMBaseProperty> mapProps =				
							new HashMap<CIMBaseProperty, CIMBaseProperty>();
	private final HashMap<CIMMethod, CIMMethod> mapMethods =
						    new HashMap<CIMMethod, CIMMethod>();
	private final HashMap<CIMBaseParameter, CIMBaseParameter> mapParams =
							new HashMap<CIMBaseParameter, CIMBaseParameter>();
	private final HashMap<CIMReference.CIMKey, CIMReference.CIMKey> mapKeys =
							new HashMap<CIMReference.CIMKey, CIMReference.CIMKey>();

	// These lists are used to hold replacement objects
	// We create them only once and use it again and again
	private final ArrayList<CIMQualifier> replacementQuals =
						new ArrayList<CIMQualifier>();
	private final ArrayList<CIMBaseProperty> replacementProps =
						new ArrayList<CIMBaseProperty>();
	private final ArrayList<CIMMethod> replacementMethods =
						new ArrayList<CIMMethod>();
	private final ArrayList<CIMBaseParameter> replacementParams =
						new ArrayList<CIMBaseParameter>();
	private final ArrayList<CIMReference.CIMKey> replacementKeys =
						new ArrayList<CIMReference.CIMKey>();

	// time stamp qualifiers that are left out of compaction
	private final ArrayList<ElementName> ignoredQualifiers =
						new ArrayList<ElementName>(3);


	/**
	 * These timestamp qualifiers never enter the pool and stay as they are on each object.
	 */
	public CIMPool() {
		ignoredQualifiers.add(SLDElementNames.Q_SAP_CreationTime);
		ignoredQualifiers.add(SLDElementNames.Q_SAP_LastModificationTime);
		ignoredQualifiers.add(SLDElementNames.Q_SAP_ProviderSyncTime);
	}

	/**
	 * goes through the class list and tries to replace equal elements
	 * @param classes set of classes to go through
	 */
	public void compactClasses(CIMElementList<CIMClass> classes) {
		for (int i = 0; i < classes.size(); ++i) {
			CIMClass cls = classes.get(i);
			compactQualifiers(cls);
			compactProperties(cls);
			compactMethods(cls);
		}
	}

	/**
	 * goes through the instance list and tries to replace equal elements
	 * @param instances set of instances to go through
	 */
	public void compactInstances(CIMElementList<CIMObjectWithReference> instances) {
		for (int i = 0; i < instances.size(); ++i) {
			CIMObjectWithReference objWRef = instances.get(i);
			CIMObject obj = objWRef.getObject();
			compactQualifiers(obj);
			compactProperties(obj);
			CIMReference ref = objWRef.getReference();
			compactKeys(ref);
		}
	}

	/**
	 * goes through the reference list and tries to replace equal elements
	 * @param references set of references to go through
	 */
	public void compactReferences(CIMElementList<CIMReference> references) {
		for (int i = 0; i < references.size(); ++i) {
			CIMReference ref = references.get(i);
			compactKeys(ref);
		}
	}

	/**
	 * goes through the qualifer list and tries to replace equal elements
	 * @param obj object whose qualier list is to be compacted
	 */
	private void compactQualifiers(CIMNamedElementWQ obj) {
		// Pooled copies are only queued during iteration and written back after the loop, so the
		// collection is not changed while it is being iterated.
		Iterator<CIMQualifier> iter = obj.iterateQualifiers();
		while (iter.hasNext()) {
			CIMQualifier qual = iter.next();
			if (ignoredQualifiers.contains(qual.getElementName())) {
				continue;
			}
			replace(qual, mapQuals, replacementQuals);
		}

		for (CIMQualifier iterable : replacementQuals) {
			obj.setQualifier(iterable);
		}

		// The replacement list is reused by the next call and must be empty on return.
		replacementQuals.clear();
	}

	/**
	 * goes through the property list and tries to replace equal elements
	 * @param obj object whose property list is to be compacted
	 */
	private void compactProperties(CIMObject obj) {
		Iterator<CIMBaseProperty> iter = obj.iterateProperties(null);
		while (iter.hasNext()) {
			CIMBaseProperty baseProp = iter.next();
			// Nested elements are pooled before the property itself. Each level has its own
			// replacement list, so the nested call leaves replacementProps untouched.
			compactQualifiers(baseProp);
			if (baseProp instanceof CIMPropertyReference) {
				CIMPropertyReference propRef = (CIMPropertyReference) baseProp;
				CIMReference ref = propRef.getReference();
				if (ref != null) {
					compactKeys(ref);
				}
			}
			replace(baseProp, mapProps, replacementProps);
		}

		for (CIMBaseProperty iterable : replacementProps) {
			obj.setBaseProperty(iterable);
		}

		replacementProps.clear();
	}

	/**
	 * goes through the method list and tries to replace equal elements
	 * @param cls class whose method list is to be compacted
	 */
	private void compactMethods(CIMClass cls) {
		Iterator<CIMMethod> iter = cls.iterateMethods();
		while (iter.hasNext()) {
			CIMMethod method = iter.next();
			compactQualifiers(method);
			compactParameters(method);
			replace(method, mapMethods, replacementMethods);
		}

		for (CIMMethod iterable : replacementMethods) {
			cls.setMethod(iterable);
		}

		replacementMethods.clear();
	}

	/**
	 * goes through the method paramter list and tries to replace equal elements
	 * @param method method whose method paramter list is to be compacted
	 */
	private void compactParameters(CIMMethod method) {
		Iterator<CIMBaseParameter> iter = method.iterateParameters(null);
		while (iter.hasNext()) {
			CIMBaseParameter baseParam = iter.next();
			compactQualifiers(baseParam);
			replace(baseParam, mapParams, replacementParams);
		}

		for (CIMBaseParameter iterable : replacementParams) {
			method.setBaseParameter(iterable);
		}

		replacementParams.clear();
	}

	/**
	 * goes through the key list and tries to replace equal elements
	 * @param ref object reference whose key list is to be compacted
	 */
	private void compactKeys(CIMReference ref) {
		Iterator<CIMReference.CIMKey> keyIter = ref.iterateKeys();
		while (keyIter.hasNext()) {
			CIMReference.CIMKey key = keyIter.next();
			replace(key, mapKeys, replacementKeys);
		}

		for (CIMReference.CIMKey iterable : replacementKeys) {
			ref.setKey(iterable);
		}

		replacementKeys.clear();
	}

	// returns the pooled equal element and queues it for replacement, or pools obj and returns null
	private <T> T replace(T obj, HashMap<T, T> map, ArrayList<T> replacementList) {
		// Only the first of several equal elements is stored. If previous is obj itself, obj is
		// already pooled and nothing is queued. Once an element is pooled, it must not change in a
		// way that affects equals or hashCode, or later lookups miss it. Because pooled copies are
		// shared, changing one changes it for every object holding it.
		T previous = map.get(obj);
		if (previous != null && previous != obj) {
			if (replacementList != null) {
				replacementList.add(previous);
			}
			return previous;
		}

		map.put(obj, obj);
		return null;
	}
}
