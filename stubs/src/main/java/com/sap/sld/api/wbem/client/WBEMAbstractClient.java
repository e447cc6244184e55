// Replacement written from this project's callers: implements the public operations of WBEMClient on the
// protected *Impl hooks of a subclass, passing the current target namespace, and brings references in the
// results into the form chosen by setReferenceNormalization. equals, hashCode and clone go through the
// hooks equalsImpl, hashCodeImpl and cloneMembers.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMessage;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;

public abstract class WBEMAbstractClient extends WBEMClient implements Cloneable {

  /** Kept as given; this replacement has no versioned lookups for it to switch. */
  private final boolean allowNamespaceInstanceManipulation;
  /** null: the default namespace of the subclass. */
  private CIMNamespace targetNamespace;
  private ReferenceNormalization referenceNormalization = ReferenceNormalization.FULLY_QUALIFIED;

  protected WBEMAbstractClient() {
    this(false);
  }

  protected WBEMAbstractClient(boolean allowNamespaceInstanceManipulation) {
    this.allowNamespaceInstanceManipulation = allowNamespaceInstanceManipulation;
  }

  // hooks of the subclass

  protected abstract void cloneMembers();

  protected abstract boolean equalsImpl(WBEMClient c);

  protected abstract int hashCodeImpl();

  protected abstract ImplementationInfo getServerInfo();

  protected abstract CIMNamespace getDefaultNamespace();

  /** A normalizer that does the job cheaper than the generic one, or null. */
  protected abstract RefNormalizer getOptimizedRefNormalizer(ReferenceNormalization normalization);

  protected abstract WBEMBatchClientImpl newBatchClientImplementation();

  protected abstract ElementName getObjectServerImpl(boolean internal, boolean useCache) throws CIMException;

  protected abstract CIMMessage.CIMExtrinsicResponse invokeMethodImpl(CIMReference objectRef, String methodName,
      CIMMessage.CIMExtrinsicParamValue... params) throws CIMException;

  protected abstract CIMClass getClassImpl(CIMNamespace ns, ElementName clsName, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  protected abstract void createClassImpl(CIMNamespace ns, CIMClass newCls) throws CIMException;

  protected abstract boolean modifyClassImpl(CIMNamespace ns, CIMClass cls, boolean voidResult) throws CIMException;

  protected abstract CIMElementList<CIMReference> deleteClassImpl(CIMNamespace ns, ElementName clsName,
      boolean withReferences, boolean withSubclasses) throws CIMException;

  protected abstract CIMElementList<CIMClass> enumerateClassesImpl(CIMNamespace ns, ElementName className,
      boolean deep, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin) throws CIMException;

  protected abstract CIMElementList<ElementName> enumerateClassNamesImpl(CIMNamespace ns, ElementName className,
      boolean deep) throws CIMException;

  protected abstract CIMElementList<CIMClass> getSuperclassesImpl(CIMNamespace ns, ElementName className,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  protected abstract CIMElementList<ElementName> getSuperclassNamesImpl(CIMNamespace ns, ElementName className)
      throws CIMException;

  protected abstract CIMInstance getInstanceImpl(CIMNamespace ns, CIMReference ref, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  protected abstract CIMReference createInstanceImpl(CIMNamespace ns, CIMInstance newInst) throws CIMException;

  protected abstract boolean modifyMergeInstanceImpl(boolean merge, CIMNamespace ns, CIMReference ref,
      CIMInstance inst, boolean includeQualifiers, ElementName[] propertyNames, boolean voidResult)
      throws CIMException;

  protected abstract CIMReference createOrModifyInstanceImpl(CIMNamespace ns, CIMInstance newInst, boolean merge)
      throws CIMException;

  protected abstract CIMElementList<CIMReference> deleteInstanceImpl(CIMNamespace ns, CIMReference ref,
      boolean withReferences, boolean mustExist) throws CIMException;

  protected abstract CIMElementList<CIMObjectWithReference> enumerateInstancesImpl(CIMNamespace ns,
      ElementName className, boolean localOnly, boolean deep, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyNames) throws CIMException;

  protected abstract CIMElementList<CIMObjectWithReference> enumerateInstancesNoSubclassesImpl(CIMNamespace ns,
      ElementName className, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyNames) throws CIMException;

  protected abstract CIMElementList<CIMReference> enumerateInstanceNamesImpl(CIMNamespace ns, ElementName className)
      throws CIMException;

  protected abstract CIMElementList<CIMReference> enumerateInstanceNamesNoSubclassesImpl(CIMNamespace ns,
      ElementName className) throws CIMException;

  protected abstract int getInstanceCountImpl(CIMNamespace ns, ElementName className) throws CIMException;

  protected abstract CIMElementList<CIMReference> renameInstanceImpl(boolean copyMode, CIMNamespace ns,
      CIMReference oldRef, CIMReference newRef, CIMInstance newInstance, boolean allowExistingTargets,
      boolean additionalReferences, boolean weakReferences, boolean merge) throws CIMException;

  protected abstract void setProviderSyncTimeImpl(CIMNamespace ns, CIMReference providerRef, Date newSyncTime)
      throws CIMException;

  protected abstract CIMElementList<CIMObjectWithReference> associatorsImpl(CIMNamespace ns, CIMReference ref,
      ElementName assocClassName, ElementName resultClassName, ElementName role, ElementName resultRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  protected abstract CIMElementList<CIMReference> associatorNamesImpl(CIMNamespace ns, CIMReference ref,
      ElementName assocClassName, ElementName resultClassName, ElementName role, ElementName resultRole)
      throws CIMException;

  protected abstract CIMElementList<CIMObjectWithReference> referencesImpl(CIMNamespace ns, CIMReference ref,
      ElementName assocClassName, ElementName resultClassName, ElementName role, ElementName resultRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException;

  protected abstract CIMElementList<CIMReference> referenceNamesImpl(CIMNamespace ns, CIMReference ref,
      ElementName assocClassName, ElementName resultClassName, ElementName role, ElementName resultRole)
      throws CIMException;

  protected abstract int referenceCountImpl(CIMNamespace ns, CIMReference ref) throws CIMException;

  protected abstract Object getPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName)
      throws CIMException;

  protected abstract void setPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName, String value)
      throws CIMException;

  protected abstract void setPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName,
      CIMValueArray value) throws CIMException;

  protected abstract CIMQualifierDeclaration getQualifierDeclarationImpl(CIMNamespace ns, ElementName qualifierName)
      throws CIMException;

  protected abstract void setQualifierDeclarationImpl(CIMNamespace ns, CIMQualifierDeclaration qualifier)
      throws CIMException;

  protected abstract void deleteQualifierDeclarationImpl(CIMNamespace ns, ElementName qualifierName)
      throws CIMException;

  protected abstract CIMElementList<CIMQualifierDeclaration> enumerateQualifierDeclarationsImpl(CIMNamespace ns)
      throws CIMException;

  // state, identity

  @Override
  public CIMNamespace getTargetNamespace() {
    return targetNamespace != null ? targetNamespace : getDefaultNamespace();
  }

  /** null goes back to the default namespace. */
  @Override
  public void setTargetNamespace(CIMNamespace namespace) {
    this.targetNamespace = namespace;
  }

  @Override
  public void setReferenceNormalization(ReferenceNormalization normalization) {
    this.referenceNormalization = normalization;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof WBEMClient && equalsImpl((WBEMClient) obj);
  }

  @Override
  public int hashCode() {
    return hashCodeImpl();
  }

  /** A copy with the same target namespace and normalization; the subclass resets its per-copy state. */
  @Override
  public Object clone() {
    try {
      WBEMAbstractClient copy = (WBEMAbstractClient) super.clone();
      copy.cloneMembers();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new InternalError(ex);
    }
  }

  @Override
  public WBEMBatchClient newBatchClient() {
    return new WBEMBatchClient(newBatchClientImplementation());
  }

  @Override
  public ElementName getObjectServer(boolean internal, boolean useCache) throws CIMException {
    return getObjectServerImpl(internal, useCache);
  }

  @Override
  public CIMMessage.CIMExtrinsicResponse invokeMethod(CIMReference objectName, String methodName,
      CIMMessage.CIMExtrinsicParamValue... params) throws CIMException {
    return invokeMethodImpl(objectName, methodName, params);
  }

  /**
   * The normalizer for the current normalization: the subclass's optimized one, else the generic one for
   * this server and the target namespace.
   */
  private <T> T normalize(T result) throws CIMException {
    RefNormalizer normalizer = getOptimizedRefNormalizer(referenceNormalization);
    if (normalizer == null) {
      normalizer = new GenericRefNormalizer(getObjectServerImpl(true, true), getTargetNamespace(),
          referenceNormalization == ReferenceNormalization.FULLY_QUALIFIED);
    }
    return normalizer.normalize(result);
  }

  // classes

  @Override
  public CIMClass getClass(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return normalize(getClassImpl(getTargetNamespace(), className, localOnly, includeQualifiers, includeClassOrigin,
        propertyList));
  }

  @Override
  public void createClass(CIMClass newClass) throws CIMException {
    createClassImpl(getTargetNamespace(), newClass);
  }

  @Override
  public void modifyClass(CIMClass modifiedClass) throws CIMException {
    modifyClassImpl(getTargetNamespace(), modifiedClass, true);
  }

  @Override
  public void deleteClass(ElementName className) throws CIMException {
    deleteClassImpl(getTargetNamespace(), className, false, false);
  }

  @Override
  public CIMElementList<CIMReference> deleteClassWithReferences(ElementName className) throws CIMException {
    return normalize(deleteClassImpl(getTargetNamespace(), className, true, false));
  }

  @Override
  public CIMElementList<CIMReference> deleteClassWithDependents(ElementName className) throws CIMException {
    return normalize(deleteClassImpl(getTargetNamespace(), className, true, true));
  }

  @Override
  public CIMElementList<CIMClass> enumerateClasses(ElementName className, boolean deep, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin) throws CIMException {
    return normalize(enumerateClassesImpl(getTargetNamespace(), className, deep, localOnly, includeQualifiers,
        includeClassOrigin));
  }

  @Override
  public CIMElementList<ElementName> enumerateClassNames(ElementName className, boolean deep) throws CIMException {
    return enumerateClassNamesImpl(getTargetNamespace(), className, deep);
  }

  @Override
  public CIMElementList<CIMClass> getSuperclasses(ElementName className, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException {
    return normalize(getSuperclassesImpl(getTargetNamespace(), className, includeQualifiers, includeClassOrigin,
        propertyNames));
  }

  @Override
  public CIMElementList<ElementName> getSuperclassNames(ElementName className) throws CIMException {
    return getSuperclassNamesImpl(getTargetNamespace(), className);
  }

  // instances

  @Override
  public CIMInstance getInstance(CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return normalize(getInstanceImpl(getTargetNamespace(), instanceName, localOnly, includeQualifiers,
        includeClassOrigin, propertyList));
  }

  @Override
  public CIMReference createInstance(CIMInstance newInstance) throws CIMException {
    return normalize(createInstanceImpl(getTargetNamespace(), newInstance));
  }

  @Override
  public void modifyInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) throws CIMException {
    modifyMergeInstanceImpl(false, getTargetNamespace(), instanceName, modifiedInstance, updateSystemProperties,
        propertyNameList, true);
  }

  @Override
  public void mergeInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) throws CIMException {
    modifyMergeInstanceImpl(true, getTargetNamespace(), instanceName, modifiedInstance, updateSystemProperties,
        propertyNameList, true);
  }

  @Override
  public CIMReference createOrModifyInstance(CIMInstance instance, boolean merge) throws CIMException {
    return normalize(createOrModifyInstanceImpl(getTargetNamespace(), instance, merge));
  }

  @Override
  public void deleteInstance(CIMReference instanceName) throws CIMException {
    deleteInstanceImpl(getTargetNamespace(), instanceName, false, true);
  }

  @Override
  public CIMElementList<CIMReference> deleteInstanceWithReferences(CIMReference instanceName) throws CIMException {
    return normalize(deleteInstanceImpl(getTargetNamespace(), instanceName, true, true));
  }

  @Override
  public void deleteInstanceIfFound(CIMReference instanceName) throws CIMException {
    deleteInstanceImpl(getTargetNamespace(), instanceName, false, false);
  }

  @Override
  public CIMElementList<CIMReference> deleteInstanceWithReferencesIfFound(CIMReference instanceName)
      throws CIMException {
    return normalize(deleteInstanceImpl(getTargetNamespace(), instanceName, true, false));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> enumerateInstances(ElementName className, boolean localOnly,
      boolean deep, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException {
    return normalize(enumerateInstancesImpl(getTargetNamespace(), className, localOnly, deep, includeQualifiers,
        includeClassOrigin, propertyList));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> enumerateInstancesNoSubclasses(ElementName className,
      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException {
    return normalize(enumerateInstancesNoSubclassesImpl(getTargetNamespace(), className, localOnly,
        includeQualifiers, includeClassOrigin, propertyList));
  }

  @Override
  public CIMElementList<CIMReference> enumerateInstanceNames(ElementName className) throws CIMException {
    return normalize(enumerateInstanceNamesImpl(getTargetNamespace(), className));
  }

  @Override
  public CIMElementList<CIMReference> enumerateInstanceNamesNoSubclasses(ElementName className)
      throws CIMException {
    return normalize(enumerateInstanceNamesNoSubclassesImpl(getTargetNamespace(), className));
  }

  @Override
  public int getInstanceCount(ElementName className) throws CIMException {
    return getInstanceCountImpl(getTargetNamespace(), className);
  }

  @Override
  public CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException {
    return normalize(renameInstanceImpl(false, getTargetNamespace(), sourceName, targetName, null, allowExisting,
        updateAddReferences, updateWeakReferences, merge));
  }

  @Override
  public CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException {
    return normalize(renameInstanceImpl(false, getTargetNamespace(), sourceName, null, target, allowExisting,
        updateAddReferences, updateWeakReferences, merge));
  }

  @Override
  public CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException {
    return normalize(renameInstanceImpl(true, getTargetNamespace(), sourceName, targetName, null, allowExisting,
        updateAddReferences, updateWeakReferences, merge));
  }

  @Override
  public CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences, boolean merge)
      throws CIMException {
    return normalize(renameInstanceImpl(true, getTargetNamespace(), sourceName, null, target, allowExisting,
        updateAddReferences, updateWeakReferences, merge));
  }

  @Override
  public void setProviderSyncTime(CIMReference instanceName, Date newSyncTime) throws CIMException {
    setProviderSyncTimeImpl(getTargetNamespace(), instanceName, newSyncTime);
  }

  // associations

  @Override
  public CIMElementList<CIMObjectWithReference> associators(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return normalize(associatorsImpl(getTargetNamespace(), objectName, assocClass, resultClass, role, resultRole,
        includeQualifiers, includeClassOrigin, propertyList));
  }

  @Override
  public CIMElementList<CIMReference> associatorNames(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole) throws CIMException {
    return normalize(associatorNamesImpl(getTargetNamespace(), objectName, assocClass, resultClass, role,
        resultRole));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> references(CIMReference objectName, ElementName resultClass,
      ElementName role, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList)
      throws CIMException {
    return normalize(referencesImpl(getTargetNamespace(), objectName, resultClass, null, role, null,
        includeQualifiers, includeClassOrigin, propertyList));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> referencesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException {
    return normalize(referencesImpl(getTargetNamespace(), objectName, assocClass, associatorClass, role,
        associatorRole, includeQualifiers, includeClassOrigin, propertyNames));
  }

  @Override
  public CIMElementList<CIMReference> referenceNames(CIMReference objectName, ElementName resultClass,
      ElementName role) throws CIMException {
    return normalize(referenceNamesImpl(getTargetNamespace(), objectName, resultClass, null, role, null));
  }

  @Override
  public CIMElementList<CIMReference> referenceNamesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole)
      throws CIMException {
    return normalize(referenceNamesImpl(getTargetNamespace(), objectName, assocClass, associatorClass, role,
        associatorRole));
  }

  @Override
  public int referenceCount(CIMReference instanceName) throws CIMException {
    return referenceCountImpl(getTargetNamespace(), instanceName);
  }

  // properties

  @Override
  public Object getProperty(CIMReference instanceName, ElementName propertyName) throws CIMException {
    return normalize(getPropertyImpl(getTargetNamespace(), instanceName, propertyName));
  }

  @Override
  public void setProperty(CIMReference instanceName, ElementName propertyName, String newValue)
      throws CIMException {
    setPropertyImpl(getTargetNamespace(), instanceName, propertyName, newValue);
  }

  @Override
  public void setProperty(CIMReference instanceName, ElementName propertyName, CIMValueArray newValueArray)
      throws CIMException {
    setPropertyImpl(getTargetNamespace(), instanceName, propertyName, newValueArray);
  }

  // qualifier declarations

  @Override
  public CIMQualifierDeclaration getQualifierDeclaration(ElementName qualifierName) throws CIMException {
    return getQualifierDeclarationImpl(getTargetNamespace(), qualifierName);
  }

  @Override
  public void setQualifierDeclaration(CIMQualifierDeclaration qualifierDeclaration) throws CIMException {
    setQualifierDeclarationImpl(getTargetNamespace(), qualifierDeclaration);
  }

  @Override
  public void deleteQualifierDeclaration(ElementName qualifierName) throws CIMException {
    deleteQualifierDeclarationImpl(getTargetNamespace(), qualifierName);
  }

  @Override
  public CIMElementList<CIMQualifierDeclaration> enumerateQualifierDeclarations() throws CIMException {
    return enumerateQualifierDeclarationsImpl(getTargetNamespace());
  }

  /**
   * Normalizes the references in a result for the given host (object server) and namespace: fully
   * qualified adds them where missing, otherwise they are removed where they are these.
   */
  private static final class GenericRefNormalizer extends RefNormalizer {
    private final ElementName host;
    private final CIMNamespace namespace;
    private final boolean fullyQualified;

    GenericRefNormalizer(ElementName host, CIMNamespace namespace, boolean fullyQualified) {
      this.host = host;
      this.namespace = namespace;
      this.fullyQualified = fullyQualified;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T normalize(T result) {
      Object normalized;
      if (result instanceof CIMReference) {
        normalized = ((CIMReference) result).getNormalized(host, namespace, fullyQualified, true, !fullyQualified);
      } else if (result instanceof CIMObjectWithReference) {
        normalized = ((CIMObjectWithReference) result).normalizeReferences(host, namespace, fullyQualified, true,
            !fullyQualified);
      } else if (result instanceof CIMObject) {
        normalized = ((CIMObject) result).normalizeReferences(host, namespace, fullyQualified, true, !fullyQualified);
      } else if (result instanceof CIMElementList) {
        normalized = ((CIMElementList<?>) result).normalizeReferences(host, namespace, fullyQualified, true,
            !fullyQualified);
      } else {
        normalized = result;
      }
      return (T) normalized;
    }
  }
}
