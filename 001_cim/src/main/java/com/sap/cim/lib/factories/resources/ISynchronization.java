/*
 * Callback registered with ITxManager.registerSynchronization under a string key.
 */
package com.sap.cim.lib.factories.resources;

public interface ISynchronization
{
	void beforeCompletion();
	void afterCompletion(boolean committed);
}
