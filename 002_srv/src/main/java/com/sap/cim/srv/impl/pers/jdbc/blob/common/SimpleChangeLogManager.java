/*
 * Stores and reads change log entries in one JDBC change log table, one row per entry. addEntry
 * finds the hash and handle for the entry's element, gives the entry a new id when asked,
 * serializes the new and old elements, inserts one row and then commits or rolls back.
 * removeOldChangeLogEntries deletes rows older than a date, one chunk at a time. For reads, the
 * protected overrides supply SELECT, ORDER BY and WHERE fragments with their bound columns. They
 * then wrap the result set in one of two nested iterators, which apply name and user filtering row
 * by row in Java. An entry id is split into a millisecond part, stored as a decimal string in
 * TSTAMP, and an offset stored in COUNTER, and is rebuilt from both when read.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CLLocalFilter;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.core.UniqueNumbersUtil;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcChangeLogManager;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.cim.srv.impl.pers.jdbc.common.common.CLJdbcConstants;
import com.sap.cim.srv.impl.pers.jdbc.common.common.CLJdbcIdIterator;
import com.sap.cim.srv.impl.pers.jdbc.common.common.CLJdbcIterator;
import com.sap.cim.srv.impl.pers.jdbc.common.common.JdbcPersistenceConstants;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ChangelogTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.ClassHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.requests.PersistenceRequestPermission;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.LocationLogger;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sql.BatchExecutionContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * JDBC change log manager that stores each entry as one row of a single change log table, with the
 * new and old elements serialized in the configured storage format.
 */
public class SimpleChangeLogManager extends AbstractJdbcChangeLogManager
{

    // ------------------------------------------------------------------------
    // - Attributes
    // ------------------------------------------------------------------------
    private final static Logger logger = Logger.getLogger(SimpleChangeLogManager.class.getName());

    private final static String CLASSNAME = "SimpleChangeLogManager";

    /**
     * Number of queued batch deletes after which removeOldChangeLogEntries runs the batch and
     * commits, independent of the chunk size. For example, a chunk of 1200 rows is flushed after
     * rows 500 and 1000, and once more for the last 200.
     */
    private static final int Batch_DELETE_COMMIT_AFTER = 500;

    // ------------------------------------------------------------------------
    // - Constructors
    // ------------------------------------------------------------------------

    public SimpleChangeLogManager(CIMDomainContext domainContext, AbstractJdbcPersistence persistence,
            boolean persNeedsCleanup, ICIMUser user)
    {
        super(domainContext, persistence, persNeedsCleanup, user);
    }

    // ------------------------------------------------------------------------
    // - ChangeLogManager implementation
    // ------------------------------------------------------------------------

    @SuppressWarnings("resource")
    public void addEntry(final CIMNamespace namespace, CLEntry entry, boolean isNew,
            IUniqueNumbers uniqueNumbers) throws CIMException
    {
        // The namespace key is looked up first, before any id is drawn or the entry is changed.
        // The key is written into the row and passed to the hash/handle lookup.
        Integer namespaceKey = persistence.getNamespaceKey_throwExcpIfNull(namespace);

        // calculate CLASSHASH and CLASSHANDLE
        // -----------------------------------
        Integer hash, handle;

        // there are two objects that we may handle: CIMObject and CIMQualifierDeclaration.
        // If we have a CIMQualifierDeclaration we just use the default values for CLASSHASH/NAMEHASH.
        // Otherwise we use the class name (if it is either a class or an instance) as key
        // to get the hash and handle.
        CIMElement object = entry.getElement();
        // An element wrapped with a reference is unwrapped, so the name below comes from the
        // wrapped object. The serialized bytes further down still use entry.getElement(), which is
        // the wrapper.
        if (object instanceof CIMObjectWithReference)
            object = ((CIMObjectWithReference) object).getObject();

        final ElementName objectName;
        // Classes and instances are keyed by their element name and references by their class
        // name. That name becomes OBJNAME and the key for the hash/handle lookup.
        if (object instanceof CIMObject || object instanceof CIMReference)
        {
            if (object instanceof CIMObject)
                objectName = ((CIMObject) object).getElementName();
            else
                objectName = ((CIMReference) object).getClassName();

            ClassHashHandle classHashHandle = null;
            try
            {
                // SQL failures of the lookup are rethrown as CIMException before anything is
                // written.
                classHashHandle = persistence.getClassHashHandle(namespace, namespaceKey, objectName);
            } catch (SQLException e)
            {
                throw new CIMException(e);
            }
            // A null lookup result does not stop the entry. It is stored with the UNUSED_INTEGER
            // markers, the same values used for qualifier declarations.
            if (classHashHandle != null)
            {
                hash = classHashHandle.getHash();
                handle = classHashHandle.getHandle();
            } else
            {
                hash = JdbcPersistenceConstants.UNUSED_INTEGER;
                handle = JdbcPersistenceConstants.UNUSED_INTEGER;
            }
        } else if (object instanceof CIMQualifierDeclaration)
        {
            objectName = ((CIMQualifierDeclaration) object).getElementName();

            hash = JdbcPersistenceConstants.UNUSED_INTEGER;
            handle = JdbcPersistenceConstants.UNUSED_INTEGER;
        } else
        {
            // Any other element type is rejected before an id is assigned or anything is written.
            throw PersError.newException(persistence, namespace, "Illegal object type for change log: {0}",
                    object.getClass().getName());
        }

        // If needed create event id
        // ---------------------------
        if (isNew)
        {
            // A null generator is allowed: one is created from the domain context only when it is
            // needed.
            if (uniqueNumbers == null)
                uniqueNumbers = domainContext.createUniqueNumbers();
            // Only new entries get an id here. Existing entries keep the id they already carry,
            // and TSTAMP and COUNTER are derived from that id below.
            long id = uniqueNumbers.getUniqueIncreasingNumber();
            entry.setId(id);
        }

        // Convert entry XML
        // ------------------

        byte[] newBytes = null;
        byte[] oldBytes = null;
        final CIMElement newObject = entry.getElement();
        final CIMElement oldObject = entry.getOldElement();
        PersElementConverter converter = new PersElementConverter();
        // The storage format comes from the domain context and is also written into the row.
        // Readers therefore parse XML and XML_2 with the format each row was stored with, not the
        // current setting.
        Integer storageFormat = converter.getStorageFormat(domainContext);
        int intFormat = storageFormat;
        newBytes = newObject != null ? converter.toBytes(newObject, intFormat) : null;
        // A null old element leaves XML_2 null, which the reading iterator maps back to a null old
        // element.
        oldBytes = oldObject != null ? converter.toBytes(oldObject, intFormat) : null;

        // Content sync data supplies the entry type, foreign namespace key, foreign id and rank
        // columns of the row.
        final CSInfo csInfo = getContentSyncInfo(namespace, entry);

        // Write entry; roll back if it could not be committed
        // ----------------------------------------------------------------------
        boolean isCommitted = false;
        try
        {
            // The id is split by UniqueNumbersUtil into toMillis(id), stored as a decimal string
            // in TSTAMP, and nanoOffset(id), stored in COUNTER. SimpleCLJdbcIterator reverses this
            // with toNanos(tstamp) + counter.
            long id = entry.getId();
            String timestampString = String.valueOf(UniqueNumbersUtil.toMillis(id));
            Integer counter = new Integer(UniqueNumbersUtil.nanoOffset(id));
            // The dummy row acts as a factory: construct returns the filled row, and that returned
            // row is the one inserted.
            ChangelogTableRow tRow = persistence.getChangelogDummyRow();
            tRow = tRow.construct(domainId, namespaceKey, timestampString, counter, csInfo.entryType, hash,
                    handle, objectName.toString(), String.valueOf(entry.getObjectType().toChar()), String
                            .valueOf(entry.getEventType().toChar()), storageFormat, newBytes, oldBytes, entry
                            .getUserName(), csInfo.foreignNaKey, csInfo.foreignId, csInfo.rank,
                    CLJdbcConstants.DEFAULT_COR_ID);
            tRow.insert(persistence.getContext(), persistence.getExecutionContextProvider());

            // The insert is committed at once, so each entry is its own transaction.
            persistence.commit();
            isCommitted = true;
        } catch (SQLException e)
        {
            LocationLogger.fine(logger, e, "(com/sap/cim/pers/jdbc/common/changelog/SimpleChangeLogManager.java:221)");
            throw new CIMException(e);
        } finally
        {
            // Any failure, including runtime exceptions that the catch above does not handle,
            // leaves isCommitted false and triggers a rollback. cleanup runs on every path.
            if (isCommitted == false)
            {
                persistence.rollback();
            }
            cleanup();
        }
    }

    /**
     * Deletes the change log entries of the namespace older than the given date, in chunks,
     * committing after every batch of deletes.
     */
    @SuppressWarnings("resource")
    public void removeOldChangeLogEntries(final CIMNamespace namespace, final Date date) throws CIMException
    {
        // Requires admin permission.
        PersistenceRequestPermission.ADMIN.checkPermission(domainContext, user);
        
        // A null date deletes nothing; the permission check above still runs first.
        if (date == null)
            return;

        Integer namespaceKey = persistence.getNamespaceKey_throwExcpIfNull(namespace);

        // The cutoff is passed as a decimal string, like the stored TSTAMP values.
        // getAdjustedTimestamp clamps it to between 1000000000000 and 9999999999999, so it always
        // has exactly 13 digits.
        final long timestamp = getAdjustedTimestamp(date.getTime());

        // The chunk size limits how many rows are read per query. Values below 1 are raised to 1,
        // so each full pass deletes at least one row.
        int chunkSize = domainContext.getSettings().getValueInteger(
                SettingsConstants.PERS_CLEANUP_MAX_INTERVAL_COUNT);
        if (chunkSize < 1)
        {
            chunkSize = 1;
        }

        try
        {
            // Each pass runs the query again for rows older than the cutoff. Rows deleted and
            // committed in earlier passes no longer match, so every pass sees only the rows that
            // remain.
            while (true)
            {

                SQLJIterator databaseTable_iterator = persistence
                        .getChangelogDummyRow()
                        .s_get_APPL_NAKEY_TSTAMPlt_v_APPL_NAKEY_TSTAMP_COUNTER_Iterator(
                                persistence.getContext(), domainId, namespaceKey,
                                String.valueOf(timestamp), persistence);

                // The iterator is registered with the persistence, then closed and unregistered
                // right after the chunk is read, before any delete runs.
                persistence.registerIterator(databaseTable_iterator);

                ArrayList<DatabaseTableRow> list = new ArrayList<>(chunkSize);

                // At most chunkSize rows are buffered; any further matching rows are left for the
                // next pass.
                while (databaseTable_iterator.hasNext() && list.size() < chunkSize)
                {
                    list.add((DatabaseTableRow) databaseTable_iterator.next());
                }

                persistence.closeUnregisterIterator(databaseTable_iterator);

                BatchExecutionContext batchExecutionContext = new BatchExecutionContext();
                int batchCount = 0;

                for (DatabaseTableRow tRow : list)
                {
                    // Deletes are queued on the batch context rather than run one row at a time.
                    tRow.deleteUsingExplicitExecutionContext(persistence.getContext(),
                            batchExecutionContext);
                    batchCount++;
                    if (batchCount >= Batch_DELETE_COMMIT_AFTER)
                    {
                        batchExecutionContext.executeBatch();
                        persistence.commit();
                        batchCount = 0;
                    }
                }

                // Runs and commits whatever is still queued for this chunk.
                batchExecutionContext.executeBatch();
                persistence.commit();

                // A short chunk means the query ran out of rows, which ends the loop. A full chunk
                // causes another pass, even if that pass finds nothing. For example, with
                // chunkSize 100 and 200 old rows, the passes read 100, then 100, then 0.
                if (list.size() < chunkSize)
                {
                    break;
                }
            }

        } catch (SQLException e)
        {
            throw new CIMException(e);
        } finally
        {
            cleanup();
        }
    }

    /**
     * Only one change log table is used, so the list holds just its dummy row.
     */
    @Override
    public List<ChangelogTableRow> getChangeLogDummyRows()
    {
        ArrayList<ChangelogTableRow> result = new ArrayList<>();
        result.add(persistence.getChangelogDummyRow());
        return result;
    }

    // ------------------------------------------------------------------------
    // - AbstractJdbcChangeLogManager implementation
    // ------------------------------------------------------------------------

    @Override
    protected void checkSupport(CLFilter filter) throws CIMException
    {
        // Instance names are currently not supported by this implementation,
        // throw CIM error code 7 otherwise.
        if (filter instanceof CLLocalFilter)
        {
            // Only a CLLocalFilter carries an instance name; other filter types pass this check
            // unchanged.
            CLLocalFilter localFilter = (CLLocalFilter) filter;
            if (localFilter.getInstanceName() != null)
                throw OMError
                        .newException(
                                domainContext,
                                filter.getNamespace(),
                                7,
                                0,
                                "Change log queries using instance name filtering are not supported currently.",
                                new Object[] {});
        }
    }

    @Override
    protected String getSelectClause()
    {
        return concat("SELECT * FROM ", persistence.getChangelogTablename());
    }

    @Override
    protected String getSelectIdsClause(CLFilter filter)
    {
        StringBuilder sb = new StringBuilder();
        // Id queries select only the key columns. They add OBJTYPE and OBJNAME when names are
        // filtered and WHO when a user is given. These are exactly the columns that
        // isFilteredByName and isFilteredByUser read in SimpleCLJdbcIdIterator.
        sb.append("SELECT TSTAMP,COUNTER");
        if (filter.getNames() != null)
            sb.append(",OBJTYPE,OBJNAME");
        if (filter.getUser() != null)
            sb.append(",WHO");
        sb.append(" FROM ");
        sb.append(persistence.getChangelogTablename());
        return sb.toString();
    }

    @Override
    protected String getSelectCountClause()
    {
        return concat("SELECT COUNT(*) FROM ", persistence.getChangelogTablename());
    }

    @Override
    protected String getOrderByClause(boolean ascending, boolean goForward)
    {
        // The order is ascending when the requested order and the reading direction agree, and
        // descending otherwise. For example, ascending=true with goForward=false gives tstamp
        // DESC, counter DESC. COUNTER breaks ties within the same TSTAMP.
        return (ascending == goForward) ? "tstamp ASC, counter ASC" : "tstamp DESC, counter DESC";
    }

    private String concat(String s1, String s2)
    {
        // The builder is sized to the exact length of the result.
        return new StringBuilder(s1.length() + s2.length()).append(s1).append(s2).toString();
    }

    @Override
    protected void composeIDCondition(long id, boolean isStart, List<String> conditions,
            List<Column> columns)
    {
        // The id is split the same way as in addEntry, so each id maps to one (TSTAMP, COUNTER)
        // pair.
        long tstamp = UniqueNumbersUtil.toMillis(id);
        int counter = UniqueNumbersUtil.nanoOffset(id);

        char comparator = (isStart) ? '>' : '<';
        // Strict comparison on the pair in lexicographic order. For a start id it matches rows
        // with a later TSTAMP, or the same TSTAMP and a greater COUNTER, so the id itself is
        // excluded. For an end id the direction is reversed.
        String condition = "TSTAMP " + comparator + " ? OR (TSTAMP = ? AND COUNTER " + comparator + " ?)";
        Column colTStamp = Column.newColumnString(Long.toString(tstamp));
        Column colCounter = Column.newColumnInt(counter);

        conditions.add(condition);
        // The condition has three placeholders in the order TSTAMP, TSTAMP, COUNTER, so the
        // timestamp column is added twice.
        columns.add(colTStamp);
        columns.add(colTStamp);
        columns.add(colCounter);
    }

    @Override
    protected void composeTimeConditions(Date startTime, Date endTime, List<String> conditions,
            List<Column> columns)
    {
        if (startTime != null)
        {
            // Both bounds are inclusive and clamped like the delete cutoff. A date before
            // 1000000000000 ms becomes that value, and one after 9999999999999 ms becomes that
            // maximum.
            long startLong = getAdjustedTimestamp(startTime.getTime());
            conditions.add("TSTAMP >= ?");
            columns.add(Column.newColumnString(Long.toString(startLong)));
        }

        if (endTime != null)
        {
            long endLong = getAdjustedTimestamp(endTime.getTime());
            conditions.add("TSTAMP <= ?");
            columns.add(Column.newColumnString(Long.toString(endLong)));
        }
    }

    @Override
    protected boolean composeObjectCondition(Integer namespaceKey, CLFilter filter,
            List<String> conditions, List<Column> columns)
    {
        // Object types are filtered in the SQL condition; names are filtered later
        // in the iterators.
        Set<CLObjectType> objectTypes = filter.getObjectTypes();
        // A null set means no type restriction, and true is returned without adding a condition.
        // An empty set is reported with false, and no condition is added either.
        if (objectTypes == null)
            return true;
        if (objectTypes.isEmpty())
            return false;

        StringBuilder condition = new StringBuilder();
        // Each type adds one OR-joined term with its own placeholder. For example, two types give
        // (OBJTYPE = ?) OR (OBJTYPE = ?), bound to the two types' single-character codes in set
        // order.
        for (CLObjectType objectType : objectTypes)
        {
            if (condition.length() > 0)
                condition.append(" OR ");
            condition.append("(OBJTYPE = ?)");
            columns.add(Column.newColumnString(Character.toString(objectType.toChar())));
        }
        conditions.add(condition.toString());
        return true;
    }

    @Override
    protected void composeUserCondition(String user, List<String> conditions, List<Column> columns)
    {
        // We leave the user condition empty here and filter out all objects by user
        // manually in the iterator.
    }

    @Override
    protected CLJdbcIterator createEntryIterator(PreparedStatement preparedStatement,
            ResultSet resultSet, CLFilter filter) throws CIMException
    {
        // Requested names are expanded into a class-name array once per query, including
        // subclasses when the filter asks for them. The iterators then only compare strings per
        // row.
        ElementName[] classNames = getClassNamesArray(filter.getNamespace(), filter.getNames(), filter
                .isSubclasses());
        return new SimpleCLJdbcIterator(this, preparedStatement, resultSet, filter, classNames);
    }

    @Override
    protected CLJdbcIdIterator createIdIterator(PreparedStatement preparedStatement, ResultSet resultSet,
            CLFilter filter) throws CIMException
    {
        ElementName[] classNames = getClassNamesArray(filter.getNamespace(), filter.getNames(), filter
                .isSubclasses());
        return new SimpleCLJdbcIdIterator(this, preparedStatement, resultSet, filter, classNames);
    }

    @Override
    protected CLJdbcIterator createEmptyEntryIterator()
    {
        // The empty iterator is built with a null manager, statement, result set, filter and class
        // names.
        return SimpleCLJdbcIterator.emptyIterator();
    }

    @Override
    protected CLJdbcIdIterator createEmptyIdIterator()
    {
        return SimpleCLJdbcIdIterator.emptyIterator();
    }

    // ------------------------------------------------------------------------
    // - Private methods
    // ------------------------------------------------------------------------

    private ElementName[] getClassNamesArray(CIMNamespace namespace, ElementName[] names,
            boolean subclasses) throws CIMException
    {
        // Null names means no name filtering. The null is passed on to the iterators, and
        // isFilteredByName then never reads the array.
        if (names == null)
            return null;
        Set<ElementName> nameSet = getClassNames(namespace, names, subclasses);
        ElementName[] array = new ElementName[nameSet.size()];
        return nameSet.toArray(array);
    }

    private long getAdjustedTimestamp(long aTimestampInMillis)
    {
        String methodName = null;
        // Entry and value logging run only when FINE is enabled. methodName stays null otherwise,
        // and it is read only under the same check below.
        if (logger.isLogging(Level.FINE))
        {
            methodName = "SimpleChangeLogManager.getAdjustedTimestamp";
            methodName = methodName + " " + LocationLogger.CallNumber++;
            LocationLogger.som_fine(logger, methodName,
                    "(com/sap/cim/pers/jdbc/common/changelog/SimpleChangeLogManager.java:443)");
            LocationLogger.fine(logger, "aTimestampInMillis", aTimestampInMillis,
                    "(com/sap/cim/pers/jdbc/common/changelog/SimpleChangeLogManager.java:444)");
        }

        long result;

        // Clamps the value into the 13-digit decimal range, so its string form always has 13
        // digits. For example, 0 becomes 1000000000000, and 12345678901234 becomes 9999999999999.
        if (aTimestampInMillis < 1000000000000L)
        {
            result = 1000000000000L;
        } else if (aTimestampInMillis > 9999999999999L)
        {
            result = 9999999999999L;
        } else
        {
            result = aTimestampInMillis;
        }

        if (logger.isLogging(Level.FINE))
        {
            LocationLogger.fine(logger, "tResult", result,
                    "(com/sap/cim/pers/jdbc/common/changelog/SimpleChangeLogManager.java:463)");
            LocationLogger.eom_fine(logger, methodName,
                    "(com/sap/cim/pers/jdbc/common/changelog/SimpleChangeLogManager.java:464)");
        }

        return result;
    }

    // ------------------------------------------------------------------------
    // - Helper
    // ------------------------------------------------------------------------

    private final static class SimpleCLJdbcIterator extends CLJdbcIterator
    {

        /**
         * Null for the empty iterator, which has no result set to parse.
         */
        private final PersElementConverter converter;

        private final CLFilter filter;
        private final ElementName[] classNames;

        static SimpleCLJdbcIterator emptyIterator()
        {
            return new SimpleCLJdbcIterator(null, null, null, null, null);
        }

        /**
         * Creates a new change log entry iterator; a null result set yields an empty iterator.
         * 
         * @param filter
         *            The CLFilter.
         * @param classNames
         *            The class names to match, or null if names are not filtered.
         */
        SimpleCLJdbcIterator(AbstractJdbcChangeLogManager clManager, PreparedStatement preparedStatement,
                ResultSet resultSet, CLFilter filter, ElementName[] classNames)
        {
            super(clManager, preparedStatement, resultSet);
            this.filter = filter;
            this.classNames = classNames;
            // The converter is created only when there is a result set to read from.
            this.converter = (resultSet == null) ? null : new PersElementConverter();
        }

        @Override
        protected CLEntry getEntry(ResultSet rs, boolean forward) throws SQLException, CIMException
        {
            // Moves the cursor forward or backward and skips rows rejected by the name or user
            // filter. It returns the first remaining row as an entry, or null once the rows run
            // out in that direction.
            while (forward ? rs.next() : rs.previous())
            {
                // OBJTYPE is read for every row, because the entry needs its object type even when
                // names are not filtered.
                String s = rs.getString("OBJTYPE");
                CLObjectType objectType = CLObjectType.fromChar(s.charAt(0));
                if (SimpleChangeLogManager.isFilteredByName(rs, filter, classNames, objectType))
                    continue;
                if (SimpleChangeLogManager.isFilteredByUser(rs, filter))
                    continue;

                long tstamp = Long.parseLong(rs.getString("TSTAMP"));
                int counter = rs.getInt("COUNTER");
                // Rebuilds the id that addEntry split into a millisecond part and a counter.
                long id = UniqueNumbersUtil.toNanos(tstamp) + counter;

                s = rs.getString("OP");
                CLEventType eventType = CLEventType.fromChar(s.charAt(0));

                int xmlFormat = rs.getInt("XML_FORMAT");
                byte[] xml = rs.getBytes("XML");
                byte[] xml2 = rs.getBytes("XML_2");
                // Both elements are parsed with the format stored in the row; XML_2 is parsed only
                // when it is not null.
                CIMElement newItem = converter.parse(xml, xmlFormat);
                CIMElement oldItem = null;
                if (xml2 != null)
                    oldItem = converter.parse(xml2, xmlFormat);

                CLEntry entry = new CLEntry(id, objectType, eventType, newItem, oldItem);
                // The entry time is the stored millisecond part of the id.
                entry.setTime(new Date(tstamp));
                entry.setUserName(rs.getString("WHO"));
                setTypeAndSyncInfo(entry);
                return entry;
            }
            return null;
        }
    }

    private final static class SimpleCLJdbcIdIterator extends CLJdbcIdIterator
    {

        private final CLFilter filter;
        private final ElementName[] classNames;

        static SimpleCLJdbcIdIterator emptyIterator()
        {
            return new SimpleCLJdbcIdIterator(null, null, null, null, null);
        }

        /**
         * Creates a new change log id iterator.
         * 
         * @param filter
         *            The CLFilter.
         * @param classNames
         *            The class names to match, or null if names are not filtered.
         */
        SimpleCLJdbcIdIterator(AbstractJdbcChangeLogManager clManager, PreparedStatement preparedStatement,
                ResultSet resultSet, CLFilter filter, ElementName[] classNames)
        {
            super(clManager, preparedStatement, resultSet);
            this.filter = filter;
            this.classNames = classNames;
        }

        @Override
        protected Long getId(ResultSet rs, boolean forward) throws SQLException, CIMException
        {
            // Same cursor walk and filtering as SimpleCLJdbcIterator.getEntry, but it returns only
            // the rebuilt id. Only columns that getSelectIdsClause selected are read.
            while (forward ? rs.next() : rs.previous())
            {
                // OBJTYPE is selected only when names are filtered, so it is read only then.
                CLObjectType objectType = (filter.getNames() != null)
                        ? CLObjectType.fromChar(rs.getString("OBJTYPE").charAt(0)) : null;
                if (SimpleChangeLogManager.isFilteredByName(rs, filter, classNames, objectType))
                    continue;
                if (SimpleChangeLogManager.isFilteredByUser(rs, filter))
                    continue;

                long tstamp = Long.parseLong(rs.getString("TSTAMP"));
                int counter = rs.getInt("COUNTER");
                long id = UniqueNumbersUtil.toNanos(tstamp) + counter;
                return id;
            }
            return null;
        }
    }

    private static boolean isFilteredByName(ResultSet rs, CLFilter filter, ElementName[] classNames,
            CLObjectType objectType) throws SQLException
    {
        ElementName[] names = filter.getNames();

        if (names != null)
        {
            String objName = rs.getString("OBJNAME");
            // Qualifier declaration rows are matched against the requested names as given; all
            // other rows are matched against the expanded class names. A match on any one name
            // keeps the row.
            ElementName[] matchNames = (objectType == CLObjectType.QUALIFIER_DECLARATION) ? names
                    : classNames;

            boolean match = false;
            for (ElementName name : matchNames)
            {
                if (name.equalsString(objName))
                {
                    match = true;
                    break;
                }
            }
            // A row whose OBJNAME matches none of the names is filtered out. With names set, an
            // empty match array filters out every row.
            if (!match)
                return true;
        }
        return false;
    }

    private static boolean isFilteredByUser(ResultSet rs, CLFilter filter) throws SQLException
    {
        String user = filter.getUser();
        if (user != null)
        {
            String who = rs.getString("WHO");
            // User names are compared ignoring case. A row whose WHO is null is filtered out,
            // because equalsIgnoreCase returns false for null.
            return !user.equalsIgnoreCase(who);
        }
        return false;
    }
}
