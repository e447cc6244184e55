package com.sap.cim.lib.pers.delta.export;

/**
 * Filters catalog instances of the export line ALL and their associations
 */

final class ImplicitCatalogFilterAll extends ImplicitCatalogFilter {

	@Override
	boolean isFilteredExportLine(final String exportLine) {
		// Only the exact name "ALL" matches. Null yields false.
		return "ALL".equals(exportLine);
	}
}
