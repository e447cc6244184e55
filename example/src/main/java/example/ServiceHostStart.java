package example;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.srv.impl.core.CIMServiceFrame;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.applocking.LogicalLockingFactory;
import com.sap.engine.services.dbpool.TransactionalDataSource;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.h2.jdbcx.JdbcDataSource;

/**
 * The host's part for the service frame: binds the resources the service looks up in JNDI (the H2
 * database behind the transaction-aware data source under jdbc/SAP/BC_CIM, the logical locking
 * under LogicalLockingFactory), hands the frame its node's context and starts it. A caller then
 * takes the domain manager from JNDI, initializes and activates the SLD domain and makes one CIM
 * call; then the service stops.
 */
public final class ServiceHostStart {

    private ServiceHostStart() {
    }

    public static void main(String[] args) throws Exception {
        bindHostResources("jdbc:h2:mem:cim;DB_CLOSE_DELAY=-1");
        CIMServiceFrame service = start(new ApplicationServiceContext());
        try {
            ICIMDomainManager domainManager = (ICIMDomainManager) new InitialContext().lookup(ICIMDomainManager.JNDI_KEY);
            ICIMDomainContext domain = domainManager.initializeDomain(CIMDomain.SLD, null);
            domain.activateObjectManager();
            WBEMLocalTransactionClient client = domain.createWBEMLocalClient(new AlmightyUser("example"));
            System.out.println("Qualifier declarations in " + client.getTargetNamespace() + ": "
                    + client.enumerateQualifierDeclarations().size());
        } finally {
            service.stop();
        }
    }

    /** Binds the host's resources in JNDI, on the H2 database at url. */
    public static void bindHostResources(String url) throws NamingException {
        JdbcDataSource database = new JdbcDataSource();
        database.setURL(url + ";INIT=RUNSCRIPT FROM 'classpath:bc_sld_schema.sql'");
        InitialContext naming = new InitialContext();
        naming.rebind("jdbc/SAP/BC_CIM", new TransactionalDataSource(database));
        naming.rebind("LogicalLockingFactory", new LogicalLockingFactory());
    }

    /** Starts the CIM service on the given server node. */
    public static CIMServiceFrame start(ApplicationServiceContext node) throws ServiceException {
        CIMServiceFrame service = new CIMServiceFrame();
        service.setServiceContext(node);
        service.start();
        return service;
    }
}
