/*
 * Each test starts the service through ServiceHostStart on an in-memory H2 database and finds the
 * domain manager through JNDI. stopService then stops it again, and each test starts with service
 * unset. startDomain is the shared path: bind the host resources, start the frame, look up the
 * manager, initialize the SLD domain with a 300 ms lock wait and activate its object manager. The
 * lock test drives a second client from a pool thread and checks storage directly with JDBC
 * through rows. The access test gets its clients from classes defined by named class loaders
 * through clientOf, so only the calling component differs between them.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NoInitialContextException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.srv.impl.core.CIMServiceFrame;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

/** The CIM service started by the host, domains on H2 through it, the connectivity domain's access by component, and its stop. */
class ServiceFrameTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps this named in-memory H2 database alive while no connection is open,
     * so rows can open its own connection through the same URL and see what the service stored.
     */
    private static final String URL = "jdbc:h2:mem:service;DB_CLOSE_DELAY=-1";
    private static final ElementName NAME = new ElementName("Name");
    private static final ElementName CAPTION = new ElementName("Caption");

    private CIMServiceFrame service;

    @AfterEach
    void stopService() {
        // service stays null when a test never obtained a frame, as when the first start in
        // failedStartThrowsServiceException fails; after
        // stopDestroysTheDomainsAndUnbindsTheService this calls stop a second time.
        if (service != null) {
            service.stop();
        }
    }

    private ICIMDomainContext startDomain() throws Exception {
        ServiceHostStart.bindHostResources(URL);
        service = ServiceHostStart.start(new ApplicationServiceContext());
        ICIMDomainManager dm = (ICIMDomainManager) new InitialContext().lookup(ICIMDomainManager.JNDI_KEY);
        // The 300 ms locking timeout set here is the wait that the collision check in
        // domainStoresInEngineTransactionsWithLogicalLocksAndCentralNumbers measures.
        ICIMDomainContext ctx = dm.initializeDomain(CIMDomain.SLD, Map.of("ObjectManager.LockingTimeoutMS", "300"));
        ctx.activateObjectManager();
        return ctx;
    }

    @Test
    void domainStoresInEngineTransactionsWithLogicalLocksAndCentralNumbers() throws Exception {
        ICIMDomainContext ctx = startDomain();
        assertTrue(((CIMDomainContext) ctx).createUniqueNumbers().usesCentralSource());
        WBEMLocalTransactionClient writer = ctx.createWBEMLocalClient(new AlmightyUser("writer"));
        WBEMLocalTransactionClient other = ctx.createWBEMLocalClient(new AlmightyUser("other"));
        // Key is declared before the class is created so that the Name property can carry it as
        // the class's key; it is a scalar boolean allowed on properties.
        CIMQualifierDeclaration key = new CIMQualifierDeclaration(new ElementName("Key"), CIMType.BOOLEAN);
        key.setArray(false);
        key.setScopeProperty(true);
        writer.setQualifierDeclaration(key);
        CIMClass cls = new CIMClass(new ElementName("T4_Item"), null);
        CIMProperty name = new CIMProperty(NAME, CIMType.STRING, null);
        name.setQualifier(new CIMQualifier(key.getElementName(), CIMType.BOOLEAN, "true"));
        cls.setBaseProperty(name);
        cls.setBaseProperty(new CIMProperty(CAPTION, CIMType.STRING, null));
        writer.createClass(cls);
        // The instance template comes from the class as read back through the client, not from the
        // local cls object.
        CIMInstance item = writer.getClass(cls.getElementName(), false, true, false, null).createInstanceTemplateComplete();
        item.setValue(NAME, "one");
        item.setValue(CAPTION, "first");

        writer.startTransaction(false);
        CIMReference ref = writer.createInstance(item);
        try {
            // the transaction's lock on the instance makes another owner's request fail after the wait time
            long start = System.nanoTime();
            // get() rethrows the failure as an ExecutionException; its cause is the
            // RuntimeException from setCaption, and that one's cause must be the CIMLockException
            // reporting a collision.
            ExecutionException collision = assertThrows(ExecutionException.class,
                    () -> CompletableFuture.runAsync(() -> setCaption(other, ref, "second")).get());
            // 300_000_000 ns equals the 300 ms LockingTimeoutMS from startDomain, so the request
            // must have waited out the timeout rather than failing at once.
            assertTrue(System.nanoTime() - start >= 300_000_000L);
            assertTrue(assertInstanceOf(CIMLockException.class, collision.getCause().getCause()).isLockCollision());
            writer.commitTransaction();
        } finally {
            // Runs even when an assertion above fails, so the transaction is ended before
            // stopService stops the frame.
            writer.finishTransaction();
        }
        // Counted over a separate JDBC connection, so this reflects what reached the database, not
        // a client's view.
        assertEquals(1, rows("SELECT COUNT(*) FROM BC_SLD_INST"));
        // the commit released the lock
        CompletableFuture.runAsync(() -> setCaption(other, ref, "second")).get();
        assertEquals("second", other.getInstance(ref, false, true, false, null).getValue(CAPTION));
    }

    @Test
    void connectivityDomainGrantsByCallingComponent() throws Exception {
        // Called for its start and JNDI binding only; the SLD context it returns is not used in
        // this test.
        startDomain();
        ICIMDomainManager dm = (ICIMDomainManager) new InitialContext().lookup(ICIMDomainManager.JNDI_KEY);
        ICIMDomainContext ctx = dm.initializeDomain(CIMDomain.CONNECTIVITY, null);
        ctx.activateObjectManager();
        // Both clients are created with the same user name inside Component, so the loader's
        // component name is the only difference between writer and reader.
        WBEMLocalTransactionClient writer = clientOf("service:tc~sec~destinations~service", ctx);
        WBEMLocalTransactionClient reader = clientOf("sap.com/tc~sld~wd~main", ctx);
        CIMQualifierDeclaration key = new CIMQualifierDeclaration(new ElementName("Key"), CIMType.BOOLEAN);
        key.setArray(false);
        key.setScopeProperty(true);
        writer.setQualifierDeclaration(key);
        assertTrue(reader.enumerateQualifierDeclarations().contains(key));
        // The reader's component may list the declaration the writer's component stored, but its
        // delete of that same declaration fails.
        assertEquals(2, assertThrows(CIMException.class, () -> reader.deleteQualifierDeclaration(key.getElementName())).getErrorCode());
    }

    @Test
    void stopDestroysTheDomainsAndUnbindsTheService() throws Exception {
        ICIMDomainContext ctx = startDomain();
        service.stop();
        assertThrows(NameNotFoundException.class, () -> new InitialContext().lookup(ICIMDomainManager.JNDI_KEY));
        assertThrows(CIMIllegalStateException.class, () -> ctx.createWBEMLocalClient(new AlmightyUser("late")));
    }

    @Test
    void failedStartThrowsServiceException() throws Exception {
        ApplicationServiceContext node = new ApplicationServiceContext();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // no jndi.properties visible: no naming provider
        Thread.currentThread().setContextClassLoader(new ClassLoader(null) {
        });
        try {
            // With no naming provider, InitialContext fails with NoInitialContextException, which
            // start must pass on as the ServiceException's cause.
            ServiceException ex = assertThrows(ServiceException.class, () -> ServiceHostStart.start(node));
            assertInstanceOf(NoInitialContextException.class, ex.getCause());
        } finally {
            // Restored in finally so the second start below, and later tests, find jndi.properties
            // again.
            Thread.currentThread().setContextClassLoader(loader);
        }
        // the failed start left no cluster message listener behind, so the node starts later
        ServiceHostStart.bindHostResources(URL);
        // The same node object is reused, so its MessageContext is the one the failed start used,
        // and registerListener there throws while a listener is still set.
        service = ServiceHostStart.start(node);
    }

    /** A client that the component creates, from its class loaded by a loader named after the component, as the host loads it. */
    @SuppressWarnings("unchecked")
    private static WBEMLocalTransactionClient clientOf(String component, ICIMDomainContext ctx) throws Exception {
        byte[] code = ServiceFrameTest.class.getResourceAsStream("ServiceFrameTest$Component.class").readAllBytes();
        // A fresh loader per call, named after the component and delegating to the test's own
        // loader; ProtectionDomainFactory names a class by such a loader's name.
        ClassLoader loader = new ClassLoader(component, ServiceFrameTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only Component is defined from the bytes; Function and the CIM API types come
                // from the parent, which is what lets the result be cast back below.
                return name.equals(Component.class.getName()) ? defineClass(name, code, 0, code.length) : super.loadClass(name, resolve);
            }
        };
        return ((Function<ICIMDomainContext, WBEMLocalTransactionClient>) loader.loadClass(Component.class.getName())
                .getConstructor().newInstance()).apply(ctx);
    }

    /**
     * Public, static and with the implicit public no-argument constructor, as
     * getConstructor().newInstance() needs; the client is created inside its apply, so that call
     * has this loader's component on the stack.
     */
    public static final class Component implements Function<ICIMDomainContext, WBEMLocalTransactionClient> {
        @Override
        public WBEMLocalTransactionClient apply(ICIMDomainContext ctx) {
            return ctx.createWBEMLocalClient(new AlmightyUser("component"));
        }
    }

    /**
     * runAsync takes a Runnable, which cannot throw the checked CIMException, so it is wrapped and
     * later unwrapped two causes deep.
     */
    private static void setCaption(WBEMLocalTransactionClient client, CIMReference ref, String caption) {
        try {
            client.setProperty(ref, CAPTION, caption);
        } catch (CIMException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static int rows(String countQuery) throws Exception {
        try (Connection c = DriverManager.getConnection(URL); ResultSet rs = c.createStatement().executeQuery(countQuery)) {
            // COUNT(*) returns a single row; next() moves onto it and column 1 holds the count.
            rs.next();
            return rs.getInt(1);
        }
    }
}
