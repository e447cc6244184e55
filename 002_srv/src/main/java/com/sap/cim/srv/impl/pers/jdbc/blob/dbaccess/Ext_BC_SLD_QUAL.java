package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

/**
 * Extension class of {@link BC_SLD_QUAL}.
 * 
 */
public class Ext_BC_SLD_QUAL extends BC_SLD_QUAL
{
    /**
     * Constructor.
     */
    public Ext_BC_SLD_QUAL()
    {
        // This class adds no state. Every constructor passes its arguments unchanged to
        // BC_SLD_QUAL.
        super();
    }

    /**
     * Constructor.
     * 
     * @param avarAPPL Cim persistence type.
     * @param avarNA_KEY Unique identification number of namespace row.
     * @param avarQUAL_HASH Hash value of the qualifier.
     * @param avarQUAL_HANDLE handle number.
     */
    public Ext_BC_SLD_QUAL(String avarAPPL, Integer avarNA_KEY, Integer avarQUAL_HASH, Integer avarQUAL_HANDLE)
    {
        // Only the key columns are set here. Name, format and XML stay as the superclass
        // constructor leaves them.
        super(avarAPPL, avarNA_KEY, avarQUAL_HASH, avarQUAL_HANDLE);
    }

    /**
     * Constructor.
     * 
     * @param avarAPPL Cim persistence type.
     * @param avarNA_KEY Unique identification number of namespace row.
     * @param avarQUAL_HASH Hash value of the qualifier.
     * @param avarQUAL_HANDLE handle number.
     * @param avarQUALNAME the name of the qualifier.
     * @param avarXML_FORMAT specifies the format of the serialization.
     * @param avarXML serialisation of the qualifier.
     */
    public Ext_BC_SLD_QUAL(
      String avarAPPL,
      Integer avarNA_KEY,
      Integer avarQUAL_HASH,
      Integer avarQUAL_HANDLE,
      String avarQUALNAME,
      Integer avarXML_FORMAT,
      byte[] avarXML)
    {
        // The full row is built here. The serialized bytes are handed straight to the superclass.
        super(avarAPPL, avarNA_KEY, avarQUAL_HASH, avarQUAL_HANDLE, avarQUALNAME, avarXML_FORMAT, avarXML);
    }
}
