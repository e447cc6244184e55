/*
 * Listener that CIMListenerRegistry calls from notifyContentSyncNotificationListeners with the
 * namespace.
 */
package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMNamespace;

public interface ICIMCSNotificationListener extends ICIMListener
  {
    void onObjectChange(CIMNamespace i_namespace);
  }
