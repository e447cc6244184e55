/*
 * Creates, looks up and tears down the runtime contexts of CIM domains. initializeDomain reads the
 * settings, may swap a virtual domain for its private or public variant, works out the internal
 * and external object server names, checks that they are unique among persistent domains, and then
 * builds a CIMDomainContext. Persistent and public virtual domains are kept in a shared concurrent
 * map keyed by domain. A private virtual domain holds its own context instead, so map lookups
 * never find it. Initialization and destroyAllDomains are synchronized on the manager, which makes
 * the uniqueness check and the map insert atomic with respect to each other.
 */
package com.sap.cim.lib.core;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.lib.factories.impl.ConnectivitySecurityFactory;
import com.sap.cim.lib.security.CodeBasedSecurity;
import com.sap.cim.lib.security.NullCodeBasedSecurity;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

public final class CIMDomainManager implements ICIMDomainManager
  {
  private static final Logger logger = Logger.getLogger(CIMDomainManager.class.getName());

  private final CodeBasedSecurity codeBasedSecurity;

  /**
   * Holds contexts of persistent and public virtual domains only; private virtual domains keep
   * theirs on the domain object.
   */
  private final ConcurrentHashMap<CIMDomain, CIMDomainContext> domainContexts;

  /**
   * A null security object is replaced by the no-op singleton, so every context gets a non-null
   * CodeBasedSecurity.
   */
  public CIMDomainManager(CodeBasedSecurity codeBasedSecurity)
    {
    if (codeBasedSecurity == null)
      codeBasedSecurity = NullCodeBasedSecurity.SINGLETON;
    this.codeBasedSecurity = codeBasedSecurity;
    this.domainContexts = new ConcurrentHashMap<CIMDomain, CIMDomainContext>();
    }

  /**
   * The order matters: the domain type is corrected first, so that name fallback, the uniqueness
   * check and the choice of storage all see the final domain class.
   */
  public synchronized CIMDomainContext initializeDomain(CIMDomain domain, Map<String, String> settings) throws CIMException
    {
    Settings domainSettings = new Settings(domain, settings);
    domain = correctVirtualDomainType(domain, domainSettings);

    ObjectServer objectServer = extractObjectServer(domain, domainSettings);
    // Runs before the context is built, so a name clash fails without registering anything.
    checkObjectServerUniqueness(domain, objectServer);

    CIMNamespace defaultNamespace = extractDefaultNamespace(domainSettings);

    CIMDomainContext newContext = new CIMDomainContext(this, this.codeBasedSecurity, domain, objectServer, defaultNamespace, domainSettings);
    setupSecurity(newContext);
    // A private virtual domain is never put in the map, so the caller must keep the returned
    // context or the domain object to reach it later.
    if (domain instanceof CIMPrivateVirtualDomain)
      {
      CIMPrivateVirtualDomain virtualDomain = (CIMPrivateVirtualDomain) domain;
      virtualDomain.setDomainContext(newContext);
      }
    else
      {
      // putIfAbsent rejects a second initialization of an equal domain; for persistent domains
      // equality is by ID alone.
      CIMDomainContext previousContext = this.domainContexts.putIfAbsent(domain, newContext);
      if (previousContext != null)
        {
        throw new CIMException("Domain {0} has already been initialized", new Object[]
          { domain });
        }
      }

    logger.debug("Initialized domain {0}", new Object[]
      { domain });
    return newContext;
    }

  public CIMDomainContext initializeVirtualDomain(String name, Map<String, String> settings) throws CIMException
    {
    CIMPrivateVirtualDomain domain = new CIMPrivateVirtualDomain(name);
    return initializeDomain(domain, settings);
    }

  /**
   * Repeated calls are harmless: once the context has been detached or removed, none is found and
   * destroy is not called again.
   */
  public void destroyDomain(CIMDomain domain)
    {
    CIMDomainContext domainContext;
    if (domain instanceof CIMPrivateVirtualDomain)
      {
      CIMPrivateVirtualDomain virtualDomain = (CIMPrivateVirtualDomain) domain;
      domainContext = virtualDomain.getDomainContext();
      virtualDomain.setDomainContext(null);
      }
    else
      {
      domainContext = this.domainContexts.remove(domain);
      }

    if (domainContext != null)
      {
      domainContext.destroy();
      logger.debug("Destroyed domain {0}", new Object[]
        { domain });
      }
    }

  /**
   * The first character of the string becomes the domain ID; equality ignores the rest, so "Axyz"
   * finds the domain with ID 'A'.
   */
  public CIMDomainContext getDomainContext(String domainId)
    {
    CIMDomain domain = CIMPersistentDomain.fromDomainId(domainId);
    return getDomainContext(domain);
    }

  public CIMDomainContext getDomainContext(CIMDomain domain)
    {
    return this.domainContexts.get(domain);
    }

  /**
   * Searches only the map, so it can return public virtual domains but never private ones,
   * matching by the domain's string form.
   */
  @Deprecated
  public ICIMDomainContext getVirtualDomainContext(String name)
    {
    List<CIMDomainContext> contexts = getInitializedDomainContexts();
    for (CIMDomainContext nextContext : contexts)
      {
      CIMDomain nextDomain = nextContext.getDomain();
      if (nextDomain.isVirtual() && name.equals(nextDomain.toString()))
        return nextContext;
      }

    return null;
    }

  /**
   * Returns a copy, so callers may iterate it while domains are added or destroyed.
   */
  public List<CIMDomainContext> getInitializedDomainContexts()
    {
    return new ArrayList<CIMDomainContext>(this.domainContexts.values());
    }

  public synchronized void destroyAllDomains()
    {
    // Iterates a snapshot because destroyDomain removes entries from the map during the loop.
    ArrayList<CIMDomainContext> currentDomainContexts = new ArrayList<CIMDomainContext>(this.domainContexts.values());
    for (CIMDomainContext domainContext : currentDomainContexts)
      destroyDomain(domainContext.getDomain());
    }

  /**
   * Tries to correct the domain. The type of a virtual domain (private or public) can be specified through settings
   * which might conflict with the domain type passed into this method.
   * 
   * @return the corrected domain or the original domain
   */
  private CIMDomain correctVirtualDomainType(CIMDomain domain, Settings domainSettings)
    {
    if (domain.isVirtual())
      {
      boolean isPrivate = (domain instanceof CIMPrivateVirtualDomain);
      boolean shouldBePrivate = domainSettings.getValueBoolean(SettingsConstants.PRIVATE_VIRTUAL_DOMAIN);
      // Example: a public virtual domain "X" whose settings mark it private is replaced by a new
      // private virtual domain "X".
      if (isPrivate != shouldBePrivate)
        {
        domain = shouldBePrivate ? new CIMPrivateVirtualDomain(domain.toString()) : new CIMPublicVirtualDomain(
            domain.toString());
        }
      }
    return domain;
    }

  private synchronized void checkObjectServerUniqueness(CIMDomain domain, ObjectServer objectServer) throws CIMException
    {
    // check uniqueness of all object servers - except for virtual domains
    if (!domain.isVirtual())
      {
      // Private virtual domains are not in the map and therefore are never compared; the domain's
      // own existing entry is skipped.
      for (CIMDomainContext nextCtx : this.domainContexts.values())
        {
        if (nextCtx.getDomain().equals(domain))
          continue;

        ObjectServer next = nextCtx.getObjectServer();
        // Mode 0 compares internal names and mode 1 compares external names; cross-comparison
        // between internal and external names is not done.
        for (int mode = 0; mode < 2; mode++)
          {
          boolean internal = (mode == 0);
          ElementName name = objectServer.getName(internal);
          ElementName otherName = next.getName(internal);
          if (name.equals(otherName))
            {
            String prefix = internal ? "Internal" : "External";
            throw new CIMException("{0} object server name {1} set for domain {2} is already in use by domain {3}.",
                new Object[]
                  { prefix, name, domain, nextCtx.getDomain() });
            }
          }
        }
      }
    }

  private ObjectServer extractObjectServer(CIMDomain domain, Settings settings)
    {
    String value = settings.getValue(SettingsConstants.OBJECT_SERVER);
    ElementName internalName = normalizeObjectServer(domain, value);

    value = settings.getValue(SettingsConstants.OBJECT_SERVER_EXTERNAL);
    ElementName externalName;
    // An empty external setting gives a null external name rather than a fallback name.
    if (value == null || value.length() == 0)
      externalName = null;
    else
      externalName = normalizeObjectServer(domain, value);

    return new ObjectServer(internalName, externalName);
    }

  private ElementName normalizeObjectServer(CIMDomain domain, String objectServer)
    {
    if (objectServer != null)
      objectServer = repairObjectServer(domain, objectServer);
    // Repair runs first, so a name made only of ':' and '/' characters, such as "://", becomes
    // empty and also falls back.
    if (objectServer == null || objectServer.length() == 0)
      {
      if (domain.isVirtual())
        {
        // fallback for the object server of virtual domains is the domain name itself 
        objectServer = domain.toString();
        }
      else
        {
        CIMPersistentDomain persistentDomain = (CIMPersistentDomain) domain;
        String prefix = "local_";
        // Example: a persistent domain with ID 'A' and no configured name gets "local_A".
        objectServer = new StringBuilder(prefix.length() + 1).append(prefix).append(persistentDomain.getPersistentId())
            .toString();
        }
      }
    return new ElementName(objectServer);
    }

  private String repairObjectServer(CIMDomain domain, String objectServer)
    {
    // Every ':' and '/' is removed, so "host:50/x" becomes "host50x", and a warning is logged.
    if (objectServer.indexOf(':') != -1 || objectServer.indexOf('/') != -1)
      {
      StringBuilder sb = new StringBuilder();
      StringTokenizer tokenizer = new StringTokenizer(objectServer, ":/");
      while (tokenizer.hasMoreTokens())
        sb.append(tokenizer.nextToken());
      String corrected = sb.toString();
      logger
          .warning(
              "Invalid object server name \"{0}\" detected for CIM domain {1}. The name has automatically been corrected to \"{2}\". Please reconfigure the object server name of this domain to a valid value. See SAP note 935245 for details.",
              new Object[]
                { objectServer, domain, corrected });
      return corrected;
      }

    // Only warns; the empty value is returned and then replaced by the fallback in
    // normalizeObjectServer.
    if (objectServer.length() == 0 && CIMDomain.SLD.equals(domain))
      {
      logger
          .warning(
              "Empty SLD object server name detected. Please enter a valid object server name in the SLD settings. See SAP note 935245 for details.",
              null);
      }

    return objectServer;
    }

  private CIMNamespace extractDefaultNamespace(Settings settings) throws CIMException
    {
    String nsp = settings.getValue(SettingsConstants.DEFAULT_NAMESPACE);
    // A missing or empty setting uses the setting's declared default value.
    if (nsp == null || nsp.length() == 0)
      nsp = SettingsConstants.DEFAULT_NAMESPACE.getDefaultValue();
    return new CIMNamespace(nsp);
    }

  private void setupSecurity(CIMDomainContext domainContext)
    {
    // Only the CONNECTIVITY domain gets a dedicated security factory; other domains keep the
    // factory manager's existing one.
    if (domainContext.getDomain().equals(CIMDomain.CONNECTIVITY))
      domainContext.getFactoryManager().setSecurityFactory(ConnectivitySecurityFactory.SINGLETON);
    }
  }
