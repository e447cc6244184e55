package com.sap.cim.lib.listeners;

import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Registered under QUALIFIER_COMMITTED; called synchronously, so an exception thrown here stops
 * the remaining listeners from being notified.
 */
public interface ICIMQualifierListener extends ICIMListener
  {
    /**
     * Method that notifies the listener of a qualifier change in the passed
     * namespace.
     * 
     * @param i_info
     *          info about the namespace where the change occurred.
     * @param i_qualifierName
     *          the name of the qualifier that has been committed.
     * @param i_cqd
     *          the committed qualifier declaration.
     */
    void onQualifierChange(CIMNamespace i_info, ElementName i_qualifierName, CIMQualifierDeclaration i_cqd);

  }
