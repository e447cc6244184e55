/*
 * Abstract iterator that turns groups of BlobInstTableRow rows from an InstanceRowsIterator into
 * full CIM objects. It captures the query context and the caller's retrieval options, local-only,
 * qualifiers, class origin and the property name set, together with the element converter.
 * Subclasses apply these in next() while assembling each object. The options are final, so every
 * object of one iteration is built under the same settings.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Set;

public abstract class InstanceIterator extends BasicInstanceIterator<BlobInstTableRow> {

    protected final CIMDomainContext domainContext;

    protected final CIMNamespace namespace;

    /**
     * Database key of the namespace, as opposed to the namespace name; row-level error messages
     * carry this key.
     */
    protected final Integer namespaceKey;

    /**
     * Class of the instances being iterated, available to subclasses when they assemble each row
     * group.
     */
    protected final CIMClass cls;

    protected final boolean localOnly;

    protected final boolean includeQualifiers;

    protected final boolean includeClassOrigin;

    /**
     * The set is stored as given, so the caller should not change it while the iteration is
     * running.
     */
    protected final Set<ElementName> propertyNames;

    protected final PersElementConverter elementConverter;

    /**
     * Creates new <code>InstanceIterator</code>.
     */
    protected InstanceIterator(final InstanceRowsIterator<BlobInstTableRow> anInstanceRowsIterator,
            final CIMDomainContext aDomainContext, final CIMNamespace aNamespace, final Integer aNamespaceKey,
            final CIMClass aCls, final boolean aLocalOnly, final boolean aIncludeQualifiers,
            final boolean aIncludeClassOrigin, final Set<ElementName> aPropertyNames,
            final PersElementConverter anElementConverter, final IRequestContext aRequestContext) {

        // The row source must be handed to the base class first, because next() in subclasses
        // pulls its row lists from there.
        super(anInstanceRowsIterator);

        domainContext = aDomainContext;
        namespace = aNamespace;
        namespaceKey = aNamespaceKey;
        cls = aCls;
        localOnly = aLocalOnly;
        includeQualifiers = aIncludeQualifiers;
        includeClassOrigin = aIncludeClassOrigin;
        propertyNames = aPropertyNames;
        elementConverter = anElementConverter;
    }

    /** Return next object of iteration. */
    @Override
    public abstract CIMObjectWithReference next() throws CIMException;

}
