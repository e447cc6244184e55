package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.KEY;
import static com.sap.cim.jobs.CimTestDomain.assertCimError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.RestartMode;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A virtual domain (J5) and exclusive write mode (J28) switched by changeSettings (J26). */
class DomainJobsTest {
  private static CimTestDomain domain;

  @BeforeAll
  static void start() throws Exception {
    domain = CimTestDomain.start();
  }

  @Test
  void virtualDomainKeepsItsOwnContent() throws Exception {
    ICIMDomainContext virtual = domain.dm.initializeVirtualDomain("Scratch", new HashMap<String, String>());
    virtual.activateObjectManager();
    WBEMLocalTransactionClient v = virtual.createWBEMLocalClient(new AlmightyUser("tester"));
    CIMQualifierDeclaration key = CimTestDomain.booleanDecl(KEY, false);
    v.setQualifierDeclaration(key);

    assertEquals(key, v.getQualifierDeclaration(KEY));
    assertCimError(6, () -> domain.client.getQualifierDeclaration(KEY));
    assertFalse(domain.dm.getInitializedDomainContexts().contains(virtual));
    domain.dm.destroyDomain(virtual.getDomain());
  }

  @Test
  void exclusiveWriteUserBlocksOtherUsers() throws Exception {
    CIMDomainContext ctx = (CIMDomainContext) domain.ctx;
    WBEMLocalTransactionClient owner = ctx.createWBEMLocalClient(new AlmightyUser("Owner"));
    WBEMLocalTransactionClient other = ctx.createWBEMLocalClient(new AlmightyUser("other"));
    assertEquals(RestartMode.NONE, ctx.changeSettings(Collections.singletonMap("ExclusiveWriteUser", "owner")));

    owner.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false));
    // checked by the code: a write of another user in exclusive write mode
    assertCimError(2, () -> other.deleteQualifierDeclaration(KEY));
    assertEquals(KEY, other.getQualifierDeclaration(KEY).getElementName());

    Map<String, String> off = new HashMap<String, String>();
    off.put("ExclusiveWriteUser", null);
    ctx.changeSettings(off);
    other.deleteQualifierDeclaration(KEY);
  }
}
