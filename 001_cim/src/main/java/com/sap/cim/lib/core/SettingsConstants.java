/*
 * Declares the settings used at CIMOM level as public static Setting constants, each built from a
 * name, a default value, and either a RestartMode or a handler from SettingChangeHandlers.
 * getAllSettings finds these constants by reflection on first use and caches them in an
 * unmodifiable map keyed by setting name. getSetting resolves a name through that same cached map,
 * so any new constant of type Setting is picked up by name lookup without further registration.
 */
package com.sap.cim.lib.core;

import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.sld.api.util.MiscUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants that represent settings used at CIMOM level.
 */
public final class SettingsConstants {
  /**
   * The private constructor means no instances are made; all members are reached statically.
   */
  private SettingsConstants() {
  }

  // Log settings.
  public static final Setting TRACE_LEVEL = new Setting("TraceLevel", 2, RestartMode.NONE);

  // Object server settings.
  public static final Setting OBJECT_SERVER = new Setting("ObjectServer", null, RestartMode.DOMAIN);
  public static final Setting OBJECT_SERVER_EXTERNAL =
      new Setting("ObjectServerExternal", null, RestartMode.DOMAIN);

  // Namespace settings.
  public static final Setting DEFAULT_NAMESPACE = new Setting("DefaultNamespace", "active", RestartMode.DOMAIN);

  // OM (Cluster) settings.
  public static final Setting USE_CLUSTER_NOTIFICATION =
      new Setting("UseClusterNotification", true, RestartMode.NONE);
  public static final Setting CLUSTER_MESSAGE_TIMEOUT_MS =
      new Setting("ClusterMessageTimeoutMS", 10000, RestartMode.NONE);
  /**
   * The third argument here is a change handler from SettingChangeHandlers rather than a
   * RestartMode, as it is for the buffer size and TTL settings further down.
   */
  public static final Setting EXCLUSIVE_WRITE_USER =
      new Setting("ExclusiveWriteUser", null, SettingChangeHandlers.SCH_WriteProtection);

  // version settings
  public static final Setting MODEL_FILE = new Setting("ModelFile", null, RestartMode.NONE);
  public static final Setting DATA_FILE = new Setting("DataFile", null, RestartMode.NONE);
  /**
   * The version settings default to null, as do the two object server settings.
   */
  public static final Setting MODEL_VERSION_CLASS = new Setting("ModelVersionClass", null, RestartMode.NONE);

  // IDt for virtual domains
  public static final Setting PRIVATE_VIRTUAL_DOMAIN = new Setting("PrivateVirtualDomain", true, RestartMode.NONE);

  // ObjectManager-specific settings.
  public static final Setting OM_STRICT_MODIFYCLASS =
      new Setting("ObjectManager.StrictModifyClassChecks", true, RestartMode.NONE);
  public static final Setting OM_STRICT_MODIFYQUALIFIER =
      new Setting("ObjectManager.StrictModifyQualifierChecks", true, RestartMode.NONE);
  public static final Setting OM_BUFFER_INSTANCES =
      new Setting("ObjectManager.BufferInstances", true, RestartMode.CIMOM);
  public static final Setting OM_SYNC_INSTANCES =
      new Setting("ObjectManager.SyncInstanceCache", true, RestartMode.NONE);
  public static final Setting OM_INST_BUFFER_SIZE =
      new Setting("ObjectManager.InstanceBufferSize", 40000, SettingChangeHandlers.SCH_InstCacheSize);
  public static final Setting OM_INST_BUFFER_USE_EXT_PERS =
      new Setting("ObjectManager.InstanceBufferUsingExtPers", true, RestartMode.NONE);
  public static final Setting OM_INST_BUFFER_TTL_MINUTES =
      new Setting("ObjectManager.InstanceBufferTTLMinutes", 0, SettingChangeHandlers.SCH_InstCacheTTL);
  public static final Setting OM_USE_ENQUEUE_SERVICE =
      new Setting("ObjectManager.UseEnqueueService", true, RestartMode.NONE);
  public static final Setting OM_WRITE_CHANGELOG = new Setting("ObjectManager.WriteChangeLog", true, RestartMode.NONE);
  public static final Setting OM_LOCK_CHANGELOG_ON_WRITE =
      new Setting("ObjectManager.LockChangeLogOnWrite", true, RestartMode.NONE);
  public static final Setting OM_CHECK_INTRANGE_VALUEMAP_OVERLAPS =
      new Setting("ObjectManager.CheckValuemapIntegerRangesForOverlaps", false, RestartMode.NONE);
  public static final Setting OM_STARTUP_TIMEOUT =
      new Setting("ObjectManager.StartupTimeout", 300, RestartMode.NONE);
  public static final Setting OM_LOCKING_TIMEOUT_MS =
      new Setting("ObjectManager.LockingTimeoutMS", 60000, RestartMode.NONE);
  public static final Setting OM_LOCK_ESCALATION_LIMIT =
      new Setting("ObjectManager.LockEscalationLimit", -1, RestartMode.NONE);
  public static final Setting OM_TRACE_CALLERS =
      new Setting("ObjectManager.TraceCallers", false, RestartMode.NONE);
  public static final Setting OM_WRITE_CL_ENTRY_ON_SET_PROVIDER_SYNCTIME =
      new Setting("ObjectManager.WriteCLEntryOnSetProviderSyncTime", true, RestartMode.NONE);  

  // Persistence transaction settings.
  public static final Setting TX_COMMIT_AFTER =
      new Setting("Transactions.CommitAfter", 256, RestartMode.NONE);

  // Persistence-specific settings.
  public static final Setting PERS_USE_CENTRAL_CHANGE_NUMBERS =
      new Setting("Persistence.UseCentralChangeNumbers", true, RestartMode.NONE);
  /**
   * The default is stored as the int value of the BINARY_COMPRESSED converter constant rather than
   * as the converter itself.
   */
  public static final Setting PERS_STORAGE_FORMAT =
      new Setting("Persistence.StorageFormat", PersElementConverter.BINARY_COMPRESSED.intValue(),
          RestartMode.NONE);
  public static final Setting PERS_LIST_FETCH_SIZE =
      new Setting("Persistence.ListFetchSize", 50, RestartMode.NONE);
  public static final Setting PERS_USE_BATCHING =
      new Setting("Persistence.UseBatching", true, RestartMode.NONE);
  public static final Setting PERS_USE_ASYNCHRONOUS_CLEANUP =
      new Setting("Persistence.UseAsynchronousCleanup", true, RestartMode.NONE);
  /**
   * 5 * 60 gives a default of 300 seconds.
   */
  public static final Setting PERS_CLEANUP_DELAY_SECONDS_DURING_STARTUP =
      new Setting("Persistence.CleanupDelaySecondsDuringStartup", 5 * 60, RestartMode.NONE);
  public static final Setting PERS_CLEANUP_INTERVAL_SIZE =
      new Setting("Persistence.CleanupIntervalSize", 500, RestartMode.NONE);
  /**
   * 10 * 1000 gives a default count of 10000.
   */
  public static final Setting PERS_CLEANUP_MAX_INTERVAL_COUNT =
      new Setting("Persistence.CleanupMaxIntervalCount", 10 * 1000, RestartMode.NONE);
  
  public static final Setting PERS_USE_BC_SLD_ASSINST2 =
      new Setting("Persistence.Use_BC_SLD_ASSINST2", false, RestartMode.DOMAIN);

  // Change Log settings
  public static final Setting CL_LOOK_AHEAD_START_LIMIT =
      new Setting("Persistence.ChangeLogLookAheadStartLimit", 1000, RestartMode.NONE);
  public static final Setting CL_LOOK_AHEAD_CUTOFF_LIMIT =
      new Setting("Persistence.ChangeLogLookAheadCutOffLimit", 50000, RestartMode.NONE);
  public static final Setting CL_OPTIMIZE_IDS =
      new Setting("Persistence.ChangeLogOptimizeIds", true, RestartMode.NONE);
  public static final Setting CL_READ_COMMITTED =
      new Setting("Persistence.ChangeLogReadCommitted", true, RestartMode.NONE);

  // Import/Export settings

  public static final Setting EXPORT_BINARY =
      new Setting("ImportExport.ExportBinary", false, RestartMode.NONE);
  public static final Setting EXPORT_LEAN_MODEL =
      new Setting("ImportExport.ExportLeanModel", true, RestartMode.NONE);
  public static final Setting IMPORT_REPAIR_INSTANCES =
      new Setting("ImportExport.RepairImportInstances", false, RestartMode.NONE);
  public static final Setting IMPORT_MODIFY_EXISTING_OBJECTS =
      new Setting("ImportExport.ImportModifiesExistingObjects", true, RestartMode.NONE);
  public static final Setting IMPORT_MODEL_ON_STARTUP =
      new Setting("ImportExport.AutomaticModelImportOnStartup", true, RestartMode.NONE);
  public static final Setting IMPORT_FAST_MODE =
      new Setting("ImportExport.FastImport", 1, RestartMode.NONE);

  public static final Setting IMPORT_CHANGELOG_ALLOWED =
      new Setting("ImportExport.AllowChangeLogImport", false, RestartMode.NONE);

  public static final Setting EXPORT_SHOW_FILTERLOG =
      new Setting("ImportExport.ShowExportFilterLog", false, RestartMode.NONE);

  public static final Setting IMPORT_MAX_ERROR_COUNT =
      new Setting("ImportExport.ImportMaxErrorCount", 100, RestartMode.NONE);
  public static final Setting IMPORT_IGNORE_HARD_ERRORS =
      new Setting("ImportExport.ImportIgnoreHardErrors", false, RestartMode.NONE);

  public static final Setting IMPORT_HISTORY =
      new Setting("ImportExport.HistoryOfImports", 10, RestartMode.NONE);

  public static final Setting IMPORT_ANYWAY_ALWAYS_ALLOWED = 
      new Setting("ImportExport.AlwaysAllowImportAnyway", false, RestartMode.NONE);

  /**
   * Stays null until the first call to getAllSettings, which fills it with the collected map and
   * returns the cached map on every later call.
   */
  private static Map<String, Setting> allSettings;

  /**
   * Returns a map containing all attribute settings and their names used at CIMOM level.
   * 
   * @return Map containing all attribute settings. Each setting uses its name as the key in the map.
   */
  public static Map<String, Setting> getAllSettings() {
    // The map is built only once, on the first call; later calls skip straight to the return.
    if (allSettings == null) {
      try {
        Map<String, Setting> newMap = new HashMap<String, Setting>();
        // getDeclaredFields also returns the private allSettings field, which the type check below
        // filters out.
        Field[] fields = SettingsConstants.class.getDeclaredFields();
        for (Field field : fields) {
          // Only static fields are read, because field.get(null) below needs no instance and works
          // only on static fields.
          if (Modifier.isStatic(field.getModifiers())) {
            Class<?> type = field.getType();
            // The check is exact type equality, so a field declared with any other type is
            // skipped, even a Map such as allSettings.
            if (type.equals(Setting.class)) {
              // Reflection can read these fields because the code runs inside the declaring class.
              Setting setting = (Setting) field.get(null);
              // If two constants ever shared a name, the later one in reflection order would
              // replace the earlier. That order is not specified.
              newMap.put(setting.getName(), setting);
            }
          }
        }
        // Wrapping the map makes it read-only, so callers of getAllSettings cannot add or remove
        // settings.
        allSettings = Collections.unmodifiableMap(newMap);
      } catch (Exception ex) {
        // Passes the caught exception to MiscUtil.rethrowIfRuntimeException first. Any exception
        // that gets past that call is wrapped on the next line.
        MiscUtil.rethrowIfRuntimeException(ex);
        // allSettings stays null on this path, so the next call tries the reflection again.
        throw new RuntimeException("Failed to collect configuration settings", ex);
      }
    }
    return allSettings;
  }

  /**
   * Package-private lookup used inside com.sap.cim.lib.core. A call here also triggers the first
   * collection if it has not happened yet.
   */
  static Setting getSetting(String name) {
    Map<String, Setting> settings = SettingsConstants.getAllSettings();
    // Returns null when no constant has this name. For example, "TraceLevel" yields TRACE_LEVEL,
    // while a misspelt name yields null.
    return settings.get(name);
  }
  
}
