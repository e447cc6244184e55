/*
 * Tests domain lifecycle and settings against one SLD domain, which start() brings up once for the
 * whole class and keeps in a static field. Most tests create their own virtual domain under a
 * distinct name and destroy it at the end, so their content stays apart. The exclusive write test
 * instead changes the shared SLD context and switches the setting off again before it returns.
 * Expected failures are checked either by exception type or, through assertCimError, by the error
 * code the client reports.
 */
package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.KEY;
import static com.sap.cim.jobs.CimTestDomain.assertCimError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.RestartMode;
import com.sap.cim.lib.factories.impl.BlackHolePersistenceFactory;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A virtual domain, exclusive write mode and the instance buffer switched by changeSettings, domain rules. */
class DomainJobsTest {
  /**
   * Shared by every test and set before any of them runs, so no test may destroy the SLD domain
   * itself.
   */
  private static CimTestDomain domain;

  @BeforeAll
  static void start() throws Exception {
    domain = CimTestDomain.start();
  }

  @Test
  void virtualDomainKeepsItsOwnContent() throws Exception {
    // A virtual domain with its own name and no settings; the qualifier declared in it below must
    // stay invisible to the SLD client.
    ICIMDomainContext virtual = domain.dm.initializeVirtualDomain("Scratch", new HashMap<String, String>());
    virtual.activateObjectManager();
    WBEMLocalTransactionClient v = virtual.createWBEMLocalClient(new AlmightyUser("tester"));
    CIMQualifierDeclaration key = CimTestDomain.booleanDecl(KEY, false);
    v.setQualifierDeclaration(key);

    assertEquals(key, v.getQualifierDeclaration(KEY));
    // The SLD client fails with code 6 because Key was declared only in the virtual domain; this
    // depends on no other test leaving Key in the shared domain, and the exclusive write test
    // deletes its Key again.
    assertCimError(6, () -> domain.client.getQualifierDeclaration(KEY));
    // A virtual domain is not listed among the manager's initialized contexts.
    assertFalse(domain.dm.getInitializedDomainContexts().contains(virtual));
    // checked by the code: a persistence of its own for a virtual domain
    assertThrows(CIMIllegalStateException.class,
        () -> virtual.getFactoryManager().setPersistenceFactory(BlackHolePersistenceFactory.SINGLETON));
    domain.dm.destroyDomain(virtual.getDomain());
  }

  @Test
  void domainIsInitializedOnceWithItsOwnObjectServerAndRefusesCallsOnceDestroyed() throws Exception {
    // checked by the code: a second initialization, an object server already in use
    assertThrows(CIMException.class, () -> domain.dm.initializeDomain(CIMDomain.SLD, null));
    // EDEN asking for local_S fails, and the two asserts after it show that neither failed call
    // changed which context is registered.
    assertThrows(CIMException.class, () -> domain.dm.initializeDomain(CIMDomain.EDEN, Map.of("ObjectServer", "local_S")));
    assertSame(domain.ctx, domain.dm.getDomainContext(CIMDomain.SLD));
    assertNull(domain.dm.getDomainContext(CIMDomain.EDEN));

    // EDEN starts without settings and is then destroyed; the old context object still exists but
    // refuses client creation and activation.
    ICIMDomainContext eden = domain.dm.initializeDomain(CIMDomain.EDEN, null);
    domain.dm.destroyDomain(CIMDomain.EDEN);
    assertThrows(CIMIllegalStateException.class, () -> eden.createWBEMLocalClient(new AlmightyUser("late")));
    assertThrows(CIMIllegalStateException.class, eden::activateObjectManager);
    // destroying again changes nothing; the domain can be initialized anew
    domain.dm.destroyDomain(CIMDomain.EDEN);
    // The new context is a different object, and EDEN stays initialized after this test.
    assertNotSame(eden, domain.dm.initializeDomain(CIMDomain.EDEN, null));
  }

  @Test
  void stoppedObjectManagerRefusesCallsUntilActivatedAgain() throws Exception {
    // Null settings are accepted for a virtual domain, as for EDEN above.
    ICIMDomainContext virtual = domain.dm.initializeVirtualDomain("Stopped", null);
    virtual.activateObjectManager();
    WBEMLocalTransactionClient c = virtual.createWBEMLocalClient(new AlmightyUser("tester"));
    // The client made while active outlives deactivation; its calls fail with code 1 until
    // activateObjectManager runs again, after which the same client works.
    virtual.deactivateObjectManager();
    assertFalse(virtual.isObjectManagerActive());
    assertCimError(1, () -> c.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false)));

    virtual.activateObjectManager();
    c.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false));
    assertEquals(KEY, c.getQualifierDeclaration(KEY).getElementName());
    domain.dm.destroyDomain(virtual.getDomain());
  }

  @Test
  void settingsDropUnknownNamesAndFallBackFromBadNumbers() throws Exception {
    // The cast reaches changeSettings, which the interface does not offer; the bad timeout value
    // and the unknown name must not stop initialization.
    CIMDomainContext virtual = (CIMDomainContext) domain.dm.initializeVirtualDomain("Settings",
        Map.of("ObjectManager.StartupTimeout", "soon", "No.Such.Setting", "x"));
    // the startup timeout falls back to its default, so activation works
    virtual.activateObjectManager();
    // The test expects a restart of the object manager for this change and none when the same
    // BufferInstances value is given again.
    assertEquals(RestartMode.CIMOM, virtual.changeSettings(
        Map.of("TraceLevel", "3", "ObjectManager.BufferInstances", "false", "No.Such.Setting", "y")));
    assertEquals(RestartMode.NONE, virtual.changeSettings(Map.of("ObjectManager.BufferInstances", "false")));
    domain.dm.destroyDomain(virtual.getDomain());
  }

  @Test
  void inMemoryInstancesSurviveASmallerInstanceBuffer() throws Exception {
    // An in-memory virtual domain with Key, Part and three Part instances.
    CIMDomainContext virtual = (CIMDomainContext) domain.dm.initializeVirtualDomain("Buffer", null);
    virtual.activateObjectManager();
    WBEMLocalTransactionClient v = virtual.createWBEMLocalClient(new AlmightyUser("tester"));
    v.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false));
    v.createClass(CimTestDomain.partClass());
    CIMReference first = v.createInstance(CimTestDomain.part(CimTestDomain.PART, "b1", "one"));
    v.createInstance(CimTestDomain.part(CimTestDomain.PART, "b2", "two"));
    v.createInstance(CimTestDomain.part(CimTestDomain.PART, "b3", "three"));

    // the instance cache holds the only copy of an in-memory domain's instances
    virtual.changeSettings(Map.of("ObjectManager.InstanceBufferSize", "1"));
    // Even after the buffer shrinks to one entry, all three instances are still enumerated and the
    // first one still reads back its Text.
    assertEquals(3, v.enumerateInstanceNames(CimTestDomain.PART).size());
    assertEquals("one", v.getInstance(first, false, true, false, null).getValue(CimTestDomain.TEXT));
    domain.dm.destroyDomain(virtual.getDomain());
  }

  @Test
  void exclusiveWriteUserBlocksOtherUsers() throws Exception {
    // The shared SLD context, cast to reach changeSettings.
    CIMDomainContext ctx = (CIMDomainContext) domain.ctx;
    WBEMLocalTransactionClient owner = ctx.createWBEMLocalClient(new AlmightyUser("Owner"));
    WBEMLocalTransactionClient other = ctx.createWBEMLocalClient(new AlmightyUser("other"));
    // The setting names owner in lower case while the user is Owner, so the test expects the user
    // comparison to ignore case; the change needs no restart.
    assertEquals(RestartMode.NONE, ctx.changeSettings(Collections.singletonMap("ExclusiveWriteUser", "owner")));

    // The exclusive user can still write.
    owner.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false));
    // checked by the code: a write of another user in exclusive write mode
    assertCimError(2, () -> other.deleteQualifierDeclaration(KEY));
    // Reads by the other user still work in exclusive write mode.
    assertEquals(KEY, other.getQualifierDeclaration(KEY).getElementName());

    // Map.of rejects null values, so a HashMap carries the null that switches exclusive write mode
    // off.
    Map<String, String> off = new HashMap<String, String>();
    off.put("ExclusiveWriteUser", null);
    ctx.changeSettings(off);
    // Once the mode is off the other user can delete Key, which also leaves the shared domain
    // without Key for the other tests.
    other.deleteQualifierDeclaration(KEY);
  }
}
