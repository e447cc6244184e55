/*
 * Lists four catalog filter modes; the constants carry no data or behaviour.
 */
package com.sap.cim.lib.pers.delta.export;

/**
 * 
 * Catalog filter modes.
 *
 */
public enum CatalogFilterMode {
  NONE,
  COMPLETE,
  IMPLICIT_ALL,
  IMPLICIT_CR,
}
