/*
 * Lists instance names from single blob rows by handing the rows iterator, namespace key,
 * converter and assembler to the generic names iterator.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceNamesIterator;

final class BlobInstanceNamesIterator extends InstanceNamesIterator
{
  BlobInstanceNamesIterator(final BlobInstanceRowsIterator aBlobInstanceRowsIterator,
    final String aDomain, final Integer aNamespaceKey,
    final PersElementConverter anElementConverter,
    final BlobInstanceAssembler anInstanceAssembler)
  {
    // The assembler is passed in by the caller, not created here.
    super(aBlobInstanceRowsIterator, aNamespaceKey, anElementConverter, anInstanceAssembler);
  }
}
