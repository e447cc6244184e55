/*
 * Joins init/terminate with reads and writes of qualifier declarations in one contract.
 */
package com.sap.cim.lib.objmgr.providers.interfaces;

public interface ICIMQualifierProvider extends ICIMProvider, ICIMQualifierReader, ICIMQualifierWriter {
}
