// Replacement written from this project's callers: client side of the change log of a domain, obtained from
// ICIMDomainContext.createChangeLogLocalClient. Entries are selected by a CLFilter.
package com.sap.sld.api.changelog;

import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;

public interface ChangeLogClient {

  /** All entries the filter selects, in the filter's order. The caller closes the iterator. */
  CLIterator getEntryIterator(CLFilter filter) throws CIMException;

  /**
   * One page of at most pageSize entries the filter selects: those after previousId when goForward is
   * set, else those before it, in reading direction; a null previousId starts at the first entry of that
   * direction.
   */
  List<CLEntry> getEntries(CLFilter filter, Long previousId, boolean goForward, int pageSize) throws CIMException;

  /** Number of entries the filter selects. */
  int getEntryCount(CLFilter filter) throws CIMException;
}
