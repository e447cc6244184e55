package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

/**
 * Extension class of {@link BC_SLD_ROLE}.
 * 
 */
public class Ext_BC_SLD_ROLE extends BC_SLD_ROLE
{
    /**
     * Constructor.
     */
    public Ext_BC_SLD_ROLE()
    {
        // This class adds no state. Every constructor only delegates to BC_SLD_ROLE.
        super();
    }

    /**
     * Constructor.
     * 
     * @param avarAPPL Cim persistence type.
     * @param avarNA_KEY Unique identification number of namespace row.
     * @param avarROLE_HASH Hash value of the role.
     * @param avarROLE_HANDLE handle number of role.
     */
    public Ext_BC_SLD_ROLE(String avarAPPL, Integer avarNA_KEY, Integer avarROLE_HASH, Integer avarROLE_HANDLE)
    {
        // Only the key columns are set. The role name stays as the superclass leaves it.
        super(avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE);
    }

    /**
     * Constructor.
     * 
     * @param avarAPPL Cim persistence type.
     * @param avarNA_KEY Unique identification number of namespace row.
     * @param avarROLE_HASH Hash value of the role.
     * @param avarROLE_HANDLE handle number of role.
     * @param avarROLENAME the name of the role.
     */
    public Ext_BC_SLD_ROLE(String avarAPPL, Integer avarNA_KEY, Integer avarROLE_HASH, Integer avarROLE_HANDLE,
        String avarROLENAME)
    {
        // Key columns plus the role name, passed on unchanged.
        super(avarAPPL, avarNA_KEY, avarROLE_HASH, avarROLE_HANDLE, avarROLENAME);
    }
}
