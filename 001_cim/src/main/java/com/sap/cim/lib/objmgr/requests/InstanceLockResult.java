package com.sap.cim.lib.objmgr.requests;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMReference;

/**
 * Result of WBEM_WriteRequest.acquireInstanceLock: the class of the locked instance and its
 * normalized name, under which the request reads and writes the instance afterwards.
 */
final class InstanceLockResult
{
  final CIMClass cls;
  final CIMReference instanceRef;

  InstanceLockResult(CIMClass cls, CIMReference instanceRef)
  {
    this.cls = cls;
    this.instanceRef = instanceRef;
  }
}
