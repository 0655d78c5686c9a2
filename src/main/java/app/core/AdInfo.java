package app.core;

/**
 * Returned by AdHost.getAdInfo; only named there.
 */
public interface AdInfo
{
}
