// Replacement written from this project's callers (002_srv generated dbaccess code).
package sqlj.runtime.profile;

import java.sql.SQLException;

/**
 * The parameters of a registered statement, 1-based. A null value is bound as SQL NULL.
 */
public interface RTStatement {

    void setString(int index, String value) throws SQLException;

    void setIntWrapper(int index, Integer value) throws SQLException;

    void setLongWrapper(int index, Long value) throws SQLException;

    void setBytes(int index, byte[] value) throws SQLException;
}
