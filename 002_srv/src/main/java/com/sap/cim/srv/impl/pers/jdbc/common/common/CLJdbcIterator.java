package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEntryType;
import com.sap.sld.api.changelog.CLIterator;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;

/**
 * <code>CLJdbcIterator.java</code> provides the <b>readonly </b> change log iterator functionality.
 * <p>
 * This iterator does not support the following commands:
 * <ul>
 * <li>goToId</li>
 * <li>hasPrevious</li>
 * <li>previous</li>
 * </ul>
 * 
 * @see CLIterator
 */
public abstract class CLJdbcIterator extends CLIterator {

  /** {@code Logger} for this class. */
  private static final Logger logger = Logger.getLogger(CLJdbcIterator.class.getName());

  /** Reference to parent change log manager. */
  private final AbstractJdbcChangeLogManager changeLogManager;

  /** SQL statement. */
  private final PreparedStatement preparedStatement;

  /** SQL result set. */
  private final ResultSet resultSet;

  /** The next element to return. */
  private CLEntry next;

  /**
   * Constructor.
   * 
   * @param changeLogManager parent change log manager
   * @param preparedStatement SQL statement
   * @param resultSet SQL result set
   */
  protected CLJdbcIterator(AbstractJdbcChangeLogManager changeLogManager,
      PreparedStatement preparedStatement, ResultSet resultSet) {
    this.changeLogManager = changeLogManager;
    this.preparedStatement = preparedStatement;
    this.resultSet = resultSet;
  }

  /**
   * {@inheritDoc}
   * <p>
   * This implementation (JDBC) does not allow for explicitly repositioning an iterator.
   */
  public void goToId(long id) {
    // The iterator follows one forward cursor over a single result set, so it cannot jump to an
    // ID.
    throw new UnsupportedOperationException("goToId() not supported");
  }

  // =============================================================================
  public final boolean hasNext() throws CIMException {
    try {
      // This is a one-row lookahead. The entry is cached until next() takes it, so repeated calls
      // do not advance the cursor, and a null from getEntry() marks the end.
      if (resultSet != null && next == null) {
        next = getEntry(resultSet, true);
      }
      return next != null;
    } catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * This implementation (JDBC) does not support this.
   */
  public final boolean hasPrevious() throws CIMException {
    throw new UnsupportedOperationException("hasPrevious() not supported");
  }

  // =============================================================================
  public final CLEntry next() throws CIMException {
    if (hasNext()) {
      CLEntry result = next;
      // Clearing the cache makes the next hasNext() read the following row.
      next = null;
      return result;
    } else {
      throw new NoSuchElementException();
    }
  }

  // ===========================================================
  /**
   * {@inheritDoc}
   * <p>
   * This implementation (JDBC) does not allow for retrieving entries going in a backward
   * direction, i.e. from the last entry to the first entry.
   */
  public final CLEntry previous() {
    throw new UnsupportedOperationException("previous() not supported");
  }

  @Override
  protected final void closeImpl() {
    // Manager cleanup runs even if closing the statement fails, so persistence resources are
    // released once the iterator closes.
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

  // ============================================================================
  @Override
  public boolean isForwardOnly() {
    // This is true because previous(), hasPrevious() and goToId() are all unsupported.
    return true;
  }

  // ============================================================================
  /**
   * The part of the entry that is to be retrieved by each implementation respectively.
   */
  protected abstract CLEntry getEntry(ResultSet resultSet, boolean isNext) throws SQLException,
      CIMException;

  /** Method sets all not objname specific change log entry fields */
  protected final void setTypeAndSyncInfo(CLEntry entry) throws SQLException, CIMException {
    // This reverses getContentSyncInfo: each type is set when its bit is present in the stored
    // mask. It reads the current row, so it must be called while getEntry() is positioned on that
    // row.
    int entryTypeMask = resultSet.getInt(CLJdbcConstants.COL_ENTRY_TYPE);
    for (CLEntryType entryType : CLEntryType.values()) {
      int bitMask = entryType.toBitMask();
      boolean isSet = (entryTypeMask & bitMask) != 0;
      entry.setEntryType(entryType, isSet);
    }
    if (entry.isEntryType(CLEntryType.SYNC_MESSAGE)) {
      // set rank
      int rank = resultSet.getInt(CLJdbcConstants.COL_RANK);
      entry.setRank(rank);
      // set foreign origin and foreign id
      int foreignNaKey = resultSet.getInt(CLJdbcConstants.COL_FOREIGN_NA_KEY);
      // A negative key, the -1 default, means no foreign origin. In that case the foreign ID
      // column is not read and the entry's foreign fields stay unset.
      if (foreignNaKey >= 0) {
        // there is a foreign namespace
        AbstractJdbcPersistence persistence = changeLogManager.getPersistence(); 
        CIMReference foreignOrigin = persistence.getNamespaceAsReference(foreignNaKey,
            PersNamespaceType.CONTENT_SYNC, true);
        long foreignId = resultSet.getLong(CLJdbcConstants.COL_FOREIGN_ID);
        entry.setForeignOriginAndId(foreignOrigin, foreignId);
      }
    }
  }
}
