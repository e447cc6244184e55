package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Container for a JDBC {@link Connection} representing a database connection
 * offered by connection pool, together with a <i>context</i> based on the same
 * <i>connection</i>.
 */
public class ConnectionContainer
{  
  /**
   * Captured once in the constructor; later changes to the connection's auto-commit mode are not
   * seen by shouldSkipCommit. Both pools in this package switch auto-commit off before
   * constructing a container, so for them it is false.
   */
  private final Connection connection;
  private final boolean keepConnectionOnCleanupFlag;
  private final boolean autocommitConnectionFlag;
  private final boolean excessConnectionFlag;
  private final IConnectionPool connectionPool;

  /**
   * Null until the first getContext call; cleanup uses that to decide how the connection is
   * closed.
   */
  private SLDContext context;

  /**
   * Creates a new container holding a JDBC {@link Connection}
   * 
   * @param aConnection the JDBC {@link Connection}
   * @param aKeepConnectionOnCleanupFlag flag for internal use: indicates
   *          whether the database connection should be closed when calling
   *          {@link #cleanup()} or not. If false, the connection will
   *          automatically be closed.
   * @param anExcessConnectionFlag flag for internal use: indicates whether the
   *          connection is recycled if one calls {@link #cleanup()}
   * @param aConnectionPool the pool the container is restored to on {@link #cleanup()}
   * @throws SQLException database error occured
   */
  public ConnectionContainer(Connection aConnection, boolean aKeepConnectionOnCleanupFlag, boolean anExcessConnectionFlag, IConnectionPool aConnectionPool)
                                                                                                                        throws SQLException
  {
    connection = aConnection;
    autocommitConnectionFlag = aConnection.getAutoCommit();
    keepConnectionOnCleanupFlag = aKeepConnectionOnCleanupFlag;
    excessConnectionFlag = anExcessConnectionFlag;
    connectionPool = aConnectionPool;
  }

  /**
   * Gets hold of the JDBC {@link Connection}.
   * 
   * @return the database connection
   */
  public Connection getConnection()
  {
    return connection;
  }
  
  /**
   * Flag for internal use: returns whether the connection is recycled if one
   * calls {@link #cleanup()} or not.
   * 
   * @return true if it is an excess connection, false otherwise
   */
  public boolean getExcessConnectionFlag()
  {
    return excessConnectionFlag;
  }
  
  /**
   * Creates and gives back the <i>context</i> based on the JDBC / SQLJ
   * {@link Connection} from this container.
   * 
   * @return a {@link SLDContext}
   * @throws SQLException database error occured
   */
  public SLDContext getContext() throws SQLException
  {
    // Created lazily and then reused, so every caller of this container shares one context and
    // therefore one transaction.
    if (this.context == null)
    {
      this.context = new SLDContext(this.connection);
    }
    return this.context;
  }

  /**
   * Closes the context (and the database connection, unless it is to be kept)
   * and restores the container in the connection pool.
   * 
   * @throws SQLException database error occured
   */
  public void cleanup() throws SQLException
  {
    if (this.context != null)
    {
      // Closing the context also decides the fate of the connection: close(false) leaves the JDBC
      // connection open for the pool, close(true) closes it along with the context.
      if (this.keepConnectionOnCleanupFlag)
      {
        this.context.close(false);
      }
      else
      {
        this.context.close(true);
      }
    }
    else if (!this.keepConnectionOnCleanupFlag)
    {
      this.connection.close();
    }

    // Runs even when the connection was just closed, so the pool's counters stay balanced. It is
    // not reached if closing throws.
    this.connectionPool.restoreConnectionContainer(this);
  }
  
  /**
   * Does nothing in auto-commit mode or while a transaction is active on aPers. A SQLException is
   * rethrown as a CIMException.
   */
  public void commit(BasicPersistence aPers) throws CIMException
  {
    if ( shouldSkipCommit(aPers) ) {
      return; 
    }
    try {
      connection.commit();
    } catch (SQLException e) {
      throw new CIMException(e);
    }
  }
  
  /**
   * Skipped under the same rules as commit.
   */
  public void rollback(BasicPersistence aPers) throws CIMException
  {
    if ( shouldSkipCommit(aPers) ) {
      return; 
    }
    try {
      connection.rollback();
    } catch (SQLException e) {
      throw new CIMException(e);
    }
  }
  
  /**
   * We skip commit (or roll back) if a transaction is active on the
   * persistence, since that transaction will do it.
   * 
   * Also we skip it if the connection is in auto commit mode.
   * 
   * @param aPers Persistence instance
   * @return true if the calling method should return immediately
   * @throws CIMException in case of error
   */
  private boolean shouldSkipCommit(BasicPersistence aPers) throws CIMException
  {
    // Auto-commit is checked first, so aPers is not consulted when it is set.
    if(autocommitConnectionFlag) return true; 
    return aPers.isTxActive();
  }
}
