/*
 * Declares the column accessors and the queries for rows that tie together an association, a class
 * and a role inside one namespace. Each of the three is given as a hash and a handle pair.
 * Subclasses supply the columns and the SQL. The two concrete methods at the end send the
 * bottom-up namespace deletion to abstract operations, so subclasses decide what gets removed and
 * which rows are walked.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class AssocTableRow extends NonBatchableTableRow {

  /* --- methods to retrieve column values --- */ 

  protected abstract String getAPPL();
  
  protected abstract Integer getNA_KEY();
  
  protected abstract Integer getASSOC_HASH();
  
  protected abstract Integer getASSOC_HANDLE();
  
  protected abstract Integer getCLASS_HASH();
  
  protected abstract Integer getCLASS_HANDLE();
  
  protected abstract Integer getROLE_HASH();
  
  protected abstract Integer getROLE_HANDLE();

  /* --- methods to generate SQLJ SQL calls --- */ 

  public abstract AssocTableRow s_select(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aASSOCHASH, Integer aASSOCHANDLE, Integer aCLASSHASH, Integer aCLASSHANDLE, Integer aROLEHASH, Integer aROLEHANDLE)
      throws SQLException;
    
  /**
   * Covers every row of one namespace key; the caller's cleanup object is tied to the returned
   * iterator.
   */
  public abstract SQLJIterator s_get_APPL_NAKEY_v_ASSOCHASH_ASSOCHANDLE_CLASSHASH_CLASSHANDLE_ROLEHASH_ROLEHANDLE_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;

  /**
   * Removes all association rows of one namespace key in one call, whatever their association,
   * class or role.
   */
  public abstract void s_delete_APPL_NAKEY(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY)
      throws SQLException;
  
  /**
   * Narrower than the namespace delete: it removes only the rows of one association hash and
   * handle pair in the namespace, across all classes and roles.
   */
  public abstract void s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aASSOCHASH, Integer aASSOCHANDLE)
      throws SQLException;
  
  /**
   * Needs all seven key values; a match on only some of them does not count.
   */
  public abstract boolean s_exists(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, Integer aASSOCHASH, Integer aASSOCHANDLE, Integer aCLASSHASH, Integer aCLASSHANDLE, Integer aROLEHASH, Integer aROLEHANDLE)
           throws SQLException;

  /**
   * Builds a row in memory from key values only and runs no SQL, so nothing is stored until the
   * row is written.
   */
  public abstract AssocTableRow construct(String aSLDSchemaName, Integer aNAKEY, Integer aASSOCHASH, Integer aASSOCHANDLE, Integer aCLASSHASH, Integer aCLASSHANDLE, Integer aROLEHASH, Integer aROLEHANDLE);

  /*--- utility methods --- */

  public abstract SQLJIterator s_get_APPL_NAKEY_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;

  /**
   * The only step of deleteBottomUp, so the whole bottom-up delete for this table depends on what
   * a subclass does here.
   */
  protected abstract void delete_APPL_NAKEY_ASSOCHASHle(SLDContext anSLDContext) throws SQLException;

  protected abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_ASSOCHASH_s_ASSOCHASH_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
  throws SQLException, CIMException;

  /**
   * Only forwards the context; which rows are deleted is left entirely to the subclass.
   */
  protected void deleteBottomUp(SLDContext anSLDContext) throws SQLException, CIMException {
//  from bottom up
  delete_APPL_NAKEY_ASSOCHASHle(anSLDContext);
  }
  
  /**
   * Passes all four arguments straight on, in the same order, to the abstract iterator query.
   */
  protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL, Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
    return s_get_APPL_NAKEY_v_APPL_NAKEY_ASSOCHASH_s_ASSOCHASH_Iterator(anSLDContext, anAPPL, aNamespaceKey, anObjectNeedingCleanup);
  }
}
