package com.sap.cim.srv;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.CIMStartup;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.srv.api.factories.StandaloneJdbcPersistence;
import com.sap.cim.srv.impl.core.JdbcPersistenceFactory;
import com.sap.cim.srv.impl.pers.jdbc.generic.StandaloneConnectionPool;

/**
 * Shared test setup: the SLD domain on a fresh H2 file database, plugged in as a caller does
 * (data source bound under jdbc/pool/SID, then StandaloneJdbcPersistence.newFactory).
 */
public final class H2Domain {

    public static final String SID = "H2";
    private static String url;

    private H2Domain() {
    }

    /** Starts the SLD domain with the given settings (may be null) on a new H2 file database. */
    public static ICIMDomainContext start(Map<String, String> settings) throws Exception {
        return start(settings, 1);
    }

    /**
     * As {@link #start(Map)}; with more than one connection the pool is built in its driver form,
     * since the SID form holds one connection.
     */
    public static ICIMDomainContext start(Map<String, String> settings, int connections) throws Exception {
        return start(CIMDomain.SLD, settings, connections);
    }

    /** As {@link #start(Map, int)} for the given domain; the first start of the JVM makes the standalone manager. */
    public static ICIMDomainContext start(CIMDomain domain, Map<String, String> settings, int connections) throws Exception {
        System.setProperty("java.naming.factory.initial", "stubs.jndi.MemoryContextFactory");
        url = "jdbc:h2:file:" + Files.createTempDirectory("cim-h2").resolve("cim").toAbsolutePath();
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(url + ";INIT=RUNSCRIPT FROM 'classpath:bc_sld_schema.sql'");
        new InitialContext().rebind("jdbc/pool/" + SID, ds);
        ICIMDomainContext ctx = CIMStartup.getOrCreateStandaloneDomainManager().initializeDomain(domain, settings);
        ctx.getFactoryManager().setPersistenceFactory(connections == 1 ? StandaloneJdbcPersistence.newFactory(ctx, SID)
                : new JdbcPersistenceFactory((CIMDomainContext) ctx, new StandaloneConnectionPool("org.h2.Driver",
                        ds.getURL(), "", "", false, connections)));
        ctx.activateObjectManager();
        return ctx;
    }

    /** A plain JDBC connection to the database of the last start, for checking BC_SLD_* rows. */
    public static Connection connect() throws Exception {
        return DriverManager.getConnection(url);
    }

    /** NA_KEY of namespace ns in BC_SLD_NAMESP (with plain JDBC), null if it has no row. */
    public static Integer naKey(String ns) throws Exception {
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(
                "SELECT NA_KEY FROM BC_SLD_NAMESP WHERE TYP = 'P' AND LOWER(NAMESPACE) = LOWER(?)")) {
            ps.setString(1, "/" + ns);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : null;
        }
    }

    /** Counts the rows of a BC_SLD_* table that belong to the namespace with this NA_KEY (plain JDBC). */
    public static int rows(String table, int naKey) throws Exception {
        String col = table.equals("BC_SLD_DELTAEXPORT") ? "EXP_NA_KEY" : "NA_KEY";
        try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(
                "SELECT COUNT(*) FROM " + table + " WHERE " + col + " = ?")) {
            ps.setInt(1, naKey);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }
}
