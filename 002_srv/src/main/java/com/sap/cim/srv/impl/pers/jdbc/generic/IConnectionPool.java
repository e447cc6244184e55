package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.SQLException;

/**
 * Interface for connection pools used by the persistence classes.
 *
 */
public interface IConnectionPool
{
  /**
   * Gets a container with an open database connection from the pool.
   * 
   * @return a {@link ConnectionContainer} with an open connection and
   *         context; be conscious to recycle it by calling
   *         {@link ConnectionContainer#cleanup()}.
   * @throws SQLException database error occured
   * @throws CIMException Wbem error occured
   */
  public ConnectionContainer getConnectionContainer() throws SQLException, CIMException;

  /**
   * Restores a database connection to the pool, i.e. the container will be
   * given back the connection.
   * 
   * @param aCCC container with connection and/or context
   */
  public void restoreConnectionContainer(ConnectionContainer aCCC);
  
  /**
   * Returns the number of connections currently handed out by the pool and
   * not yet restored.
   * 
   * @return The number of connections
   */
  public int getOpenConnectionsCount();
  
  /**
   * Releases the connections handled by the pool.
   */
  public void releasePooledConnections();
}
