/*
 * Stores and reads CIM instances as BLOB rows in the BC_SLD_INST table, one row per instance,
 * keyed by domain id, namespace key, instance hash and instance handle. The handle tells apart
 * instances whose name hashes are equal. Each row holds the instance name as UTF-8 bytes and the
 * instance serialized by PersElementConverter in the storage format configured for the domain. The
 * abstract base class runs the generic persistence logic and calls back into the table-row getters
 * here. Writes of association role data are left to subclasses through two abstract hooks, called
 * after the instance row is inserted or deleted. Enumeration wraps registered SQL iterators in
 * blob-specific row, instance and name iterators.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_ASSINST;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_ASSOC;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_CHANGELOG;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_CLASS;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_DELTAEXPORT;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_INST;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_NAMESP;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_QUAL;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_ROLE;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.Ext_BC_SLD_DELTAEXPORT;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.Ext_BC_SLD_INST;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceIterator;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceNamesIterator;
import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceConstants;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersNamespaceType;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssinstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssocTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ChangelogTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ClassTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.DeltaExportTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.QualTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.RoleTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.ClassHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.InstHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sql.DuplicateKeyException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Contains methods used for the modelpersistence of a BLOB.
 */
@SuppressWarnings("java:S1194")
abstract class JdbcPersistence extends AbstractJdbcPersistence {

  // Timestamp and counter of the last create, per namespace key
  protected static Hashtable<Integer, String> Namespace2TimestampLastCreate =
                                                              new Hashtable<Integer, String>();
  /**
   * Both maps are static, so every JdbcPersistence object in the JVM shares them; the base class
   * reaches them only through the two getters below.
   */
  protected static Hashtable<Integer, Integer> Namespace2CounterLastCreate = 
                                                              new Hashtable<Integer, Integer>();

  /**
   * Constructor for JdbcPersistence.
   */
  JdbcPersistence(
    CIMDomainContext domainContext,
    ConnectionContainer aCCC,
    PersCapabilities aCapabilitiesDesc
  ) {
    super(domainContext, aCCC, aCapabilitiesDesc);
  }

  /** {@inheritDoc} */
  @Override
  protected AssinstTableRow getAssinstDummyRow() {
    return BC_SLD_ASSINST.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected AssocTableRow getAssocDummyRow() {
    return BC_SLD_ASSOC.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  public ChangelogTableRow getChangelogDummyRow() {
    return   BC_SLD_CHANGELOG.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected ClassTableRow getClassDummyRow() {
    return BC_SLD_CLASS.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected DeltaExportTableRow getDeltaExportDummyRow() {
    return   BC_SLD_DELTAEXPORT.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected InstTableRow getInstDummyRow(CIMReference anInstancename) {
    // The instance name is not used: every instance, plain or association, lives in the single
    // BC_SLD_INST table.
    return BC_SLD_INST.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected NamespaceTableRow getNamespaceDummyRow(PersNamespaceType type) {
    // Unlike the other dummy rows, the namespace row depends on the namespace type, so it is
    // chosen per call.
    return BC_SLD_NAMESP.getDummyRow(type);
  }

  /** {@inheritDoc} */
  @Override
  protected QualTableRow getQualDummyRow() {
    return BC_SLD_QUAL.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected RoleTableRow getRoleDummyRow() {
    return BC_SLD_ROLE.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  public String getChangelogTablename() {
    // This literal names the same table as the BC_SLD_CHANGELOG row returned by
    // getChangelogDummyRow, so both must change together.
    return "BC_SLD_CHANGELOG";
  }

  /** {@inheritDoc} */
  @Override
  protected Hashtable<Integer, String> getNamespace2TimestampLastCreate() {
    return Namespace2TimestampLastCreate;
  }
  
  /** {@inheritDoc} */
  @Override
  protected Hashtable<Integer, Integer> getNamespace2CounterLastCreate() {
    return Namespace2CounterLastCreate;
  }
  
  /** {@inheritDoc} */
  @Override
  protected ArrayList<DatabaseTableRow> getPersistenceSpecialRows() {
    // A new empty list is returned on each call, so this persistence adds no special rows to those
    // of the base class.
    return new ArrayList<DatabaseTableRow>();
  }

  /**
   * Returns the instance table row used for database access.
   */
  protected Ext_BC_SLD_INST getDefaultInstTableRow() {
    // Returns the same shared row as getInstDummyRow, but typed as Ext_BC_SLD_INST; construct and
    // the s_get/s_select queries in this class are called on it.
    return BC_SLD_INST.DummyRow;
  }

  /** {@inheritDoc} */
  @Override
  protected int countInstancesImpl(CIMNamespace namespace, IPersistence.CountMode countMode)
          throws CIMException {
    try {

      // Throws for an unknown namespace, so a missing namespace is reported as an error rather
      // than as a count of zero.
      Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);

      int tResult;
      switch(countMode) {
        case ALL: {
          tResult =
            getDefaultInstTableRow().s_get_APPL_NAKEY_Count(
              getContext(),
              domainId,
              tNa_key);
          break;
        }
        case OBJECTS:
        case ASSOCS: {
          // The letters match the CLTYPE values that createInstance writes: "C" for plain objects
          // and "A" for associations. For example, ASSOCS counts only rows written with "A".
          String classType = countMode == IPersistence.CountMode.OBJECTS ? "C" : "A";
          tResult =
            getDefaultInstTableRow().s_get_APPL_NAKEY_CLTYPE_Count(
              getContext(),
              domainId,
              tNa_key,
              classType);
          break;
        }
        default:
          // Reached only for a CountMode constant without a case here.
          throw new IllegalArgumentException("Unknown count mode: " + countMode);
      }
      return tResult;
    }
    catch (SQLException e) {
      // Every SQL failure is rethrown as a CIMException, so callers handle a single exception
      // type.
      throw new CIMException(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void createInstance(
    CIMNamespace namespace,
    CIMReference anInstName,
    CIMInstance anInstance,
    CIMClass cls,
    IRequestContext aRequestContext
  ) throws CIMException {
    
    Integer tInstanceHandle = null;
    
    try {
      // The instance hash comes from the full instance name; the class hash and handle come from
      // the class table lookup below.
      Integer tInstanceHash = getInvariantHash(anInstName);
      Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
      Integer tClassHash = null;
      Integer tClassHandle = null;
      ElementName tCIMClassname = anInstName.getClassName();
      // A name without a class name cannot be tied to a class row, so creation stops before
      // anything is written.
      if(tCIMClassname == null) {
        throw PersError.newException(this, namespace, "Failed to compute class name from " +
                "instance name {0}", anInstName);
      }
      ClassHashHandle tClassHashHandle =
        getClassHashHandle(
          namespace,
          tNa_key,
          tCIMClassname);
      // The class must already be stored in this namespace; otherwise its hash and handle cannot
      // be written into the instance row.
      if (tClassHashHandle == null) {
        throw PersError.newException(this, namespace, "Class hash/handle not found for " +
                "class {0}", tCIMClassname);
      }
      tClassHash = tClassHashHandle.getHash();
      tClassHandle = tClassHashHandle.getHandle();

      boolean tIsAssociation = anInstance.isAssociation();
      // Association status is taken from the instance itself and stored as CLTYPE, which
      // countInstancesImpl later filters on.
      String tCltype = tIsAssociation ? "A" : "C";
      // The name is stored as UTF-8 bytes of its string form; getInstancesByDBKeys decodes these
      // bytes and parses them back into a CIMReference.
      byte[] tInstnameBytes = MiscUtil.toUTF8(anInstName.toString());

      PersElementConverter tConverter = new PersElementConverter();
      // The format is written into the row next to the bytes, so readers parse each row with the
      // format it was written in, even if the domain setting changes later.
      Integer tStorageFormat = tConverter.getStorageFormat(domainContext);
      byte[] tXml = tConverter.toBytes(anInstance, tStorageFormat);

      // On the first try we optimistically assume that the instance handle is 1.
      // If the handle is already in use, the next handle is recomputed
      // (getUnusedHandle).

      boolean tOptimisticApproach = true;
      // Each pass tries a single insert. Example: the first pass uses handle 1; if a row with this
      // hash and handle 1 exists, the insert throws DuplicateKeyException and the next pass asks
      // getUnusedHandle for a handle, passing 1 as the previous one. The loop ends after the first
      // insert that succeeds.
      boolean tRecomputationNeeded = true;
      while(tRecomputationNeeded) {
        tRecomputationNeeded = false;
        if(tOptimisticApproach) {
          tInstanceHandle = JdbcPersistenceConstants.INTEGER_ONE;
          tOptimisticApproach = false;
        }
        else
          tInstanceHandle =
            getUnusedHandle(
              namespace,
              tNa_key,
              anInstName,
              getInstDummyRow(anInstName),
              tInstanceHandle);
        // Only DuplicateKeyException is caught here; any other SQLException leaves the loop and is
        // rethrown as a CIMException below.
        try {
  
          // Insert instance
          InstTableRow tInst =
            getDefaultInstTableRow().construct(
              domainId,
              tNa_key,
              tInstanceHash,
              tInstanceHandle,
              tCltype,
              tClassHash,
              tClassHandle,
              null,
              tInstnameBytes,
              tStorageFormat,
              tXml);
          tInst.insert(getContext(), executionContextProvider);
        } catch(DuplicateKeyException dke) {
          // A duplicate key sends the loop round again and nothing else is changed;
          // tInstanceHandle still holds the rejected handle for getUnusedHandle.
          tRecomputationNeeded = true;
        }
      }

      // Association rows are written after the instance row and with the handle that was finally
      // accepted, so they refer to the stored key.
      if (tIsAssociation) {

        // Insert entries for associated objects
        createAssociationInstance(
          namespace,
          tNa_key,
          anInstName,
          tInstanceHash,
          tInstanceHandle,
          aRequestContext);
      }
    }
    catch (SQLException e) {
      throw new CIMException(e);
    }
  }

  /**
   * Implemented by subclasses to store the association data of an instance under the given
   * namespace key, hash and handle; called only after the instance row is inserted.
   */
  abstract void createAssociationInstance(
    CIMNamespace namespace,
    Integer naKey,
    CIMReference instName,
    Integer instHash,
    Integer instHandle,
    IRequestContext requestContext)
    throws SQLException, CIMException;

  /** {@inheritDoc} */
  @Override
  public void deleteInstance(
    CIMNamespace namespace,
    CIMReference anInstName,
    CIMClass cls,
    IRequestContext requestContext) throws CIMException {
    try {

      Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
      InstHashHandle tInstHashHandle = getInstanceHashHandle(tNa_key, anInstName);
      // Deleting an unknown instance is an error, not a no-op.
      if (tInstHashHandle == null) {
        throw PersError.newException(this, namespace,
          "Unknown instance in delete operation: {0}", anInstName);
      }
      Integer tInstHash = tInstHashHandle.getHash();
      Integer tInstHandle = tInstHashHandle.getHandle();

      // Association status is taken from the instance name here, while createInstance takes it
      // from the instance object.
      boolean tIsAssociation = anInstName.isAssociationInstance();

      // Delete instances
      InstTableRow tInst =
        getDefaultInstTableRow().construct(
          domainId,
          tNa_key,
          tInstHash,
          tInstHandle);
      // The row is built from the key columns only, which is all the delete needs.
      tInst.delete(getContext(), executionContextProvider);

      // The association data is removed with the same hash and handle that identified the deleted
      // instance row.
      if (tIsAssociation)
        deleteAssociationInstance(tNa_key, tInstHash, tInstHandle);
    }
    catch (SQLException e) {
      throw new CIMException(e);
    }
  }

  /**
   * Implemented by subclasses to remove the association data stored for this instance key by
   * createAssociationInstance.
   */
  abstract void deleteAssociationInstance(
    Integer naKey,
    Integer instHash,
    Integer instHandle)
    throws SQLException;

  /** {@inheritDoc} */
  @Override
  public void modifyInstance(
    CIMNamespace namespace,
    CIMReference anInstName,
    CIMInstance anInstance,
    CIMClass cls,
    IRequestContext requestContext) throws CIMException {
    try {
      Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
      InstHashHandle tInstHashHandle = getInstanceHashHandle(tNa_key, anInstName);
      // Modifying an instance that is not stored is an error; modifyInstance never creates a row.
      if (tInstHashHandle == null) {
        throw PersError.newException(this, namespace,
            "Failed to find instance to modify: {0}", anInstName);
      }
      Integer tInstHash = tInstHashHandle.getHash();
      Integer tInstHandle = tInstHashHandle.getHandle();

      ElementName tCIMClassname = cls.getElementName();
      // The class hash and handle are recomputed from the passed class rather than kept from the
      // stored row, and getHandle looks the handle up in the class table.
      Integer tClassHash = getInvariantHash(tCIMClassname);
      Integer tClassHandle = getHandle(tNa_key, tClassHash, tCIMClassname, getClassDummyRow());

      // CLTYPE is rewritten from the class's association flag, so a modified row keeps the same
      // "A"/"C" letters used by counting.
      String tClassType = cls.isAssociation() ? "A" : "C";

      byte[] tInstnameBytes = MiscUtil.toUTF8(anInstName.toString());

      PersElementConverter tConverter = new PersElementConverter();
      Integer tStorageFormat = tConverter.getStorageFormat(domainContext);
      byte[] tXml = tConverter.toBytes(anInstance, tStorageFormat);

      // A complete row is built under the existing hash and handle, so the update rewrites the
      // name bytes, format and serialized instance in place.
      Ext_BC_SLD_INST tInst =
        new Ext_BC_SLD_INST(
          domainId,
          tNa_key,
          tInstHash,
          tInstHandle,
          tClassType,
          tClassHash,
          tClassHandle,
          null,
          tInstnameBytes,
          tStorageFormat,
          tXml);
      SLDContext tContext = getContext();
      // The update uses the execution context held by the SLDContext, while insert and delete use
      // executionContextProvider.
      tInst.update(tContext, tContext.getExecutionContext(), tInst);
    } catch (SQLException e) {
      throw new CIMException(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public CIMInstance getInstance(
    CIMNamespace namespace,
    CIMReference instancename,
    boolean localOnly,
    boolean includeQualifiers,
    boolean includeClassOrigin,
    Set<ElementName> propertyNames,
    CIMClass cls,
    IRequestContext requestContext) throws CIMException {
    
    CIMInstance tResult;

    try {
      Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
      InstHashHandle tInstHashHandle = getInstanceHashHandle(tNa_key, instancename);
      // An unknown instance yields null, not an exception, and the template and filter steps below
      // are skipped.
      if(tInstHashHandle == null) {
        tResult = null;
      }
      else {
        Integer tInstHash = tInstHashHandle.getHash();
        Integer tInstHandle = tInstHashHandle.getHandle();
  
        // Fetch the instance from the Database.
        BlobInstTableRow tInstance =
            getDefaultInstTableRow().s_select_v_XMLFORMAT_XML(getContext(),
                domainId, tNa_key, tInstHash, tInstHandle);
  
        try {
          // Parsing uses the format stored in the row, so rows written in different formats can be
          // read side by side.
          tResult = (CIMInstance) new PersElementConverter().parse(tInstance.getXML(),
              tInstance.getXML_FORMAT());
        } catch (CIMException e) {
          
          // A parse failure is wrapped with the row's namespace key, hash and handle, so the
          // damaged row can be found.
          String tMsg = getKeyInfo(tNa_key, tInstHash, tInstHandle);
          CIMException newExcp = PersError.wrapException(e, tMsg);
          throw newExcp;
        }
      }
    } catch (SQLException e) {
      throw new CIMException(e);
    }

    if(tResult == null)
      return null;

    // The stored instance may lack some properties of the class; copying its values onto a
    // complete template from the class means each property of the class is present before
    // filtering.
    CIMInstance newInstance = cls.createInstanceTemplateComplete();
    applyTemplate(tResult, newInstance);
    tResult = newInstance;

    // The localOnly, qualifier, class-origin and property-name options are applied only after the
    // template step, so they work on the completed instance.
    return (CIMInstance) OMUtil.filterObject(tResult, localOnly, includeQualifiers,
            includeClassOrigin, propertyNames);
  }


  /** {@inheritDoc} */
  @Override
  protected int getInstanceCountImpl(
    Integer aNamespaceKey,
    Integer aClassHash,
    Integer aClassHandle,
    CIMClass cls)
    throws CIMException {
    try {
      // Counts the rows whose class hash and handle match, so only instances of exactly this class
      // are counted.
      int tResult =
        getDefaultInstTableRow().s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_Count(
          getContext(),
          domainId,
          aNamespaceKey,
          aClassHash,
          aClassHandle);
      return tResult;
    }
    catch (SQLException e) {
      throw new CIMException(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected <T> CIMElementList<T> getInstancesByDBKeys(
    CIMNamespace namespace,
    Integer naKey,
    List<InstHashHandle> hashHandleList,
    boolean namesOnly,
    IRequestContext requestContext) throws SQLException, CIMException {
    CIMElementList<T> result = new CIMElementList<T>();
    // An empty key list returns an empty result without building or running a query.
    if(hashHandleList.isEmpty())
      return result;

    PersElementConverter converter = new PersElementConverter(namePool);

    // Keys are fetched in batches of this size. Example: 250 keys with a fetch size of 100 give
    // three queries, for indexes 0 to 99, 100 to 199 and 200 to 249.
    int fetchSize = domainContext.getSettings().getValueInteger(
        SettingsConstants.PERS_LIST_FETCH_SIZE);

    int startIndex = 0;
    while(startIndex < hashHandleList.size()) {
      int endIndex = Math.min(startIndex + fetchSize, hashHandleList.size());
      List<InstHashHandle> fetchList = hashHandleList.subList(startIndex, endIndex);
      startIndex = endIndex;

      String statementString;
      // In names-only mode the XML columns are not selected, which keeps the BLOBs out of the
      // result set.
      if(namesOnly)
        statementString = buildInstanceStatement(naKey, fetchList,
          "INST_HASH", "INST_HANDLE", "INSTNAME_BYTES");
      else
        statementString = buildInstanceStatement(naKey, fetchList,
          "INST_HASH", "INST_HANDLE", "INSTNAME_BYTES", "XML_FORMAT", "XML");

      Connection conn = getContext().getConnection();
      // A new statement is made for each batch and closed in the finally block, even when parsing
      // a row throws.
      Statement statement = conn.createStatement();
      try {
        ResultSet rs = statement.executeQuery(statementString);

        // Column positions are looked up once per batch instead of by name for each row.
        int iInstHash = rs.findColumn("INST_HASH");
        int iInstHandle = rs.findColumn("INST_HANDLE");
        int iInstNameBytes = rs.findColumn("INSTNAME_BYTES");
        // The -1 placeholders are never read, because the XML columns are used only when namesOnly
        // is false.
        int iXmlFormat = namesOnly ? -1 : rs.findColumn("XML_FORMAT");
        int iXml = namesOnly ? -1 : rs.findColumn("XML");

        while(rs.next()) {

          int hash = rs.getInt(iInstHash);
          int handle = rs.getInt(iInstHandle);
          // The query selects by hash only, so skip rows with a handle not requested
          if(!fetchList.contains(new InstHashHandle(hash, handle)))
            continue;

          byte[] bytes = rs.getBytes(iInstNameBytes);
          // This undoes the UTF-8 encoding that createInstance applies to the instance name.
          String instNameString = MiscUtil.fromUTF8(bytes);
          CIMReference instanceName;
          try {
            // The name is parsed with the shared namePool; a name that does not parse is rethrown
            // with its row key.
            instanceName = new CIMReference(instNameString, namePool);
          } catch (CIMException ex) {
            
            String tMsg = getKeyInfo(naKey, hash, handle);
            CIMException newExcp = PersError.wrapException(ex, tMsg);
            throw newExcp;
          }
          // Names-only mode adds CIMReference elements, while full mode adds
          // CIMObjectWithReference pairs. In both, the order follows the database rows, not
          // hashHandleList.
          if(namesOnly)
            Generics.add(result, instanceName);
          else {
            int format = rs.getInt(iXmlFormat);
            byte[] xml = rs.getBytes(iXml);
            CIMInstance instance;
            try {
              instance =  (CIMInstance) converter.parse(xml, format);
              CIMObjectWithReference objWRef = new CIMObjectWithReference(
                  instanceName, instance);
              Generics.add(result, objWRef);
            } catch (CIMException ex) {
              
              String tMsg = getKeyInfo(naKey, hash, handle);
              CIMException newExcp = PersError.wrapException(ex, tMsg);
              throw newExcp;
            }
          }
        }
      }
      finally {
        statement.close();
      }
    }
    // Templates are applied once to the whole list after all batches, not per batch.
    if(!namesOnly) {
      CIMElementList<CIMObjectWithReference> list = Generics.cast(result);
      // Passing false and null makes applyTemplates look up the class of each instance from its
      // name.
      applyTemplates(namespace, list, false, null, requestContext);
      result = Generics.cast(list);
    }
    return result;
  }

  /**
   * Builds a plain SQL string in which the domain id goes in as a quoted literal and the namespace
   * key and hashes go in as bare integers.
   */
  private String buildInstanceStatement(
    Integer namespaceKey,
    List<InstHashHandle> hashHandleList,
    String... columns)
  {
    StringBuilder sb = new StringBuilder(128);
    sb.append("SELECT ");
    boolean first = true;
    for(String column : columns)
    {
      if(first)
        first = false;
      else
        sb.append(',');
      sb.append(column);
    }
    // Example: columns INST_HASH, INST_HANDLE and INSTNAME_BYTES, namespace key 5 and hashes 11
    // and 42 give SELECT INST_HASH,INST_HANDLE,INSTNAME_BYTES FROM BC_SLD_INST WHERE
    // APPL='<domainId>' AND NA_KEY=5 AND INST_HASH IN (11,42).
    sb.append(" FROM BC_SLD_INST WHERE APPL='");
    sb.append(domainId);
    sb.append("' AND NA_KEY=");
    sb.append(namespaceKey);
    sb.append(" AND INST_HASH IN (");
    first = true;
    for(InstHashHandle hh : hashHandleList)
    {
      if(first)
        first = false;
      else
        sb.append(',');
      // Handles are left out of the statement, so the caller has to drop rows whose handle was not
      // asked for; repeated hashes simply appear more than once in the IN list.
      sb.append(hh.getHash().intValue());
    }
    sb.append(")");
    return sb.toString();
  }

  /** {@inheritDoc} */
  @Override
  protected void storeDeltaExportInfoImpl(
    String tExportLine,
    Integer tNA_Key,
    String tVersionString,
    String tTypeString,
    Integer tFormatInt,
    byte[] tByteArray)
    throws SQLException {
    // The row is built from all the arguments plus this domain's id, and the same object is passed
    // to modify as the row data.
    Ext_BC_SLD_DELTAEXPORT tDeltaExportRow =
      new Ext_BC_SLD_DELTAEXPORT(
        domainId,
        tExportLine,
        tNA_Key,
        tVersionString,
        tTypeString,
        tFormatInt,
        tByteArray);
    tDeltaExportRow.modify(
      getContext(),
      tDeltaExportRow);
  }

  /** {@inheritDoc} */
  @Override
  protected ArrayList<InstTableRow> getAllInstTableDummyRows() {
    // A single dummy row is returned, because all instances of this persistence share the one
    // BC_SLD_INST table.
    ArrayList<InstTableRow> tResult =
      new ArrayList<InstTableRow>();
    tResult.add(BC_SLD_INST.DummyRow);
    return tResult;
  }

  @Override
  public void useInstanceInsertBatching() {
    // Batching is switched on through the shared static instance row, not through a row made for
    // one call.
    BC_SLD_INST.DummyRow.useInsertBatching(executionContextProvider);
  }

  @Override
  public void useChangelogInsertBatching() {
    // The changelog counterpart works the same way, on the shared static changelog row.
    BC_SLD_CHANGELOG.DummyRow.useInsertBatching(executionContextProvider);
  }

  /**
   * Replaces each element of the list in place with a copy of its instance laid onto a complete
   * class template. If singleClass is false, the class is read whenever the class name differs
   * from the previous element's. Example: classes A, A, B, A cause three class reads. If
   * singleClass is true, cls must be non-null, because its template is reused for every element.
   */
  private void applyTemplates(
    CIMNamespace namespace,
    CIMElementList<CIMObjectWithReference> list,
    boolean singleClass,
    CIMClass cls,
    IRequestContext context)
    throws CIMException
  {
    ICIMClassReader classReader = context.getClassReader();
    CIMInstance instanceTemplate = cls == null ? null :
                                 cls.createInstanceTemplateComplete();
    ListIterator<CIMObjectWithReference> iter = list.listIterator();

    while(iter.hasNext()) {
      CIMObjectWithReference instWRef = iter.next();
      CIMReference ref = instWRef.getReference();

      if(!singleClass) {
        ElementName requiredName = ref.getClassName();
        if(cls == null || !cls.getElementName().equals(requiredName)) {
          cls = classReader.getClass(namespace, requiredName);
          instanceTemplate = cls.createInstanceTemplateComplete();
        }
      }

      // The template is cloned for each instance, so values set for one instance do not carry over
      // to the next.
      CIMInstance newInstance = (CIMInstance) instanceTemplate.clone();
      applyTemplate(instWRef.getInstance(), newInstance);
      // iter.set swaps the element without changing the list's length or order.
      iter.set(new CIMObjectWithReference(ref, newInstance));
    }
  }

  /**
   * Goes through the template's properties and copies in each value the input instance has.
   * Template properties missing from the input keep their template values, and input properties
   * missing from the template are not copied.
   */
  void applyTemplate(CIMInstance inputInstance, CIMInstance newInstance)
  {
    Iterator<CIMBaseProperty> iter = newInstance.iterateProperties(null);

    while(iter.hasNext()) {
      CIMBaseProperty newBaseProp = iter.next();
      ElementName name = newBaseProp.getElementName();
      CIMBaseProperty baseProp = inputInstance.getBaseProperty(name);
      if(baseProp == null)
        continue;

      // Kind IDs: 1 = property, 2 = property array, 3 = reference property
      switch(baseProp.getKind().getID()) {
        case 1: {
          String value = ((CIMProperty) baseProp).getValue();
          newInstance.setValue(name, value);
          break;
        }
        case 2: {
          CIMValueArray array = ((CIMPropertyArray) baseProp).getValueArray();
          newInstance.setValueArray(name, array);
          break;
        }
        case 3: {
          CIMReference ref = ((CIMPropertyReference) baseProp).getReference();
          newInstance.setReference(name, ref);
          break;
        }
        default:
          // Any kind other than the three handled ones stops the copy with an exception instead of
          // silently dropping the property.
          throw new CIMIllegalArgumentException("Unknown property kind: {0}",
                    new Object[] { baseProp.getKind() });
      }
    }

    // All qualifiers of the input are set on the new instance after the properties.
    Iterator<CIMQualifier> qualIter = inputInstance.iterateQualifiers();
    while(qualIter.hasNext()) {
      CIMQualifier qualifier = qualIter.next();
      newInstance.setQualifier(qualifier);
    }
  }

  @Override
  protected InstanceIterator getInstanceIteratorImpl(
          CIMNamespace namespace,
          CIMClass cls,
          boolean localOnly,
          boolean includeQualifiers,
          boolean includeClassOrigin,
          Set<ElementName> propertyNames,
          IRequestContext requestContext) throws CIMException, SQLException {
    
    Integer tNaKey = getNamespaceKey_throwExcpIfNull(namespace);
        
    // An unknown class is an error here, before any query is run.
    ClassHashHandle tClassHashHandle = 
              getClassHashHandle_throwExcpIfNull (namespace, tNaKey, cls.getElementName());
    Integer tClassHash = tClassHashHandle.getHash();
    Integer tClassHandle = tClassHashHandle.getHandle();

    // Selects the key, name and XML columns of every row of this exact class; this object is
    // passed to the iterator along with the query parameters.
    SQLJIterator tDatabaseIterator =
        getDefaultInstTableRow().s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_XMLFORMAT_XML_Iterator(
          getContext(),
          domainId,
          tNaKey,
          tClassHash,
          tClassHandle,
          this);
    
    // The database iterator is registered before it is wrapped, so the base class tracks it even
    // though callers see only the outer iterator.
    registerIterator(tDatabaseIterator);
    
    BlobInstanceRowsIterator tInstanceRowsIterator
            = new BlobInstanceRowsIterator(this, tDatabaseIterator);

    // The outer iterator receives the filter flags, the property names, a converter sharing
    // namePool and the request context, so rows are turned into instances as the caller moves
    // through them.
    BlobInstanceIterator tInstanceIterator = new BlobInstanceIterator(
            tInstanceRowsIterator, domainContext, namespace, tNaKey, cls, localOnly,
            includeQualifiers, includeClassOrigin, propertyNames, 
            new PersElementConverter(namePool), requestContext, this);
    return tInstanceIterator;
  }

  @Override
  protected InstanceNamesIterator getInstanceNamesIteratorImpl(
          CIMNamespace namespace,
          CIMClass cls,
          IRequestContext requestContext) throws CIMException, SQLException {
    
    Integer tNaKey = getNamespaceKey_throwExcpIfNull(namespace);
        
    ClassHashHandle tClassHashHandle = 
                getClassHashHandle_throwExcpIfNull (namespace, tNaKey, cls.getElementName());
    Integer tClassHash = tClassHashHandle.getHash();
    Integer tClassHandle = tClassHashHandle.getHandle();

    // Only key and name columns are selected, so name enumeration does not fetch the XML BLOBs.
    SQLJIterator tDatabaseIterator =
        getDefaultInstTableRow().s_get_APPL_NAKEY_CLASSHASH_CLASSHANDLE_v_INSTHASH_INSTHANDLE_INSTNAMEBYTES_Iterator(
          getContext(),
          domainId,
          tNaKey,
          tClassHash,
          tClassHandle,
          this);
    registerIterator(tDatabaseIterator);
    
    BlobInstanceRowsIterator tInstanceRowsIterator 
            = new BlobInstanceRowsIterator(this, tDatabaseIterator);

    // The names iterator gets a converter sharing namePool and a BlobInstanceAssembler for this
    // domain context.
    BlobInstanceNamesIterator tInstanceNamesIterator
            = new BlobInstanceNamesIterator(tInstanceRowsIterator, domainId, tNaKey,
                    new PersElementConverter(namePool), new BlobInstanceAssembler(domainContext));
    return tInstanceNamesIterator;
  }


}
