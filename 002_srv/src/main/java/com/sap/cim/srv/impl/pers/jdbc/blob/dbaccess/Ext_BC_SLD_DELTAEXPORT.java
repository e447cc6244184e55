/*
 * Extends BC_SLD_DELTAEXPORT with an insert-or-update helper and an update overload that takes its
 * execution context from the SLD context.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;

import java.sql.SQLException;

public class Ext_BC_SLD_DELTAEXPORT extends BC_SLD_DELTAEXPORT {
	// simple constructor
	public Ext_BC_SLD_DELTAEXPORT() {
		super();
	}

	// constructor with table primary key	
	public Ext_BC_SLD_DELTAEXPORT(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION,
            String avarEXP_TYPE) {
		super(avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION, avarEXP_TYPE);
	}

	// constructor with all columns	
	public Ext_BC_SLD_DELTAEXPORT(String avarAPPL, String avarEXP_LINE, Integer avarEXP_NA_KEY, String avarEXP_VERSION,
            String avarEXP_TYPE, Integer avarEXP_FORMAT, byte[] avarEXP_DATA) {
		super(avarAPPL, avarEXP_LINE, avarEXP_NA_KEY, avarEXP_VERSION,
            avarEXP_TYPE, avarEXP_FORMAT, avarEXP_DATA);
	}


	/**
	 * Insert or update
	 */
	public void modify(
		SLDContext anSLDContext,
		BC_SLD_DELTAEXPORT other)
		throws SQLException {
		// The existence test runs on this object, yet the insert branch writes other. The update
		// branch is called on this object with other as the source of new values.
		if (exists(anSLDContext)) {
			update(anSLDContext, other);
		} else {
			other.insert(anSLDContext);
		}
	}

	public void update(SLDContext anSLDContext, BC_SLD_DELTAEXPORT other)
		throws SQLException {
		// Lets callers holding only an SLDContext reach the inherited three-argument update.
		update(
			anSLDContext,
			anSLDContext.getExecutionContext(),
			other);
	}
}
