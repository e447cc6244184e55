// Replacement written from this project's callers (JdbcPersistence, AbstractJdbcPersistence).
package com.sap.sql;

import java.sql.SQLException;

/**
 * An insert or update violated a primary or unique key. Raised by ExecutionContext.executeUpdate.
 */
public class DuplicateKeyException extends SQLException {

    public DuplicateKeyException(SQLException cause) {
        super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), cause);
    }
}
