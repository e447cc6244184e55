/*
 * Runs the export manager of an H2-backed domain against namespaces set up through a local client.
 * start declares Key and ASSOCIATION, creates the catalog classes SAP_CIMExportLine, SAP_CIMData
 * and the association SAP_CIMDataPrerequisite, and an item class T5_Item keyed by Name. Tests
 * create an export line, run full, delta and aggregate exports through run, which joins each
 * export and expects one result, and open the zipped result bytes to check which entries they hold
 * or what a deletion entry says. The static client is shared, so the test that moves it to another
 * namespace moves it back in finally.
 */
package com.sap.cim.srv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sap.cim.api.admin.ICIMExportResultItem;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.admin.CIMAdminExport;
import com.sap.cim.lib.pers.delta.export.ExportUtil;
import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * On H2: full and delta exports of an export line added to the repository, then their
 * aggregate, with the export catalog classes created in the namespace through the client.
 */
class DeltaExportH2Test {

    /**
     * Names shared by the catalog setup and the item helpers; KEY is the qualifier every key and
     * reference property here carries.
     */
    private static final ElementName KEY = new ElementName("Key");
    private static final ElementName ITEM = new ElementName("T5_Item");
    private static final ElementName NAME = new ElementName("Name");

    /**
     * Set once in start and shared by all tests; the export calls take user, and ns is the
     * namespace client targets at start, restored by the test that switches away.
     */
    private static ICIMDomainContext ctx;
    private static AlmightyUser user = new AlmightyUser("t5");
    private static WBEMLocalTransactionClient client;
    private static CIMNamespace ns;

    @BeforeAll
    static void start() throws Exception {
        ctx = H2Domain.start(null);
        client = ctx.createWBEMLocalClient(user);
        ns = client.getTargetNamespace();
        // The catalog comes before T5_Item because createCatalog declares Key, which the item
        // class's Name carries.
        createCatalog();
        createClass(ITEM.toString(), false, key("Name", CIMType.STRING));
    }

    /** Key and ASSOCIATION, and the export catalog classes, in the client's target namespace. */
    private static void createCatalog() throws CIMException {
        // Key is declared for properties and references, ASSOCIATION for association classes;
        // SAP_CIMDataPrerequisite joins two SAP_CIMData instances as Antecedent and Dependent.
        declare(KEY, true, false);
        declare(new ElementName("ASSOCIATION"), false, true);
        createClass("SAP_CIMExportLine", false, key("Name", CIMType.STRING), prop("FilterID", CIMType.STRING));
        createClass("SAP_CIMData", false, key("Name", CIMType.STRING), key("SoftwareElementID", CIMType.STRING),
                key("SoftwareElementState", CIMType.UINT16), key("TargetOperatingSystem", CIMType.UINT16),
                key("Version", CIMType.STRING), prop("ExportLine", CIMType.STRING),
                prop("ExportFileName", CIMType.STRING), prop("ModelVersion", CIMType.STRING));
        createClass("SAP_CIMDataPrerequisite", true, ref("Antecedent"), ref("Dependent"));
    }

    @Test
    void fullThenDeltaThenAggregateOfBoth() throws Exception {
        // The export line LINE with filter ALL is what the export calls below name; a is created
        // before the full export so that the delta can report its deletion.
        CIMInstance line = client.getClass(new ElementName("SAP_CIMExportLine"), false, true, false, null)
                .createInstanceTemplateComplete();
        line.setValue(NAME, "LINE");
        line.setValue(new ElementName("FilterID"), "ALL");
        client.createInstance(line);
        CIMReference a = client.createInstance(item("a"));
        CIMAdminExport export = (CIMAdminExport) ctx.getExportManager();

        ICIMExportResultItem full = run(export, () -> export.performFullExport(ns, user, "LINE", true));
        assertEquals("Full", full.getType());
        assertEquals(new Version(1, 0), full.getVersion());
        assertTrue(entries(full).contains("export01.xml"), "full export holds the instances");

        // After the full export b is added and a deleted; the delta that follows is numbered 2.0
        // and its zip carries delete01.xml for a.
        client.createInstance(item("b"));
        client.deleteInstance(a);
        ICIMExportResultItem delta = run(export, () -> export.performDeltaExport(ns, user, "LINE", true));
        assertEquals("Delta", delta.getType());
        assertEquals(new Version(2, 0), delta.getVersion());
        assertTrue(entries(delta).contains("delete01.xml"), "delta export holds the deletion of a");

        // Two exports have run, and two SAP_CIMData instances are expected; the aggregate over
        // them spans versions 1.0 to 2.0 and holds each earlier result under its result name.
        List<CIMReference> cimData = new ArrayList<CIMReference>(client.enumerateInstanceNames(new ElementName("SAP_CIMData")));
        assertEquals(2, cimData.size());
        ICIMExportResultItem aggregate = run(export, () -> export.performAggregateExport(ns, user, "LINE", cimData));
        assertEquals(new Version(1, 0), aggregate.getFirstVersion());
        assertEquals(new Version(2, 0), aggregate.getLastVersion());
        List<String> chunks = entries(aggregate);
        assertTrue(chunks.containsAll(List.of(full.getResultName(), delta.getResultName())), chunks.toString());
    }

    @Test
    void deltaDeletesUnchangedInstancesThatTheFilterNowLeavesOut() throws Exception {
        // a namespace of its own, in which the full export filters nothing
        CIMInstance nsInst = new CIMInstance(SLDElementNames.C_CIM_Namespace);
        nsInst.setBaseProperty(new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, "t5cr"));
        client.createInstance(nsInst);
        CIMNamespace cr = new CIMNamespace("t5cr");
        client.setTargetNamespace(cr);
        try {
            createCatalog();
            // SchemaSubset is declared as a string for classes and associations so T5_CRLink can
            // be marked CR, the FilterID given to the CRLINE export line.
            CIMQualifierDeclaration schema = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_SchemaSubset, CIMType.STRING);
            schema.setArray(Boolean.FALSE);
            schema.setScopeClass(true);
            schema.setScopeAssociation(true);
            client.setQualifierDeclaration(schema);
            createClass(ITEM.toString(), false, key("Name", CIMType.STRING));
            CIMClass link = new CIMClass(new ElementName("T5_CRLink"), null);
            link.setQualifier(new CIMQualifier(new ElementName("ASSOCIATION"), CIMType.BOOLEAN, "true"));
            link.setQualifier(new CIMQualifier(SLDElementNames.Q_SAP_SchemaSubset, CIMType.STRING, "CR"));
            // Both ends refer to T5_Item and carry Key, so the link is keyed by the pair of items
            // it joins.
            for (String role : new String[] {"A", "B"}) {
                CIMPropertyReference r = new CIMPropertyReference(new ElementName(role), ITEM, null);
                r.setQualifier(new CIMQualifier(KEY, CIMType.BOOLEAN, "true"));
                link.setBaseProperty(r);
            }
            client.createClass(link);
            CIMInstance line = client.getClass(new ElementName("SAP_CIMExportLine"), false, true, false, null)
                    .createInstanceTemplateComplete();
            line.setValue(NAME, "CRLINE");
            line.setValue(new ElementName("FilterID"), "CR");
            client.createInstance(line);
            CIMInstance linked = client.getClass(link.getElementName(), false, true, false, null).createInstanceTemplateComplete();
            // The items kept and other are created inline and joined by the one CR link; the full
            // export runs while that link exists.
            linked.setReference(new ElementName("A"), client.createInstance(item("kept")));
            linked.setReference(new ElementName("B"), client.createInstance(item("other")));
            CIMReference linkRef = client.createInstance(linked);
            CIMAdminExport export = (CIMAdminExport) ctx.getExportManager();
            run(export, () -> export.performFullExport(cr, user, "CRLINE", true));

            // without their CR association both items are left out from now on, though unchanged
            client.deleteInstance(linkRef);
            ICIMExportResultItem delta = run(export, () -> export.performDeltaExport(cr, user, "CRLINE", true));
            // chunk returns an empty string when delete01.xml is missing, so the count is then 0
            // and the assert fails showing the text. Splitting with limit -1 counts occurrences:
            // text with two T5_Item instance tags splits into three parts, giving 2.
            String deletions = chunk(delta, "delete01.xml");
            // the two items themselves, beside the deleted link that names them
            assertEquals(2, deletions.split("<INSTANCE CLASSNAME=\"T5_Item\"", -1).length - 1, deletions);
        } finally {
            client.setTargetNamespace(ns);
        }
    }

    @Test
    void aggregateOfOneVersionIsRejected() throws Exception {
        // No export runs here: the same Full 1.0 name is passed twice, so the selection holds one
        // version only and performAggregateExport throws with the message checked below.
        CIMAdminExport export = (CIMAdminExport) ctx.getExportManager();
        CIMReference full1 = ExportUtil.buildCIMDataName("LINE", new CIMReference(null, ns), "Full", new Version(1, 0));
        CIMException ex = assertThrows(CIMException.class,
                () -> export.performAggregateExport(ns, user, "LINE", new ArrayList<CIMReference>(List.of(full1, full1))));
        assertTrue(ex.getMessage().contains("At least two different export versions must be selected for aggregation."), ex.getMessage());
    }

    /**
     * Lets run take an export call that declares checked exceptions, which Runnable does not
     * allow.
     */
    interface ExportStart {
        void start() throws Exception;
    }

    /** Starts an export, waits for it and returns its single result. */
    private static ICIMExportResultItem run(CIMAdminExport export, ExportStart start) throws Exception {
        // The status is read only after join, and the result count must be exactly one.
        start.start();
        export.join();
        ICIMExportResultItem[] results = export.getStatus().getExportResults();
        assertEquals(1, results.length);
        return results[0];
    }

    /**
     * Lists the names of the zip entries in the result bytes, in zip order.
     */
    private static List<String> entries(ICIMExportResultItem result) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(result.getResultBytes()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                names.add(e.getName());
            }
        }
        return names;
    }

    /**
     * Returns the UTF-8 text of the first entry with the given name, or an empty string if the zip
     * has none.
     */
    private static String chunk(ICIMExportResultItem result, String name) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(result.getResultBytes()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (e.getName().equals(name)) {
                    return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /**
     * A T5_Item built from the class's complete template with only Name set; it is not created
     * here.
     */
    private static CIMInstance item(String name) throws CIMException {
        CIMInstance item = client.getClass(ITEM, false, true, false, null).createInstanceTemplateComplete();
        item.setValue(NAME, name);
        return item;
    }

    /**
     * onProperties sets both the property and the reference scope; every declaration is a
     * non-array boolean defaulting to false and passed to subclasses.
     */
    private static void declare(ElementName name, boolean onProperties, boolean onAssociations) throws CIMException {
        CIMQualifierDeclaration decl = new CIMQualifierDeclaration(name, CIMType.BOOLEAN);
        decl.setArray(Boolean.FALSE);
        decl.setValue("false");
        decl.setScopeProperty(onProperties);
        decl.setScopeReference(onProperties);
        decl.setScopeAssociation(onAssociations);
        decl.setToSubclass(true);
        client.setQualifierDeclaration(decl);
    }

    /**
     * Classes made here have no superclass; association adds the ASSOCIATION qualifier, which
     * createCatalog declares before first use.
     */
    private static void createClass(String name, boolean association, CIMBaseProperty... properties) throws CIMException {
        CIMClass cls = new CIMClass(new ElementName(name), null);
        if (association) {
            cls.setQualifier(new CIMQualifier(new ElementName("ASSOCIATION"), CIMType.BOOLEAN, "true"));
        }
        for (CIMBaseProperty p : properties) {
            cls.setBaseProperty(p);
        }
        client.createClass(cls);
    }

    private static CIMProperty prop(String name, CIMType type) {
        return new CIMProperty(new ElementName(name), type, null);
    }

    private static CIMProperty key(String name, CIMType type) {
        CIMProperty p = prop(name, type);
        p.setQualifier(new CIMQualifier(KEY, CIMType.BOOLEAN, "true"));
        return p;
    }

    /**
     * Like key, ref marks the property with Key set to true, and it always points at SAP_CIMData.
     */
    private static CIMPropertyReference ref(String role) {
        CIMPropertyReference p = new CIMPropertyReference(new ElementName(role), new ElementName("SAP_CIMData"), null);
        p.setQualifier(new CIMQualifier(KEY, CIMType.BOOLEAN, "true"));
        return p;
    }
}
