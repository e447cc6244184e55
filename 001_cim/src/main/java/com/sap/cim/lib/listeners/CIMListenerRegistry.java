/*
 * Keeps one copy-on-write list of listeners per Event, indexed by the event's ordinal. register
 * and unregister add or remove a listener in every list whose listener interface its class
 * implements, so one object can sit in several lists. Each notify method walks one list and casts
 * each entry to that event's interface. terminateAndUnregisterAll calls terminate once per
 * distinct listener and then empties the lists.
 */
package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class implements the registry for CIM listeners. It is used to
 * manage listener registrations and provides methods to notify listeners.
 */
public final class CIMListenerRegistry
  {
    /**
     * Position i holds the listeners for Event.values()[i]; the constructor adds one empty list
     * per constant, which getList relies on.
     */
    private final List<CopyOnWriteArrayList<ICIMListener>> registry;
    
    public CIMListenerRegistry()
      {
        int len = Event.values().length;
        this.registry = new ArrayList<CopyOnWriteArrayList<ICIMListener>>(len);
        
        int index = 0;
        while (index < len)
          {
            this.registry.add(new CopyOnWriteArrayList<ICIMListener>());
            index++;
          }
      }

    public void register(ICIMListener i_listener)
      {
        Class<?> c = i_listener.getClass();
        for (Event currentEvent : Event.values())
          {
            // Example: a class implementing both ICIMClassListener and ICIMNamespaceListener goes
            // into the CLASS_COMMITTED and NAMESPACE_COMMITTED lists. Registering the same object
            // twice adds it twice, so it is then notified twice.
            if (currentEvent.listenerClass.isAssignableFrom(c))
              {
                getList(currentEvent).add(i_listener);
              }
          }
      }

    public void unregister(ICIMListener i_listener)
      {
        Class<?> c = i_listener.getClass();
        for (Event currentEvent : Event.values())
          {
            if (currentEvent.listenerClass.isAssignableFrom(c))
              {
                // remove drops only the first equal entry in each list, so a listener registered
                // twice stays registered once.
                getList(currentEvent).remove(i_listener);
              }
          }
      }

    public void terminateAndUnregisterAll()
      {
        this.terminateImpl(true);
      }

    private void terminateImpl(boolean i_unregister)
      {
        // Only this sweep takes the lock; register, unregister and the notify methods rely on the
        // copy-on-write lists instead.
        synchronized (this.registry)
          {
            // The set compares by identity, so a listener found in several lists is terminated
            // once whatever its equals method says.
            Set<ICIMListener> terminated = Collections.newSetFromMap(new IdentityHashMap<ICIMListener, Boolean>());
            for (CopyOnWriteArrayList<ICIMListener> currentList : this.registry)
              {
                for (ICIMListener listener : currentList)
                  {
                    if (terminated.add(listener))
                      {
                        listener.terminate();
                      }
                  }

                if (i_unregister)
                  {
                    currentList.clear();
                  }
              }
          }
      }

    public void notifyNamespaceListeners(CIMNamespace i_namespace, boolean i_deleted)
      {
        // Iterates a snapshot of the list, so listeners added or removed during notification do
        // not affect this pass; the cast holds because register filters by interface.
        for (ICIMListener listener : this.getList(Event.NAMESPACE_COMMITTED))
          {
            ((ICIMNamespaceListener) listener).onNamespaceChange(i_namespace, i_deleted);
          }
      }

    public void notifyQualifierListeners(CIMNamespace i_namespace,
        ElementName i_qualifierName, CIMQualifierDeclaration i_cqd)
      {
        for (ICIMListener listener : this.getList(Event.QUALIFIER_COMMITTED))
          {
            ((ICIMQualifierListener) listener).onQualifierChange(i_namespace,
                i_qualifierName, i_cqd);
          }
      }

    public void notifyClassListeners(CIMNamespace i_namespace,
        ElementName i_className, CIMClass i_class)
      {
        for (ICIMListener listener : this.getList(Event.CLASS_COMMITTED))
          {
            ((ICIMClassListener) listener).onClassChange(i_namespace, i_className,
                i_class);
          }
      }

    public void notifyContentSyncNotificationListeners(CIMNamespace i_namespace)
      {
        for (ICIMListener listener : this.getList(Event.CONTENC_SYNC_NOTIFY))
          {
            ((ICIMCSNotificationListener) listener).onObjectChange(i_namespace);
          }
      }

    public void notifyBeforeNamespaceDeletionListeners(CIMNamespace i_namespace)
      {
        for (ICIMListener listener : this.getList(Event.BEFORE_NAMESPACE_DELETION))
          {
            ((ICIMBeforeNamespaceDeletionListener) listener).beforeNamespaceDeletion(i_namespace);
          }
      }

    private CopyOnWriteArrayList<ICIMListener> getList(Event i_event)
      {
        return this.registry.get(i_event.ordinal());
      }
  }
