package com.sap.cim.lib.util;

/**
 * Simple subclass of Thread which provides nothing but a typed getter method
 * for the runnable object that was passed when creating the thread. This could
 * be used like this:
 * 
 * <pre>
 * public class MyThread implements Runnable
 * {
 * 	public void run()
 * 	{
 * 		// This is the run code of your thread...
 * 	}
 * }
 * ...
 * RunnableThread&lt;MyThread&gt; t = new RunnableThread&lt;MyThread&gt;(new MyThread(), &quot;MyThread1&quot;);
 * t.start();
 * </pre>
 * 
 * Coming from there, you can now access the instance of <code>MyThread</code> using the
 * {@link #getRunnable()} method.
 * 
 * @param <T>
 *            the type of runnable that was supplied by the creating thread.
 */
public final class RunnableThread<T extends Runnable> extends Thread
{
	/** The runnable object that was supplied by the creator of this thread. */
	private final T runnable;

	/** This field allows the isInterrupted to ignore some of the interrupt requests. */
	private volatile boolean interrupted;

	/**
	 * Create a new thread that uses the supplied runnable to run. The supplied runnable should not
	 * be null.
	 * 
	 * @param runnable the runnable to use as the runnable object of the created thread.
	 * @param threadName the name to assign to the created thread.
	 * @exception NullPointerException if the supplied runnable object was null.
	 */
	public RunnableThread(T runnable, String threadName)
	{
		// Java requires super to be called first, so the null check comes after. Thread itself
		// accepts a null runnable.
		super(runnable, threadName);
		if (runnable == null)
			throw new NullPointerException("Runnable object must not be null.");
		this.runnable = runnable;
	}

	/** @return the runnable object of that was supplied at thread construction. */
	public T getRunnable()
	{
		return runnable;
	}

	/**
	 * Makes the {@link #isInterrupted()} methods return true on subsequent calls.
	 */
	public void interrupt()
	{
		// The flag is set before the platform interrupt, so it stays visible even after Thread's
		// own flag is cleared.
		interrupted = true;
		super.interrupt();
	}

	/**
	 * If the super class says that it is interrupted or not, it is interrupted for surely.
	 * Otherwise, the value that has been changed by {@link #interrupt()} is returned here (more
	 * than one call of interrupt will make the isInterrupted method return true, although the super
	 * class will eventually throw {@link InterruptedException}).
	 * Delivers the interrupted property of the super class or the interrupted property of this class.
	 */
	public boolean isInterrupted()
	{
		// Stays true until clearInterrupted(), even when a blocking call has thrown
		// InterruptedException and cleared Thread's flag.
		if (interrupted)
			return true;
		else
			return super.isInterrupted();
	}

	/**
	 * This is equal to calling {@link Thread#interrupted()} and consumes a last interrupt that may have
	 * been sent using {@link #interrupt()}.
	 */
	public void clearInterrupted()
	{
		// Thread.interrupted() acts on the current thread, so the platform flag of this thread is
		// cleared only when called from this thread.
		interrupted();
		interrupted = false;
	}
}
