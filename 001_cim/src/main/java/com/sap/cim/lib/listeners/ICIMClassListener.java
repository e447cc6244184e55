package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Registered under CLASS_COMMITTED; runs on the notifying thread, so a slow handler delays the
 * caller and later listeners.
 */
public interface ICIMClassListener extends ICIMListener
  {
    /**
     * Method that notifies the listener of a class change in the passed
     * namespace.
     * 
     * @param i_info
     *          info about the namespace where the change occurred.
     * @param i_className
     *          the name of the class that has been committed.
     * @param i_class
     *          the committed class.
     */
    void onClassChange(CIMNamespace i_info, ElementName i_className, CIMClass i_class);

  }
