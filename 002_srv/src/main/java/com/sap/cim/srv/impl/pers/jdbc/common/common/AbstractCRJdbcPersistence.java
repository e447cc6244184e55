/*
 * Turns each CIM repository operation on classes, instances, qualifiers, namespaces, change logs,
 * sync records and ranks into a typed JdbcPersistenceRequest and runs it through one private
 * execute method. For each request, execute checks the caller's permission unless checks are
 * switched off, then opens a transaction level from the domain context, then obtains a JDBC
 * persistence from the connection pool. It then runs the request and commits or rolls back writes,
 * and finally cleans up and leaves the level. Concrete subclasses supply the JDBC persistence
 * through getNewJdbcPersistenceInstance. In multi-request mode one persistence instance is cached
 * in a field and reused across calls.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.Ext_BC_SLD_SYNC_CONF;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRAddNewChangeLogEntry;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRAssocNameTraversal;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRAssocTraversal;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRCountObjects;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteBottomUp;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteClass;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteDeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteInstance;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteObsoleteNamespaceRow;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRDeleteQualifierDeclaration;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetAllSyncConfRecords;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetBottomUpDeletableDummyRows;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetBottomUpDeleteRows;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetChangeLogStartId;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetClass;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetClasses;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetInstance;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetInstanceCount;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetInstanceNames;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetInstances;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetNamespaces;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetObsoleteNamespaces;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetQualifierDeclaration;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetQualifierDeclarations;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetRank;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetSyncConfRecord;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRGetSyncIds;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRInstanceExists;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRReadDeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRReferenceCount;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRSetChangeLogStartId;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRSetRank;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRSetSyncConfRecord;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRSetSyncId;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRStoreClass;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRStoreDeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRStoreInstance;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRStoreNamespace;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JPRStoreQualifierDeclaration;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JRPDeleteSyncConfRecord;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.JdbcPersistenceRequest;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.PersistenceRequestPermission;
import com.sap.cim.srv.impl.pers.jdbc.generic.BasicCRPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.BasicPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Persistence front end that adds permission and transaction handling around request objects;
 * subclasses only decide which AbstractJdbcPersistence wraps a pooled connection container.
 */
public abstract class AbstractCRJdbcPersistence extends BasicCRPersistence implements IPersistence {

  /**
   * Written to only at debug level, when a connection container cannot be obtained or a request
   * throws a CIMException.
   */
  private static final Logger logger = Logger.getLogger(AbstractCRJdbcPersistence.class.getName());

  /**
   * Supplies the transaction manager used by execute and is the context handed to every permission
   * check.
   */
  protected final CIMDomainContext domainContext;
  /**
   * Chooses between a new transaction level (true) and joining the current one (false); it also
   * decides whether a failed request still commits its level.
   */
  protected final boolean requiresNewTransaction;
  /**
   * Caller identity used in permission checks and passed into the change-log manager, the
   * change-log entry request and the bottom-up dummy row request.
   */
  private final ICIMUser user;
  /**
   * Defaults to false, so permission checks run until setOmitPermisssionChecks(true) is called.
   */
  private boolean omitPermisssionChecks;

  /**
   * Private and assigned only in getJdbcPersistence's multi-request branch, so it stays null in
   * single-request mode and until the first request in multi-request mode.
   */
  private AbstractJdbcPersistence jdbcPers;

  /**
   * Pool and capabilities go to the superclass; the remaining arguments are fixed for the life of
   * the object.
   */
  protected AbstractCRJdbcPersistence(final CIMDomainContext domainContext, final IConnectionPool aConnectionPool,
                                      final PersCapabilities aCapabilitiesDesc, final boolean requiresNewTransaction,
                                      final ICIMUser user) {
    super(aConnectionPool, aCapabilitiesDesc);
    this.domainContext = domainContext;
    this.requiresNewTransaction = requiresNewTransaction;
    this.user = user;
  }

  @Override
  public boolean isVirtual() {
    return false;
  }

  /**
   * Affects every later call to execute, because the flag is read at the start of each request.
   */
  public final void setOmitPermisssionChecks(final boolean omitPermisssionChecks) {
    this.omitPermisssionChecks = omitPermisssionChecks;
  }

  /**
   * Called once for each connection container taken from the pool; in single-request mode that
   * means once per request.
   */
  protected abstract AbstractJdbcPersistence getNewJdbcPersistenceInstance(ConnectionContainer connCon);

  //called for every persistence request
  protected AbstractJdbcPersistence getJdbcPersistence() throws CIMException {
    AbstractJdbcPersistence tPers;
    // In multi-request mode the first call creates the persistence and later calls return the
    // cached one. Otherwise a new persistence and connection container are built each time, so
    // nothing is shared between requests.
    if (isMultiRequestRequired) {
      if (jdbcPers == null) {
        IConnectionPool tPool = getConnectionPool();
        jdbcPers = getJdbcPersistence(tPool);
      }
      tPers = jdbcPers;
    } else {
      IConnectionPool tPool = getConnectionPool();
      tPers = getJdbcPersistence(tPool);
    }
    return tPers;
  }

  @Override
  public IChangeLogManager getChangeLogManager() throws CIMException {
    // Obtains the persistence directly instead of through execute, so no permission check or
    // transaction level applies here.
    return getJdbcPersistence().getExternalChangeLogManager(user);
  }

  @Override
  public final boolean requiresInstanceUpdateOnModifyClass() {
    return false;
  }

  private final AbstractJdbcPersistence getJdbcPersistence(final IConnectionPool aConnectionPool)
                                                                                                       throws CIMException {

    AbstractJdbcPersistence tPers;
    try {
      // The connection container is taken from the pool here; its SQLException is the only checked
      // failure converted below.
      tPers = getNewJdbcPersistenceInstance(aConnectionPool.getConnectionContainer());
    } catch (SQLException e) {
      // The SQLException is logged only when debug logging is on, but it is always wrapped in a
      // CIMException and rethrown, so callers see a single exception type.
      if (logger.isLogging(Level.DEBUG)) {
        String tMsg = "Caught SQLException during getConnection operation. Check your database for sanity or check "
            + "your server logs and traces for more details";
        LocationLogger.debug(logger, tMsg, e,
            "(com/sap/cim/pers/jdbc/common/common/AbstractCRJdbcPersistence.java:193)");
      }
      throw new CIMException(e);
    }
    return tPers;
  }

  @Override
  protected final BasicPersistence getInnerPersistence() {
    // Returns the cached multi-request persistence, or null when none has been created, as
    // explained at the field.
    return jdbcPers;
  }

  @Override
  public int countClasses(final CIMNamespace namespace, final CountMode countMode) throws CIMException {
    // Classes, qualifier declarations and instances share one counting request; the CLObjectType
    // argument selects what is counted.
    return execute(new JPRCountObjects(namespace, CLObjectType.CLASS, countMode)).intValue();
  }

  @Override
  public int countQualifierDeclarations(final CIMNamespace namespace) throws CIMException {
    // Qualifier declarations are counted without a CountMode, and null is passed in its place.
    return execute(new JPRCountObjects(namespace, CLObjectType.QUALIFIER_DECLARATION, null)).intValue();
  }

  @Override
  public int countInstances(final CIMNamespace namespace, final CountMode countMode) throws CIMException {
    return execute(new JPRCountObjects(namespace, CLObjectType.INSTANCE, countMode)).intValue();
  }

  @Override
  public CIMElementList<CIMClass> getClasses(final CIMNamespace namespace) throws CIMException {
    return execute(new JPRGetClasses(namespace));
  }

  @Override
  public void createClass(final CIMNamespace namespace, final CIMClass aClass, final IRequestContext requestContext)
                                                                                                                   throws CIMException {
    // Create and modify share the JPRStoreClass request type; the factory method chosen decides
    // which store operation runs.
    execute(JPRStoreClass.newCreateClass(namespace, aClass, requestContext));
  }

  @Override
  public void modifyClass(final CIMNamespace namespace, final CIMClass aClass, final IRequestContext requestContext) throws CIMException {
    execute(JPRStoreClass.newModifyClass(namespace, aClass, requestContext));
  }

  @Override
  public void deleteClass(final CIMNamespace namespace, final ElementName className, final IRequestContext requestContext)
                                                                                                                   throws CIMException {
    // Deletion is keyed by class name only; the class definition is not needed here, unlike
    // instance deletion.
    execute(new JPRDeleteClass(namespace, className, requestContext));
  }

  @Override
  public void createInstance(final CIMNamespace namespace, final CIMReference instanceName, final CIMInstance instance, final CIMClass cls,
                             final IRequestContext requestContext) throws CIMException {
    // The class definition is passed along with the instance so the request has the class's schema
    // at hand.
    execute(JPRStoreInstance.newCreateInstance(namespace, instanceName, instance, cls, requestContext));
  }

  @Override
  public void modifyInstance(final CIMNamespace namespace, final CIMReference instanceName,
                             final CIMInstance modifiedInstance, final CIMClass cls, final IRequestContext requestContext)
                                                                                                                          throws CIMException {
    execute(JPRStoreInstance.newModifyInstance(namespace, instanceName, modifiedInstance, cls, requestContext));
  }

  @Override
  public void deleteInstance(final CIMNamespace namespace, final CIMReference instanceName, final CIMClass cls, final IRequestContext requestContext)
                                                                                                                   throws CIMException {
    execute(new JPRDeleteInstance(namespace, instanceName, cls, requestContext));
  }

  @Override
  public void createQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualDecl,
                              final IRequestContext context) throws CIMException {
    execute(JPRStoreQualifierDeclaration.newCreateQualifier(namespace, qualDecl, context));
  }

  @Override
  public void modifyQualifier(final CIMNamespace namespace, final CIMQualifierDeclaration qualDecl, final IRequestContext context)
                                                                                                               throws CIMException {
    // Modify and create for qualifiers differ only in the JPRStoreQualifierDeclaration factory
    // used.
    execute( JPRStoreQualifierDeclaration.newModifyQualifier(namespace, qualDecl, context));
  }

  @Override
  public void deleteQualifier(final CIMNamespace namespace, final ElementName qualName, final IRequestContext context)
                                                                                                    throws CIMException {
    execute( new JPRDeleteQualifierDeclaration(namespace, qualName, context));
  }

  @Override
  public void createNamespace(final CIMNamespace namespace) throws CIMException {
    // Namespace creation and deletion both use JPRStoreNamespace and differ only in the factory
    // method.
    execute( JPRStoreNamespace.newCreateNamespace(namespace));
  }

  @Override
  public void deleteNamespace(final CIMNamespace namespace) throws CIMException {
    execute( JPRStoreNamespace.newDeleteNamespace(namespace));
  }

  /**
   * This and the next four methods are not interface overrides. They expose the obsolete-namespace
   * and bottom-up deletion requests, which still pass through the same permission and transaction
   * handling in execute.
   */
  public List<NamespaceTableRow> getObsoleteNamespaces() throws CIMException {
    return execute( new JPRGetObsoleteNamespaces());
  }

  public List<DatabaseTableRow> getBottomUpDeletableDummyRows() throws CIMException {
    // The current user is handed to this request, unlike the neighbouring bottom-up requests.
    return execute( new JPRGetBottomUpDeletableDummyRows(user));
  }

  public ArrayList<DatabaseTableRow> getBottomUpDeleteRows(final NamespaceTableRow obsoleteNamespace, final DatabaseTableRow bottomUpDeletableDummyRow,
                                                 final int intervalSize, final int maxIntervalCount)
                                                                                                    throws CIMException {
    // intervalSize and maxIntervalCount are passed unchanged to the request, which decides how
    // they bound the rows returned.
    return execute( new JPRGetBottomUpDeleteRows(obsoleteNamespace, bottomUpDeletableDummyRow, intervalSize,
                                                            maxIntervalCount));
  }

  public void deleteBottomUp(final DatabaseTableRow row, final Integer persNamespaceKey) throws CIMException {
    // Deletes one row, identified together with the persistence namespace key.
    execute( new JPRDeleteBottomUp(row, persNamespaceKey));
  }

  public void deleteObsoleteNamespaceRow(final NamespaceTableRow obsoleteNamespace) throws CIMException {
    execute( new JPRDeleteObsoleteNamespaceRow(obsoleteNamespace));
  }

  @Override
  public CIMElementList<CIMNamespace> getNamespaces() throws CIMException {
    return execute( new JPRGetNamespaces());
  }

  @Override
  public boolean instanceExists(final CIMNamespace namespace, final CIMReference instanceName, final CIMClass cls,
                                final IRequestContext requestContext) throws CIMException {
    // The Boolean result is unboxed, so the request must return a non-null value or a
    // NullPointerException follows.
    return execute( new JPRInstanceExists(namespace, instanceName, cls, requestContext))
                                                                                                           .booleanValue();
  }

  @Override
  public CIMClass getClass(final CIMNamespace namespace, final ElementName className) throws CIMException {
    return execute( new JPRGetClass(namespace, className));
  }

  @Override
  public CIMInstance getInstance(final CIMNamespace namespace, final CIMReference instanceName,
                                 final boolean localOnly, final boolean includeQualifiers, final boolean includeClassOrigin,
                                 final Set<ElementName> propertyNames, final CIMClass cls, final IRequestContext requestContext)
                                                                                                                                   throws CIMException {
    // All retrieval options are forwarded to JPRGetInstance as given, without being checked or
    // defaulted here.
    return execute( new JPRGetInstance(namespace, instanceName, localOnly, includeQualifiers,
                                                                    includeClassOrigin, propertyNames, cls, requestContext));
   }

  @Override
  public CIMElementList<CIMObjectWithReference> getInstances(final CIMNamespace namespace, final CIMClass cls,
                                                             final boolean localOnly, final boolean includeQualifiers,
                                                             final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext)
                                                                                                                                   throws CIMException {
    return execute( new JPRGetInstances(namespace, cls, localOnly, includeQualifiers, includeClassOrigin,
                                                                    propertyNames, requestContext));
      }

  @Override
  public CIMElementList<CIMReference> getInstanceNames(final CIMNamespace namespace, final CIMClass cls,
                                                       final IRequestContext requestContext) throws CIMException {
    return execute( new JPRGetInstanceNames(namespace, cls, requestContext));
  }

  @Override
  public int getInstanceCount(final CIMNamespace namespace, final CIMClass cls,
      final IRequestContext requestContext) throws CIMException {
    // Counting by class relies on the same unboxing as the other int-returning methods; a null
    // Integer would throw.
    return execute( new JPRGetInstanceCount(namespace, cls, requestContext)).intValue();
  }

  @Override
  public CIMQualifierDeclaration getQualifierDeclaration(final CIMNamespace namespace, final ElementName qualifierName)
                                                                                                                      throws CIMException {
    return execute( new JPRGetQualifierDeclaration(namespace, qualifierName));
  }

  @Override
  public CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(final CIMNamespace namespace)
                                                                                                    throws CIMException {
    return execute( new JPRGetQualifierDeclarations(namespace));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> associators(final CIMNamespace namespace,
                                                            final CIMReference instanceName, final ElementName assocClass, final ElementName resultClass,
                                                            final ElementName role, final ElementName resultRole, final boolean includeQualifiers, final boolean includeClassOrigin,
                                                            final Set<ElementName> propertyNames, final IRequestContext requestContext) throws CIMException {
    // Full-object association queries use JPRAssocTraversal, and name-only queries use
    // JPRAssocNameTraversal; the factory method picks associators versus references.
    return execute( JPRAssocTraversal.newAssociators(namespace, instanceName, assocClass,
                                                                            resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyNames,
                                                                            requestContext));
  }

  @Override
  public CIMElementList<CIMReference> associatorNames(final CIMNamespace namespace, final CIMReference instanceName,
                                                      final ElementName assocClass, final ElementName resultClass, final ElementName role,
                                                      final ElementName resultRole, final IRequestContext requestContext) throws CIMException {
    // Same filters as associators, but only references to the associated objects are returned.
    return execute( JPRAssocNameTraversal.newAssociatorNames(namespace, instanceName,
                                                                                      assocClass, resultClass, role, resultRole, requestContext));
  }

  @Override
  public CIMElementList<CIMObjectWithReference> references(final CIMNamespace namespace, final CIMReference instanceName,
                                                           final ElementName resultClass, final ElementName role, final boolean includeQualifiers,
                                                           final boolean includeClassOrigin, final Set<ElementName> propertyNames, final IRequestContext requestContext)
                                                                                                                         throws CIMException {
    // References take no association or result-role filters, only resultClass and role.
    return execute( JPRAssocTraversal.newReferences(namespace, instanceName, resultClass, role,
                                                                         includeQualifiers, includeClassOrigin, propertyNames, requestContext));
  }

  @Override
  public CIMElementList<CIMReference> referenceNames(final CIMNamespace namespace, final CIMReference instanceName,
                                                     final ElementName resultClass, final ElementName role, final IRequestContext requestContext)
                                                                                                               throws CIMException {
    return execute( JPRAssocNameTraversal.newReferenceNames(namespace, instanceName, resultClass,
                                                                                 role, requestContext));
  }

  @Override
  public int referenceCount(final CIMNamespace namespace, final CIMReference instanceName, final IRequestContext requestContext)
                                                                                                       throws CIMException {
    // Counts references pointing to the given instance; the Integer is unboxed to int.
    return execute( new JPRReferenceCount(namespace, instanceName, requestContext)).intValue();
  }

   @Override
  public void addNewChangeLogEntry(final CIMNamespace namespace, final CLEntry entry,
                                   final IUniqueNumbers uniqueNumbers) throws CIMException {
    // The current user and the unique-number source are attached so the request can record the
    // entry.
    execute( new JPRAddNewChangeLogEntry(namespace, entry, user, uniqueNumbers));
  }

  @Override
  public DeltaExportInfo readDeltaExportInfo(final DeltaExportInfo.Key aKey) throws CIMException {
    // Read, delete and store of delta export info are each one request keyed by
    // DeltaExportInfo.Key or carrying the full info.
    return execute( new JPRReadDeltaExportInfo(aKey));
  }

  @Override
  public void deleteDeltaExportInfo(final DeltaExportInfo.Key aKey) throws CIMException {
    execute( new JPRDeleteDeltaExportInfo(aKey));
  }

  @Override
  public void storeDeltaExportInfo(final DeltaExportInfo anInfo) throws CIMException {
    execute( new JPRStoreDeltaExportInfo(anInfo));
  }

  @Override
  public void setSyncConfRecord(final String name, final Integer type, final CIMReference sourceNamespace, final CIMNamespace targetNamespace,
                                final Long changeLogId, final Integer state, final String description, final long lastPolling, final int fullSyncProgress)
                                                                                                                                   throws CIMException {
    // All sync-configuration fields are forwarded in one request; boxed arguments may be null, but
    // the primitive lastPolling and fullSyncProgress cannot be.
    execute( new JPRSetSyncConfRecord(name, type, sourceNamespace,
                                                                   targetNamespace, changeLogId, state, description, lastPolling,
                                                                   fullSyncProgress));
  }

  @Override
  public void deleteSyncConfRecord(final String name, final Integer type) throws CIMException {
    // The request class name starts with JRP rather than JPR, so createMessage keeps its full name
    // in debug messages.
    execute( new JRPDeleteSyncConfRecord(name, type));
  }

  @Override
  public Ext_BC_SLD_SYNC_CONF getSyncConfRecord(final String name, final Integer type) throws CIMException {
    return execute( new JPRGetSyncConfRecord(name, type));
  }

  @Override
  public List<ISyncConfRecord> getAllSyncConfRecords() throws CIMException {
    // Both listing variants use JPRGetAllSyncConfRecords; newGetAllOfType restricts the result to
    // one type.
    return execute( JPRGetAllSyncConfRecords.newGetAll());
  }

  @Override
  public List<ISyncConfRecord> getAllSyncConfRecordsOfType(final Integer aType) throws CIMException {
    return execute( JPRGetAllSyncConfRecords.newGetAllOfType(aType));
  }

  @Override
  public void setSyncId(final CIMNamespace namespace, final CIMReference foreignOrigin, final long foreignId)
                                                                                                            throws CIMException {
    execute( new JPRSetSyncId(namespace, foreignOrigin, foreignId));
  }

  @Override
  public List<ISyncId> getSyncIds(final CIMNamespace namespace) throws CIMException {
    return execute( new JPRGetSyncIds(namespace));
  }

  @Override
  public void setRank(final CIMNamespace namespace, final int rank) throws CIMException {
    // Local rank is keyed by a CIMNamespace, and remote rank at setRemoteRank by a CIMReference;
    // both use the same request classes with different factories.
    execute( JPRSetRank.newSetRank(namespace, rank));
  }

  @Override
  public int getRank(final CIMNamespace namespace) throws CIMException {
    return execute( JPRGetRank.newGetRank(namespace)).intValue();
  }

  @Override
  public void setRemoteRank(final CIMReference namespaceRef, final int rank) throws CIMException {
    execute( JPRSetRank.newSetRemoteRank(namespaceRef, rank));
  }

  @Override
  public int getRemoteRank(final CIMReference namespaceRef) throws CIMException {
    return execute( JPRGetRank.newGetRemoteRank(namespaceRef)).intValue();
  }

  @Override
  public void setChangelogStartId(final CIMNamespace namespace, final long changelogStartId) throws CIMException {
    execute( new JPRSetChangeLogStartId(namespace, changelogStartId));
  }

  @Override
  public long getChangelogStartId(final CIMNamespace namespace) throws CIMException {
    // The Long result is unboxed, so a null start id from the request would throw.
    return execute( new JPRGetChangeLogStartId(namespace)).longValue();
  }

  private <T> T execute( final JdbcPersistenceRequest<T> request) throws CIMException {
    // The permission check comes first, so a denied request throws before any transaction level is
    // opened or any connection is taken.
    if (!omitPermisssionChecks) {
      PersistenceRequestPermission permission = request.getRequiredPermission();
      permission.checkPermission( domainContext, user);
    }

    // The ticket identifies the level opened here; commitLevel and leaveLevel below both need it.
    ITxManager.ITxTicket txTicket;
    ITxManager txManager = domainContext.getTxManager();
    if (requiresNewTransaction) {
      txTicket = txManager.requiresNew();
    } else {
      txTicket = txManager.required();
    }

    try {
      // Obtained inside the outer try, so leaveLevel still runs if no connection can be obtained;
      // cleanup is skipped in that case because no persistence exists. This local variable hides
      // the field of the same name.
      AbstractJdbcPersistence jdbcPers = getJdbcPersistence();
      try {
        boolean succeeded = false;
        try {
          T result;
          // Only write requests get their own commit and rollback; read requests run without
          // either.
          if (request.isWriteRequest()) {
            boolean jdbcPersIsCommitted = false;
            try {
              // If the request or the commit throws, jdbcPersIsCommitted stays false and the
              // finally block rolls back. For example, a store that fails inside executeRequest is
              // rolled back before the exception leaves this method.
              result = executeRequest( request, jdbcPers);
              singleRequestCommit(jdbcPers);
              jdbcPersIsCommitted = true;
            } finally {
              if (!jdbcPersIsCommitted) {
                singleRequestRollback(jdbcPers);
              }
            }
          } else {
            // Reads skip the commit flag, so a failing read causes no rollback here.
            result = executeRequest( request, jdbcPers);
          }
          // Set only after the request, and for writes the commit, has finished normally. Example:
          // with requiresNewTransaction true and a failing write, succeeded stays false and
          // commitLevel is skipped. With requiresNewTransaction false, commitLevel runs after the
          // rollback anyway.
          succeeded = true;
          return result;
        } finally {
          // a joined transaction level is committed even on failure
          if (succeeded || !requiresNewTransaction) {
            txManager.commitLevel(txTicket);
          }
        }
      } finally {
        // Runs after commitLevel, on success and failure alike, for the persistence used by this
        // request.
        singleRequestCleanup(jdbcPers);
      }
    } finally {
      // Outermost finally, so the level is always left once a ticket was obtained, whatever
      // happened inside.
      txManager.leaveLevel(txTicket);
    }
  }

  private <T> T executeRequest( final JdbcPersistenceRequest<T> request, final AbstractJdbcPersistence jdbcPers)
                                                                                                                throws CIMException {
    // Only CIMException is caught; runtime exceptions pass through without the debug log.
    try {
      return request.execute(jdbcPers);
    } catch (CIMException ex) {
      if (logger.isLogging(Level.DEBUG)) {
        String tMsg = createMessage(ex, request);
        // The same exception object is rethrown unchanged after logging, so callers see the
        // request's original failure.
        LocationLogger.debug(logger, tMsg, ex,
            "(com/sap/cim/pers/jdbc/common/common/AbstractCRJdbcPersistence.java:2598)");
      }
      throw ex;
    }
  }

  private <T> String createMessage( final Exception e,
                                    final JdbcPersistenceRequest<T> request) {
    // The simple class name identifies the request in the message. For example, JPRGetClass
    // becomes GetClass, while JRPDeleteSyncConfRecord keeps its name because it lacks the JPR
    // prefix.
    String name = request.getClass().getSimpleName();
    if (name.startsWith("JPR")) {
      name = name.substring(3);
    }
    // The message text itself is built by the inherited createMsg from the exception and the
    // shortened name.
    return createMsg(e, name);
  }

}
