// Replacement written from this project's callers: the public CIM operations of a client. Every operation
// works in the client's current target namespace.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMessage;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;

public abstract class WBEMClient {

  /** Form in which references in results are handed to the caller. */
  public enum ReferenceNormalization {
    /** with host and namespace */
    FULLY_QUALIFIED,
    /** as plain WBEM: without host and namespace where they are those of the client */
    WBEM
  }

  /** Brings the references in an operation result into the form of a ReferenceNormalization. */
  public abstract static class RefNormalizer {
    /** Leaves results as they are. */
    public static final RefNormalizer UNCHANGED = new RefNormalizer() {
      @Override
      public <T> T normalize(T result) {
        return result;
      }
    };

    /** The result, or a copy of it with normalized references. */
    public abstract <T> T normalize(T result) throws CIMException;
  }

  public abstract CIMNamespace getTargetNamespace();

  public abstract void setTargetNamespace(CIMNamespace namespace);

  public abstract void setReferenceNormalization(ReferenceNormalization normalization);

  /** A new batch: requests are queued there and run by its execute. */
  public abstract WBEMBatchClient newBatchClient();

  public abstract void disconnect();

  public abstract ElementName getObjectServer(boolean internal, boolean useCache) throws CIMException;

  public abstract CIMMessage.CIMExtrinsicResponse invokeMethod(CIMReference objectName, String methodName,
      CIMMessage.CIMExtrinsicParamValue... params) throws CIMException;

  // classes

  public abstract CIMClass getClass(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException;

  public abstract void createClass(CIMClass newClass) throws CIMException;

  public abstract void modifyClass(CIMClass modifiedClass) throws CIMException;

  public abstract void deleteClass(ElementName className) throws CIMException;

  public abstract CIMElementList<CIMReference> deleteClassWithReferences(ElementName className) throws CIMException;

  /** Deletes the class with its subclasses and the association classes referring to them. */
  public abstract CIMElementList<CIMReference> deleteClassWithDependents(ElementName className) throws CIMException;

  public abstract CIMElementList<CIMClass> enumerateClasses(ElementName className, boolean deep, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin) throws CIMException;

  public abstract CIMElementList<ElementName> enumerateClassNames(ElementName className, boolean deep)
      throws CIMException;

  public abstract CIMElementList<CIMClass> getSuperclasses(ElementName className, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  public abstract CIMElementList<ElementName> getSuperclassNames(ElementName className) throws CIMException;

  // instances

  public abstract CIMInstance getInstance(CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException;

  public abstract CIMReference createInstance(CIMInstance newInstance) throws CIMException;

  /** updateSystemProperties: the instance's qualifiers (system properties) are written too. */
  public abstract void modifyInstance(CIMReference instanceName, CIMInstance modifiedInstance,
      boolean updateSystemProperties, ElementName[] propertyNameList) throws CIMException;

  public abstract void mergeInstance(CIMReference instanceName, CIMInstance modifiedInstance,
      boolean updateSystemProperties, ElementName[] propertyNameList) throws CIMException;

  /** Creates the instance or, if it exists, modifies it (merging when merge is set). */
  public abstract CIMReference createOrModifyInstance(CIMInstance instance, boolean merge) throws CIMException;

  public abstract void deleteInstance(CIMReference instanceName) throws CIMException;

  public abstract CIMElementList<CIMReference> deleteInstanceWithReferences(CIMReference instanceName)
      throws CIMException;

  public abstract void deleteInstanceIfFound(CIMReference instanceName) throws CIMException;

  public abstract CIMElementList<CIMReference> deleteInstanceWithReferencesIfFound(CIMReference instanceName)
      throws CIMException;

  public abstract CIMElementList<CIMObjectWithReference> enumerateInstances(ElementName className, boolean localOnly,
      boolean deep, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException;

  public abstract CIMElementList<CIMObjectWithReference> enumerateInstancesNoSubclasses(ElementName className,
      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException;

  public abstract CIMElementList<CIMReference> enumerateInstanceNames(ElementName className) throws CIMException;

  public abstract CIMElementList<CIMReference> enumerateInstanceNamesNoSubclasses(ElementName className)
      throws CIMException;

  public abstract int getInstanceCount(ElementName className) throws CIMException;

  /**
   * Renames the instance to targetName (and its associations with it); returns old and new names in
   * pairs. merge: an existing target is merged with the source instead of overwritten.
   */
  public abstract CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException;

  /** As above; the target name comes from the keys of target, whose values are written afterwards. */
  public abstract CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException;

  /** Like renameInstance, but the source stays. */
  public abstract CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException;

  public abstract CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException;

  public abstract void setProviderSyncTime(CIMReference instanceName, Date newSyncTime) throws CIMException;

  // associations

  public abstract CIMElementList<CIMObjectWithReference> associators(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException;

  public abstract CIMElementList<CIMReference> associatorNames(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole) throws CIMException;

  public abstract CIMElementList<CIMObjectWithReference> references(CIMReference objectName, ElementName resultClass,
      ElementName role, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException;

  /** References (of class assocClass, from role) whose associator matches associatorClass and associatorRole. */
  public abstract CIMElementList<CIMObjectWithReference> referencesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  public abstract CIMElementList<CIMReference> referenceNames(CIMReference objectName, ElementName resultClass,
      ElementName role) throws CIMException;

  public abstract CIMElementList<CIMReference> referenceNamesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole)
      throws CIMException;

  public abstract int referenceCount(CIMReference instanceName) throws CIMException;

  // properties

  /** The value: a String, a CIMValueArray or a CIMReference. */
  public abstract Object getProperty(CIMReference instanceName, ElementName propertyName) throws CIMException;

  public abstract void setProperty(CIMReference instanceName, ElementName propertyName, String newValue)
      throws CIMException;

  public abstract void setProperty(CIMReference instanceName, ElementName propertyName, CIMValueArray newValueArray)
      throws CIMException;

  // qualifier declarations

  public abstract CIMQualifierDeclaration getQualifierDeclaration(ElementName qualifierName) throws CIMException;

  public abstract void setQualifierDeclaration(CIMQualifierDeclaration qualifierDeclaration) throws CIMException;

  public abstract void deleteQualifierDeclaration(ElementName qualifierName) throws CIMException;

  public abstract CIMElementList<CIMQualifierDeclaration> enumerateQualifierDeclarations() throws CIMException;
}
