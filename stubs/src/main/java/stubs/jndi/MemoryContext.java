// Plain stand-in for the host's naming service, written from this project's callers
// (CIMServiceFrame, J2EEConnectionPool, EnqueueLocking, OpenSQLDataSource).
package stubs.jndi;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * A flat, in-memory naming context: names (such as "jdbc/pool/XYZ") are plain keys of one
 * JVM-wide map. Supports bind, rebind, lookup and unbind.
 */
public class MemoryContext implements Context {

    private static final ConcurrentHashMap<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

    private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

    MemoryContext(Hashtable<?, ?> environment) {
        if (environment != null) {
            this.environment.putAll(environment);
        }
    }

    public Object lookup(String name) throws NamingException {
        // An empty name finds no binding here and throws NameNotFoundException, whereas the
        // Context contract returns a new instance of this context for an empty name.
        Object bound = BINDINGS.get(name);
        if (bound == null) {
            throw new NameNotFoundException(name);
        }
        return bound;
    }

    public void bind(String name, Object obj) throws NamingException {
        // A null object makes the ConcurrentHashMap throw NullPointerException here and in rebind,
        // although Context allows binding null.
        if (BINDINGS.putIfAbsent(name, obj) != null) {
            throw new NameAlreadyBoundException(name);
        }
    }

    public void rebind(String name, Object obj) throws NamingException {
        BINDINGS.put(name, obj);
    }

    public void unbind(String name) throws NamingException {
        BINDINGS.remove(name);
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    public Hashtable<?, ?> getEnvironment() {
        return (Hashtable<?, ?>) environment.clone();
    }

    public void close() {
    }

    // Not used by the project.

    public void rename(Name oldName, Name newName) throws NamingException {
        // This and the other naming operations below throw OperationNotSupportedException, where a
        // standard Context renames, lists and manages subcontexts; only the environment methods do
        // work.
        throw new OperationNotSupportedException("rename");
    }

    public void rename(String oldName, String newName) throws NamingException {
        throw new OperationNotSupportedException("rename");
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public void destroySubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public Context createSubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException("createSubcontext");
    }

    public Context createSubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("createSubcontext");
    }

    public Object lookupLink(Name name) throws NamingException {
        throw new OperationNotSupportedException("lookupLink");
    }

    public Object lookupLink(String name) throws NamingException {
        throw new OperationNotSupportedException("lookupLink");
    }

    public NameParser getNameParser(Name name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public NameParser getNameParser(String name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }

    public String composeName(String name, String prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return environment.remove(propName);
    }

    public String getNameInNamespace() throws NamingException {
        throw new OperationNotSupportedException("getNameInNamespace");
    }
}
