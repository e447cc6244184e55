package com.sap.cim.srv;

import static com.sap.cim.srv.JdbcPersistenceH2Test.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Two clients create the same instance in overlapping transactions: the later commit's insert hits the
 * primary key, the code retries with the next handle, finds the name taken and gives its CIM error.
 * Two open transactions need two connections, so the pool is built in its driver form.
 */
class JdbcDuplicateInsertH2Test {

    @Test
    void duplicateInsertEndsInTheCimError() throws Exception {
        ICIMDomainContext ctx = H2Domain.start(null, 2);
        WBEMLocalTransactionClient c = ctx.createWBEMLocalClient(new AlmightyUser("one"));
        WBEMLocalTransactionClient c2 = ctx.createWBEMLocalClient(new AlmightyUser("two"));
        createModel(c, "e5");
        c2.setTargetNamespace(new CIMNamespace("e5"));
        c.startTransaction(true);
        try {
            c.createInstance(inst(BASE, "same", "first"));
            c2.startTransaction(true);
            try {
                c2.createInstance(inst(BASE, "same", "second"));
                c2.commitTransaction();
            } finally {
                c2.finishTransaction();
            }
            CIMException ex = assertThrows(CIMException.class, c::commitTransaction);
            assertFalse(ex.getCause() instanceof SQLException, ex.toString());
            assertTrue(ex.getMessage().contains("already existing"), ex.toString());
        } finally {
            c.finishTransaction();
        }
        assertEquals("second", c.getProperty(c.enumerateInstanceNames(BASE).get(0), INFO));
    }
}
