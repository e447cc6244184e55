/*
 * Selects instances of classes whose SchemaSubset qualifier is "LD". init collects those class
 * names, getFilteredInstances prunes each class's instance names against them, and finish drops
 * the state. The result is null for classes the filter does not handle, an empty list for LD
 * classes that are not associations, and otherwise the enumerated names minus those judged LD.
 * Global unique IDs linked to an LD class are recorded while their own class is processed, so an
 * association check sees only IDs recorded by an earlier call. init must run before
 * getFilteredInstances, and getFilteredInstances must not run after finish.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Filter instances implicitly exported via export line LD.
 * Associations are filtered if at least one participant is LD (or an
 * exported global unique ID) and, unless all associations are requested,
 * no participant is non LD.
 */
final class LandscapeFilter extends ExportFilterNoPP
{
  /**
   * If true all associations of an exported object will be exportable.
   */
  private final boolean allAssociations;
  private HashSet<ElementName> ldClassNames;
  /**
   * Names of global unique IDs removed while processing the global unique ID class; association
   * participants found here count as LD.
   */
  private HashSet<CIMReference> exportedGuidNames;
  
  LandscapeFilter(final boolean allAssociations)
  {
    super(false);
    this.allAssociations = allAssociations;
  }

  protected void init(final WBEMClient client) throws CIMException
  {
    ldClassNames = new HashSet<ElementName>();
    exportedGuidNames = new HashSet<CIMReference>();
    CIMElementList<CIMClass> classList = WBEMClientUtil.enumerateClassesComplete(client, null, true);
    for (int i = 0; i < classList.size(); i++)
    {
      CIMClass cls = classList.get(i);
      // Indication classes are skipped, so they never count as LD even with the qualifier.
      if (cls.isIndication()) continue;
      String schema = cls.getQualifierValue(SLDElementNames.Q_SAP_SchemaSubset);
      boolean isLDClass = "LD".equals(schema);
      if (isLDClass)
      {
        ldClassNames.add(cls.getElementName());
      }
    }
  }

  protected void finish()
  {
    ldClassNames = null;
    exportedGuidNames = null;
  }

  protected CIMElementList<CIMReference> getFilteredInstances(final WBEMClient client, final CIMClass cls) throws CIMException
  {
    // Associations that are not LD classes fall through to the global unique ID check and then get
    // null.
    if (ldClassNames.contains(cls.getElementName()))
    {
      if (cls.isAssociation() )
      {
        CIMElementList<CIMReference> instancenameList = client.enumerateInstanceNamesNoSubclasses(cls.getElementName());
        instancenameList = instancenameList.getShallowWritable();
        // Walks backwards so that removing index i leaves the lower, unvisited indices in place.
        for (int i = instancenameList.size() - 1; i >= 0; i--)
        {
          CIMReference instancename = instancenameList.get(i);
          boolean ldReferenceFound = false;
          boolean nonLDReferenceFound = false;
          Iterator<CIMReference.CIMKey> keyIter = instancename.iterateKeys();
          while (keyIter.hasNext())
          {
            CIMReference.CIMKey key = keyIter.next();
            CIMReference refInstName = key.getReference();
            // Keys that are not references are ignored, so an association with no reference keys
            // sets neither flag and is never removed.
            if (refInstName == null) continue;
            if (ldClassNames.contains(refInstName.getClassName()) || exportedGuidNames.contains(refInstName))
            {
              ldReferenceFound = true;
            }
            else
            {
              nonLDReferenceFound = true;
            }
          }
          if (ldReferenceFound)
          {
            // Example: participants of LD class A and non-LD class B set both flags, so the
            // instance is removed only when allAssociations is true. With two LD participants it
            // is always removed.
            if (!nonLDReferenceFound || this.allAssociations)
            {
              instancenameList.remove(i);
            }
          }
        }
        return instancenameList;
      }
      return CIMElementList.emptyList();
    }
    if (SLDElementNames.C_SAP_GlobalUniqueID.equals(cls.getElementName()))
    {
      CIMElementList<CIMReference> guidNames = client.enumerateInstanceNames(SLDElementNames.C_SAP_GlobalUniqueID);
      guidNames = guidNames.getShallowWritable();
      for (int guidIndex = guidNames.size() - 1; guidIndex >= 0; guidIndex--)
      {
        CIMReference guidName = guidNames.get(guidIndex);
        // Fetches all associated objects with no filter. The scan stops at the first one whose
        // class name, after getNameOnly, is an LD class.
        CIMElementList<CIMReference> associatorNames = client.associatorNames(guidName, null, null, null, null);
        boolean associatedToLD = false;
        for (int associatorIndex = 0; associatorIndex < associatorNames.size(); associatorIndex++)
        {
          CIMReference associatorName = associatorNames.get(associatorIndex);
          associatorName = associatorName.getNameOnly();
          if (ldClassNames.contains(associatorName.getClassName()))
          {
            associatedToLD = true;
            break;
          }
        }
        if (associatedToLD)
        {
          exportedGuidNames.add(guidName);
          guidNames.remove(guidIndex);
        }
      }
      return guidNames;
    }
    return null;
  }
}
