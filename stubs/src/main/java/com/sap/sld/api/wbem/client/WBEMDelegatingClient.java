// Replacement written from this project's callers: a client that hands every operation to an inner client
// (unwrapped by callers through getInnerClient).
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

public class WBEMDelegatingClient extends WBEMClient {
  private final WBEMClient innerClient;

  public WBEMDelegatingClient(WBEMClient innerClient) {
    this.innerClient = innerClient;
  }

  public WBEMClient getInnerClient() {
    return innerClient;
  }

  @Override
  public CIMNamespace getTargetNamespace() {
    return innerClient.getTargetNamespace();
  }

  @Override
  public void setTargetNamespace(CIMNamespace namespace) {
    innerClient.setTargetNamespace(namespace);
  }

  @Override
  public void setReferenceNormalization(ReferenceNormalization normalization) {
    innerClient.setReferenceNormalization(normalization);
  }

  @Override
  public WBEMBatchClient newBatchClient() {
    return innerClient.newBatchClient();
  }

  @Override
  public void disconnect() {
    innerClient.disconnect();
  }

  @Override
  public ElementName getObjectServer(boolean internal, boolean useCache) throws CIMException {
    return innerClient.getObjectServer(internal, useCache);
  }

  @Override
  public CIMMessage.CIMExtrinsicResponse invokeMethod(CIMReference objectName, String methodName,
      CIMMessage.CIMExtrinsicParamValue... params) throws CIMException {
    return innerClient.invokeMethod(objectName, methodName, params);
  }

  @Override
  public CIMClass getClass(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return innerClient.getClass(className, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  public void createClass(CIMClass newClass) throws CIMException {
    innerClient.createClass(newClass);
  }

  @Override
  public void modifyClass(CIMClass modifiedClass) throws CIMException {
    innerClient.modifyClass(modifiedClass);
  }

  @Override
  public void deleteClass(ElementName className) throws CIMException {
    innerClient.deleteClass(className);
  }

  @Override
  public CIMElementList<CIMReference> deleteClassWithReferences(ElementName className) throws CIMException {
    return innerClient.deleteClassWithReferences(className);
  }

  @Override
  public CIMElementList<CIMReference> deleteClassWithDependents(ElementName className) throws CIMException {
    return innerClient.deleteClassWithDependents(className);
  }

  @Override
  public CIMElementList<CIMClass> enumerateClasses(ElementName className, boolean deep, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin) throws CIMException {
    return innerClient.enumerateClasses(className, deep, localOnly, includeQualifiers, includeClassOrigin);
  }

  @Override
  public CIMElementList<ElementName> enumerateClassNames(ElementName className, boolean deep) throws CIMException {
    return innerClient.enumerateClassNames(className, deep);
  }

  @Override
  public CIMElementList<CIMClass> getSuperclasses(ElementName className, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException {
    return innerClient.getSuperclasses(className, includeQualifiers, includeClassOrigin, propertyNames);
  }

  @Override
  public CIMElementList<ElementName> getSuperclassNames(ElementName className) throws CIMException {
    return innerClient.getSuperclassNames(className);
  }

  @Override
  public CIMInstance getInstance(CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return innerClient.getInstance(instanceName, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  public CIMReference createInstance(CIMInstance newInstance) throws CIMException {
    return innerClient.createInstance(newInstance);
  }

  @Override
  public void modifyInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) throws CIMException {
    innerClient.modifyInstance(instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  @Override
  public void mergeInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) throws CIMException {
    innerClient.mergeInstance(instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  @Override
  public CIMReference createOrModifyInstance(CIMInstance instance, boolean merge) throws CIMException {
    return innerClient.createOrModifyInstance(instance, merge);
  }

  @Override
  public void deleteInstance(CIMReference instanceName) throws CIMException {
    innerClient.deleteInstance(instanceName);
  }

  @Override
  public CIMElementList<CIMReference> deleteInstanceWithReferences(CIMReference instanceName) throws CIMException {
    return innerClient.deleteInstanceWithReferences(instanceName);
  }

  @Override
  public void deleteInstanceIfFound(CIMReference instanceName) throws CIMException {
    innerClient.deleteInstanceIfFound(instanceName);
  }

  @Override
  public CIMElementList<CIMReference> deleteInstanceWithReferencesIfFound(CIMReference instanceName)
      throws CIMException {
    return innerClient.deleteInstanceWithReferencesIfFound(instanceName);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> enumerateInstances(ElementName className, boolean localOnly,
      boolean deep, boolean includeQualifiers, boolean includeClassOrigin,
          ElementName[] propertyList) throws CIMException {
    return innerClient.enumerateInstances(className, localOnly, deep, includeQualifiers, includeClassOrigin,
        propertyList);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> enumerateInstancesNoSubclasses(ElementName className,
      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
          ElementName[] propertyList) throws CIMException {
    return innerClient.enumerateInstancesNoSubclasses(className, localOnly, includeQualifiers, includeClassOrigin,
        propertyList);
  }

  @Override
  public CIMElementList<CIMReference> enumerateInstanceNames(ElementName className) throws CIMException {
    return innerClient.enumerateInstanceNames(className);
  }

  @Override
  public CIMElementList<CIMReference> enumerateInstanceNamesNoSubclasses(ElementName className) throws CIMException {
    return innerClient.enumerateInstanceNamesNoSubclasses(className);
  }

  @Override
  public int getInstanceCount(ElementName className) throws CIMException {
    return innerClient.getInstanceCount(className);
  }

  @Override
  public CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences,
          boolean merge) throws CIMException {
    return innerClient.renameInstance(sourceName, targetName, allowExisting, updateAddReferences,
        updateWeakReferences, merge);
  }

  @Override
  public CIMElementList<CIMReference> renameInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences,
          boolean merge) throws CIMException {
    return innerClient.renameInstance(sourceName, target, allowExisting, updateAddReferences, updateWeakReferences,
        merge);
  }

  @Override
  public CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMReference targetName,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences,
          boolean merge) throws CIMException {
    return innerClient.copyInstance(sourceName, targetName, allowExisting, updateAddReferences, updateWeakReferences,
        merge);
  }

  @Override
  public CIMElementList<CIMReference> copyInstance(CIMReference sourceName, CIMInstance target,
      boolean allowExisting, boolean updateAddReferences, boolean updateWeakReferences,
          boolean merge) throws CIMException {
    return innerClient.copyInstance(sourceName, target, allowExisting, updateAddReferences, updateWeakReferences,
        merge);
  }

  @Override
  public void setProviderSyncTime(CIMReference instanceName, Date newSyncTime) throws CIMException {
    innerClient.setProviderSyncTime(instanceName, newSyncTime);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> associators(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers,
          boolean includeClassOrigin, ElementName[] propertyList) throws CIMException {
    return innerClient.associators(objectName, assocClass, resultClass, role, resultRole, includeQualifiers,
        includeClassOrigin, propertyList);
  }

  @Override
  public CIMElementList<CIMReference> associatorNames(CIMReference objectName, ElementName assocClass,
      ElementName resultClass, ElementName role, ElementName resultRole) throws CIMException {
    return innerClient.associatorNames(objectName, assocClass, resultClass, role, resultRole);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> references(CIMReference objectName, ElementName resultClass,
      ElementName role, boolean includeQualifiers, boolean includeClassOrigin,
          ElementName[] propertyList) throws CIMException {
    return innerClient.references(objectName, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> referencesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
          boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) throws CIMException {
    return innerClient.referencesFilteredByAssociators(objectName, assocClass, associatorClass, role, associatorRole,
        includeQualifiers, includeClassOrigin, propertyNames);
  }

  @Override
  public CIMElementList<CIMReference> referenceNames(CIMReference objectName, ElementName resultClass,
      ElementName role) throws CIMException {
    return innerClient.referenceNames(objectName, resultClass, role);
  }

  @Override
  public CIMElementList<CIMReference> referenceNamesFilteredByAssociators(CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role,
          ElementName associatorRole) throws CIMException {
    return innerClient.referenceNamesFilteredByAssociators(objectName, assocClass, associatorClass, role,
        associatorRole);
  }

  @Override
  public int referenceCount(CIMReference instanceName) throws CIMException {
    return innerClient.referenceCount(instanceName);
  }

  @Override
  public Object getProperty(CIMReference instanceName, ElementName propertyName) throws CIMException {
    return innerClient.getProperty(instanceName, propertyName);
  }

  @Override
  public void setProperty(CIMReference instanceName, ElementName propertyName, String newValue) throws CIMException {
    innerClient.setProperty(instanceName, propertyName, newValue);
  }

  @Override
  public void setProperty(CIMReference instanceName, ElementName propertyName,
      CIMValueArray newValueArray) throws CIMException {
    innerClient.setProperty(instanceName, propertyName, newValueArray);
  }

  @Override
  public CIMQualifierDeclaration getQualifierDeclaration(ElementName qualifierName) throws CIMException {
    return innerClient.getQualifierDeclaration(qualifierName);
  }

  @Override
  public void setQualifierDeclaration(CIMQualifierDeclaration qualifierDeclaration) throws CIMException {
    innerClient.setQualifierDeclaration(qualifierDeclaration);
  }

  @Override
  public void deleteQualifierDeclaration(ElementName qualifierName) throws CIMException {
    innerClient.deleteQualifierDeclaration(qualifierName);
  }

  @Override
  public CIMElementList<CIMQualifierDeclaration> enumerateQualifierDeclarations() throws CIMException {
    return innerClient.enumerateQualifierDeclarations();
  }
}
