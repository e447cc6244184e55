package com.sap.cim.api.core;

import com.sap.cim.api.admin.ICIMExport;
import com.sap.cim.api.admin.ICIMImport;
import com.sap.cim.api.factories.ICIMFactoryManager;
import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.changelog.ChangeLogClient;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <code>ICIMDomainContext</code> acts as a broker to fetch important CIM and WBEM objects from
 * CIM and WBEM resources. <code>ICIMDomainContext</code> is one of three starting points for an application's interaction 
 * with the slim CIM Service (the other points are obtaining an <code>ICIMDomainManager</code> object
 * from JNDI or <code>CIMStartup.getStandaloneDomainManager</code>).
 * Please use the methods of this interface instead of direct componets to ensure that your code will still work when
 * different domains are added later.<br>
 * <br>
 * A <code>ICIMDomainContext</code> object is prepared and given to clients for each <code>ICIMDomain</code> using 
 * <code>ICIMDomainManager.initializeDomain()</code>.<br>
 * <b>Attention</b>: Use of <code>ICIMDomainContext</code> objects after a domain de-initialization must
 * be avoided at all costs - otherwise resources might be leaked or legal data states might be destroyed.
 * 
 */
public interface ICIMDomainContext {
		
	/**
	 * Activate Object Manager.
	 * @throws CIMException 
	 */
	void activateObjectManager() throws CIMException;
	/**
	 * deactivate Object Manager.
	 */
	void deactivateObjectManager();
	
	/**
	 * Determine if the current object manager is active or not.
	 */
	boolean isObjectManagerActive();
	
	/**
	 * creates a local WBEMClient. To get a new client for the domainContext instance.
	 * The WBEMClient is used inside slim library to avoid circular dependencies between 
	 * ObjectManagerFacade and WBEMClient.
	 * @return The new client.
	 */
	WBEMLocalTransactionClient createWBEMLocalClient(ICIMUser user);
	
	/**
	 * creates a local ChangeLogClient. 
	 * The ChangeLogClient is used inside slim library to avoid circular dependencies between 
	 * ObjectManagerFacade and ChangeLogClient.
	 * @param user with which the ChangeLogClient will be initialized.
	 * @return the new ChangeLogClient.
	 */
	ChangeLogClient createChangeLogLocalClient(ICIMUser user);
	
	/**
	 * Gets this domain context's domain.
	 * @return CIMDomain Returns this domain context's domain.
	 */
	CIMDomain getDomain();
	
	/**
	 * Returns CIM export functionality for the domain represented by this 
	 * <code>ICIMDomainContext</code>
	 * 
	 * @return ICIMExport the specific <code>ICIMExport</code> instance, may not be
	 * <code>null</code>
	 */
	ICIMExport getExportManager();
	
	/**
	 * Returns CIM import functionality for the domain represented by this 
	 * <code>ICIMDomainContext</code>
	 * 
	 * @return ICIMImport the specific <code>ICIMImport</code> instance, may not be
	 * <code>null</code> 
	 */
	ICIMImport getImportManager();
	
	/**
	 * Returns the factory manager assigned to this domain.
	 * @return The factory manager for this domain.
	 */
	public ICIMFactoryManager getFactoryManager();
	
	/**
	 * Gets the ICIMDomainManager for this context.
	 * @return CIMDomainManager The ICIMDomainManager for this context.
	 */
	ICIMDomainManager getDomainManager();


}
