// Replacement written from this project's callers (002_srv generated dbaccess code, AbstractJdbcPersistence).
package com.sap.sql;

import java.sql.SQLException;

/**
 * A single-row query found no row.
 */
public class NoDataException extends SQLException {

    public NoDataException() {
        super("No data", "02000");
    }
}
