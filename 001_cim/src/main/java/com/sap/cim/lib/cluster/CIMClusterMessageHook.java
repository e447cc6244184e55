/*
 * Receives cache-invalidation messages from other cluster nodes and applies them to the named
 * domain. The numeric type is turned into a CIMClusterMessageType by ordinal, and the message text
 * is parsed as a namespace, a class or qualifier reference, a list of instance references, or a
 * namespace whose rank changed. Each handler looks up the domain context through the domain
 * manager and quietly does nothing if the domain is unknown. Any text that fails to parse is
 * wrapped in a RestartRequiredException.
 */
package com.sap.cim.lib.cluster;

import com.sap.cim.api.security.AlmightyUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMDomainManager;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.objmgr.core.CacheInvalidation;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.StringTokenizer;

public final class CIMClusterMessageHook extends ClusterMessageHook<CIMClusterMessageType>
{
	private static final Logger logger = Logger.getLogger(CIMClusterMessageHook.class.getName());

	/**
	 * Resolves the domain id carried by each message. A null result means the message is ignored
	 * for that node.
	 */
	private final CIMDomainManager domainManager;

	public CIMClusterMessageHook( CIMDomainManager domainManager )
	{
		this.domainManager = domainManager;
	}

	@Override
	public Type getType()
	{
		return Type.CIM;
	}

	@Override
	public CIMClusterMessageType translateType( int type )
	{
		// Maps by ordinal position: for example, 8 gives INSTANCE_INVALIDATION. Any value outside
		// 0 to 9 throws ArrayIndexOutOfBoundsException.
		return CIMClusterMessageType.values()[type];
	}

	@Override
	public boolean onMessage( String domainId, int type, String text )
	{
		final CIMClusterMessageType notificationType = translateType(type);
		switch ( notificationType )
		{
			case NAMESPACE_CREATE:
			case NAMESPACE_DELETE:
				handleNamespaceUpdate(domainId, text, notificationType);
				break;
			case QUALIFIER_CREATE:
			case QUALIFIER_DELETE:
			case QUALIFIER_MODIFY:
			case CLASS_CREATE:
			case CLASS_DELETE:
			case CLASS_MODIFY:
				handleQualifierOrClassUpdate(domainId, text, notificationType);
				break;
			case INSTANCE_INVALIDATION:
				handleInstanceInvalidation(domainId, text);
				break;
			case RANK:
				handleRankUpdate(domainId, text);
				break;
			default:
				return false;
		}
		// Returns true even when the domain was unknown and nothing was invalidated.
		return true;
	}

	private void handleNamespaceUpdate( String domainId, String text, CIMClusterMessageType notificationType )
	{
		try
		{
			// The text is parsed before the domain lookup, so malformed text throws even for a
			// domain this node does not know.
			final CIMNamespace namespace = new CIMNamespace(text);
			CacheInvalidation cacheInvalidation = getCacheInvalidation(domainId);
			if ( cacheInvalidation != null )
			{
				// The second argument is true only for NAMESPACE_DELETE, so a create is treated as
				// a change that keeps the namespace.
				cacheInvalidation.onNamespaceChange(namespace, notificationType == CIMClusterMessageType.NAMESPACE_DELETE);
			}
		}
		catch ( CIMException ex )
		{
			throw new RestartRequiredException(text, ex);
		}
	}

	private void handleQualifierOrClassUpdate( String domainId, String text, CIMClusterMessageType notificationType )
	{
		try
		{
			// The text is a single CIM reference. Only its namespace and class name are used, and
			// both are passed to the CacheInvalidation call matching the type.
			final CIMReference reference = new CIMReference(text);
			final CIMNamespace namespace = reference.getNamespace();
			final ElementName name = reference.getClassName();
			CacheInvalidation cacheInvalidation = getCacheInvalidation(domainId);
			if ( cacheInvalidation != null )
			{
				switch ( notificationType )
				{
					case QUALIFIER_CREATE:
						cacheInvalidation.qualifierCreated(namespace, name);
						break;
					case QUALIFIER_DELETE:
						cacheInvalidation.qualifierDeleted(namespace, name);
						break;
					case QUALIFIER_MODIFY:
						cacheInvalidation.qualifierModified(namespace, name);
						break;
					case CLASS_CREATE:
						cacheInvalidation.classCreated(namespace, name);
						break;
					case CLASS_DELETE:
						cacheInvalidation.classDeleted(namespace, name);
						break;
					case CLASS_MODIFY:
						cacheInvalidation.classModified(namespace, name);
						break;
					default:
						logger.warning("Internal error: Ignoring unknown qualifier/class cluster notification message ({0}, {1})." + " Please report this problem to SAP.", new Object[] { notificationType, text });
				}
			}
		}
		catch ( CIMException ex )
		{
			throw new RestartRequiredException(text, ex);
		}
	}

	private void handleInstanceInvalidation( String domainId, String text )
	{
		// The received notification string contains multiple CIM references separated by BEL characters
		final CacheInvalidation cacheInvalidation = getCacheInvalidation(domainId);
		if ( cacheInvalidation != null )
		{
			final CIMElementList<CIMReference> references = new CIMElementList<CIMReference>();
			final ElementName objectServer = cacheInvalidation.getDomainContext().getObjectServer().getInternalName();
			for ( StringTokenizer tokenizer = new StringTokenizer(text, Character.toString( (char) 7 )); tokenizer.hasMoreTokens(); )
			{
				String token = tokenizer.nextToken();
				try
				{
					CIMReference ref = new CIMReference(token);
					// Normalize the received references before they are passed on for invalidation
					ref = ref.getNormalized(objectServer, ref.getNamespace(), true, true, false);
					references.add(ref);
				}
				catch ( CIMException ex )
				{
					// A single unparsable token aborts the whole message, so none of the
					// references parsed before it are invalidated.
					throw new RestartRequiredException(token, ex);
				}
			}
			cacheInvalidation.processInstanceNotifications(references);
		}
	}

	private void handleRankUpdate( String domainId, String text )
	{
		try
		{
			CIMDomainContext domainContext = domainManager.getDomainContext(domainId);
			if ( domainContext != null )
			{
				final CIMNamespace namespace = new CIMNamespace(text);
				// Only the namespace travels in the message. The new rank is re-read from
				// persistence in a new transaction, as a user named "CIMClusterMessageHook", and
				// then stored in the domain's rank cache.
				final IPersistence persistence = domainContext.createPersistenceDefault(new AlmightyUser(getClass().getSimpleName()));
				int rank = persistence.getRank(namespace);
				domainContext.getRankCache().setRank(namespace, rank);
			}
		}
		catch ( CIMException ex )
		{
			throw new RestartRequiredException(text, ex);
		}
	}

	private CacheInvalidation getCacheInvalidation( String domainId )
	{
		final CIMDomainContext domainContext = domainManager.getDomainContext(domainId);
		// Builds a new CacheInvalidation for every message rather than reusing one.
		return (domainContext == null) ? null : new CacheInvalidation(domainContext);
	}
}
