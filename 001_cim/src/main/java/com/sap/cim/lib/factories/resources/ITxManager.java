/*
 * Nested transaction levels. The ticket from required or requiresNew is the handle given back to
 * commitLevel or leaveLevel for that level.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.sld.api.wbem.exception.CIMException;

public interface ITxManager
{
	public interface ITxTicket
	{
		boolean wasStarted();
	}
	
	ITxTicket required() throws CIMException;
	ITxTicket requiresNew() throws CIMException;
	
	void commitLevel(ITxTicket ticket) throws CIMException;
	void leaveLevel(ITxTicket ticket) throws CIMException;

	boolean isTxActive() throws CIMException;
	void setRollbackOnly() throws CIMException;
	/**
	 * The string key lets getRegisteredSynchronization find a callback registered earlier.
	 */
	void registerSynchronization(String key, ISynchronization sync) throws CIMException;
	ISynchronization getRegisteredSynchronization(String key) throws CIMException;
	boolean isSimulated();
}
