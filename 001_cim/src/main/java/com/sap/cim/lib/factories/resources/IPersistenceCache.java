/*
 * A cache that is emptied in one call.
 */
package com.sap.cim.lib.factories.resources;

public interface IPersistenceCache
{
	void clear();
}
