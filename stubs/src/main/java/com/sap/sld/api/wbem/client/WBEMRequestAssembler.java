// Replacement written from this project's callers: builds the CIMMessage.CIMRequest describing one client
// operation (operation name, namespace and named parameters), e.g. the failed request of a batch.
package com.sap.sld.api.wbem.client;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMessage;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;

import java.util.Date;

public final class WBEMRequestAssembler {

  private WBEMRequestAssembler() {
  }

  /** nameValues: parameter name, value, name, value, ... */
  private static CIMMessage.CIMRequest request(String operation, CIMNamespace namespace, Object... nameValues) {
    CIMMessage.CIMRequest request = new CIMMessage.CIMRequest(operation, namespace);
    for (int i = 0; i < nameValues.length; i += 2) {
      request.addParameter((String) nameValues[i], nameValues[i + 1]);
    }
    return request;
  }

  public static CIMMessage.CIMRequest getClass(CIMNamespace namespace, ElementName className, boolean localOnly,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return request("getClass", namespace, "ClassName", className, "LocalOnly", localOnly, "IncludeQualifiers",
        includeQualifiers, "IncludeClassOrigin", includeClassOrigin, "PropertyList", propertyList);
  }

  public static CIMMessage.CIMRequest createClass(CIMNamespace namespace, CIMClass newClass) {
    return request("createClass", namespace, "NewClass", newClass);
  }

  public static CIMMessage.CIMRequest modifyClass(CIMNamespace namespace, CIMClass modifiedClass,
      boolean voidResult) {
    return request("modifyClass", namespace, "ModifiedClass", modifiedClass);
  }

  public static CIMMessage.CIMRequest deleteClass(CIMNamespace namespace, ElementName className) {
    return request("deleteClass", namespace, "ClassName", className);
  }

  public static CIMMessage.CIMRequest deleteClassWithReferences(CIMNamespace namespace, ElementName className) {
    return request("deleteClassWithReferences", namespace, "ClassName", className);
  }

  public static CIMMessage.CIMRequest deleteClassWithDependents(CIMNamespace namespace, ElementName className) {
    return request("deleteClassWithDependents", namespace, "ClassName", className);
  }

  public static CIMMessage.CIMRequest enumerateClasses(CIMNamespace namespace, ElementName className, boolean deep,
      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin) {
    return request("enumerateClasses", namespace, "ClassName", className, "DeepInheritance", deep, "LocalOnly",
        localOnly, "IncludeQualifiers", includeQualifiers, "IncludeClassOrigin", includeClassOrigin);
  }

  public static CIMMessage.CIMRequest enumerateClassNames(CIMNamespace namespace, ElementName className,
      boolean deep) {
    return request("enumerateClassNames", namespace, "ClassName", className, "DeepInheritance", deep);
  }

  public static CIMMessage.CIMRequest getSuperclasses(CIMNamespace namespace, ElementName className,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyNames) {
    return request("getSuperclasses", namespace, "ClassName", className, "IncludeQualifiers", includeQualifiers,
        "IncludeClassOrigin", includeClassOrigin, "PropertyList", propertyNames);
  }

  public static CIMMessage.CIMRequest getSuperclassNames(CIMNamespace namespace, ElementName className) {
    return request("getSuperclassNames", namespace, "ClassName", className);
  }

  public static CIMMessage.CIMRequest getInstance(CIMNamespace namespace, CIMReference instanceName,
      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return request("getInstance", namespace, "InstanceName", instanceName, "LocalOnly", localOnly,
        "IncludeQualifiers", includeQualifiers, "IncludeClassOrigin", includeClassOrigin, "PropertyList",
        propertyList);
  }

  public static CIMMessage.CIMRequest createInstance(CIMNamespace namespace, CIMInstance newInstance) {
    return request("createInstance", namespace, "NewInstance", newInstance);
  }

  public static CIMMessage.CIMRequest modifyMergeInstance(boolean merge, CIMNamespace namespace,
      CIMReference instanceName, CIMInstance modifiedInstance, boolean includeQualifiers,
      ElementName[] propertyList, boolean voidResult) {
    return request(merge ? "mergeInstance" : "modifyInstance", namespace, "InstanceName", instanceName,
        "ModifiedInstance", modifiedInstance, "IncludeQualifiers", includeQualifiers, "PropertyList", propertyList);
  }

  public static CIMMessage.CIMRequest createOrModifyInstance(CIMNamespace namespace, CIMInstance instance,
      boolean merge) {
    return request("createOrModifyInstance", namespace, "NewInstance", instance, "Merge", merge);
  }

  public static CIMMessage.CIMRequest deleteInstance(CIMNamespace namespace, CIMReference instanceName,
      boolean withReferences) {
    return request(withReferences ? "deleteInstanceWithReferences" : "deleteInstance", namespace, "InstanceName",
        instanceName);
  }

  public static CIMMessage.CIMRequest deleteInstanceIfFound(CIMNamespace namespace, CIMReference instanceName,
      boolean withReferences) {
    return request(withReferences ? "deleteInstanceWithReferencesIfFound" : "deleteInstanceIfFound", namespace,
        "InstanceName", instanceName);
  }

  public static CIMMessage.CIMRequest enumerateInstances(boolean withSubclasses, CIMNamespace namespace,
      ElementName className, boolean localOnly, boolean deep, boolean includeQualifiers, boolean includeClassOrigin,
      ElementName[] propertyList) {
    return request(withSubclasses ? "enumerateInstances" : "enumerateInstancesNoSubclasses", namespace, "ClassName",
        className, "LocalOnly", localOnly, "DeepInheritance", deep, "IncludeQualifiers", includeQualifiers,
        "IncludeClassOrigin", includeClassOrigin, "PropertyList", propertyList);
  }

  public static CIMMessage.CIMRequest enumerateInstanceNames(boolean withSubclasses, CIMNamespace namespace,
      ElementName className) {
    return request(withSubclasses ? "enumerateInstanceNames" : "enumerateInstanceNamesNoSubclasses", namespace,
        "ClassName", className);
  }

  public static CIMMessage.CIMRequest getInstanceCount(CIMNamespace namespace, ElementName className) {
    return request("getInstanceCount", namespace, "ClassName", className);
  }

  public static CIMMessage.CIMRequest copyOrRenameInstance(boolean copy, CIMNamespace namespace,
      CIMReference sourceName, CIMReference targetName, boolean allowExistingTargets, boolean additionalReferences,
      boolean weakReferences, boolean merge) {
    return request(copy ? "copyInstance" : "renameInstance", namespace, "SourceName", sourceName, "TargetName",
        targetName, "AllowExistingTargets", allowExistingTargets, "AdditionalReferences", additionalReferences,
        "WeakReferences", weakReferences, "Merge", merge);
  }

  public static CIMMessage.CIMRequest copyOrRenameInstance(boolean copy, CIMNamespace namespace,
      CIMReference sourceName, CIMInstance targetInstance, boolean allowExistingTargets,
      boolean additionalReferences, boolean weakReferences, boolean merge) {
    return request(copy ? "copyInstance" : "renameInstance", namespace, "SourceName", sourceName, "TargetInstance",
        targetInstance, "AllowExistingTargets", allowExistingTargets, "AdditionalReferences", additionalReferences,
        "WeakReferences", weakReferences, "Merge", merge);
  }

  public static CIMMessage.CIMRequest setProviderSyncTime(CIMNamespace namespace, CIMReference instanceName,
      Date newSyncTime) {
    return request("setProviderSyncTime", namespace, "InstanceName", instanceName, "DateTime", newSyncTime);
  }

  public static CIMMessage.CIMRequest associators(CIMNamespace namespace, CIMReference objectName,
      ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return request("associators", namespace, "ObjectName", objectName, "AssocClass", assocClass, "ResultClass",
        resultClass, "Role", role, "ResultRole", resultRole, "IncludeQualifiers", includeQualifiers,
        "IncludeClassOrigin", includeClassOrigin, "PropertyList", propertyList);
  }

  public static CIMMessage.CIMRequest associatorNames(CIMNamespace namespace, CIMReference objectName,
      ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole) {
    return request("associatorNames", namespace, "ObjectName", objectName, "AssocClass", assocClass, "ResultClass",
        resultClass, "Role", role, "ResultRole", resultRole);
  }

  public static CIMMessage.CIMRequest references(CIMNamespace namespace, CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
      boolean includeQualifiers, boolean includeClassOrigin, ElementName[] propertyList) {
    return request("references", namespace, "ObjectName", objectName, "AssocClass", assocClass, "AssociatorClass",
        associatorClass, "Role", role, "AssociatorRole", associatorRole, "IncludeQualifiers", includeQualifiers,
        "IncludeClassOrigin", includeClassOrigin, "PropertyList", propertyList);
  }

  public static CIMMessage.CIMRequest referenceNames(CIMNamespace namespace, CIMReference objectName,
      ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole) {
    return request("referenceNames", namespace, "ObjectName", objectName, "AssocClass", assocClass,
        "AssociatorClass", associatorClass, "Role", role, "AssociatorRole", associatorRole);
  }

  public static CIMMessage.CIMRequest referenceCount(CIMNamespace namespace, CIMReference instanceName) {
    return request("referenceCount", namespace, "InstanceName", instanceName);
  }

  public static CIMMessage.CIMRequest getProperty(CIMNamespace namespace, CIMReference instanceName,
      ElementName propertyName) {
    return request("getProperty", namespace, "InstanceName", instanceName, "PropertyName", propertyName);
  }

  public static CIMMessage.CIMRequest setProperty(CIMNamespace namespace, CIMReference instanceName,
      ElementName propertyName, String newValue) {
    return request("setProperty", namespace, "InstanceName", instanceName, "PropertyName", propertyName,
        "NewValue", newValue);
  }

  public static CIMMessage.CIMRequest setProperty(CIMNamespace namespace, CIMReference instanceName,
      ElementName propertyName, CIMValueArray newValueArray) {
    return request("setProperty", namespace, "InstanceName", instanceName, "PropertyName", propertyName,
        "NewValue", newValueArray);
  }

  public static CIMMessage.CIMRequest getQualifierDeclaration(CIMNamespace namespace, ElementName qualifierName) {
    return request("getQualifierDeclaration", namespace, "QualifierName", qualifierName);
  }

  public static CIMMessage.CIMRequest setQualifierDeclaration(CIMNamespace namespace,
      CIMQualifierDeclaration qualifierDeclaration) {
    return request("setQualifierDeclaration", namespace, "QualifierDeclaration", qualifierDeclaration);
  }

  public static CIMMessage.CIMRequest deleteQualifierDeclaration(CIMNamespace namespace, ElementName qualifierName) {
    return request("deleteQualifierDeclaration", namespace, "QualifierName", qualifierName);
  }

  public static CIMMessage.CIMRequest enumerateQualifierDeclarations(CIMNamespace namespace) {
    return request("enumerateQualifierDeclarations", namespace);
  }
}
