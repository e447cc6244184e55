package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMObjectWithReference;

/**
 * Base of all export filters. A filter decides which instances go into an export and may adapt an
 * instance just before it is written. Filters without post-processing derive from
 * ExportFilterNoPP (names the instances to leave out) or ExportInclusionFilter (names the
 * instances to take in).
 */
public abstract class ExportFilter {

  /**
   * Set for filters whose decision depends on other instances (e.g. on associations), so that an
   * unchanged instance can become filtered or unfiltered. For such filters the set of filtered
   * instances is stored with an export (the inverse filter) and compared at the next incremental
   * export, and the catalog of the export is filtered as for the CR export lines.
   */
  private final boolean advancedFilteringSupport;

  ExportFilter(boolean advancedFilteringSupport) {
    this.advancedFilteringSupport = advancedFilteringSupport;
  }

  final boolean hasAdvancedFilteringSupport() {
    return advancedFilteringSupport;
  }

  /**
   * Returns the instance as it is to be written to the export, either the given one or an adapted
   * writable copy.
   */
  protected abstract CIMObjectWithReference processBeforeExportImpl(CIMObjectWithReference instanceWRef);
}
