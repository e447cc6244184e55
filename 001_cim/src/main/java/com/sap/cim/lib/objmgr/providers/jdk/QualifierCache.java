/*
 * Buffers qualifier declarations per namespace in a two-level map, loaded from persistence at
 * construction and extended with the internal declarations for each namespace. Reads take the
 * current volatile snapshot once and look up the namespace's inner map, throwing a
 * no-such-namespace error for namespaces missing from the buffer. Create, modify, delete and
 * incoming qualifier notifications all pass through the synchronized updateBuffer, which copies
 * both map levels before changing them. Namespace changes replace or drop a whole inner map.
 * Qualifier listeners are notified only once init has set the object manager.
 */
package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.common.InternalQualifierDeclarations;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierProvider;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashMap;

/**
 * Internal buffer cache for the qualifier provider. Whenever a qualifier is
 * changed, this must be signaled to the cache.
 */
public final class QualifierCache implements ICIMQualifierProvider, ICIMNamespaceListener
{
   private static final Logger logger = Logger.getLogger(QualifierCache.class.getName());

   private final CIMDomainContext domainContext;

   /**
    * The outer map and every inner map are treated as immutable once published; updates build
    * copies and then swap this reference.
    */
   private volatile HashMap<CIMNamespace, HashMap<ElementName, CIMQualifierDeclaration>> buffer;

   private CIMObjectManager objmgr;

   public QualifierCache(CIMDomainContext domainContext, ICIMNamespaceReader namespaceReader,
         NormalizingPersistence persistence) throws CIMException
   {
      this.domainContext = domainContext;
      buffer = new HashMap<CIMNamespace, HashMap<ElementName, CIMQualifierDeclaration>>();
      final CIMElementList<CIMNamespace> namespaces = namespaceReader.getNamespaces();
      // initialize the buffer with the contents of the persistence layer
      for (int i = 0; i < namespaces.size(); i++)
      {
         final CIMNamespace namespace = namespaces.get(i);
         try
         {
            final CIMElementList<CIMQualifierDeclaration> qualifierDeclarationList = persistence.getQualifierDeclarations(namespace);
            buffer.put(namespace, buildMapForNamespace(qualifierDeclarationList));
         }
         catch (CIMException ex)
         {
            // A namespace whose declarations cannot be read gets no entry, so later reads and
            // updates for it fail with the no-such-namespace error.
            OMUtil.handleDamagedNamespace(logger, domainContext, namespace, ex);
         }
      }
   }

   public void init(CIMObjectManager objmgr)
   {
      this.objmgr = objmgr;
   }

   public void terminate()
   {
   }
   
   private HashMap<ElementName, CIMQualifierDeclaration> buildMapForNamespace(
         CIMElementList<CIMQualifierDeclaration> persistentQualifiers)
   {
      final HashMap<ElementName, CIMQualifierDeclaration> qualDeclMap =
         new HashMap<ElementName, CIMQualifierDeclaration>();
      // A null list, as passed for a newly created namespace, yields a map holding only the
      // internal declarations.
      if (persistentQualifiers != null)
      {
         for (int q = 0; q < persistentQualifiers.size(); q++)
         {
            final CIMQualifierDeclaration qualDecl = persistentQualifiers.get(q);
            qualDeclMap.put(qualDecl.getElementName(), qualDecl);
         }
      }
      // populate the internal qualifiers
      for (CIMQualifierDeclaration qualDecl : InternalQualifierDeclarations.LIST)
      {
         qualDeclMap.put(qualDecl.getElementName(), qualDecl);
      }
      return qualDeclMap;
   }

   private HashMap<ElementName, CIMQualifierDeclaration> getMapForNamespace(
         final CIMNamespace namespace,
         HashMap<CIMNamespace, HashMap<ElementName, CIMQualifierDeclaration>> bufferMap)
         throws CIMException
   {
      // Takes the map as a parameter so that readers use the snapshot they fetched, while
      // updateBuffer uses its own unpublished copy.
      final HashMap<ElementName, CIMQualifierDeclaration> map = bufferMap.get(namespace);
      if (map == null)
      {
         throw OMError.noSuchNamespace(domainContext, namespace, 3);
      }
      return map;
   }

   public synchronized void onNamespaceChange(CIMNamespace namespace, boolean deleted)
   {
      final HashMap<CIMNamespace, HashMap<ElementName, CIMQualifierDeclaration>> newBuffer =
         Generics.cast(buffer.clone());
      if (deleted)
      {
         newBuffer.remove(namespace);
      }
      else
      {
         // A new namespace starts with the internal declarations only, and any existing entry for
         // the same namespace is replaced by this fresh map.
         newBuffer.put(namespace, buildMapForNamespace(null));
      }
      buffer = newBuffer;
   }

   public CIMQualifierDeclaration getQualifier(CIMNamespace namespace,
         final ElementName qualifierName) throws CIMException
   {
      final HashMap<ElementName, CIMQualifierDeclaration> qualDeclMap = getMapForNamespace(namespace, buffer);
      // Returns null when the namespace exists but has no declaration of that name.
      return  qualDeclMap.get(qualifierName);
   }

   public CIMElementList<CIMQualifierDeclaration> enumerateQualifiers(
         final CIMNamespace namespace) throws CIMException
   {
      final HashMap<ElementName, CIMQualifierDeclaration> qualDeclMap = getMapForNamespace(namespace, buffer);
      final CIMElementList<CIMQualifierDeclaration> resultList =
         new CIMElementList<CIMQualifierDeclaration>(qualDeclMap.size());
      // The order follows HashMap iteration and is not defined.
      resultList.addAll(qualDeclMap.values());
      return resultList;
   }

   public void createQualifier(CIMNamespace namespace,
         CIMQualifierDeclaration qualifierDeclaration, IRequestContext context) throws CIMException
   {
      updateBuffer(namespace, qualifierDeclaration.getElementName(), qualifierDeclaration);
   }
   
   public void modifyQualifier(CIMNamespace namespace,
      final CIMQualifierDeclaration qualifierDeclaration, IRequestContext context)
      throws CIMException
   {
      updateBuffer(namespace, qualifierDeclaration.getElementName(), qualifierDeclaration);
   }

   public void deleteQualifier(CIMNamespace namespace, ElementName qualifierName,
         IRequestContext context) throws CIMException
   {
      updateBuffer(namespace, qualifierName, null);
   }

   public void processQualifierNotification(CIMNamespace namespace, ElementName qualifierName)
         throws CIMException
   {
      logger.debug("Processing qualifier notification for {0}:{1}", new Object[] { namespace, qualifierName });
      // The declaration is re-read from persistence and stored as returned; a null result removes
      // the entry from the buffer.
      final NormalizingPersistence persistence = NormalizingPersistence.get(
         domainContext, false, true, new AlmightyUser(getClass().getSimpleName()), true);
      final CIMQualifierDeclaration persQualDecl = persistence.getQualifierDeclaration(namespace, qualifierName);
      updateBuffer(namespace, qualifierName, persQualDecl);
   }

   // ensure all qualifier operations are synchronized
   private synchronized void updateBuffer(CIMNamespace namespace, ElementName key,
         CIMQualifierDeclaration value) throws CIMException
   {
      final HashMap<CIMNamespace, HashMap<ElementName, CIMQualifierDeclaration>> newBuffer =
         Generics.cast(buffer.clone());
      // Throws before anything is published if the namespace is unknown, which leaves the buffer
      // unchanged.
      HashMap<ElementName, CIMQualifierDeclaration> qualDeclMap = getMapForNamespace(namespace, newBuffer);
      // The inner map is copied too, because the outer clone is shallow and still shares its inner
      // maps with the published buffer.
      qualDeclMap = Generics.cast(qualDeclMap.clone());
      newBuffer.put(namespace, qualDeclMap);
      if (value == null)
      {
         qualDeclMap.remove(key);
      }
      else
      {
         // Marked read-only before it becomes visible to readers, who receive this same object
         // from getQualifier.
         value.setReadOnly();
         qualDeclMap.put(key, value);
      }
      buffer = newBuffer;
      // Unlike the namespace cache, this notifies listeners even when the deleted name was absent.
      // A null value passes the removal on to them.
      if (objmgr != null)
      {
         domainContext.getListenerRegistry().notifyQualifierListeners(namespace, key, value);
      }
   }
}
