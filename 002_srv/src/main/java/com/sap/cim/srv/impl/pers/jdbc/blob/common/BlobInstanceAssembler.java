/*
 * Turns one stored blob row into a CIM instance paired with its reference. The reference and the
 * parsed instance are both built from the same row, namespace key and converter.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceAssembler;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

final class BlobInstanceAssembler extends InstanceAssembler
{
  BlobInstanceAssembler(final CIMDomainContext domainContext)
  {
    super(domainContext);
  }

  /**
   * Builds the reference first, using the inherited constructReference, then parses the instance.
   * A parse failure therefore surfaces only after the reference was already built.
   */
  CIMObjectWithReference constructInstanceWithReference(final Integer aNamespaceKey,
    final BlobInstTableRow anInstTableRow, final PersElementConverter aConverter) throws CIMException
  {
    CIMReference tCIMInstancename = constructReference(aNamespaceKey, anInstTableRow, aConverter);
    CIMInstance tCIMInstance = constructInstance(aNamespaceKey, anInstTableRow, aConverter);
    CIMObjectWithReference tCIMValueNamedInstance = new CIMObjectWithReference(tCIMInstancename, tCIMInstance);

    return tCIMValueNamedInstance;
  }

  private CIMInstance constructInstance(final Integer aNamespaceKey, final BlobInstTableRow anInstTableRow, final PersElementConverter aConverter)
    throws CIMException
  {
    try
    {
      byte[] tByteArray = anInstTableRow.getXML();
      int tFormatValue = anInstTableRow.getXML_FORMAT();
      // The row's format value tells the converter how to read the bytes. If the parsed object is
      // not a CIMInstance, the cast throws ClassCastException, which is not wrapped.
      CIMInstance tCIMInstance = (CIMInstance)aConverter.parse(tByteArray, tFormatValue);

      return tCIMInstance;
    }
    catch (CIMException e)
    {
      // Only CIMException is caught. It is rethrown with a message built from the namespace key
      // and the row, so the failing row can be told apart.
      final String msg = createKeyInfo(aNamespaceKey, anInstTableRow);
      final CIMException newExcp = PersError.wrapException(e, msg);
      throw newExcp;
    }
  }
}
