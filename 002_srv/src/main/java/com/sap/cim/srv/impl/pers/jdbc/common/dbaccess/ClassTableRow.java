/*
 * Declares the column accessors and queries for class rows inside a namespace. Each class is keyed
 * by a class hash and handle pair and records its superclass as a second such pair, its type,
 * timestamp, counter, name and XML. One hash can cover several rows that differ only by handle,
 * which is why lookups by hash return counts, iterators or a single chosen row. The class
 * implements the hash and handle mapping interface by routing each of its generic methods to the
 * matching class-table query, with the hash given as the class hash and the handle as the class
 * handle.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class ClassTableRow extends NonBatchableTableRow implements IHashHandleMappedTableRow {

  /* --- methods to retrieve column values --- */ 

  public abstract String getAPPL();
  
  public abstract Integer getNA_KEY();
  
  public abstract Integer getCLASS_HASH();
  
  public abstract Integer getCLASS_HANDLE();
  
  public abstract Integer getSUPER_HASH();
  
  public abstract Integer getSUPER_HANDLE();
  
  public abstract String getCLTYPE();
  
  public abstract String getTSTAMP();
  
  public abstract Integer getCOUNTER();
  
  public abstract String getCLASSNAME();
  
  public abstract Integer getXML_FORMAT();
  
  public abstract byte[] getXML();

  
  public abstract ClassTableRow s_select(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
      throws SQLException;
    
  /**
   * This variant and the three below use the same three-part key as s_select, and each returns a
   * row filled according to its own query.
   */
  public abstract ClassTableRow s_select_v_CLASSHANDLE_TSTAMP_COUNTER(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
  throws SQLException;
    
  public abstract ClassTableRow s_select_v_XMLFORMAT_XML(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
  throws SQLException;
    
  public abstract ClassTableRow s_select_v_CLASSNAME(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
      throws SQLException;
  
  public abstract ClassTableRow s_select_v_SUPERHASH_SUPERHANDLE(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
      throws SQLException;

  public abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_CLASSHANDLE_TSTAMP_XMLFORMAT_XML_s_TSTAMP_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;

  public abstract SQLJIterator s_get_APPL_NAKEY_CLASSHASH_v_CLASSNAME_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;

  public abstract SQLJIterator s_get_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;
  
  /**
   * Finds the rows whose superclass is the given hash and handle pair, that is, the direct
   * subclasses in one namespace.
   */
  public abstract SQLJIterator s_get_APPL_NAKEY_SUPERHASH_SUPERHANDLE_v_CLASSHASH_CLASSHANDLE_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aSUPERHASH, Integer aSUPERHANDLE, ObjectNeedingCleanup anObjectNeedingCleanup)
  throws SQLException;

  /**
   * Returns one row for a class hash. Which row it picks when several share the hash depends on
   * the subclass.
   */
  public abstract ClassTableRow s_selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH)
  throws SQLException;

  /**
   * Removes every class row of the namespace in one statement.
   */
  public abstract void s_delete_APPL_NAKEY(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY)
    throws SQLException;
  
  /**
   * Counts all class rows in the namespace.
   */
  public abstract int s_get_APPL_NAKEY_Count(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY)
    throws SQLException;
  
  /**
   * Counts the rows in the namespace whose class type equals the given string.
   */
  public abstract int s_get_APPL_NAKEY_CLTYPE_Count(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, String aCLTYPE)
    throws SQLException;
  
  /**
   * Fulfils the generic hash count by counting class rows with this class hash. A result above one
   * means the hash alone does not identify a class, and the handle is needed too.
   */
  public int countEntriesWithHash(SLDContext anSLDContext, String aSLDSchemaName, Integer aNamespaceKey, Integer aClassHash) throws SQLException {
    return s_get_APPL_NAKEY_CLASSHASH_Count(anSLDContext, aSLDSchemaName, aNamespaceKey, aClassHash);
  }
  
  public abstract int s_get_APPL_NAKEY_CLASSHASH_Count(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH)
    throws SQLException;

  /**
   * True only when namespace, class hash and class handle all match.
   */
  public abstract boolean s_exists(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE)
  throws SQLException;

  /**
   * Key-only construct: builds an in-memory row without running SQL.
   */
  public abstract ClassTableRow construct(String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE);

  /*--- utility methods --- */

  protected abstract void delete_APPL_NAKEY_CLASSHASHle(SLDContext anSLDContext) throws SQLException;


  /**
   * Full construct that also sets the superclass pair, type, timestamp, counter, name and XML.
   */
  public abstract ClassTableRow construct(String aSLDSchemaName, Integer aNAKEY, Integer aCLASSHASH, Integer aCLASSHANDLE, Integer aSUPERHASH, Integer aSUPERHANDLE, String aCLTYPE, String aTSTAMP, Integer aCOUNTER, String aCLASSNAME, Integer aXMLFORMAT, byte[] aXML);

  protected abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_s_CLASSHASH_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
  throws SQLException, CIMException;

  /**
   * The whole bottom-up delete for this table is this single abstract step.
   */
  protected void deleteBottomUp(SLDContext anSLDContext) throws SQLException, CIMException {
//  from bottom up
  delete_APPL_NAKEY_CLASSHASHle(anSLDContext);
  }
  
  /**
   * Passes all four arguments straight on, in the same order.
   */
  protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL, Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
    return s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_s_CLASSHASH_Iterator(anSLDContext, anAPPL, aNamespaceKey, anObjectNeedingCleanup);
  }

  /**
   * The generic name of an entry is the class name column.
   */
  public String getName() throws SQLException {
    return getCLASSNAME();
  }

  
  /**
   * The generic handle is the class handle column, which tells apart classes that share a hash.
   */
  public Integer getHandle() throws SQLException {
    return getCLASS_HANDLE();
  }

  /**
   * Returns the names of all class rows with this hash so a caller can match a name among rows
   * whose hashes collide.
   */
  public SQLJIterator getNamesIteratorForEntriesWithHash(SLDContext anSLDContext, String aSLDSchemaName, Integer aNamespaceKey, Integer aHash, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
    return s_get_APPL_NAKEY_CLASSHASH_v_CLASSNAME_Iterator(anSLDContext, aSLDSchemaName, aNamespaceKey, aHash, anObjectNeedingCleanup);
  }

  /**
   * Checks a single hash and handle pair with the exact-key existence query.
   */
  public boolean existsEntryWithHashHandle(SLDContext anSLDContext, String aSLDSchemaName, Integer aNamespaceKey, Integer aHash, Integer aHandle) throws SQLException  {
    return s_exists(anSLDContext, aSLDSchemaName, aNamespaceKey, aHash, aHandle);
  }
  
  /**
   * Returns one matching row typed as the interface, carrying handle and name.
   */
  public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash(SLDContext anSLDContext, String aSLDSchemaName, Integer aNamespaceKey, Integer aHash) throws SQLException {
    return s_selectsingle_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME(anSLDContext, aSLDSchemaName, aNamespaceKey, aHash);
  }
  
  /**
   * Like the names iterator, but each row also carries its handle so a match by name gives the
   * handle to use.
   */
  public SQLJIterator getHandleNameIteratorForEntriesWithHash(SLDContext anSLDContext, String aSLDSchemaName, Integer aNamespaceKey, Integer aHash, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException {
    return s_get_APPL_NAKEY_CLASSHASH_v_CLASSHANDLE_CLASSNAME_Iterator(anSLDContext, aSLDSchemaName, aNamespaceKey, aHash, anObjectNeedingCleanup);
  }


}
