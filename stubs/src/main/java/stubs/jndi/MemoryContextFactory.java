// Plain stand-in for the host's naming service, written from this project's callers
// (CIMServiceFrame, J2EEConnectionPool, EnqueueLocking, OpenSQLDataSource).
package stubs.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * Selected with java.naming.factory.initial=stubs.jndi.MemoryContextFactory. Every context it
 * gives shares one JVM-wide set of bindings.
 */
public class MemoryContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return new MemoryContext(environment);
    }
}
