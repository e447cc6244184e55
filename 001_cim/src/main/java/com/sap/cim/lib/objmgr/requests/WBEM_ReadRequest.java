package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Base for requests that never write. Subclasses cannot override isWriteRequest or
 * checkPermission, so every read request checks only read permission.
 */
public abstract class WBEM_ReadRequest<T> extends WBEM_Request<T>
{
  WBEM_ReadRequest(String wbemMethod, CIMNamespace namespace, ICIMUser user)
  {
    super(wbemMethod, namespace, user);
  }

  @Override
  public final boolean isWriteRequest()
  {
    return false;
  }

  @Override
  public final void checkPermission() throws CIMException
  {
    checkReadPermission();
  }

  /**
   * Executes this read request.
   * <p>
   * This method must be called instead of {@link #execute()}, because it
   * performs some required pre actions (initializing context and check read
   * permission) before.
   * <p>
   *
   * @param context
   *          the request context
   * @return the result of the read request.
   * @throws CIMException
   *           in case of errors
   */
  public final T execute(IRequestContext context) throws CIMException
  {
    // Order matters: the context is stored first, and execute() runs only if the permission check
    // returns without throwing.
    this.context = context;
    checkPermission();
    return execute();
  }
}
