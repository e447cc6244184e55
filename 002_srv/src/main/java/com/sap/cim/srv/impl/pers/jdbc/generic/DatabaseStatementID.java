package com.sap.cim.srv.impl.pers.jdbc.generic;

/**
 * Simple ID which identifies a statement execution. This is supposed to be used in combination
 * with batching to uniquely identify one statement caller.
 */
public class DatabaseStatementID
{
  /**
   * equals and hashCode are not overridden, so as a map key an ID matches only the same instance.
   */
  private final String idString;
  public DatabaseStatementID(String anIDString)
  {
    idString = anIDString; 
  }
  
  public String toString()
  {
    return idString;
  }
}
