package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

/**
 * This class retrieves multiple blob rows for instance rows. The parameter T is the specialized type used for
 * instance row generation.
 */
public abstract class InstanceRowsIterator<T extends InstTableRow> {

    /**
     * Persistence that owns the database iterator; cleanup and close both go through it.
     */
    protected final AbstractJdbcPersistence pers;

    protected final SQLJIterator sqljIterator;

    protected InstanceRowsIterator(final AbstractJdbcPersistence aPers, final SQLJIterator anSqljIterator) {

        pers = aPers;
        sqljIterator = anSqljIterator;
    }

    /** Must be called when iteration has ended. */
    public final void cleanup() {
        // Releases persistence resources. This is separate from closing the database iterator, and
        // both are needed.
        pers.cleanup();
    }

    /** Close database resources of this iterator. */
    public final void closeDatabaseIterator() {
        // Closes the cursor and removes it from the persistence's registration.
        pers.closeUnregisterIterator(sqljIterator);
    }

    /** Return <code>true</code> if the iteration has more elements (CIM objects). */
    public abstract boolean hasNext() throws CIMException;

    /**
     * Returns the next blob instance rows of the underlying instance.
     */
    public abstract List<T> next() throws CIMException;
}
