/*
 * Sends infrequent CIM cluster messages to the other nodes, creating and closing a fresh message
 * sender for each send. Its only public sender is the rank update, whose text the receiving hook
 * parses back into a namespace.
 */
package com.sap.cim.lib.cluster;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.exception.CIMException;

public final class CIMRareClusterMessages
{
	private CIMRareClusterMessages()
	{
	}

	private static void send( CIMDomainContext domainContext, CIMClusterMessageType notificationType, String message )
	{
		final IClusterMessageSender sender = domainContext.getFactoryManager().createClusterMessageSender(ClusterMessageHook.Type.CIM);
		try
		{
			sender.send(notificationType, message, true);
		}
		finally
		{
			// The sender is closed in finally, so it is closed even when send() throws.
			sender.close();
		}
	}

	public static void sendRankUpdate( CIMDomainContext domainContext, CIMNamespace namespace ) throws CIMException
	{
		// Only the namespace string is sent. The receiver reloads the rank from persistence rather
		// than taking it from the message.
		send(domainContext, CIMClusterMessageType.RANK, namespace.toString());
	}
}
