/*
 * Wraps an IPersistence so that references inside CIM data are normalized as the data crosses the
 * boundary. Reads normalize toward the object manager (forObjectManager true), and writes and
 * change-log entries normalize with it false before they reach the store. Class data and most
 * lists use the internal object server name captured by get(), while single-instance and
 * association reads use the host of the caller's reference. Calls addressed by an instance
 * reference first reduce it through toNameOnly. Namespace, qualifier, count, delete and
 * transaction calls are plain delegations, and referenceNames/references also drop entries that
 * fail an associator class or role filter.
 */
package com.sap.cim.lib.objmgr.providers.common;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierWriter;
import com.sap.cim.lib.pers.common.IChangeLogWriter;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Iterator;
import java.util.Set;

public final class NormalizingPersistence implements INormalizingPersistenceReader, ICIMNamespaceWriter, ICIMQualifierWriter, ICIMClassWriter, ICIMInstanceWriter, IChangeLogWriter {

  /**
   * Builds the wrapped persistence from the domain context with the connection, transaction and
   * user settings. Permission checks are switched off only when asked and are otherwise left at
   * the persistence default. The object server's internal name is read once here and kept for the
   * wrapper's lifetime.
   */
  public static NormalizingPersistence get(final CIMDomainContext domainContext, final boolean keepConnection, final boolean requiresNewTransaction, final ICIMUser user, final boolean omitPersistencePermissionChecks) throws CIMException {
    final IPersistence persistence = domainContext.createPersistence(keepConnection, requiresNewTransaction, user);
    if (omitPersistencePermissionChecks) {
      persistence.setOmitPermisssionChecks(true);
    }
    return new NormalizingPersistence(persistence, domainContext.getObjectServer().getInternalName());
  }

  /**
   * Sole backing store: every read and write below ends in a call on this object.
   */
  private final IPersistence persistence;
  /**
   * Host used when normalizing classes, class writes, change-log entries and namespace-wide
   * instance lists.
   */
  private final ElementName internalObjectServer;

  private NormalizingPersistence(final IPersistence persistence, final ElementName internalObjectServer) {
    this.persistence = persistence;
    this.internalObjectServer = internalObjectServer;
  }

  /**
   * Callers that use this object directly bypass all reference normalization done by this wrapper.
   */
  public IPersistence getLowLevelPersistence() {
    return persistence;
  }

  @Override
  public boolean isVirtual() {
    return persistence.isVirtual();
  }

  public boolean requiresInstanceUpdateOnModifyClass() {
    return persistence.requiresInstanceUpdateOnModifyClass();
  }

  public void setReadCommitted() throws CIMException {
    persistence.setReadCommitted();
  }

  @Override
  public boolean namespaceExists(final CIMNamespace namespace) throws CIMException {
    // Loads the full namespace list on each call and relies on CIMNamespace equality, so the cost
    // grows with the number of namespaces.
    final CIMElementList<CIMNamespace> namespaces = getNamespaces();
    return namespaces.contains(namespace);
  }

  @Override
  public CIMElementList<CIMNamespace> getNamespaces() throws CIMException {
    return persistence.getNamespaces();
  }

  @Override
  public CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(final CIMNamespace namespace) throws CIMException {
    return persistence.getQualifierDeclarations(namespace);
  }

  @Override
  public CIMQualifierDeclaration getQualifierDeclaration(final CIMNamespace namespace, final ElementName qualifierName) throws CIMException {
    return persistence.getQualifierDeclaration(namespace, qualifierName);
  }

  @Override
  public CIMElementList<CIMClass> getClasses(final CIMNamespace namespace) throws CIMException {
    // Classes have no request reference, so the internal object server is the host given to
    // normalization.
    CIMElementList<CIMClass> list = persistence.getClasses(namespace);
    return normalize(internalObjectServer, namespace, list, true);
  }

  @Override
  public CIMClass getClass(final CIMNamespace namespace, final ElementName className) throws CIMException {
    CIMClass cls = persistence.getClass(namespace, className);
    // A missing class is returned as null without normalization, because normalize would
    // dereference it.
    if (cls == null) {
      return null;
    }
    return (CIMClass) normalize(internalObjectServer, namespace, cls, true);
  }

  @Override
  public void createNamespace(final CIMNamespace namespace) throws CIMException {
    persistence.createNamespace(namespace);
  }

  @Override
  public void deleteNamespace(final CIMNamespace namespace) throws CIMException {
    persistence.deleteNamespace(namespace);
  }

  @Override
  public void createQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualifierDeclaration, final IRequestContext requestContext) throws CIMException {
    persistence.createQualifier(namespace, qualifierDeclaration, requestContext);
  }

  @Override
  public void deleteQualifier(final CIMNamespace namespace, final ElementName qualName, final IRequestContext requestContext) throws CIMException {
    persistence.deleteQualifier(namespace, qualName, requestContext);
  }

  @Override
  public void modifyQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualifierDeclaration, final IRequestContext requestContext) throws CIMException {
    persistence.modifyQualifier(namespace, qualifierDeclaration, requestContext);
  }

  @Override
  public boolean instanceExists(final CIMReference instanceRef, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    // Only the namespace and the reduced reference reach the store; the caller's reference object
    // itself is not passed on.
    return persistence.instanceExists(instanceRef.getNamespace(), toNameOnly(instanceRef), cls, requestContext);
  }

  @Override
  public CIMInstance getInstance(final CIMReference instanceRef, final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin, final Set<ElementName> propertyNames, final CIMClass cls, final IRequestContext requestContext)
      throws CIMException {
    CIMInstance instance = persistence.getInstance(instanceRef.getNamespace(), toNameOnly(instanceRef), localOnly, includeQualifiers, includeClassOrigin, propertyNames, cls, requestContext);
    if (instance == null) {
      return null;
    }
    // Unlike getInstances, a single instance is normalized against the host of the reference it
    // was requested with.
    return (CIMInstance) normalize(instanceRef.getHost(), instanceRef.getNamespace(), instance, true);
  }

  @Override
  public int getInstanceCount(final CIMNamespace namespace, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    return persistence.getInstanceCount(namespace, cls, requestContext);
  }

  @Override
  public CIMElementList<CIMReference> getInstanceNames(final CIMNamespace namespace, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    CIMElementList<CIMReference> list = persistence.getInstanceNames(namespace, cls, requestContext);
    // Namespace-wide listings have no caller host, so the internal object server is used, as for
    // classes.
    return normalize(internalObjectServer, namespace, list, true);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> getInstances(final CIMNamespace namespace, final CIMClass cls, final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin, final Set<ElementName> propertyNames,
      final IRequestContext requestContext) throws CIMException {
    CIMElementList<CIMObjectWithReference> list = persistence.getInstances(namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
    return normalize(internalObjectServer, namespace, list, true);
  }

  @Override
  public void createInstance(final CIMReference instanceRef, CIMInstance instance, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    // The instance returned by normalize, not necessarily the one passed in, is what gets stored;
    // only the local parameter is reassigned.
    instance = (CIMInstance) normalize(instanceRef.getHost(), instanceRef.getNamespace(), instance, false);
    persistence.createInstance(instanceRef.getNamespace(), toNameOnly(instanceRef), instance, cls, requestContext);
  }

  @Override
  public void deleteInstance(final CIMReference instanceRef, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    // Deletion carries no instance data, so only the reference is reduced.
    persistence.deleteInstance(instanceRef.getNamespace(), toNameOnly(instanceRef), cls, requestContext);
  }

  @Override
  public void modifyInstance(final CIMReference instanceRef, CIMInstance modifiedInstance, final CIMClass cls, final IRequestContext requestContext) throws CIMException {
    // Same write-side normalization as createInstance, using the reference's own host and
    // namespace.
    modifiedInstance = (CIMInstance) normalize(instanceRef.getHost(), instanceRef.getNamespace(), modifiedInstance, false);
    persistence.modifyInstance(instanceRef.getNamespace(), toNameOnly(instanceRef), modifiedInstance, cls, requestContext);
  }

  @Override
  public CIMElementList<CIMReference> associatorNames(final CIMReference instanceRef, final ElementName assocClass, final ElementName resultClass, final ElementName role, final ElementName resultRole, final IRequestContext requestContext)
      throws CIMException {
    CIMElementList<CIMReference> list = persistence.associatorNames(instanceRef.getNamespace(), toNameOnly(instanceRef), assocClass, resultClass, role, resultRole, requestContext);
    // Associator results keep the host of the source reference rather than the internal object
    // server.
    return normalize(instanceRef.getHost(), instanceRef.getNamespace(), list, true);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> associators(final CIMReference instanceRef, final ElementName assocClass, final ElementName resultClass, final ElementName role, final ElementName resultRole, final boolean includeQualifiers,
      final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext) throws CIMException {
    CIMElementList<CIMObjectWithReference> list = persistence.associators(instanceRef.getNamespace(), toNameOnly(instanceRef), assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
    return normalize(instanceRef.getHost(), instanceRef.getNamespace(), list, true);
  }

  @Override
  public int referenceCount(final CIMReference instanceRef, final IRequestContext requestContext) throws CIMException {
    return persistence.referenceCount(instanceRef.getNamespace(), toNameOnly(instanceRef), requestContext);
  }

  @Override
  public CIMElementList<CIMReference> referenceNames(final CIMReference instanceRef, final ElementName assocClass, final ElementName associatorClass, final ElementName role, final ElementName associatorRole, final IRequestContext requestContext)
      throws CIMException {
    final ElementName host = instanceRef.getHost();
    final CIMNamespace namespace = instanceRef.getNamespace();
    // The store receives only the association class and source role; associator class and role are
    // applied afterwards by filterByAssociators on the already normalized list.
    CIMElementList<CIMReference> list = persistence.referenceNames(namespace, toNameOnly(instanceRef), assocClass, role, requestContext);
    list = normalize(host, namespace, list, true);
    // namesOnly is true because each entry here is a CIMReference.
    return filterByAssociators(list, true, instanceRef, role, associatorClass, associatorRole, requestContext);
  }

  @Override
  public CIMElementList<CIMObjectWithReference> references(final CIMReference instanceRef, final ElementName assocClass, final ElementName associatorClass, final ElementName role, final ElementName associatorRole, final boolean includeQualifiers,
      final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext) throws CIMException {
    final ElementName host = instanceRef.getHost();
    final CIMNamespace namespace = instanceRef.getNamespace();
    CIMElementList<CIMObjectWithReference> list = persistence.references(namespace, toNameOnly(instanceRef), assocClass, role, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
    // Normalization comes first so the filter compares normalized keys with instanceRef.
    list = normalize(host, namespace, list, true);
    // namesOnly is false because entries are CIMObjectWithReference, whose getReference supplies
    // the keys.
    return filterByAssociators(list, false, instanceRef, role, associatorClass, associatorRole, requestContext);
  }

  @Override
  public void createClass(final CIMNamespace namespace, CIMClass cls, final IRequestContext requestContext) throws CIMException {
    // Class writes use the internal object server as host, matching the host used when classes are
    // read back.
    cls = (CIMClass) normalize(internalObjectServer, namespace, cls, false);
    persistence.createClass(namespace, cls, requestContext);
  }

  @Override
  public void deleteClass(final CIMNamespace namespace, final ElementName className, final IRequestContext requestContext) throws CIMException {
    persistence.deleteClass(namespace, className, requestContext);
  }

  @Override
  public void modifyClass(final CIMNamespace namespace, CIMClass modifiedClass, final IRequestContext requestContext) throws CIMException {
    // Same normalization as createClass, applied before the store sees the modified class.
    modifiedClass = (CIMClass) normalize(internalObjectServer, namespace, modifiedClass, false);
    persistence.modifyClass(namespace, modifiedClass, requestContext);
  }

  @Override
  public void addNewChangeLogEntry(final CIMNamespace namespace, final CLEntry entry, final IUniqueNumbers uniqueNumbers) throws CIMException {
    // Both the new and old element are normalized before the entry is stored. A null element, as
    // in a creation without an old value, falls through both instanceof checks in normalize and
    // stays null.
    entry.setElement(normalize(internalObjectServer, namespace, (CIMElement) entry.getElement(), false));
    entry.setOldElement(normalize(internalObjectServer, namespace, (CIMElement) entry.getOldElement(), false));
    persistence.addNewChangeLogEntry(namespace, entry, uniqueNumbers);
  }

  /**
   * The wrapper holds no pending state of its own, so committing and cleaning up are left entirely
   * to the wrapped persistence.
   */
  public void commit() throws CIMException {
    persistence.commit();
  }

  public void cleanup() throws CIMException {
    persistence.cleanup();
  }

  /**
   * Reduces a caller reference using its own host and namespace in write mode, the form the store
   * expects for addressing instances.
   */
  private CIMReference toNameOnly(final CIMReference reference) {
    return normalize(reference.getHost(), reference.getNamespace(), reference, false);
  }

  private CIMReference normalize(final ElementName objectServer, final CIMNamespace namespace, final CIMReference reference, final boolean forObjectManager) {
    // The fourth flag is always true and the fifth is the negation of forObjectManager, so reads
    // and writes differ in two flags at once.
    return reference.getNormalized(objectServer, namespace, forObjectManager, true, !forObjectManager);
  }

  private CIMObject normalize(final ElementName objectServer, final CIMNamespace namespace, final CIMObject object, final boolean forObjectManager) {
    return object.normalizeReferences(objectServer, namespace, forObjectManager, true, !forObjectManager);
  }

  private CIMObjectWithReference normalize(final ElementName objectServer, final CIMNamespace namespace, final CIMObjectWithReference object, final boolean forObjectManager) {
    return object.normalizeReferences(objectServer, namespace, forObjectManager, true, !forObjectManager);
  }

  private CIMElement normalize(final ElementName objectServer, final CIMNamespace namespace, final CIMElement element, final boolean forObjectManager) {
    // Objects carrying a reference are tested first, so they take this overload even if they also
    // match a later check.
    if (element instanceof CIMObjectWithReference) {
      return normalize(objectServer, namespace, (CIMObjectWithReference) element, forObjectManager);
    }
    if (element instanceof CIMClass) {
      return normalize(objectServer, namespace, (CIMObject) element, forObjectManager);
    } else {
      // Any other element, and null, is returned unchanged.
      return element;
    }
  }

  private <T> CIMElementList<T> normalize(final ElementName objectServer, final CIMNamespace namespace, final CIMElementList<T> list, final boolean forObjectManager) {
    // Same flag pattern as the single-object overloads, applied by the list to its elements.
    return list.normalizeReferences(objectServer, namespace, forObjectManager, true, !forObjectManager);
  }

  /**
   * Removes the entries whose reference keys point to no associator matching the given associator class and role.
   */
  private <T> CIMElementList<T> filterByAssociators(CIMElementList<T> list, final boolean namesOnly, final CIMReference sourceName, final ElementName sourceRole, final ElementName associatorClass, final ElementName associatorRole,
      final IRequestContext requestContext) throws CIMException {
    // With neither associator class nor role given, the list is returned as it came, without a
    // writable copy.
    if (associatorClass != null || associatorRole != null) {
      // Entries are removed through the iterator, so a writable form of the list is taken first.
      list = list.getShallowWritable();
      final Iterator<?> iter = list.iterator();
      while (iter.hasNext()) {
        final Object next = iter.next();
        CIMReference reference;
        if (namesOnly) {
          reference = (CIMReference) next;
        } else {
          reference = ((CIMObjectWithReference) next).getReference();
        }
        // certainMatches counts matching keys that cannot be the source end, uncertainMatches
        // counts matching keys that might be the source, and sourceCandidates counts keys equal to
        // the source reference.
        int certainMatches = 0;
        int uncertainMatches = 0;
        int sourceCandidates = 0;
        final Iterator<CIMReference.CIMKey> keyIter = reference.iterateKeys();
        while (keyIter.hasNext()) {
          final CIMReference.CIMKey key = keyIter.next();
          final CIMReference refInstName = key.getReference();
          // Keys whose value is not a reference cannot point to an associator.
          if (refInstName == null) {
            continue;
          }
          boolean mayBeSource = false;
          // With a source role, the key under that role is the source's own end and is skipped,
          // and every other key counts as certain. Without one, any key equal to sourceName might
          // be the source end.
          if (sourceRole != null) {
            if (sourceRole.equals(key.getElementName())) {
              continue;
            }
          } else {
            mayBeSource = refInstName.equals(sourceName);
          }
          CIMNamespace namespace = refInstName.getNamespace();
          // A reference without a namespace is resolved in the source reference's namespace.
          if (namespace == null) {
            namespace = sourceName.getNamespace();
          }
          // Checks the referenced class and this key's name against the requested associator class
          // and role, using the request's class reader.
          boolean matchesFilter = OMUtil.matchesFilter(requestContext.getClassReader(), namespace, associatorClass, refInstName.getClassName(), associatorRole, key.getElementName());
          if (mayBeSource) {
            // Counted before the filter test, so keys equal to the source count even when they do
            // not match.
            sourceCandidates++;
          }
          if (!matchesFilter) {
            continue;
          }
          if (!mayBeSource) {
            certainMatches++;
            // One match that cannot be the source is enough to keep the entry, so the remaining
            // keys are not examined.
            break;
          }
          // Two matching keys that might be the source cannot both be the source end, so the entry
          // is kept.
          if (++uncertainMatches > 1) {
            break;
          }

        }
        // Both break paths keep the entry, so sourceCandidates is complete whenever this test
        // depends on it. Example with no source role: a self-association with two keys both equal
        // to the source, only one matching, gives uncertain 1 and candidates 2 and is kept. One
        // matching key equal to the source plus a non-matching key to another instance gives
        // uncertain 1 and candidates 1 and is removed.
        if (certainMatches > 0 || uncertainMatches > 1 || uncertainMatches == 1 && sourceCandidates > 1) {
          continue;
        }
        // No key qualifies as an associator end, so the entry is dropped from the writable list.
        iter.remove();
      }
    }
    return list;
  }
}
