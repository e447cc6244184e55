/*
 * Declares two operations on a table whose rows are grouped by application and namespace key:
 * deleting all rows of one key, and iterating over them. Subclasses supply the SQL.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;

import java.sql.SQLException;

public abstract class AssinstTableRow extends NonBatchableTableRow {

  public abstract void s_delete_APPL_NAKEY(SLDContext anSLDContext, String aSLDSchemaName, Integer aNAKEY)
      throws SQLException;

  /**
   * The cleanup object is handed over with the iterator, so the caller does not have to close it
   * separately.
   */
  public abstract SQLJIterator s_get_APPL_NAKEY_Iterator(SLDContext anSLDContext, String aSLDSchemaName,
      Integer aNAKEY, ObjectNeedingCleanup anObjectNeedingCleanup)
      throws SQLException;
}
