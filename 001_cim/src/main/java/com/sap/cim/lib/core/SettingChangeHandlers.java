/*
 * Holds the handlers that Settings.change calls, after storing the new value, for settings whose
 * value actually changed. Each handler works on the domain's active object manager and does
 * nothing when there is none. The cache handlers turn the new value into an int through toInt
 * before passing it to the instance cache.
 */
package com.sap.cim.lib.core;

import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.cim.lib.objmgr.providers.jdk.InstanceCache;
import com.sap.sld.api.log.Logger;

/**
 * Contains setting change handlers.
 * <p>
 * For any setting with handler, references need to be added.
 *
 */
final class SettingChangeHandlers {

  /**
   * Logger.
   */
  private static final Logger logger = Logger.getLogger(SettingChangeHandlers.class.getName());
  
  /**
   * No instances of this class.
   */
  private SettingChangeHandlers() {
  }
  
  /**
   * Enables or disables write protection.
   */
  final static SettingChangeHandler SCH_WriteProtection = new SettingChangeHandler() {
    
    @Override
    void onChange(CIMDomainContext domainContext, String newValue) {
      // A null result means no object manager is active, so the change has no immediate effect
      // here; the value is still stored in Settings.
      CIMObjectManager objmgr = domainContext.tryGetActiveObjectManager();
      if (objmgr != null) {
        // A null value means the setting was removed, which Settings.change does by deleting the
        // entry, and this turns write protection off.
        if (newValue == null) {
          objmgr.disableWriteProtection();
          logger.debug("Write protection/exclusive write mode disabled for domain {0}", new Object[] { domainContext });
        }
        else {
          objmgr.enableWriteProtection(newValue);
          logger.debug("Write protection/exclusive write mode enabled for domain {0}", new Object[] { domainContext });
        }
      }
    }
    
  };

  /**
   * Sets instance cache size.
   */
  final static SettingChangeHandler SCH_InstCacheSize = new SettingChangeHandler() {
    
    @Override
    void onChange(CIMDomainContext domainContext, String newValue) {
      CIMObjectManager objmgr = domainContext.tryGetActiveObjectManager();
      if (objmgr != null) {
        ICIMInstanceProvider instProvider = objmgr.getCacheRegistry().getInstanceCache();
        // Only an InstanceCache takes a size limit; other instance providers are left unchanged.
        if (instProvider instanceof InstanceCache) {
          InstanceCache instanceCache = (InstanceCache) instProvider;
          int newSize = toInt(newValue, SettingsConstants.OM_INST_BUFFER_SIZE);
          instanceCache.setSizeLimit(newSize);
        }
      }
    }
    
  };

  /**
   * Sets instance cache TTL.
   */
  final static SettingChangeHandler SCH_InstCacheTTL = new SettingChangeHandler() {
    
    @Override
    void onChange(CIMDomainContext domainContext, String newValue) {
      CIMObjectManager objmgr = domainContext.tryGetActiveObjectManager();
      if (objmgr != null) {
        ICIMInstanceProvider instProvider = objmgr.getCacheRegistry().getInstanceCache();
        if (instProvider instanceof InstanceCache) {
          InstanceCache instanceCache = (InstanceCache) instProvider;
          // A non-numeric value such as "abc", or null, falls back to the default of the TTL
          // setting.
          int newTTL = toInt(newValue, SettingsConstants.OM_INST_BUFFER_TTL_MINUTES);
          instanceCache.setTTLMinutes(newTTL);
        }
      }
    }
    
  };
  
  /**
   * Integer.parseInt throws NumberFormatException on null as well as on non-numeric text, so both
   * fall back to the setting's default.
   */
  static private int toInt(String value, Setting setting) {
    try {
      return Integer.parseInt(value);
    }
    catch (NumberFormatException ex) {
      return Integer.parseInt(setting.getDefaultValue());
    }
  }

}
