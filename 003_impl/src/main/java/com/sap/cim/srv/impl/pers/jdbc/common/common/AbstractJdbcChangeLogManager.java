/*
 * Builds and runs SQL queries over a change-log table from a CLFilter, for one persistent domain.
 * The three public query methods each check READ permission and then turn the filter into two
 * parallel lists: WHERE condition strings and the typed values bound to their "?" placeholders.
 * The lists are joined into a PreparedStatement, and its result set goes to subclass factories
 * that create the iterators. Subclasses supply the SQL clauses, the ID, time, object and user
 * conditions, and the filter support check. When no iterator is handed back, cleanup() releases
 * the persistence, and it does so only if the manager was built with persNeedsCleanup set.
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

/**
 * This is the JDBC persistence implementation of {@link IChangeLogManager}.
 *
 */
public abstract class AbstractJdbcChangeLogManager implements IChangeLogManager {

    private static final Logger logger = Logger.getLogger(AbstractJdbcChangeLogManager.class.getName());
    /**
     * Upper bound for the JDBC fetch-size hint; larger requested fetch sizes are capped to this
     * value.
     */
    private static final int MAX_FETCH_SIZE_HINT = 400;

    protected final CIMDomainContext domainContext;
    protected final String domainId;
    protected final AbstractJdbcPersistence persistence;
    protected final ICIMUser user;
    /**
     * When true, cleanup() forwards to persistence.cleanup(); otherwise cleanup() does nothing.
     */
    private final boolean persNeedsCleanup;

    protected AbstractJdbcChangeLogManager(CIMDomainContext domainContext, AbstractJdbcPersistence persistence,
            boolean persNeedsCleanup, ICIMUser user) {
        this.domainContext = domainContext;
        // Cached persistent ID of the domain; composeApplCondition binds it so every query is
        // limited to this domain's rows.
        this.domainId = domainContext.getPersistentDomain().getPersistentId();
        this.persistence = persistence;
        this.persNeedsCleanup = persNeedsCleanup;
        this.user = user;
    }

    public abstract List<ChangelogTableRow> getChangeLogDummyRows();
    
    final AbstractJdbcPersistence getPersistence() {
        return persistence;
    }
    
    /**
     * getEntryCount calls this in its finally block every time, while the iterator methods call it
     * only on paths where no iterator is returned.
     */
    public final void cleanup() {
        if (persNeedsCleanup)
            persistence.cleanup();
    }

    /**
     * A null statement means the filter can match nothing, so an empty iterator is returned and
     * iteratorReturned is set, which skips cleanup. The failed flag closes the statement only when
     * executeQuery throws; after a successful query the statement and result set are passed on to
     * the iterator created by createEntryIterator.
     */
    public final CLJdbcIterator getEntryIterator(CLFilter filter, Long pageStartId, Long pageEndId, boolean goForward,
            int fetchSize) throws CIMException {
        boolean iteratorReturned = false;
        try {
            PersistenceRequestPermission.READ.checkPermission(domainContext, user);
            PreparedStatement ps = prepareStatement(filter, pageStartId, pageEndId, goForward, fetchSize, true /* for entries */);
            if (ps == null) {
                iteratorReturned = true;
                return createEmptyEntryIterator();
            }
            boolean failed = true;
            try {
                ResultSet rs = ps.executeQuery();
                failed = false;
                CLJdbcIterator tResult = createEntryIterator(ps, rs, filter);
                iteratorReturned = true;
                return tResult;
            } finally {
                if (failed)
                    ps.close();
            }
        } catch (SQLException ex) {
            throw new CIMException(ex);
        } finally {
            if (!iteratorReturned)
                cleanup();
        }
    }
    
    /**
     * Works like getEntryIterator, but selects IDs through getSelectIdsClause and passes no page
     * end bound.
     */
    public final CLJdbcIdIterator getIDIterator(CLFilter filter,Long pageStartId,boolean goForward,int fetchSize) throws CIMException {
        boolean iteratorReturned = false;
        try {
            PersistenceRequestPermission.READ.checkPermission(domainContext, user);
            PreparedStatement ps = prepareStatement(filter,pageStartId,null,goForward,fetchSize,false /* for ids */);
            if (ps == null) {
                iteratorReturned = true;
                return createEmptyIdIterator();
            }
            boolean failed = true;
            try {
                ResultSet rs = ps.executeQuery();
                failed = false;
                CLJdbcIdIterator tResult = createIdIterator(ps,rs,filter);
                iteratorReturned = true;
                return tResult;
            } finally {
                if (failed)
                    ps.close();
            }
        } catch (SQLException ex) {
            throw new CIMException(ex);
        } finally {
            if (!iteratorReturned)
                cleanup();
        }
    }
    
    /**
     * Runs checkSupport and checkStartFilter before building conditions, so an unsupported or
     * expired filter fails before any SQL is prepared. Returns null when composeFilterConditions
     * finds that no row can match.
     */
    private PreparedStatement prepareStatement(CLFilter filter,Long pageStartId,Long pageEndId,boolean goForward,int fetchSize,boolean selectEntries) throws SQLException,CIMException {
        checkSupport(filter);
        checkStartFilter(filter, pageStartId);
        ArrayList<String> conditions = new ArrayList<String>();
        ArrayList<Column> columns = new ArrayList<Column>();
        // When the paging direction is opposite to the filter's sort order, the page bounds are
        // swapped. For example, an ascending filter read backward with pageStartId 100 turns 100
        // into the end bound, which getMinMax then merges with the filter's end ID.
        if (filter.isAscending() != goForward) {
            Long temp = pageStartId;
            pageStartId = pageEndId;
            pageEndId = temp;
        }
        if (!composeFilterConditions(filter,pageStartId,pageEndId,conditions,columns))
            return null;
        PreparedStatement ps = prepareStatement(selectEntries ? getSelectClause() : getSelectIdsClause(filter),conditions,columns,getOrderByClause(filter.isAscending(),goForward),fetchSize);
        return ps;
    }
    
    /**
     * The factories receive the open statement and result set together, so the returned iterator
     * holds both.
     */
    protected abstract CLJdbcIterator createEntryIterator(PreparedStatement ps,ResultSet rs,CLFilter filter) throws CIMException;
    protected abstract CLJdbcIdIterator createIdIterator(PreparedStatement ps,ResultSet rs,CLFilter filter) throws CIMException;
    protected abstract CLJdbcIterator createEmptyEntryIterator();
    protected abstract CLJdbcIdIterator createEmptyIdIterator();
    
    /**
     * The start-filter check runs with a null previous ID, so only the filter's own start ID and
     * start time are checked, while pageStartId still narrows the counted range. No ORDER BY is
     * added, and a fetch size of 0 gives the default hint of 400.
     */
    public final int getEntryCount(CLFilter filter, Long pageStartId) throws CIMException {
        try {
            PersistenceRequestPermission.READ.checkPermission(domainContext, user);
            checkSupport(filter);
            checkStartFilter(filter, null);
            int ret;
            ArrayList<String> conditions = new ArrayList<String>();
            ArrayList<Column> columns = new ArrayList<Column>();
            if (!composeFilterConditions(filter, pageStartId,null, conditions, columns))
                return 0;
            PreparedStatement ps = prepareStatement(getSelectCountClause(), conditions, columns, null, 0);
            try {
                ResultSet rs = ps.executeQuery();
                // COUNT(*) always yields one row, so an empty result set is reported as a
                // persistence error and not as zero.
                if (!rs.next())
                    throw PersError.newException(persistence, filter.getNamespace(), "Cannot retrieve record count: SQL statement SELECT COUNT(*) returned no result");
                ret = rs.getInt(1);
            } finally {
                ps.close();
            }
            return ret;
        } catch (SQLException ex) {
            throw new CIMException(ex);
        } finally {
            cleanup();
        }
    }
    
    /**
     * Expands the given class names into a set, optionally adding subclasses through a local WBEM
     * client that runs as AlmightyUser in the target namespace. Subclasses are listed only for a
     * name the set did not already hold, so a repeated name is not queried twice. Error code 5 is
     * tolerated, so an unknown class stays in the result without subclasses, and any other error
     * is rethrown.
     */
    protected final Set<ElementName> getClassNames(CIMNamespace namespace,ElementName[] names,boolean subclasses) throws CIMException {
        WBEMLocalExtendedClient client = domainContext.createWBEMLocalClient(new AlmightyUser("JDBC"));
        client.setTargetNamespace(namespace);
        HashSet<ElementName> result = new HashSet<ElementName>();
        for (ElementName className : names) {
            boolean added = result.add(className);
            if (subclasses && added) {
                try {
                    CIMElementList<ElementName> subNames = client.enumerateClassNames(className,true);
                    result.addAll(subNames);
                } catch (CIMException ex) {
                    // error code 5: invalid class
                    if (ex.getErrorCode() != 5)
                        throw ex;
                }
            }
        }
        return result;
    }
    
    protected abstract void checkSupport(CLFilter filter) throws CIMException;
    
    /**
     * Takes the largest of previousId, the filter start ID and the filter start time converted to
     * an ID. If the namespace's change log starts later, the requested entries are gone and error
     * 1005 is raised; for example, a log start of 500 against an ID of 300 throws. A negative log
     * start ID or an all-null input skips the check.
     */
    private void checkStartFilter(CLFilter filter,Long previousId) throws CIMException {
        if (filter.isStartFilterCheck()) {
            Long idToCheck = max(previousId,filter.getStartId());
            idToCheck = max(idToCheck,toId(filter.getStartTime()));
            if (idToCheck != null) {
                long clStartId = persistence.getChangelogStartId(filter.getNamespace());
                if (clStartId >= 0 && clStartId > idToCheck) {
                    throw OMError.newException(persistence.domainContext, filter.getNamespace(), 1, 1005, "No change log entries available for start id {0} in namespace {1}", idToCheck,filter.getNamespace());
                }
            }
        }
    }
    
    /**
     * Converts epoch milliseconds to the nanosecond scale through UniqueNumbersUtil, so a start
     * time can be compared with change-log IDs in checkStartFilter.
     */
    private Long toId(Date date) {
        if (date == null)
            return null;
        return new Long(UniqueNumbersUtil.toNanos(date.getTime()));
    }
    
    /**
     * Null-tolerant maximum: a null side yields the other side, and two nulls yield null.
     */
    private Long max(Long l1,Long l2) {
        if (l1 == null)
            return l2;
        else if (l2 == null)
            return l1;
        else
            return l1.longValue() > l2.longValue() ? l1 : l2;
    }

    private void composeApplCondition(List<String> conditions,List<Column> columns) {
        conditions.add("APPL = ?");
        columns.add(Column.newColumnString(domainId));
    }

    protected abstract void composeTimeConditions(Date startTime,Date endTime,List<String> conditions,List<Column> columns);
    protected abstract void composeIDCondition(long id,boolean startId,List<String> conditions,List<Column> columns);
    protected abstract boolean composeObjectCondition(Integer namespaceKey,CLFilter filter,List<String> conditions,List<Column> columns) throws CIMException;
    protected abstract void composeUserCondition(String user,List<String> conditions,List<Column> columns);

     protected abstract String getSelectClause();
     protected abstract String getSelectIdsClause(CLFilter filter);
     protected abstract String getSelectCountClause();
     protected abstract String getOrderByClause(boolean ascending,boolean goForward);

    /**
     * Unlike getNamespaceKey with a namespace type in getContentSyncInfo, this lookup throws when
     * the namespace has no key, so composeFilterConditions always binds a non-null key.
     */
    private Integer getNamespaceKey(CIMNamespace namespace) throws CIMException {
        return persistence.getNamespaceKey_throwExcpIfNull(namespace);
    }

    /**
     * A null set is treated as size 2, meaning both types, and adds no condition. An empty set
     * returns false (no match). A single CHANGE selects ENTRY_TYPE 1 or 3, and any other single
     * type selects 2 or 3. Sets of two or more add nothing. This condition uses literals and adds
     * no bound columns.
     */
    private boolean composeEntryCondition(Set<CLEntryType> entryTypes, List<String> conditions, List<Column> columns) {
        int size = (entryTypes == null) ? 2 : entryTypes.size();        
        switch (size) {
        case 0:
            return false;
        case 1:
            CLEntryType entryType = entryTypes.iterator().next();			
            String condition = (entryType == CLEntryType.CHANGE) ? "ENTRY_TYPE = 1 OR ENTRY_TYPE = 3" : "ENTRY_TYPE = 2 OR ENTRY_TYPE = 3";
            conditions.add(condition);
            return true;
        default:
            return true;
        }		
    }

    /**
     * A null set adds no restriction and an empty set returns false. Otherwise one "(OP = ?)" is
     * OR-ed per event type, each bound to its one-character code; two types give "(OP = ?) OR (OP
     * = ?)" with two string columns.
     */
    private boolean composeEventCondition(Set<CLEventType> eventTypes, List<String> conditions, List<Column> columns) {
        if (eventTypes == null)
            return true;
        else if (eventTypes.isEmpty())
            return false;
        else {
            StringBuilder condition = new StringBuilder();
            for (CLEventType eventType : eventTypes) {
                if (condition.length() > 0)
                    condition.append(" OR ");
                condition.append("(OP = ?)");
                columns.add(Column.newColumnString(Character.toString(eventType.toChar())));
            }
            conditions.add(condition.toString());
            return true;
        }
    }

    /**
     * Conditions and columns must be appended in the order their placeholders appear, because
     * prepareStatement binds the columns by position. A false return means the filter can match
     * nothing: an inverted ID or time range, an empty entry-type or event-type set, or a false
     * result from composeObjectCondition.
     */
    private boolean composeFilterConditions(CLFilter filter,Long pageStartId,Long pageEndId,List<String> conditions,List<Column> columns) throws CIMException {
        composeApplCondition(conditions,columns);
        Integer namespaceKey = getNamespaceKey(filter.getNamespace());
        conditions.add("NA_KEY = ?");
        columns.add(Column.newColumnInt(namespaceKey));

        // The tighter bound wins on each side. For example, a filter start of 10 with a page start
        // of 50 gives 50, and a filter end of 200 with a page end of 120 gives 120; a resulting
        // start of 150 against an end of 120 returns false.
        Long startId = getMinMax(filter.getStartId(),pageStartId,true);
        Long endId = getMinMax(filter.getEndId(),pageEndId,false);
        if (startId != null && endId != null && startId.compareTo(endId) > 0)
            return false;
        if (startId != null)
            composeIDCondition(startId, true, conditions, columns);
        if (endId != null)
            composeIDCondition(endId, false, conditions, columns);

        Date startTime = filter.getStartTime();
        Date endTime = filter.getEndTime();
        // An inverted time range cannot match, so no query is built; otherwise the subclass adds
        // time conditions, and either bound may be null.
        if ((startTime != null) && (endTime != null))
            if (startTime.compareTo(endTime) > 0)
                return false;
        composeTimeConditions(startTime,endTime,conditions, columns);
        
        if (!composeEntryCondition(filter.getEntryTypes(), conditions, columns))
            return false;
        if (!composeObjectCondition(namespaceKey,filter,conditions,columns))
            return false;
        if (!composeEventCondition(filter.getEventTypes(), conditions, columns))
            return false;

        composeUserCondition(filter.getUser(), conditions, columns);

        return true;
    }

    /**
     * Returns the larger (useMax) or smaller of two IDs; a null on either side yields the other
     * one.
     */
    private Long getMinMax(Long id1,Long id2,boolean useMax) {
        if (id2 == null)
            return id1;
        if (id1 == null)
            return id2;
        boolean useId1 = useMax ? id1.longValue() > id2.longValue() : id1.longValue() < id2.longValue();
        return useId1 ? id1 : id2;
    }
    
    /**
     * Produces "select WHERE (c1) AND (c2) ... ORDER BY order". Each condition is wrapped in
     * parentheses so that the ORs inside the event and entry conditions stay grouped under the
     * ANDs. The statement is not closed here, so the caller must close it.
     */
    private PreparedStatement prepareStatement(String selectClause, List<String> conditions, List<Column> columns,String orderByClause, int fetchSize) throws SQLException {
        StringBuilder sb = new StringBuilder();
        sb.append(selectClause);
        if (conditions != null) {
            for (int i = 0;i < conditions.size();i++) {
                String condition = conditions.get(i);
                sb.append(i == 0 ? " WHERE " : " AND ").append('(').append(condition).append(')');
            }
        }
        if (orderByClause != null)
            sb.append(" ORDER BY ").append(orderByClause);
        String query = sb.toString();
        logger.fine("Preparing statement: {0}", query);
        Connection conn = persistence.getContext().getConnection();
        PreparedStatement ps = conn.prepareStatement(query);
        // Column i binds placeholder i+1; only INT and STRING values are supported.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            int paramIndex = i + 1;
            switch (column.type) {
            case INT:
                ps.setInt(paramIndex, (Integer) column.value);
                break;
            case STRING:
                ps.setString(paramIndex, (String) column.value);
                break;
            default:
                throw new IllegalArgumentException("Unsupported column type: " + column.type);
            }
        }

        // apply JDBC driver fetch size hints
        int maxFetchSize = (fetchSize > 0) ? Math.min(fetchSize, MAX_FETCH_SIZE_HINT) : MAX_FETCH_SIZE_HINT;
        // The hint is capped at 400, and a fetchSize of zero or less also gives 400. So 1000 gives
        // 400 and 50 gives 50. It is set when max rows is zero (unlimited) or above the hint.
        if (ps.getMaxRows() == 0 || maxFetchSize < ps.getMaxRows()) {
            ps.setFetchSize(maxFetchSize);
        }
        return ps;
    }
    
    /**
     * Sums the bit masks of every entry type the entry has, and a zero sum means the entry has no
     * type, which is rejected. Non-sync entries keep the CLJdbcConstants defaults. A sync message
     * takes its rank and, when it has a foreign origin, that origin's CONTENT_SYNC namespace key
     * and the foreign ID. SQL failures from the key lookup are wrapped in CIMException.
     */
    protected final CSInfo getContentSyncInfo(CIMNamespace namespace,CLEntry entry) throws CIMException {
        try {
            int entryType = 0;
            for (CLEntryType type : CLEntryType.values()) {
                if (entry.isEntryType(type)) {
                    entryType += type.toBitMask();
                }
            }
            if (entryType == 0) {
                throw PersError.newException(persistence, namespace, "Invalid change log entry, type information is missing ({0} {1} {2})", entry.getEventType(),entry.getObjectType(),entry.getElement());
            }
            Integer rank = CLJdbcConstants.DEFAULT_RANK;
            Integer foreignNaKey = CLJdbcConstants.DEFAULT_FOREIGN_NA_KEY;
            Long foreignId = CLJdbcConstants.DEFAULT_FOREIGN_ID;
            if (entry.isEntryType(CLEntryType.SYNC_MESSAGE)) {
                rank = new Integer(entry.getRank());
                CIMReference foreignOrigin = entry.getForeignOrigin();
                if (foreignOrigin != null) {
                    foreignNaKey = persistence.getNamespaceKey(foreignOrigin, PersNamespaceType.CONTENT_SYNC);
                    foreignId = entry.getForeignId();
                }
            }
            return new CSInfo(entryType, rank, foreignNaKey, foreignId);
        } catch (SQLException ex) {
            throw new CIMException(ex);
        }
    }

    /**
     * Immutable holder of the content-sync column values computed by getContentSyncInfo.
     */
    protected static final class CSInfo {

        public final Integer entryType;
        public final Integer rank;
        public final Integer foreignNaKey;
        public final Long foreignId;

        CSInfo(int entryType,Integer rank,Integer foreignNaKey,Long foreignId) {
            this.entryType = new Integer(entryType);
            this.rank = rank;
            this.foreignNaKey = foreignNaKey;
            this.foreignId = foreignId;
        }

    }
    
    /**
     * A typed value to be bound to one "?" placeholder; the type decides whether setInt or
     * setString is used.
     */
    protected static final class Column {

        final ColumnType type;
        final Object value;

        public static Column newColumnString(String value) {
            return new Column(ColumnType.STRING, value);
        }

        public static Column newColumnInt(Integer value) {
            return new Column(ColumnType.INT, value);
        }

        private Column(ColumnType type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    protected static enum ColumnType {

        INT,
        STRING
    }
}
