/*
 * Joins init/terminate with namespace existence checks, listing, creation and deletion.
 */
package com.sap.cim.lib.objmgr.providers.interfaces;

public interface ICIMNamespaceProvider extends ICIMProvider, ICIMNamespaceReader, ICIMNamespaceWriter {
}
