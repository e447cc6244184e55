/*
 * Checks on a fresh H2 domain that, with the ASSINST2 setting on, a link between two instances is
 * written to BC_SLD_ASSINST2 and read back from there, while BC_SLD_ASSINST gets no rows for the
 * namespace. The model and helpers come from JdbcPersistenceH2Test.
 */
package com.sap.cim.srv;

import static com.sap.cim.srv.JdbcPersistenceH2Test.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;

/** With Persistence.Use_BC_SLD_ASSINST2=true, associators and references are served from BC_SLD_ASSINST2. */
class JdbcAssInst2H2Test {

    @Test
    void associationsComeFromAssInst2() throws Exception {
        WBEMLocalTransactionClient c = H2Domain.start(Map.of("Persistence.Use_BC_SLD_ASSINST2", "true",
                "ObjectManager.BufferInstances", "false")).createWBEMLocalClient(new AlmightyUser("test"));
        createModel(c, "e6");
        // The names one and two are what checkAssociations expects, since it asserts that the
        // associator of r1 is named two.
        checkAssociations(c, c.createInstance(inst(BASE, "one", null)), c.createInstance(inst(SUB, "two", null)),
                "BC_SLD_ASSINST2");
        // Zero rows in the other table shows the link went only to BC_SLD_ASSINST2.
        assertEquals(0, H2Domain.rows("BC_SLD_ASSINST", H2Domain.naKey("e6")));
    }
}
