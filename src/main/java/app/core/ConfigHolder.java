/*
 * Holds one shared ConfigFactory, created when the class initialises.
 */
package app.core;

public final class ConfigHolder
{
	public static final ConfigFactory instance = new ConfigFactory();
}
