package com.sap.cim.lib.pers.common;

import com.sap.cim.lib.core.CLIDIterator;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.changelog.CLIterator;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Date;

/**
 * Reads and maintains the changelog of a persistence. Entry ids come from the IUniqueNumbers
 * passed to addEntry. getIDIterator takes only a start limit, while getEntryIterator also accepts
 * an end limit. Null for startId or endId means no limit. BlackHolePersistence provides no
 * manager: its getChangeLogManager throws.
 */
public interface IChangeLogManager {
    /**
     * Adds entry to changelog.
     * @param namespace the CIM namespace in which the change occurred
     * @param entry the changelog entry to be saved.
     * @param checkDuplicates whether entries identical to the last entry should be detected
     * @param uniqueNumbers a IUniqueNumbers manager to be used for generating entry IDs
     * @throws CIMException
     */
    public void addEntry(CIMNamespace namespace, CLEntry entry, boolean checkDuplicates, IUniqueNumbers uniqueNumbers)
    throws CIMException;

    /**
     * Removes changelog entries older than a given limit date.
     * @param namespace
     * @param thresholdDate the date threshold by which the changelog is pruned.
     * @throws CIMException
     */
    public void removeOldChangeLogEntries(CIMNamespace namespace, Date thresholdDate)
            throws CIMException;

  /**
     * Retrieves changelog entries according to the provided pipe of filters.
     * @param filters a pipe of filters
     * @param startId an optional limit on the ID for the entries that will be
     * included in the iterator. Supply null if it should not be limited.
     * @param endId an optional limit on the ID for the entries that will be
     * included in the iterator. Supply null if it should not be limited.
     * @param ascending a boolean value indicate whether iteration should be in order of increasing changelog entry ID or descending order.
     * @param maxCount an optional limit on the maximum size of the result set.
     * @return an entry iterator
     * @throws CIMException
     */
    public CLIterator getEntryIterator(CLFilter filters, Long startId, Long endId, boolean ascending, int maxCount) throws CIMException;

    /**
     * Retrieves ID selectors for changelog entries according to the provided pipe of filters.
     * @param filters a pipe of filters
     * @param startId an optional limit on the ID for the entries that will be
     * included in the iterator. Supply null if it should not be limited.
     * @param ascending specifies the order by which the ID selectors are iterated (ascending/descending)
     * @param maxCount an optional limit on the maximum size of the result set.
     * @return an ID iterator.
     * @throws CIMException
     */
    public CLIDIterator getIDIterator(CLFilter filters, Long startId, boolean ascending, int maxCount) throws CIMException;

    /**
     * Counts the number of entries in the changelog that match a pipe
     * of entry filters, within a given startID limit.
     * @param entryFilter  a pipe of filters
     * @param startID an optional limit on the ID for the entries that will be counted.
     * @return the number of entries that match the provided pipe of filters
     * @throws CIMException
     */
    public int getEntryCount(CLFilter entryFilter, Long startID) throws CIMException;

    /**
     * Declares no checked exception, unlike the other operations, so implementations must handle
     * failures during cleanup themselves.
     */
    public void cleanup();
}
