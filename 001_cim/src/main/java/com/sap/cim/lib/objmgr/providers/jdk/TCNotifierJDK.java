package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.cim.lib.cluster.CIMClusterMessageType;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.cim.lib.objmgr.core.TCCacheNotifier;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceProvider;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Extension of the cache notifier. The extension handles sending of the change
 * notifications as cluster messages.
 */
public final class TCNotifierJDK extends TCCacheNotifier
{
   private static final CIMNamespace INVALID_NAMESPACE;
   static
   {
      try
      {
         INVALID_NAMESPACE = new CIMNamespace("@");
      }
      catch (CIMException ex)
      {
         throw MiscUtil.newRuntimeException(ex);
      }
   }

   private final CIMDomainContext domainContext;
   private IClusterMessageSender sender;

   /**
    * Does the specified instance change notification listener really do anything? If no, then the notification
    * handler can be shortcut, as no instance notifications need to be sent
    * 
    * @param domainContext the domain context
    * @param instanceCache the instance cache, may be null
    * @return true to suppress the notifications, false to process them
    */
   private static boolean supressInstanceNotifications(final CIMDomainContext domainContext,
         final ICIMInstanceProvider instanceCache)
   {
      final boolean syncInstances =
            instanceCache != null && domainContext.getSettings().getValueBoolean(SettingsConstants.OM_SYNC_INSTANCES);
      return !syncInstances;
   }

   TCNotifierJDK(final CIMDomainContext domainContext, ICIMInstanceProvider instanceCache)
   {
      super(supressInstanceNotifications(domainContext, instanceCache));
      this.domainContext = domainContext;
   }

   @Override
   protected void sendInstances(Collection<CIMReference> references) throws CIMException
   {
      initSender();
      boolean first = true;
      final StringBuilder buf = new StringBuilder(64 * references.size());
      for (Iterator<CIMReference> iter = references.iterator(); iter.hasNext();)
      {
         if (first)
            first = false;
         else
            buf.append('\u0007');

         CIMReference ref = iter.next();
         ref = ref.getNormalized(ref.getHost(), INVALID_NAMESPACE, false, true, true);
         buf.append(ref.toString());
      }
      sender.send(CIMClusterMessageType.INSTANCE_INVALIDATION, buf.toString(), false);
   }

   @Override
   protected void send(CIMClusterMessageType notificationType, CIMNamespace namespace, ElementName name) throws CIMException
   {
      initSender();
      String message = namespace.toString();
      if (name != null)
      {
         message = new StringBuilder(message.length() + 1 + name.length()).append(message).append(':').append(name).toString();
      }
      sender.send(notificationType, message, true);
   }

   @Override
   protected void close()
   {
      if (sender != null)
      {
         sender.close();
         sender = null;
      }
   }

   private void initSender()
   {
      if (sender == null)
      {
         sender = domainContext.getFactoryManager().createClusterMessageSender(ClusterMessageHook.Type.CIM);
      }
   }
}
