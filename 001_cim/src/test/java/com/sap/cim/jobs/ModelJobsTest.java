/*
 * Works through the model side of an in-memory CIM domain with a WBEM client: namespaces,
 * qualifier declarations and classes are made, read, listed, changed and deleted, and refused
 * calls are checked with assertCimError, whose returned exception lets a test also compare the
 * detail code. One domain serves every test, and each test that uses domain.client first calls
 * useNewNamespace, and createModel where it needs the shared classes, so it works in a namespace
 * of its own. The last test reaches past the client into CIMDomainContext for its listener
 * registry and active object manager.
 */
package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.A;
import static com.sap.cim.jobs.CimTestDomain.ASSOCIATION;
import static com.sap.cim.jobs.CimTestDomain.B;
import static com.sap.cim.jobs.CimTestDomain.ID;
import static com.sap.cim.jobs.CimTestDomain.KEY;
import static com.sap.cim.jobs.CimTestDomain.PART;
import static com.sap.cim.jobs.CimTestDomain.SUB_PART;
import static com.sap.cim.jobs.CimTestDomain.TEXT;
import static com.sap.cim.jobs.CimTestDomain.assertCimError;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.listeners.ICIMClassListener;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Namespaces, qualifier declarations and classes on the standalone in-memory domain; class
 * listeners and the object manager's state and namespace clearing.
 */
class ModelJobsTest {
  /**
   * Shared by every test; useNewNamespace moves domain.client to another namespace, so no test
   * relies on where an earlier one left it.
   */
  private static CimTestDomain domain;

  @BeforeAll
  static void start() throws Exception {
    domain = CimTestDomain.start();
  }

  @Test
  void namespaceIsCreatedListedAndDeleted() throws Exception {
    // A client of its own from the context; a namespace is made and removed by creating and
    // deleting a CIM_Namespace instance, and the reference createInstance returns serves both for
    // the listing and for the delete.
    WBEMClient c = domain.ctx.createWBEMLocalClient(new AlmightyUser("tester"));
    CIMReference ns = c.createInstance(CimTestDomain.namespaceInstance("jobs/ns"));
    assertTrue(c.enumerateInstanceNames(SLDElementNames.C_CIM_Namespace).contains(ns));

    c.deleteInstance(ns);
    assertFalse(c.enumerateInstanceNames(SLDElementNames.C_CIM_Namespace).contains(ns));
    // checked by the code: a namespace token that is no CIM name
    assertEquals(1080, assertCimError(1, () -> c.createInstance(CimTestDomain.namespaceInstance("a b")))
        .getDetailErrorCode());
  }

  @Test
  void qualifierDeclarationIsSetGotListedAndDeleted() throws Exception {
    domain.useNewNamespace("jobs/qualifiers");
    WBEMClient c = domain.client;
    // The check below compares with equals, so each attribute set here, non-array and property
    // scope, must come back unchanged from getQualifierDeclaration.
    CIMQualifierDeclaration decl = new CIMQualifierDeclaration(new ElementName("Remark"), CIMType.STRING);
    decl.setArray(false);
    decl.setScopeProperty(true);
    c.setQualifierDeclaration(decl);
    assertEquals(decl, c.getQualifierDeclaration(decl.getElementName()));
    assertTrue(c.enumerateQualifierDeclarations().contains(decl));

    c.deleteQualifierDeclaration(decl.getElementName());
    assertFalse(c.enumerateQualifierDeclarations().contains(decl));
    // checked by the code: an unknown qualifier
    assertCimError(6, () -> c.getQualifierDeclaration(decl.getElementName()));
  }

  @Test
  void classWithSubclassIsCreatedModifiedListedAndDeleted() throws Exception {
    domain.useNewNamespace("jobs/classes");
    WBEMClient c = domain.client;
    // Key is declared first in this empty namespace, before any class that could carry it is
    // created.
    c.setQualifierDeclaration(CimTestDomain.booleanDecl(KEY, false));
    c.createClass(CimTestDomain.partClass());
    // SubPart names Part as its superclass and declares nothing itself, so ID found on it below
    // comes from Part.
    CIMClass sub = new CIMClass(SUB_PART, PART);
    c.createClass(sub);
    assertNotNull(c.getClass(SUB_PART, false, true, false, null).getProperty(ID));

    // modifyClass is given the whole definition again, a fresh partClass plus one added property,
    // and the later check on SubPart shows the change reaching the subclass.
    CIMClass part = CimTestDomain.partClass();
    ElementName added = new ElementName("Added");
    part.setBaseProperty(new CIMProperty(added, CIMType.STRING, null));
    c.modifyClass(part);
    assertNotNull(c.getClass(SUB_PART, false, true, false, null).getProperty(added));
    assertTrue(c.enumerateClassNames(null, true).containsAll(List.of(PART, SUB_PART)));
    assertEquals(List.of(SUB_PART), c.enumerateClassNames(PART, true));
    // checked by the code: a class that exists already
    assertCimError(11, () -> c.createClass(CimTestDomain.partClass()));

    // The subclass goes first, since a class that still has subclasses is refused on delete; the
    // empty listing afterwards shows the namespace held no other classes.
    c.deleteClass(SUB_PART);
    c.deleteClass(PART);
    assertCimError(6, () -> c.getClass(PART, false, true, false, null));
    assertEquals(List.of(), c.enumerateClassNames(null, true));
  }

  @Test
  void superclassOfAClassChangesWhileASelfReferencingAssociationRefersToIt() throws Exception {
    domain.useNewNamespace("jobs/selflink");
    domain.createModel();
    WBEMClient c = domain.client;
    ElementName selfLink = new ElementName("SelfLink");
    // SelfLink is an association whose A refers to Part and whose B refers to SelfLink itself, so
    // it names both the class redefined below and its own class.
    CIMClass link = new CIMClass(selfLink, null);
    link.setQualifier(new CIMQualifier(ASSOCIATION, CIMType.BOOLEAN, "true"));
    link.setBaseProperty(CimTestDomain.keyed(new CIMPropertyReference(A, PART, null)));
    link.setBaseProperty(CimTestDomain.keyed(new CIMPropertyReference(B, selfLink, null)));
    c.createClass(link);
    ElementName base = new ElementName("Base");
    c.createClass(new CIMClass(base, null));

    // Part is redefined with the same keyed ID and TEXT but Base as superclass; the asserts check
    // that the new superclass took effect and that SelfLink is still listed.
    CIMClass moved = new CIMClass(PART, base);
    moved.setBaseProperty(CimTestDomain.keyed(new CIMProperty(ID, CIMType.STRING, null)));
    moved.setBaseProperty(new CIMProperty(TEXT, CIMType.STRING, null));
    c.modifyClass(moved);
    assertEquals(base, c.getClass(PART, false, true, false, null).getSuperclassName());
    assertTrue(c.enumerateClassNames(null, true).contains(selfLink));
  }

  @Test
  void elementsInUseAndInternalQualifiersStay() throws Exception {
    CIMReference ns = domain.useNewNamespace("jobs/inuse");
    domain.createModel();
    WBEMClient c = domain.client;
    // This single SubPart instance makes SubPart a class with instances; every refusal below must
    // leave it and the Key declaration in place, as the last two asserts check.
    c.createInstance(CimTestDomain.part(SUB_PART, "s", null));
    // checked by the code: a class with instances, a class with subclasses, a qualifier in use, a namespace with classes
    assertCimError(9, () -> c.deleteClass(SUB_PART));
    assertCimError(8, () -> c.deleteClass(PART));
    assertEquals(1139, assertCimError(1, () -> c.deleteQualifierDeclaration(KEY)).getDetailErrorCode());
    assertEquals(1136, assertCimError(1, () -> c.deleteInstance(ns)).getDetailErrorCode());
    // checked by the code: deleting or changing an internal qualifier
    ElementName syncTime = SLDElementNames.Q_SAP_ProviderSyncTime;
    assertEquals(1137, assertCimError(1, () -> c.deleteQualifierDeclaration(syncTime)).getDetailErrorCode());
    // The stored declaration is cloned and only its translatable flag is flipped, so the refusal
    // with 1146 comes from changing an internal qualifier and not from any other difference.
    CIMQualifierDeclaration changed = (CIMQualifierDeclaration) c.getQualifierDeclaration(syncTime).clone();
    changed.setTranslatable(!changed.isTranslatable());
    assertEquals(1146, assertCimError(1, () -> c.setQualifierDeclaration(changed)).getDetailErrorCode());

    assertEquals(1, c.getInstanceCount(SUB_PART));
    assertNotNull(c.getQualifierDeclaration(KEY));
  }

  @Test
  void listenerHearsClassChangesAndClearedNamespaceIsEmpty() throws Exception {
    // The listener keeps only events of this namespace, since the registry belongs to the whole
    // domain, and it is registered just around createModel, so what it hears is what that call
    // did.
    domain.useNewNamespace("jobs/maintenance");
    CIMNamespace ns = new CIMNamespace("jobs/maintenance");
    List<ElementName> heard = new ArrayList<ElementName>();
    ICIMClassListener listener = new ICIMClassListener() {
      public void onClassChange(CIMNamespace namespace, ElementName className, CIMClass cls) {
        if (ns.equals(namespace)) {
          heard.add(className);
        }
      }

      public void terminate() {
      }
    };
    CIMDomainContext ctx = (CIMDomainContext) domain.ctx;
    ctx.getListenerRegistry().register(listener);
    domain.createModel();
    ctx.getListenerRegistry().unregister(listener);
    assertTrue(heard.containsAll(List.of(PART, SUB_PART, CimTestDomain.LINK)), heard.toString());

    // The active object manager must be using its instance cache; clearNamespace, given the
    // request environment of domain.client, then removes the classes but leaves the qualifier
    // declarations, six of them here.
    CIMObjectManager om = ctx.getActiveObjectManager();
    assertTrue(om.getState().useInstanceCache);
    om.clearNamespace(ns, ((WBEMLocalExtendedClient) domain.client).getRequestEnv());
    assertEquals(List.of(), domain.client.enumerateClassNames(null, true));
    assertEquals(6, domain.client.enumerateQualifierDeclarations().size());
  }
}
