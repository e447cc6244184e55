// Replacement written from this project's callers (002_srv generated dbaccess code).
package sqlj.runtime.profile;

import java.sql.SQLException;

/**
 * The result of a query, read by 1-based column position. Closing it also closes its statement.
 */
public interface RTResultSet {

    boolean next() throws SQLException;

    void close() throws SQLException;

    /** The 1-based position of the named column; usable before the first next(). */
    int findColumn(String columnName) throws SQLException;

    String getString(int index) throws SQLException;

    /** null for SQL NULL. */
    Integer getIntWrapper(int index) throws SQLException;

    /** null for SQL NULL. */
    Long getLongWrapper(int index) throws SQLException;

    /** Rejects SQL NULL with an SQLException. */
    int getIntNoNull(int index) throws SQLException;

    byte[] getBytes(int index) throws SQLException;
}
