package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Export filter that names the instances to leave out of an export, class by class, and exports
 * the remaining instances unchanged (no post-processing).
 * A run is framed by start and end; in between, filter is called once per class, classes that are
 * no associations first, so that associations can ask refersToFilteredInstance about the instances
 * filtered so far.
 */
abstract class ExportFilterNoPP extends ExportFilter {

  /**
   * Classes whose instances are all filtered, and the name-only forms of single filtered
   * instances, collected by filter during one run.
   */
  private HashSet<ElementName> filteredClasses;
  private HashSet<CIMReference> filteredInstances;

  ExportFilterNoPP(boolean advancedFilteringSupport) {
    super(advancedFilteringSupport);
  }

  /**
   * Returns null to filter every instance of the class, an empty list to filter none, or the
   * instances to filter.
   */
  protected abstract CIMElementList<CIMReference> getFilteredInstances(WBEMClient client, CIMClass cls) throws CIMException;

  protected abstract void init(WBEMClient client) throws CIMException;

  protected abstract void finish();

  /**
   * Begins a run: forgets the results of an earlier run and lets the filter prepare.
   */
  final void start(WBEMClient client) throws CIMException {
    filteredClasses = new HashSet<ElementName>();
    filteredInstances = new HashSet<CIMReference>();
    init(client);
  }

  /**
   * Ends a run and releases what the run collected.
   */
  final void end() {
    finish();
    filteredClasses = null;
    filteredInstances = null;
  }

  /**
   * Same result as getFilteredInstances; the result is remembered for refersToFilteredInstance.
   */
  final CIMElementList<CIMReference> filter(WBEMClient client, CIMClass cls) throws CIMException {
    CIMElementList<CIMReference> filtered = getFilteredInstances(client, cls);
    if (filtered == null) {
      filteredClasses.add(cls.getElementName());
    } else {
      for (int i = 0; i < filtered.size(); i++) {
        filteredInstances.add(filtered.get(i).getNameOnly());
      }
    }
    return filtered;
  }

  /**
   * True if the instance was filtered earlier in this run.
   */
  final boolean isFiltered(CIMReference instanceName) {
    return filteredClasses.contains(instanceName.getClassName()) || filteredInstances.contains(instanceName.getNameOnly());
  }

  /**
   * True if every instance of the class was filtered in this run.
   */
  final boolean isFilteredClass(ElementName className) {
    return filteredClasses.contains(className);
  }

  /**
   * True if a reference key of the instance name points at an instance filtered earlier in this
   * run.
   */
  final boolean refersToFilteredInstance(CIMReference instanceName) {
    Iterator<CIMReference.CIMKey> keyIter = instanceName.iterateKeys();
    while (keyIter.hasNext()) {
      CIMReference ref = keyIter.next().getReference();
      if (ref != null && isFiltered(ref)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The name-only forms of all instances filtered in this run, the instances of completely
   * filtered classes included.
   */
  final HashSet<CIMReference> getFilteredNames(WBEMClient client) throws CIMException {
    HashSet<CIMReference> names = new HashSet<CIMReference>(filteredInstances);
    for (ElementName className : filteredClasses) {
      CIMElementList<CIMReference> classInstances = client.enumerateInstanceNamesNoSubclasses(className);
      for (int i = 0; i < classInstances.size(); i++) {
        names.add(classInstances.get(i).getNameOnly());
      }
    }
    return names;
  }

  @Override
  protected final CIMObjectWithReference processBeforeExportImpl(CIMObjectWithReference instanceWRef) {
    return instanceWRef;
  }
}
