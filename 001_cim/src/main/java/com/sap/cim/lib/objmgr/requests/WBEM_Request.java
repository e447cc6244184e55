package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IAuthorization;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Iterator;

/**
 * Base of all WBEM requests of the object manager. A request holds its input, is executed once
 * through WBEM_ReadRequest.execute(IRequestContext) or WBEM_WriteRequest.execute(TransactionContext)
 * and reads classes, qualifiers and instances through the request context set there.
 */
public abstract class WBEM_Request<T>
{
  private final String wbemMethod;

  /**
   * Target namespace, null for the namespace requests.
   */
  protected final CIMNamespace namespace;
  protected final ICIMUser user;

  /**
   * Set when the request is executed, before the permission check.
   */
  protected IRequestContext context;

  WBEM_Request(String wbemMethod, CIMNamespace namespace, ICIMUser user)
  {
    this.wbemMethod = wbemMethod;
    this.namespace = namespace;
    this.user = user;
  }

  /**
   * The name of the WBEM method, e.g. "getInstance()".
   */
  public String getName()
  {
    return wbemMethod;
  }

  public CIMNamespace getTargetNamespace()
  {
    return namespace;
  }

  public ICIMUser getUser()
  {
    return user;
  }

  /**
   * Only available while the request is executed.
   */
  public CIMDomainContext getDomainContext()
  {
    return context.getDomainContext();
  }

  public abstract boolean isWriteRequest();

  public abstract void checkPermission() throws CIMException;

  /**
   * Does the work of the request; the context is set and the permission is checked before.
   */
  protected abstract T execute() throws CIMException;

  /**
   * Appends the input parameters with {@link #appendParamTrace(StringBuilder, String, Object, boolean)}.
   */
  protected abstract void appendParameterTrace(StringBuilder sb);

  /**
   * Logs method, namespace, user and input parameters of this request. The request has no context
   * yet, so the domain context is passed in.
   */
  public void traceRequest(Logger logger, Level level, CIMDomainContext domainContext)
  {
    StringBuilder sb = new StringBuilder(128);
    sb.append("Request ").append(wbemMethod);
    sb.append(" (domain: ").append(domainContext);
    sb.append(", namespace: ").append(namespace);
    sb.append(", user: ").append(user == null ? null : user.getName());
    sb.append("): ");
    appendParameterTrace(sb);
    // no arguments, so the text is not taken as a message pattern
    logger.log(level, sb.toString(), null, null);
  }

  /**
   * Appends "name=value"; a separator follows when more parameters come.
   */
  protected static void appendParamTrace(StringBuilder sb, String name, Object value, boolean more)
  {
    sb.append(name).append('=').append(value);
    if (more) {
      sb.append(", ");
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Permissions
  // ----------------------------------------------------------------------------------------------

  /**
   * The authorization checker of the domain, looked up on every call.
   */
  final IAuthorization getAuthorization()
  {
    return context.getDomainContext().getFactoryManager().getAuthorizationChecker();
  }

  protected void checkReadPermission() throws CIMException
  {
    if (!getAuthorization().hasReadPermission(user)) {
      // error code 2: access denied
      throw OMError.newException(this, 2, 0, "User {0} is not allowed to read any data of CIM domain {1}",
          user.getName(), context.getDomainContext());
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Class and qualifier access
  // ----------------------------------------------------------------------------------------------

  /**
   * Returns the class of the target namespace, null if there is none.
   */
  final CIMClass getClass(ElementName className) throws CIMException
  {
    return context.getClassReader().getClass(namespace, className);
  }

  /**
   * Returns the class of the target namespace; a missing class is reported with the given error
   * code.
   */
  final CIMClass getClass(ElementName className, int errorCode) throws CIMException
  {
    CIMClass cls = getClass(className);
    if (cls == null) {
      throw OMError.noSuchClass(context.getDomainContext(), namespace, errorCode, className);
    }
    return cls;
  }

  /**
   * Direct (or with deep all) subclasses; a null class name stands for the root classes (with deep
   * all classes).
   */
  final CIMElementList<CIMClass> getSubclasses(ElementName className, boolean deep) throws CIMException
  {
    return context.getClassReader().getSubclasses(namespace, className, deep);
  }

  final CIMElementList<ElementName> getSubclassNames(ElementName className, boolean deep) throws CIMException
  {
    return context.getClassReader().getSubclassNames(namespace, className, deep);
  }

  /**
   * Returns the qualifier declaration of the target namespace, null if there is none.
   */
  final CIMQualifierDeclaration getQualifier(ElementName qualifierName) throws CIMException
  {
    return context.getQualifierReader().getQualifier(namespace, qualifierName);
  }

  /**
   * Returns the class; a missing class and an indication class are both reported with the given
   * error code.
   */
  final CIMClass checkNonIndication(ElementName className, int errorCode) throws CIMException
  {
    CIMClass cls = getClass(className, errorCode);
    if (cls.isIndication()) {
      throw OMError.newException(this, errorCode, 0, "Operation {0} is not supported for indication class {1}",
          wbemMethod, cls.getElementName());
    }
    return cls;
  }

  /**
   * Abstract classes have no instances of their own.
   */
  final void checkClassCanBeInstantiated(CIMClass cls, CIMReference instanceRef) throws CIMException
  {
    if (!cls.canBeInstantiated()) {
      // error code 5: invalid class
      throw OMError.newException(this, 5, 0, "Class {0} can not be instantiated: {1}", cls.getElementName(),
          instanceRef);
    }
  }

  // ----------------------------------------------------------------------------------------------
  // Instance access
  // ----------------------------------------------------------------------------------------------

  /**
   * Returns the name under which the object manager knows an instance: host (the internal object
   * server name) and namespace are filled in where missing, and the keys are exactly the key
   * properties of the class, typed as declared there. References held in keys are treated the same
   * way. Example: "CIM_X.Name=\"a\",Other=\"b\"" for class CIM_X with key Name gives
   * "//server/ns:CIM_X.Name=string\"a\"".
   *
   * @param cls the class of the instance; null to look it up in the target namespace (only there)
   * @param allKeysRequired a key property without value in the reference is an error (code 4),
   *          else it is left out
   * @param classRequired a missing class is an error (code 5), else the reference is only
   *          completed by host and namespace
   */
  final CIMReference getUniqueNormalizedReference(CIMReference reference, CIMClass cls, boolean allKeysRequired,
      boolean classRequired) throws CIMException
  {
    CIMDomainContext domainContext = context.getDomainContext();
    CIMReference result = reference.getNormalized(domainContext.getObjectServer().getInternalName(), namespace, true,
        true, false);
    if (cls == null && namespace.equals(result.getNamespace())) {
      cls = getClass(result.getClassName());
    }
    if (cls == null) {
      if (classRequired) {
        throw OMError.noSuchClass(domainContext, namespace, 5, result.getClassName());
      }
      return result;
    }
    CIMReference uniqueRef = new CIMReference(result.getHost(), result.getNamespace(), cls.getElementName());
    for (Iterator<CIMBaseProperty> iter = cls.iterateProperties(null); iter.hasNext();) {
      CIMBaseProperty prop = iter.next();
      if (!CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, prop)) {
        continue;
      }
      ElementName keyName = prop.getElementName();
      CIMReference.CIMKey key = result.getKey(keyName);
      if (key == null || key.getValue() == null) {
        if (allKeysRequired) {
          // error code 4: invalid parameter
          throw OMError.newException(this, 4, 0, "Missing value of key property {0} in instance name {1}", keyName,
              reference);
        }
        continue;
      }
      if (key.getReference() != null) {
        CIMReference keyRef = getUniqueNormalizedReference(key.getReference(), null, allKeysRequired, false);
        uniqueRef.setKey(new CIMReference.CIMKey(keyName, keyRef));
      } else if (prop instanceof CIMProperty) {
        uniqueRef.setKey(new CIMReference.CIMKey(keyName, ((CIMProperty) prop).getType(), key.getValue()));
      } else {
        uniqueRef.setKey(key);
      }
    }
    // A class without keys has singleton instances, whose names stay as they are.
    return uniqueRef.isInstance() ? uniqueRef : result;
  }

  /**
   * Number of instances of exactly this class (without subclasses).
   */
  final int getInstanceCount(CIMClass cls) throws CIMException
  {
    return context.getInstanceReader(namespace, cls.getElementName(), cls).getInstanceCount(namespace, cls, context);
  }

  /**
   * Returns the instance with all properties, qualifiers and class origins, null if there is none.
   */
  final CIMInstance getInstanceComplete(CIMReference instanceRef, CIMClass cls) throws CIMException
  {
    return getInstanceComplete(instanceRef, cls, false);
  }

  /**
   * Like {@link #getInstanceComplete(CIMReference, CIMClass)}; with mustExist a missing instance is
   * reported as not found.
   */
  final CIMInstance getInstanceComplete(CIMReference instanceRef, CIMClass cls, boolean mustExist) throws CIMException
  {
    CIMInstance instance = context.getInstanceReader(namespace, cls.getElementName(), cls).getInstance(instanceRef,
        false, true, true, null, cls, context);
    if (instance == null && mustExist) {
      throw OMError.noSuchInstance(context.getDomainContext(), instanceRef, true);
    }
    return instance;
  }
}
