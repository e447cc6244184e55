package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.core.TCChangeType;
import com.sap.cim.lib.objmgr.core.TransactionContainer;
import com.sap.cim.lib.objmgr.core.TransactionContext;
import com.sap.cim.lib.objmgr.providers.common.InternalQualifierDeclarations;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base of the requests that write. They run inside a transaction context: reads and writes go
 * through its transaction container, locks through its CIMLocking. The helpers below are shared by
 * the write requests: permission checks, locking, protecting and trimming the input, building
 * classes and instances and the change-log entries written explicitly by some requests.
 */
public abstract class WBEM_WriteRequest<T> extends WBEM_Request<T>
{
  /**
   * The qualifiers the transaction container maintains on every instance change. They are never
   * taken from the input.
   */
  private static final ElementName[] CHANGE_QUALIFIERS = { SLDElementNames.Q_SAP_CreationTime,
      SLDElementNames.Q_SAP_LastModificationTime, SLDElementNames.Q_SAP_LastChangedBy };

  protected TransactionContext transactionContext;
  protected TransactionContainer transactionContainer;

  WBEM_WriteRequest(String wbemMethod, CIMNamespace namespace, ICIMUser user)
  {
    super(wbemMethod, namespace, user);
  }

  @Override
  public final boolean isWriteRequest()
  {
    return true;
  }

  /**
   * Validates the XML characters of the input; called before any transaction is started.
   */
  public abstract void validateCharacters(CIMDomainContext domainContext) throws CIMException;

  /**
   * Whether the request runs in a nested transaction of its own, see areNestedChangesLowLevel.
   */
  public abstract boolean requiresNestedTransaction();

  /**
   * Whether the changes of the nested transaction are low level, i.e. the request writes its own
   * change-log entries instead of one per change.
   */
  public abstract boolean areNestedChangesLowLevel();

  /**
   * Executes this write request in the given transaction context.
   * <p>
   * This method must be called instead of {@link #execute()}, because it stores the context and
   * checks the permission before.
   */
  public final T execute(TransactionContext transactionContext) throws CIMException
  {
    this.context = transactionContext;
    this.transactionContext = transactionContext;
    this.transactionContainer = transactionContext.getTransactionContainer();
    checkPermission();
    return execute();
  }

  // ----------------------------------------------------------------------------------------------
  // Permissions
  // ----------------------------------------------------------------------------------------------

  protected void checkAdministrativePermission() throws CIMException
  {
    if (!getAuthorization().hasAdministrativePermission(user)) {
      // error code 2: access denied
      throw OMError.newException(this, 2, 0, "User {0} is not allowed to perform administrative actions in CIM domain {1}",
          user.getName(), context.getDomainContext());
    }
  }

  protected void checkClassWriterPermission() throws CIMException
  {
    if (!getAuthorization().hasClassWriterPermission(user)) {
      throw OMError.newException(this, 2, 0, "User {0} is not allowed to write CIM classes in domain {1}",
          user.getName(), context.getDomainContext());
    }
  }

  protected void checkInstanceWriterPermission(CIMClass cls) throws CIMException
  {
    checkInstanceWriterPermission(user, cls);
  }

  private void checkInstanceWriterPermission(ICIMUser writer, CIMClass cls) throws CIMException
  {
    if (!getAuthorization().hasInstanceWriterPermission(writer, cls)) {
      throw OMError.newException(this, 2, 0, "User {0} is not allowed to write instances of class {1} in CIM domain {2}",
          writer.getName(), cls.getElementName(), context.getDomainContext());
    }
  }

  /**
   * The instance provider registered for the class must accept writes.
   */
  protected void checkInstanceProviderWriteSupport(CIMClass cls) throws CIMException
  {
    if (!context.supportsInstanceWriters(cls.getElementName())) {
      // error code 7: not supported
      throw OMError.newException(this, 7, 0, "Instances of class {0} can not be written", cls.getElementName());
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Locking
  // ----------------------------------------------------------------------------------------------

  final void lockPersistence() throws CIMException
  {
    transactionContext.getLocking().lockPersistence();
  }

  final void lockNamespace(boolean lockContent) throws CIMException
  {
    transactionContext.getLocking().lockNamespace(namespace, lockContent);
  }

  final void lockClass(ElementName className, boolean lockInstances) throws CIMException
  {
    transactionContext.getLocking().lockClass(namespace, className, lockInstances);
  }

  final void lockQualifier(ElementName qualifierName) throws CIMException
  {
    transactionContext.getLocking().lockQualifier(namespace, qualifierName);
  }

  /**
   * Resolves the class of the instance, checks that instances of it can be written, normalizes
   * the name (all keys required) and locks the instance.
   */
  final InstanceLockResult acquireInstanceLock(CIMReference instanceRef) throws CIMException
  {
    CIMClass cls = checkNonIndication(instanceRef.getClassName(), 5);
    checkClassCanBeInstantiated(cls, instanceRef);
    checkInstanceProviderWriteSupport(cls);
    CIMReference uniqueRef = getUniqueNormalizedReference(instanceRef, cls, true, true);
    transactionContext.getLocking().lockInstance(uniqueRef);
    return new InstanceLockResult(cls, uniqueRef);
  }

  /**
   * Like {@link #acquireInstanceLock(CIMReference)} for the name built from the key values of the
   * instance. The references held by the instance are normalized first (in place), so that the
   * name of an association holds normalized references.
   */
  final InstanceLockResult acquireInstanceLock(CIMInstance instance) throws CIMException
  {
    CIMClass cls = checkNonIndication(instance.getElementName(), 5);
    ElementName objectServerName = context.getDomainContext().getObjectServer().getInternalName();
    checkClassCanBeInstantiated(cls, new CIMReference(objectServerName, namespace, cls.getElementName()));
    checkInstanceProviderWriteSupport(cls);
    for (Iterator<CIMBaseProperty> iter = cls.iterateProperties(null); iter.hasNext();) {
      CIMBaseProperty clsProp = iter.next();
      if (CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, clsProp) && !hasValue(instance.getBaseProperty(clsProp.getElementName()))) {
        // error code 4: invalid parameter
        throw OMError.newException(this, 4, 0, "Missing value of key property {0} in instance of class {1}",
            clsProp.getElementName(), cls.getElementName());
      }
    }
    normalizeReferences(instance);
    CIMReference instanceRef = getUniqueNormalizedReference(
        instance.buildFullyQualifiedInstanceReference(objectServerName, namespace, cls), cls, true, true);
    transactionContext.getLocking().lockInstance(instanceRef);
    return new InstanceLockResult(cls, instanceRef);
  }

  // ----------------------------------------------------------------------------------------------
  // Input handling
  // ----------------------------------------------------------------------------------------------

  /**
   * Separates the input from the objects handed to the transaction container (and to the caches
   * afterwards): a copy if the transaction settings ask for it, else at least a writable element.
   */
  final CIMElement cloneWriterInput(CIMElement element)
  {
    if (transactionContext.getSettings().isCloneWriterInput()) {
      return (CIMElement) element.clone();
    }
    return element.getWritable();
  }

  /**
   * Trims the values of all properties, in place.
   */
  final void trimValuesInInstance(CIMInstance instance)
  {
    List<CIMBaseProperty> props = new ArrayList<CIMBaseProperty>();
    for (Iterator<CIMBaseProperty> iter = instance.iterateProperties(null); iter.hasNext();) {
      props.add(iter.next());
    }
    for (CIMBaseProperty prop : props) {
      ElementName propName = prop.getElementName();
      switch (prop.getKind().getID()) {
      case 1: {
        String value = ((CIMProperty) prop).getValue();
        if (value != null && !value.equals(value.trim())) {
          instance.setValue(propName, value.trim());
        }
        break;
      }
      case 2: {
        CIMValueArray valueArray = ((CIMPropertyArray) prop).getValueArray();
        if (valueArray != null) {
          valueArray = (CIMValueArray) valueArray.clone();
          trimValuesInValueArray(valueArray);
          instance.setValueArray(propName, valueArray);
        }
        break;
      }
      case 3: {
        CIMReference reference = ((CIMPropertyReference) prop).getReference();
        if (reference != null) {
          reference = (CIMReference) reference.clone();
          trimValuesInReference(reference);
          instance.setReference(propName, reference);
        }
        break;
      }
      default:
        throw new RuntimeException("Unknown kind of property: " + prop.getKind());
      }
    }
  }

  /**
   * Trims the key values, also of the references held in keys, in place.
   */
  final void trimValuesInReference(CIMReference reference)
  {
    List<CIMReference.CIMKey> keys = new ArrayList<CIMReference.CIMKey>();
    for (Iterator<CIMReference.CIMKey> iter = reference.iterateKeys(); iter.hasNext();) {
      keys.add(iter.next());
    }
    for (CIMReference.CIMKey key : keys) {
      if (key.getReference() != null) {
        CIMReference keyRef = (CIMReference) key.getReference().clone();
        trimValuesInReference(keyRef);
        reference.setReference(key.getElementName(), keyRef);
      } else {
        String value = key.getValue();
        if (value != null && !value.equals(value.trim())) {
          reference.setValue(key.getElementName(), value.trim());
        }
      }
    }
  }

  final void trimValuesInValueArray(CIMValueArray valueArray)
  {
    for (int i = 0; i < valueArray.size(); i++) {
      String value = valueArray.getValue(i);
      if (value != null) {
        valueArray.setValue(i, value.trim());
      }
    }
  }

  /**
   * Trims the default value (or values) of a qualifier declaration, in place.
   */
  final void trimValuesInBaseQualifier(CIMQualifierDeclaration qualifierDeclaration)
  {
    String value = qualifierDeclaration.getValue();
    if (value != null && !value.equals(value.trim())) {
      qualifierDeclaration.setValue(value.trim());
    }
    CIMValueArray valueArray = qualifierDeclaration.getValueArray();
    if (valueArray != null) {
      trimValuesInValueArray(valueArray);
    }
  }

  /**
   * Replaces the references held by the instance with their normalized form, see
   * getUniqueNormalizedReference.
   */
  private void normalizeReferences(CIMInstance instance) throws CIMException
  {
    List<CIMBaseProperty> refProps = new ArrayList<CIMBaseProperty>();
    for (Iterator<CIMBaseProperty> iter = instance.iterateProperties(CIMBaseProperty.Kind.REFERENCE); iter.hasNext();) {
      refProps.add(iter.next());
    }
    for (CIMBaseProperty prop : refProps) {
      CIMReference reference = ((CIMPropertyReference) prop).getReference();
      if (reference != null) {
        instance.setReference(prop.getElementName(), getUniqueNormalizedReference(reference, null, false, false));
      }
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Change log
  // ----------------------------------------------------------------------------------------------

  /**
   * A change-log entry for classes (CIMClass pair) or instances (CIMObjectWithReference pair); the
   * old element may be null. The id is assigned when the entry is stored.
   */
  final CLEntry buildCLEntry(CLEventType eventType, CIMElement element, CIMElement oldElement)
  {
    return new CLEntry(0L, OMUtil.determineObjectType(element != null ? element : oldElement), eventType, element,
        oldElement);
  }

  // ----------------------------------------------------------------------------------------------
  // Classes
  // ----------------------------------------------------------------------------------------------

  final boolean classExists(ElementName className) throws CIMException
  {
    return context.getClassReader().exists(namespace, className);
  }

  /**
   * Whether superclassName is a (direct or indirect) superclass of className.
   */
  final boolean hasSuperclass(ElementName className, ElementName superclassName) throws CIMException
  {
    return context.getClassReader().hasSuperclass(namespace, className, superclassName);
  }

  /**
   * Whether the classes differ in more than their creation and modification time qualifiers.
   */
  final boolean isModified(CIMClass modifiedClass, CIMClass originalClass)
  {
    CIMClass modified = (CIMClass) modifiedClass.clone();
    CIMClass original = (CIMClass) originalClass.clone();
    modified.removeQualifier(SLDElementNames.Q_SAP_CreationTime);
    modified.removeQualifier(SLDElementNames.Q_SAP_LastModificationTime);
    original.removeQualifier(SLDElementNames.Q_SAP_CreationTime);
    original.removeQualifier(SLDElementNames.Q_SAP_LastModificationTime);
    return !modified.equals(original);
  }

  /**
   * Whether any class of the namespace uses the qualifier on itself, a property, a method or a
   * parameter.
   */
  final boolean isQualifierUsedByClasses(ElementName qualifierName) throws CIMException
  {
    CIMElementList<CIMClass> classes = getSubclasses(null, true);
    for (int i = 0; i < classes.size(); i++) {
      CIMClass cls = classes.get(i);
      if (cls.getQualifier(qualifierName) != null) {
        return true;
      }
      for (Iterator<CIMBaseProperty> iter = cls.iterateProperties(null); iter.hasNext();) {
        if (iter.next().getQualifier(qualifierName) != null) {
          return true;
        }
      }
      for (Iterator<CIMMethod> iter = cls.iterateMethods(); iter.hasNext();) {
        CIMMethod method = iter.next();
        if (method.getQualifier(qualifierName) != null) {
          return true;
        }
        for (Iterator<?> params = method.iterateParameters(null); params.hasNext();) {
          if (((CIMNamedElementWQ) params.next()).getQualifier(qualifierName) != null) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Builds the complete class from the local definition and its superclass, in place: the elements
   * inherited before are removed, every qualifier used must be declared, local properties and
   * methods get this class as class origin, and the superclass contributes its properties, methods
   * and the qualifiers whose declaration has the TOSUBCLASS flavor (marked as propagated;
   * OMUtil.ignoreToSubitem names the qualifiers never passed on). Overridden qualifiers are checked
   * against the inherited ones, then the whole class against the qualifier rules.
   *
   * @param isModify the class replaces an existing version
   * @param isPropagation the class is rebuilt because its superclass was modified
   */
  final void buildClass(CIMClass cls, boolean isModify, boolean isPropagation) throws CIMException
  {
    ElementName className = cls.getElementName();
    ElementName superclassName = cls.getSuperclassName();
    CIMClass superClass = null;
    if (superclassName != null) {
      superClass = getClass(superclassName);
      if (superClass == null) {
        // error code 10: invalid superclass
        throw OMError.newException(this, 10, 0, "Can not {0} class {1}: superclass {2} does not exist",
            isModify ? "modify" : "create", className, superclassName);
      }
    }

    removePropagatedQualifiers(cls);
    List<ElementName> propagatedNames = new ArrayList<ElementName>();
    for (Iterator<CIMBaseProperty> iter = cls.iterateProperties(null); iter.hasNext();) {
      CIMBaseProperty prop = iter.next();
      if (prop.isPropagated()) {
        propagatedNames.add(prop.getElementName());
      } else {
        removePropagatedQualifiers(prop);
        prop.setClassOrigin(className);
      }
    }
    for (ElementName propName : propagatedNames) {
      cls.removeBaseProperty(propName);
    }
    propagatedNames.clear();
    for (Iterator<CIMMethod> iter = cls.iterateMethods(); iter.hasNext();) {
      CIMMethod method = iter.next();
      if (method.isPropagated()) {
        propagatedNames.add(method.getElementName());
      } else {
        removePropagatedQualifiers(method);
        method.setClassOrigin(className);
      }
    }
    for (ElementName methodName : propagatedNames) {
      cls.removeMethod(methodName);
    }

    checkQualifiersDeclared(cls, cls);
    for (Iterator<CIMBaseProperty> iter = cls.iterateProperties(null); iter.hasNext();) {
      checkQualifiersDeclared(cls, iter.next());
    }
    for (Iterator<CIMMethod> iter = cls.iterateMethods(); iter.hasNext();) {
      checkQualifiersDeclared(cls, iter.next());
    }

    if (superClass != null) {
      CheckState state = new CheckState(this, null, cls, superClass);
      inheritQualifiers(state, cls, superClass);
      for (Iterator<CIMBaseProperty> iter = superClass.iterateProperties(null); iter.hasNext();) {
        CIMBaseProperty superProp = iter.next();
        CIMBaseProperty prop = cls.getBaseProperty(superProp.getElementName());
        if (prop == null) {
          CIMBaseProperty inheritedProp = (CIMBaseProperty) superProp.clone();
          inheritedProp.setPropagated(true);
          markQualifiersInherited(inheritedProp);
          cls.setBaseProperty(inheritedProp);
        } else {
          checkOverridingProperty(state, prop, superProp);
          inheritQualifiers(state, prop, superProp);
        }
      }
      for (Iterator<CIMMethod> iter = superClass.iterateMethods(); iter.hasNext();) {
        CIMMethod superMethod = iter.next();
        CIMMethod method = findMethod(cls, superMethod.getElementName());
        if (method == null) {
          CIMMethod inheritedMethod = (CIMMethod) superMethod.clone();
          inheritedMethod.setPropagated(true);
          markQualifiersInherited(inheritedMethod);
          cls.setMethod(inheritedMethod);
        } else {
          inheritQualifiers(state, method, superMethod);
        }
      }
    }

    QualifierChecker.checkDefinition(transactionContext, namespace, null, cls, superClass, false);
  }

  private void removePropagatedQualifiers(CIMNamedElementWQ element)
  {
    List<ElementName> names = new ArrayList<ElementName>();
    for (Iterator<CIMQualifier> iter = element.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier qualifier = iter.next();
      if (qualifier.isPropagated()) {
        names.add(qualifier.getElementName());
      }
    }
    for (ElementName name : names) {
      element.removeQualifier(name);
    }
  }

  private void checkQualifiersDeclared(CIMClass cls, CIMNamedElementWQ element) throws CIMException
  {
    for (Iterator<CIMQualifier> iter = element.iterateQualifiers(); iter.hasNext();) {
      ElementName qualName = iter.next().getElementName();
      if (getQualifier(qualName) == null) {
        // error code 4: invalid parameter
        throw OMError.newException(this, 4, 0, "Qualifier {0} used in {1} is not declared", qualName,
            OMUtil.getQualifiedName(cls.getElementName(), element));
      }
    }
  }

  /**
   * Adds the inheritable qualifiers of the superclass element that the element does not define,
   * and checks those it overrides.
   */
  private void inheritQualifiers(CheckState state, CIMNamedElementWQ element, CIMNamedElementWQ superElement)
      throws CIMException
  {
    for (Iterator<CIMQualifier> iter = superElement.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier superQual = iter.next();
      ElementName qualName = superQual.getElementName();
      CIMQualifierDeclaration qualDecl = getQualifier(qualName);
      if (OMUtil.ignoreToSubitem(qualName) || qualDecl == null || !qualDecl.isToSubclass()) {
        continue;
      }
      CIMQualifier subQual = element.getQualifier(qualName);
      if (subQual == null) {
        CIMQualifier inheritedQual = (CIMQualifier) superQual.clone();
        inheritedQual.setPropagated(true);
        element.setQualifier(inheritedQual);
      } else {
        if (!qualDecl.isOverridable() && !(MiscUtil.equals(subQual.getValue(), superQual.getValue())
            && MiscUtil.equals(subQual.getValueArray(), superQual.getValueArray()))) {
          throw state.newExceptionWithState(element, false, 0, "Qualifier {0} of superclass {1} can not be overridden",
              qualName, state.superClass.getElementName());
        }
        QualifierChecker.checkOverriding(state, subQual, element, superQual);
      }
    }
  }

  /**
   * For a copy of a superclass element: drops the qualifiers that are not passed on and marks the
   * others as propagated.
   */
  private void markQualifiersInherited(CIMNamedElementWQ element) throws CIMException
  {
    List<CIMQualifier> qualifiers = new ArrayList<CIMQualifier>();
    for (Iterator<CIMQualifier> iter = element.iterateQualifiers(); iter.hasNext();) {
      qualifiers.add(iter.next());
    }
    for (CIMQualifier qualifier : qualifiers) {
      ElementName qualName = qualifier.getElementName();
      CIMQualifierDeclaration qualDecl = getQualifier(qualName);
      if (OMUtil.ignoreToSubitem(qualName) || qualDecl == null || !qualDecl.isToSubclass()) {
        element.removeQualifier(qualName);
      } else if (!qualifier.isPropagated()) {
        qualifier.setPropagated(true);
      }
    }
  }

  /**
   * A property redefined in the subclass keeps kind and type; a reference may narrow its class.
   */
  private void checkOverridingProperty(CheckState state, CIMBaseProperty prop, CIMBaseProperty superProp)
      throws CIMException
  {
    boolean compatible;
    switch (superProp.getKind().getID()) {
    case 1:
      compatible = prop instanceof CIMProperty && ((CIMProperty) prop).getType().equals(((CIMProperty) superProp).getType());
      break;
    case 2:
      compatible = prop instanceof CIMPropertyArray
          && ((CIMPropertyArray) prop).getType().equals(((CIMPropertyArray) superProp).getType());
      break;
    case 3:
      if (prop instanceof CIMPropertyReference) {
        ElementName refClass = ((CIMPropertyReference) prop).getReferenceClass();
        ElementName superRefClass = ((CIMPropertyReference) superProp).getReferenceClass();
        compatible = refClass.equals(superRefClass) || hasSuperclass(refClass, superRefClass);
      } else {
        compatible = false;
      }
      break;
    default:
      throw new RuntimeException("Unknown kind of property: " + superProp.getKind());
    }
    if (!compatible) {
      throw state.newExceptionWithState(prop, false, 0, "Incompatible redefinition of {0} {1} of superclass {2}",
          superProp.getKind(), superProp.getElementName(), state.superClass.getElementName());
    }
  }

  private static CIMMethod findMethod(CIMClass cls, ElementName methodName)
  {
    for (Iterator<CIMMethod> iter = cls.iterateMethods(); iter.hasNext();) {
      CIMMethod method = iter.next();
      if (method.getElementName().equals(methodName)) {
        return method;
      }
    }
    return null;
  }

  // ----------------------------------------------------------------------------------------------
  // Instances
  // ----------------------------------------------------------------------------------------------

  final boolean instanceExists(CIMReference instanceRef, CIMClass cls) throws CIMException
  {
    return context.getInstanceReader(namespace, cls.getElementName(), cls).instanceExists(instanceRef, cls, context);
  }

  /**
   * Removes the propagated qualifiers of the instance that the class no longer has.
   */
  final void removeDeletedPropagatedQualifiers(CIMInstance instance, CIMClass cls)
  {
    List<ElementName> names = new ArrayList<ElementName>();
    for (Iterator<CIMQualifier> iter = instance.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier qualifier = iter.next();
      if (qualifier.isPropagated() && cls.getQualifier(qualifier.getElementName()) == null) {
        names.add(qualifier.getElementName());
      }
    }
    for (ElementName name : names) {
      instance.removeQualifier(name);
    }
  }

  /**
   * Completes the instance from the other one, in place: properties without value (or missing)
   * take the value of the other instance, missing qualifiers are added. The change qualifiers
   * (creation, modification time, last changed by) are left out.
   */
  final void mergeWithoutChangeQualifiers(CIMInstance instance, CIMInstance other)
  {
    for (Iterator<CIMBaseProperty> iter = other.iterateProperties(null); iter.hasNext();) {
      CIMBaseProperty otherProp = iter.next();
      CIMBaseProperty prop = instance.getBaseProperty(otherProp.getElementName());
      if (prop == null || (!hasValue(prop) && hasValue(otherProp) && prop.getKind().getID() == otherProp.getKind().getID())) {
        instance.setBaseProperty((CIMBaseProperty) otherProp.clone());
      }
    }
    for (Iterator<CIMQualifier> iter = other.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier otherQual = iter.next();
      if (!isChangeQualifier(otherQual.getElementName()) && instance.getQualifier(otherQual.getElementName()) == null) {
        instance.setQualifier((CIMQualifier) otherQual.clone());
      }
    }
  }

  /**
   * Writes a new instance: the instance is completed from the class (see buildInstance), checked
   * against the qualifier rules and, if the transaction settings ask for it, for existing
   * referenced instances. The creation and modification time are set by the transaction
   * container, to creationTime (null: now) and now.
   */
  final void createInstanceImpl(CIMReference instanceRef, CIMInstance newInstance, CIMClass cls, ICIMUser writer,
      String creationTime) throws CIMException
  {
    checkInstanceWriterPermission(writer, cls);
    CIMInstance instance = buildInstance(instanceRef, newInstance, cls, false);
    instance.removeQualifier(SLDElementNames.Q_SAP_CreationTime);
    instance.removeQualifier(SLDElementNames.Q_SAP_LastModificationTime);
    QualifierChecker.checkDefinition(transactionContext, namespace, instanceRef, instance, cls, false);
    if (transactionContext.getSettings().isCheckReferencedInstanceExistence()) {
      checkReferencedInstances(instance);
    }
    transactionContainer.createInstance(instanceRef, instance, creationTime, writer);
  }

  /**
   * Writes the modified version of an instance, if it differs from the original one.
   *
   * @param merge properties without value keep the original value, see mergeWithoutChangeQualifiers
   * @param isPropagate the change is the consequence of a class modification: no permission check,
   *          properties the class no longer has are dropped
   * @param onlyIfModified with isPropagate, the instance is written only if it changed (else always,
   *          for a persistence that keeps the instances in the form of their class)
   * @param modificationTime the new modification time, null for now
   * @return whether the instance differs from the original one
   */
  final boolean modifyMergeInstanceImpl(CIMReference instanceRef, CIMInstance modifiedInstance, boolean merge,
      CIMInstance originalInstance, CIMClass cls, boolean isPropagate, boolean onlyIfModified, ICIMUser writer,
      String modificationTime) throws CIMException
  {
    if (!isPropagate) {
      checkInstanceWriterPermission(writer, cls);
    }
    if (merge) {
      mergeWithoutChangeQualifiers(modifiedInstance, originalInstance);
    }
    CIMInstance instance = buildInstance(instanceRef, modifiedInstance, cls, isPropagate);
    // internal qualifiers not given keep their values, the change qualifiers always
    for (Iterator<CIMQualifier> iter = originalInstance.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier qualifier = iter.next();
      ElementName qualName = qualifier.getElementName();
      if (isChangeQualifier(qualName)
          || (InternalQualifierDeclarations.isInternalQualifier(qualName) && instance.getQualifier(qualName) == null)) {
        instance.setQualifier((CIMQualifier) qualifier.clone());
      }
    }
    for (ElementName qualName : CHANGE_QUALIFIERS) {
      if (originalInstance.getQualifier(qualName) == null) {
        instance.removeQualifier(qualName);
      }
    }
    QualifierChecker.checkDefinition(transactionContext, namespace, instanceRef, instance, cls, true);

    boolean modified = !instance.equals(originalInstance);
    if (!modified && !(isPropagate && !onlyIfModified)) {
      return false;
    }
    instance.removeQualifier(SLDElementNames.Q_SAP_CreationTime);
    instance.removeQualifier(SLDElementNames.Q_SAP_LastModificationTime);
    transactionContainer.modifyInstance(instanceRef, instance, originalInstance, modificationTime, TCChangeType.MODIFY,
        writer);
    return modified;
  }

  /**
   * Deletes the instance and all associations referring to it (and, recursively, to those). Weak
   * partners are not deleted.
   *
   * @return the deleted objects in the order of deletion, the instance itself last
   */
  final CIMElementList<CIMObjectWithReference> deleteInstanceWithReferencesImpl(CIMReference instanceRef, CIMClass cls,
      ICIMUser writer) throws CIMException
  {
    CIMElementList<CIMObjectWithReference> deleted = new CIMElementList<CIMObjectWithReference>();
    deleteInstanceWithReferencesImpl(instanceRef, cls, writer, new HashSet<CIMReference>(), deleted);
    return deleted;
  }

  private void deleteInstanceWithReferencesImpl(CIMReference instanceRef, CIMClass cls, ICIMUser writer,
      Set<CIMReference> visited, CIMElementList<CIMObjectWithReference> deleted) throws CIMException
  {
    if (!visited.add(instanceRef)) {
      return;
    }
    checkInstanceWriterPermission(writer, cls);
    CIMInstance instance = getInstanceComplete(instanceRef, cls);
    if (instance == null) {
      return;
    }
    CIMElementList<CIMObjectWithReference> references = AssociationTraversal.collectReferences(instanceRef, null, null,
        null, null, true, true, null, context);
    if (!references.isEmpty()) {
      List<CIMReference> lockNames = new ArrayList<CIMReference>(references.size());
      for (int i = 0; i < references.size(); i++) {
        lockNames.add(references.get(i).getReference());
      }
      transactionContext.getLocking().lockInstances(lockNames, "One or more association instances currently locked: {0}",
          instanceRef);
      for (int i = 0; i < references.size(); i++) {
        CIMReference assocRef = references.get(i).getReference();
        CIMClass assocCls = getClass(assocRef.getClassName(), 5);
        checkInstanceProviderWriteSupport(assocCls);
        deleteInstanceWithReferencesImpl(assocRef, assocCls, writer, visited, deleted);
      }
    }
    transactionContainer.deleteInstance(instanceRef, instance);
    deleted.add(new CIMObjectWithReference(instanceRef, instance));
  }

  /**
   * The instance as it is written: a template of the class with the property values of the input
   * (references normalized), the class qualifiers with the TOINSTANCE flavor (marked as
   * propagated) and the local qualifiers of the input.
   *
   * @param ignoreUnknownProperties properties not in the class (or of another kind) are dropped,
   *          else they are an error
   */
  private CIMInstance buildInstance(CIMReference instanceRef, CIMInstance input, CIMClass cls,
      boolean ignoreUnknownProperties) throws CIMException
  {
    CIMInstance instance = cls.createInstanceTemplateComplete();
    for (Iterator<CIMBaseProperty> iter = input.iterateProperties(null); iter.hasNext();) {
      CIMBaseProperty prop = iter.next();
      ElementName propName = prop.getElementName();
      CIMBaseProperty clsProp = cls.getBaseProperty(propName);
      if (clsProp == null || clsProp.getKind().getID() != prop.getKind().getID()) {
        if (ignoreUnknownProperties) {
          continue;
        }
        if (clsProp == null) {
          // error code 12: no such property
          throw OMError.newException(this, 12, 0, "Property {0} not found in class {1}: {2}", propName,
              cls.getElementName(), instanceRef);
        }
        // error code 13: type mismatch
        throw OMError.newException(this, 13, 0, "Value element of kind {0} not applicable for {1} {2}: {3}",
            prop.getKind(), clsProp.getKind(), propName, instanceRef);
      }
      switch (prop.getKind().getID()) {
      case 1: {
        String value = ((CIMProperty) prop).getValue();
        CIMType type = ((CIMProperty) clsProp).getType();
        if (!CIM_Util.isValidValueForType(value, type)) {
          throw OMError.newException(this, 13, 0, "{0} is not a valid value for type {1}: {2}", value, type, instanceRef);
        }
        instance.setValue(propName, value);
        break;
      }
      case 2: {
        CIMValueArray valueArray = ((CIMPropertyArray) prop).getValueArray();
        CIMType type = ((CIMPropertyArray) clsProp).getType();
        String invalidValue = CIM_Util.findInvalidValueForType(valueArray, type);
        if (invalidValue != null) {
          throw OMError.newException(this, 13, 0, "{0} is not a valid value for type {1}: {2}", invalidValue, type,
              instanceRef);
        }
        instance.setValueArray(propName, valueArray == null ? null : (CIMValueArray) valueArray.clone());
        break;
      }
      case 3: {
        CIMReference reference = ((CIMPropertyReference) prop).getReference();
        if (reference != null) {
          reference = getUniqueNormalizedReference(reference, null, false, false);
        }
        instance.setReference(propName, reference);
        break;
      }
      default:
        throw new RuntimeException("Unknown kind of property: " + prop.getKind());
      }
    }
    for (Iterator<CIMQualifier> iter = cls.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier clsQual = iter.next();
      ElementName qualName = clsQual.getElementName();
      CIMQualifierDeclaration qualDecl = getQualifier(qualName);
      if (!OMUtil.ignoreToSubitem(qualName) && qualDecl != null && qualDecl.isToInstance()) {
        CIMQualifier instQual = (CIMQualifier) clsQual.clone();
        instQual.setPropagated(true);
        instance.setQualifier(instQual);
      }
    }
    for (Iterator<CIMQualifier> iter = input.iterateQualifiers(); iter.hasNext();) {
      CIMQualifier qualifier = iter.next();
      // propagated qualifiers come from the (current) class only
      if (!qualifier.isPropagated()) {
        instance.setQualifier((CIMQualifier) qualifier.clone());
      }
    }
    return instance;
  }

  /**
   * The instances referenced by the instance must exist (references into other namespaces are not
   * checked).
   */
  private void checkReferencedInstances(CIMInstance instance) throws CIMException
  {
    for (Iterator<CIMBaseProperty> iter = instance.iterateProperties(CIMBaseProperty.Kind.REFERENCE); iter.hasNext();) {
      CIMReference reference = ((CIMPropertyReference) iter.next()).getReference();
      if (reference == null || !namespace.equals(reference.getNamespace())) {
        continue;
      }
      CIMClass refCls = getClass(reference.getClassName());
      if (refCls == null || !instanceExists(reference, refCls)) {
        throw OMError.noSuchInstance(context.getDomainContext(), reference, false);
      }
    }
  }

  private static boolean hasValue(CIMBaseProperty prop)
  {
    if (prop == null) {
      return false;
    }
    switch (prop.getKind().getID()) {
    case 1:
      return ((CIMProperty) prop).getValue() != null;
    case 2:
      return ((CIMPropertyArray) prop).getValueArray() != null;
    case 3:
      return ((CIMPropertyReference) prop).getReference() != null;
    default:
      throw new RuntimeException("Unknown kind of property: " + prop.getKind());
    }
  }

  private static boolean isChangeQualifier(ElementName qualifierName)
  {
    for (ElementName name : CHANGE_QUALIFIERS) {
      if (name.equals(qualifierName)) {
        return true;
      }
    }
    return false;
  }
}
