/*
 * Keeps an in-memory set of known namespaces, filled from persistence at construction and
 * afterwards changed only through the create, delete or notification calls. Every write goes
 * through one synchronized method that copies the set, changes the copy and publishes it by
 * replacing a volatile reference. Readers such as namespaceExists and getNamespaces therefore work
 * on a snapshot without locking. Listeners are notified only after init has supplied an object
 * manager, and only when the set really changed.
 */
package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceProvider;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashSet;

/**
 * Internal buffer cache for the namespace provider. Whenever a namespace is
 * changed, this must be signaled to the cache.
 */
public final class NamespaceCache implements ICIMNamespaceProvider
{
   private static final Logger logger = Logger.getLogger(NamespaceCache.class.getName());

   private final CIMDomainContext domainContext;

   private CIMObjectManager objmgr;

   /**
    * Replaced as a whole on each change and never mutated after publication, so each read
    * operation should fetch this reference once.
    */
   private volatile HashSet<CIMNamespace> namespaces = new HashSet<CIMNamespace>();

   public NamespaceCache(CIMDomainContext domainContext, NormalizingPersistence persistence) throws CIMException
   {
      this.domainContext = domainContext;
      CIMElementList<CIMNamespace> persistentNamespaces = persistence.getNamespaces();
      namespaces.addAll(persistentNamespaces);
   }

   public void init(CIMObjectManager objmgr)
   {
      this.objmgr = objmgr;
   }

   public void terminate()
   {
   }

   public boolean namespaceExists(CIMNamespace namespace)
   {
      return namespaces.contains(namespace);
   }

   public CIMElementList<CIMNamespace> getNamespaces()
   {
      CIMElementList<CIMNamespace> result = new CIMElementList<CIMNamespace>(namespaces.size());
      result.addAll(namespaces);
      return result;
   }

   public void createNamespace(CIMNamespace namespace)
   {
      createDeleteImpl(namespace, false);
   }

   public void deleteNamespace(CIMNamespace namespace)
   {
      createDeleteImpl(namespace, true);
   }

   // ensure all namespace operations are synchronized
   private synchronized void createDeleteImpl(CIMNamespace namespace, boolean delete)
   {
      // A shallow copy: the namespace objects are shared, and only the set structure is new.
      final HashSet<CIMNamespace> newSet = Generics.cast(namespaces.clone());
      boolean changed;
      if (delete)
      {
         changed = newSet.remove(namespace);
      }
      else
      {
         changed = newSet.add(namespace);
      }
      namespaces = newSet;
      // Adding an existing namespace or removing a missing one leaves changed false. A repeated
      // create or delete notification for the same namespace therefore produces no second listener
      // call.
      if (changed && objmgr != null)
      {
         domainContext.getListenerRegistry().notifyNamespaceListeners(namespace, delete);
      }
   }

   public void processNamespaceNotification(CIMNamespace namespace, boolean deleted)
   {
      logger.debug("Processing namespace notification for {0}", new Object[] { namespace });
      createDeleteImpl(namespace, deleted);
   }
}
