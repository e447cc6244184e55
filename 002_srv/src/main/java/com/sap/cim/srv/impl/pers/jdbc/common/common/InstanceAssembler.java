/*
 * Base for rebuilding CIM objects from stored instance rows, holding the domain context and the
 * domain's persistent id, which is read once when the object is built. constructReference decodes
 * a row's INSTNAME_BYTES from UTF-8 and parses them into a CIMReference with the converter's name
 * pool. The two message helpers append the same slash-separated key, domain id, namespace key,
 * instance hash and instance handle, so that log lines and exceptions name the failing row.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.NamePool;
import com.sap.sld.api.wbem.exception.CIMException;

public abstract class InstanceAssembler {

    protected final CIMDomainContext domainContext;

    protected final String domainId;

    protected InstanceAssembler(final CIMDomainContext domainContext) {
        this.domainContext = domainContext;
        // The id is fixed for the life of the assembler, so one assembler serves one domain, and
        // every key suffix built later starts with this value.
        domainId = domainContext.getPersistentDomain().getPersistentId();
    }

    /** Create the reference from the stored instance name bytes. */
    public final CIMReference constructReference(final Integer aNamespaceKey, final InstTableRow anInstTableRow,
            final PersElementConverter aConverter) throws CIMException {
        try {
            final NamePool tPool = aConverter.getNamePool();
            final String tInstnameString = MiscUtil.fromUTF8(anInstTableRow.getINSTNAME_BYTES());
            final CIMReference tCIMInstancename = new CIMReference(tInstnameString, tPool);

            return tCIMInstancename;

        } catch (final CIMException e) {
            // The wrapped exception keeps the original CIM error and detail codes and only extends
            // the text; for namespace key 7, hash 123 and handle 4 the suffix is
            // "<domainId>/7/123/4".
            final CIMException newExcp = PersError.wrapException(e, createKeyInfo(aNamespaceKey, anInstTableRow));
            throw newExcp;
        }
    }

    /** Create log message with key information suffix. */
    protected String createLogMessage(final String mainText, final Integer aNamespaceKey,
            final InstTableRow anInstTableRow) {
        // The closing parenthesis pairs with an opening one that mainText must already end with,
        // as the FAILURE_ prefixes in JdbcPersistenceConstants do
        // ("...(APPL/NA_KEY/INST_HASH/INST_HANDLE: ").
        final String tMsg = mainText + domainId + '/' + aNamespaceKey + '/' + anInstTableRow.getINST_HASH() + '/'
                + anInstTableRow.getINST_HANDLE() + ')';
        return tMsg;
    }

    /** Create key information for additional exception message. */
    protected String createKeyInfo(final Integer aNamespaceKey, final InstTableRow anInstTableRow) {
        // Same key as in createLogMessage but without brackets, because PersError.wrapException
        // adds its own " (" and ")".
        final String tMsg = domainId + '/' + aNamespaceKey + '/' + anInstTableRow.getINST_HASH() + '/'
                + anInstTableRow.getINST_HANDLE();
        return tMsg;
    }
}
