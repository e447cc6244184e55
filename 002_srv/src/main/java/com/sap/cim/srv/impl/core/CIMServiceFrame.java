/*
 * Engine service lifecycle for the CIM service. Start creates a CIMServiceDomainManager, registers
 * its cluster message listener, publishes it in the container's object registry and binds it in
 * JNDI as "CIMService". Stop reverses this and destroys all domains of the bound instance. A
 * failed start first unregisters the listener and then runs stop.
 */
package com.sap.cim.srv.impl.core;

import com.sap.engine.frame.ApplicationFrameAdaptor;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.sld.api.log.Logger;
import com.sap.tc.logging.Location;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * CIM Service, providing access to the CIM OM
 * 
 */
public class CIMServiceFrame extends ApplicationFrameAdaptor {

    /** Logger */
    private static final Logger logger = Logger.getLogger(CIMServiceFrame.class.getName());
    /** Location tracing */
    private static final Location LOCATION = Location.getLocation(CIMServiceFrame.class);

    /** {@inheritDoc} */
    @Override
    public void start() throws ServiceException {
        CIMServiceDomainManager registered = null;
        try {
            // 1. retrieve context
            ApplicationServiceContext srvCtx = this.getServiceContext();

            // 2. register CIM service
            CIMServiceDomainManager cimService = new CIMServiceDomainManager(srvCtx);
            cimService.registerMessageListener();
            // Set only after registration succeeded, so the error path unregisters the listener
            // only when it was actually registered.
            registered = cimService;
            ObjectRegistry objectRegistry = srvCtx.getContainerContext().getObjectRegistry();
            objectRegistry.registerInterface(cimService);

            // 3. bind CIM service
            InitialContext jndiCtx = new InitialContext();
            try {
                // If a binding already exists, the lookup succeeds and the new instance is not
                // bound; the name keeps pointing at the existing object.
                cimService = (CIMServiceDomainManager) jndiCtx.lookup("CIMService");
            } catch (NamingException lookupNE) {
                jndiCtx.bind("CIMService", cimService);
            }
        } catch (Exception ex) {
            if (registered != null) {
                try {
                    registered.unregisterMessageListener();
                } catch (Exception unregEx) {
                    logger.warning("Failed to unregister the CIM service message listener", null, unregEx);
                }
            }
            // Stop also runs when nothing has been bound yet; its JNDI lookup then fails with
            // NamingException, which it only logs.
            this.stop();
            throw new ServiceException(LOCATION, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void stop() {
        // 1. unregister CIM service provider
        ApplicationServiceContext appSrvCtx = this.getServiceContext();
        ObjectRegistry objectRegistry = appSrvCtx.getContainerContext().getObjectRegistry();
        objectRegistry.unregisterInterface();

        // 2. unbind CIM service
        InitialContext jndiCtx;
        try {
            jndiCtx = new InitialContext();
            // Works on the instance found in JNDI, not on a local reference, and destroys its
            // domains before its listener is removed and the name unbound.
            CIMServiceDomainManager cimService = (CIMServiceDomainManager) jndiCtx.lookup("CIMService");
            cimService.destroyAllDomains();
            cimService.unregisterMessageListener();
            jndiCtx.unbind("CIMService");
        } catch (NamingException ne) {
            logger.warning("Failed to properly shutdown the CIM service", null, ne);
        }
    }
}
