/*
 * Pool that opens a fixed number of connections up front and lends them out one at a time. The
 * connections come either from a data source name built from a SID or from driver class, URL, user
 * and password. getConnectionContainer takes a free connection, switches off autocommit and wraps
 * it in a container that keeps its connection on cleanup. restoreConnectionContainer puts the
 * connection back on the free list. The free list and the release flag are only touched under a
 * lock on that list. After releasePooledConnections closes the free connections, the next borrow
 * reopens a full set.
 */
package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sql.connect.OpenSQLDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Standalone connection pool which allocates and maintains pooled connections.
 * 
 *
 */
public final class StandaloneConnectionPool implements IConnectionPool
{
  /**
   * Used as the pool size by the SID constructor.
   */
  public static final int DEFAULT_NUMBER_OF_CONNECTIONS = 1;
  /**
   * These counters are static, so all pool instances in the JVM share them. The open counter rises
   * on each borrow and falls on each restore. The total counter only rises.
   */
  private static final AtomicInteger openConnectionsCounter = new AtomicInteger();
  private static final AtomicInteger totalConnectionsCounter = new AtomicInteger();
  
  private final String sid;
  private final String driverClassname;
  private final String dbUrl;
  private final String dbUser;
  private final String dbPassword;
  /**
   * Used as a stack: borrowing removes from the end and restoring appends, so the most recently
   * returned connection is lent next. The list is also the lock object.
   */
  private final ArrayList<Connection> freePooledConnections;
  private final int poolCapacity;
  /**
   * Null unless tracing was requested. Maps each lent connection to a Throwable captured when it
   * was borrowed.
   */
  private final HashMap<Connection, Throwable> tracedConnectionBorrowers;
  /**
   * Set by releasePooledConnections and cleared by allocatePooledConnections, both under the list
   * lock.
   */
  private boolean poolWasReleased;
  
  public StandaloneConnectionPool(String aDriverClassname,
                                  String aDBUrl,
                                  String aDBUser,
                                  String aDBPassword,
                                  boolean traceBorrowers,
                                  int connectionCount)
                                             throws CIMException
  {
    this(null, aDriverClassname, aDBUrl, aDBUser, aDBPassword, traceBorrowers, connectionCount);
  }
  
  /**
   * Creates a new instance.
   * 
   * 
   * @param sid the database connection parameter
   * @param traceBorrowers <code>true</code> to record information about
   *        database connection borrowers (makes sense for diagnosis, e.g.,
   *        pool drain)
   * @throws CIMException if allocating the pooled connections fails
   */
  public StandaloneConnectionPool(String sid,
                                  boolean traceBorrowers)
                                             throws CIMException
  {
    this(sid, null, null, null, null, traceBorrowers, DEFAULT_NUMBER_OF_CONNECTIONS);
  }
  
  private StandaloneConnectionPool(String sid,
                                   String driverClassname,
                                   String dbUrl,
                                   String dbUser,
                                   String dbPassword,
                                   boolean traceBorrowers,
                                   int connectionCount)
                                              throws CIMException
  {
    this.freePooledConnections = new ArrayList<Connection>(connectionCount);
    this.sid = sid;
    this.driverClassname = driverClassname;
    this.dbUrl = dbUrl;
    this.dbUser = dbUser;
    this.dbPassword = dbPassword;
    this.poolCapacity = connectionCount;
    // If opening any connection fails, the ones already opened are closed and the constructor
    // throws CIMException.
    this.allocatePooledConnections();

    this.tracedConnectionBorrowers = traceBorrowers ? new HashMap<Connection, Throwable>() : null;
  }
  
  private void allocatePooledConnections() throws CIMException
  {
    try
    {
      synchronized (this.freePooledConnections)
      {
        this.poolWasReleased = false;
        
        for (int i = 0; i < poolCapacity; ++i)
        {
          Connection tConnection;
          // A non-null SID takes precedence, and the driver parameters are then ignored.
          if (sid != null)
          {
            tConnection = allcocateConnection(this.sid);
          }
          else
          {
            tConnection = allcocateConnection(this.driverClassname, this.dbUrl,
                                              this.dbUser, this.dbPassword);
          }
          
          this.freePooledConnections.add(tConnection);
        }
      }
      
    }
    catch (SQLException ex)
    {
      // Closes the connections this loop had already added. This also sets poolWasReleased, so a
      // later borrow retries the full allocation.
      this.releasePooledConnections();
      throw new CIMException(ex);
    }
  }
  
  private static Connection allcocateConnection(String aDriverClassname,
                                                String aDBUrl,
                                                String aDBUser,
                                                String aDBPassword)
                                                                   throws SQLException
  {
    OpenSQLDataSource osds = OpenSQLDataSource.newInstance();
    // Set the properties for the driver.
    osds.setDriverProperties(aDriverClassname,
        aDBUrl, aDBUser, aDBPassword);

    // Obtain a connection from OpenSQLDataSource
    Connection conn = osds.getConnection();
    return conn;
  }
  
  private static Connection allcocateConnection(String aSID) throws SQLException
  {
    OpenSQLDataSource osds = OpenSQLDataSource.newInstance();
    // The SID becomes part of a data source name; for example SID "ABC" gives "jdbc/pool/ABC".
    osds.setDataSourceName("jdbc/pool/" + aSID);
    Connection conn = osds.getConnection();
    return conn;
  }
  
  /**
   * Gets a container with an open database connection.
   * 
   * @return a {@link ConnectionContainer} containing an open{@link Connection} and
   *         context
   * @see com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool#getConnectionContainer()
   */
  public ConnectionContainer getConnectionContainer() throws CIMException
  {
    Connection tConnection;
    synchronized (this.freePooledConnections)
    {
      // After a release, all poolCapacity connections are reopened before anything is lent. The
      // lock is reentrant, so the nested synchronized block in allocatePooledConnections does not
      // block.
      if (poolWasReleased)
      {
        this.allocatePooledConnections();
      }
      
      // check for connection leak, this happens if the pool is drained
      if (this.freePooledConnections.isEmpty())
      {
        // An empty list means every connection is lent out. The pool does not grow, so the call
        // fails, first printing the borrower traces when tracing is on.
        if (tracedConnectionBorrowers != null)
        {
          printConnectionBorrowers();
        }
        throw new CIMException("Out of pooled connections, check connection recycling", null);
      }
      
      // Taking from the end avoids shifting the remaining elements.
      tConnection = this.freePooledConnections.remove(this.freePooledConnections.size() - 1);
      
      if (tracedConnectionBorrowers != null)
      {
        // The Throwable only records the borrower's stack; it is printed by
        // printConnectionBorrowers when the pool runs dry.
        this.tracedConnectionBorrowers.put(tConnection, (new Throwable()).fillInStackTrace());
      }
    }

    ConnectionContainer tResult;
    
    try
    {
      // Manual commit lets the container's commit and rollback act. The container reads autocommit
      // after this change, so its autocommit flag is false.
      if (tConnection.getAutoCommit())
      {
        tConnection.setAutoCommit(false);  
      }

      // Keep-on-cleanup is true, so cleanup closes only the context and hands the live connection
      // back here. Excess is false, so restore returns it to the free list.
      tResult = new ConnectionContainer(tConnection, true, false, this);
    }
    catch (SQLException e)
    {
      // If setting autocommit or building the container fails, the connection goes back to the
      // free list and its trace is dropped. The counters have not been raised yet, so nothing
      // needs undoing.
      synchronized (this.freePooledConnections)
      {
        this.freePooledConnections.add(tConnection);
        if (tracedConnectionBorrowers != null)
        {
          this.tracedConnectionBorrowers.remove(tConnection);
        }
      }
      throw new CIMException(e);
    }
    
    // Counted only after a successful hand-out, to match the single decrement in
    // restoreConnectionContainer.
    openConnectionsCounter.incrementAndGet();
    totalConnectionsCounter.incrementAndGet();
    return tResult;
  }
  
  /**
   * @see com.sap.cim.srv.impl.pers.jdbc.generic.IConnectionPool#restoreConnectionContainer(com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer)
   */
  public void restoreConnectionContainer(ConnectionContainer aCCC)
  {
    // An excess container's connection is not put back on the free list, but the open counter is
    // still decremented. This pool itself always creates containers with the excess flag false.
    if (!aCCC.getExcessConnectionFlag())
    {
      Connection tConnection = aCCC.getConnection();
      synchronized (this.freePooledConnections)
      {
        this.freePooledConnections.add(tConnection);
        if (tracedConnectionBorrowers != null)
        {
          this.tracedConnectionBorrowers.remove(tConnection);
        }
      }
    
    }
    openConnectionsCounter.decrementAndGet();
  }
  
  public int getOpenConnectionsCount()
  {
    return openConnectionsCounter.get();
  }
  
  public void releasePooledConnections()
  {
    // Only free connections are closed, and close errors are ignored so that every one is
    // attempted.
    synchronized (this.freePooledConnections)
    {
      Iterator<Connection> iter = this.freePooledConnections.iterator();
      while (iter.hasNext())
      {
        final Connection connection = iter.next();
        iter.remove();
        try
        {
          connection.close();
        }
        catch (SQLException ex)
        {
          //ignore exception
        }
      }
      // Makes the next getConnectionContainer reopen poolCapacity connections.
      this.poolWasReleased = true;
    }
  }
  
  
  
  /**
   * Returns a string representing this standalone connection pool.
   * 
   * @return pool description with the connection parameters
   */
  public String toString()
  {
    StringBuilder tBuffer = new StringBuilder(100);
    // Lists driver class, URL and user for the driver-based variant. The password is not included.
    if (this.sid == null)
    {
      tBuffer.append("StandaloneConnectionPool(");
      tBuffer.append(this.driverClassname);
      tBuffer.append(", ");
      tBuffer.append(this.dbUrl);
      tBuffer.append(", ");
      tBuffer.append(this.dbUser);
      tBuffer.append(")");
    }
    else
    {
      tBuffer.append("StandaloneConnectionPool(");
      tBuffer.append(this.sid);
      tBuffer.append(")");
    }
    return tBuffer.toString();
  }

  /**
   * If pool drain occurs print the stack traces of the current connection
   * borrowers.
   */
  private void printConnectionBorrowers()
  {
    // Writes to standard output, one stack trace for each connection borrowed while tracing was on
    // and not yet restored.
    System.out.println("\nPooled connections are currently used by the following callers:");
    for (final Throwable tVal : this.tracedConnectionBorrowers.values())
    {
      tVal.printStackTrace(System.out);
    }
  }

}
