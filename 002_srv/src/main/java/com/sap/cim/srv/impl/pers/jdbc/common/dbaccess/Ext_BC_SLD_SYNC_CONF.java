/*
 * Wraps a BC_SLD_SYNC_CONF row behind the ISyncConfRecord interface, so callers read the inherited
 * columns through plain names such as getName or getState instead of the uppercase column getters.
 * It also holds a source namespace reference and a target namespace; no constructor here sets
 * them, so they stay null until their setters run.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;

public class Ext_BC_SLD_SYNC_CONF extends BC_SLD_SYNC_CONF implements ISyncConfRecord
{
	private CIMReference	sourceNamespaceRef;
	private CIMNamespace	targetNamespace;

	/**
	 * The body is empty, so the inherited fields keep whatever the parent's no-argument
	 * constructor gives them.
	 */
	protected Ext_BC_SLD_SYNC_CONF()
	{
	}
	
	public Ext_BC_SLD_SYNC_CONF( String avarAPPL, String avarNAME, Integer avarTYP )
	{
		super( avarAPPL, avarNAME, avarTYP );
	}

	/**
	 * Passes all ten column values to the parent in the same order. The three-argument form above
	 * supplies only application, name and type.
	 */
	public Ext_BC_SLD_SYNC_CONF( String avarAPPL, String avarNAME, Integer avarTYP, Integer avarTARGET_NA_KEY, Integer avarSOURCE_NA_KEY,
			Long avarCHANGELOG_ID, Integer avarCURSTATE, String avarDESCRIPTION, Long avarLAST_POLLING, Integer avarFULL_SYNC_PROGRESS )
	{
		super( avarAPPL, avarNAME, avarTYP, avarTARGET_NA_KEY, avarSOURCE_NA_KEY, avarCHANGELOG_ID, 
				avarCURSTATE, avarDESCRIPTION, avarLAST_POLLING, avarFULL_SYNC_PROGRESS );
	}

	public long getChangeLogId()
	{
		return super.getCHANGELOG_ID();
	}

	public String getDescription()
	{
		return super.getDESCRIPTION();
	}

	public String getName()
	{
		return super.getNAME();
	}

	public int getState()
	{
		return super.getCURSTATE();
	}
	
	public int getType()
	{
		return super.getTYP();
	}

	public long getLastPolling()
	{
		return super.getLAST_POLLING();
	}

	public int getFullSyncProgress ()
	{
		return super.getFULL_SYNC_PROGRESS();
	}
	/**
	 * @return Returns the sourceNamespaceRef.
	 */
	public CIMReference getSourceNamespaceRef()
	{
		return sourceNamespaceRef;
	}
	/**
	 * @param sourceNamespaceRef The sourceNamespaceRef to set.
	 */
	public void setSourceNamespaceRef( CIMReference sourceNamespaceRef )
	{
		this.sourceNamespaceRef = sourceNamespaceRef;
	}
	/**
	 * @return Returns the targetNamespace.
	 */
	public CIMNamespace getTargetNamespace()
	{
		return targetNamespace;
	}
	/**
	 * @param targetNamespace The targetNamespace to set.
	 */
	public void setTargetNamespace( CIMNamespace targetNamespace )
	{
		this.targetNamespace = targetNamespace;
	}
}
