// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.TechnicalLockException;

/** The host binds one of these in JNDI under "LogicalLockingFactory". */
public class LogicalLockingFactory {

    public LogicalLocking createLogicalLocking(String namespace, String description) throws TechnicalLockException {
        return new LogicalLocking(namespace);
    }
}
