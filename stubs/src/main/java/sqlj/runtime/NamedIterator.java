// Replacement written from this project's callers (002_srv generated dbaccess code and SQLJIterator).
package sqlj.runtime;

import java.sql.SQLException;

/**
 * A forward-only cursor over a query result.
 */
public interface NamedIterator {

    boolean next() throws SQLException;

    void close() throws SQLException;
}
