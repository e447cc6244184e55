package com.sap.cim.srv.impl.pers.jdbc.common.common;

import java.math.BigInteger;

/**
 * Constants for (database) persistence.
 */
public final class JdbcPersistenceConstants {

    public static final long     MIN_TIMESTAMP               = 1000000000000L;
    public static final long     MAX_TIMESTAMP               = 9999999999999L;

    /** Exception area identifier. */
    public static final String FAILURE_INST_XML_CONVERT      = "Failed to convert BC_SLD_INST xml bytes to CIMInstance "
                                                                     +
                                                                     "(APPL/NA_KEY/INST_HASH/INST_HANDLE: ";

    public static final String FAILURE_INSTNAME_CONVERT      = "Failed to convert BC_SLD_INST instancename to CIMReference "
                                                                     +
                                                                     "(APPL/NA_KEY/INST_HASH/INST_HANDLE: ";

    public static final String FAILURE_CLASS_XML_CONVERT     = "Failed to convert BC_SLD_CLASS xml bytes to CIMClass " +
                                                                     "(APPL/NA_KEY/CLASS_HASH/CLASS_HANDLE: ";    
    
    public static final String FAILURE_QUAL_XML_CONVERT      = "Failed to convert BC_SLD_QUAL xml bytes to CIMQualifierDeclaration " +
                                                                     "(APPL/NA_KEY/QUAL_HASH/QUAL_HANDLE: ";    

    public static final String FAILURE_CHANGELOG_XML_CONVERT = "Failed to convert BC_SLD_CHANGELOG xml bytes to ICIMItem " +
                                                                     "(APPL/NA_KEY/TSTAMP/COUNTER: ";    
    
    public static final String FAILURE_CHANGELOG_XML2_CONVERT = "Failed to convert BC_SLD_CHANGELOG xml_2 bytes to ICIMItem " +
                                                                     "(APPL/NA_KEY/TSTAMP/COUNTER: ";    
    
    
    /** Private constructor. */
    private JdbcPersistenceConstants() {
    }

    // Typed integer constants.
    
    /** The Integer with value -2. */
    public static final Integer INTEGER_MINUS_TWO = new Integer(-2);

    /** The Integer with value -1. */
    public static final Integer INTEGER_MINUS_ONE = new Integer(-1);

    /** The Integer with value 0. */
    public static final Integer INTEGER_ZERO = new Integer(0);

    /** The Integer with value 1. */
    public static final Integer INTEGER_ONE = new Integer(1);

    /** The Long with value -1. */
    public static final Long LONG_MINUS_ONE = new Long(-1);

    /** The Long with value 0. */
    public static final Long LONG_ZERO = new Long(0);

    /** The Long with value 1. */
    public static final Long LONG_ONE = new Long(1);

    /**
     * Concrete names of home entries.
     */
    public static final int HOME_INSTPLAIN_INT = 0;
    public static final int HOME_INSTASSOC_INT = 1;

    /**
     * Concrete names of home entries.
     */
    public static final Integer HOME_INSTPLAIN = INTEGER_ZERO;
    public static final Integer HOME_INSTASSOC = INTEGER_ONE;

    /** Exception area identifier. */
    public static final String FAILURE_NO_ROWHANDLE_ONE = "No ROWHANDLE_ONE entry found for instance with key: ";

    /** Exception area identifier. */
    public static final String FAILURE_INST_ASSEMBLE = "Failed to assemble instance for hash/handle pair: ";

    /**
     * Mark for string overflow: more than one string blob found in database.
     */
    public static final String StringOverflowMark = Character.toString('\u000E');

    /**
     * Mark for the empty string. Marks must be the first character of a string.
     */
    public static final String StringEmptyMark = Character.toString('\u000F');

    /**
     * Mark for explicit NULL string. Marks must be the first character of a string.
     */
    public static final String StringExplicitNull = Character.toString('\u0010');

    /** TRUE value of blob Boolean. */
    public static final Short SHORT_TRUE = new Short((short) 1);

    /** FALSE value of blob Boolean. */
    public static final Short SHORT_FALSE = new Short((short) 0);

    /** TRUE value of database home entries. */
    public static final Long LONG_TRUE = LONG_ONE;

    /** FALSE value of database home entries. */
    public static final Long LONG_FALSE = LONG_ZERO;

    /** Length limit of a single string entry for BC_SLD_MP_PA_STRNG. */
    public static final int MAX_BC_SLD_MP_PA_STRNG_LEN = 1000;

    /**
     * Used to convert UINT64 to LONG as database type which only supports signed numbers. The value is the
     * difference between 2^64 and 2^63.
     */
    public static final BigInteger UINT64_TO_LONG_DIFF = new BigInteger("2").pow(63); // = 2^63

    /** Qualifier type. */
    public static final String PQ_TYPE_PROPERTY = "P";

    /** Qualifier type. */
    public static final String PQ_TYPE_QUALIFIER = "Q";

    /** Destination: none. */
    public static final int PA_DEST_NONE = 0;    
    
    /** Destination: string. */
    public static final int PA_DEST_STRING = 1;

    /** Destination: long. */
    public static final int PA_DEST_LONG = 2;

    /** Destination: double. */
    public static final int PA_DEST_DOUBLE = 3;

    /** Commit interval for namespace deletion. */
    public static final int DELETE_NAMESPACE_COMMIT_AFTER = 500;

    /** Type of class. */
    public static final String TYPE_CLASS = "C";

    /** Type of association. */
    public static final String TYPE_ASSOC = "A";

    /** ROWHANDLE_ONE value for unused rows. */
    public static final Integer UNUSED_INTEGER = INTEGER_MINUS_ONE;

    /**
     * ROWHANDLE_ONE value for rows with handle 1.
     */
    public static final Integer ROWHANDLE_ONE = INTEGER_ONE;

    /** VALUEARRAY_HANDLE value of BLOB tables for property with NULL valuearray. */
    public static final Integer NO_VALUEARRAY_MARK = INTEGER_MINUS_ONE;

    /** VALUEARRAY_HANDLE value of BLOB tables for property with empty valuearray. */
    public static final Integer EMPTY_VALUEARRAY_MARK = INTEGER_MINUS_TWO;

    /** Generic constant for string table BC_SLD_MP_INSTA. */
    public static final String BC_SLD_MP_INSTA = "BC_SLD_MP_INSTA";

    /** Generic constant for string table BC_SLD_MP_INSTP. */
    public static final String BC_SLD_MP_INSTP = "BC_SLD_MP_INSTP";

    /** Status of the namespace: active. */
    public static final Integer NamespaceActive = 1;

    /** Status of the namespace: obsolete. */    
    public static final Integer NamespaceObsolete = 0;

    /** Rank of the namespace: undefined. */
    public static final Integer NamespaceRankUndefined = -1;

    /** Class start ID of the namespace: undefined. */
    public static final Long NamespaceClStartIdUndefined = -1L;

    /** Generic constants for standard column names. */
    public static final String COL_XML = "XML";

    /** Generic constants for standard column names. */
    public static final String COL_XML_FORMAT = "XML_FORMAT";

    /** Generic constants for standard column names. */
    public static final String COL_INSTNAME_BYTES = "INSTNAME_BYTES";

    /** Generic constants for standard column names. */
    public static final String COL_CLASS_HANDLE = "CLASS_HANDLE";

    /** Generic constants for standard column names. */
    public static final String COL_CLASS_HASH = "CLASS_HASH";

    /** Generic constants for standard column names. */
    public static final String COL_INST_HANDLE = "INST_HANDLE";

    /** Generic constants for standard column names. */
    public static final String COL_INST_HASH = "INST_HASH";

}
