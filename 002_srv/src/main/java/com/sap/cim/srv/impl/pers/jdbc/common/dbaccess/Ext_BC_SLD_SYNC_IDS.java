/*
 * Wraps a BC_SLD_SYNC_IDS row behind ISyncId. It exposes the foreign id column and keeps a
 * separate foreign-origin reference, which is accepted only when it names a fully qualified
 * namespace.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

public class Ext_BC_SLD_SYNC_IDS extends BC_SLD_SYNC_IDS implements ISyncId
{
	private CIMReference	foreignOrigin;

	public Ext_BC_SLD_SYNC_IDS()
	{
		super();
	}

	public Ext_BC_SLD_SYNC_IDS( String avarAPPL, Integer avarNA_KEY, Integer avarFOREIGN_NA_KEY )
	{
		super( avarAPPL, avarNA_KEY, avarFOREIGN_NA_KEY );
	}

	public Ext_BC_SLD_SYNC_IDS( String avarAPPL, Integer avarNA_KEY, Integer avarFOREIGN_NA_KEY, Long avarFOREIGN_ID )
	{
		super( avarAPPL, avarNA_KEY, avarFOREIGN_NA_KEY, avarFOREIGN_ID );
	}

	/**
	 * @return Returns the foreignOrigin.
	 */
	public CIMReference getForeignOrigin()
	{
		return foreignOrigin;
	}
	/**
	 * @return Returns the Id for the foreign origin
	 */
	public long getForeignId()
	{
		return super.getFOREIGN_ID();
	}
	/**
	 * @param foreignOrigin The foreignOrigin to set.
	 */
	public void setForeignOrigin( CIMReference foreignOrigin )
	{
		// Any reference that is not a namespace, or that lacks a full path, is rejected with
		// CIMIllegalArgumentException and the previous value stays in place. A null argument fails
		// with NullPointerException on the first check.
		if ( foreignOrigin.isNamespace() && foreignOrigin.hasFullPath() )
			this.foreignOrigin = foreignOrigin;
		else
			throw new CIMIllegalArgumentException( "Not a fully qualified namespace reference: {0}", new Object[]{foreignOrigin});
	}

}
