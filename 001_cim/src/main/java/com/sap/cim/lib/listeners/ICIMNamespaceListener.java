package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMNamespace;

/**
 * Registered under NAMESPACE_COMMITTED; one callback reports both changes and deletions, told
 * apart by the flag.
 */
public interface ICIMNamespaceListener extends ICIMListener
  {
    /**
     * Method to be called upon namespace changes.
     * 
     * @param i_info
     *          info of the changed namespace
     * @param i_deleted
     *          true if the namespace was deleted.
     */
    void onNamespaceChange(CIMNamespace i_info, boolean i_deleted);

  }
