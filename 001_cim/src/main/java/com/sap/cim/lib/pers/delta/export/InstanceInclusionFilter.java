/*
 * Restricts an export to an explicit collection of instance names. The constructor groups the
 * names by class name into exportMap, and the three overrides answer from that map only. Classes
 * that have no listed instance get export mode -1, and all others get 1. getExportCount sums the
 * sizes of the sets, so names equal under CIMReference.equals are counted once.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Includes exactly the given instances in an export
 */

public class InstanceInclusionFilter extends ExportInclusionFilterNoPP {

	private final HashMap<ElementName, HashSet<CIMReference>> exportMap;

	public InstanceInclusionFilter(final Collection<CIMReference> exportInstanceNames) {
		super(false);
		this.exportMap = new HashMap<ElementName, HashSet<CIMReference>>();
		final Iterator<CIMReference> iter = exportInstanceNames.iterator();
		while (iter.hasNext()) {
			final CIMReference instancename = iter.next();
			final ElementName classname = instancename.getClassName();
			HashSet<CIMReference> set = this.exportMap.get(classname);
			if (set == null) {
				set = new HashSet<CIMReference>();
				this.exportMap.put(classname, set);
			}
			set.add(instancename);
		}
	}

	@Override
	protected int getExportMode(final WBEMClient client, final CIMClass cls) {
		// A class appears in exportMap only if at least one of the given names has that class
		// name.
		if (this.exportMap.get(cls.getElementName()) == null)
			return -1;
		return 1;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected CIMElementList<CIMReference> getExportInstances(final WBEMClient client,
			final CIMClass cls, final CIMElementList<CIMReference> instanceNames) {
		final HashSet<CIMReference> set = this.exportMap.get(cls.getElementName());
		if (set == null)
			return CIMElementList.emptyList();
		// The instanceNames passed in are ignored. Exactly the names stored for the class are
		// returned.
		return new CIMElementList<CIMReference>(set, true);
	}

	@Override
	protected int getExportCount(final WBEMClient client) {
		// For example, two distinct names of one class and one of another give 2 + 1 = 3.
		int result = 0;
		final Iterator<HashSet<CIMReference>> iter = this.exportMap.values().iterator();
		while (iter.hasNext()) {
			final HashSet<CIMReference> nextSet = iter.next();
			result += nextSet.size();
		}
		return result;
	}
}
