package com.sap.cim.lib.core;

/**
 * Different change modes for settings.
 * 
 */
public enum RestartMode {

  /**
   * This setting can be changed immediately.
   */
  NONE,

  /**
   * The CIMOM must be restarted for a change of this setting to take effect.
   */
  CIMOM,
  
  /**
   * The corresponding CIM domain must be restarted for a change of this setting to take effect.
   */
  DOMAIN;
  
  /**
   * Returns the maximum of this mode and another mode, implying their order in the enum.
   * 
   * @param other
   *    other mode
   * @return
   *    maximum mode
   * @see java.lang.Enum#compareTo(java.lang.Enum)
   */
  RestartMode max(RestartMode other) {
    // Relies on declaration order NONE < CIMOM < DOMAIN; reordering the constants changes the
    // result. On a tie, this is returned.
    return (ordinal() >= other.ordinal()) ? this : other;
  }
  
}
