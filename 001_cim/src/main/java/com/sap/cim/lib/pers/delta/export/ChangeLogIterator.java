/*
 * Adapts a change log iterator to the export indication iterator, turning each change log entry
 * into an ExportIndication with its event type, the new and old objects and their references. A
 * null change log iterator acts as an empty source.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLIterator;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

class ChangeLogIterator implements IndicationIterator {

  private final CLIterator changelogIterator;
  /**
   * Count supplied by the caller; it is not derived from or checked against the entries actually
   * iterated.
   */
  private final int count;

  ChangeLogIterator(CLIterator changelogIterator, int count) {
    this.changelogIterator = changelogIterator;
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public boolean hasNext() throws CIMException {
    // With no change log iterator there is nothing to read, so hasNext is false and close does
    // nothing.
    return changelogIterator == null ? false : changelogIterator.hasNext();
  }

  public ExportIndication next() throws CIMException {
    CLEntry entry = changelogIterator.next();
    CIMObjectWithReference newObjWRef = (CIMObjectWithReference) entry.getElement();
    CIMObjectWithReference oldObjWRef = (CIMObjectWithReference) entry.getOldElement();
    return new ExportIndication(ExportIndicationType.fromEventType(entry.getEventType()), getRef(newObjWRef), getRef(oldObjWRef), newObjWRef, oldObjWRef);
  }

  private CIMReference getRef(CIMObjectWithReference objWRef) {
    // Either the new or the old element of an entry may be null, so the reference for that side is
    // null too.
    return objWRef == null ? null : objWRef.getReference();
  }

  public void remove() {
    // nothing to do
  }

  public void close() {
    if (changelogIterator != null) {
      changelogIterator.close();
    }
  }

}
