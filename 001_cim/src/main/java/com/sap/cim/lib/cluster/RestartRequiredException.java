package com.sap.cim.lib.cluster;

/**
 * Exception indicating that a received cluster message could not be processed, so the affected cluster node has to be restarted.
 */
public final class RestartRequiredException extends RuntimeException
{
	private static final long serialVersionUID = -486834787347575278L;

	/**
	 * The message is the received text or token that failed to parse.
	 */
	RestartRequiredException( String msg, Throwable cause )
	{
		super(msg, cause);
	}
}
