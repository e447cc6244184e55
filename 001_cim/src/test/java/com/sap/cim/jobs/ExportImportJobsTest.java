/*
 * Builds one source namespace before all tests, holding the CimTestDomain model plus a Part, a
 * SubPart and a PartLink between them, and checks export and import against it. Exports come back
 * as result bytes and are fed to imports as streams. Namespaces are compared through the sorted
 * name sets that contents() collects. The tests call join before reading the status of a
 * performImport or of a backup or special export.
 */
package com.sap.cim.jobs;

import static com.sap.cim.jobs.CimTestDomain.PART;
import static com.sap.cim.jobs.CimTestDomain.SUB_PART;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.cim.api.admin.ICIMExport;
import com.sap.cim.api.admin.ICIMExportResultItem;
import com.sap.cim.api.admin.ICIMImport;
import com.sap.cim.api.admin.ICIMImportStatus;
import com.sap.cim.api.admin.ICIMPreparationStatus;
import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Export, import and the model file import at activation, all in memory. */
class ExportImportJobsTest {
  /**
   * One user for every export, import and client in this class.
   */
  private static final AlmightyUser USER = new AlmightyUser("tester");
  private static CimTestDomain domain;
  private static CIMNamespace source;
  /**
   * Reference of the SubPart instance, used to export just that one instance.
   */
  private static CIMReference subPart;

  /** A source namespace with Key, Association, Part, SubPart, PartLink and three instances. */
  @BeforeAll
  static void start() throws Exception {
    domain = CimTestDomain.start();
    // useNewNamespace also makes jobs/source the client's target, so the model and instances below
    // land there.
    domain.useNewNamespace("jobs/source");
    domain.createModel();
    CIMReference part = domain.client.createInstance(CimTestDomain.part(PART, "p1", "one"));
    subPart = domain.client.createInstance(CimTestDomain.part(SUB_PART, "s1", "two"));
    domain.client.createInstance(CimTestDomain.link(part, subPart));
    // Kept because later tests move the shared client's target to other namespaces.
    source = domain.client.getTargetNamespace();
  }

  @Test
  void modelExportLoadsIntoEmptyNamespace() throws Exception {
    // The shared client's target moves to jobs/copy and stays there after this test.
    domain.useNewNamespace("jobs/copy");
    ICIMImport imp = domain.ctx.getImportManager();
    // Preparation reads the export and reports whether it fits the target; the status message
    // explains a refusal.
    ICIMPreparationStatus prep = imp.prepareImport(modelExport(), domain.client.getTargetNamespace(), USER);
    assertTrue(prep.isImportCompatible(), prep.getStatusMessage());
    imp.performImport(prep);
    imp.join();
    ICIMImportStatus status = imp.getImportStatus();
    // The test expects status 3 and an empty error list.
    assertEquals(3, status.getStatus(), status.getError());
    assertEquals(List.of(), status.getErrors());
    assertEquals(contents(domain.ctx, source), contents(domain.ctx, domain.client.getTargetNamespace()));
  }

  @Test
  void modelFileIsImportedWhenDomainActivates(@TempDir Path dir) throws Exception {
    // The export is written to a temporary file so it can be handed to the domain as a path.
    Path modelFile = dir.resolve("model.zip");
    Files.copy(modelExport(), modelFile);
    // With ModelFile set, activation loads the file into the namespace active, which must then
    // match the source.
    ICIMDomainContext eden = domain.dm.initializeDomain(CIMDomain.EDEN, Map.of("ModelFile", modelFile.toString()));
    eden.activateObjectManager();
    assertEquals(contents(domain.ctx, source), contents(eden, new CIMNamespace("active")));
  }

  @Test
  void backupAndSpecialExportRunInBackground() throws Exception {
    ICIMExport export = domain.ctx.getExportManager();
    // An instance backup counts all three instances: the Part, the SubPart and the PartLink.
    export.performInstanceBackup(source, USER);
    export.join();
    assertEquals(3, export.getStatus().getExportResults()[0].getInstanceCount());

    // A special export of the one SubPart reference counts one instance.
    export.performSpecialExport(source, USER, List.of(subPart));
    export.join();
    assertEquals(1, export.getStatus().getExportResults()[0].getInstanceCount());

    // Exporting by the class Part with both flags set counts three instances again.
    export.performSpecialExport(source, USER, List.of(PART), true, true);
    export.join();
    assertEquals(3, export.getStatus().getExportResults()[0].getInstanceCount());
  }

  @Test
  void harmlessMistakesReportTheirError() throws Exception {
    ICIMImport imp = domain.ctx.getImportManager();
    // Bytes that are no export still yield a preparation, marked incompatible.
    ICIMPreparationStatus prep = imp.prepareImport(new ByteArrayInputStream("no export".getBytes()), source, USER);
    assertFalse(prep.isImportCompatible());
    // Performing it anyway does not throw; the failure shows as status 4 with an error text.
    imp.performImport(prep);
    imp.join();
    ICIMImportStatus status = imp.getImportStatus();
    assertEquals(4, status.getStatus());
    assertNotNull(status.getError());

    // An aggregate export with a single version is refused at once with a CIMException naming the
    // need for two versions.
    List<CIMReference> oneVersion = new ArrayList<CIMReference>(List.of(new CIMReference("SAP_CIMData.Name=\"L.1.0\"")));
    CIMException ex = assertThrows(CIMException.class,
        () -> domain.ctx.getExportManager().performAggregateExport(source, USER, "L", oneVersion));
    assertTrue(ex.getMessage().contains("At least two different export versions"), ex.getMessage());
  }

  /**
   * Reads the single result directly after performModelExport, with no join.
   */
  private static InputStream modelExport() throws CIMException {
    ICIMExport export = domain.ctx.getExportManager();
    export.performModelExport(source, USER);
    ICIMExportResultItem[] results = export.getStatus().getExportResults();
    assertEquals(1, results.length);
    return new ByteArrayInputStream(results[0].getResultBytes());
  }

  /** The names of the qualifier declarations, classes and instances of the namespace. */
  private static Set<String> contents(ICIMDomainContext ctx, CIMNamespace ns) throws CIMException {
    // A fresh client, so the shared client's target is left alone.
    WBEMClient c = ctx.createWBEMLocalClient(USER);
    c.setTargetNamespace(ns);
    Set<String> names = new TreeSet<String>();
    c.enumerateQualifierDeclarations().forEach(q -> names.add("qualifier " + q.getElementName()));
    // Each class is enumerated without subclasses, so every instance is named once, under its own
    // class; getNameOnly drops the namespace so instances from different namespaces compare equal.
    for (ElementName cls : c.enumerateClassNames(null, true)) {
      names.add("class " + cls);
      c.enumerateInstanceNamesNoSubclasses(cls).forEach(n -> names.add(n.getNameOnly().toString()));
    }
    return names;
  }
}
