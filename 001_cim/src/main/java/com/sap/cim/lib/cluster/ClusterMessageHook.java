package com.sap.cim.lib.cluster;

/**
 * Base class for components that do cache invalidations upon messages received over a cluster messaging system.
 */
public abstract class ClusterMessageHook<E extends Enum<?>>
{
	/**
	 * Selects which kind of hook a cluster message sender addresses.
	 */
	public enum Type
	{
		CIM, SLD
	}

	protected ClusterMessageHook()
	{
	}

	/**
	 * Must return a fixed value per hook class; it identifies the hook's message family.
	 */
	public abstract Type getType();

	/**
	 * Translates the given numeric notification type to a known enum value. Must return an enum type from the subclass.
	 */
	public abstract E translateType( int type );

	/**
	 * Called upon receipt of a message from the cluster. The number and meaning of the possible types depends on the component in question (e.g. CIM or SLD).
	 * 
	 * @return <code>true</code> if the message was handled, <code>false</code> if its type is not handled by this hook.
	 * 
	 * @throws RestartRequiredException
	 *         When the received message cannot be parsed.
	 */
	public abstract boolean onMessage( String domainId, int type, String text );
}
