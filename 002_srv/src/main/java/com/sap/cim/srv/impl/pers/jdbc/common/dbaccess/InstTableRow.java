/*
 * Declares the abstract row type for an instance table addressed by application and namespace key.
 * Each row holds hash and handle pairs for both the instance and its class, plus the serialized
 * instance-name bytes. It is batchable and implements the hash-handle lookup interface, whose
 * methods subclasses must provide along with all SQL. The two concrete methods connect the
 * bottom-up deletion hooks to the subclass delete statement and to the instance-hash iterator.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.BatchableTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

abstract public class InstTableRow extends BatchableTableRow implements IHashHandleMappedTableRow 
{
	public InstTableRow()
	{
		super();
	}

	abstract public void setAPPL ( String anAPPL );

	abstract public void setNA_KEY ( Integer aNA_KEY );
	
	abstract public void setCLASS_HASH( Integer aClassHash );
	
	abstract public void setCLASS_HANDLE( Integer aClassHandle );

	abstract public void setINSTNAME_BYTES( byte[] instNameBytes );

	abstract public String getAPPL ();
	
	abstract public Integer getNA_KEY ();
	
	abstract public Integer getINST_HASH ();
	
	abstract public Integer getINST_HANDLE ();
	
	abstract public Integer getCLASS_HASH ();
	
	abstract public Integer getCLASS_HANDLE ();
	
	abstract public byte[] getINSTNAME_BYTES ();


	//for branch deletion
	abstract public void s_delete_APPL_NAKEY( SLDContext aContext, String anAPPL, Integer aNA_KEY ) throws SQLException;
	//for iteration over branches/segments
	abstract public SQLJIterator s_get_APPL_NAKEY_v_AllKeysFilled_Iterator( SLDContext aContext, String anAPPL, Integer aNA_KEY, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;

	/**
	 * Only the context is passed, so the subclass statement must draw its key values from this
	 * row's fields or from the context.
	 */
	protected void deleteBottomUp( SLDContext aContext ) throws SQLException, CIMException
	{
		delete_APPL_NAKEY_INSTHASHle( aContext );
	}
	
	/**
	 * Application, namespace key and cleanup owner pass unchanged to the subclass iterator over
	 * instance hashes.
	 */
	protected ISQLJIterator getNamespaceDeleteBottomUpIterator( SLDContext anSLDContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException, CIMException
	{
		return s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_s_INSTHASH_Iterator( anSLDContext, anAPPL, aNA_KEY, anObjectNeedingCleanup );
	}
	
	abstract public void delete_APPL_NAKEY_INSTHASHle(  SLDContext aContext  ) throws SQLException ;
	
	abstract public SQLJIterator s_get_APPL_NAKEY_v_APPL_NAKEY_INSTHASH_s_INSTHASH_Iterator( SLDContext aContext, String anAPPL, Integer aNA_KEY,
			ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;
	
	
}
