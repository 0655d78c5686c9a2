package app.core;

/**
 * Returned by AdHost.getWebView; only named there.
 */
public interface AdWebView
{
}
