package com.sap.cim.lib.util;

import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Util methods for logging.
 * 
 */
public class LogUtil
{
	/** Prevent instantiation */
	protected LogUtil()
	{
		// nothing
	}

	/**
	 * Logs the specified collection on the specified logger using the specified level. When the
	 * specified level is disabled in the logger, this method returns immediatelly without doing
	 * anything.
	 * 
	 * @param logger The logger to log the collection to.
	 * @param level The level of logging to be used.
	 * @param objects The objects in the collection to be logged.
	 * @param message An introductory message to be placed in front of the collections content.
	 * @param msgParams Parameters that are forwarded to a {@link MessageFormat} to create the
	 *            introductory message of the collection output.
	 */
	public static void logCollection(Logger logger, Level level, Collection<?> objects,
			String message, Object... msgParams)
	{
		// Do nothing if the specified level is disabled for logging.
		if (logger.isLogging(level))
			logger.log(level, getLogString(objects, message, msgParams), null, null);
	}

	/**
	 * Creates a string to be logged to the logger. When a call to
	 * {@link Logger#isLogging(Level)} is prepended to this method call, this will allow to avoid
	 * creating the string when the level is disabled.
	 * 
	 * @param objects The objects in the collection to be logged.
	 * @param message An introductory message to be placed in front of the collections content.
	 * @param msgParams Parameters that are forwarded to a {@link MessageFormat} to create the
	 *            introductory message of the collection output.
	 * @return The String to be logged to the logger.
	 */
	public static String getLogString(Collection<?> objects, String message, Object... msgParams)
	{
		// Assign new StringBuilder only once and avoid resizing of buffer as best as we can. We
		// estimate that the toString of an element is 64 chars and for each element we will waste 1
		// additional char for line break (MiscUtil.NEWLINE). For the expression of the MessageFormat
		// and the elementcount, we add another additional 64 chars capacity.
		StringBuilder sb = new StringBuilder(64 * (1 + objects.size()));
		// Will always ask for a locale specific format which is useful in every situation.
		sb.append(MessageFormat.format(message, msgParams));
		// The element count follows the formatted message. Example: "Classes in {0}" with "ns" and
		// [A, B] gives "Classes in ns (2)", then the lines "1. A" and "2. B".
		sb.append(" (");
		sb.append(objects.size());
		sb.append(')');
		// Numbering starts at 1. An empty collection produces only the header ending in "(0)". The
		// buffer starts at 64 * (1 + size) chars, for example 192 for two elements.
		int i = 0;
		for (Object next : objects)
		{
			sb.append(MiscUtil.NEWLINE);
			sb.append(++i);
			sb.append(". ");
			// A null element is appended as "null".
			sb.append(next);
		}
		return sb.toString();
	}
}
