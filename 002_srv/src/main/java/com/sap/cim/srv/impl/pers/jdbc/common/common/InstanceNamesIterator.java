/*
 * Iterator that yields only instance names, not full instances. Each call to next() takes the next
 * row list from the rows iterator, requires it to hold exactly one row, and lets the
 * InstanceAssembler decode that row's stored name bytes into a CIMReference.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

public abstract class InstanceNamesIterator extends BasicInstanceIterator<BlobInstTableRow> {

    /**
     * Passed through to constructReference so that parse failures report the namespace key.
     */
    private final Integer namespaceKey;

    private final PersElementConverter elementConverter;

    private final InstanceAssembler instanceAssembler;

    /**
     * Creates new <code>InstanceNamesIterator</code>.
     */
    protected InstanceNamesIterator(final InstanceRowsIterator<BlobInstTableRow> anInstanceRowsIterator,
            final Integer aNamespaceKey, final PersElementConverter anElementConverter,
            final InstanceAssembler anInstanceAssembler) {

        super(anInstanceRowsIterator);
        namespaceKey = aNamespaceKey;
        elementConverter = anElementConverter;
        instanceAssembler = anInstanceAssembler;
    }

    /** Return next object of iteration. */
    @Override
    public final CIMReference next() throws CIMException {
        final List<BlobInstTableRow> tList = instanceRowsIterator.next();
        // Only one row's name bytes are used, so an empty list or extra rows fail loudly rather
        // than being dropped; for two rows the message reads "Unexpected list size: 2".
        if (tList.size() != 1) {
            throw new CIMException("Unexpected list size: {0}", new Integer(tList.size()));
        }
        // A parse failure comes back from the assembler already wrapped with the
        // domain/namespace/hash/handle key of this row.
        final CIMReference tResult = instanceAssembler.constructReference(namespaceKey, tList.get(0), elementConverter);
        return tResult;
    }

}
