/*
 * Binds an H2 data source in JNDI under jdbc/pool/CIM, makes a standalone domain manager, sets the
 * JDBC persistence for that SID on the SLD domain and only then activates its object manager. The
 * namespace, the class and the instance are each looked up, reported and created only when absent,
 * so a second run on the same file reports all three as found. At the end the domain is destroyed
 * through the same manager.
 */
package example;

import java.nio.file.Paths;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.CIMStartup;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.srv.api.factories.StandaloneJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * Starts the SLD domain standalone on an H2 file database and shows that its data persists: it
 * creates namespace "example", class Ex_Item and instance Ex_Item.Name="first" where they are
 * missing, and prints what it found. The database file is the first argument, else the system
 * property cim.db, else ./cimdb.
 */
public final class StandaloneStart {

    /**
     * The same SID builds the JNDI name jdbc/pool/CIM and is passed to newFactory, so both refer
     * to this data source.
     */
    private static final String SID = "CIM";
    private static final ElementName ITEM = new ElementName("Ex_Item");

    public static void main(String[] args) throws Exception {
        String db = args.length > 0 ? args[0] : System.getProperty("cim.db", Paths.get("cimdb").toAbsolutePath().toString());
        JdbcDataSource dataSource = new JdbcDataSource();
        // The INIT clause runs the schema script whenever H2 opens a connection on this URL.
        dataSource.setURL("jdbc:h2:file:" + db + ";INIT=RUNSCRIPT FROM 'classpath:bc_sld_schema.sql'");
        new InitialContext().rebind("jdbc/pool/" + SID, dataSource);

        ICIMDomainManager manager = CIMStartup.createStandaloneDomainManager();
        ICIMDomainContext ctx = manager.initializeDomain(CIMDomain.SLD, null);
        ctx.getFactoryManager().setPersistenceFactory(StandaloneJdbcPersistence.newFactory(ctx, SID));
        ctx.activateObjectManager();
        System.out.println("Domain " + ctx.getDomain() + " active: " + ctx.isObjectManagerActive() + ", database " + db);

        WBEMLocalTransactionClient client = ctx.createWBEMLocalClient(new AlmightyUser("example"));
        boolean found = false;
        // Scans every namespace instance rather than stopping at the first match; |= keeps found
        // true once one matches.
        for (CIMReference ns : client.enumerateInstanceNames(SLDElementNames.C_CIM_Namespace)) {
            found |= "example".equals(ns.getValue(SLDElementNames.P_Name));
        }
        report("namespace example", found);
        if (!found) {
            CIMInstance ns = new CIMInstance(SLDElementNames.C_CIM_Namespace);
            ns.setBaseProperty(new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, "example"));
            client.createInstance(ns);
        }
        // Found or created, namespace example is now the target for the class and instance steps.
        client.setTargetNamespace(new CIMNamespace("example"));

        found = client.enumerateClassNames(null, true).contains(ITEM);
        report("class " + ITEM, found);
        if (!found) {
            // The Key declaration is made only in the branch that creates the class, just before
            // Name is marked with it.
            CIMQualifierDeclaration key = new CIMQualifierDeclaration(SLDElementNames.Q_Key, CIMType.BOOLEAN);
            key.setValue("false");
            key.setScopeProperty(true);
            client.setQualifierDeclaration(key);
            CIMClass item = new CIMClass(ITEM, null);
            CIMProperty name = new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, null);
            name.setQualifier(new CIMQualifier(SLDElementNames.Q_Key, CIMType.BOOLEAN, "true"));
            item.setBaseProperty(name);
            item.setBaseProperty(new CIMProperty(SLDElementNames.P_Caption, CIMType.STRING, null));
            client.createClass(item);
        }

        // Any instance of Ex_Item counts as found; the name first is not checked.
        found = client.getInstanceCount(ITEM) > 0;
        report("instance " + ITEM + ".Name=\"first\"", found);
        if (!found) {
            CIMInstance first = new CIMInstance(ITEM);
            first.setBaseProperty(new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, "first"));
            first.setBaseProperty(new CIMProperty(SLDElementNames.P_Caption, CIMType.STRING, "created by the first run"));
            client.createInstance(first);
        }
        // Lists every Ex_Item with its Caption, which on a first run is the single instance first.
        for (CIMReference ref : client.enumerateInstanceNames(ITEM)) {
            System.out.println("  " + ref + ": " + client.getProperty(ref, SLDElementNames.P_Caption));
        }
        // The domain is destroyed through the same manager that initialized it, before the program
        // ends.
        manager.destroyDomain(ctx.getDomain());
    }

    private static void report(String what, boolean found) {
        System.out.println((found ? "found " : "created ") + what);
    }
}
