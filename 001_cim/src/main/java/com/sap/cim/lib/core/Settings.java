package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of settings.
 *
 */
public final class Settings {
  
  /**
   * Used to hold all the settings and make them thread-safe.
   */
  private final ConcurrentHashMap<String, String> settings;
  
  /**
   * Creates a set of settings for a domain.
   * 
   * @param domain
   *    CIM domain
   * @param initializationSettings
   *    initial settings, may be <code>null</code>; domain specific defaults are applied to them
   */
  Settings(CIMDomain domain, Map<String, String> initializationSettings) {
    // Copies the input so the caller's map is never modified.
    Map<String, String> settings = new HashMap<String, String>();

    if (initializationSettings != null) {
      settings.putAll(initializationSettings);
    }
    
    // Runs before the cleanup below, so null or unknown entries coming from the defaults are
    // dropped as well.
    SettingsDefaultsByDomain.applyDomainSpecificDefaults(domain, settings);
    
    // ConcurrentHashMap rejects null values, so nulls must be removed before putAll.
    removeNullValues(settings);
    removeUnknownSettings(settings);

    this.settings = new ConcurrentHashMap<String, String>();
    this.settings.putAll(settings);
  }

  /**
   * Applies some settings and invokes the change handlers of changed settings.
   * 
   * @param domainContext
   *    domain context
   * @param newSettings
   *    new settings; this map is not modified
   * @return
   *    highest change mode required for settings that were actually changed; the mode will
   *    be {@link RestartMode#NONE} if no setting changed
   * @throws CIMException
   *    on error
   */
  RestartMode change(CIMDomainContext domainContext, Map<String, String> newSettings) throws CIMException {
    
    // Copies the input so removing unknown names leaves the caller's map intact. Null values are
    // kept here because they mean "remove the setting".
    newSettings = new HashMap<String, String>(newSettings);
    removeUnknownSettings(newSettings);
    
    RestartMode restartMode = RestartMode.NONE;
    
    for (Map.Entry<String, String> newEntry : newSettings.entrySet()) {
      String name = newEntry.getKey();
      String newValue = newEntry.getValue();
      String currentValue = settings.get(name);
      
      // An unchanged value neither calls the handler nor raises the restart mode.
      if (MiscUtil.equals(currentValue, newValue) == false) {
        // Never null, because unknown names were removed above.
        Setting setting = SettingsConstants.getAllSettings().get(name);
        RestartMode requiredRestartMode = setting.getRestartMode();
        
        if (newValue == null) {
          // Once removed, getValue falls back to the default.
          settings.remove(name);
        }
        else {
          settings.put(name, newValue);
        }
        
        SettingChangeHandler changeHandler = setting.getChangeHandler();
        if (changeHandler != null) {
          // Called after the map is updated, so the handler reads the new value. If it throws,
          // this setting stays changed and later entries are not applied.
          changeHandler.onChange(domainContext, newValue);
        }
        
        // For example, changes needing NONE, CIMOM and DOMAIN yield DOMAIN.
        restartMode = restartMode.max(requiredRestartMode);
      }
    }
    
    return restartMode;
  }
  
  /**
   * Returns the string value for a setting.
   * 
   * @param setting
   *    setting
   * @return string value of setting, or its default value if not set
   */
  public String getValue(Setting setting) {

    String value = settings.get(setting.getName());

    return (value == null) ? setting.getDefaultValue() : value;
  }

  /**
   * Returns the boolean value for a setting.
   * 
   * @param setting
   *        setting
   * @return
   *        <code>true</code>
   *        for settings value
   *        of <code>"true"</code>, regardless of case; <code>false</code> otherwise
   */

  public boolean getValueBoolean(Setting setting) {
    String value = getValue(setting);
    // An empty value counts as unset. Any value other than "true", in any case, gives false; "yes"
    // gives false.
    if (value.length() == 0) {
      value = setting.getDefaultValue();
    }
    return value.equalsIgnoreCase("true");
  }

  /**
   * Returns the integer value for a setting.
   * 
   * @param setting
   *    setting
   * @return integer value
   */
  public int getValueInteger(Setting setting) {
    String value = getValue(setting);
    if (value.length() == 0) {
      value = setting.getDefaultValue();
    }
    try {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException ex) {
      // "abc" falls back to the default, which must parse as an integer.
      return Integer.parseInt(setting.getDefaultValue());
    }
  }

  /**
   * Returns the settings and values as a string.
   * 
   * @return string representation of all settings and values
   */
  @Override
  public String toString() {
    // This is only a size estimate of 50 characters per entry.
    StringBuilder builder = new StringBuilder(settings.size() * 50);

    Set<Map.Entry<String, String>> entrySet = settings.entrySet();
    Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
    while (iter.hasNext()) {
      Map.Entry<String, String> entry = iter.next();
      // Stored keys are always known, since unknown names are removed on construction and on
      // change.
      Setting setting = SettingsConstants.getSetting(entry.getKey());
      String value = entry.getValue();
      builder.append(setting).append('=').append(value);
      if (iter.hasNext()) {
        builder.append(',').append(MiscUtil.NEWLINE);
      }
    }

    return builder.toString();
  }
  
  /**
   * Removes all settings with <code>null</code> value.
   * 
   * @param map
   *    settings map
   */
  private void removeNullValues(Map<String, String> map) {
    Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, String> entry = iter.next();
      if (entry.getValue() == null) {
        iter.remove();
      }
    }
  }
  
  /**
   * Removes all settings with unknown name.
   * 
   * @param settings
   *    settings
   */
  private static void removeUnknownSettings(Map<String, String> settings) {
    // retainAll on the key set removes the entries from the map itself.
    settings.keySet().retainAll(SettingsConstants.getAllSettings().keySet());
  }

}
