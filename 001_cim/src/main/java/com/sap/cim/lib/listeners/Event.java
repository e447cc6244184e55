/*
 * Names the events listeners can be notified of, each tied to the interface its listeners
 * implement; CIMListenerRegistry uses each constant's ordinal as the index into its lists.
 */
package com.sap.cim.lib.listeners;

enum Event
  {
    NAMESPACE_COMMITTED(ICIMNamespaceListener.class),
    QUALIFIER_COMMITTED(ICIMQualifierListener.class),
    CLASS_COMMITTED(ICIMClassListener.class),
    CONTENC_SYNC_NOTIFY(ICIMCSNotificationListener.class),
    BEFORE_NAMESPACE_DELETION(ICIMBeforeNamespaceDeletionListener.class);

    final Class<?> listenerClass;

    private Event(Class<?> listenerClass)
      {
        this.listenerClass = listenerClass;
      }
  }
