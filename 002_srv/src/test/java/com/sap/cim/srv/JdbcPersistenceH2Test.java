/*
 * Runs the client operations end to end against one H2 database shared by the whole class. start()
 * builds a single domain and client once in @BeforeAll, and each test creates its own namespace
 * with createModel, so rows can be counted per NA_KEY without one test's data counting in another.
 * The static helpers build the model, instances and links and check associations, and other H2
 * test classes import them statically. H2Domain's plain JDBC queries check the stored rows apart
 * from the CIM layer. A test that restarts or reactivates the object manager replaces the shared
 * client c, and later tests use that new client.
 */
package com.sap.cim.srv;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.PersistenceCleanup;
import com.sap.sld.api.wbem.cim.*;
import com.sap.sld.api.wbem.client.WBEMBatchClient;
import com.sap.sld.api.wbem.client.WBEMClientUtil;
import com.sap.sld.api.wbem.exception.CIMBatchRollbackException;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/** The client jobs on the H2 database, from the standalone start; instances are not buffered, so reads hit the DB. */
class JdbcPersistenceH2Test {

    /**
     * T_Base is keyed by Name and has a free Info, T_Sub is its subclass with no properties of its
     * own, and T_Link is an association whose references A and B both point to T_Base.
     */
    static final ElementName BASE = new ElementName("T_Base"), SUB = new ElementName("T_Sub"),
            LINK = new ElementName("T_Link"), NAME = new ElementName("Name"), INFO = new ElementName("Info"),
            A = new ElementName("A"), B = new ElementName("B");
    /**
     * Held as CIMDomainContext, the type on which the tests call restartObjectManager,
     * changeSettings, getExportManager and getDefaultNamespace.
     */
    static CIMDomainContext ctx;
    /**
     * Not final: it is replaced after a restart or reactivation, and its target namespace moves
     * between tests.
     */
    static WBEMLocalTransactionClient c;

    @BeforeAll
    static void start() throws Exception {
        // H2Domain.start(Map) passes one connection, so the pool is the SID form bound under
        // jdbc/pool/H2.
        ctx = (CIMDomainContext) H2Domain.start(Map.of("ObjectManager.BufferInstances", "false"));
        c = ctx.createWBEMLocalClient(new AlmightyUser("test"));
    }

    /** Creates namespace ns with qualifiers Key and ASSOCIATION, T_Base, its subclass T_Sub and association T_Link. */
    static void createModel(WBEMLocalTransactionClient c, String ns) throws Exception {
        // The namespace is made by creating a CIM_Namespace instance named ns; naKey later finds
        // its row by that name with a leading slash.
        CIMInstance nsInst = new CIMInstance(SLDElementNames.C_CIM_Namespace);
        nsInst.setBaseProperty(new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, ns));
        c.createInstance(nsInst);
        // Everything after this is defined inside ns, and the client is left targeted there for
        // the caller.
        c.setTargetNamespace(new CIMNamespace(ns));
        // Key has to be declared before T_Base and T_Link use it, and it is scoped to both
        // properties and references because both kinds of key appear below.
        CIMQualifierDeclaration key = new CIMQualifierDeclaration(SLDElementNames.Q_Key, CIMType.BOOLEAN);
        key.setValue("false");
        key.setScopeProperty(true);
        key.setScopeReference(true);
        key.setOverridable(false);
        c.setQualifierDeclaration(key);
        // The ASSOCIATION declaration, scoped to associations, has to exist before T_Link carries
        // the qualifier as true.
        CIMQualifierDeclaration assoc = new CIMQualifierDeclaration(SLDElementNames.Q_ASSOCIATION, CIMType.BOOLEAN);
        assoc.setValue("false");
        assoc.setScopeAssociation(true);
        assoc.setOverridable(false);
        c.setQualifierDeclaration(assoc);
        CIMClass base = new CIMClass(BASE, null);
        base.setBaseProperty(keyed(new CIMProperty(NAME, CIMType.STRING, null)));
        base.setBaseProperty(new CIMProperty(INFO, CIMType.STRING, null));
        c.createClass(base);
        // T_Sub adds nothing, so its instances are keyed by the inherited Name.
        c.createClass(new CIMClass(SUB, BASE));
        CIMClass link = new CIMClass(LINK, null);
        link.setQualifier(new CIMQualifier(SLDElementNames.Q_ASSOCIATION, CIMType.BOOLEAN, "true"));
        // Both references are keys, so a link's name is made from the two instances it joins.
        link.setBaseProperty(keyed(new CIMPropertyReference(A, BASE, null)));
        link.setBaseProperty(keyed(new CIMPropertyReference(B, BASE, null)));
        c.createClass(link);
    }

    /**
     * Marks a property or reference as key and returns it, so it can wrap a constructor inline.
     */
    static <T extends CIMBaseProperty> T keyed(T p) {
        p.setQualifier(new CIMQualifier(SLDElementNames.Q_Key, CIMType.BOOLEAN, "true"));
        return p;
    }

    /**
     * Builds an instance of cls that is not yet stored; Name and Info are always set, with a null
     * info becoming a property with a null value.
     */
    static CIMInstance inst(ElementName cls, String name, String info) {
        CIMInstance i = new CIMInstance(cls);
        i.setBaseProperty(new CIMProperty(NAME, CIMType.STRING, name));
        i.setBaseProperty(new CIMProperty(INFO, CIMType.STRING, info));
        return i;
    }

    /**
     * Creates a T_Link with a as A and b as B and returns the reference the client gives back.
     */
    static CIMReference link(WBEMLocalTransactionClient c, CIMReference a, CIMReference b) throws CIMException {
        CIMInstance l = new CIMInstance(LINK);
        l.setBaseProperty(new CIMPropertyReference(A, BASE, a));
        l.setBaseProperty(new CIMPropertyReference(B, BASE, b));
        return c.createInstance(l);
    }

    /**
     * Clones r so the original stays as it was and changes only the Name key, giving a target in
     * the same class for copyInstance and renameInstance.
     */
    static CIMReference named(CIMReference r, String name) {
        CIMReference n = (CIMReference) r.clone();
        n.setValue(NAME, name);
        return n;
    }

    /** Associators and references of both ends of one link, read from the DB; the link's rows are in table. */
    static void checkAssociations(WBEMLocalTransactionClient c, CIMReference r1, CIMReference r2, String table) throws Exception {
        // Exactly two rows are expected after this one link, so the namespace must hold no earlier
        // links when this runs.
        CIMReference l = link(c, r1, r2);
        assertEquals(2, H2Domain.rows(table, H2Domain.naKey(c.getTargetNamespace().toString())));
        // The associator of r1 is the other end, named two; associatorNames of r2 leads back to
        // r1.
        assertEquals("two", c.associators(r1, LINK, null, null, null, false, false, null).get(0).getObject().getValue(NAME));
        assertEquals(r1.getNameOnly(), c.associatorNames(r2, LINK, null, null, null).get(0).getNameOnly());
        assertEquals(l.getNameOnly(), c.references(r1, LINK, null, false, false, null).get(0).getReference().getNameOnly());
        // r2 is the B end of the link, so filtering its references by role B finds one and by role
        // A finds none.
        assertEquals(1, c.referenceNames(r2, null, B).size());
        assertEquals(0, c.referenceNames(r2, null, A).size());
        // r1 takes part only in this link, so its reference count is 1.
        assertEquals(1, c.referenceCount(r1));
    }

    /** The CIM_Namespace instance of ns, listed in the default namespace (null if missing); the client is left there. */
    static CIMReference nsRef(String ns) throws CIMException {
        c.setTargetNamespace(ctx.getDefaultNamespace());
        // Matches the Name exactly, so ns is compared with its case, unlike naKey, which lowers
        // both sides.
        return c.enumerateInstanceNames(SLDElementNames.C_CIM_Namespace).stream()
                .filter(r -> ns.equals(r.getValue(SLDElementNames.P_Name))).findFirst().orElse(null);
    }

    @Test
    void clientJobsRunOnTheDatabase() throws Exception {
        // This test's model lives in namespace e1.
        createModel(c, "e1");
        // A set is compared, so the three classes must appear and nothing else.
        assertEquals(Set.of(BASE, SUB, LINK), new HashSet<>(c.enumerateClassNames(null, true)));
        assertEquals(BASE, c.getClass(SUB, false, false, false, null).getSuperclassName());
        CIMReference r1 = c.createInstance(inst(BASE, "one", "first"));
        CIMReference r2 = c.createInstance(inst(SUB, "two", "second"));
        int key = H2Domain.naKey("e1");
        // Two instance rows (one and two), three class rows (T_Base, T_Sub, T_Link) and two
        // qualifier rows (Key and ASSOCIATION).
        assertEquals(2, H2Domain.rows("BC_SLD_INST", key));
        assertEquals(3, H2Domain.rows("BC_SLD_CLASS", key));
        assertEquals(2, H2Domain.rows("BC_SLD_QUAL", key));
        // the object manager reloads namespaces, qualifiers and classes from the DB
        ctx.restartObjectManager();
        // The earlier client belongs to the object manager from before the restart, so a new one
        // is made and pointed at e1 again after nsRef leaves it in the default namespace.
        c = ctx.createWBEMLocalClient(new AlmightyUser("test"));
        assertNotNull(nsRef("e1"));
        c.setTargetNamespace(new CIMNamespace("e1"));
        assertNotNull(c.getQualifierDeclaration(SLDElementNames.Q_Key));
        assertEquals(BASE, c.getClass(SUB, false, false, false, null).getSuperclassName());

        assertEquals("first", c.getInstance(r1, false, false, false, null).getValue(INFO));
        // Enumerating T_Base gives 2 because the T_Sub instance is included; the NoSubclasses
        // variant finds only one, and T_Sub counts 1.
        assertEquals(2, c.enumerateInstances(BASE, false, true, false, false, null).size());
        assertEquals(1, c.enumerateInstanceNamesNoSubclasses(BASE).size());
        assertEquals(1, c.getInstanceCount(SUB));
        c.modifyInstance(r1, inst(BASE, "one", "changed"), false, null);
        assertEquals("changed", c.getProperty(r1, INFO));
        CIMInstance partial = new CIMInstance(SUB);
        partial.setBaseProperty(new CIMProperty(NAME, CIMType.STRING, "two"));
        // The partial instance sets only Name, and Info still reads second afterwards, so merging
        // keeps the properties the partial lacks.
        c.mergeInstance(r2, partial, false, null);
        assertEquals("second", c.getProperty(r2, INFO));
        c.setProperty(r2, INFO, "set");
        assertEquals("set", c.getInstance(r2, false, false, false, null).getValue(INFO));
        // The date comes back as the ProviderSyncTime qualifier when the instance is read with its
        // third flag set to true.
        c.setProviderSyncTime(r2, new Date(1000000000000L));
        assertNotNull(c.getInstance(r2, false, true, false, null).getQualifierValue(SLDElementNames.Q_SAP_ProviderSyncTime));

        // r1 and r2 are named one and two, as checkAssociations needs.
        checkAssociations(c, r1, r2, "BC_SLD_ASSINST");

        // the link is copied and renamed along with the instance
        CIMReference copy = named(r1, "copy");
        // copyInstance returns the references it made, and copy must be among them.
        assertTrue(c.copyInstance(r1, copy, false, false, false, false).contains(copy));
        assertEquals("changed", c.getProperty(copy, INFO));
        CIMReference renamed = named(r1, "renamed");
        assertTrue(c.renameInstance(copy, renamed, false, false, false, false).contains(renamed));
        // 6 is the CIM error code for a missing object, since the copy was renamed away.
        assertEquals(6, assertThrows(CIMException.class, () -> c.getInstance(copy, false, false, false, null)).getErrorCode());
        assertEquals("changed", c.getProperty(renamed, INFO));
        // The link went along with the rename, so renamed has one reference.
        assertEquals(1, c.referenceCount(renamed));
        // Five rows: one, two, their link, renamed, and the link copied with it.
        assertEquals(5, H2Domain.rows("BC_SLD_INST", key));
        c.deleteInstanceWithReferences(renamed);
        // Deleting renamed with its references removes it and its link: 5 - 2 = 3.
        assertEquals(3, H2Domain.rows("BC_SLD_INST", key));
        c.deleteInstanceWithReferences(r1);
        // Deleting r1 with its link leaves only two: 3 - 2 = 1.
        assertEquals(1, H2Domain.rows("BC_SLD_INST", key));
        assertEquals(0, c.referenceCount(r2));
    }

    @Test
    void modelFileOfAHigherVersionUpgradesTheModelAtActivationWithoutADataFile(@TempDir Path dir) throws Exception {
        // model 1.1.0 (SAP_CIMSchema with its Version, and T_New) is exported, then the namespace goes back to 1.0.0
        c.setTargetNamespace(ctx.getDefaultNamespace());
        CIMClass schema = new CIMClass(SLDElementNames.C_SAP_CIMSchema, null);
        schema.setBaseProperty(new CIMProperty(SLDElementNames.P_Version, CIMType.STRING, "1.1.0"));
        c.createClass(schema);
        ElementName added = new ElementName("T_New");
        c.createClass(new CIMClass(added, null));
        ctx.getExportManager().performModelExport(ctx.getDefaultNamespace(), new AlmightyUser("test"));
        // The first export result holds the model bytes, which are written to a file because
        // ModelFile takes a path.
        Path model = Files.write(dir.resolve("model.zip"), ctx.getExportManager().getStatus().getExportResults()[0].getResultBytes());
        c.deleteClass(added);
        schema.setBaseProperty(new CIMProperty(SLDElementNames.P_Version, CIMType.STRING, "1.0.0"));
        c.modifyClass(schema);

        // Settings change while the object manager is inactive, so the next activation reads
        // ModelFile and brings version 1.1.0 and T_New back.
        ctx.deactivateObjectManager();
        ctx.changeSettings(Map.of("ModelFile", model.toString()));
        ctx.activateObjectManager();
        // A new client after reactivation replaces the shared one for later tests.
        c = ctx.createWBEMLocalClient(new AlmightyUser("test"));
        assertEquals("1.1.0", WBEMClientUtil.getSAPModelVersion(c).toString());
        assertEquals(added, c.getClass(added, false, false, false, null).getElementName());
    }

    @Test
    void failedTransactionAndRolledBackBatchLeaveNothing() throws Exception {
        createModel(c, "e2");
        int key = H2Domain.naKey("e2");
        c.startTransaction(true);
        try {
            c.createInstance(inst(BASE, "tx", null));
            // Creating an instance of an undefined class fails; finishTransaction without a commit
            // then drops the instance made earlier in the transaction as well.
            assertThrows(CIMException.class, () -> c.createInstance(inst(new ElementName("T_Missing"), "x", null)));
        } finally {
            c.finishTransaction();
        }
        WBEMBatchClient batch = c.newBatchClient();
        batch.createInstance(inst(BASE, "batch", null));
        // The second create repeats the name batch, so the batch fails and both creates are rolled
        // back.
        batch.createInstance(inst(BASE, "batch", null));
        assertThrows(CIMBatchRollbackException.class, () -> batch.execute(true));
        assertEquals(0, c.getInstanceCount(BASE));
        // The empty state is checked both through the client and by a direct row count.
        assertEquals(0, H2Domain.rows("BC_SLD_INST", key));
    }

    @Test
    void everyStorageFormatIsStoredAndReadBack() throws Exception {
        createModel(c, "e3");
        // Each of formats 0 to 3 is set before one create, so f0 to f3 are each stored in a
        // different format.
        for (int f = 0; f <= 3; f++) {
            ctx.changeSettings(Map.of("Persistence.StorageFormat", String.valueOf(f)));
            c.createInstance(inst(BASE, "f" + f, "format " + f));
        }
        ctx.changeSettings(Map.of("Persistence.StorageFormat", "3"));
        Set<Integer> formats = new HashSet<>();
        try (Connection con = H2Domain.connect();
                PreparedStatement ps = con.prepareStatement("SELECT XML_FORMAT FROM BC_SLD_INST WHERE NA_KEY = ?")) {
            ps.setInt(1, H2Domain.naKey("e3"));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                formats.add(rs.getInt(1));
            }
        }
        // The XML_FORMAT column of the four rows must cover every value from 0 to 3.
        assertEquals(Set.of(0, 1, 2, 3), formats);
        for (CIMObjectWithReference o : c.enumerateInstances(BASE, false, true, false, false, null)) {
            // The digit after f in each Name must match the Info, so f2 must read format 2; this
            // shows each stored format reads back.
            assertEquals("format " + o.getObject().getValue(NAME).substring(1), o.getObject().getValue(INFO));
        }
    }

    @Test
    void deletedNamespaceRowsGoWithTheCleanup() throws Exception {
        createModel(c, "e4");
        CIMReference r1 = c.createInstance(inst(BASE, "one", null));
        link(c, r1, c.createInstance(inst(SUB, "two", null)));
        int key = H2Domain.naKey("e4");
        // Deleting the CIM_Namespace instance with its references removes e4 from the listing.
        c.deleteInstanceWithReferences(nsRef("e4"));
        assertNull(nsRef("e4"));
        // asynchronous cleanup (the default) waits, so the rows are still there
        assertEquals(3, H2Domain.rows("BC_SLD_INST", key));
        assertEquals(1, H2Domain.rows("BC_SLD_NAMESP", key));
        // Synchronous cleanup is switched on just for perform and then set back to true, so later
        // tests see the asynchronous default again.
        ctx.changeSettings(Map.of("Persistence.UseAsynchronousCleanup", "false"));
        PersistenceCleanup.perform(ctx);
        ctx.changeSettings(Map.of("Persistence.UseAsynchronousCleanup", "true"));
        // Every listed table must have no rows left for the old NA_KEY; rows() counts
        // BC_SLD_DELTAEXPORT by EXP_NA_KEY.
        for (String t : new String[] { "NAMESP", "CLASS", "QUAL", "INST", "ASSOC", "ROLE", "ASSINST",
                "ASSINST2", "CHANGELOG", "DELTAEXPORT", "SYNC_IDS" }) {
            assertEquals(0, H2Domain.rows("BC_SLD_" + t, key), t);
        }
    }
}
