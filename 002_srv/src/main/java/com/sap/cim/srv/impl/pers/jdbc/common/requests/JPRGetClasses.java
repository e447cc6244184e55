/*
 * Wraps a class listing as a read request: the constructor keeps the namespace in the base
 * request, and execute later hands it to the persistence's getClasses, returning that list
 * unchanged.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.requests;

import com.sap.cim.srv.impl.pers.jdbc.common.common.AbstractJdbcPersistence;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class JPRGetClasses extends JdbcPersistenceReadRequest<CIMElementList<CIMClass>> {

   public JPRGetClasses(CIMNamespace theNamespace) {
      super(theNamespace);
   }

   @Override
   public CIMElementList<CIMClass> execute(AbstractJdbcPersistence thePersistence)
         throws CIMException {
      return thePersistence.getClasses(namespace);
   }

}
