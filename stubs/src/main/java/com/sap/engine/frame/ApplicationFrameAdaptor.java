// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame;

/**
 * Base of a service frame. The host sets the service context, then calls start() and later stop().
 */
public abstract class ApplicationFrameAdaptor {

    private ApplicationServiceContext serviceContext;

    public void setServiceContext(ApplicationServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }

    public ApplicationServiceContext getServiceContext() {
        return serviceContext;
    }

    public abstract void start() throws ServiceException;

    public abstract void stop();
}
