package app.core;

/**
 * Returned by AdHost.getRenderer; only named there.
 */
public interface AdRenderer
{
}
