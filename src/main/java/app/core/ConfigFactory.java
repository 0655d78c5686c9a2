package app.core;

/**
 * The shared instance ConfigHolder holds; only created there.
 */
public final class ConfigFactory
{
}
