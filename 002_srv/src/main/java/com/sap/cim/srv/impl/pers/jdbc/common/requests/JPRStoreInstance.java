/*
 * Captures one instance write as a request object: the two factories fix whether execute later
 * calls modifyInstance or createInstance, and the constructor keeps the namespace, reference,
 * instance data, class and request context for that call. It requires no permission, so it passes
 * the permission check for any user.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * A request object that stores an instance modification or creation.
 */
public final class JPRStoreInstance extends JdbcPersistenceWriteRequest<Object> {

    /**
     * True only when built by newModifyInstance, false when built by newCreateInstance; it never
     * changes after construction.
     */
    private final boolean isModify;
    private final CIMReference instanceName;
    private final CIMInstance instance;
    private final CIMClass cls;
    private final IRequestContext requestContext;

    public static JPRStoreInstance newCreateInstance(CIMNamespace namespace, CIMReference instanceName, CIMInstance instance,
        CIMClass cls, IRequestContext rCtx) {
        return new JPRStoreInstance(false, namespace, instanceName, instance, cls, rCtx);
    }

    public static JPRStoreInstance newModifyInstance(CIMNamespace namespace, CIMReference instanceName, CIMInstance instance,
        CIMClass cls, IRequestContext rCtx) {
        return new JPRStoreInstance(true, namespace, instanceName, instance, cls, rCtx);
    }

    /**
     * Private so that the create-or-modify choice is always made through one of the two named
     * factories.
     */
    private JPRStoreInstance(boolean isModify, CIMNamespace namespace, CIMReference instanceName, CIMInstance instance,
        CIMClass cls, IRequestContext rCtx) {
        super(namespace);
        this.isModify = isModify;
        this.instanceName = instanceName;
        this.instance = instance;
        this.cls = cls;
        this.requestContext = rCtx;
    }

    public PersistenceRequestPermission getRequiredPermission() {
        // NONE's check always returns true, so this request never fails a permission check.
        return PersistenceRequestPermission.NONE;
    }

    /**
     * Returns null because the result type is Object and the write has no result; exceptions from
     * the persistence pass to the caller.
     */
    public Object execute(AbstractJdbcPersistence persistence) throws CIMException {
        if (this.isModify) {
            persistence.modifyInstance(this.namespace, this.instanceName, this.instance, this.cls, this.requestContext);
        } else {
            persistence.createInstance(this.namespace, this.instanceName, this.instance, this.cls, this.requestContext);
        }
        return null;
    }
}
