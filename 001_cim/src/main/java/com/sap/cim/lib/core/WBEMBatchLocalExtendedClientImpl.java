/*
 * Queues CIM operations and later replays them directly against a local extended client instead of
 * sending them as WBEM messages. Each queue method calls appendRequest, which stores the operation
 * type, the target namespace at queue time and the arguments in positional order, and returns the
 * request's index in the batch. execute walks the queue in order, switches the client to each
 * request's namespace, collects one response per request, and restores the client's original
 * namespace at the end. In transaction mode the first failure aborts the batch with a rollback
 * exception that carries the failing index and a CIM request message built by toCIMRequest.
 * executeRequest and toCIMRequest must read the same params layout that each queue method writes.
 */
package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMessage;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMBatchClientImpl;
import com.sap.sld.api.wbem.client.WBEMBatchResult;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMRequestAssembler;
import com.sap.sld.api.wbem.exception.CIMBatchRollbackException;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Batch client that runs the queued requests directly on the local client. WBEM requests are only assembled
 * to describe the failed request when a transaction is rolled back.
 */
final class WBEMBatchLocalExtendedClientImpl extends WBEMBatchClientImpl {
  /**
   * Serves both as the client returned to the base class and as the target of every replayed
   * request, so its target namespace is changed and restored during execute.
   */
  private final WBEMLocalExtendedClient client;
  /**
   * Created on the first appendRequest and reset to null by clear; null stands for an empty batch,
   * which size and execute both check.
   */
  private ArrayList<Request> requests;
  
  /**
   * Only stores the client; nothing runs against it until execute is called.
   */
  WBEMBatchLocalExtendedClientImpl(final WBEMLocalExtendedClient client) {
    this.client = client;
  }
  
  @Override
  protected WBEMClient getClient() {
    return client;
  }
  
  @Override
  protected int size() {
    // The list is created lazily, so a batch with nothing queued yet reports 0 here.
    return requests == null ? 0 : requests.size();
  }

  @Override
  protected void clear() {
    // Drops the whole list instead of emptying it, so the next appendRequest starts a fresh list
    // and ids restart at 0.
    requests = null;
  }

  @Override
  protected WBEMBatchResult execute(final boolean asTransaction) throws CIMException {
    // An empty batch returns at once: no transaction is started and the client's namespace is left
    // untouched.
    if (requests == null) {
      return createLocalBatchResult(Collections.<Object>emptyList());
    }
    // executeRequest overwrites the namespace for every request, so the caller's namespace is
    // saved here and restored in the finally block.
    final CIMNamespace originalTargetNamespace = client.getTargetNamespace();
    if (asTransaction) {
      // The transaction opens before the first request so that all queued requests run inside it.
      client.startTransaction(true);
    }
    try {
      // Responses are added in queue order, so the entry at index n answers the request whose id
      // was n.
      final ArrayList<Object> responses = new ArrayList<Object>(size());
      for (int i=0; i<requests.size(); i++) {
        final Request request = requests.get(i);
        try {
          // A RuntimeException from here, such as a failed cast or an unknown type, is not caught
          // below; it leaves execute without being stored, and the finally block still runs.
          final Object response = executeRequest(request);
          responses.add(response);
        } catch (final CIMException ex) {
          // In transaction mode the first CIMException stops the loop; for example, if the third
          // request fails, the exception carries index 2, and commitTransaction is never reached.
          if (asTransaction) {
            final CIMBatchRollbackException batchRollbackException = new CIMBatchRollbackException(
                ex.getErrorCode(), ex.getDetailErrorCode(), ex.getMessageWithoutErrorCode(), i, toCIMRequest(request));
            // Keeps the original exception and its stack trace as the cause of the rollback
            // exception.
            batchRollbackException.initCause(ex);
            throw batchRollbackException;
          }
          // Without a transaction the exception takes the failed request's slot and later requests
          // still run, so a caller must check each entry's type.
          responses.add(ex);
        }
      }
      if (asTransaction) {
        // Reached only when every request succeeded, because any failure in transaction mode has
        // already thrown.
        client.commitTransaction();
      }
      return createLocalBatchResult(responses);
    } finally {
      // Runs on success, on a rollback exception and on any other exception, so the client always
      // leaves execute with the namespace it had on entry.
      client.setTargetNamespace(originalTargetNamespace);
      if (asTransaction) {
        // Called after the namespace is restored, whether the transaction was committed or a
        // rollback exception is on its way out.
        client.finishTransaction();
      }
    }
  }

  @Override
  protected int getClass(final ElementName className, final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin, final ElementName[] propertyList) {
    // Stores the flags in the order localOnly, includeQualifiers, includeClassOrigin; the GetClass
    // cases in executeRequest and toCIMRequest read params[1] to params[3] in that same order.
    return appendRequest(RequestType.GetClass, className, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  protected int getInstance(final CIMReference instanceName, final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin, final ElementName[] propertyList) {
    return appendRequest(RequestType.GetInstance, instanceName, localOnly, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  protected int deleteClass(final ElementName className) {
    return appendRequest(RequestType.DeleteClass, className);
  }

  @Override
  protected int deleteClassWithReferences(final ElementName className) {
    return appendRequest(RequestType.DeleteClassWithReferences, className);
  }

  @Override
  protected int deleteClassWithDependents(final ElementName className) {
    return appendRequest(RequestType.DeleteClassWithDependents, className);
  }

  @Override
  protected int deleteInstance(final CIMReference instanceName) {
    return appendRequest(RequestType.DeleteInstance, instanceName, false);
  }

  @Override
  protected int createClass(final CIMClass newClass) {
    return appendRequest(RequestType.CreateClass, newClass);
  }

  @Override
  protected int createInstance(final CIMInstance newInstance) {
    return appendRequest(RequestType.CreateInstance, newInstance);
  }

  @Override
  protected int modifyClass(final CIMClass modifiedClass) {
    return appendRequest(RequestType.ModifyClass, modifiedClass);
  }

  @Override
  protected int modifyInstance(final CIMReference instanceName, final CIMInstance modifiedInstance, final boolean updateSystemProperties, final ElementName[] propertyNameList) {
    return appendRequest(RequestType.ModifyInstance, instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  @Override
  protected int enumerateClasses(final ElementName className, final boolean deep, final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin) {
    return appendRequest(RequestType.EnumerateClasses, className, deep, localOnly, includeQualifiers, includeClassOrigin);
  }

  @Override
  protected int enumerateClassNames(final ElementName className, final boolean deep) {
    return appendRequest(RequestType.EnumerateClassNames, className, deep);
  }

  @Override
  protected int getSuperclasses(final ElementName className, final boolean localOnly, final boolean includeQualifiers, final ElementName[] propertyNames) {
    return appendRequest(RequestType.GetSuperclasses, className, localOnly, includeQualifiers, propertyNames);
  }

  @Override
  protected int getSuperclassNames(final ElementName className) {
    return appendRequest(RequestType.GetSuperclassNames, className);
  }

  @Override
  protected int enumerateInstances(final ElementName className, final boolean localOnly, final boolean deep, final boolean includeQualifiers, final boolean includeClassOrigin, final ElementName[] propertyList) {
    // localOnly is stored before deep, and executeRequest passes params[1] and params[2] to the
    // client in that order.
    return appendRequest(RequestType.EnumerateInstances, className, localOnly, deep, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  protected int enumerateInstanceNames(final ElementName className) {
    return appendRequest(RequestType.EnumerateInstanceNames, className);
  }

  @Override
  protected int associators(final CIMReference objectName, final ElementName assocClass, final ElementName resultClass,
      final ElementName role, final ElementName resultRole, final boolean localOnly, final boolean includeQualifiers,
      final ElementName[] propertyList) {
    return appendRequest(RequestType.Associators, objectName, assocClass, resultClass, role, resultRole, localOnly, includeQualifiers, propertyList);
  }

  @Override
  protected int associatorNames(final CIMReference objectName, final ElementName assocClass, final ElementName resultClass,
      final ElementName role, final ElementName resultRole) {
    return appendRequest(RequestType.AssociatorNames, objectName, assocClass, resultClass, role, resultRole);
  }

  @Override
  protected int references(final CIMReference objectName, final ElementName resultClass, final ElementName role,
      final boolean localOnly, final boolean includeQualifiers, final ElementName[] propertyList) {
    return appendRequest(RequestType.References, objectName, resultClass, role, localOnly, includeQualifiers, propertyList);
  }

  @Override
  protected int referencesFilteredByAssociators(final CIMReference objectName, final ElementName assocClass,
      final ElementName associatorClass, final ElementName role, final ElementName associatorRole,
      final boolean localOnly, final boolean includeQualifiers, final ElementName[] propertyNames) {
    return appendRequest(RequestType.ReferencesFilteredByAssociators, objectName, assocClass, associatorClass, role, associatorRole, localOnly, includeQualifiers, propertyNames);
  }

  @Override
  protected int referenceNames(final CIMReference objectName, final ElementName resultClass, final ElementName role) {
    return appendRequest(RequestType.ReferenceNames, objectName, resultClass, role);
  }

  @Override
  protected int referenceNamesFilteredByAssociators(final CIMReference objectName, final ElementName assocClass,
      final ElementName associatorClass, final ElementName role, final ElementName associatorRole) {
    return appendRequest(RequestType.ReferenceNamesFilteredByAssociators, objectName, assocClass, associatorClass, role, associatorRole);
  }

  @Override
  protected int getProperty(final CIMReference instanceName, final ElementName propertyName) {
    return appendRequest(RequestType.GetProperty, instanceName, propertyName);
  }

  @Override
  protected int setProperty(final CIMReference instanceName, final ElementName propertyName, final String newValue) {
    // Shares the SetProperty type with the array overload below; the String stored at params[2]
    // makes executeRequest and toCIMRequest choose the String variant.
    return appendRequest(RequestType.SetProperty, instanceName, propertyName, newValue);
  }

  @Override
  protected int setProperty(final CIMReference instanceName, final ElementName propertyName, final CIMValueArray newValueArray) {
    // A value that is not a String, null included, takes the CIMValueArray branch in both
    // executeRequest and toCIMRequest.
    return appendRequest(RequestType.SetProperty, instanceName, propertyName, newValueArray);
  }

  @Override
  protected int getQualifierDeclaration(final ElementName qualifierName) {
    return appendRequest(RequestType.GetQualifierDeclaration, qualifierName);
  }

  @Override
  protected int setQualifierDeclaration(final CIMQualifierDeclaration qualifierDeclaration) {
    return appendRequest(RequestType.SetQualifierDeclaration, qualifierDeclaration);
  }

  @Override
  protected int deleteQualifierDeclaration(final ElementName qualifierName) {
    return appendRequest(RequestType.DeleteQualifierDeclaration, qualifierName);
  }

  @Override
  protected int enumerateQualifierDeclarations() {
    return appendRequest(RequestType.EnumerateQualifierDeclarations);
  }

  @Override
  protected int enumerateInstancesNoSubclasses(final ElementName className, final boolean deep,
      final boolean includeQualifiers, final boolean includeClassOrigin, final ElementName[] propertyList) {
    return appendRequest(RequestType.EnumerateInstancesNoSubclasses, className, deep, includeQualifiers, includeClassOrigin, propertyList);
  }

  @Override
  protected int enumerateInstanceNamesNoSubclasses(final ElementName className) {
    return appendRequest(RequestType.EnumerateInstanceNamesNoSubclasses, className);
  }

  @Override
  protected int getInstanceCount(final ElementName className) {
    return appendRequest(RequestType.GetInstanceCount, className);
  }

  @Override
  protected int referenceCount(final CIMReference instancename) {
    return appendRequest(RequestType.ReferenceCount, instancename);
  }
  
  @Override
  protected int mergeInstance(final CIMReference instanceName, final CIMInstance modifiedInstance, final boolean updateSystemProperties, final ElementName[] propertyNameList) {
    return appendRequest(RequestType.MergeInstance, instanceName, modifiedInstance, updateSystemProperties, propertyNameList);
  }

  @Override
  protected int createOrModifyInstance(final CIMInstance instance, final boolean updateSystemProperties) {
    // Queued under CreateOrRenameInstance; both executeRequest and toCIMRequest map that type back
    // to createOrModifyInstance.
    return appendRequest(RequestType.CreateOrRenameInstance, instance, updateSystemProperties);
  }

  @Override
  protected int deleteInstanceWithReferences(final CIMReference instanceName) {
    return appendRequest(RequestType.DeleteInstanceWithReferences, instanceName);
  }

  @Override
  protected int deleteInstanceIfFound(final CIMReference instanceName) {
    return appendRequest(RequestType.DeleteInstanceIfFound, instanceName);
  }

  @Override
  protected int deleteInstanceWithReferencesIfFound(final CIMReference instanceName) {
    return appendRequest(RequestType.DeleteInstanceWithReferencesIfFound, instanceName);
  }

  @Override
  protected int renameInstance(final CIMReference sourceName, final CIMReference targetName,
      final boolean targetInAllowExisting, final boolean updateAddReferences, final boolean updateWeakReferences,
      final boolean updateSystemProperties) {
    // Both rename overloads share RenameInstance; the runtime type of params[1] chooses the
    // overload later, and a CIMReference here selects the reference variant.
    return appendRequest(RequestType.RenameInstance, sourceName, targetName, targetInAllowExisting, updateAddReferences, updateWeakReferences, updateSystemProperties);
  }

  @Override
  protected int renameInstance(final CIMReference sourceName, final CIMInstance target,
      final boolean allowExisting, final boolean updateAddReferences, final boolean updateWeakReferences,
      final boolean updateSystemProperties) {
    // Any target that is not a CIMReference, null included, is later cast to CIMInstance.
    return appendRequest(RequestType.RenameInstance, sourceName, target, allowExisting, updateAddReferences, updateWeakReferences, updateSystemProperties);
  }

  @Override
  protected int setProviderSyncTime(final CIMReference instanceName, final Date newSyncTime) {
    return appendRequest(RequestType.SetProviderSyncTime, instanceName, newSyncTime);
  }

  // ------------------------------------------------------------------------
  // Internal
  // ------------------------------------------------------------------------
  
  private int appendRequest(final RequestType type, final Object... params) {
    // Lazy creation keeps size and execute on their null branch until something is queued.
    if (requests == null) {
      requests = new ArrayList<Request>();
    }
    // The namespace is read now, not at execution, so changing the batch's target namespace later
    // does not move requests that are already queued.
    final Request request = new Request(type, getTargetNamespace(), params);
    // The id is the list size before the add: the first request gets 0, the second 1, matching its
    // slot in the response list.
    final int id = requests.size();
    requests.add(request);
    return id;
  }
  
  private Object executeRequest(final Request request) throws CIMException {
    final Object[] params = request.params;
    // Each request runs in the namespace captured when it was queued; execute restores the
    // client's own namespace afterwards.
    client.setTargetNamespace(request.namespace);
    switch (request.type) {
    case GetClass:
      // Flags are autoboxed from primitive booleans in the queue methods, so the unboxing here
      // never meets a null Boolean.
      return client.getClass((ElementName)params[0], ((Boolean)params[1]).booleanValue(), ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(), (ElementName[])params[4]);
    case GetInstance:
      return client.getInstance((CIMReference)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (ElementName[])params[4]);
    case DeleteClass:
      // Operations that return nothing yield null, so every request still contributes exactly one
      // entry to the response list.
      client.deleteClass((ElementName)params[0]);
      return null;
    case DeleteClassWithReferences:
      return client.deleteClassWithReferences((ElementName)params[0]);
    case DeleteClassWithDependents:
      return client.deleteClassWithDependents((ElementName)params[0]);
    case DeleteInstance:
      client.deleteInstance((CIMReference)params[0]);
      return null;
    case CreateClass:
      client.createClass((CIMClass)params[0]);
      return null;
    case CreateInstance:
      return client.createInstance((CIMInstance)params[0]);
    case ModifyClass:
      client.modifyClass((CIMClass)params[0]);
      return null;
    case ModifyInstance:
      client.modifyInstance((CIMReference)params[0], (CIMInstance)params[1], (Boolean)params[2], (ElementName[])params[3]);
      return null;
    case EnumerateClasses:
      return client.enumerateClasses((ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (Boolean)params[4]);
    case EnumerateClassNames:
      return client.enumerateClassNames((ElementName)params[0], (Boolean)params[1]);
    case GetSuperclasses:
      return client.getSuperclasses((ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (ElementName[])params[3]);
    case GetSuperclassNames:
      return client.getSuperclassNames((ElementName)params[0]);
    case EnumerateInstances:
      return client.enumerateInstances((ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (Boolean)params[4], (ElementName[])params[5]);
    case EnumerateInstanceNames:
      return client.enumerateInstanceNames((ElementName)params[0]);
    case Associators:
      return client.associators((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4], (Boolean)params[5], (Boolean)params[6], (ElementName[])params[7]);
    case AssociatorNames:
      return client.associatorNames((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4]);
    case References:
      return client.references((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (Boolean)params[3], (Boolean)params[4], (ElementName[])params[5]);
    case ReferencesFilteredByAssociators:
      return client.referencesFilteredByAssociators((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4], (Boolean)params[5], (Boolean)params[6], (ElementName[])params[7]);
    case ReferenceNames:
      return client.referenceNames((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2]);
    case ReferenceNamesFilteredByAssociators:
      return client.referenceNamesFilteredByAssociators((CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4]);
    case GetProperty:
      return client.getProperty((CIMReference)params[0], (ElementName)params[1]);
    case SetProperty:
    {
      // Tells the two setProperty overloads apart by the runtime type of the stored value.
      final Object valueObj = params[2];
      if (valueObj instanceof String) {
        client.setProperty((CIMReference)params[0], (ElementName)params[1], (String)valueObj);
      } else {
        client.setProperty((CIMReference)params[0], (ElementName)params[1], (CIMValueArray)valueObj);
      }
      return null;
    }
    case GetQualifierDeclaration:
      return client.getQualifierDeclaration((ElementName)params[0]);
    case SetQualifierDeclaration:
      client.setQualifierDeclaration((CIMQualifierDeclaration)params[0]);
      return null;
    case DeleteQualifierDeclaration:
      client.deleteQualifierDeclaration((ElementName)params[0]);
      return null;
    case EnumerateQualifierDeclarations:
      return client.enumerateQualifierDeclarations();
    case EnumerateInstancesNoSubclasses:
      return client.enumerateInstancesNoSubclasses((ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (ElementName[])params[4]);
    case EnumerateInstanceNamesNoSubclasses:
      return client.enumerateInstanceNamesNoSubclasses((ElementName)params[0]);
    case GetInstanceCount:
      return client.getInstanceCount((ElementName)params[0]);
    case ReferenceCount:
      return client.referenceCount((CIMReference)params[0]);
    case MergeInstance:
      client.mergeInstance((CIMReference)params[0], (CIMInstance)params[1], (Boolean)params[2], (ElementName[])params[3]);
      return null;
    case DeleteInstanceWithReferences:
      return client.deleteInstanceWithReferences((CIMReference)params[0]);
    case DeleteInstanceIfFound:
      client.deleteInstanceIfFound((CIMReference)params[0]);
      return null;
    case DeleteInstanceWithReferencesIfFound:
      return client.deleteInstanceWithReferencesIfFound((CIMReference)params[0]);
    case RenameInstance:
    {
      // Tells the two renameInstance overloads apart by the runtime type of the stored target.
      final Object targetObj = params[1];
      if (targetObj instanceof CIMReference) {
        return client.renameInstance((CIMReference)params[0], (CIMReference)targetObj,
          ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(),
          ((Boolean)params[4]).booleanValue(), ((Boolean)params[5]).booleanValue());
      } else {
        return client.renameInstance((CIMReference)params[0], (CIMInstance)targetObj,
          ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(),
          ((Boolean)params[4]).booleanValue(), ((Boolean)params[5]).booleanValue());
      }
    }
    case SetProviderSyncTime:
      client.setProviderSyncTime((CIMReference)params[0], (Date)params[1]);
      return null;
    case CreateOrRenameInstance:
      return client.createOrModifyInstance((CIMInstance)params[0], (Boolean)params[1]);
    }
    // Reached only for a RequestType with no case above; a RuntimeException is not caught by
    // execute's CIMException handler, so it aborts the batch.
    throw new RuntimeException("Illegal request id: " + request.type);
  }
  
  /**
   * Called only when a request fails inside a transaction; it builds a CIM request message from
   * the stored namespace and params without touching the client.
   */
  private CIMMessage.CIMRequest toCIMRequest(final Request request) {
    final Object[] params = request.params;
    switch (request.type) {
    case GetClass:
      return WBEMRequestAssembler.getClass(request.namespace, (ElementName)params[0], ((Boolean)params[1]).booleanValue(), ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(), (ElementName[])params[4]);
    case GetInstance:
      return WBEMRequestAssembler.getInstance(request.namespace, (CIMReference)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (ElementName[])params[4]);
    case DeleteClass:
      return WBEMRequestAssembler.deleteClass(request.namespace, (ElementName)params[0]);
    case DeleteClassWithReferences:
      return WBEMRequestAssembler.deleteClassWithReferences(request.namespace, (ElementName)params[0]);
    case DeleteClassWithDependents:
      return WBEMRequestAssembler.deleteClassWithDependents(request.namespace, (ElementName)params[0]);
    case DeleteInstance:
      // DeleteInstance and DeleteInstanceWithReferences share the assembler's deleteInstance, told
      // apart only by the last flag, false here and true further down.
      return WBEMRequestAssembler.deleteInstance(request.namespace, (CIMReference)params[0], false);
    case CreateClass:
      return WBEMRequestAssembler.createClass(request.namespace, (CIMClass)params[0]);
    case CreateInstance:
      return WBEMRequestAssembler.createInstance(request.namespace, (CIMInstance)params[0]);
    case ModifyClass:
      // The trailing false is fixed here and not taken from the queued params.
      return WBEMRequestAssembler.modifyClass(request.namespace, (CIMClass)params[0], false);
    case ModifyInstance:
      // ModifyInstance and MergeInstance share modifyMergeInstance; the leading flag is false for
      // modify and true for merge.
      return WBEMRequestAssembler.modifyMergeInstance(false, request.namespace, (CIMReference)params[0], (CIMInstance)params[1], (Boolean)params[2], (ElementName[])params[3], false);
    case EnumerateClasses:
      return WBEMRequestAssembler.enumerateClasses(request.namespace, (ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (Boolean)params[4]);
    case EnumerateClassNames:
      return WBEMRequestAssembler.enumerateClassNames(request.namespace, (ElementName)params[0], (Boolean)params[1]);
    case GetSuperclasses:
      return WBEMRequestAssembler.getSuperclasses(request.namespace, (ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (ElementName[])params[3]);
    case GetSuperclassNames:
      return WBEMRequestAssembler.getSuperclassNames(request.namespace, (ElementName)params[0]);
    case EnumerateInstances:
      // The leading true sets this apart from EnumerateInstancesNoSubclasses, which calls the same
      // assembler method with false.
      return WBEMRequestAssembler.enumerateInstances(true, request.namespace, (ElementName)params[0], (Boolean)params[1], (Boolean)params[2], (Boolean)params[3], (Boolean)params[4], (ElementName[])params[5]);
    case EnumerateInstanceNames:
      return WBEMRequestAssembler.enumerateInstanceNames(true, request.namespace, (ElementName)params[0]);
    case Associators:
      return WBEMRequestAssembler.associators(request.namespace, (CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4], (Boolean)params[5], (Boolean)params[6], (ElementName[])params[7]);
    case AssociatorNames:
      return WBEMRequestAssembler.associatorNames(request.namespace, (CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4]);
    case References:
      // Plain References reuses the filtered assembler method with null for the association class
      // and associator role; for params [obj, resultClass, role, ...] the call becomes obj,
      // resultClass, null, role, null, then the flags and property list.
      return WBEMRequestAssembler.references(request.namespace, (CIMReference)params[0], (ElementName)params[1], null, (ElementName)params[2], null, (Boolean)params[3], (Boolean)params[4], (ElementName[])params[5]);
    case ReferencesFilteredByAssociators:
      return WBEMRequestAssembler.references(request.namespace, (CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4], (Boolean)params[5], (Boolean)params[6], (ElementName[])params[7]);
    case ReferenceNames:
      // Same null filling as References, for the names-only variant.
      return WBEMRequestAssembler.referenceNames(request.namespace, (CIMReference)params[0], (ElementName)params[1], null, (ElementName)params[2], null);
    case ReferenceNamesFilteredByAssociators:
      return WBEMRequestAssembler.referenceNames(request.namespace, (CIMReference)params[0], (ElementName)params[1], (ElementName)params[2], (ElementName)params[3], (ElementName)params[4]);
    case GetProperty:
      return WBEMRequestAssembler.getProperty(request.namespace, (CIMReference)params[0], (ElementName)params[1]);
    case SetProperty:
    {
      final Object valueObj = params[2];
      // Same String-or-array choice as in executeRequest, so the message matches the overload the
      // client actually ran.
      if (valueObj instanceof String) {
        return WBEMRequestAssembler.setProperty(request.namespace, (CIMReference)params[0], (ElementName)params[1], (String)valueObj);
      } else {
        return WBEMRequestAssembler.setProperty(request.namespace, (CIMReference)params[0], (ElementName)params[1], (CIMValueArray)valueObj);
      }
    }
    case GetQualifierDeclaration:
      return WBEMRequestAssembler.getQualifierDeclaration(request.namespace, (ElementName)params[0]);
    case SetQualifierDeclaration:
      return WBEMRequestAssembler.setQualifierDeclaration(request.namespace, (CIMQualifierDeclaration)params[0]);
    case DeleteQualifierDeclaration:
      return WBEMRequestAssembler.deleteQualifierDeclaration(request.namespace, (ElementName)params[0]);
    case EnumerateQualifierDeclarations:
      return WBEMRequestAssembler.enumerateQualifierDeclarations(request.namespace);
    case EnumerateInstancesNoSubclasses:
      // The literal false fills an argument slot for which this request type stores no value.
      return WBEMRequestAssembler.enumerateInstances(false, request.namespace, (ElementName)params[0], (Boolean)params[1], false, (Boolean)params[2], (Boolean)params[3], (ElementName[])params[4]);
    case EnumerateInstanceNamesNoSubclasses:
      return WBEMRequestAssembler.enumerateInstanceNames(false, request.namespace, (ElementName)params[0]);
    case GetInstanceCount:
      return WBEMRequestAssembler.getInstanceCount(request.namespace, (ElementName)params[0]);
    case ReferenceCount:
      return WBEMRequestAssembler.referenceCount(request.namespace, (CIMReference)params[0]);
    case MergeInstance:
      return WBEMRequestAssembler.modifyMergeInstance(true, request.namespace, (CIMReference)params[0], (CIMInstance)params[1], (Boolean)params[2], (ElementName[])params[3], false);
    case DeleteInstanceWithReferences:
      return WBEMRequestAssembler.deleteInstance(request.namespace, (CIMReference)params[0], true);
    case DeleteInstanceIfFound:
      // The two IfFound delete types share deleteInstanceIfFound, differing only in the final
      // flag.
      return WBEMRequestAssembler.deleteInstanceIfFound(request.namespace, (CIMReference)params[0], false);
    case DeleteInstanceWithReferencesIfFound:
      return WBEMRequestAssembler.deleteInstanceIfFound(request.namespace, (CIMReference)params[0], true);
    case RenameInstance:
    {
      final Object targetObj = params[1];
      if (targetObj instanceof CIMReference) {
        // Both rename variants pass false as the leading flag of copyOrRenameInstance.
        return WBEMRequestAssembler.copyOrRenameInstance(false, request.namespace, (CIMReference)params[0], (CIMReference)targetObj,
          ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(),
          ((Boolean)params[4]).booleanValue(), ((Boolean)params[5]).booleanValue());
      } else {
        return WBEMRequestAssembler.copyOrRenameInstance(false, request.namespace, (CIMReference)params[0], (CIMInstance)targetObj,
          ((Boolean)params[2]).booleanValue(), ((Boolean)params[3]).booleanValue(),
          ((Boolean)params[4]).booleanValue(), ((Boolean)params[5]).booleanValue());
      }
    }
    case SetProviderSyncTime:
      return WBEMRequestAssembler.setProviderSyncTime(request.namespace, (CIMReference)params[0], (Date)params[1]);
    case CreateOrRenameInstance:
      // Maps CreateOrRenameInstance to createOrModifyInstance, as executeRequest does.
      return WBEMRequestAssembler.createOrModifyInstance(request.namespace, (CIMInstance)params[0], (Boolean)params[1]);
    }
    // Reached only for a RequestType missing from the switch; the RuntimeException would replace
    // the rollback exception execute was building.
    throw new RuntimeException("Illegal request id: " + request.type);
  }

  // ------------------------------------------------------------------------
  // Inner classes
  // ------------------------------------------------------------------------

  private enum RequestType {
    
    /**
     * One constant per queued operation; each constant needs a case in both executeRequest and
     * toCIMRequest, or replaying or describing it ends in a RuntimeException.
     */
    GetClass,
    GetInstance,
    DeleteClass,
    DeleteInstance,
    CreateClass,
    CreateInstance,
    ModifyClass,
    ModifyInstance,
    EnumerateClasses,
    EnumerateClassNames,
    EnumerateInstances,
    EnumerateInstanceNames,
    Associators,
    AssociatorNames,
    References,
    ReferenceNames,
    GetProperty,
    SetProperty,
    GetQualifierDeclaration,
    SetQualifierDeclaration,
    DeleteQualifierDeclaration,
    EnumerateQualifierDeclarations,
    
    MergeInstance,
    RenameInstance,
    DeleteClassWithReferences,
    DeleteClassWithDependents,
    DeleteInstanceWithReferences,
    DeleteInstanceIfFound,
    DeleteInstanceWithReferencesIfFound,
    GetInstanceCount,
    ReferenceCount,
    EnumerateInstancesNoSubclasses,
    EnumerateInstanceNamesNoSubclasses,
    SetProviderSyncTime,

    GetSuperclasses,
    GetSuperclassNames,
    ReferencesFilteredByAssociators,
    ReferenceNamesFilteredByAssociators,
    /**
     * The type stored by createOrModifyInstance; both switches turn it back into a
     * createOrModifyInstance call.
     */
    CreateOrRenameInstance,
  }
  
  /**
   * Holds one queued operation; the fields are final and set only by the constructor.
   */
  private static final class Request {
    final RequestType type;
    /**
     * The namespace captured by appendRequest at queue time, used both for execution and for the
     * rollback message.
     */
    final CIMNamespace namespace;
    /**
     * The varargs array built by the appendRequest call, in the positional layout that each
     * request type's queue method defines.
     */
    final Object[] params;
    
    Request(final RequestType type, final CIMNamespace namespace, final Object[] params) {
      this.type = type;
      this.namespace = namespace;
      this.params = params;
    }
  }
}
