/*
 * Serves WBEM client requests in-process by passing them to a CIM object manager, together with a
 * RequestEnv that carries the user and the transaction context. Three static factories choose two
 * things: whether namespace instances may be manipulated, and whether a fixed startup object
 * manager replaces the domain's active one. Most operation methods convert their property-name
 * arrays with toSet and then delegate to getObjectManager(). Transactions use the txManager and
 * txTicket fields, shared in call order: startTransaction, then commitTransaction, then
 * finishTransaction, which clears both fields. toExtendedClient unwraps delegating clients to
 * reach an instance of this class.
 */
package com.sap.cim.lib.core;

import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.factories.resources.ITxManager;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.RequestEnv;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMessage;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.ImplementationInfo;
import com.sap.sld.api.wbem.client.ImplementationType;
import com.sap.sld.api.wbem.client.WBEMBatchClientImpl;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.client.WBEMDelegatingClient;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * This is an extended version of a local client. It provides support for transactions.
 * 
 * An object of this class is tied to the following parameters:
 * <ul>
 * <li>user
 * <li>domain
 * <li>targetnamespace
 * </ul>
 */
public final class WBEMLocalExtendedClient extends WBEMLocalTransactionClient {
    /**
     * Set only by getClientForStartup; when non-null, getObjectManager returns it for every
     * operation instead of asking the domain context.
     */
    private final CIMObjectManager startupObjectManager;
    /**
     * Source of the default namespace, the transaction manager, the object server and the active
     * object manager; the constructor dereferences it, so it must not be null.
     */
    private final CIMDomainContext domainContext;
    /**
     * Created once per client in the constructor and handed to every object manager call, so the
     * user and any transaction context travel with each request.
     */
    private final RequestEnv requestEnv;
    /**
     * Assigned by startTransaction and reset to null by finishTransaction; commitTransaction and
     * finishTransaction dereference it, so startTransaction has to come first.
     */
    private ITxManager txManager;
    /**
     * Ticket from required() or requiresNew(); it names the level that commitLevel and leaveLevel
     * act on, and its wasStarted flag decides whether finishTransaction drops the context.
     */
    private ITxManager.ITxTicket txTicket;
    
    /**
     * Returns a client, which is not configured for remote execution, for the specified domain.
     * 
     * @param domainContext The domain for which the client will be configured.
     * @param user The user to be attached to the client.
     */
    static WBEMLocalExtendedClient getClient(CIMDomainContext domainContext, ICIMUser user) {
        // Passes false, so namespace instance manipulation is not allowed and no startup object
        // manager is used.
        return new WBEMLocalExtendedClient(null, domainContext, user, false);
    }
    
    /**
     * Same as getClient except that it passes true for allowNamespaceInstanceManipulation.
     */
    static WBEMLocalExtendedClient getClientForRemoteRequests(CIMDomainContext domainContext, ICIMUser user) {
        return new WBEMLocalExtendedClient(null, domainContext, user, true);
    }
    
    static WBEMLocalExtendedClient getClientForStartup(CIMObjectManager startupObjectManager,
                                                       CIMDomainContext domainContext, ICIMUser user) {
        // Checked here because a null startup manager would otherwise be accepted silently, and
        // getObjectManager would fall back to the domain's active object manager.
        if(startupObjectManager == null)
            throw new NullPointerException("No startup object manager is specified");
        
        return new WBEMLocalExtendedClient(startupObjectManager, domainContext, user, false);
    }
    
    private WBEMLocalExtendedClient(CIMObjectManager startupObjectManager, CIMDomainContext domainContext,
                                   ICIMUser user, boolean allowNamespaceInstanceManipulation) {
        super(allowNamespaceInstanceManipulation);
        this.startupObjectManager = startupObjectManager;
        this.domainContext = domainContext;
        this.requestEnv = new RequestEnv(user);
        // The target namespace starts as the domain's default namespace, so equalsImpl and
        // hashCodeImpl have a namespace to read right after construction.
        setTargetNamespace(domainContext.getDefaultNamespace());
    }
    
    /**
     * Only the ticket is cleared; txManager, requestEnv and the other fields keep their current
     * values.
     */
    protected void cloneMembers() {
        txTicket = null;
    }
    
    /**
     * Equality looks only at the target namespace and the user name; the domain context and the
     * startup object manager are ignored. Two clients for different domains with the same
     * namespace and user therefore compare equal.
     */
    protected boolean equalsImpl(WBEMClient c) {
        if(c instanceof WBEMLocalExtendedClient) {
            WBEMLocalExtendedClient that = (WBEMLocalExtendedClient)c;
            return this.getTargetNamespace().equals(that.getTargetNamespace())
                   && this.requestEnv.getUser().getName().equals(that.requestEnv.getUser().getName());
        } else {
            return false;
        }
    }
    
    protected int hashCodeImpl() {
        // Built from the same two values that equalsImpl compares, so equal clients hash alike.
        // For example, a namespace hash of 10 and a user-name hash of 5 give 31 * 10 + 5 = 315.
        return 31 * getTargetNamespace().hashCode() + requestEnv.getUser().getName().hashCode();
    }
    
    protected ImplementationInfo getServerInfo() {
        return new ImplementationInfo(ImplementationType.SAP_CIM_JAVA, CIMOMVersion.VERSION);
    }
    
    protected CIMNamespace getDefaultNamespace() {
        return domainContext.getDefaultNamespace();
    }
    
    /**
     * Returns UNCHANGED only for FULLY_QUALIFIED; any other normalization mode gets null.
     */
    protected WBEMClient.RefNormalizer getOptimizedRefNormalizer(WBEMClient.ReferenceNormalization normalization) {
        // Cim object refs are always normalized to full format.
        return (normalization.equals(WBEMClient.ReferenceNormalization.FULLY_QUALIFIED)
                    ? WBEMClient.RefNormalizer.UNCHANGED : null);
    }
    
    protected WBEMBatchClientImpl newBatchClientImplementation() {
        // The batch implementation receives this client, so batched requests can reach the same
        // domain, user and request environment.
        return new WBEMBatchLocalExtendedClientImpl(this);
    }
    
    public ICIMUser getUser() {
        return requestEnv.getUser();
    }
    
    public CIMDomainContext getDomainContext() {
        return domainContext;
    }
    
    public void startTransaction(boolean requiresNew) throws CIMException {
        // Fails before the transaction manager is touched when a new transaction is demanded while
        // the request environment already holds a context. With requiresNew false, an existing
        // context is no error and required() is used instead.
        if(requiresNew && requestEnv.getTransactionContext() != null)
            throw new CIMException("Can not start a new transaction, there already is an active"
                                       + " transaction.", null);

        txManager = domainContext.getTxManager();
        // The ticket is obtained first, so the request environment below is initialised only after
        // the manager has entered the level.
        txTicket = (requiresNew ? txManager.requiresNew() : txManager.required());
        // Receives the object manager from getObjectManager(), which is the startup manager when
        // one was given.
        requestEnv.initIfNewTransaction(domainContext, getObjectManager());
    }
    
    public void commitTransaction() throws CIMException {
        try {
            txManager.commitLevel(txTicket);
        } catch(CIMException ex) {
            // A failure recorded in the request environment takes precedence over the exception
            // from commitLevel; the latter is rethrown only when none was recorded. The ticket is
            // not cleared here, so finishTransaction is still needed afterwards.
            CIMException txFailure = requestEnv.getTransactionFailure();
            
            if(txFailure != null)
                throw txFailure;
            else
                throw ex;
        }
    }
    
    public void finishTransaction() throws CIMException {
        try {
            txManager.leaveLevel(txTicket);
        } finally {
            // wasStarted is read before txTicket is set to null. The fields are cleared in the
            // finally block even when leaveLevel throws, and that exception still propagates.
            boolean wasStarted = txTicket.wasStarted();
            txTicket = null;
            txManager = null;
            // The request environment's context is dropped only when the ticket reports that it
            // started the transaction; otherwise the context is kept.
            if(wasStarted)
                requestEnv.setTransactionContext(null);
        }
    }
    
    public RequestEnv getRequestEnv() {
        return requestEnv;
    }
    
    /**
     * Has no effect.
     */
    public void disconnect() {}
    
    protected CIMClass getClassImpl(CIMNamespace ns, ElementName clsName, boolean localOnly,
                                    boolean includeQualifiers, boolean includeClassOrigin,
                                    ElementName[] propertyNames) throws CIMException {

        // Like the other property-filtered calls, this passes the array through toSet, which keeps
        // null and empty apart: null stays null, and an empty array becomes an empty set.
        return getObjectManager().getClass(ns, clsName, localOnly, includeQualifiers,
                                           includeClassOrigin, toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMInstance getInstanceImpl(CIMNamespace ns, CIMReference ref, boolean localOnly,
                                          boolean includeQualifiers, boolean includeClassOrigin,
                                          ElementName[] propertyNames) throws CIMException {
        return getObjectManager().getInstance(ns, ref, localOnly, includeQualifiers,
                                              includeClassOrigin, toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 deleteClassImpl(CIMNamespace ns, ElementName clsName,
                                                 boolean withReferences, boolean withSubclasses)
                                              throws CIMException {
        return getObjectManager().deleteClass(ns, clsName, withReferences, withSubclasses, getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 deleteInstanceImpl(CIMNamespace ns, CIMReference ref,
                                                    boolean withReferences, boolean mustExist)
                                              throws CIMException {
        return getObjectManager().deleteInstance(ns, ref, withReferences, mustExist, getRequestEnv());
    }
    
    protected void createClassImpl(CIMNamespace ns, CIMClass newCls) throws CIMException {
        getObjectManager().createClass(ns, newCls, getRequestEnv());
    }
    
    protected CIMReference createInstanceImpl(CIMNamespace ns, CIMInstance newInst) throws CIMException {
        return getObjectManager().createInstance(ns, newInst, getRequestEnv());
    }
    
    protected boolean modifyClassImpl(CIMNamespace ns, CIMClass cls, boolean voidResult)
                                                 throws CIMException {
        // The result is whatever modifyClass on the object manager returns.
        return getObjectManager().modifyClass(ns, cls, getRequestEnv());
    }
    
    protected boolean modifyMergeInstanceImpl(boolean merge, CIMNamespace ns, CIMReference ref,
                                              CIMInstance inst, boolean includeQualifiers,
                                              ElementName[] propertyNames, boolean voidResult)
                                           throws CIMException {
        // A single modifyInstance call serves both plain modification and merging; the merge flag
        // decides which.
        return getObjectManager().modifyInstance(ns, ref, inst, includeQualifiers,
                                                 toSet(propertyNames), merge, getRequestEnv());
    }

    protected CIMElementList<CIMClass>
                                 enumerateClassesImpl(CIMNamespace ns, ElementName className,
                                                      boolean deep, boolean localOnly,
                                                      boolean includeQualifiers, boolean includeClassOrigin)
                                                   throws CIMException {
        return getObjectManager()
                    .enumerateClasses(ns, className, deep, localOnly, includeQualifiers, includeClassOrigin, getRequestEnv());
    }
    
    protected CIMElementList<ElementName>
                                 enumerateClassNamesImpl(CIMNamespace ns, ElementName className, boolean deep)
                                               throws CIMException {
        return getObjectManager().enumerateClassNames(ns, className, deep, getRequestEnv());
    }
    
    protected CIMElementList<CIMClass>
                                 getSuperclassesImpl(CIMNamespace ns, ElementName className,
                                                     boolean includeQualifiers, boolean includeClassOrigin,
                                                     ElementName[] propertyNames)
                                               throws CIMException {
        return getObjectManager().getSuperclasses(ns, className, includeQualifiers,
                                                  includeClassOrigin, toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<ElementName>
                                 getSuperclassNamesImpl(CIMNamespace ns, ElementName className)
                                               throws CIMException {
        return getObjectManager().getSuperclassNames(ns, className, getRequestEnv());
    }

    protected CIMElementList<CIMObjectWithReference>
                                 enumerateInstancesImpl(CIMNamespace ns, ElementName className, boolean localOnly,
                                                        boolean deep, boolean includeQualifiers,
                                                        boolean includeClassOrigin, ElementName[] propertyNames)
                                               throws CIMException {
        // The leading true sets this deep-enumeration path apart from
        // enumerateInstancesNoSubclassesImpl, which passes false.
        return getObjectManager().enumerateInstances(true, ns, className, localOnly, deep, includeQualifiers,
                                                     includeClassOrigin, toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 enumerateInstanceNamesImpl(CIMNamespace ns, ElementName className)
                                               throws CIMException {
        // Passes true as the leading argument, unlike enumerateInstanceNamesNoSubclassesImpl,
        // which passes false.
        return getObjectManager().enumerateInstanceNames(true, ns, className, getRequestEnv());
    }
    
    protected CIMElementList<CIMObjectWithReference>
                                 associatorsImpl(CIMNamespace ns, CIMReference ref,
                                                 ElementName assocClassName, ElementName resultClassName,
                                                 ElementName role, ElementName resultRole,
                                                 boolean includeQualifiers,
                                                 boolean includeClassOrigin, ElementName[] propertyNames)
                                               throws CIMException {
        return getObjectManager().associators(ns, ref, assocClassName, resultClassName, role, resultRole,
                                              includeQualifiers, includeClassOrigin, toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 associatorNamesImpl(CIMNamespace ns, CIMReference ref,
                                                 ElementName assocClassName, ElementName resultClassName,
                                                 ElementName role, ElementName resultRole)
                                               throws CIMException {
        return getObjectManager().associatorNames(ns, ref, assocClassName, resultClassName, role, resultRole, getRequestEnv());
    }
    
    protected CIMElementList<CIMObjectWithReference>
                                 referencesImpl(CIMNamespace ns, CIMReference ref,
                                                ElementName assocClassName, ElementName resultClassName,
                                                ElementName role, ElementName resultRole,
                                                boolean includeQualifiers,
                                                boolean includeClassOrigin, ElementName[] propertyNames)
                                             throws CIMException {
        return getObjectManager().references(ns, ref, assocClassName, resultClassName, role,
                                             resultRole, includeQualifiers, includeClassOrigin,
                                             toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 referenceNamesImpl(CIMNamespace ns, CIMReference ref,
                                                    ElementName assocClassName, ElementName resultClassName,
                                                    ElementName role, ElementName resultRole)
                                               throws CIMException {
        return getObjectManager().referenceNames(ns, ref, assocClassName, resultClassName, role,
                                                 resultRole, getRequestEnv());
    }
    
    protected Object getPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName)
                                                 throws CIMException {
        // Both setPropertyImpl overloads below follow the same pattern; only the value type
        // differs, String or CIMValueArray.
        return getObjectManager().getProperty(ns, ref, propertyName, getRequestEnv());
    }
    
    protected void setPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName,
                                   String value)
                                                 throws CIMException {
        getObjectManager().setProperty(ns, ref, propertyName, value, getRequestEnv());
    }
    
    protected void setPropertyImpl(CIMNamespace ns, CIMReference ref, ElementName propertyName,
                                   CIMValueArray value)
                                                 throws CIMException {
        getObjectManager().setProperty(ns, ref, propertyName, value, getRequestEnv());
    }
    
    protected CIMQualifierDeclaration getQualifierDeclarationImpl(CIMNamespace ns, ElementName qualifierName)
                                                 throws CIMException {
        return getObjectManager().getQualifier(ns, qualifierName, getRequestEnv());
    }
    
    protected void setQualifierDeclarationImpl(CIMNamespace ns, CIMQualifierDeclaration qualifier)
                                                 throws CIMException {
        getObjectManager().setQualifier(ns, qualifier, getRequestEnv());
    }
    
    protected void deleteQualifierDeclarationImpl(CIMNamespace ns, ElementName qualifierName)
                                                 throws CIMException {
        getObjectManager().deleteQualifier(ns, qualifierName, getRequestEnv());
    }
    
    protected CIMElementList<CIMQualifierDeclaration> enumerateQualifierDeclarationsImpl(CIMNamespace ns)
                                                 throws CIMException {
        return getObjectManager().enumerateQualifiers(ns, getRequestEnv());
    }
    
    protected CIMElementList<CIMObjectWithReference>
                                 enumerateInstancesNoSubclassesImpl(CIMNamespace ns, ElementName className,
                                                                    boolean localOnly,
                                                                    boolean includeQualifiers,
                                                                    boolean includeClassOrigin,
                                                                    ElementName[] propertyNames) throws CIMException {
        // Passes false as the leading argument and fixes deep to true instead of taking it from
        // the caller.
        return getObjectManager().enumerateInstances(false, ns, className, localOnly, true,
                                                     includeQualifiers, includeClassOrigin,
                                                     toSet(propertyNames), getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 enumerateInstanceNamesNoSubclassesImpl(CIMNamespace ns, ElementName className)
                                               throws CIMException {
        // Same object manager method as enumerateInstanceNamesImpl, with false as the leading
        // argument.
        return getObjectManager().enumerateInstanceNames(false, ns, className, getRequestEnv());
    }
    
    protected int getInstanceCountImpl(CIMNamespace ns, ElementName className)
                                                 throws CIMException {
        return getObjectManager().getInstanceCount(ns, className, getRequestEnv());
    }
    
    protected int referenceCountImpl(CIMNamespace ns, CIMReference ref) throws CIMException {
        return getObjectManager().referenceCount(ns, ref, getRequestEnv());
    }
    
    protected CIMElementList<CIMReference>
                                 renameInstanceImpl(boolean copyMode, CIMNamespace ns,
                                                    CIMReference oldRef, CIMReference newRef,
                                                    CIMInstance newInstance, boolean allowExistingTargets, 
                                                    boolean additionalReferences, boolean weakReferences,
                                                    boolean merge) throws CIMException {
        // Copying and renaming share one object manager call, selected by copyMode; every flag is
        // forwarded unchanged.
        return getObjectManager().copyRenameInstance(copyMode, ns, oldRef, newRef, newInstance, allowExistingTargets,
                                                     additionalReferences, weakReferences,
                                                     merge, getRequestEnv());
    }

    protected ElementName getObjectServerImpl(boolean internal, boolean useCache) throws CIMException {
        // The name comes from the domain's object server rather than from the object manager; only
        // the internal flag is passed on.
        return domainContext.getObjectServer().getName(internal);
    }

    protected void setProviderSyncTimeImpl(CIMNamespace ns, CIMReference providerRef, Date newSyncTime) throws CIMException {
        getObjectManager().setProviderSyncTime(ns, providerRef, newSyncTime, getRequestEnv());
    }

    protected CIMReference createOrModifyInstanceImpl(CIMNamespace ns, CIMInstance newInst, boolean merge)
                                                                                                throws CIMException {
        return getObjectManager().createOrModifyInstance(ns, newInst, merge, getRequestEnv());
    }
    
    protected CIMMessage.CIMExtrinsicResponse invokeMethodImpl(CIMReference objectRef, String methodName,
                                                    CIMMessage.CIMExtrinsicParamValue... params) throws CIMException {
        // 7: not supported
        throw new CIMException(7,
                               "Extrinsic method invocation is not supported", null);
    }
    
    /**
     * Returns a description of this client, consisting of a local marker and the target namespace.
     * 
     * @return a description of this client
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<local>, namespace ");
        // For example, the result is "<local>, namespace " followed by the string form of the
        // current target namespace.
        sb.append(getTargetNamespace());
        return sb.toString();
    }
    
    /*
     * Determines which object manager to use.
     */
    CIMObjectManager getObjectManager() throws CIMException {
        // The startup manager always wins when present. Otherwise the domain context is asked for
        // its active object manager on each call, because the result is not cached in a field.
        if(startupObjectManager != null)
            return startupObjectManager;
        else
            return domainContext.getActiveObjectManager();
    }

    Set<ElementName> toSet(ElementName[] names) {
        // Null and an empty array are kept apart on purpose: null is returned as null, while an
        // empty array becomes an immutable empty set.
        if(names == null)
            return null;
        
        if(names.length == 0)
            return Collections.<ElementName>emptySet();

        // The initial capacity 1 + 4n/3 (integer division) leaves room for n names under HashSet's
        // default load factor of 0.75. For 6 names that is 1 + 24/3 = 9, which HashSet rounds up
        // to 16, so no rehash occurs while adding. Duplicate names collapse to one entry.
        HashSet<ElementName> set = new HashSet<ElementName>(1 + 4 * names.length / 3);
        for(int i = 0; i < names.length; i++)
            set.add(names[i]);
        
        return set;
    }
    
    /**
     * Converts the specified client to an extended client. This function tries to find
     * a matching innerclient, if the specified client is a WBEMDelegatingClient.
     * 
     * @param client the client to convert
     * @return the extended client, or null if no matching client could be found
     */
    public static WBEMLocalExtendedClient toExtendedClient(WBEMClient client) {
        // Unwraps nested delegating clients to any depth. If an inner client is null, or the
        // innermost client is of another type, the result is null.
        while(client instanceof WBEMDelegatingClient)
            client = ((WBEMDelegatingClient)client).getInnerClient();
        return (client instanceof WBEMLocalExtendedClient) ? (WBEMLocalExtendedClient)client : null;
    }
}
