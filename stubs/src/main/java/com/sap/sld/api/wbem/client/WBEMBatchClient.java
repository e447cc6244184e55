// Replacement written from this project's callers: public face of a batch, obtained from
// WBEMClient.newBatchClient(). Each request method queues the operation in the client's current target
// namespace and returns its id; execute runs the queue and the result holds one slot per id.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;

public final class WBEMBatchClient {
  private final WBEMBatchClientImpl impl;

  WBEMBatchClient(WBEMBatchClientImpl impl) {
    this.impl = impl;
  }

  public int size() {
    return impl.size();
  }

  /** Drops the queued requests; ids start at 0 again. */
  public void clear() {
    impl.clear();
  }

  /** Runs the queued requests; as a transaction, the first failure rolls all back and is thrown. */
  public WBEMBatchResult execute(boolean asTransaction) throws CIMException {
    return impl.execute(asTransaction);
  }

  public int getClass(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.getClass(className, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  public int createClass(CIMClass newClass) {
    return impl.createClass(newClass);
  }

  public int modifyClass(CIMClass modifiedClass) {
    return impl.modifyClass(modifiedClass);
  }

  public int deleteClass(ElementName className) {
    return impl.deleteClass(className);
  }

  public int deleteClassWithReferences(ElementName className) {
    return impl.deleteClassWithReferences(className);
  }

  public int deleteClassWithDependents(ElementName className) {
    return impl.deleteClassWithDependents(className);
  }

  public int enumerateClasses(ElementName className, boolean deep, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin) {
    return impl.enumerateClasses(className, deep, localOnly, includeQualifiers, includeClassOrigin);
  }

  public int enumerateClassNames(ElementName className, boolean deep) {
    return impl.enumerateClassNames(className, deep);
  }

  public int getSuperclasses(ElementName className, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyNames) {
    return impl.getSuperclasses(className, includeQualifiers, includeClassOrigin, propertyNames);
  }

  public int getSuperclassNames(ElementName className) {
    return impl.getSuperclassNames(className);
  }

  public int getInstance(CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.getInstance(instanceName, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  public int createInstance(CIMInstance newInstance) {
    return impl.createInstance(newInstance);
  }

  public int modifyInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) {
    return impl.modifyInstance(instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  public int mergeInstance(CIMReference instanceName, CIMInstance modifiedInstance, boolean updateSystemProperties,
      ElementName[] propertyNameList) {
    return impl.mergeInstance(instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  public int createOrModifyInstance(CIMInstance instance, boolean merge) {
    return impl.createOrModifyInstance(instance, merge);
  }

  public int deleteInstance(CIMReference instanceName) {
    return impl.deleteInstance(instanceName);
  }

  public int deleteInstanceWithReferences(CIMReference instanceName) {
    return impl.deleteInstanceWithReferences(instanceName);
  }

  public int deleteInstanceIfFound(CIMReference instanceName) {
    return impl.deleteInstanceIfFound(instanceName);
  }

  public int deleteInstanceWithReferencesIfFound(CIMReference instanceName) {
    return impl.deleteInstanceWithReferencesIfFound(instanceName);
  }

  public int enumerateInstances(ElementName className, boolean localOnly, boolean deep, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.enumerateInstances(className, localOnly, deep, includeQualifiers, includeClassOrigin, propertyList);
  }

  public int enumerateInstancesNoSubclasses(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.enumerateInstancesNoSubclasses(className, localOnly, includeQualifiers, includeClassOrigin,
        propertyList);
  }

  public int enumerateInstanceNames(ElementName className) {
    return impl.enumerateInstanceNames(className);
  }

  public int enumerateInstanceNamesNoSubclasses(ElementName className) {
    return impl.enumerateInstanceNamesNoSubclasses(className);
  }

  public int getInstanceCount(ElementName className) {
    return impl.getInstanceCount(className);
  }

  public int renameInstance(CIMReference sourceName, CIMReference targetName, boolean allowExisting,
      boolean updateAddReferences, boolean updateWeakReferences, boolean merge) {
    return impl.renameInstance(sourceName, targetName, allowExisting, updateAddReferences, updateWeakReferences,
        merge);
  }

  public int renameInstance(CIMReference sourceName, CIMInstance target, boolean allowExisting,
      boolean updateAddReferences, boolean updateWeakReferences, boolean merge) {
    return impl.renameInstance(sourceName, target, allowExisting, updateAddReferences, updateWeakReferences, merge);
  }

  public int setProviderSyncTime(CIMReference instanceName, Date newSyncTime) {
    return impl.setProviderSyncTime(instanceName, newSyncTime);
  }

  public int associators(CIMReference objectName, ElementName assocClass, ElementName resultClass, ElementName role,
      ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.associators(objectName, assocClass, resultClass, role, resultRole, includeQualifiers,
        includeClassOrigin, propertyList);
  }

  public int associatorNames(CIMReference objectName, ElementName assocClass, ElementName resultClass,
      ElementName role, ElementName resultRole) {
    return impl.associatorNames(objectName, assocClass, resultClass, role, resultRole);
  }

  public int references(CIMReference objectName, ElementName resultClass, ElementName role,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return impl.references(objectName, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
  }

  public int referencesFilteredByAssociators(CIMReference objectName, ElementName assocClass,
      ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyNames) {
    return impl.referencesFilteredByAssociators(objectName, assocClass, associatorClass, role, associatorRole,
        includeQualifiers, includeClassOrigin, propertyNames);
  }

  public int referenceNames(CIMReference objectName, ElementName resultClass, ElementName role) {
    return impl.referenceNames(objectName, resultClass, role);
  }

  public int referenceNamesFilteredByAssociators(CIMReference objectName, ElementName assocClass,
      ElementName associatorClass, ElementName role, ElementName associatorRole) {
    return impl.referenceNamesFilteredByAssociators(objectName, assocClass, associatorClass, role, associatorRole);
  }

  public int referenceCount(CIMReference instanceName) {
    return impl.referenceCount(instanceName);
  }

  public int getProperty(CIMReference instanceName, ElementName propertyName) {
    return impl.getProperty(instanceName, propertyName);
  }

  public int setProperty(CIMReference instanceName, ElementName propertyName, String newValue) {
    return impl.setProperty(instanceName, propertyName, newValue);
  }

  public int setProperty(CIMReference instanceName, ElementName propertyName, CIMValueArray newValueArray) {
    return impl.setProperty(instanceName, propertyName, newValueArray);
  }

  public int getQualifierDeclaration(ElementName qualifierName) {
    return impl.getQualifierDeclaration(qualifierName);
  }

  public int setQualifierDeclaration(CIMQualifierDeclaration qualifierDeclaration) {
    return impl.setQualifierDeclaration(qualifierDeclaration);
  }

  public int deleteQualifierDeclaration(ElementName qualifierName) {
    return impl.deleteQualifierDeclaration(qualifierName);
  }

  public int enumerateQualifierDeclarations() {
    return impl.enumerateQualifierDeclarations();
  }
}
