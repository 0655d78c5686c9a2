package app.core;

/**
 * Returned by AdHost.getViewability; only named there.
 */
public interface ViewabilityTracker
{
}
