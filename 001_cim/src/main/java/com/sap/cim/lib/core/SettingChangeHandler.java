package com.sap.cim.lib.core;

import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Contains method to be called when a setting changes at runtime.
 * <p>
 * Registration of a handler must be done via {@link Setting}.
 *
 */
abstract class SettingChangeHandler {
  
  /**
   * Invoked when the associated setting changes at runtime.
   * 
   * @param domainContext
   *    domain context
   * @param newValue
   *    new setting value
   * @throws CIMException
   *    on error
   */
  abstract void onChange(CIMDomainContext domainContext, String newValue) throws CIMException;
  
}
