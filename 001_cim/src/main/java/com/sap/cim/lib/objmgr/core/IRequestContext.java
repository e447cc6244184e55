package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.providers.common.INormalizingPersistenceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierReader;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Everything that is available to the request context of each object manager request. Representing
 * the provider registry of the object manager this models API of the object manager and hides where
 * a request is shared among providers and when. The special cache provider is not part of a request
 * context.
 */
public interface IRequestContext {

    /**
     * Returns the {@link ICIMNamespaceReader} to be use during a request of the
     * {@link CIMObjectManager}.
     */
    ICIMNamespaceReader getNamespaceReader();

    /**
     * Returns the {@link ICIMQualifierReader} to be use during a request of the
     * {@link CIMObjectManager}.
     */
    ICIMQualifierReader getQualifierReader();

    /**
     * Returns the {@link ICIMClassReader} to be use during a request of the
     * {@link CIMObjectManager}.
     */
    ICIMClassReader getClassReader();

    /**
     * Returns an {@link ICIMInstanceReader} to be use during a request of the
     * {@link CIMObjectManager}.
     * 
     * @param namespace
     *            the namespace
     * @param className
     *            a class name, not null
     * @param cls
     *            the class object from the meta model
     */
    ICIMInstanceReader getInstanceReader(CIMNamespace namespace, ElementName className, CIMClass cls);

    /**
     * Returns an {@link ICIMAssociationReader} to be use during a request of the
     * {@link CIMObjectManager}.
     * 
     * @param namespace
     *            the namespace
     * @param source
     *            the source object, or <code>null</code> for consistency checks
     * @param role
     *            a source property, or <code>null</code> for class-level enumerations (pass only
     *            for <code>source != null</code>
     * @param asc
     *            the association class
     */
    ICIMAssociationReader getAssociationReader(CIMNamespace namespace, CIMReference source, ElementName role, CIMClass asc);

    /**
     * Finds and returns the unique ID of the instance provider that handles the class designated by
     * the qualified name and (optionally) the class object itself.
     * 
     * @param className
     *            a qualified class name, not null
     * @param cls
     *            the class object from the meta model
     */
    int getInstanceProviderID(final ElementName className, final CIMClass cls);

    /**
     * Returns the {@link INormalizingPersistenceReader} to be use during a request of the
     * {@link CIMObjectManager}.
     */
    INormalizingPersistenceReader getPersistenceReader();

    /**
     * Returns the domain context, not null.
     */
    CIMDomainContext getDomainContext();

    /**
     * Returns <code>true</code> if the instance provider that is registered for the passed class
     * supports instance writer access, <code>false</code> otherwise.
     * 
     * @param className
     *            a qualified class name, not null
     */
    boolean supportsInstanceWriters(ElementName className);

}
