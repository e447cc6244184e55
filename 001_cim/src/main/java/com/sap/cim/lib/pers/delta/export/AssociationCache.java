/*
 * Answers whether an association class can refer to a given class, using a set of pairs built once
 * in the constructor from the full class list the client returns. Each reference property of each
 * association adds a pair for its declared class, for the subclasses of that class, and, when the
 * referenced class is itself an association, for the classes that association references, followed
 * recursively. After construction the set is only read, through refersTo, which reuses a single
 * key object instead of allocating one per query.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Cache for class associations.
 *
 */
public final class AssociationCache {

  /**
   * Set key of an association class name and a referenced class name; equality and hash depend on
   * both names, so the key must not change while it sits in the set.
   */
  private static final class AssocRefPair {

    private ElementName assocClass;
    private ElementName refClass;
    private int hash;

    AssocRefPair(ElementName assocClass, ElementName refClass) {
      this.assocClass = assocClass;
      this.refClass = refClass;
    }

    void reset(ElementName assocClass, ElementName refClass) {
      this.assocClass = assocClass;
      this.refClass = refClass;
      hash = 0;
    }

    @Override
    public int hashCode() {
      int h = hash;
      if (h == 0) {
        // With the hash field reset to 0, the hash is rebuilt from both names, for example 31 *
        // assoc hash + ref hash.
        h = 31 * assocClass.hashCode() + refClass.hashCode();
      }
      return h;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj instanceof AssocRefPair) {
        AssocRefPair other = (AssocRefPair) obj;
        return assocClass.equals(other.assocClass) && refClass.equals(other.refClass);
      }
      return false;
    }

  }

  private final HashSet<AssocRefPair> possiblePairs = new HashSet<>();
  /**
   * Reused probe key for refersTo; it is never added to possiblePairs, so resetting it cannot
   * corrupt the set.
   */
  private final AssocRefPair lookup = new AssocRefPair(SLDElementNames.C_CIM_ManagedElement, SLDElementNames.C_CIM_ManagedElement);

  public AssociationCache(WBEMClient client) throws CIMException {
    // The class map is filled before any pair is added, because addCompletePairs must look up each
    // referenced class definition by name while it recurses.
    CIMElementList<CIMClass> classes = WBEMClientUtil.enumerateClassesComplete(client, null, true);
    HashMap<ElementName, CIMClass> classMap = new HashMap<ElementName, CIMClass>();
    for (CIMClass cls : classes) {
      classMap.put(cls.getElementName(), cls);
    }
    for (CIMClass cls : classes) {
      if (cls.isAssociation()) {
        ElementName assocClass = cls.getElementName();
        Iterator<?> prIter = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
        while (prIter.hasNext()) {
          CIMPropertyReference propRef = (CIMPropertyReference) prIter.next();
          ElementName refClass = propRef.getReferenceClass();
          // add pairs for the assoc class with refClass, its subclasses and indirectly referenced classes
          addCompletePairs(client, assocClass, refClass, classMap);
        }
      }
    }
  }

  private boolean addCompletePairs(WBEMClient client, ElementName assocClass, ElementName refClass, Map<ElementName, CIMClass> classMap)
      throws CIMException {
    AssocRefPair newPair = new AssocRefPair(assocClass, refClass);
    // Recursion only continues for a pair that was new, which ends the walk when association
    // classes reference each other in a cycle.
    boolean modified = possiblePairs.add(newPair);
    if (modified) {
      addSubclassPairs(client, assocClass, refClass);
      // check indirect associations
      CIMClass cls = classMap.get(refClass);
      // Indirect case: if association A references association B, and B references C, the pair (A,
      // C) is added as well.
      if (cls.isAssociation()) {
        Iterator<?> prIter = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
        while (prIter.hasNext()) {
          CIMPropertyReference propRef = (CIMPropertyReference) prIter.next();
          ElementName indirectRefClass = propRef.getReferenceClass();
          addCompletePairs(client, assocClass, indirectRefClass, classMap);
        }
      }
    }
    return modified;
  }

  private void addSubclassPairs(WBEMClient client, ElementName assocClass, ElementName refClass) throws CIMException {
    // Subclass pairs are added directly; their own reference properties are not followed.
    CIMElementList<ElementName> subClassNames = client.enumerateClassNames(refClass, true);
    for (ElementName subClassName : subClassNames) {
      AssocRefPair newPair = new AssocRefPair(assocClass, subClassName);
      possiblePairs.add(newPair);
    }
  }

  public boolean refersTo(ElementName assocClass, ElementName refClass) {
    // Overwrites the shared probe key, then checks membership without creating a new object.
    lookup.reset(assocClass, refClass);
    return possiblePairs.contains(lookup);
  }

}
