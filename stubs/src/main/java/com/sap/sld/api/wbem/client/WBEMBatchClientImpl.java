// Replacement written from this project's callers: the implementation behind a WBEMBatchClient. A subclass
// queues each request (returning its id, the index in the batch) and runs the queue in execute.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;
import java.util.List;

public abstract class WBEMBatchClientImpl {

  protected WBEMBatchClientImpl() {
  }

  /** The client the requests run on. */
  protected abstract WBEMClient getClient();

  protected abstract int size();

  protected abstract void clear();

  /** Runs the queued requests; as a transaction the first failure rolls all back. */
  protected abstract WBEMBatchResult execute(boolean asTransaction) throws CIMException;

  /** The client's target namespace now, i.e. when a request is queued. */
  protected CIMNamespace getTargetNamespace() {
    return getClient().getTargetNamespace();
  }

  /** A result holding, per request id, the response: a result, null or the CIMException. */
  protected WBEMBatchResult createLocalBatchResult(List<Object> responses) {
    return new WBEMBatchResult(responses);
  }

  protected abstract int getClass(ElementName className, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList);

  protected abstract int createClass(CIMClass newClass);

  protected abstract int modifyClass(CIMClass modifiedClass);

  protected abstract int deleteClass(ElementName className);

  protected abstract int deleteClassWithReferences(ElementName className);

  protected abstract int deleteClassWithDependents(ElementName className);

  protected abstract int enumerateClasses(ElementName className, boolean deep, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin);

  protected abstract int enumerateClassNames(ElementName className, boolean deep);

  protected abstract int getSuperclasses(ElementName className, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyNames);

  protected abstract int getSuperclassNames(ElementName className);

  protected abstract int getInstance(CIMReference instanceName, boolean localOnly, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyList);

  protected abstract int createInstance(CIMInstance newInstance);

  protected abstract int modifyInstance(CIMReference instanceName, CIMInstance modifiedInstance,
      boolean updateSystemProperties, ElementName[] propertyNameList);

  protected abstract int mergeInstance(CIMReference instanceName, CIMInstance modifiedInstance,
      boolean updateSystemProperties, ElementName[] propertyNameList);

  protected abstract int createOrModifyInstance(CIMInstance instance, boolean merge);

  protected abstract int deleteInstance(CIMReference instanceName);

  protected abstract int deleteInstanceWithReferences(CIMReference instanceName);

  protected abstract int deleteInstanceIfFound(CIMReference instanceName);

  protected abstract int deleteInstanceWithReferencesIfFound(CIMReference instanceName);

  protected abstract int enumerateInstances(ElementName className, boolean localOnly, boolean deep,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList);

  protected abstract int enumerateInstancesNoSubclasses(ElementName className, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList);

  protected abstract int enumerateInstanceNames(ElementName className);

  protected abstract int enumerateInstanceNamesNoSubclasses(ElementName className);

  protected abstract int getInstanceCount(ElementName className);

  protected abstract int renameInstance(CIMReference sourceName, CIMReference targetName, boolean allowExisting,
      boolean updateAddReferences, boolean updateWeakReferences, boolean merge);

  protected abstract int renameInstance(CIMReference sourceName, CIMInstance target, boolean allowExisting,
      boolean updateAddReferences, boolean updateWeakReferences, boolean merge);

  protected abstract int setProviderSyncTime(CIMReference instanceName, Date newSyncTime);

  protected abstract int associators(CIMReference objectName, ElementName assocClass, ElementName resultClass,
      ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyList);

  protected abstract int associatorNames(CIMReference objectName, ElementName assocClass, ElementName resultClass,
      ElementName role, ElementName resultRole);

  protected abstract int references(CIMReference objectName, ElementName resultClass, ElementName role,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList);

  protected abstract int referencesFilteredByAssociators(CIMReference objectName, ElementName assocClass,
      ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers,
      boolean includeClassOrigin, ElementName[] propertyNames);

  protected abstract int referenceNames(CIMReference objectName, ElementName resultClass, ElementName role);

  protected abstract int referenceNamesFilteredByAssociators(CIMReference objectName, ElementName assocClass,
      ElementName associatorClass, ElementName role, ElementName associatorRole);

  protected abstract int referenceCount(CIMReference instanceName);

  protected abstract int getProperty(CIMReference instanceName, ElementName propertyName);

  protected abstract int setProperty(CIMReference instanceName, ElementName propertyName, String newValue);

  protected abstract int setProperty(CIMReference instanceName, ElementName propertyName,
      CIMValueArray newValueArray);

  protected abstract int getQualifierDeclaration(ElementName qualifierName);

  protected abstract int setQualifierDeclaration(CIMQualifierDeclaration qualifierDeclaration);

  protected abstract int deleteQualifierDeclaration(ElementName qualifierName);

  protected abstract int enumerateQualifierDeclarations();
}
