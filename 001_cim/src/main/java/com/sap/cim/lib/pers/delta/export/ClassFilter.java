/*
 * Inclusion filter that exports the selected classes, optionally with their subclasses, plus, when
 * asked, the association instances that refer to their instances, optionally followed one
 * reference further each time. The class set is built lazily on the first call that needs it, from
 * the constructor's list. Order of calls matters: references are collected only while
 * getExportInstances handles a selected class, so a referring class reports instances only if it
 * is queried after the selected classes whose references it holds.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * Inclusion filter to export only selected classes.
 *
 */
public class ClassFilter extends ExportInclusionFilterNoPP {

  private HashSet<ElementName> exportClsNames;
  private HashMap<ElementName, Set<CIMReference>> exportReferences;

  private final boolean includeSubclasses;
  private final boolean includeReferences;
  private final boolean includeIndirectReferences;

  private final List<ElementName> initialExportClassNames;

  public ClassFilter(List<ElementName> exportedClassNames, boolean includeSubclasses, boolean includeReferences, boolean includeIndirectReferences) {
    super(false);
    this.includeSubclasses = includeSubclasses;
    this.includeReferences = includeReferences;
    this.includeIndirectReferences = includeIndirectReferences;
    this.initialExportClassNames = exportedClassNames;
  }

  @Override
  protected int getExportMode(WBEMClient client, CIMClass cls) throws CIMException {
    if (exportClsNames == null) {
      prepare(client);
    }

    ElementName className = cls.getElementName();
    if (exportClsNames.contains(className)) {
      if (includeReferences) {
        return 1;
      }
      return 17;
    }

    // Depends on collection done earlier by getExportInstances; before that, every non-selected
    // class reports -1.
    Set<?> collectedReferences = exportReferences.get(className);
    if ((collectedReferences == null) || (collectedReferences.size() == 0)) {
      return -1;
    }
    return 1;
  }

  @Override
  protected CIMElementList<CIMReference> getExportInstances(WBEMClient client, CIMClass cls, CIMElementList<CIMReference> instanceNames)
      throws CIMException {
    if (exportClsNames == null) {
      prepare(client);
    }

    ElementName className = cls.getElementName();
    if (exportClsNames.contains(className)) {
      if (includeReferences) {
        // Side effect: fills exportReferences, which later calls for the referring classes read;
        // includeIndirectReferences has no effect unless includeReferences is set, since
        // collection starts only here.
        collectReferences(client, className);
      }
      return instanceNames;
    }

    Set<CIMReference> collectedReferences = exportReferences.get(className);
    if ((collectedReferences == null) || (collectedReferences.size() == 0)) {
      return CIMElementList.emptyList();
    }
    // For a non-selected class, the exported names come from the collected set, not from the
    // instance names passed in.
    return new CIMElementList<CIMReference>(collectedReferences, true);
  }

  @Override
  protected int getExportCount(WBEMClient client) throws CIMException {
    // With reference collection on, the total cannot be known before the export runs, so -1 is
    // returned.
    if (includeReferences || includeIndirectReferences) {
      return -1;
    }
    if (exportClsNames == null) {
      prepare(client);
    }
    int result = 0;
    Iterator<ElementName> iter = exportClsNames.iterator();
    while (iter.hasNext()) {
      ElementName className = iter.next();
      // Sum of the instance counts of every selected class, for example 10 and 5 instances give
      // 15.
      result += client.getInstanceCount(className);
    }
    return result;
  }

  private void collectReferences(WBEMClient client, ElementName className) throws CIMException {
    // Only instances of exactly this class are read; a subclass in the selected set collects its
    // own references when its turn comes.
    CIMElementList<CIMReference> instanceNames = client.enumerateInstanceNamesNoSubclasses(className);
    for (int i = 0; i < instanceNames.size(); i++) {
      CIMReference instanceName = instanceNames.get(i);
      collectReferences(client, instanceName);
    }
  }

  private void collectReferences(WBEMClient client, CIMReference instanceName) throws CIMException {
    CIMElementList<CIMReference> referenceNames = client.referenceNames(instanceName, null, null);

    for (int r = 0; r < referenceNames.size(); r++) {
      CIMReference referenceName = referenceNames.get(r);
      // Reduced with getNameOnly before it is used as a set element, so the same association
      // instance is stored once per class.
      referenceName = referenceName.getNameOnly();
      Set<CIMReference> set = exportReferences.get(referenceName.getClassName());
      if (set == null) {
        set = new HashSet<CIMReference>();
        exportReferences.put(referenceName.getClassName(), set);
      }
      set.add(referenceName);
      // Recursion follows the associations that refer to this association instance in turn, adding
      // them to the same map.
      if (includeIndirectReferences) {
        collectReferences(client, referenceName);
      }
    }
  }

  private void prepare(WBEMClient client) throws CIMException {
    // Resets both structures, so any references collected earlier are discarded; the constructor's
    // list is read, not changed.
    exportReferences = new HashMap<ElementName, Set<CIMReference>>();
    exportClsNames = new HashSet<ElementName>();
    exportClsNames.addAll(initialExportClassNames);
    if (includeSubclasses) {
      for (int c = 0; c < initialExportClassNames.size(); c++) {
        ElementName clsName = initialExportClassNames.get(c);
        CIMElementList<ElementName> subClsNames = client.enumerateClassNames(clsName, true);
        exportClsNames.addAll(subClsNames);
      }
    }
  }

}
