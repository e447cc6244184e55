package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceConstants;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersNamespaceType;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

/**
 * Extension class of {@link BC_SLD_NAMESP}.
 * 
 */
public class Ext_BC_SLD_NAMESP extends BC_SLD_NAMESP_HM
{
  /**
   * The default type of the row. 
   * <p>
   * <code>null</code> for rows built from column values. Non-<code>null</code> if this object was created with a
   * fixed type; the type-less query methods then pass this type on to their typed counterparts.
   */
  private final String defaultType;
  
  /**
   * Constructor. The argument is the fixed type.
   * 
   * @param defaultType PersNamespaceType - The fixed type. Must not be <code>null</code>.
   */
  public Ext_BC_SLD_NAMESP(PersNamespaceType defaultType)
  {
    // toDBString() is called at once, so a null type fails here with a NullPointerException. The
    // inherited no-arg constructor leaves the column fields unset.
    this.defaultType = defaultType.toDBString();
  }
  
  /**
   * Constructor.
   * 
   * @param avarAPPL String - Type of connection to a storage receiver. 
   * @param avarNA_HASH Integer - Hash value of namespace name. 
   * @param avarNA_KEY Integer - Unique identification number of a namespace. 
   * @param avarTYP String - The type of the repository from which the namespace row is taken.
   */
  public Ext_BC_SLD_NAMESP(String avarAPPL, Integer avarNA_HASH, Integer avarNA_KEY, String avarTYP)
  {
    super(avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP);
    // Rows built from column values have no fixed type. Their type-less query methods therefore
    // pass a null type on.
    this.defaultType = null;
  }

  /**
   * Constructor.
   * 
   * @param avarAPPL String - Type of connection to a storage receiver. 
   * @param avarNA_HASH Integer - Hash value of namespace name. 
   * @param avarNA_KEY Integer - Unique identification number of a namespace. 
   * @param avarTYP String - The type of the repository from which the namespace row is taken.
   * @param avarACTIVE Integer - Is the namespace activated.
   * @param avarRANK Integer - Order in ranking table. 
   * @param avarCL_START_ID Long - Start ID for change log reading. 
   * @param avarHOST String - Hostname of db repository. 
   * @param avarNAMESPACE String - The name of the namespace.
   */
  public Ext_BC_SLD_NAMESP(
    String avarAPPL,
    Integer avarNA_HASH,
    Integer avarNA_KEY,
    String avarTYP,
    Integer avarACTIVE,
    Integer avarRANK,
    Long avarCL_START_ID,
    String avarHOST,
    String avarNAMESPACE)
    {
      // All nine columns are set. Only defaultType is left null, as in the four-argument
      // constructor.
      super(avarAPPL, avarNA_HASH, avarNA_KEY, avarTYP, avarACTIVE, avarRANK, avarCL_START_ID, avarHOST, avarNAMESPACE);
      this.defaultType = null;
    }
  
  /**
   * Updates this row from the other namespace row, using the execution context of the given SLD context.
   * @throws SQLException
   */
  @SuppressWarnings("boxing")
  public void update(SLDContext anSLDContext, BC_SLD_NAMESP otherNamespace) throws SQLException {
    // The execution context always comes from the given SLD context, so callers cannot pass one
    // that belongs to another context.
    update(anSLDContext, anSLDContext.getExecutionContext(), otherNamespace);
  }

  @SuppressWarnings("boxing")
  @Override
  public void updateFromInstanceOfSameType(SLDContext anSLDContext, NamespaceTableRow otherNamespace) throws SQLException
  {
    // The cast throws ClassCastException unless the other row is an Ext_BC_SLD_NAMESP.
    update(anSLDContext, (Ext_BC_SLD_NAMESP)otherNamespace);
  }
  
  @Override
  public NamespaceTableRow createCopy()
  {
    // The PERSISTENCE dummy row only supplies the construct method. All nine column values,
    // including this row's own TYP, are passed from this row.
    return BC_SLD_NAMESP.getDummyRow(PersNamespaceType.PERSISTENCE).construct(ivarAPPL, ivarNA_HASH, ivarNA_KEY, ivarTYP,
      ivarACTIVE, ivarRANK, ivarCL_START_ID, ivarHOSTNAME, ivarNAMESPACE);
  }

  @Override
  public CIMReference getNamespaceAsReference() throws CIMException {
    String tNamespaceString;
    // This needs a non-empty namespace. An empty string throws StringIndexOutOfBoundsException and
    // null throws NullPointerException. Example: "sld/active" becomes "/sld/active", while
    // "/sld/active" is kept as it is.
    if (ivarNAMESPACE.charAt(0) != '/') {
      tNamespaceString = "/" + ivarNAMESPACE;
    } else {
      tNamespaceString = ivarNAMESPACE;
    }
    CIMReference tResult = new CIMReference(tNamespaceString);
    return tResult;    
  }
  
  /**
   * Construct a new, active namespace row of this object's default type from the passed arguments.
   * Rank and change log start id are set to undefined.
   * @param appl
   * @param aHash       The hash value of the namespace name.
   * @param aKey        Unique identification number of a namespace.
   * @param aNamespaceReference  The namespace.
   * @return the namespace row.
   * @throws CIMException 
   */
  @Override
  public NamespaceTableRow construct(String appl, Integer aHash, Integer aKey, CIMReference aNamespaceReference) throws CIMException
  {
    // The new row's TYP is this object's defaultType. Called on a row built from column values,
    // that type is null.
    Ext_BC_SLD_NAMESP tResult = new Ext_BC_SLD_NAMESP(appl, aHash, aKey, this.defaultType);
    tResult.setACTIVE(JdbcPersistenceConstants.NamespaceActive);
    tResult.setRANK(JdbcPersistenceConstants.NamespaceRankUndefined);
    tResult.setCL_START_ID(JdbcPersistenceConstants.NamespaceClStartIdUndefined);
    // The namespace column stores the reference's string form. getNamespaceAsReference later adds
    // a leading '/' if it is missing.
    tResult.setNAMESPACE(aNamespaceReference.toString());

    return tResult;
  }
  
  @Override
  public boolean isLocalNamespace()
  {
    // Any "//" anywhere in the name makes the namespace non-local, e.g. "//host/sld/active". A
    // null namespace throws NullPointerException.
    return ((this.getNAMESPACE().indexOf("//")) < 0);
  } 
  
  
// --------------- Query methods that pass the default type on to their typed counterparts ---------------------------------//

  @Override
  public boolean s_exists(SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH,
      Integer avarNA_KEY) throws SQLException
  {
    // This and the following overrides add this.defaultType as the TYP argument. Results are thus
    // limited to the fixed type, or get a null type on rows built from column values.
    return s_exists(anSLDContext, avarAPPL, avarNA_HASH, avarNA_KEY, this.defaultType);
  }

  
  @Override
  public NamespaceTableRow s_select(SLDContext anSLDContext, String avarAPPL,
      Integer avarNA_HASH, Integer avarNA_KEY) throws SQLException
  {
    return s_select(anSLDContext, avarAPPL, avarNA_HASH, avarNA_KEY, this.defaultType);
  }
  
  @Override
  public void s_delete_APPL_NAKEY(SLDContext aContext, String serverOrClient, Integer aNamespaceKey) throws SQLException {
    // Deletion is limited to rows of the default type, not to all rows with this APPL and
    // namespace key.
    s_delete_APPL_NAKEY_TYP(aContext, serverOrClient, aNamespaceKey, this.defaultType);
  }
  
  @Override
  public SQLJIterator s_get_APPL_Iterator(SLDContext anSLDContext, String avarAPPL,
      ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException
  {
    // The returned iterator is tied to anObjectNeedingCleanup, exactly as in the typed method.
    return s_get_APPL_TYP_Iterator(anSLDContext, avarAPPL, this.defaultType, anObjectNeedingCleanup);
  }

  @Override
  public int s_get_APPL_NAHASH_Count(SLDContext anSLDContext, String avarAPPL,
      Integer avarNA_HASH) throws SQLException
  {
    return s_get_APPL_NAHASH_TYP_Count(anSLDContext, avarAPPL, avarNA_HASH, this.defaultType);
  }
  
  @Override
  public SQLJIterator s_get_APPL_NAHASH_Iterator(SLDContext anSLDContext,
      String avarAPPL, Integer avarNA_HASH,
      ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException
  {
    return s_get_APPL_NAHASH_TYP_Iterator(anSLDContext,avarAPPL, avarNA_HASH, this.defaultType, anObjectNeedingCleanup);
  }

  @Override
  public SQLJIterator s_get_APPL_v_NAMESPACE_Iterator(SLDContext anSLDContext,
      String avarAPPL, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException
  {
    return s_get_APPL_TYP_v_NAMESPACE_Iterator(anSLDContext, avarAPPL, this.defaultType, anObjectNeedingCleanup);
  }

  @Override
  public NamespaceTableRow s_selectsingle_APPL_NAHASH(SLDContext anSLDContext, String avarAPPL, Integer avarNA_HASH)
  throws SQLException
  {
    return s_selectsingle_APPL_NAHASH_TYP(anSLDContext, avarAPPL, avarNA_HASH, this.defaultType);
  }
    
  @Override
  public NamespaceTableRow s_selectsingle_APPL_NAKEY(SLDContext anSLDContext, String avarAPPL, Integer avarNA_KEY)
  throws SQLException
  {
    return s_selectsingle_APPL_NAKEY_TYP(anSLDContext, avarAPPL, avarNA_KEY, this.defaultType);
  }
}
