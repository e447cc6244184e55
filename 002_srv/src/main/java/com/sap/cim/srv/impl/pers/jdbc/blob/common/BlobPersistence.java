/*
 * Stores CIM association instances in the BC_SLD_ASSINST table as one row per reference key. Each
 * row links an association instance's hash/handle pair to a referenced instance's hash/handle pair
 * and to the role hash/handle under which that instance is referenced. createAssociationInstance
 * writes these rows, deleteAssociationInstance removes them by association hash/handle, and
 * referenceCount counts the rows that point at one instance. Reference and associator queries both
 * start in getReferenceHandles, which collects the filtered rows that point at the given instance;
 * associators then re-read each matched association's rows to reach its other ends. Name lookups,
 * the domain id, the database context and iterator registration come from JdbcPersistence.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BC_SLD_ASSINST;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.Ext_BC_SLD_ASSINST;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.ClassHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.InstHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.RoleHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every table access in this class passes the inherited domainId together with a namespace key, so
 * lookups and deletes stay within one domain and namespace.
 */
final class BlobPersistence extends JdbcPersistence {
  /**
   * Every FINE message below is guarded by isLogging, so the log arguments are only built when
   * FINE logging is enabled.
   */
  private final static Logger logger = Logger.getLogger(BlobPersistence.class);

  /**
   * Only forwards to JdbcPersistence; the class keeps no per-instance state of its own.
   */
  BlobPersistence(CIMDomainContext domainContext, ConnectionContainer connectionContainer,
    PersCapabilities capabilities) {
    super(domainContext, connectionContainer, capabilities);
  }

  @Override
  void deleteAssociationInstance(Integer namespaceKey, Integer assocInstHash,
      Integer assocInstHandle) throws SQLException {
    // Deletes the rows keyed by domain, namespace key and the association's hash/handle, which are
    // the rows createAssociationInstance wrote for that association, one per reference key.
    BC_SLD_ASSINST.DummyRow.s_delete_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE(getContext(),
        domainId, namespaceKey, assocInstHash, assocInstHandle);
  }

  /**
   * Inserts one row per reference-valued key of assocRef, and non-reference keys are skipped. Both
   * the referenced instance and the role named by the key must already be known in the namespace,
   * or a PersError exception is thrown. For example, an association whose keys Antecedent and
   * Dependent are both references yields two rows that share assocHash/assocHandle but differ in
   * instance and role.
   */
  @Override
  void createAssociationInstance(CIMNamespace namespace, Integer namespaceKey, CIMReference assocRef,
      Integer assocHash, Integer assocHandle, IRequestContext requestContext)
      throws SQLException, CIMException {
    BC_SLD_ASSINST tNewInstance;
    @SuppressWarnings("unchecked")
    Iterator<CIMReference.CIMKey> tIter = assocRef.iterateKeys();
    while(tIter.hasNext()) {
      CIMReference.CIMKey key = tIter.next();
      CIMReference tRefInstname = key.getReference();
      if(tRefInstname == null)
        continue; // only reference keys are stored
      // Resolves the referenced instance to its hash/handle pair; a reference to an instance not
      // stored in this namespace aborts with a not-found error naming the offending key.
      InstHashHandle tRefInstHashHandle = getInstanceHashHandle(namespaceKey, tRefInstname);
      if(tRefInstHashHandle == null)
        throw PersError.newRefInstNotFound(this, namespace, namespaceKey, assocRef, key.getElementName());
      Integer tRefinstHash = tRefInstHashHandle.getHash();
      Integer tRefinstHandle = tRefInstHashHandle.getHandle();
      // The key's element name doubles as the role name, so the role lookup below is by the key
      // name within the namespace.
      ElementName tRoleName = key.getElementName();
      RoleHashHandle tRoleHashHandle = getRoleHashHandle(namespaceKey, tRoleName);
      if(tRoleHashHandle == null)
        throw PersError.newRoleNotFound(this, namespace, namespaceKey, tRoleName);
      Integer tRoleHash = tRoleHashHandle.getHash();
      Integer tRoleHandle = tRoleHashHandle.getHandle();

      // Each reference key gets its own row, so an association that points at one instance under
      // two keys is seen twice by the lookups and counts keyed on that instance.
      tNewInstance =
          new Ext_BC_SLD_ASSINST(domainId, namespaceKey, assocHash, assocHandle, tRefinstHash,
              tRefinstHandle, tRoleHash, tRoleHandle);
      tNewInstance.insert(getContext());
    }
  }

  /**
   * With collectReferences true, returns the hash/handle pairs of the association instances that
   * reference anInstanceName, filtered by anAssocClass and aRole. Otherwise returns the instances
   * at the other ends of those associations, further filtered by aResultRole and aResultClass. The
   * result is a HashSet, so an instance reached through several rows or associations appears once.
   * An unknown role or result role yields an empty set, while an unknown base instance makes
   * getReferenceHandles throw.
   */
  @Override
  protected Set<InstHashHandle> getReferenceOrAssociatorHandles(CIMNamespace aNamespace,
      Integer aNamespaceKey, CIMReference anInstanceName, ElementName anAssocClass,
      ElementName aResultClass, ElementName aRole, ElementName aResultRole,
      boolean collectReferences, IRequestContext requestContext)
      throws CIMException, SQLException {
    HashSet<InstHashHandle> result = new HashSet<InstHashHandle>();
    RoleHashHandle tRoleHashHandle = null;
    RoleHashHandle tResultRoleHashHandle = null;
    Set<ClassHashHandle> tAssocSubclassJdbcHashHandleSet = null;
    Set<ClassHashHandle> tResultSubclassJdbcHashHandleSet = null;
    // anAssocClass goes into the parameter that getReferenceHandles names aResultClass; there it
    // is checked against the class of each association instance, not of the referenced instance.
    List<BC_SLD_ASSINST> references =
        getReferenceHandles(aNamespace, aNamespaceKey, anInstanceName, anAssocClass, aRole,
            requestContext);
    if(collectReferences) {
      // there is no candidate filtering for references, so this is the direct result
      for(Iterator<BC_SLD_ASSINST> iter = references.iterator(); iter.hasNext();) {
        BC_SLD_ASSINST next = iter.next();
        // Uses the association's own pair, because a reference query returns the association
        // objects; two rows of one association that point at this instance collapse to one set
        // entry.
        InstHashHandle ihh = new InstHashHandle(next.getASSINST_HASH(), next.getASSINST_HANDLE());
        result.add(ihh);
      }
      return result;
    } else {
      // An unknown result role cannot match any candidate row, so the empty set is returned before
      // any association rows are read.
      if(aResultRole != null) {
        tResultRoleHashHandle = getRoleHashHandle(aNamespaceKey, aResultRole);
        if(tResultRoleHashHandle == null) {
          if(logger.isLogging(Level.FINE))
            LocationLogger.fine(logger,
                "Unknown result role, returning without modifying the result list",
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:937)");
          return result;
        }
      }

      // The class tree holds aResultClass and its subclasses, so a candidate passes when its class
      // is any member of that set.
      if(aResultClass != null)
        tResultSubclassJdbcHashHandleSet =
            getClassTreeHashHandles(aNamespace, aNamespaceKey, aResultClass, requestContext);

      if(logger.isLogging(Level.FINE)) {
        LocationLogger.fine(logger, "+++ Filter information +++",
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:958)");
        LocationLogger.fine(logger, "tRoleHashHandle", tRoleHashHandle,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:959)");
        LocationLogger.fine(logger, "tResultRoleHashHandle", tResultRoleHashHandle,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:960)");
        LocationLogger.fine(logger, "tAssocSubclassHashHandleList", tAssocSubclassJdbcHashHandleSet,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:961)");
        LocationLogger.fine(logger, "tResultSubclassHashHandleList",
            tResultSubclassJdbcHashHandleSet,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:962)");
      }

      if(logger.isLogging(Level.FINE))
        LocationLogger.fine(logger, "+++ Accessing BC_SLD_ASSINST for references  +++",
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:970)");

      // an assoc with multiple refs to this inst is handled once per reference
      for(BC_SLD_ASSINST assocRow : references) {
        Integer tInstHash = assocRow.getINST_HASH();
        Integer tInstHandle = assocRow.getINST_HANDLE();
        Integer tRoleHash = assocRow.getROLE_HASH();
        Integer tRoleHandle = assocRow.getROLE_HANDLE();
        Integer tAssocHash = assocRow.getASSINST_HASH();
        Integer tAssocHandle = assocRow.getASSINST_HANDLE();
        // Reads every row of this association, which means all of its ends, including the row that
        // led here.
        SQLJIterator tAssociatorIter =
            BC_SLD_ASSINST.DummyRow.s_get_APPL_NAKEY_ASSINSTHASH_ASSINSTHANDLE_Iterator(
                getContext(), domainId, aNamespaceKey, tAssocHash, tAssocHandle, this);
        registerIterator(tAssociatorIter);
        while(tAssociatorIter.hasNext()) {
          if(logger.isLogging(Level.FINE))
            LocationLogger.fine(logger, "+++ About to call: tAssinstIter2.next() +++",
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1005)");
          BC_SLD_ASSINST associatorRow = (BC_SLD_ASSINST) tAssociatorIter.next();
          Integer tCandInstHash = associatorRow.getINST_HASH();
          Integer tCandInstHandle = associatorRow.getINST_HANDLE();
          Integer tCandRoleHash = associatorRow.getROLE_HASH();
          Integer tCandRoleHandle = associatorRow.getROLE_HANDLE();
          // Only the row matching both instance and role is skipped. For example, if an
          // association references instance X under roles A and B, scanning from the A row still
          // yields X through its B row, so X can appear as its own associator.
          if(tInstHash.intValue() == tCandInstHash.intValue()
              && tInstHandle.intValue() == tCandInstHandle.intValue()
              && tRoleHash.intValue() == tCandRoleHash.intValue()
              && tRoleHandle.intValue() == tCandRoleHandle.intValue()) {
            // skip the end pointing back to the instance itself
            if(logger.isLogging(Level.FINE))
              LocationLogger.fine(logger, "*** Found same instance and role, skipping +++",
                  "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1030)");
            continue;
          }
          // apply the result role filter
          if(tResultRoleHashHandle != null) {
            // Wraps the candidate's role columns so they can be compared with the resolved result
            // role.
            RoleHashHandle tCandRoleHashHandle = new RoleHashHandle(tCandRoleHash, tCandRoleHandle);
            if(logger.isLogging(Level.FINE))
              LocationLogger.fine(logger, "tCandRoleHashHandle", tCandRoleHashHandle,
                  "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1046)");
            if(!tResultRoleHashHandle.equals(tCandRoleHashHandle)) {
              if(logger.isLogging(Level.FINE))
                LocationLogger.fine(logger, "*** No match in result role, skipping +++",
                    "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1053)");
              continue;
            }
            if(logger.isLogging(Level.FINE))
              LocationLogger.fine(logger, "+++ Match in result role +++",
                  "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1061)");
          }

          if(tResultSubclassJdbcHashHandleSet != null) {
            // Looks up the candidate instance's class hash/handle in the instance table, which
            // costs one extra select for each candidate that passed the role check.
            BlobInstTableRow tBC_SLD_INST_2 =
                getDefaultInstTableRow().s_select_v_CLASSHASH_CLASSHANDLE(getContext(), domainId,
                    aNamespaceKey, tCandInstHash, tCandInstHandle);
            ClassHashHandle tCandClassHashHandle =
                new ClassHashHandle(tBC_SLD_INST_2.getCLASS_HASH(), tBC_SLD_INST_2.getCLASS_HANDLE());
            if(logger.isLogging(Level.FINE))
              LocationLogger.fine(logger, "tCandClassHashHandle", tCandClassHashHandle,
                  "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1086)");
            if(!tResultSubclassJdbcHashHandleSet.contains(tCandClassHashHandle)) {
              // class did not match
              if(logger.isLogging(Level.FINE))
                LocationLogger.fine(logger,
                    "*** No match between found and demanded resultclass +++",
                    "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1093)");
              continue;
            }
            if(logger.isLogging(Level.FINE))
              LocationLogger.fine(logger, "+++ Match between found and demanded resultclass +++",
                  "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1101)");
          }
          InstHashHandle tAssociatorHashHandle =
              new InstHashHandle(associatorRow.getINST_HASH(), associatorRow.getINST_HANDLE());
          if(logger.isLogging(Level.FINE))
            LocationLogger.fine(logger, "associatorHandle", tAssociatorHashHandle,
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1115)");
          // add returns false for a pair that is already collected, so a duplicate from another
          // association or row is neither stored twice nor logged as added.
          if(result.add(tAssociatorHashHandle) && logger.isLogging(Level.FINE))
            LocationLogger.fine(logger, "+++ Added hash/handle to result list: "
                + tAssociatorHashHandle,
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1122)");
        }
        // Closing each association's iterator before the next one is opened keeps a single
        // associator cursor open during the loop; the reference rows were already copied into a
        // list, so no outer cursor remains open.
        closeUnregisterIterator(tAssociatorIter);
      }
    }
    if(logger.isLogging(Level.FINE)) {
      LocationLogger.fine(logger, "result", result,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1139)");
      LocationLogger.fine(logger, "result.size()", result.size(),
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:1140)");
    }
    // Reached only on the associator path, because the reference path returns early.
    return result;
  }

  /**
   * Returns the BC_SLD_ASSINST rows whose referenced instance is anInstanceName. It keeps only
   * rows whose role equals aRole when a role is given, and rows whose association instance's class
   * lies in the aResultClass subtree when a class is given. A null filter accepts every row. An
   * unknown instance throws noSuchInstance with false as its last argument. Full rows are returned
   * so that the associator path can reuse their instance, role and association columns.
   */
  private List<BC_SLD_ASSINST> getReferenceHandles(CIMNamespace aNamespace, Integer aNamespaceKey,
      CIMReference anInstanceName, ElementName aResultClass, ElementName aRole,
      IRequestContext requestContext) throws CIMException, SQLException {
    if(logger.isLogging(Level.FINE)) {
      LocationLogger.fine(logger, "aResultClass", aResultClass,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:668)");
      LocationLogger.fine(logger, "aRole", aRole,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:669)");
    }
    List<BC_SLD_ASSINST> resultList = new ArrayList<BC_SLD_ASSINST>();

    // the result class filter matches the class itself or one of its subclasses,
    // therefore we need the set of the whole class subtree
    Set<ClassHashHandle> tResultSubclassHashHandleSet = null;

    RoleHashHandle tRoleHashHandle = null;

    // get hash value and handle of base instance
    InstHashHandle tInstHashHandle = getInstanceHashHandle(aNamespaceKey, anInstanceName);
    if(tInstHashHandle == null)
      throw noSuchInstance(aNamespace, anInstanceName, false);
    Integer tInstHash = tInstHashHandle.getHash();
    Integer tInstHandle = tInstHashHandle.getHandle();

    // get the role key from role name
    if(aRole != null) {
      // An unknown role matches no stored row, so the empty list is returned before the table is
      // queried.
      tRoleHashHandle = getRoleHashHandle(aNamespaceKey, aRole);
      if(tRoleHashHandle == null) {
        if(logger.isLogging(Level.FINE))
          LocationLogger.fine(logger, "Unknown role, returning without modifying the result list",
              "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:707)");
        return resultList;
      }
    }

    // get the result class subtree to represent the subclass filter
    if(aResultClass != null)
      tResultSubclassHashHandleSet =
          getClassTreeHashHandles(aNamespace, aNamespaceKey, aResultClass, requestContext);

    if(logger.isLogging(Level.FINE)) {
      LocationLogger.fine(logger, "+++ Filter information +++",
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:728)");
      LocationLogger.fine(logger, "tInstHashHandle", tInstHashHandle,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:729)");
      LocationLogger.fine(logger, "tRoleHashHandle", tRoleHashHandle,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:730)");
      LocationLogger.fine(logger, "tResultSubclassHashHandleList", tResultSubclassHashHandleSet,
          "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:731)");
    }

    // Fetches all association rows that reference the base instance in this namespace; the role
    // and class filters are then applied in Java, row by row.
    SQLJIterator tAssinstIter =
        BC_SLD_ASSINST.DummyRow.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Iterator(getContext(),
            domainId, aNamespaceKey, tInstHash, tInstHandle, this);
    registerIterator(tAssinstIter);
    while(tAssinstIter.hasNext()) {
      BC_SLD_ASSINST tBC_SLD_ASSINST = (BC_SLD_ASSINST) tAssinstIter.next();

      Integer tAssinstRoleHash = tBC_SLD_ASSINST.getROLE_HASH();
      Integer tAssinstRoleHandle = tBC_SLD_ASSINST.getROLE_HANDLE();
      RoleHashHandle tAssinstRoleHashHandle =
          new RoleHashHandle(tAssinstRoleHash, tAssinstRoleHandle);
      if(logger.isLogging(Level.FINE))
        LocationLogger.fine(logger, "tAssinstRoleHashHandle", tAssinstRoleHashHandle,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:775)");

      // check the role
      if(tRoleHashHandle != null) {
        if(!tRoleHashHandle.equals(tAssinstRoleHashHandle)) {
          // role did not match
          if(logger.isLogging(Level.FINE))
            LocationLogger.fine(logger,
                "*** No match between found and demanded role, skipping +++",
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:790)");
          continue;
        }
        if(logger.isLogging(Level.FINE))
          LocationLogger.fine(logger, "+++ Match between found and demanded role +++",
              "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:798)");
      }

      Integer tAssinstHash = tBC_SLD_ASSINST.getASSINST_HASH();
      Integer tAssinstHandle = tBC_SLD_ASSINST.getASSINST_HANDLE();
      InstHashHandle tAssinstHashHandle = new InstHashHandle(tAssinstHash, tAssinstHandle);
      if(logger.isLogging(Level.FINE))
        LocationLogger.fine(logger, "tAssinstHashHandle", tAssinstHashHandle,
            "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:811)");

      // The class looked up here belongs to the association instance (its assinst hash/handle),
      // not to the referenced instance, so this filter selects by association class.
      if(tResultSubclassHashHandleSet != null) {
        // check class name of found reference against subclass filter list
        BlobInstTableRow tBC_SLD_INST =
            getDefaultInstTableRow().s_select_v_CLASSHASH_CLASSHANDLE(getContext(), domainId,
                aNamespaceKey, tAssinstHash, tAssinstHandle);
        ClassHashHandle tAssinstClassHashHandle =
            new ClassHashHandle(tBC_SLD_INST.getCLASS_HASH(), tBC_SLD_INST.getCLASS_HANDLE());
        if(logger.isLogging(Level.FINE))
          LocationLogger.fine(logger, "tAssinstClassHashHandle", tAssinstClassHashHandle,
              "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:835)");

        if(!tResultSubclassHashHandleSet.contains(tAssinstClassHashHandle)) {
          // class did not match
          if(logger.isLogging(Level.FINE))
            LocationLogger.fine(logger,
                "*** No match between found and demanded resultclass +++",
                "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:843)");
          continue;
        }
        if(logger.isLogging(Level.FINE))
          LocationLogger.fine(logger, "+++ Match between found and demanded resultclass +++",
              "(com/sap/cim/pers/jdbc/blob/common/JdbcPersistence.java:851)");
      }
      // keep found instance handle in list
      resultList.add(tBC_SLD_ASSINST);
    }
    // Closed before returning, so the caller consumes a plain list with no cursor left open.
    closeUnregisterIterator(tAssinstIter);
    return resultList;
  }

  /**
   * Counts the association rows that point at instanceName, with no role or class filter. Because
   * each reference key is its own row, an association that references the instance under two roles
   * adds two to the count. An unknown instance throws noSuchInstance with true as its last
   * argument, unlike getReferenceHandles, and SQL failures are wrapped in a CIMException.
   */
  @Override
  public int referenceCount(CIMNamespace namespace, CIMReference instanceName,
      IRequestContext requestContext) throws CIMException {
    try {
      // get namespace key from name
      Integer tNA_Key = getNamespaceKey_throwExcpIfNull(namespace);

      // get hash value and handle of instance
      InstHashHandle tInstHashHandle = getInstanceHashHandle(tNA_Key, instanceName);
      if(tInstHashHandle == null)
        throw noSuchInstance(namespace, instanceName, true);
      Integer tInstHash = tInstHashHandle.getHash();
      Integer tInstHandle = tInstHashHandle.getHandle();

      int tResult =
          BC_SLD_ASSINST.DummyRow.s_get_APPL_NAKEY_INSTHASH_INSTHANDLE_Count(getContext(),
              domainId, tNA_Key, tInstHash, tInstHandle);
      return tResult;
    } catch (SQLException e) {
      throw new CIMException(e);
    }
  }

}
