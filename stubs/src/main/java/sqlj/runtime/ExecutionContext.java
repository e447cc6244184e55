// Replacement written from this project's callers (002_srv generated dbaccess code and pers/jdbc/generic glue).
package sqlj.runtime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import com.sap.sql.DuplicateKeyException;
import com.sap.sql.sqlj.common.runtime.FakeContext;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Runs one registered statement at a time on plain JDBC:
 * registerStatement, setters, executeQuery or executeUpdate, releaseStatement.
 * With batching on (BatchExecutionContext), executeUpdate queues the bound parameters instead.
 */
public class ExecutionContext {

    /** Set by subclasses that queue updates. */
    protected boolean batching;
    /** Number of queued updates that runs the batch at once; 0 for no limit. */
    protected int batchLimit;

    private PreparedStatement statement;
    private int updateCount = -1;

    private PreparedStatement batchStatement;
    private String batchText;
    private Connection batchConnection;
    private int batchCount;

    /**
     * Prepares the fake context's statement text on the fake context's connection. On a batching
     * context the pending batch is joined when text and connection are the same, and run first
     * otherwise.
     */
    public RTStatement registerStatement(ConnectionContext ctx, Object profileKey, int stmtIndex) throws SQLException {
        String text = ((FakeContext) ctx).getStatementText();
        Connection connection = ctx.getConnection();
        if (batching) {
            if (batchStatement != null && (batchConnection != connection || !batchText.equals(text))) {
                executeBatch();
            }
            if (batchStatement == null) {
                batchStatement = connection.prepareStatement(text);
                batchText = text;
                batchConnection = connection;
            }
            statement = batchStatement;
        } else {
            statement = connection.prepareStatement(text);
        }
        return new Statement(statement);
    }

    /** The result set owns the statement from here: it stays open after releaseStatement. */
    public RTResultSet executeQuery() throws SQLException {
        PreparedStatement owned = statement;
        ResultSet resultSet = owned.executeQuery();
        statement = null;
        return new Result(owned, resultSet);
    }

    /**
     * Runs the update and keeps its row count for getUpdateCount; a unique-key violation becomes a
     * DuplicateKeyException. On a batching context the parameters are queued, and the batch runs
     * when the limit is reached.
     */
    public int executeUpdate() throws SQLException {
        if (batching) {
            statement.addBatch();
            batchCount++;
            updateCount = -1;
            if (batchLimit > 0 && batchCount >= batchLimit) {
                executeBatch();
            }
            return updateCount;
        }
        try {
            updateCount = statement.executeUpdate();
        } catch (SQLException e) {
            if ("23505".equals(e.getSQLState())) {
                throw new DuplicateKeyException(e);
            }
            throw e;
        }
        return updateCount;
    }

    /** Ends the bracket. A pending batch statement stays open for the next update. */
    public void releaseStatement() throws SQLException {
        PreparedStatement released = statement;
        statement = null;
        if (released != null && released != batchStatement) {
            released.close();
        }
    }

    /** The row count of the last executeUpdate, -1 when none is known. */
    public int getUpdateCount() {
        return updateCount;
    }

    /** Runs the queued updates; null when nothing is queued. */
    public int[] executeBatch() throws SQLException {
        if (batchStatement == null) {
            return null;
        }
        PreparedStatement pending = batchStatement;
        batchStatement = null;
        batchText = null;
        batchConnection = null;
        batchCount = 0;
        try {
            return pending.executeBatch();
        } finally {
            pending.close();
        }
    }

    /** Drops the queued updates without running them. */
    public void cancel() throws SQLException {
        if (batchStatement == null) {
            return;
        }
        PreparedStatement pending = batchStatement;
        batchStatement = null;
        batchText = null;
        batchConnection = null;
        batchCount = 0;
        try {
            pending.clearBatch();
        } finally {
            pending.close();
        }
    }

    private static final class Statement implements RTStatement {
        private final PreparedStatement ps;

        Statement(PreparedStatement ps) {
            this.ps = ps;
        }

        public void setString(int index, String value) throws SQLException {
            if (value == null) {
                ps.setNull(index, Types.VARCHAR);
            } else {
                ps.setString(index, value);
            }
        }

        public void setIntWrapper(int index, Integer value) throws SQLException {
            if (value == null) {
                ps.setNull(index, Types.INTEGER);
            } else {
                ps.setInt(index, value.intValue());
            }
        }

        public void setLongWrapper(int index, Long value) throws SQLException {
            if (value == null) {
                ps.setNull(index, Types.BIGINT);
            } else {
                ps.setLong(index, value.longValue());
            }
        }

        public void setBytes(int index, byte[] value) throws SQLException {
            if (value == null) {
                ps.setNull(index, Types.VARBINARY);
            } else {
                ps.setBytes(index, value);
            }
        }
    }

    private static final class Result implements RTResultSet {
        private final PreparedStatement ps;
        private final ResultSet rs;

        Result(PreparedStatement ps, ResultSet rs) {
            this.ps = ps;
            this.rs = rs;
        }

        public boolean next() throws SQLException {
            return rs.next();
        }

        public void close() throws SQLException {
            try {
                rs.close();
            } finally {
                ps.close();
            }
        }

        public int findColumn(String columnName) throws SQLException {
            return rs.findColumn(columnName);
        }

        public String getString(int index) throws SQLException {
            return rs.getString(index);
        }

        public Integer getIntWrapper(int index) throws SQLException {
            int value = rs.getInt(index);
            return rs.wasNull() ? null : Integer.valueOf(value);
        }

        public Long getLongWrapper(int index) throws SQLException {
            long value = rs.getLong(index);
            return rs.wasNull() ? null : Long.valueOf(value);
        }

        public int getIntNoNull(int index) throws SQLException {
            int value = rs.getInt(index);
            if (rs.wasNull()) {
                throw new SQLException("Column " + index + " is NULL");
            }
            return value;
        }

        public byte[] getBytes(int index) throws SQLException {
            return rs.getBytes(index);
        }
    }
}
