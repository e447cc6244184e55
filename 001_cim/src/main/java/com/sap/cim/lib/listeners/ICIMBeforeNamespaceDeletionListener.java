/*
 * Listener that CIMListenerRegistry calls from notifyBeforeNamespaceDeletionListeners with the
 * namespace.
 */
package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMNamespace;

public interface ICIMBeforeNamespaceDeletionListener extends ICIMListener
  {
    void beforeNamespaceDeletion(CIMNamespace i_info);
  }
