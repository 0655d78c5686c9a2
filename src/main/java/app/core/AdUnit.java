package app.core;

/**
 * Returned by AdHost.getAdUnit; only named there.
 */
public interface AdUnit
{
}
