package com.sap.cim.lib.core;

/**
 * Constants used for locking operations.
 * 
 */
public final class LockingConstants {

  /**
   * Name of the CIM namespace used for locking.
   */
  public static final String LOCKING_NAMESPACE = "CIM";

  /**
   * Name for global lock.
   */
  public static final String NAME_Global = "global";

  /**
   * Name for namespaces.
   */
  public static final String NAME_Namespace = "namespace";

  /**
   * Name for qualifiers.
   */
  public static final String NAME_Qualifier = "qualifier";

  /**
   * Name for classes.
   */
  public static final String NAME_Class = "class";

  /**
   * Name for instances.
   */
  public static final String NAME_Instance = "instance";

  /**
   * Name for content synchronization lock.
   */
  public static final String NAME_ContentSync = "contentsync";

  /**
   * Argument for persistence lock.
   */
  public static final String ARG_PERSISTENCE = "persistence";

  /**
   * Argument for lock issued by change log listener.
   */
  public static final String ARG_CHANGE_LOG = "ChangeLog";

  /**
   * Argument for lock issued by write protection listener.
   */
  public static final String ARG_WRITE_PROTECTION = "WriteProtection";

  /**
   * Argument for lock issued for default namespace initialization.
   */
  public static final String ARG_DEFAULT_NAMESPACE_INIT = "DefaultNamespaceInitialization";

  /**
   * Argument for lock issued for initial model import.
   */
  public static final String ARG_INITIAL_MODEL_IMPORT = "InitialModelImport";

  /**
   * Argument for lock issued for import/export.
   */
  public static final String ARG_IMPORT_EXPORT = "ImportExport";

  /**
   * Argument for lock issued for import.
   */
  public static final String ARG_IMPORT = "Import";

  /**
   * Argument for lock issued for export.
   */
  public static final String ARG_EXPORT = "Export";

  /**
   * Argument prefix for a lock issued for import with a specific import ID.
   */
  public static final String ARGPREFIX_IMPORT_ID = "ImportId:";

  /**
   * Argument for lock issued by OM startup.
   */
  public static final String ARG_OM_STARTUP = "OMStartup";

  /**
   * Argument for lock issued by persistence cleanup.
   */
  public static final String ARG_PERS_CLEANUP = "PersistenceCleanup";

  /**
   * Only static methods; suppresses default constructor.
   */
  private LockingConstants() {
  }

}
