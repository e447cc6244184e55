package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.A;
import static com.sap.cim.jobs.CimTestDomain.ID;
import static com.sap.cim.jobs.CimTestDomain.LINK;
import static com.sap.cim.jobs.CimTestDomain.PART;
import static com.sap.cim.jobs.CimTestDomain.SUB_PART;
import static com.sap.cim.jobs.CimTestDomain.TEXT;
import static com.sap.cim.jobs.CimTestDomain.assertCimError;
import static com.sap.cim.jobs.CimTestDomain.link;
import static com.sap.cim.jobs.CimTestDomain.part;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Instances, counts, properties, the provider sync time, copy and rename and
 * associations, on the model of CimTestDomain in one namespace.
 */
class InstanceJobsTest {
  private static WBEMLocalTransactionClient c;

  @BeforeAll
  static void start() throws Exception {
    CimTestDomain domain = CimTestDomain.start();
    domain.useNewNamespace("jobs/instances");
    domain.createModel();
    c = domain.client;
  }

  @Test
  void instanceIsCreatedReadModifiedMergedListedCountedAndDeleted() throws Exception {
    CIMReference p = c.createInstance(part(PART, "i1", "one"));
    CIMReference s = c.createInstance(part(SUB_PART, "i2", "two"));
    assertEquals("one", c.getInstance(p, false, true, false, null).getValue(TEXT));

    c.modifyInstance(p, part(PART, "i1", "changed"), false, null);
    assertEquals("changed", c.getInstance(p, false, true, false, null).getValue(TEXT));
    CIMInstance onlyKey = new CIMInstance(PART);
    onlyKey.setBaseProperty(new CIMProperty(ID, CIMType.STRING, "i1"));
    c.mergeInstance(p, onlyKey, false, null);
    assertEquals("changed", c.getInstance(p, false, true, false, null).getValue(TEXT));

    assertTrue(c.enumerateInstanceNames(PART).containsAll(List.of(p, s)));
    assertEquals(List.of(s), c.enumerateInstanceNames(SUB_PART));
    assertEquals(c.enumerateInstanceNamesNoSubclasses(PART).size(), c.getInstanceCount(PART));
    // checked by the code: an instance that exists already
    assertCimError(11, () -> c.createInstance(part(PART, "i1", "again")));

    c.deleteInstance(s);
    assertCimError(6, () -> c.getInstance(s, false, true, false, null));
    assertEquals(List.of(), c.enumerateInstanceNames(SUB_PART));
  }

  @Test
  void propertyIsReadAndWrittenAndProviderSyncTimeSet() throws Exception {
    CIMReference p = c.createInstance(part(PART, "prop", "before"));
    assertEquals("before", c.getProperty(p, TEXT));
    c.setProperty(p, TEXT, "after");
    assertEquals("after", c.getInstance(p, false, true, false, null).getValue(TEXT));
    // checked by the code: a property the class does not have
    assertCimError(12, () -> c.setProperty(p, new ElementName("NoSuch"), "x"));
    // checked by the code: a character that XML does not allow
    assertCimError(13, () -> c.setProperty(p, TEXT, "a\u0001b"));

    assertNull(c.getInstance(p, false, true, false, null).getQualifier(SLDElementNames.Q_SAP_ProviderSyncTime));
    c.setProviderSyncTime(p, new Date(1_000_000_000_000L));
    assertNotNull(c.getInstance(p, false, true, false, null).getQualifier(SLDElementNames.Q_SAP_ProviderSyncTime));
    // extrinsic methods are not supported
    assertCimError(7, () -> c.invokeMethod(p, "Reset"));
  }

  @Test
  void instanceIsCopiedAndRenamed() throws Exception {
    CIMReference source = c.createInstance(part(PART, "orig", "text"));
    CIMReference copy = new CIMReference("Part.Id=\"copy\"");
    c.copyInstance(source, copy, false, false, false, false);
    assertEquals("text", c.getInstance(copy, false, true, false, null).getValue(TEXT));
    assertNotNull(c.getInstance(source, false, true, false, null));

    CIMReference renamed = new CIMReference("Part.Id=\"renamed\"");
    c.renameInstance(copy, renamed, false, false, false, false);
    assertEquals("text", c.getInstance(renamed, false, true, false, null).getValue(TEXT));
    assertCimError(6, () -> c.getInstance(copy, false, true, false, null));
  }

  @Test
  void instanceNameIsNotChangedInPlaceNorOntoAnotherInstance() throws Exception {
    CIMReference p = c.createInstance(part(PART, "k1", "one"));
    CIMReference other = c.createInstance(part(PART, "k2", "two"));
    // checked by the code: a modify that changes a key, a key property set, a rename onto an existing instance
    assertEquals(1140, assertCimError(1, () -> c.modifyInstance(p, part(PART, "k3", "x"), false, null))
        .getDetailErrorCode());
    assertEquals(1144, assertCimError(1, () -> c.setProperty(p, ID, "k3")).getDetailErrorCode());
    assertCimError(11, () -> c.renameInstance(p, other, false, false, false, false));

    assertEquals("one", c.getProperty(p, TEXT));
    assertEquals("two", c.getProperty(other, TEXT));
    assertCimError(6, () -> c.getInstance(new CIMReference("Part.Id=\"k3\""), false, true, false, null));
  }

  @Test
  void associationIsTraversed() throws Exception {
    CIMReference a = c.createInstance(part(PART, "a", null));
    CIMReference b = c.createInstance(part(SUB_PART, "b", null));
    CIMReference l = c.createInstance(link(a, b));

    assertEquals(List.of(b), c.associatorNames(a, LINK, null, A, null));
    assertEquals(List.of(b), refs(c.associators(a, LINK, null, null, null, false, false, null)));
    assertEquals(List.of(l), c.referenceNames(b, LINK, null));
    assertEquals(List.of(l), refs(c.references(a, LINK, A, false, false, null)));
    assertEquals(a, c.references(b, null, null, false, false, null).get(0).getInstance().getReference(A));
  }

  private static List<CIMReference> refs(List<CIMObjectWithReference> objects) {
    return objects.stream().map(CIMObjectWithReference::getReference).collect(Collectors.toList());
  }
}
