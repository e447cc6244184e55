package com.sap.cim.srv.impl.pers.jdbc.generic;

/**
 * Interface for objects which need to be cleaned when the database interaction is finished.
 */
public interface ObjectNeedingCleanup
{
 
  /**
   * Cleans up this object. 
   */
  public void cleanup();
}
