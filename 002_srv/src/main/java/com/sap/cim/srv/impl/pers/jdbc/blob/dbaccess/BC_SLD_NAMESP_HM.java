/*
 * Adds two narrow updates to a BC_SLD_NAMESP row object. updateChangelogStartId writes only
 * CL_START_ID and updateRank writes only RANK, each on the row whose APPL, NA_HASH, NA_KEY and TYP
 * equal the object's current fields. Both follow the same steps: fetch the statement from
 * BC_SLD_NAMESP_HM_SJStatements, wrap it in a connection context built from the SLDContext, and
 * register it on that context's ExecutionContext. They then bind five parameters and execute,
 * releasing the statement in finally.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTStatement;

/**
 * Hand made routines added to the table access class of table BC_SLD_NAMESP
 **/

public abstract class BC_SLD_NAMESP_HM extends BC_SLD_NAMESP {

    public BC_SLD_NAMESP_HM() {
    };

    public BC_SLD_NAMESP_HM(String theAPPL, Integer theNA_HASH, Integer theNA_KEY, String theTYP) {
        super(theAPPL, theNA_HASH, theNA_KEY, theTYP);
    };

    public BC_SLD_NAMESP_HM(String theAPPL, Integer theNA_HASH, Integer theNA_KEY, String theTYP, Integer theACTIVE,
        Integer theRANK, Long theCL_START_ID, String theHOSTNAME, String theNAMESPACE) {
        super(theAPPL, theNA_HASH, theNA_KEY, theTYP, theACTIVE, theRANK, theCL_START_ID, theHOSTNAME, theNAMESPACE);
    };

    /**
     * Index 0 must stay the CL_START_ID update. Parameter 1 is the new value and parameters 2 to 5
     * identify the row, matching the placeholder order of that text.
     */
    @Override
    public void updateChangelogStartId(SLDContext context) throws SQLException
    {
        ConnectionContext ctx;
        Object stmt0 = BC_SLD_NAMESP_HM_SJStatements.getSqlStatement(context,0);
         
        ctx = ConnectionContextFactory.createFakeContext(context, stmt0);

        // The statement is registered on, and released from, this execution context taken from the
        // SLDContext, so the register and release calls must stay paired.
        ExecutionContext ctxExec = context.getExecutionContext();

        {
            {
                Long __sJT_1 = ivarCL_START_ID;
                String __sJT_2 = ivarAPPL;
                Integer __sJT_3 = ivarNA_HASH;
                Integer __sJT_4 = ivarNA_KEY;
                String __sJT_5 = ivarTYP;
                RTStatement __sJT_0 = ctxExec.registerStatement(ctx,null,0);
                try {
                    __sJT_0.setLongWrapper(1,__sJT_1);
                    __sJT_0.setString(2,__sJT_2);
                    __sJT_0.setIntWrapper(3,__sJT_3);
                    __sJT_0.setIntWrapper(4,__sJT_4);
                    __sJT_0.setString(5,__sJT_5);
                    // The update count is not read, so this method does not report whether the key
                    // matched a row.
                    ctxExec.executeUpdate();
                } finally {
                    // Runs even when binding or execution throws, so the registered statement is
                    // released on every path.
                    ctxExec.releaseStatement();
                }
            }
        }
    }

    /**
     * Same steps as updateChangelogStartId but with statement index 1, binding ivarRANK as the new
     * value in position 1.
     */
    @Override
    public void updateRank(SLDContext context) throws SQLException
    {
        ConnectionContext ctx;
        Object stmt1 = BC_SLD_NAMESP_HM_SJStatements.getSqlStatement(context,1);
         
        ctx = ConnectionContextFactory.createFakeContext(context, stmt1);

        ExecutionContext ctxExec = context.getExecutionContext();

        {
            {
                Integer __sJT_1 = ivarRANK;
                String __sJT_2 = ivarAPPL;
                Integer __sJT_3 = ivarNA_HASH;
                Integer __sJT_4 = ivarNA_KEY;
                String __sJT_5 = ivarTYP;
                RTStatement __sJT_0 = ctxExec.registerStatement(ctx,null,0);
                try {
                    __sJT_0.setIntWrapper(1,__sJT_1);
                    __sJT_0.setString(2,__sJT_2);
                    __sJT_0.setIntWrapper(3,__sJT_3);
                    __sJT_0.setIntWrapper(4,__sJT_4);
                    __sJT_0.setString(5,__sJT_5);
                    ctxExec.executeUpdate();
                } finally {
                    ctxExec.releaseStatement();
                }
            }
        }
    }

}
