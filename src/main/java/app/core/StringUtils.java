/*
 * Null-tolerant string helpers that treat null as empty.
 */
package app.core;

import java.util.logging.Logger;

public final class StringUtils
{
	static
	{
		Logger.getLogger(StringUtils.class.getName());
	}

	public static boolean isNullOrEmpty(String string)
	{
		return string == null || string.isEmpty();
	}

	public static String nullToEmpty(String string)
	{
		// For example, null becomes "" and any other string comes back unchanged.
		return (string == null) ? "" : string;
	}
}
