package app.core;

/**
 * A listener passed to ServiceCallback; only named there.
 */
public interface ServiceListener
{
}
