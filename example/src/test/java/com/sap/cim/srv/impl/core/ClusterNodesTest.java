/*
 * Starts two CIMServiceDomainManager nodes in one JVM over the same in-memory H2 database that
 * ServiceHostStart binds. Each node registers for messages and activates its own SLD domain. A
 * class is created and then modified through node1 and read through node2 before and after the
 * change, so node2's copy must follow the modification.
 */
package com.sap.cim.srv.impl.core;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;

import example.ServiceHostStart;

/** In service mode: two server nodes of one JVM on one database, kept in step by cluster messages. */
class ClusterNodesTest {

    private static final ElementName PART = new ElementName("T4_Part");
    private static final ElementName SIZE = new ElementName("Size");

    /** A server node as CIMServiceFrame.start builds it, with the SLD domain active. */
    private static WBEMLocalTransactionClient startNode() throws Exception {
        // Each node gets its own ApplicationServiceContext, and its server node id names the
        // client's user.
        CIMServiceDomainManager node = new CIMServiceDomainManager(new ApplicationServiceContext());
        node.registerMessageListener();
        ICIMDomainContext ctx = node.initializeDomain(CIMDomain.SLD, null);
        ctx.activateObjectManager();
        return ctx.createWBEMLocalClient(new AlmightyUser("node" + node.getServerNodeId()));
    }

    @Test
    void classModifiedOnOneNodeIsSeenModifiedOnTheOther() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps H2's in-memory database alive between connections, so both nodes
        // use the same data.
        ServiceHostStart.bindHostResources("jdbc:h2:mem:cluster;DB_CLOSE_DELAY=-1");
        WBEMLocalTransactionClient node1 = startNode();
        WBEMLocalTransactionClient node2 = startNode();
        CIMClass part = new CIMClass(PART, null);
        part.setBaseProperty(new CIMProperty(new ElementName("Caption"), CIMType.STRING, null));
        node1.createClass(part);
        // Before the change node2 reads the class, and it has no Size.
        assertNull(node2.getClass(PART, false, true, false, null).getProperty(SIZE));

        part.setBaseProperty(new CIMProperty(SIZE, CIMType.SINT32, null));
        node1.modifyClass(part);
        // After node1 adds Size, node2 reads the class again and must now see it.
        assertNotNull(node2.getClass(PART, false, true, false, null).getProperty(SIZE));
    }
}
