/*
 * Joins init/terminate with class lookup, hierarchy queries and class writes in one contract.
 */
package com.sap.cim.lib.objmgr.providers.interfaces;

public interface ICIMClassProvider extends ICIMProvider, ICIMClassReader, ICIMClassWriter {
}
