package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Simple J2EE connection pool that uses a lookup to the default JDBC resource
 * of that installation. This is defined as <i>jdbc/SAP/BC_CIM</i>.
 * 
 */
public class J2EEConnectionPool implements IConnectionPool 
{
  private final static String StdJdbcConnect = "jdbc/SAP/BC_CIM";
  /**
   * Guarded by the synchronized getSingleInstance; a failed lookup leaves it null, so the next
   * call retries the lookup.
   */
  private static J2EEConnectionPool singleInstance = null;
  
  private final DataSource ds;
  private final AtomicInteger openConnectionsCount = new AtomicInteger();
  
  /**
   * Gets the singleton instance of the (J2EE) connection pool.
   * 
   * @return the {@link J2EEConnectionPool} instance
   * @throws CIMException JDBC resource lookup error occured
   */
  public static synchronized J2EEConnectionPool getSingleInstance() throws CIMException
  {
    if (singleInstance == null)
    {
      singleInstance = new J2EEConnectionPool();
    }
    return singleInstance;
  }
  
  private J2EEConnectionPool() throws CIMException
  {
    try
    {
      ds = lookupDataSource();
    }
    catch (NamingException e)
    {
      String tMsg = "Lookup for {0} data source failed. " +
      "Check your server logs for more details.";
      throw new CIMException(tMsg, new Object[] {StdJdbcConnect}, e);
    }
    
    if (ds == null)
    {
      String tMsg = "Lookup for {0} data source returned <null>. " +
      "Check your server logs for more details";
      throw new CIMException(tMsg, new Object[] {StdJdbcConnect});
    }
  }
  
  /**
   * Only a DataSource bound under StdJdbcConnect is accepted; any other bound type causes a
   * CIMException.
   */
  private static DataSource lookupDataSource()
                                              throws NamingException, 
                                                     CIMException
  {
    Object tObject = null;
    DataSource tResult = null; 
    
    Context jndiContext = new InitialContext();
    tObject = jndiContext.lookup(StdJdbcConnect);
    
    // Only accept the looked up object if it is a data source
    if (tObject instanceof DataSource)
    {
      tResult = (DataSource) tObject;
    }
    else if (tObject != null)
    {
      String tMsg = 
        "Lookup for {0} data source returned an object " +
        "of type: {1}. Check your server logs for more details.";
      throw new CIMException(tMsg, new Object[] {StdJdbcConnect, 
                                                 tObject.getClass()});
    }
    
    return tResult;
  }
  
  /**
   * Gets a container with an open database connection. The connection pool
   * is made by the "pool by data source" concept of the java server for the
   * data source <i>jdbc/SAP/BC_CIM</i>.
   * 
   * @return a {@link ConnectionContainer} containing an open{@link Connection}
   * @throws SQLException database error occured
   * @throws CIMException Wbem error occured
   */
  @Override
  public ConnectionContainer getConnectionContainer() throws SQLException, CIMException
  {
    // Each call takes a connection from the server's data source; this class keeps no connections
    // of its own.
    Connection tConnection = this.ds.getConnection();
    if (tConnection != null)
    {
      boolean tHandedOver = false;
      try
      {
        boolean tConnectionAutoCommitMode = tConnection.getAutoCommit();
        
        // Set connection to "manual commit" mode to allow commit (and rollback) 
        // via the connection context.
        if (tConnectionAutoCommitMode)
        {
          tConnection.setAutoCommit(false);
        }
        ConnectionContainer tConnectionContainer = 
         new ConnectionContainer(tConnection, false, false, this);
        
        // Incremented only after the container exists, matching the decrement in
        // restoreConnectionContainer called from cleanup.
        openConnectionsCount.incrementAndGet();
        tHandedOver = true;
        return tConnectionContainer;
      }
      finally
      {
        if (!tHandedOver)
        {
          try
          {
            tConnection.close();
          }
          catch (SQLException eClose)
          {
            // keep the original exception
          }
        }
      }
    }
    else
    {
      String tMsg = 
        "Failed to get connection from DataSource object. " +
        "Check your server logs for more details.";
      CIMException e = new CIMException(tMsg, null);
      throw e;
    }
  }
  
  /**
   * @see com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool#restoreConnectionContainer(com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer)
   */
  @Override
  public void restoreConnectionContainer(ConnectionContainer aCCC)
  {
    // The connection itself is closed by the container's cleanup; only the counter is updated.
    openConnectionsCount.decrementAndGet();
    return;
  }

  @Override
  public int getOpenConnectionsCount()
  {
    return openConnectionsCount.get();
  }

  @Override
  public void releasePooledConnections()
  {
    // nothing to do
  }
}
