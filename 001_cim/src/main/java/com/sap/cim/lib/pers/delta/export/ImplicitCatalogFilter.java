/*
 * Decides which catalog instances (SAP_CIMData, SAP_CIMExportLine and association instances) count
 * as filtered, and rewrites instances that refer to "executable" SAP_CIMData before export.
 * Subclasses supply only isFilteredExportLine, and every other check builds on it.
 * getFilteredInstances enumerates the names of one class through the WBEMClient and keeps only the
 * filtered ones. processBeforeExport is used separately, per instance, to turn a
 * SoftwareElementState of "2" into "1".
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMReference.CIMKey;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Iterator;

/**
 * A filter for catalog instances (SAP_CIMData, export lines and their associations). Only edits
 * SAP_CIMData and associations.
 */

abstract class ImplicitCatalogFilter {

	/**
	 * A SoftwareElementState of "0" makes the instance filtered whatever its export line.
	 * Otherwise the export line is taken from the instance name by ExportUtil, and the subclass
	 * decides.
	 */
	final boolean isFilteredCIMData(final CIMReference cimDataRef) {
		final String swElemState = cimDataRef.getValue(SLDElementNames.P_SoftwareElementState);
		if (swElemState.equals("0"))
			return true;
		final String refExportLine = ExportUtil.getExportLineFromCIMDataName(cimDataRef);
		return isFilteredExportLine(refExportLine);
	}

	/**
	 * @param exportLine
	 * @return wasFilteredImplicitly
	 */
	abstract boolean isFilteredExportLine(String exportLine);

	/**
	 * @param instanceWRef
	 */
	final CIMObjectWithReference processBeforeExport(CIMObjectWithReference instanceWRef) {
		final ElementName clsName = instanceWRef.getReference().getClassName();
		if (!clsName.equals(SLDElementNames.C_SAP_CIMData)) {
			final Iterator<?> iter = instanceWRef.getObject().iterateProperties(CIMBaseProperty.Kind.REFERENCE);
			CIMReference ref;
			// Scans reference properties until one points to an SAP_CIMData whose state is "2". If
			// none does, the instance is returned as given, and getWritable is never called.
			do {
				if (!iter.hasNext())
					return instanceWRef;
				final CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
				ref = propRef.getReference();
			} while (!ref.getClassName().equals(SLDElementNames.C_SAP_CIMData) || !isExecutable(ref));

			// is assoc, set SAP_CIMData references to installable
			instanceWRef = (CIMObjectWithReference) instanceWRef.getWritable();
			// Rescans every reference property, so all executable SAP_CIMData references are
			// changed, not only the first one found by the loop above.
			adaptAssoc(instanceWRef);
		}
		else {
			// The edits are made on the object returned by getWritable, and that object is what
			// the method returns.
			if (isExecutable(instanceWRef.getReference())) {
				// edit SAP_CIMData to installable
				instanceWRef = (CIMObjectWithReference) instanceWRef.getWritable();
				// Both the instance name and the object's property are set to "1", so the key and
				// the data agree.
				setInstallable(instanceWRef.getReference());
				setInstallable(instanceWRef.getObject());
			}
		}
		return instanceWRef;
	}

	/**
	 * For each reference property pointing to an SAP_CIMData in state "2", the property's
	 * reference is set to "1". The key of the same name in the instance's own reference is
	 * replaced by a writable version also set to "1", which keeps the association's name
	 * consistent with its property.
	 */
	private void adaptAssoc(final CIMObjectWithReference instanceWRef) {
		final Iterator<?> iter = instanceWRef.getObject().iterateProperties(CIMBaseProperty.Kind.REFERENCE);
		while (iter.hasNext()) {
			final CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
			CIMReference ref = propRef.getReference();
			if (ref.getClassName().equals(SLDElementNames.C_SAP_CIMData) && isExecutable(ref)) {
				setInstallable(ref);
				ref = instanceWRef.getReference();
				CIMReference keyRef = ref.getReference(propRef.getElementName());
				keyRef = (CIMReference) keyRef.getWritable();
				setInstallable(keyRef);
				ref.setReference(propRef.getElementName(), keyRef);
			}
		}
	}

	/**
	 * Only state "2" counts as executable. A state of "1" or "0" leaves the reference untouched.
	 */
	private boolean isExecutable(final CIMReference cimDataRef) {
		final String state = cimDataRef.getValue(SLDElementNames.P_SoftwareElementState);
		return state.equals("2");
	}

	private void setInstallable(final CIMReference cimDataRef) {
		cimDataRef.setValue(SLDElementNames.P_SoftwareElementState, "1");
	}

	private void setInstallable(final CIMObject cimDataObj) {
		cimDataObj.setValue(SLDElementNames.P_SoftwareElementState, "1");
	}

	/**
	 * Returns the filtered instance names of SAP_CIMData, SAP_CIMExportLine and association
	 * classes. For SAP_CIMExportIncompatibility null is returned.
	 * @param cls - the class of which the instance names are to be retrieved
	 * @return the filtered instancenames or null for SAP_CIMExportIncompatibility
	 * @throws CIMIllegalArgumentException for any other non-association class
	 */
	final CIMElementList<CIMReference> getFilteredInstances(final WBEMClient client, final CIMClass cls) throws CIMException {
		final ElementName clsName = cls.getElementName();
		// Returns null here, before any enumeration, so callers must handle null separately from
		// an empty list.
		if (clsName.equals(SLDElementNames.C_SAP_CIMExportIncompatibility))
			return null;

		CIMElementList<CIMReference> instanceNames;
		instanceNames = client.enumerateInstanceNamesNoSubclasses(clsName);
		// The enumerated list is made writable because the helper methods below remove entries
		// from it in place through its iterator.
		instanceNames = instanceNames.getShallowWritable();
		if (clsName.equals(SLDElementNames.C_SAP_CIMData))
			getFilteredCIMDatas(instanceNames);
		else if (clsName.equals(SLDElementNames.C_SAP_CIMExportLine))
			getFilteredExportLines(instanceNames);
		else if (cls.isAssociation())
			getFilteredAssocs(instanceNames);
		else
			throw new CIMIllegalArgumentException("Internal error: {0} is an unhandled non-association catalog class", new Object[] { clsName });
		return instanceNames;
	}

	private void getFilteredCIMDatas(final CIMElementList<CIMReference> instanceNames) {
		final Iterator<CIMReference> iter = instanceNames.iterator();
		while (iter.hasNext()) {
			final CIMReference cimDataRef = iter.next();
			if (!isFilteredCIMData(cimDataRef))
				iter.remove();
		}
	}

	private void getFilteredExportLines(final CIMElementList<CIMReference> instanceNames) {
		final Iterator<CIMReference> iter = instanceNames.iterator();
		while (iter.hasNext()) {
			final CIMReference ref = iter.next();
			// The export line of an SAP_CIMExportLine is read from its Name key.
			final String refExportLine = ref.getValue(SLDElementNames.P_Name);
			if (!isFilteredExportLine(refExportLine))
				iter.remove();
		}
	}

	/**
	 * An association is kept if any of its keys refers to a filtered SAP_CIMData or export line.
	 * Keys with no reference, or with a reference to another class, are skipped.
	 */
	private void getFilteredAssocs(final CIMElementList<CIMReference> instanceNames) {
		final Iterator<CIMReference> iter = instanceNames.iterator();

		while (iter.hasNext()) {
			final CIMReference assocRef = iter.next();
			boolean refersToFilteredInstance = false;
			final Iterator<CIMKey> keyIter = assocRef.iterateKeys();
			while (keyIter.hasNext()) {
				final CIMKey key = keyIter.next();
				final CIMReference keyRef = key.getReference();
				if (keyRef == null) {
					// TBD delete the instance
					continue;
				}

				if (keyRef.getClassName().equals(SLDElementNames.C_SAP_CIMData)) {
					if (!isFilteredCIMData(keyRef))
						continue;
					refersToFilteredInstance = true;
				}
				else if (keyRef.getClassName().equals(SLDElementNames.C_SAP_CIMExportLine)) {
					if (!isFilteredExportLine(keyRef.getValue(SLDElementNames.P_Name)))
						continue;
					refersToFilteredInstance = true;
				}
				else
					continue;
				// Reached only after a filtered reference was found. The remaining keys need no
				// check.
				break;
			}
			if (!refersToFilteredInstance)
				iter.remove();
		}
	}
}
