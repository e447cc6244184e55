package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.core.CLIDIterator;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;

/**
 * <code>CLJdbcIdIterator</code> is a JDBC implementation of {@link CLIDIterator}.
 */
public abstract class CLJdbcIdIterator extends CLIDIterator {

  /** {@code Logger} for this class. */
  private static final Logger logger = Logger.getLogger(CLJdbcIterator.class.getName());

  /** Reference to my change log manager. */
  private final AbstractJdbcChangeLogManager changeLogManager;

  /** SQL statement. */
  private final PreparedStatement preparedStatement;

  /** SQL result set. */
  private final ResultSet resultSet;

  /** The next element to return. */
  private Long next;

  /**
   * Constructor.
   * 
   * @param changeLogManager parent change log manager
   * @param preparedStatement SQL statement
   * @param resultSet SQL result set
   */
  protected CLJdbcIdIterator(AbstractJdbcChangeLogManager changeLogManager,
      PreparedStatement preparedStatement, ResultSet resultSet) {
    this.changeLogManager = changeLogManager;
    this.preparedStatement = preparedStatement;
    this.resultSet = resultSet;
  }

  @Override
  protected void close() {
    // Manager cleanup runs in the finally block even if closing the statement fails. Closing the
    // statement also closes its result set under JDBC.
    if (preparedStatement != null) {
      try {
        preparedStatement.close();
      } catch (SQLException ex) {
        logger
            .warning(
                "Same database resources could not be closed correctly. If problems of this kind keep reoccurring you may need to restart your server.",
                null, ex);
      } finally {
        // do cleanup
        changeLogManager.cleanup();
      }
    }
  }

  @Override
  protected boolean hasNext() throws CIMException {
    try {
      // This is a one-row lookahead. The ID is cached, so repeated hasNext() calls do not move the
      // cursor, and a null from getId() marks the end.
      if (resultSet != null && next == null) {
        next = getId(resultSet, true);
      }
      return next != null;
    } catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  @Override
  protected Long next() throws CIMException {
    if (hasNext()) {
      Long result = next;
      // Clearing the cache makes the next hasNext() read the following row.
      next = null;
      return result;
    } else {
      throw new NoSuchElementException();
    }
  }

  /** Returns the ID value of result set in the current row. */
  protected abstract Long getId(ResultSet resultSet, boolean logEntry)
      throws SQLException, CIMException;

}
