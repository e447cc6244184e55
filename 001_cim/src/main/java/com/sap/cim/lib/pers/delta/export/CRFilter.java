/*
 * Export filter that decides per class, from the class's schema subset qualifier read in init,
 * which instance names to withhold. CR classes are kept whole, except that for CR associations the
 * inherited refersToFilteredInstance check selects the instances to withhold; LD and NR classes
 * are withheld entirely. Every other class is withheld entirely when no CR association can
 * reference it at all, otherwise instance by instance when the instance has no CR association.
 * init must run before getFilteredInstances and finish drops the map.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.cim.lib.util.LogUtil;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.HashMap;

/**
 * 
 * Export filter based on the schema subset of the classes.
 *
 */
class CRFilter extends ExportFilterNoPP {

  private static final Logger logger = Logger.getLogger(CRFilter.class.getName());

  /**
   * Class name to schema subset qualifier value, present only between init and finish; a class
   * without the qualifier maps to null.
   */
  private HashMap<ElementName, String> schemaMap;

  CRFilter() {
    super(true);
  }

  @Override
  protected CIMElementList<CIMReference> getFilteredInstances(WBEMClient client, CIMClass cls) throws CIMException {
    String schema = schemaMap.get(cls.getElementName());
    // Constant-first equals keeps a null schema out of the CR and LD/NR branches, so it falls
    // through to the final else.
    if ("CR".equals(schema)) {
      if (cls.isAssociation()) {
        return filterCRAssocs(client, cls);
      }
      logger.debug("Export all instances of {0}, schema CR", new Object[] { cls.getElementName() });
      return CIMElementList.emptyList();
    } else if ("LD".equals(schema) || "NR".equals(schema)) {
      logger.debug("Filtering all instances of {0}, schema {1}", new Object[] { cls.getElementName(), schema });
      // Null means every instance of the class is withheld, as opposed to an empty list, which
      // withholds none.
      return null;
    } else {
      return filterAllWithoutCRAssoc(client, cls);
    }
  }

  @Override
  protected void init(WBEMClient client) throws CIMException {
    CIMElementList<CIMClass> classes = WBEMClientUtil.enumerateClassesComplete(client, null, true);
    // Sized so that n entries stay under the default 0.75 load factor: 300 classes give a capacity
    // of 401, which holds up to 300 entries without rehashing.
    schemaMap = new HashMap<ElementName, String>(1 + 4 * classes.size() / 3);
    for (int c = 0; c < classes.size(); c++) {
      CIMClass cls = classes.get(c);
      String schema = cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset);
      schemaMap.put(cls.getElementName(), schema);
    }
  }

  @Override
  protected void finish() {
    // Releases the map so its memory is freed after the export; a later getFilteredInstances needs
    // init again.
    schemaMap = null;
  }

  private CIMElementList<CIMReference> filterCRAssocs(WBEMClient client, CIMClass cls) throws CIMException {
    CIMElementList<CIMReference> instanceNames = client.enumerateInstanceNamesNoSubclasses(cls.getElementName());

    CIMElementList<CIMReference> filtered = new CIMElementList<CIMReference>(instanceNames.size());

    for (int i = 0; i < instanceNames.size(); i++) {
      CIMReference instanceName = instanceNames.get(i);
      // Only instances of exactly this class are checked, because the enumeration excludes
      // subclasses.
      if (refersToFilteredInstance(instanceName)) {
        filtered.add(instanceName);
      }
    }

    LogUtil.logCollection(logger, Level.DEBUG, filtered, "Filtering instances of CR assoc class {0} referring to filtered instances",
        cls.getElementName());
    return filtered;
  }

  private CIMElementList<CIMReference> filterAllWithoutCRAssoc(WBEMClient client, CIMClass cls) throws CIMException {
    CIMReference classRef = new CIMReference(null, null, cls.getElementName());
    // Class-level check first: a class reference without host or namespace asks which associations
    // can point at the class, which avoids enumerating instances when no CR association is
    // possible.
    boolean crAssocsPossible = hasCRAssoc(client, classRef);

    if (!crAssocsPossible) {
      logger.debug("Filtering all instances of {0}, schema {1}, not CR assocs possible",
          new Object[] { cls.getElementName(), cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset) });
      return null;
    }
    return filterAllWithoutCRAssoc(client, cls, client.enumerateInstanceNamesNoSubclasses(cls.getElementName()));
  }

  private CIMElementList<CIMReference> filterAllWithoutCRAssoc(WBEMClient client, CIMClass cls, CIMElementList<CIMReference> instanceNames)
      throws CIMException {
    CIMElementList<CIMReference> filtered = new CIMElementList<CIMReference>(instanceNames.size());

    for (int i = 0; i < instanceNames.size(); i++) {
      CIMReference instanceName = instanceNames.get(i);
      boolean hasCRAssoc = hasCRAssoc(client, instanceName);
      // An instance is withheld only when none of the associations referring to it belongs to a CR
      // class.
      if (!hasCRAssoc) {
        filtered.add(instanceName);
      }
    }

    LogUtil.logCollection(logger, Level.DEBUG, filtered, "Filtering instances of {0}, schema {1} because they have no CR associations",
        cls.getElementName(), cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset));
    return filtered;
  }

  private boolean hasCRAssoc(WBEMClient client, CIMReference reference) throws CIMException {
    CIMElementList<CIMReference> referenceNames = client.referenceNames(reference, null, null);
    for (int c = 0; c < referenceNames.size(); c++) {
      CIMReference nextRef = referenceNames.get(c);
      // The class name of each referring association is looked up in the schema map; a name the
      // map lacks yields null and is not counted as CR.
      String schema = schemaMap.get(nextRef.getClassName());
      if ("CR".equals(schema)) {
        return true;
      }
    }
    return false;
  }

}
