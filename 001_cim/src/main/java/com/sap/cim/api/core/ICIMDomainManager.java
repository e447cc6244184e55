package com.sap.cim.api.core;

import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;
import java.util.Map;

/**
 * <code>ICIMDomainManager</code> provides the front-end of the CIM service.
 * Use this interface to access CIM functionality.<br>
 * This manager contains methods to initialize and destroy all available
 * CIM domains and to provide clients with the corresponding
 * <code>ICIMDomainContext</code>.
 *
 */
public interface ICIMDomainManager {
	
	/**
	 * JNDI key to retrieve this <code>ICIMDomainManager</code>.
	 */
	static final String JNDI_KEY = "CIMService";
	
	/**
	 * Initializes the given persistent <code>CIMDomain</code> using the given
	 * default settings.<br>
	 * In particular, this method creates and registers all needed CIM
	 * resources to ensure that even the first CIM domain is usable without a
	 * proper container and especially JNDI functionality.<br>
	 * After successful initialization, the <code>ICIMDomainContext</code>
	 * can be obtained in any way by using <br>
	 * <code>getDomainContext(aDomain);</code><br>
	 * <br>
	 * The following remote machine setting needs to be given in the 
	 * <code>settings</code> map:<br>
	 * Either<br>
	 * <ul>
	 * 		<li>The setting key "ApplicationCIMSLM_1/entityid_r" must be provided, for example like this -> <code>String entityId = (String) jndiObject.lookup("java:module/ModuleName");</code></li>
	 * 
	 * 		<li>otherwise (as fallback) hostname and port of the server must be provided with the keys "ApplicationCIMSLM_1/memberhost_r" and "ApplicationCIMSLM_1/memberport_r"</li>
	 * </ul> 
	 * 
	 * 
	 * <b>Note:</b> In order to update mandatory <code>ICIMLogger</code>, use
	 * CIMLogFactory.registerLogger() method. It is advisable to register the
	 * given <code>ICIMLogger</code> as early as possible so creation of
	 * missing components is all already logged.<br>
	 * 
	 * @param aDomain
	 *            The domain to initialize, may not be <code>null</code> and
	 *            may not be deinitialized.
	 *            @param defaultSettings A map containing crucial settings. Details see above.
	 * @return <code>ICIMDomainContext</code> for this CIM domain.
	 * @throws CIMException
	 *             if initialization fails, see <code>getCause()</code>
	 *             <code>Exception</code>
	 *             for details. Additionally, this <code>Exception</code> is
	 *             thrown when this CIM domain was already initialized before.
	 *             Note that <code>CIMException</code> can wrap all possible
	 *             <code>Exception</code> subclasses.
	 */
	ICIMDomainContext initializeDomain(
			final CIMDomain aDomain, final Map<String, String> defaultSettings) throws CIMException;
	
	/**
	 * Initializes the given virtual <code>CIMDomain</code>.<br>
	 * In particular, this method creates and registers all needed CIM
	 * resources to ensure that even the first CIM domain is usable without a
	 * proper container and especially JNDI functionality. After successful
	 * initialization, the <code>ICIMDomainContext</code> can be obtained
	 * directly by using getDomainContext(aDomain);<br>
	 * <br>
	 * Virtual domains are fully separated CIM domains, that are sharing the
	 * same persistence (and other) data resources. Virtual domains are
	 * internally created using the default <code>CIMDomain</code> specified
	 * in the settings. This default domain is automatically initialized by
	 * calling CIMStartup methods, if not already initialized. This initializes
	 * all CIM framework and allows access to cross-domain functions like
	 * functional indices and others. These will only work properly for
	 * non-virtual domains without other CIM data in them, since they are not
	 * intended to support virtual domains.
	 * 
	 * @param aDomainContext Virtual domain context that should be initialized, may not be <code>null</code> and
	 *            may not be deinitialized.
	 * @throws CIMException
	 *             if initialization fails, see <code>getCause()</code>
	 *             <code>Exception</code> for details. Additionally, this
	 *             <code>Exception</code> is thrown when this CIM domain was
	 *             already initialized before. Note that <code>CIMException</code> 
	 *             can wrap all possible <code>Exception</code> subclasses.
	 */
	ICIMDomainContext initializeVirtualDomain(
			String aDomainContext, final Map<String, String> defaultSettings) throws CIMException;

	/**
	 * Destroys the given <code>CIMDomain</code>
	 * 
	 * @param aDomain
	 *            the <code>CIMDomain</code> to destroy, may not be
	 *            <code>null</code>.
	 * @throws NullPointerException
	 *             if <code>aDomain</code> is <code>null</code>.
	 */
	void destroyDomain(
			CIMDomain aDomain);

	/**
	 * Returns the context for the given domain, if passed domain is initialized.<br>
	 * Note that only regular domains (<code>CIMDomain.isVirtual()</code> returns
	 * <code>false</code>) can be passed to this function. If you want to access a virtual domain,
	 * initialize it using <code>initializeVirtualDomain()</code> and use the
	 * returned domain context.
	 * 
	 * @param aDomain
	 *            the <code>CIMDomain</code> to get the context for, may not
	 *            be <code>null</code>.
	 * @return the context initialized for the given domain. If the domain has
	 *         not been initialized before, <code>null</code> is returned.
	 * @throws IllegalArgumentException
	 *             if <code>aDomain</code> is virtual.
	 * @throws NullPointerException
	 *             if <code>aDomain</code> is <code>null</code>.
	 */
	ICIMDomainContext getDomainContext(
			CIMDomain aDomain);

	/**
	 * Returns the context for a virtual domain, if passed virtual domain is
	 * initialized and if the initialization of all requested domains succeeded.<br>
	 * If you want to access a regular (non-virtual) CIM domain, use
	 * <code>getDomainContext()</code>.
	 * 
	 * @param aName
	 *            the name of the virtual domain to get the context for, may not
	 *            be <code>null</code>.
	 * @return the context initialized for the given domain. If the domain has
	 *         not been initialized before, <code>null</code> is returned.
	 */
	@Deprecated
	ICIMDomainContext getVirtualDomainContext(
			String aName);
	
	/**
	 * Return the list of <code>ICIMDomainContex</code> of all previous initialized domains, the list is copied from the persistence and 
	 * therefore the only the previous initialized domains are contained in the list.
	 * 
	 * @return the list of <code>ICIMDomainContex<code> of all previous initialized domains is returned.
	 */
	List<? extends ICIMDomainContext> getInitializedDomainContexts();

}
