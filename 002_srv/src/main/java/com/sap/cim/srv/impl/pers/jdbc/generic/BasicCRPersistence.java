package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base class for the persistence implementations that work with a connection pool or a single-request connection pool.
 */
public abstract class BasicCRPersistence {

  //////////////////////////////////////////////////////////////////////////
  // constants

  protected static final String errmsgPrefix = "Error during ";
  /**
   * createMsg joins prefix and postfix as "Error during <method> operation (<message>)".
   */
  protected static final String dberrmsgPostfix = " operation";

  //////////////////////////////////////////////////////////////////////////
  // member vars

  /**
   * The connection pool to be used. If null, the J2EEConnectionPool is accessed with each request.
   */
  protected final IConnectionPool connectionPool;

  /**
   * Both flags are copied from the capabilities once in the constructor and never change for this
   * instance.
   */
  protected final boolean isBatchingRequired;
  protected final boolean isMultiRequestRequired;

  protected final PersCapabilities capabilities;

  //////////////////////////////////////////////////////////////////////////
  // c'tor

  /**
   * Construct a CRPersistence instance for CIM CRUD operations
   * 
   * @param aConnectionPool
   *          the connection pool to be used - a null value indicates that the connection should be taken from the J2EEConnectionPool
   *          singleton per request
   */
  protected BasicCRPersistence(final IConnectionPool aConnectionPool, final PersCapabilities aCapabilitiesDesc) {
    this.connectionPool = aConnectionPool;

    this.isMultiRequestRequired = aCapabilitiesDesc.isMultiRequestRequired();
    this.isBatchingRequired = aCapabilitiesDesc.isBatchingRequired();

    capabilities = aCapabilitiesDesc;
  }

  /**
   * Set the current connection to READ_COMMITTED
   */
  public final void setReadCommitted() throws CIMException {
    // Both checks throw IllegalStateException, not CIMException. Single-request capabilities and
    // an already created inner persistence are both rejected.
    if (capabilities.equals(PersCapabilities.SINGLE_REQUEST)) {
      throw new IllegalStateException("READ_COMMITTED must not be used with a single-request persistence.");
    }
    if (getInnerPersistence() != null) {
      throw new IllegalStateException("READ_COMMITTED can only be activated for a new connection.");
    }
    try {
      // The container is handed back in the finally block even when setTransactionIsolation
      // throws.
      final ConnectionContainer connectionContainer = getConnectionPool().getConnectionContainer();
      try {
        final Connection connection = connectionContainer.getConnection();
        connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      } finally {
        getConnectionPool().restoreConnectionContainer(connectionContainer);
      }
    } catch (SQLException ex) {
      // An SQLException from getting the connection or setting the isolation level reaches callers
      // wrapped in CIMException.
      throw new CIMException(ex);
    }
  }

  /**
   * This class returns null here. Subclasses that hold an inner persistence override the method. This method may be called from within
   * commit / rollback / cleanup. If no getConnection() took place before, this method must not return a new connection.
   */
  protected BasicPersistence getInnerPersistence() {
    return null;
  }

  //////////////////////////////////////////////////////////////////////////
  // common methods (implemented on behalf of CRU, CRD and CR impls)

  /**
   * Get the connection pool that has been passed to the c'tor. If none was passed, the J2EEConnectionPool singleton is used.
   * 
   * @return the connection pool to be used
   */
  protected final IConnectionPool getConnectionPool() throws CIMException {
    // With a null pool the J2EEConnectionPool singleton is fetched on every call, never stored in
    // the field.
    if (connectionPool != null) {
      return connectionPool;
    }
    return J2EEConnectionPool.getSingleInstance();
  }

  /**
   * Returns the description of the connection pool in use.
   */
  public final String getConnectionPoolDescription() throws CIMException {
    // Same fallback as getConnectionPool, repeated inline.
    IConnectionPool myPool = connectionPool != null ? connectionPool : J2EEConnectionPool.getSingleInstance();
    return myPool.toString();
  }

  /**
   * Cleanup any unreleased resources. This is called once there will be no more requests on this instance and the instance will be
   * dumped. Only multi-request persistences hold resources to clean up here.
   */
  public final void cleanup() {
    // Single-request instances hold nothing here; they release per call through
    // singleRequestCleanup.
    if (isMultiRequestRequired) {
      final BasicPersistence tInnerPers = getInnerPersistence();
      if (tInnerPers != null) {
        tInnerPers.cleanup();
      }
    }
  }

  /**
   * Commit all operations that have been executed on this Persistence instance. Pending batches are executed first. Nothing is done in
   * single-request mode.
   */
  public final void commit() throws CIMException {
    if (isMultiRequestRequired) {
      final BasicPersistence tInnerPers = getInnerPersistence();
      if (tInnerPers != null) {
        // Pending batches are executed before commit so that their queued statements are part of
        // the committed transaction.
        if (isBatchingRequired) {
          tInnerPers.executeBatches();
        }
        tInnerPers.commit();
      }
    }
  }

  /**
   * Close the connection held by this instance if it is not capable to process multiple requests. In case of single-request operation, this
   * method may be re-used. Note that the pooled connection should not be closed, only the logical connection
   */
  protected final void singleRequestCleanup(final BasicPersistence aJdbcPers) {
    // The counterpart of cleanup: it acts only in single-request mode and ignores a null
    // persistence.
    if (isMultiRequestRequired == false && aJdbcPers != null) {
      aJdbcPers.cleanup();
    }
  }

  /**
   * Commit the given persistence if this instance is not capable to process multiple requests.
   */
  protected final void singleRequestCommit(final BasicPersistence aJdbcPers) throws CIMException {
    if (isMultiRequestRequired == false && aJdbcPers != null) {
      aJdbcPers.commit();
    }
  }

  /**
   * Roll back the given persistence if this instance is not capable to process multiple requests.
   */
  protected final void singleRequestRollback(final BasicPersistence aJdbcPers) throws CIMException {
    if (isMultiRequestRequired == false && aJdbcPers != null) {
      aJdbcPers.rollback();
    }
  }

  /**
   * Create an error text that tells the user that there was an exception during persistence access to method aMethodName. The exception
   * message is added as well. The method never returns null.
   */
  protected final String createMsg(final Exception anException, final String aMethodName) {
    // A null method name or null exception message never produces "null" in the text. For example,
    // an SQLException "x" with a null name gives "Error during unknown operation (x)".
    final String tMethodName = aMethodName == null ? "unknown" : aMethodName;
    String tExcpMsg = anException.getMessage();
    if (tExcpMsg == null) {
      tExcpMsg = "no exception message available";
    }
    String tResult = errmsgPrefix + tMethodName + dberrmsgPostfix + " (" + tExcpMsg + ")";
    return tResult;
  }

  /**
   * Get the string representation of this instance.
   */
  public final String toString() {
    StringBuffer buffer = new StringBuffer(50);
    buffer.append(getClass().getName());
    // Batching is checked first, so an instance that both batches and is multi-request shows only
    // "(batching)".
    if (isBatchingRequired) {
      buffer.append("(batching)");
    } else if (isMultiRequestRequired) {
      buffer.append("(multiRequest)");
    } else {
      buffer.append("(singleRequest)");
    }
    return buffer.toString();
  }
  
  /**
   * Delegates to the pool, which may be the shared singleton, so the count is not limited to this
   * instance.
   */
  public int getOpenConnectionsCount() throws CIMException {
    return getConnectionPool().getOpenConnectionsCount();
  }
  
}
