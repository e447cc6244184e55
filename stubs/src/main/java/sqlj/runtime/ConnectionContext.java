// Replacement written from this project's callers (002_srv generated dbaccess code and pers/jdbc/generic glue).
package sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A JDBC connection together with its default execution context.
 */
public interface ConnectionContext {

    /** The default execution context: the same object on every call. */
    ExecutionContext getExecutionContext();

    /** The wrapped JDBC connection. */
    Connection getConnection();

    /** Releases the context; closes the JDBC connection too when asked to. */
    void close(boolean closeConnection) throws SQLException;
}
