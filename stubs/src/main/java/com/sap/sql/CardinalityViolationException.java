// Replacement written from this project's callers (002_srv generated dbaccess code, AbstractJdbcPersistence).
package com.sap.sql;

import java.sql.SQLException;

/**
 * A single-row query found more than one row.
 */
public class CardinalityViolationException extends SQLException {

    public CardinalityViolationException() {
        super("Cardinality violation: more than one row", "21000");
    }
}
