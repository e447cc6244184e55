package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class SettingsDefaultsByDomain {
  private SettingsDefaultsByDomain() {
  }

  /**
   * Adjust the given settings by domain specific default settings. The values for the default
   * settings are only applied if the originating settings container does not yet contain a value for
   * a default setting, e.g. overrides are possible.
   * 
   * @param domain The domain the settings are valid for.
   * @param settings The bootstrap Settings from which the CIMOM settings and CIMOM services are going
   *        to initialized.
   */
  static void applyDomainSpecificDefaults(CIMDomain domain, Map<String, String> settings) {

    Map<String, String> domainDefaults;
    // isVirtual is tested before the equality checks, so a virtual domain always gets the virtual
    // defaults.
    if (domain.isVirtual()) {
      domainDefaults = getVirtualDefaults();
    } else if (domain.equals(CIMDomain.SLD)) {
      domainDefaults = getSLDDefaults();
    } else if (domain.equals(CIMDomain.EDEN)) {
      domainDefaults = getEDENDefaults();
    } else if (domain.equals(CIMDomain.CONNECTIVITY)) {
      domainDefaults = getConnectivityDefaults();
    } else {
      // Unknown domains fail before the settings map is touched.
      throw new IllegalArgumentException("Unsupported domain: " + domain);
    }

    for (Map.Entry<String, String> defaultEntry : domainDefaults.entrySet()) {
      String name = defaultEntry.getKey();
      // Only put the default if no value for the given name has already been set.
      if (!settings.containsKey(name)) {
        // Mutates the caller's map in place. A key that is already present, even one mapped to
        // null, keeps its value.
        settings.put(name, defaultEntry.getValue());
      }
    }
  }

  /**
   * Returns an empty map because the SLD domain does not need any default setting overrides yet.
   * 
   * @return Empty Map<String, String> instance.
   */
  private static Map<String, String> getSLDDefaults() {
    // The immutable empty map works here because callers only iterate it.
    return Collections.emptyMap();
  }

  /**
   * Returns a map that contains default setting overrides that are specific for the Connectivity and
   * Directory (EDEN) domain.
   * 
   * @return Domain specific default settings for the EDEN domain.
   */
  private static Map<String, String> getEDENDefaults() {
    Map<String, String> map = new HashMap<String, String>();
    put(map, SettingsConstants.OM_BUFFER_INSTANCES, Boolean.TRUE.toString());
    // Values are strings, matching the bootstrap settings map. This lowers the buffer size from
    // the constant's default of 40000.
    put(map, SettingsConstants.OM_INST_BUFFER_SIZE, "10000");
    return map;
  }

  /**
   * Returns a map that contains default setting overrides that are specific for the Connectivity and
   * Directory (CONNECTIVITY) domain.
   * 
   * @return Domain specific default settings for the CONNECTIVITY domain.
   */
  private static Map<String, String> getConnectivityDefaults() {
    Map<String, String> map = new HashMap<String, String>();
    put(map, SettingsConstants.OM_BUFFER_INSTANCES, Boolean.FALSE.toString());
    return map;
  }

  private static Map<String, String> getVirtualDefaults() {
    Map<String, String> map = new HashMap<String, String>();
    put(map, SettingsConstants.PERS_USE_ASYNCHRONOUS_CLEANUP, Boolean.FALSE.toString());
    return map;
  }

  /**
   * Wrapper for the {@link HashMap#put(Object, Object)} method that is needed to eliminate some
   * duplicate code.
   * 
   * @param map Map instance in which the name and value of the setting are added.
   * @param setting Setting instance that should be added.
   * @param value String containing the value of the Setting.
   */
  private static void put(Map<String, String> map, Setting setting, String value) {
    // Keyed by setting name, the same key space as the settings map, so containsKey in
    // applyDomainSpecificDefaults matches these entries.
    map.put(setting.getName(), value);
  }

}
