/*
 * Declares the abstract row type for the namespace table, where each row maps an application, a
 * namespace hash and a namespace key to a namespace string, type, rank, changelog start id and
 * active flag. It fulfils the hash-handle lookup interface by using the namespace key as the
 * handle and the namespace string as the name, delegating each lookup to one of the abstract s_
 * statements. Obsolescence is recorded in two ways, an ACTIVE value of zero and a namespace string
 * prefixed with the key and an underscore, and markObsolete sets both.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceConstants;
import com.sap.cim.srv.impl.pers.jdbc.generic.NonBatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

abstract public class NamespaceTableRow extends NonBatchableTableRow implements
		IHashHandleMappedTableRow
{
	public NamespaceTableRow()
	{
		super();
	}

	public abstract String getAPPL();

	public abstract Integer getNA_HASH();

	public abstract Integer getNA_KEY();

	public abstract String getTYP();

	public abstract String getNAMESPACE();
	
	public abstract Integer getRANK();

	public abstract void setRANK( Integer aRank );

	public abstract Long getCL_START_ID();

	public abstract void setCL_START_ID( Long aClStartId );
	
	protected abstract Integer getACTIVE();

	protected abstract void setACTIVE( Integer anActive );

	public abstract void setNAMESPACE( String aNamespace );

	public abstract NamespaceTableRow s_select( SLDContext aContext, String anAPPL,
			Integer aNA_KEY, Integer aNA_HASH ) throws SQLException;

	public abstract NamespaceTableRow s_select( SLDContext aContext, String anAPPL,
			Integer aNA_KEY, Integer aNA_HASH, String aNAMESPACE ) throws SQLException;

	public abstract int s_get_APPL_NAKEY_Count( SLDContext aContext, String anAPPL,
			Integer aNA_KEY ) throws SQLException;

	public abstract SQLJIterator s_get_APPL_v_NAMESPACE_Iterator( SLDContext aContext,
			String anAPPL, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;
	
	public abstract SQLJIterator s_get_APPL_Iterator( SLDContext aContext, String anAPPL,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	public abstract SQLJIterator s_get_APPL_NAHASH_Iterator( SLDContext aContext, String anAPPL,
			Integer aNA_HASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	public abstract NamespaceTableRow s_selectsingle_APPL_NAHASH( SLDContext aContext,
			String anAPPL, Integer aNA_HASH ) throws SQLException;

	public abstract NamespaceTableRow s_selectsingle_APPL_NAHASH_TYP( SLDContext aContext,
			String anAPPL, Integer aNA_HASH, String aTYP ) throws SQLException;

	public abstract SQLJIterator s_get_APPL_NAHASH_TYP_Iterator( SLDContext aContext, String anAPPL,
			Integer aNA_HASH, String aTYP, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	public abstract NamespaceTableRow s_selectsingle_APPL_NAKEY( SLDContext aContext,
			String anAPPL, Integer aNA_KEY ) throws SQLException;

	public abstract NamespaceTableRow s_selectsingle_APPL_NAKEY_TYP( SLDContext aContext,
			String anAPPL, Integer aNA_KEY, String aTYP ) throws SQLException;

	public abstract int s_get_APPL_NAHASH_Count( SLDContext aContext, String anAPPL,
			Integer aNA_HASH ) throws SQLException;

	public abstract boolean s_exists( SLDContext aContext, String anAPPL, Integer aNA_HASH,
			Integer aNA_KEY ) throws SQLException;

	public abstract void updateFromInstanceOfSameType( SLDContext aContext, NamespaceTableRow anInstance )
			throws SQLException;

	public abstract NamespaceTableRow createCopy() throws SQLException;
	
	public abstract void s_delete_APPL_NAKEY( SLDContext aContext, String anAPPL, Integer aNA_KEY ) throws SQLException;
	
	public abstract CIMReference getNamespaceAsReference() throws CIMException;
	
	public abstract NamespaceTableRow construct( String anAPPL, Integer aNA_KEY, Integer aHASH, CIMReference aNamespaceReference ) throws CIMException;
	
	//check for namespaces with the same hash:
	public int countEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH ) throws SQLException
	{
		int res = s_get_APPL_NAHASH_Count( aContext, anAPPL, aHASH ); 
		return res;
	}

	public String getName () throws SQLException
	{
		return getNAMESPACE();
	}
	
	abstract public boolean isLocalNamespace ();

	/**
	 * Only the context, application and cleanup owner are passed on, to the per-application
	 * namespace iterator.
	 */
	public SQLJIterator getNamesIteratorForEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException 
	{
		return s_get_APPL_v_NAMESPACE_Iterator( aContext, anAPPL, anObjectNeedingCleanup );
	}
	/**
	 * The handle is the namespace key, so it goes into the key position of s_exists, after the
	 * hash.
	 */
	public boolean existsEntryWithHashHandle( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, Integer aHANDLE ) throws SQLException
	{
		return s_exists( aContext, anAPPL, aHASH, aHANDLE );
	}

	public Integer getHandle () throws SQLException
	{
		return getNA_KEY();
	}

	/**
	 * Selects by application and hash alone, for callers that know the hash maps to a single
	 * namespace.
	 */
	public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH ) throws SQLException
	{
		return s_selectsingle_APPL_NAHASH( aContext, anAPPL, aHASH );
	}
	
	public SQLJIterator getHandleNameIteratorForEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException
	{
		return s_get_APPL_NAHASH_Iterator( aContext, anAPPL, aHASH, anObjectNeedingCleanup );
	}
	
	/**
	 * Builds the obsolete marker from the key; for example, key 42 gives 42_. A null key throws
	 * NullPointerException.
	 */
	private String computeObsoletePrefix()
	{
		String tNA_KEY_str = getNA_KEY().toString();
	    return tNA_KEY_str+"_";
	}
	
	/**
	 * An ACTIVE of zero decides it at once. Otherwise the prefix test on the namespace string
	 * decides, so a null ACTIVE falls through to that test, and a row flagged active still counts
	 * as obsolete if its name starts with its own key prefix.
	 */
	public boolean isObsoleteNamespace()
	{
		if ( JdbcPersistenceConstants.INTEGER_ZERO.equals( getACTIVE() ) ) {
			return true;
		}
	    String tObsoletePrefix = computeObsoletePrefix();
	    return getNAMESPACE().startsWith( tObsoletePrefix );
	}

	/**
	 * The guard makes repeated calls harmless: once ACTIVE is zero a second call changes nothing,
	 * so the prefix is never doubled. For example, key 42 and namespace sld/active become ACTIVE 0
	 * and 42_sld/active. Only the in-memory fields change here.
	 */
	public void markObsolete()
	{
		if ( !isObsoleteNamespace() ) {
			setACTIVE( JdbcPersistenceConstants.INTEGER_ZERO );
			setNAMESPACE( computeObsoletePrefix() + getNAMESPACE() );
		}
	}

	/**
	 * Goes through the reference form, so the result is that reference's string rendering rather
	 * than the raw NAMESPACE column.
	 */
	public String getNamespaceAsString() throws CIMException {
		return getNamespaceAsReference().toString();
	}
	
	/**
	 * ACTIVE must equal one exactly, so null or any other value yields false. The prefix check
	 * also excludes rows that are still marked active but were already renamed as obsolete.
	 */
	public boolean isActiveLocalNamespace() {
		return isLocalNamespace() && JdbcPersistenceConstants.INTEGER_ONE.equals( getACTIVE() ) && !isObsoleteNamespace(); 
	}

	public abstract void updateRank (SLDContext aContext) throws SQLException;
	public abstract void updateChangelogStartId (SLDContext aContext) throws SQLException;


}
