/*
 * Joins init/terminate with instance and association reads, and adds no write operations.
 */
package com.sap.cim.lib.objmgr.providers.interfaces;

public interface ICIMInstanceProviderReadOnly extends ICIMProvider, ICIMInstanceReader, ICIMAssociationReader {
}
