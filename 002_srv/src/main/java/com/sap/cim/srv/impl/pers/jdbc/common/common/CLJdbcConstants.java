/*
 * Holds the change log column names read by the iterators, and the values stored for rank, foreign
 * namespace key and foreign id when an entry carries no sync data. When reading, the foreign
 * columns are used only if the stored key is non-negative.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

/**
 * Constants for the JDBC change log. <b>COL_ </b>... constants are the column names.
 */
public final class CLJdbcConstants {
  /** Prevent instantiation */
  private CLJdbcConstants() {

  }

  // short column names
  static final String COL_ENTRY_TYPE = "ENTRY_TYPE";

  static final String COL_FOREIGN_ID = "FOREIGN_ID";

  static final String COL_FOREIGN_NA_KEY = "FOREIGN_NA_KEY";

  static final String COL_RANK = "RANK";

  public static final String COL_WHO = "WHO";

  public static final String COL_OP = "OP";

  public static final String COL_TSTAMP = "TSTAMP";

  public static final String COL_OBJNAME = "OBJNAME";

  public static final String COL_COUNTER = "COUNTER";

  public static final String COL_OBJTYPE = "OBJTYPE";

  public static final String COL_XML_FORMAT = "XML_FORMAT";

  public static final String COL_XML = "XML";

  public static final String COL_XML_2 = "XML_2";

  /**
   * getContentSyncInfo keeps these defaults for entries that are not sync messages or that have no
   * foreign origin.
   */
  static final Integer DEFAULT_FOREIGN_NA_KEY = JdbcPersistenceConstants.INTEGER_MINUS_ONE;

  static final Long DEFAULT_FOREIGN_ID = JdbcPersistenceConstants.LONG_MINUS_ONE;

  static final Integer DEFAULT_RANK = JdbcPersistenceConstants.INTEGER_MINUS_ONE;
  
  /** Default cor ID value. */
  public static final Long DEFAULT_COR_ID = JdbcPersistenceConstants.LONG_MINUS_ONE;

}
