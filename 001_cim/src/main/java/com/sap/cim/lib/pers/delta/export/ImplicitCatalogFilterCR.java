package com.sap.cim.lib.pers.delta.export;

/**
 * Filters catalog instances of all export lines except SAP_CR and SAP_CR_INTERNAL, and their
 * associations.
 */

final class ImplicitCatalogFilterCR extends ImplicitCatalogFilter {

	@Override
	boolean isFilteredExportLine(final String exportLine) {
		// Null and every other name count as filtered.
		final boolean isSAPCR = "SAP_CR".equals(exportLine) || "SAP_CR_INTERNAL".equals(exportLine);
		return !isSAPCR;
	}
}
