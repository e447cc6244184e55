/*
 * Declares the column accessors and queries for change-log rows. Each row is keyed by application,
 * namespace key, timestamp string and counter, and holds the changed object's class, name, type,
 * operation, XML payloads and foreign-system references. Unlike the association and class rows it
 * extends the batchable row base. Subclasses supply the SQL; the two concrete methods send the
 * bottom-up namespace deletion to abstract operations.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.BatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

public abstract class ChangelogTableRow extends BatchableTableRow {

  /* --- methods to retrieve column values --- */ 

  public abstract String getAPPL();
  
  public abstract Integer getNA_KEY();
  
  public abstract String getTSTAMP();
  
  public abstract Integer getCOUNTER();
  
  public abstract Integer getENTRY_TYPE();
  
  public abstract Integer getCLASS_HASH();
  
  public abstract Integer getCLASS_HANDLE();
  
  public abstract String getOBJNAME();
  
  public abstract String getOBJTYPE();
  
  public abstract String getOP();
  
  public abstract Integer getXML_FORMAT();
  
  public abstract byte[] getXML();

  public abstract byte[] getXML_2();

  public abstract String getWHO();

  public abstract Integer getFOREIGN_NA_KEY();
  
  public abstract Long getFOREIGN_ID();

  public abstract Integer getRANK();
  
  public abstract Long getCOR_ID();


  
  /* --- methods to generate SQLJ SQL calls --- */ 

  public abstract ChangelogTableRow s_select(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, String aTSTAMP, Integer aCOUNTER)
      throws SQLException;
    
  /**
   * The timestamp argument is the cutoff for the rows returned; the rows are tied to the caller's
   * cleanup object.
   */
  public abstract SQLJIterator s_get_APPL_NAKEY_TSTAMPlt_v_APPL_NAKEY_TSTAMP_COUNTER_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, String aVersionToBeRemoved, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;

  public abstract void s_delete_APPL_NAKEY(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY)
      throws SQLException;
  
  /**
   * Counts the rows of one namespace that share a single timestamp, so several entries under one
   * timestamp are told apart by counter.
   */
  public abstract int s_get_APPL_NAKEY_TSTAMP_Count(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, String aTSTAMP)
  throws SQLException;

  /**
   * True only for the exact namespace, timestamp and counter triple.
   */
  public abstract boolean s_exists(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, String aTSTAMP, Integer aCOUNTER)
  throws SQLException;

  /**
   * Fills every column in memory and runs no SQL; the order matches the getters above, with the
   * who, foreign-system, rank and correlation values last.
   */
  public abstract ChangelogTableRow construct(String aSLDSchemaName, Integer aNAKEY, String aTSTAMP, Integer aCOUNTER, 
                                              Integer aENTRYTYPE, Integer aCLASSHASH, Integer aCLASSHANDLE, String anOBJNAME, String anOBJTYPE, 
                                              String anOP, Integer aXMLFORMAT, byte[] aXML, byte[] aXML2, String aWho, 
                                              Integer aForeignSystemID, Long aForeignID, Integer aRank, Long aCorID);

  /*--- utility methods --- */

  protected abstract void delete_APPL_NAKEY_TSTAMPle(SLDContext anSLDContext) throws SQLException;

  /**
   * Used only by getNamespaceDeleteBottomUpIterator, which forwards its arguments to it unchanged.
   */
  protected abstract SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_TSTAMP_s_TSTAMP_Iterator(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
  throws SQLException, CIMException;
  
  /**
   * The whole bottom-up delete for this table is this single abstract step.
   */
  protected void deleteBottomUp(SLDContext anSLDContext) throws SQLException, CIMException {
//  from bottom up
  delete_APPL_NAKEY_TSTAMPle(anSLDContext);
  }
  
  /**
   * Passes all four arguments straight on, in the same order.
   */
  protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL, Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
    return s_get_APPL_NAKEY_v_APPL_NAKEY_TSTAMP_s_TSTAMP_Iterator(anSLDContext, anAPPL, aNamespaceKey, anObjectNeedingCleanup);
  }
}
