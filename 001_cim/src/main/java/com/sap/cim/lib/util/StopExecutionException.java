package com.sap.cim.lib.util;

/**
 * Indicates that processing should be stopped by the application. This is normally done using the
 * interrupt capability of {@link Thread}.
 *
 */
public class StopExecutionException extends Exception
{
	/** Identifies this exception inside a serialized form. */
	static final long serialVersionUID = 7654369195718239L;

	/**
	 * Is the current thread interrupted yet?
	 * 
	 * @throws StopExecutionException
	 * @complexity 1
	 */
	public static void testForStop() throws StopExecutionException
	{
		// isInterrupted() does not clear the flag, so every later call keeps throwing. On a
		// RunnableThread the overridden check also sees its own flag.
		if (Thread.currentThread().isInterrupted())
			throw new StopExecutionException();
	}
}
