/*
 * Serves the namespaces known to an ICIMNamespaceReader as read-only CIM_Namespace instances, with
 * no associations. Each instance name is built by buildNamespaceInstanceRef from a host, a
 * containing namespace and the namespace it describes. The static helpers turn the Name key back
 * into a CIMNamespace. instanceExists rebuilds that canonical name and compares it with the one it
 * is given. All read methods check existence first. The enumeration methods build one reference,
 * and optionally one instance, per namespace the reader returns.
 */
package com.sap.cim.lib.objmgr.providers.common;

import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProviderReadOnly;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.Set;

/**
 * Provides information about CIM namespaces as instances of the
 * CIM_Namespace class.
 * <p>
 * Presents a read-only set of CIM_Namespace instances that are built
 * from the namespaces known to the namespace reader.
 * Namespace instances have no associations or references.
 * </p>
 */
public final class NamespaceInstanceProvider implements
        ICIMInstanceProviderReadOnly {

   /**
    * The reader is the only source of which namespaces exist. The provider holds no other state,
    * so init and terminate have nothing to do.
    */
   private final ICIMNamespaceReader namespaceReader;

   /**
    * Computes a namespace object from a namespace instance.
    */
   static public CIMNamespace getNamespaceFromInstance(CIMInstance instance)
         throws CIMException {
      // A missing Name value makes getNamespace throw instead of returning a namespace.
      String name = instance.getValue(SLDElementNames.P_Name);
      return getNamespace(name);
   }

   /**
    * Computes a namespace object from a reference to a namespace instance.
    */
   static public CIMNamespace getNamespaceFromInstanceRef(
         CIMReference instanceName) throws CIMException {
      return getNamespace(instanceName.getValue(SLDElementNames.P_Name));
   }

   private static CIMNamespace getNamespace(String name) throws CIMException {
      if (name == null) {
         // 4 = CIM_ERR_INVALID_PARAMETER
         throw new CIMException (4,
                                 "Missing name for namespace", null);
      }

      return new CIMNamespace(name);
   }

   /**
    * Builds the CIM Instance name of a Namespace instance.
    *
    * @param objectServer        object server (host) of the reference
    * @param containingNamespace CIM namespace in which to build the reference
    * @param namespace           Namespace related to this instance.
    */
   static public CIMReference buildNamespaceInstanceRef(
         ElementName objectServer, CIMNamespace containingNamespace, 
         CIMNamespace namespace) {

      // The six keys below make up the full instance name. Only the host and the described
      // namespace vary. SystemName is always the literal "<unknown>", and ObjectManagerName
      // repeats the host's string form.
      CIMReference instanceRef = new CIMReference(objectServer,
                containingNamespace, SLDElementNames.C_CIM_Namespace);

      CIMReference.CIMKey key;

      key = new CIMReference.CIMKey(
            SLDElementNames.P_SystemCreationClassName,
                  CIMType.STRING, SLDElementNames.C_CIM_System.toString());
      instanceRef.setKey(key);

      key = new CIMReference.CIMKey(SLDElementNames.P_SystemName,
                  CIMType.STRING, "<unknown>");
      instanceRef.setKey(key);

      key = new CIMReference.CIMKey(
            SLDElementNames.P_ObjectManagerCreationClassName,
            CIMType.STRING, SLDElementNames.C_CIM_ObjectManager.toString());
      instanceRef.setKey(key);

      key = new CIMReference.CIMKey(
            SLDElementNames.P_ObjectManagerName,
            CIMType.STRING, objectServer.toString());
      instanceRef.setKey(key);

      key = new CIMReference.CIMKey(
            SLDElementNames.P_CreationClassName,
                  CIMType.STRING, SLDElementNames.C_CIM_Namespace.toString());
      instanceRef.setKey(key);

      key = new CIMReference.CIMKey(
            SLDElementNames.P_Name,
                  CIMType.STRING, namespace.toString());
      instanceRef.setKey(key);

      return instanceRef;
   }

   /**
    * Constructs a NamespaceInstanceProvider.
    *
    * @param namespaceReader
    *                 Used to access the known namespaces.
    */
   public NamespaceInstanceProvider(ICIMNamespaceReader namespaceReader) {
      this.namespaceReader = namespaceReader;
   }

   public void init(CIMObjectManager objmgr) {
   }

   public void terminate() {
   }

   /**
    * useErrNotFound is forwarded to OMError.noSuchInstance. Only referenceCount passes true.
    * instanceExists reads neither cls nor requestContext, so null is passed for both.
    */
   private void checkExistence(CIMReference ref, boolean useErrNotFound, IRequestContext requestContext)
         throws CIMException {
      if (!instanceExists(ref, null, null)) {
         throw OMError.noSuchInstance(requestContext.getDomainContext(), ref, useErrNotFound);
      }
   }

   private CIMInstance buildNamespaceInstance(CIMReference namespaceInstRef,
                          CIMClass namespaceClass)
                 throws CIMException {

      // Starts from the complete template of the given class, then takes the key values from the
      // reference.
      CIMInstance instance = namespaceClass.createInstanceTemplateComplete();

      CIM_Util.adaptInstanceToNewReference(instance, namespaceInstRef);

      // The caption is the namespace name taken from the reference's Name key.
      String caption =
             namespaceInstRef.getValue(SLDElementNames.P_Name);

      CIMProperty property = namespaceClass.getProperty
                                  (SLDElementNames.P_Caption);

      if (property != null) {

         // shorten the caption to the MaxLen of the Caption property
         String sMaxLen
               = property.getQualifierValue(SLDElementNames.Q_MaxLen);
         // Integer.MAX_VALUE is the second argument. When that value is the result, no caption is
         // long enough to be shortened.
         int maxLen = CIM_Util.parseCIMInteger(sMaxLen, Integer.MAX_VALUE);

         if (caption.length() > maxLen) {
            // Example with MaxLen 10 and a 14-character name: 7 characters plus "..." give exactly
            // 10. With MaxLen 3 or less the name is cut with no ellipsis, because it has no room
            // for one.
            if (maxLen > 3)  {
               caption = caption.substring(0, maxLen - 3) + "...";
            }
            else {
               caption = caption.substring(0,  maxLen);
            }
         }
      }

      instance.setValue(SLDElementNames.P_Caption, caption);
      instance.setValue(SLDElementNames.P_ClassInfo, "9");

      return instance;
   }

   public CIMElementList<CIMReference> associatorNames(CIMReference instanceRef,
			ElementName assocClass, ElementName resultClass,
			ElementName role, ElementName resultRole, IRequestContext requestContext)
			throws CIMException {
      // A name without a Name key raises the invalid-parameter error rather than not-found. An
      // unknown namespace raises not-found. A known one always yields an empty list.
      checkExistence(instanceRef, false, requestContext);
      return CIMElementList.emptyList();
   }

   public CIMElementList<CIMObjectWithReference> associators(CIMReference instanceRef,
			ElementName assocClass, ElementName resultClass,
			ElementName role, ElementName resultRole,
			boolean includeQualifiers, boolean includeClassOrigin, 
			Set<ElementName> propertyNames, IRequestContext requestContext)
			throws CIMException {

      checkExistence(instanceRef, false, requestContext);
      return CIMElementList.emptyList();
   }

   public boolean instanceExists(CIMReference instanceRef, CIMClass cls, IRequestContext requestContext)
         throws CIMException {
      // Steps: read the Name key, ask the reader whether that namespace exists, then rebuild the
      // canonical reference using the caller's host and containing namespace. The keys must match
      // that form; for example, a SystemName other than "<unknown>" fails the equals check.
      CIMNamespace namespace = getNamespaceFromInstanceRef(instanceRef);
      if (namespaceReader.namespaceExists(namespace)) {
         CIMReference correctRef = buildNamespaceInstanceRef(
        			instanceRef.getHost(), instanceRef.getNamespace(), namespace);
         return correctRef.equals(instanceRef, false, false, true, true, false);
      } else {
         return false;
      }
   }

   public CIMInstance getInstance(CIMReference instanceRef, boolean localOnly,
			boolean includeQualifiers, boolean includeClassOrigin, 
			Set<ElementName> propertyNames, CIMClass cls, IRequestContext requestContext)
			throws CIMException {

      checkExistence(instanceRef, false, requestContext);
      // The instance is built before filtering, so localOnly, qualifier, class-origin and
      // property-name options apply to the complete instance.
      CIMInstance instance = buildNamespaceInstance(instanceRef, cls);
      return OMUtil.filterObject(instance, localOnly, includeQualifiers,
			includeClassOrigin, propertyNames);
   }

   public int getInstanceCount(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext)
         throws CIMException {
      // The count ignores the namespace and class arguments. It equals the number of namespaces
      // the reader returns, which is also the number of entries from getInstanceNames.
      return namespaceReader.getNamespaces().size();
   }

   public CIMElementList<CIMReference> getInstanceNames(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext)
         throws CIMException {

      CIMElementList<CIMNamespace> namespaces = namespaceReader.getNamespaces();
      CIMElementList<CIMReference> result =
            new CIMElementList<CIMReference>(namespaces.size());

      // The host is the internal name of the request's object server. Names built here pass
      // instanceExists when they come back, since that check reuses the reference's own host.
      ElementName internalObjectServer = 
            requestContext.getDomainContext().getObjectServer().getInternalName();
      for (int i = 0; i < namespaces.size(); ++i) {
         // Every reference is placed in the requested namespace, whichever namespace it describes.
         result.add(buildNamespaceInstanceRef(internalObjectServer, namespace, namespaces.get(i)));
      }

      return result;
   }


   public CIMElementList<CIMObjectWithReference> getInstances(CIMNamespace namespace, CIMClass cls, boolean localOnly,
			boolean includeQualifiers, boolean includeClassOrigin,
			Set<ElementName> propertyNames, IRequestContext requestContext)
			throws CIMException {

      CIMElementList<CIMNamespace> namespaces = namespaceReader.getNamespaces();
      CIMElementList<CIMObjectWithReference> result =
            new CIMElementList<CIMObjectWithReference>(namespaces.size());

      ElementName internalObjectServer = 
            requestContext.getDomainContext().getObjectServer().getInternalName();
      for (int i = 0; i < namespaces.size(); ++i) {
         CIMReference reference =
                 buildNamespaceInstanceRef(internalObjectServer, namespace, namespaces.get(i));

         // All instances are built first, then the filter runs once over the whole list.
         CIMInstance instance = buildNamespaceInstance(reference, cls);
         result.add(new CIMObjectWithReference(reference, instance));
      }

      return OMUtil.filterObjectWithReferenceList(
    			result, localOnly, includeQualifiers, includeClassOrigin, propertyNames);
   }

   public int referenceCount(CIMReference instanceRef, IRequestContext requestContext)
         throws CIMException {
      // The only existence check that asks for not-found reporting. An existing namespace has no
      // references, so the count is zero.
      checkExistence(instanceRef, true, requestContext);
      return 0;
   }

   public CIMElementList<CIMReference> referenceNames(CIMReference instanceRef,
			ElementName assocClass, ElementName associatorClass,
			ElementName role, ElementName associatorRole, IRequestContext requestContext)
                    throws CIMException {
      checkExistence(instanceRef, false, requestContext);
      return CIMElementList.emptyList();
   }

   public CIMElementList<CIMObjectWithReference> references(CIMReference instanceRef,
			ElementName assocClass, ElementName associatorClass,
			ElementName role, ElementName associatorRole,
			boolean includeQualifiers, boolean includeClassOrigin, 
			Set<ElementName> propertyNames, IRequestContext requestContext)
			throws CIMException {
      // Same pattern as referenceNames: an existing namespace instance has no association objects,
      // so the result is always an empty list.
      checkExistence(instanceRef, false, requestContext);
      return CIMElementList.emptyList();
   }
}
