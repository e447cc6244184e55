package com.sap.cim.lib.core;

/**
 * Represents a setting.
 * <p>
 * For a setting with a change handler, {@link SettingChangeHandlers} needs to offer a static
 * field for a change handler constant of type {@link SettingChangeHandler}.
 *
 */
public final class Setting {
  
  private final String name;
  
  private final String defaultValue;
  
  private final RestartMode restartMode;
  
  private final SettingChangeHandler changeHandler;
  
  /**
   * Constructors taking a change handler always use RestartMode.NONE, so a setting with a handler
   * never requires a restart.
   */
  private Setting(String name, String defaultValue, RestartMode restartMode, SettingChangeHandler changeHandler) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.restartMode = restartMode;
    this.changeHandler = changeHandler;
  }

  Setting(String name, String defaultValue, SettingChangeHandler changeHandler) {
    this(name, defaultValue, RestartMode.NONE, changeHandler);
  }
  
  Setting(String name, int defaultValue, SettingChangeHandler changeHandler) {
    // Stored as a string: 100 becomes "100", which getValueInteger parses back.
    this(name, Integer.toString(defaultValue), RestartMode.NONE, changeHandler);
  }
  
  Setting(String name, String defaultValue, RestartMode restartMode) {
    this(name, defaultValue, restartMode, null);
  }
  
  Setting(String name, boolean defaultValue, RestartMode restartMode) {
    this(name, Boolean.toString(defaultValue), restartMode, null);
  }
  
  Setting(String name, int defaultValue, RestartMode restartMode) {
    this(name, Integer.toString(defaultValue), restartMode, null);
  }
  
  /**
   * Returns setting name.
   *
   * @return setting name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns default setting value.
   *
   * @return setting value
   */
  public String getDefaultValue() {
    return defaultValue;
  }
  
  /**
   * Returns restart mode.
   *
   * @return mode
   */
  public RestartMode getRestartMode() {
    return restartMode;
  }
  
  /**
   * Returns settings change handler.
   * 
   * @return change handler, <code>null</code> if none
   */
  SettingChangeHandler getChangeHandler() {
    return changeHandler;
  }
  
  /**
   * Returns string representation of this setting.
   * 
   * @return string representation of this setting
   */
  @Override
  public String toString() {
    // For example "name[default=x]".
    StringBuilder builder = new StringBuilder(name).append("[default=").append(defaultValue).append(']');
    return builder.toString();
  }
  
  /**
   * Creates setting to be used for unit tests.
   * 
   * @param name
   *      setting name
   * @param defaultValue
   *      default value
   * @return
   *    setting
   */
  public static Setting newTestSetting(String name, String defaultValue) {
    // Has no restart mode and no change handler.
    return new Setting(name, defaultValue, null, null);
  }
  
}
