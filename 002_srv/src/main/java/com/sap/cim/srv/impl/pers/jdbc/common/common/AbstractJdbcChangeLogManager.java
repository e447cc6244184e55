/*
 * Reads change log entries from JDBC tables and returns them as entry iterators, id iterators or a
 * count, each after a read permission check. A CLFilter is turned into parallel lists of SQL
 * conditions and bound Column values: composeFilterConditions adds the application, namespace, id,
 * time, entry type, object, event and user parts, and subclasses supply most of the SQL fragments.
 * prepareStatement then joins the conditions with AND, appends the ordering, binds each Column in
 * list order and sets a capped fetch size. When the filter cannot match anything, an empty
 * iterator or a zero count is returned and no query runs. Persistence cleanup runs here when no
 * iterator takes over the statement; otherwise the iterator's close does it.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.UniqueNumbersUtil;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ChangelogTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.PersistenceRequestPermission;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEntryType;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** This class provides methods to read change log entries from the database. */
public abstract class AbstractJdbcChangeLogManager implements IChangeLogManager {

  /** {@code Logger} for this class. */
  private static final Logger logger =
      Logger.getLogger(AbstractJdbcChangeLogManager.class.getName());

  /**
   * Advisory fetch size that allows database layer to adapt server side constructs based on it.
   */
  private static final int MAX_FETCH_SIZE_HINT = 400;

  /** The {@code PersistenceManager}'s persistence. */
  final protected AbstractJdbcPersistence persistence;

  /** The {@code PersistenceManager}'s domain context. */
  final protected CIMDomainContext domainContext;

  /** The {@code PersistenceManager}'s domain ID. */
  final protected String domainId;

  /** Operating user. */
  protected final ICIMUser user;

  /** True if this change log manager must clean up its persistence, false otherwise. */
  private final boolean persNeedsCleanup;

  // ================================================================================
  protected enum ColumnType {
    /**
     * prepareStatement binds INT values with setInt and STRING values with setString.
     */
    INT,
    STRING;
  }

  // ================================================================================
  protected static final class Column {
    /**
     * The type picks the JDBC setter, and value is cast to match it, so value must be an Integer
     * for INT and a String for STRING; the two factories keep this pairing.
     */
    final ColumnType type;
    final Object value;

    // ================================================================================
    public static Column newColumnString(String value) {
      return new Column(ColumnType.STRING, value);
    }

    public static Column newColumnInt(Integer value) {
      return new Column(ColumnType.INT, value);
    }

    // ================================================================================
    private Column(ColumnType type, Object value) {
      this.type = type;
      this.value = value;
    }
  }

  /**
   * Holds the content-sync values that getContentSyncInfo derives for one entry: the summed
   * entry-type bit mask, plus the rank, foreign namespace key and foreign id. The last three keep
   * the CLJdbcConstants defaults unless the entry is a sync message.
   */
  protected final static class CSInfo {
    public final Integer entryType;
    public final Integer rank;
    public final Integer foreignNaKey;
    public final Long foreignId;

    CSInfo(int entryType, Integer rank, Integer foreignNaKey, Long foreignId) {
      this.entryType = new Integer(entryType);
      this.rank = rank;
      this.foreignNaKey = foreignNaKey;
      this.foreignId = foreignId;
    }
  }

  // ==========================================================================
  /**
   * Returns a list of dummy change log rows.
   * 
   * @return a list of dummy change log rows
   */
  public abstract List<ChangelogTableRow> getChangeLogDummyRows();

  /**
   * Constructor.
   * 
   * @param domainContext domain context
   * @param persistence persistence
   * @param persNeedsCleanup {@code true} = the corresponding persistence needs cleanup
   * @param user the operating user
   */
  protected AbstractJdbcChangeLogManager(CIMDomainContext domainContext,
      AbstractJdbcPersistence persistence, boolean persNeedsCleanup, ICIMUser user) {
    this.domainContext = domainContext;
    // domainId is bound by composeApplCondition, so every query is limited to rows whose APPL
    // column holds this domain's persistent id.
    this.domainId = domainContext.getPersistentDomain().getPersistentId();
    this.persistence = persistence;
    this.persNeedsCleanup = persNeedsCleanup;
    this.user = user;
  }

  /**
   * CLJdbcIterator.setTypeAndSyncInfo uses this accessor to turn a stored foreign namespace key
   * back into a reference.
   */
  final AbstractJdbcPersistence getPersistence() {
    return persistence;
  }

  /**
   * This method causes my persistence to close its resources if this is necessary.
   */
  public final void cleanup() {
    // This is called after every count query, when creating an iterator fails, and from the
    // iterators' close methods. It does nothing unless the manager was built with persNeedsCleanup
    // set.
    if (persNeedsCleanup) {
      persistence.cleanup();
    }
  }

  /**
   * {@inheritDoc}
   * <p>
   * Method checks read permission.
   */
  public final CLJdbcIterator getEntryIterator(CLFilter filter, Long pageStartId, Long pageEndId,
      boolean goForward, int fetchSize) throws CIMException {
    // check read permission
    PersistenceRequestPermission.READ.checkPermission(domainContext, user);
    // The flag records whether the statement was handed over to a returned iterator. If it was
    // not, the outer finally cleans up the persistence.
    boolean iteratorReturned = false;
    try {
      PreparedStatement preparedStatement =
          prepareStatement(filter, pageStartId, pageEndId, goForward, fetchSize, true);
      // A null statement means the filter cannot match anything, for example when its start id is
      // above its end id. An empty iterator is returned without a query, and the flag is set so
      // that no cleanup runs.
      if (preparedStatement == null) {
        iteratorReturned = true;
        return createEmptyEntryIterator();
      }
      // failed stays true until executeQuery succeeds. If the query throws, the statement is
      // closed here because no iterator owns it yet.
      boolean failed = true;
      try {
        ResultSet resultSet = preparedStatement.executeQuery();
        failed = false;
        // From here the iterator owns the statement and the result set. Its close method closes
        // the statement and calls cleanup.
        CLJdbcIterator tResult = createEntryIterator(preparedStatement, resultSet, filter);
        iteratorReturned = true;
        return tResult;
      } finally {
        if (failed) {
          preparedStatement.close();
        }
      }
    } catch (SQLException e) {
      // The SQLException is wrapped, and the finally still cleans up because no iterator was
      // returned.
      throw new CIMException(e);
    } finally {
      if (!iteratorReturned) {
        cleanup();
      }
    }
  }

  /**
   * Method checks read permission.
   */
  public final CLJdbcIdIterator getIDIterator(CLFilter filter, Long pageStartId, boolean goForward,
      int fetchSize) throws CIMException {
    // check read permission
    PersistenceRequestPermission.READ.checkPermission(domainContext, user);
    boolean iteratorReturned = false;
    try {
      PreparedStatement preparedStatement =
          prepareStatement(filter, pageStartId, null, goForward, fetchSize, false);
      if (preparedStatement == null) {
        iteratorReturned = true;
        return createEmptyIdIterator();
      }
      boolean failed = true;
      try {
        ResultSet resultSet = preparedStatement.executeQuery();
        failed = false;
        CLJdbcIdIterator tResult = createIdIterator(preparedStatement, resultSet, filter);
        iteratorReturned = true;
        return tResult;
      } finally {
        if (failed) {
          preparedStatement.close();
        }
      }
    } catch (SQLException e) {
      throw new CIMException(e);
    } finally {
      if (!iteratorReturned) {
        cleanup();
      }
    }
  }

  /**
   * Checks that the filter is supported and that its start lies inside the retained log, then
   * composes the query. Returns null when the filter cannot match.
   */
  private PreparedStatement prepareStatement(CLFilter filter, Long pageStartId, Long pageEndId,
      boolean goForward, int fetchSize, boolean selectEntries) throws SQLException, CIMException {
    checkSupport(filter);
    checkStartFilter(filter, pageStartId);
    // compose SQL statement
    ArrayList<String> conditions = new ArrayList<String>();
    ArrayList<Column> columns = new ArrayList<Column>();
    if (pageStartId != null) {
      // The start bound's direction is true when the filter order and the travel direction agree.
      // An ascending filter read forward gives true. An ascending filter read backward gives
      // false, and a descending filter read backward gives true again.
      composeIDCondition(pageStartId.longValue(), filter.isAscending() == goForward, conditions,
          columns);
    }
    if (pageEndId != null) {
      // The end bound takes the opposite direction, so the page lies between pageStartId and
      // pageEndId in travel order.
      composeIDCondition(pageEndId.longValue(), filter.isAscending() != goForward, conditions,
          columns);
    }
    // Page conditions come first and filter conditions follow. Each compose method appends its
    // columns together with its own placeholders, so bind order stays aligned.
    if (!composeFilterConditions(filter, conditions, columns)) {
      return null;
    }
    return prepareStatement(
        selectEntries ? getSelectClause() : getSelectIdsClause(filter),
        conditions,
        columns,
        getOrderByClause(filter.isAscending(), goForward),
        fetchSize);
  }

  /**
   * Method returns a CLJdbcIterator.
   * 
   * @param preparedStatement the prepared statement
   * @param resultSet the result set
   * @param filter filter to apply
   * @return the iterator
   */
  protected abstract CLJdbcIterator createEntryIterator(PreparedStatement preparedStatement,
      ResultSet resultSet, CLFilter filter) throws CIMException;

  /**
   * Method returns a CLJdbcIdIterator.
   * 
   * @param preparedStatement the prepared statement
   * @param resultSet the result set
   * @param filter filter to apply
   * @return the iterator
   */
  protected abstract CLJdbcIdIterator createIdIterator(PreparedStatement preparedStatement,
      ResultSet resultSet, CLFilter filter) throws CIMException;

  protected abstract CLJdbcIterator createEmptyEntryIterator();

  protected abstract CLJdbcIdIterator createEmptyIdIterator();

  /**
   * {@inheritDoc}
   * <p>
   * Method checks read permission.
   */
  public final int getEntryCount(CLFilter filter, Long pageStartId) throws CIMException {
    // check read permission
    PersistenceRequestPermission.READ.checkPermission(domainContext, user);
    // Counting needs no iterator, so the finally below always cleans up.
    try {
      checkSupport(filter);
      // The start check uses only the filter's own start id and start time here, not pageStartId.
      checkStartFilter(filter, null);
      // compose SQL statement
      ArrayList<String> conditions = new ArrayList<String>();
      ArrayList<Column> columns = new ArrayList<Column>();
      if (pageStartId != null) {
        // pageStartId is always applied with gtLt true here, whatever the filter's sort order.
        composeIDCondition(pageStartId.longValue(), true, conditions, columns);
      }
      if (!composeFilterConditions(filter, conditions, columns)) {
        return 0;
      }
      // No ORDER BY is added. Fetch size 0 becomes the 400 hint in prepareStatement.
      PreparedStatement ps = prepareStatement(getSelectCountClause(), conditions, columns, null, 0);
      try {
        ResultSet rs = ps.executeQuery();
        // COUNT(*) yields one row, so an empty result is reported as a persistence error.
        if (rs.next()) {
          return rs.getInt(1);
        } else {
          throw PersError
              .newException(
                  persistence,
                  filter.getNamespace(),
                  "Cannot retrieve record count: SQL statement SELECT COUNT(*) returned no result");
        }
      } finally {
        ps.close();
      }
    } catch (SQLException e) {
      throw new CIMException(e);
    } finally {
      cleanup();
    }
  }

  /**
   * Method adds the <b>classes </b> and optionally their subclasses to the result using the local
   * client.
   */
  protected final Set<ElementName> getClassNames(CIMNamespace namespace, ElementName[] classes,
      boolean includeSubclasses) throws CIMException {
    // Class names are enumerated through a local client running as an AlmightyUser named "JDBC"
    // rather than as the operating user.
    WBEMLocalExtendedClient client =
        domainContext.createWBEMLocalClient(new AlmightyUser("JDBC"));
    client.setTargetNamespace(namespace);
    Set<ElementName> result = new HashSet<ElementName>();
    for (ElementName className : classes) {
      // Subclasses are looked up only when the class was newly added, so a class listed twice
      // triggers one enumeration.
      boolean didAdd = result.add(className);
      if (includeSubclasses && didAdd) {
        try {
          CIMElementList<ElementName> subNames =
              client.enumerateClassNames(className, true);
          result.addAll(subNames);
        } catch (CIMException ex) {
          // A CIMException with error code 5 is swallowed, and the class stays in the result
          // without subclasses. Any other code propagates.
          if (ex.getErrorCode() != 5) {
            throw ex;
          }
        }
      }
    }
    return result;
  }

  /**
   * Method checks if the <b>filter </b> is supported.
   */
  protected abstract void checkSupport(CLFilter filter) throws CIMException;

  /**
   * When the filter requests the check, the latest requested start is taken from the page start
   * id, the filter start id and the start time converted to an id. If the log's start id is
   * non-negative and greater than that start, error 1005 is thrown. Example: with a log starting
   * at 500, a request for 300 fails and a request for 700 passes. A negative log start id skips
   * the check.
   */
  private void checkStartFilter(CLFilter filter, Long pageStartId) throws CIMException {
    if (!filter.isStartFilterCheck()) {
      return;
    }
    // check if the required filter start time or id are attainable from the given change log
    Long idToCheck = max(pageStartId, filter.getStartId());
    idToCheck = max(idToCheck, toId(filter.getStartTime()));
    if (idToCheck != null) {
      long clStartId = persistence.getChangelogStartId(filter.getNamespace());
      if ((clStartId >= 0) && (clStartId > idToCheck.longValue())) {
        throw OMError.newException(persistence.domainContext, filter.getNamespace(), 
            1,
            1005, 
            "No change log entries available for start id {0} in namespace {1}",
            new Object[] {idToCheck, filter.getNamespace()});
      }
    }
  }

  /**
   * Converts the millisecond time with UniqueNumbersUtil.toNanos so it can be compared with change
   * log ids. A null date yields null, which max treats as absent.
   */
  private Long toId(Date date) {
    if (date == null) {
      return null;
    }
    return new Long(UniqueNumbersUtil.toNanos(date.getTime()));
  }

  /**
   * Treats null as absent: max(null, 5) is 5, max(3, null) is 3, and max(null, null) is null.
   */
  private Long max(Long l1, Long l2) {
    if (l1 == null) {
      return l2;
    } else if (l2 == null) {
      return l1;
    }
    return (l1.longValue() > l2.longValue()) ? l1 : l2;
  }

  // ================operation fields for filters=============
  private void composeApplCondition(List<String> conditions, List<Column> columns) {
    conditions.add("APPL = ?");
    columns.add(Column.newColumnString(domainId));
  }

  /**
   * Called on every filter, even when both times are null, so the implementation must handle
   * missing bounds.
   */
  protected abstract void composeTimeConditions(Date startTime, Date endTime,
      List<String> conditions, List<Column> columns);

  /**
   * gtLt true sets a lower bound and false sets an upper bound, as the filter start and end ids
   * show.
   */
  protected abstract void composeIDCondition(long id, boolean gtLt, List<String> conditions,
      List<Column> columns);

  /**
   * The implementation returns false when no object can match, which makes the whole filter match
   * nothing.
   */
  protected abstract boolean composeObjectCondition(Integer namespaceKey, CLFilter filter,
      List<String> conditions, List<Column> columns) throws CIMException;

  protected abstract void composeUserCondition(String user, List<String> conditions,
      List<Column> columns);

  protected abstract String getSelectClause();

  protected abstract String getSelectIdsClause(CLFilter filter);

  protected abstract String getSelectCountClause();

  protected abstract String getOrderByClause(boolean ascending, boolean goForward);

  private Integer getNamespaceKey(CIMNamespace namespace) throws CIMException {
    return persistence.getNamespaceKey_throwExcpIfNull(namespace);
  }

  private boolean composeEntryCondition(Set<CLEntryType> entryTypes, List<String> conditions,
      List<Column> columns) {
    // A null set counts as size 2, so it adds no restriction, like a set of two or more types. An
    // empty set matches nothing. A single CHANGE selects stored types 1 or 3, and any other single
    // type selects 2 or 3. The literal has no placeholder, so no column is added.
    int size = entryTypes == null ? 2 : entryTypes.size();
    switch (size) {
      case 0 :
        // no entry types in the filter
        return false;
      case 1 :
        CLEntryType entryType = entryTypes.iterator().next();
        String condition = (entryType == CLEntryType.CHANGE)
            ? "ENTRY_TYPE = 1 OR ENTRY_TYPE = 3"
            : "ENTRY_TYPE = 2 OR ENTRY_TYPE = 3";
        conditions.add(condition);
        return true;
      default :
        return true;
    }
  }

  private boolean composeEventCondition(Set<CLEventType> eventTypes, List<String> conditions,
      List<Column> columns) {
    // A null set adds no restriction, and an empty set matches nothing. Otherwise one OR group is
    // built with a placeholder per event type, bound as a one-character string; two types give
    // "(OP = ?) OR (OP = ?)" with two columns.
    if (eventTypes == null) {
      return true;
    }
    if (eventTypes.isEmpty()) {
      return false;
    }
    StringBuilder condition = new StringBuilder();
    for (CLEventType eventType : eventTypes) {
      if (condition.length() > 0) {
        condition.append(" OR ");
      }
      condition.append("(OP = ?)");
      columns.add(Column.newColumnString(Character.toString(eventType.toChar())));
    }
    conditions.add(condition.toString());
    return true;
  }

  /**
   * Method fills the list with conditions that are determined from the specified <b>filter</b>.
   * 
   * @return <code>true</code> if the filter matches some change log entries, <code>false</code>
   *         otherwise.
   */
  private boolean composeFilterConditions(CLFilter filter, List<String> conditions,
      List<Column> columns) throws CIMException {
    // ===== fields defined by filter =======
    composeApplCondition(conditions, columns);
    // The namespace key is bound as an INT column and is also passed on to composeObjectCondition.
    Integer namespaceKey = getNamespaceKey(filter.getNamespace());
    conditions.add("NA_KEY = ?");
    columns.add(Column.newColumnInt(namespaceKey));
    Long startId = filter.getStartId();
    Long endId = filter.getEndId();
    // An inverted id range cannot match, so false is returned before any query is built. The
    // inverted time range below is handled the same way.
    if ((startId != null) && (endId != null) && (startId.compareTo(endId) > 0)) {
      // the filter start id is greater than end id
      return false;
    }
    if (startId != null) {
      composeIDCondition(startId.longValue(), true, conditions, columns);
    }
    if (endId != null) {
      composeIDCondition(endId.longValue(), false, conditions, columns);
    }
    Date startTime = filter.getStartTime();
    Date endTime = filter.getEndTime();
    if ((startTime != null) && (endTime != null) && (startTime.compareTo(endTime) > 0)) {
      // the filter start time is later than end time
      return false;
    }
    composeTimeConditions(startTime, endTime, conditions, columns);
    if (!composeEntryCondition(filter.getEntryTypes(), conditions, columns)) {
      return false;
    }
    if (!composeObjectCondition(namespaceKey, filter, conditions, columns)) {
      return false;
    }
    if (!composeEventCondition(filter.getEventTypes(), conditions, columns)) {
      return false;
    }
    // The user condition comes last and never reports a mismatch itself.
    composeUserCondition(filter.getUser(), conditions, columns);

    return true;
  }

  /**
   * Builds "select WHERE (c1) AND (c2) ... ORDER BY o". Each condition is wrapped in parentheses
   * so that the OR inside the entry and event conditions stays within its own term.
   */
  private PreparedStatement prepareStatement(String selectClause, List<String> conditions,
      List<Column> columns, String ordering, int fetchSize) throws SQLException {
    StringBuilder sb = new StringBuilder();
    sb.append(selectClause);
    if (conditions != null) {
      for (int i = 0; i < conditions.size(); i++) {
        String condition = conditions.get(i);
        sb.append((i == 0) ? " WHERE " : " AND ").append('(').append(condition).append(')');
      }
    }
    if (ordering != null) {
      sb.append(" ORDER BY ").append(ordering);
    }
    String query = sb.toString();
    logger.fine("Preparing statement: {0}", new Object[] {query});

    Connection conn = persistence.getContext().getConnection();
    PreparedStatement ps = conn.prepareStatement(query);
    // Columns are bound to parameter index i + 1 in list order, so their order must match the
    // order of the "?" placeholders across the joined conditions.
    for (int i = 0; i < columns.size(); i++) {
      Column column = columns.get(i);
      int paramIndex = i + 1;
      switch (column.type) {
        case INT :
          ps.setInt(paramIndex, ((Integer) column.value).intValue());
          break;
        case STRING :
          ps.setString(paramIndex, (String) column.value);
          break;
        default :
          throw new IllegalArgumentException("Unsupported column type: " + column.type);
      }
    }
    // The fetch size is capped at 400. For example, 1000 becomes 400, 50 stays 50, and 0 or a
    // negative value becomes 400. It is applied when max rows is zero (unlimited) or above the
    // hint.
    int maxFetchSize = fetchSize > 0 ? Math.min(fetchSize, MAX_FETCH_SIZE_HINT)
        : MAX_FETCH_SIZE_HINT;
    if (ps.getMaxRows() == 0 || maxFetchSize < ps.getMaxRows()) {
      ps.setFetchSize(maxFetchSize);
    }
    return ps;
  }

  /**
   * Adds up toBitMask for each type the entry carries; a total of zero means no type was set,
   * which is an error. Rank is read only for sync messages, and the foreign key and id only when a
   * foreign origin exists. CLJdbcIterator.setTypeAndSyncInfo performs the reverse when reading.
   */
  protected final CSInfo getContentSyncInfo(CIMNamespace namespace, CLEntry entry)
      throws CIMException {
    try {
      int entryType = 0;
      for (CLEntryType type : CLEntryType.values()) {
        if (entry.isEntryType(type)) {
          entryType += type.toBitMask();
        }
      }
      if (entryType == 0) {
        throw PersError.newException(persistence, namespace,
            "Invalid change log entry, type information is missing ({0} {1} {2})",
            entry.getEventType(), entry.getObjectType(), entry.getElement());
      }
      Integer rank = CLJdbcConstants.DEFAULT_RANK;
      Integer foreignNaKey = CLJdbcConstants.DEFAULT_FOREIGN_NA_KEY;
      Long foreignId = CLJdbcConstants.DEFAULT_FOREIGN_ID;
      if (entry.isEntryType(CLEntryType.SYNC_MESSAGE)) {
        rank = new Integer(entry.getRank());
        CIMReference foreignOrigin = entry.getForeignOrigin();
        if (foreignOrigin != null) {
          // The foreign origin is stored under the CONTENT_SYNC namespace type, the same type used
          // when it is read back.
          foreignNaKey =
              persistence.getNamespaceKey(foreignOrigin, PersNamespaceType.CONTENT_SYNC);
          foreignId = entry.getForeignId();
        }
      }
      return new CSInfo(entryType, rank, foreignNaKey, foreignId);
    } catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

}
