/*
 * Represents creating or modifying one qualifier declaration in a namespace as a write request. A
 * factory picks the mode, the private constructor keeps the declaration and request context, and
 * execute later forwards them with the namespace to modifyQualifier or createQualifier. Submitting
 * it requires the class-writer permission rather than administrative rights.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * A request object that stores a qualifier declaration modification or creation.
 */
public final class JPRStoreQualifierDeclaration extends JdbcPersistenceWriteRequest<Object> {

    /**
     * True when built by newModifyQualifier, false when built by newCreateQualifier; fixed after
     * construction.
     */
    private final boolean isModify;
    private final CIMQualifierDeclaration qualifierDeclaration;
    private final IRequestContext requestContext;
    
    public static JPRStoreQualifierDeclaration newCreateQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration,
        IRequestContext rCtx) {
        return new JPRStoreQualifierDeclaration(false, namespace, qualifierDeclaration, rCtx);
    }

    public static JPRStoreQualifierDeclaration newModifyQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration,
        IRequestContext rCtx) {
        return new JPRStoreQualifierDeclaration(true, namespace, qualifierDeclaration, rCtx);
    }

    private JPRStoreQualifierDeclaration(boolean isModify, CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration,
        IRequestContext rCtx) {
        super(namespace);
        this.isModify = isModify;
        this.qualifierDeclaration = qualifierDeclaration;
        this.requestContext = rCtx;
    }

    public PersistenceRequestPermission getRequiredPermission() {
        // Unlike instance writes, qualifier declaration writes are checked against the
        // class-writer permission.
        return PersistenceRequestPermission.ClassWriter;
    }

    /**
     * Forwards the same request context passed at construction; always returns null.
     */
    public Object execute(AbstractJdbcPersistence persistence) throws CIMException {
        if (this.isModify) {
            persistence.modifyQualifier(this.namespace, this.qualifierDeclaration, this.requestContext);
        } else {
            persistence.createQualifier(this.namespace, this.qualifierDeclaration, this.requestContext);
        }
        return null;
    }
}
